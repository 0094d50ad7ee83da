package org.omg.CORBA;

import java.io.IOException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Stub class for {@link ValueDef}.
 */
public class _ValueDefStub extends ObjectImpl implements ValueDef
{
	private static final long serialVersionUID = 1;

	/**
	 * This is the operations interface every local servant must implement. It is passed to
	 * _servant_preinvoke by each method.
	 */
	public static final Class _opsClass = ValueDefOperations.class;

	/* Ids of the interfaces, supported by this stub. */
	private String[] ids =
		new String[]
		{
		  "IDL:omg.org/CORBA/ValueDef:1.0",
		  "IDL:omg.org/CORBA/Container:1.0",
		  "IDL:omg.org/CORBA/Contained:1.0",
		  "IDL:omg.org/CORBA/IDLType:1.0",
		  "IDL:omg.org/CORBA/IRObject:1.0"
		};

	@Override
	public String [] _ids()
	{
		// The most derived id comes first, followed by the inherited interfaces.
		return ids;
	}

	@Override
	public ValueDef create_value(String id, String name, String version, boolean is_abstract, boolean is_customized,
		   ValueDef base_value, boolean is_truncatable, ValueDef[] abstr_base_values, InterfaceDef[] supported_interfaces,
		   Initializer[] initializers)
	{
		try
		{
			// The loop ends only by a return or a throw. It repeats when the ORB asks for a
			// remarshal, or when the local servant can't be obtained and the call must be tried
			// again.
			while(true)
			{
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream in = null;

					org.omg.CORBA.portable.OutputStream out = null;

					try
					{
						// The second argument says a reply is expected, so _invoke waits for the
						// result.
						out = _request("create_value", true);
						// Arguments are written in the IDL parameter order. The receiving side
						// reads them back in that same order, so reordering these writes would
						// corrupt the request.
						out.write_string(id);
						out.write_string(name);
						out.write_string(version);
						out.write_boolean(is_abstract);
						out.write_boolean(is_customized);
						ValueDefHelper.write(out, base_value);
						out.write_boolean(is_truncatable);
						ValueDefSeqHelper.write(out, abstr_base_values);
						InterfaceDefSeqHelper.write(out, supported_interfaces);
						InitializerSeqHelper.write(out, initializers);
						in = _invoke(out);
						ValueDef result = ValueDefHelper.read(in);
						return result;
					}
					catch(ApplicationException ex)
					{
						// create_value declares no user exceptions, so any ApplicationException is
						// unexpected. Its reply stream is closed first, then the exception is
						// reported with its repository id.
						String _id = ex.getId();
						try
						{
							ex.getInputStream().close();
						}
						catch (IOException ioEx)
						{
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					}
					catch(RemarshalException rm)
					{
						// The request is rebuilt from the start on the next pass, so a new output
						// stream is created.
						continue;
					}
					finally
					{
						if (out != null)
						{
							try
							{
								out.close();
							}
							catch (IOException ioEx)
							{
								throw new RuntimeException("Unexpected exception " + ioEx.toString());
							}
						}
						// This also runs when _invoke never returned, in which case in is still
						// null.
						_releaseReply(in);
					}
				}

				else
				{
					// _opsClass tells the ORB which operations type the servant must implement for
					// the cast below.
					ServantObject so = _servant_preinvoke("create_value", _opsClass);
					if (so == null)
					{
						// A null result means the servant can't be called directly this time.
						// Retrying re-checks _is_local and may take the remote path.
						continue;
					}

					ValueDefOperations _school = (ValueDefOperations) so.servant;

					try
					{
						ValueDef result = _school.create_value(id, name, version, is_abstract, is_customized, base_value, is_truncatable, abstr_base_values, supported_interfaces, initializers);
						// The ORB is told about normal completion before returning. Failures
						// report exceptionalCompletion instead, so exactly one of the two is
						// signalled.
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return result;
					}

					catch(RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						throw ex;
					}
					catch(Error er)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(er);
						throw er;
					}
					finally
					{
						// Postinvoke runs on success and on failure, which pairs it with the
						// preinvoke above.
						_servant_postinvoke(so);
					}
				}
			}
		}
		catch (Throwable t)
		{
			// Every throwable from either path, including the RuntimeExceptions built above, ends
			// up here and is passed through rethrow$.
			throw rethrow$(t);
		}
	}

	@Override
	public void is_truncatable(boolean value)
	{
		try
		{
			while(true)
			{
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream in = null;

					org.omg.CORBA.portable.OutputStream out = null;

					try
					{
						// Attribute setters travel under the name "_set_" plus the attribute name,
						// and getters under "_get_". The same name is used for the local
						// preinvoke.
						out = _request("_set_is_truncatable", true);
						out.write_boolean(value);
						in = _invoke(out);
						// A void setter has no reply body, so nothing is read from in.
						return;
					}
					catch(ApplicationException ex)
					{
						String _id = ex.getId();
						try
						{
							ex.getInputStream().close();
						}
						catch (IOException ioEx)
						{
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
						// The setter declares no user exceptions, so any ApplicationException is
						// reported as unexpected.
						throw new RuntimeException("Unexpected exception " + _id);
					}
					catch(RemarshalException rm)
					{
						continue;
					}
					finally
					{
						if (out != null)
						{
							try
							{
								out.close();
							}
							catch (IOException ioEx)
							{
								throw new RuntimeException("Unexpected exception " + ioEx.toString());
							}
						}
						_releaseReply(in);
					}
				}

				else
				{
					// The local path uses the same operation name as the remote request.
					ServantObject so = _servant_preinvoke("_set_is_truncatable", _opsClass);
					if (so == null)
					{
						continue;
					}

					ValueDefOperations _school = (ValueDefOperations) so.servant;

					try
					{
						_school.is_truncatable(value);
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return;
					}

					catch(RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						throw ex;
					}
					catch(Error er)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(er);
						throw er;
					}
					finally
					{
						_servant_postinvoke(so);
					}
				}
			}
		}
		catch (Throwable t)
		{
			throw rethrow$(t);
		}
	}

	@Override
	public String id()
	{
		try
		{
			while(true)
			{
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream in = null;

					org.omg.CORBA.portable.OutputStream out = null;

					try
					{
						// A getter sends no arguments, only the request header.
						out = _request("_get_id", true);
						in = _invoke(out);
						String result = in.read_string();
						return result;
					}
					catch(ApplicationException ex)
					{
						String _id = ex.getId();
						try
						{
							ex.getInputStream().close();
						}
						catch (IOException ioEx)
						{
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
						// The getter declares no user exceptions, so any ApplicationException is
						// reported as unexpected.
						throw new RuntimeException("Unexpected exception " + _id);
					}
					catch(RemarshalException rm)
					{
						continue;
					}
					finally
					{
						if (out != null)
						{
							try
							{
								out.close();
							}
							catch (IOException ioEx)
							{
								throw new RuntimeException("Unexpected exception " + ioEx.toString());
							}
						}
						_releaseReply(in);
					}
				}

				else
				{
					ServantObject so = _servant_preinvoke("_get_id", _opsClass);
					if (so == null)
					{
						continue;
					}

					ValueDefOperations _school = (ValueDefOperations) so.servant;

					try
					{
						String result = _school.id();
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return result;
					}

					catch(RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						throw ex;
					}
					catch(Error er)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(er);
						throw er;
					}
					finally
					{
						_servant_postinvoke(so);
					}
				}
			}
		}
		catch (Throwable t)
		{
			throw rethrow$(t);
		}
	}

	@Override
	public String absolute_name()
	{
		try
		{
			while(true)
			{
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream in = null;

					org.omg.CORBA.portable.OutputStream out = null;

					try
					{
						// The attribute is read through its "_get_" wire name.
						out = _request("_get_absolute_name", true);
						in = _invoke(out);
						String result = in.read_string();
						return result;
					}
					catch(ApplicationException ex)
					{
						String _id = ex.getId();
						try
						{
							ex.getInputStream().close();
						}
						catch (IOException ioEx)
						{
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					}
					catch(RemarshalException rm)
					{
						continue;
					}
					finally
					{
						if (out != null)
						{
							try
							{
								out.close();
							}
							catch (IOException ioEx)
							{
								throw new RuntimeException("Unexpected exception " + ioEx.toString());
							}
						}
						_releaseReply(in);
					}
				}

				else
				{
					ServantObject so = _servant_preinvoke("_get_absolute_name", _opsClass);
					if (so == null)
					{
						continue;
					}

					ValueDefOperations _school = (ValueDefOperations) so.servant;

					try
					{
						String result = _school.absolute_name();
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return result;
					}

					catch(RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						throw ex;
					}
					catch(Error er)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(er);
						throw er;
					}
					finally
					{
						_servant_postinvoke(so);
					}
				}
			}
		}
		catch (Throwable t)
		{
			throw rethrow$(t);
		}
	}

	@Override
	public boolean is_a(String interface_id)
	{
		try
		{
			while(true)
			{
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream in = null;

					org.omg.CORBA.portable.OutputStream out = null;

					try
					{
						// This sends the IDL operation "is_a" of the repository object itself, and
						// the interface id goes as a single string argument.
						out = _request("is_a", true);
						out.write_string(interface_id);
						in = _invoke(out);
						boolean result = in.read_boolean();
						return result;
					}
					catch(ApplicationException ex)
					{
						String _id = ex.getId();
						try
						{
							ex.getInputStream().close();
						}
						catch (IOException ioEx)
						{
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
						throw new RuntimeException("Unexpected exception " + _id);
					}
					catch(RemarshalException rm)
					{
						continue;
					}
					finally
					{
						if (out != null)
						{
							try
							{
								out.close();
							}
							catch (IOException ioEx)
							{
								throw new RuntimeException("Unexpected exception " + ioEx.toString());
							}
						}
						_releaseReply(in);
					}
				}

				else
				{
					ServantObject so = _servant_preinvoke("is_a", _opsClass);
					if (so == null)
					{
						continue;
					}

					ValueDefOperations _school = (ValueDefOperations) so.servant;

					try
					{
						boolean result = _school.is_a(interface_id);
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return result;
					}

					catch(RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						throw ex;
					}
					catch(Error er)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(er);
						throw er;
					}
					finally
					{
						_servant_postinvoke(so);
					}
				}
			}
		}
		catch (Throwable t)
		{
			throw rethrow$(t);
		}
	}

	@Override
	public void abstract_base_values(ValueDef[] value)
	{
		try
		{
			while(true)
			{
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream in = null;

					org.omg.CORBA.portable.OutputStream out = null;

					try
					{
						out = _request("_set_abstract_base_values", true);
						// The array is written through the sequence helper, which carries the
						// element count ahead of the elements.
						ValueDefSeqHelper.write(out, value);
						in = _invoke(out);
						return;
					}
					catch(ApplicationException ex)
					{
						String _id = ex.getId();
						try
						{
							ex.getInputStream().close();
						}
						catch (IOException ioEx)
						{
							throw new RuntimeException("Unexpected exception " + ioEx.toString());
						}
						// The setter declares no user exceptions, so any ApplicationException is
						// reported as unexpected.
						throw new RuntimeException("Unexpected exception " + _id);
					}
					catch(RemarshalException rm)
					{
						continue;
					}
					finally
					{
						if (out != null)
						{
							try
							{
								out.close();
							}
							catch (IOException ioEx)
							{
								throw new RuntimeException("Unexpected exception " + ioEx.toString());
							}
						}
						_releaseReply(in);
					}
				}

				else
				{
					ServantObject so = _servant_preinvoke("_set_abstract_base_values", _opsClass);
					if (so == null)
					{
						continue;
					}

					ValueDefOperations _school = (ValueDefOperations) so.servant;

					try
					{
						_school.abstract_base_values(value);
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return;
					}

					catch(RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						throw ex;
					}
					catch(Error er)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(er);
						throw er;
					}
					finally
					{
						_servant_postinvoke(so);
					}
				}
			}
		}
		catch (Throwable t)
		{
			throw rethrow$(t);
		}
	}

}
