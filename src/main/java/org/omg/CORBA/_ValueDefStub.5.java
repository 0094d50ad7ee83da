package org.omg.CORBA;

import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Client-side stub for a ValueDef. Each operation either marshals a remote request or, when the
 * object is in the same process, calls the servant directly through ValueDefOperations.
 */
public class _ValueDefStub
			extends org.omg.CORBA.portable.ObjectImpl
			implements org.omg.CORBA.ValueDef
{


	/**
	 * Passed to _servant_preinvoke as the operations type that a local servant is expected to
	 * implement, so it can be cast at the servant call sites.
	 */
	public static final Class _opsClass = org.omg.CORBA.ValueDefOperations.class;


	/** Returns the version of this value definition.*/
	public java.lang.String version()
	{
		try
		{
			// The loop exists only for retries. A RemarshalException, or a local servant that is
			// not available, sends control back here to try the call again. Every successful path
			// leaves by return.
			while (true)
			{
				// This check is made again on each pass, so a retried call can switch between the
				// remote and the local path.
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream _in0 = null;
					org.omg.CORBA.portable.OutputStream _out0 = null;
					try
					{
						// "_get_version" follows the CORBA naming rule for an attribute getter.
						// The server matches on this exact string.
						_out0 = _request("_get_version", true);
						_in0 = _invoke(_out0);
						java.lang.String _result;
						_result = _in0.read_string();

						return _result;

					}

					catch(org.omg.CORBA.portable.ApplicationException _ex0)
					{
						// no user exceptions are declared, so any application exception is unexpected
						String _id = _ex0.getId();
						try
						{
							// The reply stream of the failed call is closed before the exception
							// is raised, because the finally block only releases _in0, which is
							// still null here.
							_ex0.getInputStream().close();
						}
						catch (java.io.IOException _exIO0)
						{
							throw new RuntimeException("Unexpected exception " + _exIO0.toString());
						}

						if (false)throw (org.omg.CORBA.portable.ApplicationException)null;
						throw new RuntimeException("Unexpected exception " + _id );
					}

					catch(org.omg.CORBA.portable.RemarshalException _exRM0)
					{
						// The request is rebuilt from scratch on the next pass. The finally block
						// below still closes this attempt's streams first.
						continue;
					}
					finally
					{
						try
						{
							// _out0 stays null if _request itself threw. _in0 likewise stays null
							// when _invoke failed, and it is passed to _releaseReply as is.
							if (_out0 != null)
								_out0.close();
						}
						catch (java.io.IOException _exIO1)
						{
							throw new RuntimeException("Unexpected exception " + _exIO1.toString());
						}
						// This runs after a successful return too, so the reply is released only
						// after read_string has consumed it.
						_releaseReply(_in0);
					}
				}
				else
				{
					org.omg.CORBA.portable.ServantObject _servantObj = _servant_preinvoke("_get_version", _opsClass );

					// A null result means the local servant could not be used for this call. The
					// loop retries instead of failing.
					if (_servantObj == null)
						continue;

					org.omg.CORBA.ValueDefOperations _sobj = ( org.omg.CORBA.ValueDefOperations)_servantObj.servant;

					try
					{
						java.lang.String _result;
						_result = _sobj.version();

						// normalCompletion is reported only after the servant returned. It runs
						// before postinvoke in the finally block.
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).normalCompletion();
						return _result;
					}
					catch (RuntimeException _exRT) // runtime exceptions must be re-thrown as is
					{
						// The completion hook sees the exception before it is rethrown unchanged.
						// Checked throwables skip this and are handled only by the outer catch.
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).exceptionalCompletion(_exRT);
						throw _exRT;
					}
					catch(Error _err)
					{
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).exceptionalCompletion(_err);
						throw _err;
					}
					finally
					{
						// postinvoke runs on every exit, whether the call succeeded or threw.
						_servant_postinvoke(_servantObj);
					}
				}
			}
		}
		catch (Throwable undeclared$)
		{
			// Every Throwable that escapes the loop, checked or not, leaves the method through
			// rethrow$.
			throw rethrow$(undeclared$);
		}
	}

	/** Moves this value definition into the given container under a new name and version.*/
	public void move(org.omg.CORBA.Container container,java.lang.String id,java.lang.String version)
	{
		try
		{
			while (true)
			{
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream _in0 = null;
					org.omg.CORBA.portable.OutputStream _out0 = null;
					try
					{
						// "move" is an ordinary operation, so its name carries no "_get_" or
						// "_set_" prefix.
						_out0 = _request("move", true);
						// Arguments must be written in IDL parameter order: container, then id,
						// then version. Any other order breaks decoding on the server.
						org.omg.CORBA.ContainerHelper.write(_out0,container);
						_out0.write_string(id);
						_out0.write_string(version);
						_in0 = _invoke(_out0);
						// A void operation returns as soon as _invoke completes, without reading
						// anything from the reply.
						return;

					}

					catch(org.omg.CORBA.portable.ApplicationException _ex0)
					{
						// no user exceptions are declared, so any application exception is unexpected
						String _id = _ex0.getId();
						try
						{
							_ex0.getInputStream().close();
						}
						catch (java.io.IOException _exIO0)
						{
							throw new RuntimeException("Unexpected exception " + _exIO0.toString());
						}

						if (false)throw (org.omg.CORBA.portable.ApplicationException)null;
						throw new RuntimeException("Unexpected exception " + _id );
					}

					catch(org.omg.CORBA.portable.RemarshalException _exRM0)
					{
						continue;
					}
					finally
					{
						try
						{
							if (_out0 != null)
								_out0.close();
						}
						catch (java.io.IOException _exIO1)
						{
							throw new RuntimeException("Unexpected exception " + _exIO1.toString());
						}
						_releaseReply(_in0);
					}
				}
				else
				{
					org.omg.CORBA.portable.ServantObject _servantObj = _servant_preinvoke("move", _opsClass );

					if (_servantObj == null)
						continue;

					org.omg.CORBA.ValueDefOperations _sobj = ( org.omg.CORBA.ValueDefOperations)_servantObj.servant;

					try
					{
						_sobj.move(container,id,version);
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).normalCompletion();
					}
					catch (RuntimeException _exRT) // runtime exceptions must be re-thrown as is
					{
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).exceptionalCompletion(_exRT);
						throw _exRT;
					}
					catch(Error _err)
					{
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).exceptionalCompletion(_err);
						throw _err;
					}
					finally
					{
						_servant_postinvoke(_servantObj);
					}
					// This return sits after the try block. Without it, a void local call would
					// fall back into the loop and invoke the servant again.
					return;
				}
			}
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

	/** Creates a new value member definition in this value.*/
	public org.omg.CORBA.ValueMemberDef create_value_member(java.lang.String id,java.lang.String name,java.lang.String version,org.omg.CORBA.IDLType type,short access)
	{
		try
		{
			while (true)
			{
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream _in0 = null;
					org.omg.CORBA.portable.OutputStream _out0 = null;
					try
					{
						// The five arguments are written in declaration order. access goes last,
						// as a short.
						_out0 = _request("create_value_member", true);
						_out0.write_string(id);
						_out0.write_string(name);
						_out0.write_string(version);
						{
							// The type is written through IDLTypeHelper as an object reference,
							// not inlined.
							org.omg.CORBA.IDLTypeHelper.write(_out0,type);
						}
						_out0.write_short(access);
						_in0 = _invoke(_out0);
						org.omg.CORBA.ValueMemberDef _result;
						// The result is read from the reply only after _invoke, and before the
						// finally block releases the reply.
						_result = org.omg.CORBA.ValueMemberDefHelper.read(_in0);

						return _result;

					}

					catch(org.omg.CORBA.portable.ApplicationException _ex0)
					{
						// no user exceptions are declared, so any application exception is unexpected
						String _id = _ex0.getId();
						try
						{
							_ex0.getInputStream().close();
						}
						catch (java.io.IOException _exIO0)
						{
							throw new RuntimeException("Unexpected exception " + _exIO0.toString());
						}

						if (false)throw (org.omg.CORBA.portable.ApplicationException)null;
						throw new RuntimeException("Unexpected exception " + _id );
					}

					catch(org.omg.CORBA.portable.RemarshalException _exRM0)
					{
						continue;
					}
					finally
					{
						try
						{
							if (_out0 != null)
								_out0.close();
						}
						catch (java.io.IOException _exIO1)
						{
							throw new RuntimeException("Unexpected exception " + _exIO1.toString());
						}
						_releaseReply(_in0);
					}
				}
				else
				{
					org.omg.CORBA.portable.ServantObject _servantObj = _servant_preinvoke("create_value_member", _opsClass );

					if (_servantObj == null)
						continue;

					org.omg.CORBA.ValueDefOperations _sobj = ( org.omg.CORBA.ValueDefOperations)_servantObj.servant;

					try
					{
						org.omg.CORBA.ValueMemberDef _result;
						_result = _sobj.create_value_member(id,name,version,type,access);

						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).normalCompletion();
						return _result;
					}
					catch (RuntimeException _exRT) // runtime exceptions must be re-thrown as is
					{
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).exceptionalCompletion(_exRT);
						throw _exRT;
					}
					catch(Error _err)
					{
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).exceptionalCompletion(_err);
						throw _err;
					}
					finally
					{
						_servant_postinvoke(_servantObj);
					}
				}
			}
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

	/** Creates a new abstract interface definition in this value.*/
	public org.omg.CORBA.AbstractInterfaceDef create_abstract_interface(java.lang.String id,java.lang.String name,java.lang.String version,org.omg.CORBA.AbstractInterfaceDef[] name_list)
	{
		try
		{
			while (true)
			{
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream _in0 = null;
					org.omg.CORBA.portable.OutputStream _out0 = null;
					try
					{
						_out0 = _request("create_abstract_interface", true);
						_out0.write_string(id);
						_out0.write_string(name);
						_out0.write_string(version);
						{
							// The whole name_list array is written as one IDL sequence by its
							// helper.
							org.omg.CORBA.AbstractInterfaceDefSeqHelper.write(_out0,name_list);
						}
						_in0 = _invoke(_out0);
						org.omg.CORBA.AbstractInterfaceDef _result;
						_result = org.omg.CORBA.AbstractInterfaceDefHelper.read(_in0);

						return _result;

					}

					catch(org.omg.CORBA.portable.ApplicationException _ex0)
					{
						// no user exceptions are declared, so any application exception is unexpected
						String _id = _ex0.getId();
						try
						{
							_ex0.getInputStream().close();
						}
						catch (java.io.IOException _exIO0)
						{
							throw new RuntimeException("Unexpected exception " + _exIO0.toString());
						}

						if (false)throw (org.omg.CORBA.portable.ApplicationException)null;
						throw new RuntimeException("Unexpected exception " + _id );
					}

					catch(org.omg.CORBA.portable.RemarshalException _exRM0)
					{
						continue;
					}
					finally
					{
						try
						{
							if (_out0 != null)
								_out0.close();
						}
						catch (java.io.IOException _exIO1)
						{
							throw new RuntimeException("Unexpected exception " + _exIO1.toString());
						}
						_releaseReply(_in0);
					}
				}
				else
				{
					org.omg.CORBA.portable.ServantObject _servantObj = _servant_preinvoke("create_abstract_interface", _opsClass );

					if (_servantObj == null)
						continue;

					org.omg.CORBA.ValueDefOperations _sobj = ( org.omg.CORBA.ValueDefOperations)_servantObj.servant;

					try
					{
						org.omg.CORBA.AbstractInterfaceDef _result;
						_result = _sobj.create_abstract_interface(id,name,version,name_list);

						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).normalCompletion();
						return _result;
					}
					catch (RuntimeException _exRT) // runtime exceptions must be re-thrown as is
					{
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).exceptionalCompletion(_exRT);
						throw _exRT;
					}
					catch(Error _err)
					{
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).exceptionalCompletion(_err);
						throw _err;
					}
					finally
					{
						_servant_postinvoke(_servantObj);
					}
				}
			}
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

	/** Sets the base value of this value definition.*/
	public void base_value(org.omg.CORBA.ValueDef basevalue)
	{
		try
		{
			while (true)
			{
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream _in0 = null;
					org.omg.CORBA.portable.OutputStream _out0 = null;
					try
					{
						// "_set_base_value" is the setter for the base_value attribute. The server
						// matches on this exact string.
						_out0 = _request("_set_base_value", true);
						org.omg.CORBA.ValueDefHelper.write(_out0,basevalue);
						_in0 = _invoke(_out0);
						return;

					}

					catch(org.omg.CORBA.portable.ApplicationException _ex0)
					{
						// no user exceptions are declared, so any application exception is unexpected
						String _id = _ex0.getId();
						try
						{
							_ex0.getInputStream().close();
						}
						catch (java.io.IOException _exIO0)
						{
							throw new RuntimeException("Unexpected exception " + _exIO0.toString());
						}

						if (false)throw (org.omg.CORBA.portable.ApplicationException)null;
						throw new RuntimeException("Unexpected exception " + _id );
					}

					catch(org.omg.CORBA.portable.RemarshalException _exRM0)
					{
						continue;
					}
					finally
					{
						try
						{
							if (_out0 != null)
								_out0.close();
						}
						catch (java.io.IOException _exIO1)
						{
							throw new RuntimeException("Unexpected exception " + _exIO1.toString());
						}
						_releaseReply(_in0);
					}
				}
				else
				{
					org.omg.CORBA.portable.ServantObject _servantObj = _servant_preinvoke("_set_base_value", _opsClass );

					if (_servantObj == null)
						continue;

					org.omg.CORBA.ValueDefOperations _sobj = ( org.omg.CORBA.ValueDefOperations)_servantObj.servant;

					try
					{
						_sobj.base_value(basevalue);
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).normalCompletion();
					}
					catch (RuntimeException _exRT) // runtime exceptions must be re-thrown as is
					{
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).exceptionalCompletion(_exRT);
						throw _exRT;
					}
					catch(Error _err)
					{
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).exceptionalCompletion(_err);
						throw _err;
					}
					finally
					{
						_servant_postinvoke(_servantObj);
					}
					// As with move, this explicit return stops the loop from repeating the setter
					// after a local call succeeds.
					return;
				}
			}
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

	/** Sets the interfaces supported by this value.*/
	public void supported_interfaces(org.omg.CORBA.InterfaceDef[] name_list)
	{
		try
		{
			while (true)
			{
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream _in0 = null;
					org.omg.CORBA.portable.OutputStream _out0 = null;
					try
					{
						// "_set_supported_interfaces" is the setter for that attribute. The array
						// is sent as a single InterfaceDef sequence.
						_out0 = _request("_set_supported_interfaces", true);
						{
							org.omg.CORBA.InterfaceDefSeqHelper.write(_out0,name_list);
						}
						_in0 = _invoke(_out0);
						return;

					}

					catch(org.omg.CORBA.portable.ApplicationException _ex0)
					{
						// no user exceptions are declared, so any application exception is unexpected
						String _id = _ex0.getId();
						try
						{
							_ex0.getInputStream().close();
						}
						catch (java.io.IOException _exIO0)
						{
							throw new RuntimeException("Unexpected exception " + _exIO0.toString());
						}

						if (false)throw (org.omg.CORBA.portable.ApplicationException)null;
						throw new RuntimeException("Unexpected exception " + _id );
					}

					catch(org.omg.CORBA.portable.RemarshalException _exRM0)
					{
						continue;
					}
					finally
					{
						try
						{
							if (_out0 != null)
								_out0.close();
						}
						catch (java.io.IOException _exIO1)
						{
							throw new RuntimeException("Unexpected exception " + _exIO1.toString());
						}
						_releaseReply(_in0);
					}
				}
				else
				{
					org.omg.CORBA.portable.ServantObject _servantObj = _servant_preinvoke("_set_supported_interfaces", _opsClass );

					if (_servantObj == null)
						continue;

					org.omg.CORBA.ValueDefOperations _sobj = ( org.omg.CORBA.ValueDefOperations)_servantObj.servant;

					try
					{
						_sobj.supported_interfaces(name_list);
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).normalCompletion();
					}
					catch (RuntimeException _exRT) // runtime exceptions must be re-thrown as is
					{
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).exceptionalCompletion(_exRT);
						throw _exRT;
					}
					catch(Error _err)
					{
						if (_servantObj instanceof ServantObjectExt)
							((ServantObjectExt)_servantObj).exceptionalCompletion(_err);
						throw _err;
					}
					finally
					{
						_servant_postinvoke(_servantObj);
					}
					// Without this return, a successful local setter call would loop and run
					// again.
					return;
				}
			}
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}
}
