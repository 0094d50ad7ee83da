/*
 * Acts as the client-side proxy for an interface repository value definition. Each repository
 * operation method first asks _is_local(). For a remote object it marshals the arguments into a
 * request named after the IDL operation, with attribute reads and writes named _get_ and _set_
 * plus the attribute name, then calls _invoke and decodes the reply with the generated Helper
 * classes. For a collocated object it gets the servant from _servant_preinvoke, casts it to
 * ValueDefOperations, calls the same method directly, reports the outcome when the holder is a
 * ServantObjectExt, and pairs the call with _servant_postinvoke. A RemarshalException or a null
 * servant restarts the call by looping or by calling the method again, and every
 * ApplicationException reply becomes a RuntimeException.
 */
package org.omg.CORBA;

import java.io.IOException;
import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.ContainerPackage.Description;
import org.omg.CORBA.ContainerPackage.DescriptionSeqHelper;
import org.omg.CORBA.ValueDefPackage.FullValueDescription;
import org.omg.CORBA.ValueDefPackage.FullValueDescriptionHelper;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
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
	 * Every _servant_preinvoke call in the class passes this as the servant type it expects. The
	 * servant handed back is then cast to ValueDefOperations, so this class and that cast must
	 * name the same interface.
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

	/**
	 * Lists the repository ids of ValueDef followed by the four interfaces it inherits, most
	 * derived first. The instance field itself is returned, not a copy, so every caller of this
	 * stub shares one five-element array.
	 */
	@Override
	public String [] _ids()
	{
		return ids;
	}

	/**
	 * Creates a new value definition with ten arguments, either remotely or through the collocated
	 * servant. The while loop below only ends by returning or throwing, and the outer catch hands
	 * any escaping Throwable to rethrow$ so it leaves unwrapped.
	 */
	@Override
	public ValueDef create_value(String id, String name, String version, boolean is_abstract, boolean is_customized,
		   ValueDef base_value, boolean is_truncatable, ValueDef[] abstr_base_values, InterfaceDef[] supported_interfaces,
		   Initializer[] initializers)
	{
		try
		{
			// Each pass tests _is_local() again, so a call that is retried after a remarshal or a
			// null servant can move between the remote and the collocated path.
			while(true)
			{
				if (!_is_local())
				{
					org.omg.CORBA.portable.InputStream in = null;

					org.omg.CORBA.portable.OutputStream out = null;

					try
					{
						// The second argument asks for a reply, so _invoke returns a stream from
						// which the result is read. The writes that follow must keep this order:
						// the receiver decodes the arguments positionally, and reordering them
						// would hand it shifted values.
						out = _request("create_value", true);
						out.write_string(id);
						out.write_string(name);
						out.write_string(version);
						out.write_boolean(is_abstract);
						out.write_boolean(is_customized);
						// base_value goes out as an object reference. Each of the three arrays
						// after it is written as a count followed by its elements, so an empty
						// array costs only a count of zero.
						ValueDefHelper.write(out, base_value);
						out.write_boolean(is_truncatable);
						ValueDefSeqHelper.write(out, abstr_base_values);
						InterfaceDefSeqHelper.write(out, supported_interfaces);
						InitializerSeqHelper.write(out, initializers);
						in = _invoke(out);
						// The reply holds only the reference to the created definition, decoded by
						// ValueDefHelper.
						ValueDef result = ValueDefHelper.read(in);
						return result;
					}
					catch(ApplicationException ex)
					{
						// An ApplicationException means the server answered with a user exception.
						// Its repository id is kept for the message, and the exception's own reply
						// stream is closed before the RuntimeException is thrown. If that close
						// fails, the IOException text is reported instead of the id.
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
						// The ORB asks for the request to be rebuilt and sent again. continue
						// first runs the finally block, so the old output stream is closed and its
						// reply released before the next pass builds a fresh request.
						continue;
					}
					finally
					{
						// out is still null when _request did not return, and in is still null
						// unless _invoke returned. The null check guards the close, while in is
						// handed to _releaseReply as it is.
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
					// On the collocated path the ORB hands out the servant directly. A null result
					// means the local shortcut cannot be used for this call, so the loop starts
					// over and tests _is_local() again.
					ServantObject so = _servant_preinvoke("create_value", _opsClass);
					if (so == null)
					{
						continue;
					}

					// ServantObject.servant is typed as Object. The cast depends on the ORB
					// honouring the _opsClass type passed to _servant_preinvoke.
					ValueDefOperations _school = (ValueDefOperations) so.servant;

					try
					{
						// The servant receives the very same argument objects, unmarshalled by
						// nothing, so any array it changes is the caller's array.
						ValueDef result = _school.create_value(id, name, version, is_abstract, is_customized, base_value, is_truncatable, abstr_base_values, supported_interfaces, initializers);
						// Only a ServantObjectExt offers normalCompletion and
						// exceptionalCompletion, so a plain ServantObject skips the report. The
						// report comes before return, while the servant is still held.
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).normalCompletion();
						return result;
					}

					catch(RuntimeException ex)
					{
						if (so instanceof ServantObjectExt)
							((ServantObjectExt)so).exceptionalCompletion(ex);
						// RuntimeException and Error are reported as exceptional completion and
						// then rethrown unchanged, so the caller sees the servant's own exception
						// object.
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
						// Runs whether the servant call returned or threw, so every non-null
						// _servant_preinvoke result is paired with exactly one postinvoke.
						_servant_postinvoke(so);
					}
				}
			}
		}
		catch (Throwable t)
		{
			// Anything that left the loop arrives here. rethrow$ throws it again as it is, so
			// RuntimeExceptions and Errors keep their type instead of being wrapped.
			throw rethrow$(t);
		}
	}

	/**
	 * Writes the truncatable flag. The attribute write goes out as _set_is_truncatable with one
	 * boolean as its only argument, and the reply carries no value.
	 */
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
						// The request name is the attribute name with the _set_ prefix. The getter
						// further down sends the same name with _get_.
						out = _request("_set_is_truncatable", true);
						out.write_boolean(value);
						in = _invoke(out);
						// Success is simply the reply arriving. The stream in is left for the
						// finally block to release.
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
					// The collocated call is announced under the same operation name as the remote
					// request, so the ORB sees one name for both paths.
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

	/**
	 * Reads the repository id attribute as a _get_id request with no arguments.
	 */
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
						// Nothing is written after _request, so the request body is empty apart
						// from what the ORB adds itself.
						out = _request("_get_id", true);
						in = _invoke(out);
						// The reply holds exactly one string, read with read_string.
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

	/**
	 * Reads the absolute_name attribute through _get_absolute_name. The request takes no arguments
	 * and the reply is one string.
	 */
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

	/**
	 * Sends the repository operation is_a as an ordinary request with one string and reads back a
	 * boolean. It is a separate remote call from the _is_a check that ObjectImpl offers.
	 */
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
						out = _request("is_a", true);
						// interface_id is the only argument. The stub does not inspect it, so an
						// empty string is sent like any other.
						out.write_string(interface_id);
						in = _invoke(out);
						// A single boolean is read, and nothing else is expected in the reply.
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

	/**
	 * Replaces the abstract_base_values attribute with the given array in one
	 * _set_abstract_base_values request.
	 */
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
						// The whole array goes out as one sequence. For example, two definitions
						// are written as the count 2 followed by two object references.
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
					// Locally the array reference itself is handed to the servant, not a copy.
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

  /**
   * Reads the initializers attribute. Here the loop only covers the remote request and finding a
   * servant; the servant call runs after the loop, once break has left it holding a non-null _so.
   */
  public Initializer[] initializers ()
  {
    try
      {
        // _so is declared outside the loop because it is used after it. The compiler accepts that
        // use because break, the only normal way out, is taken right after _so is assigned a
        // non-null value.
        ServantObject _so;
        while (true)
          {
            // The remote block always returns, throws or continues. Control therefore reaches the
            // _servant_preinvoke call below only in a pass where _is_local() was true.
            if (!_is_local ())
              {
                InputStream _in = null;
                OutputStream _out = null;

                try
                  {
                    _out = _request ("_get_initializers", true);
                    _in = _invoke (_out);
                    // The helper reads a count and then that many Initializer structs, which
                    // become the returned array.
                    return InitializerSeqHelper.read (_in);
                  }
                catch (RemarshalException _remarshal)
                  {
                    // The call will be repeated.
                    continue;
                  }
                catch (ApplicationException _exception)
                  {
                    String _exception_id = _exception.getId ();
                    try
                      {
                        _exception.getInputStream ().close ();
                      }
                    catch (IOException _closeException)
                      {
                        throw new RuntimeException ("Unexpected exception " +
                                                    _closeException.toString());
                      }
                    throw new RuntimeException ("Unexpected exception " + _exception_id);
                  }
                finally
                  {
                    // This cleanup also runs on the continue after a RemarshalException, so each
                    // retry starts with new streams.
                    if (_out != null)
                      {
                        try
                          {
                            _out.close ();
                          }
                        catch (IOException _closeException)
                          {
                            throw new RuntimeException ("Unexpected exception " +
                                                        _closeException.toString());
                          }
                      }
                    _releaseReply (_in);
                  }
              }
            // A null servant keeps the loop going, and the next pass asks _is_local() again before
            // trying once more.
            _so = _servant_preinvoke ("_get_initializers", _opsClass);
            if (_so != null)
              break;
          }
        Initializer[] _result;
        try
          {
            // The servant is cast inline, and its result is stored so the return can wait until
            // the finally block has run _servant_postinvoke.
            _result = ((ValueDefOperations) _so.servant).initializers();
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).normalCompletion();
          }
        catch (RuntimeException _ex)
          {
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).exceptionalCompletion(_ex);
            throw _ex;
          }
        catch (Error _err)
          {
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).exceptionalCompletion(_err);
            throw _err;
          }
        finally
          {
            _servant_postinvoke (_so);
          }
        // The result is returned only after the servant has been released.
        return _result;
      }
    catch (Throwable _exception)
      {
        throw rethrow$(_exception);
      }
  }
  /**
   * Creates a struct definition inside this value. The reply is decoded by StructDefHelper as one
   * reference.
   */
  public StructDef create_struct (String id, String name, String version, StructMember[] members)
  {
    try
      {
        ServantObject _so;
        while (true)
          {
            if (!_is_local ())
              {
                InputStream _in = null;
                OutputStream _out = null;

                try
                  {
                    _out = _request ("create_struct", true);
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // members is written after the three strings as a sequence: first the count,
                    // then each member in array order.
                    StructMemberSeqHelper.write(_out, members);
                    _in = _invoke (_out);

                    // The reply holds the reference to the new struct definition and nothing else.
                    return StructDefHelper.read(_in);
                  }
                catch (RemarshalException _remarshal)
                  {
                    // The call will be repeated.
                    continue;
                  }
                catch (ApplicationException _exception)
                  {
                    String _exception_id = _exception.getId ();
                    try
                      {
                        _exception.getInputStream ().close ();
                      }
                    catch (IOException _closeException)
                      {
                        throw new RuntimeException ("Unexpected exception " +
                                                    _closeException.toString());
                      }
                    throw new RuntimeException ("Unexpected exception " + _exception_id);
                  }
                finally
                  {
                    if (_out != null)
                      {
                        try
                          {
                            _out.close ();
                          }
                        catch (IOException _closeException)
                          {
                            throw new RuntimeException ("Unexpected exception " +
                                                        _closeException.toString());
                          }
                      }
                    _releaseReply (_in);
                  }
              }
            // Reached only on the collocated path. On success break leaves the loop with the
            // servant, and the call follows below.
            _so = _servant_preinvoke ("create_struct", _opsClass);
            if (_so != null)
              break;
          }
        StructDef _result;
        try
          {
            // The servant gets the same four arguments in the same order as the remote request.
            _result = ((ValueDefOperations) _so.servant).create_struct(id, name, version, members);
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).normalCompletion();
          }
        catch (RuntimeException _ex)
          {
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).exceptionalCompletion(_ex);
            throw _ex;
          }
        catch (Error _err)
          {
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).exceptionalCompletion(_err);
            throw _err;
          }
        finally
          {
            _servant_postinvoke (_so);
          }
        return _result;
      }
    catch (Throwable _exception)
      {
        throw rethrow$(_exception);
      }
  }
  /**
   * Asks for descriptions of this container's contents, filtered by kind and limited in number.
   */
  public Description[] describe_contents (DefinitionKind limit_type, boolean exclude_inherited, int max_returned_objs)
  {
    try
      {
        ServantObject _so;
        while (true)
          {
            if (!_is_local ())
              {
                InputStream _in = null;
                OutputStream _out = null;

                try
                  {
                    _out = _request ("describe_contents", true);
                    // The filter goes first as a DefinitionKind enum, then the boolean, then the
                    // limit, which is the order the operation declares them.
                    DefinitionKindHelper.write(_out, limit_type);
                    _out.write_boolean(exclude_inherited);
                    // max_returned_objs travels as an IDL long, which is a 32-bit int. A value
                    // such as 10 is sent as is, and the stub applies no range check, so zero or
                    // negative numbers reach the server unchanged.
                    _out.write_long(max_returned_objs);
                    _in = _invoke (_out);

                    // The reply is a sequence of Container descriptions. It is decoded with the
                    // ContainerPackage helper imported above, not the ContainedPackage one that
                    // describe uses.
                    return DescriptionSeqHelper.read(_in);
                  }
                catch (RemarshalException _remarshal)
                  {
                    // The call will be repeated.
                    continue;
                  }
                catch (ApplicationException _exception)
                  {
                    String _exception_id = _exception.getId ();
                    try
                      {
                        _exception.getInputStream ().close ();
                      }
                    catch (IOException _closeException)
                      {
                        throw new RuntimeException ("Unexpected exception " +
                                                    _closeException.toString());
                      }
                    throw new RuntimeException ("Unexpected exception " + _exception_id);
                  }
                finally
                  {
                    if (_out != null)
                      {
                        try
                          {
                            _out.close ();
                          }
                        catch (IOException _closeException)
                          {
                            throw new RuntimeException ("Unexpected exception " +
                                                        _closeException.toString());
                          }
                      }
                    _releaseReply (_in);
                  }
              }
            _so = _servant_preinvoke ("describe_contents", _opsClass);
            if (_so != null)
              break;
          }
        Description[] _result;
        try
          {
            // The collocated servant receives the limit as a plain int, with no conversion.
            _result = ((ValueDefOperations) _so.servant).describe_contents(limit_type, exclude_inherited, max_returned_objs);
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).normalCompletion();
          }
        catch (RuntimeException _ex)
          {
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).exceptionalCompletion(_ex);
            throw _ex;
          }
        catch (Error _err)
          {
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).exceptionalCompletion(_err);
            throw _err;
          }
        finally
          {
            _servant_postinvoke (_so);
          }
        return _result;
      }
    catch (Throwable _exception)
      {
        throw rethrow$(_exception);
      }
  }
  /**
   * Creates an alias definition that names original_type under a new id, name and version.
   */
  public AliasDef create_alias (String id, String name, String version, IDLType original_type)
  {
    try
      {
        ServantObject _so;
        while (true)
          {
            if (!_is_local ())
              {
                InputStream _in = null;
                OutputStream _out = null;

                try
                  {
                    _out = _request ("create_alias", true);
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // original_type goes out as an object reference through IDLTypeHelper, after
                    // the three strings.
                    IDLTypeHelper.write(_out, original_type);
                    _in = _invoke (_out);

                    // AliasDefHelper reads back the reference to the alias that was created.
                    return AliasDefHelper.read(_in);
                  }
                catch (RemarshalException _remarshal)
                  {
                    // The call will be repeated.
                    continue;
                  }
                catch (ApplicationException _exception)
                  {
                    String _exception_id = _exception.getId ();
                    try
                      {
                        _exception.getInputStream ().close ();
                      }
                    catch (IOException _closeException)
                      {
                        throw new RuntimeException ("Unexpected exception " +
                                                    _closeException.toString());
                      }
                    throw new RuntimeException ("Unexpected exception " + _exception_id);
                  }
                finally
                  {
                    if (_out != null)
                      {
                        try
                          {
                            _out.close ();
                          }
                        catch (IOException _closeException)
                          {
                            throw new RuntimeException ("Unexpected exception " +
                                                        _closeException.toString());
                          }
                      }
                    _releaseReply (_in);
                  }
              }
            _so = _servant_preinvoke ("create_alias", _opsClass);
            if (_so != null)
              break;
          }
        AliasDef _result;
        try
          {
            _result = ((ValueDefOperations) _so.servant).create_alias(id, name, version, original_type);
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).normalCompletion();
          }
        catch (RuntimeException _ex)
          {
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).exceptionalCompletion(_ex);
            throw _ex;
          }
        catch (Error _err)
          {
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).exceptionalCompletion(_err);
            throw _err;
          }
        finally
          {
            _servant_postinvoke (_so);
          }
        return _result;
      }
    catch (Throwable _exception)
      {
        throw rethrow$(_exception);
      }
  }
  /**
   * Creates an enum definition from a plain String array of enumerator names.
   */
  public EnumDef create_enum (String id, String name, String version, String[] members)
  {
    try
      {
        ServantObject _so;
        while (true)
          {
            if (!_is_local ())
              {
                InputStream _in = null;
                OutputStream _out = null;

                try
                  {
                    _out = _request ("create_enum", true);
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // EnumMemberSeqHelper writes the names as a sequence of strings. For example,
                    // three names are sent as the count 3 followed by three strings.
                    EnumMemberSeqHelper.write(_out, members);
                    _in = _invoke (_out);

                    // The result is the reference to the new enum definition.
                    return EnumDefHelper.read(_in);
                  }
                catch (RemarshalException _remarshal)
                  {
                    // The call will be repeated.
                    continue;
                  }
                catch (ApplicationException _exception)
                  {
                    String _exception_id = _exception.getId ();
                    try
                      {
                        _exception.getInputStream ().close ();
                      }
                    catch (IOException _closeException)
                      {
                        throw new RuntimeException ("Unexpected exception " +
                                                    _closeException.toString());
                      }
                    throw new RuntimeException ("Unexpected exception " + _exception_id);
                  }
                finally
                  {
                    if (_out != null)
                      {
                        try
                          {
                            _out.close ();
                          }
                        catch (IOException _closeException)
                          {
                            throw new RuntimeException ("Unexpected exception " +
                                                        _closeException.toString());
                          }
                      }
                    _releaseReply (_in);
                  }
              }
            _so = _servant_preinvoke ("create_enum", _opsClass);
            if (_so != null)
              break;
          }
        EnumDef _result;
        try
          {
            _result = ((ValueDefOperations) _so.servant).create_enum(id, name, version, members);
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).normalCompletion();
          }
        catch (RuntimeException _ex)
          {
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).exceptionalCompletion(_ex);
            throw _ex;
          }
        catch (Error _err)
          {
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).exceptionalCompletion(_err);
            throw _err;
          }
        finally
          {
            _servant_postinvoke (_so);
          }
        return _result;
      }
    catch (Throwable _exception)
      {
        throw rethrow$(_exception);
      }
  }

  /**
   * Returns the object with the given scoped name.
   * @return a contained object.
   */
  @Override
  public Contained lookup(String search_name)
  {
    // Any Throwable leaving the loop is caught by the outer handler and thrown on unchanged
    // through rethrow$.
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                InputStream _in = null;
                OutputStream _out = null;
                try
                  {
                    _out = _request("lookup", true);
                    // The only argument is the search string. ContainedHelper then reads one
                    // Contained reference from the reply.
                    _out.write_string(search_name);
                    _in = _invoke(_out);
                    Contained __result = ContainedHelper.read(_in);
                    return __result;
                  }
                catch (RemarshalException ___rx)
                  {
                    continue;
                  }
                catch (ApplicationException ___ax)
                  {
                    try
                      {
                        // The RuntimeException built from the id is thrown inside this try. It is
                        // not an IOException, so it passes the catch below and leaves the method
                        // as it is.
                        String id = ___ax.getId();
                        ___ax.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " +
                          id);
                      }
                    catch (IOException io)
                      {
                        throw new RuntimeException("Unexpected exception " +
                          io.toString()
                        );
                      }
                  }
                finally
                  {
                    // The finally block also covers the continue from RemarshalException, so the
                    // previous request is closed before the next pass.
                    if (_out != null)
                      try
                        {
                          _out.close();
                        }
                      catch (IOException io)
                        {
                          throw new RuntimeException("Unexpected exception " +
                            io.toString()
                          );
                        }
                    _releaseReply(_in);
                  }
              }
            // Reached only when _is_local() was true in this pass, because the remote block always
            // returns, throws or continues.
            ServantObject _so = _servant_preinvoke("lookup", _opsClass);
            if (_so == null)
              continue;
            // The servant is read only after the null check, so this cast never sees a null
            // holder.
            ValueDefOperations _self = (ValueDefOperations) _so.servant;
            try
              {
                Contained __result = _self.lookup(search_name);
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).normalCompletion();
                return __result;
              }
            catch (RuntimeException re)
              {
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).exceptionalCompletion(re);
                throw re;
              }
            catch (Error er)
              {
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).exceptionalCompletion(er);
                throw er;
              }
            finally
              {
                _servant_postinvoke(_so);
              }
          }
      }
    catch (Throwable undeclared$)
      {
        // rethrow$ keeps the exception's own type, so callers can catch the exact exception the
        // ORB or the servant raised.
        throw rethrow$(undeclared$);
      }
  }

  /**
   * Returns the base value of this value definition.
   * @return the base value.
   */
  @Override
  public ValueDef base_value()
  {
    // Reads the base_value attribute, which the one-argument base_value overload further down
    // writes.
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                InputStream _in = null;
                OutputStream _out = null;
                try
                  {
                    // The request has no arguments, and the reply carries one ValueDef reference.
                    _out = _request("_get_base_value", true);
                    _in = _invoke(_out);
                    // ValueDefHelper decodes the reference, which may be the nil reference when
                    // the server reports no base.
                    ValueDef __result = ValueDefHelper.read(_in);
                    return __result;
                  }
                catch (RemarshalException ___rx)
                  {
                    continue;
                  }
                catch (ApplicationException ___ax)
                  {
                    try
                      {
                        String id = ___ax.getId();
                        ___ax.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " +
                          id);
                      }
                    catch (IOException io)
                      {
                        throw new RuntimeException("Unexpected exception " +
                          io.toString()
                        );
                      }
                  }
                finally
                  {
                    if (_out != null)
                      try
                        {
                          _out.close();
                        }
                      catch (IOException io)
                        {
                          throw new RuntimeException("Unexpected exception " +
                            io.toString()
                          );
                        }
                    _releaseReply(_in);
                  }
              }
            ServantObject _so = _servant_preinvoke("_get_base_value", _opsClass);
            if (_so == null)
              continue;
            ValueDefOperations _self = (ValueDefOperations) _so.servant;
            try
              {
                ValueDef __result = _self.base_value();
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).normalCompletion();
                return __result;
              }
            catch (RuntimeException re)
              {
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).exceptionalCompletion(re);
                throw re;
              }
            catch (Error er)
              {
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).exceptionalCompletion(er);
                throw er;
              }
            finally
              {
                _servant_postinvoke(_so);
              }
          }
      }
    catch (Throwable undeclared$)
      {
        throw rethrow$(undeclared$);
      }
  }

  /**
   * Sets the version.
   */
  @Override
  public void version(String value)
  {
    // Writes the version attribute through _set_version with one string and expects no value back.
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                InputStream _in = null;
                OutputStream _out = null;
                try
                  {
                    // The new version string is the only argument. The getter version() further
                    // down sends _get_version.
                    _out = _request("_set_version", true);
                    _out.write_string(value);
                    _in = _invoke(_out);
                    return;
                  }
                catch (RemarshalException ___rx)
                  {
                    continue;
                  }
                catch (ApplicationException ___ax)
                  {
                    try
                      {
                        String id = ___ax.getId();
                        ___ax.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " +
                          id);
                      }
                    catch (IOException io)
                      {
                        throw new RuntimeException("Unexpected exception " +
                          io.toString()
                        );
                      }
                  }
                finally
                  {
                    if (_out != null)
                      try
                        {
                          _out.close();
                        }
                      catch (IOException io)
                        {
                          throw new RuntimeException("Unexpected exception " +
                            io.toString()
                          );
                        }
                    _releaseReply(_in);
                  }
              }
            // A null servant sends control back to the top of the loop, so the next attempt may go
            // remote if _is_local() now says so.
            ServantObject _so = _servant_preinvoke("_set_version", _opsClass);
            if (_so == null)
              {
                continue;
              }
            ValueDefOperations _self = (ValueDefOperations) _so.servant;
            try
              {
                _self.version(value);
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).normalCompletion();
                return;
              }
            catch (RuntimeException re)
              {
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).exceptionalCompletion(re);
                throw re;
              }
            catch (Error er)
              {
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).exceptionalCompletion(er);
                throw er;
              }
            finally
              {
                _servant_postinvoke(_so);
              }
          }
      }
    catch (Throwable undeclared$)
      {
        throw rethrow$(undeclared$);
      }
  }

  /**
   * Creates the value with the given parameters.
   * @return newly created value
   */
  @Override
  public ExtValueDef create_ext_value(String id, String name, String version, boolean is_custom, boolean is_abstract, ValueDef base_value, boolean is_truncatable, ValueDef[] abstract_base_values, InterfaceDef[] supported_interfaces, ExtInitializer[] initializers)
  {
    // Creates an extended value definition, much like create_value, but with extended initializers
    // and an ExtValueDef result.
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                InputStream _in = null;
                OutputStream _out = null;
                try
                  {
                    _out = _request("create_ext_value", true);
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // is_custom is written before is_abstract here, which follows this method's
                    // own parameter order and is the reverse of create_value. Swapping these two
                    // writes would swap the flags at the receiver.
                    _out.write_boolean(is_custom);
                    _out.write_boolean(is_abstract);
                    // base_value is written as a reference between the two flag groups, exactly
                    // where the parameter list has it.
                    ValueDefHelper.write(_out, base_value);
                    _out.write_boolean(is_truncatable);
                    ValueDefSeqHelper.write(_out, abstract_base_values);
                    InterfaceDefSeqHelper.write(_out, supported_interfaces);
                    // The extended initializers go through ExtInitializerSeqHelper, and the reply
                    // is read back with ExtValueDefHelper.
                    ExtInitializerSeqHelper.write(_out, initializers);
                    _in = _invoke(_out);
                    ExtValueDef __result = ExtValueDefHelper.read(_in);
                    return __result;
                  }
                catch (RemarshalException ___rx)
                  {
                    continue;
                  }
                catch (ApplicationException ___ax)
                  {
                    try
                      {
                        String _id = ___ax.getId();
                        ___ax.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " +
                          _id);
                      }
                    catch (IOException io)
                      {
                        throw new RuntimeException("Unexpected exception " +
                          io.toString()
                        );
                      }
                  }
                finally
                  {
                    if (_out != null)
                      try
                        {
                          _out.close();
                        }
                      catch (IOException io)
                        {
                          throw new RuntimeException("Unexpected exception " +
                            io.toString()
                          );
                        }
                    _releaseReply(_in);
                  }
              }
            // The collocated path uses the same operation name, create_ext_value, as the request.
            ServantObject _so = _servant_preinvoke("create_ext_value", _opsClass);
            if (_so == null)
              continue;
            ValueDefOperations _self = (ValueDefOperations) _so.servant;
            try
              {
                // The servant is called with the ten arguments in parameter order, is_custom
                // before is_abstract, matching the remote writes.
                ExtValueDef __result =
                  _self.create_ext_value(id, name, version, is_custom,
                                         is_abstract, base_value,
                                         is_truncatable,
                                         abstract_base_values,
                                         supported_interfaces,
                                         initializers
                                        );
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).normalCompletion();
                return __result;
              }
            catch (RuntimeException re)
              {
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).exceptionalCompletion(re);
                throw re;
              }
            catch (Error er)
              {
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).exceptionalCompletion(er);
                throw er;
              }
            finally
              {
                _servant_postinvoke(_so);
              }
          }
      }
    catch (Throwable undeclared$)
      {
        throw rethrow$(undeclared$);
      }
  }

  /**
   * Retrieves the description of the contained object.
   *
   * @return Description of the contained object.
   */
  @Override
  public org.omg.CORBA.ContainedPackage.Description describe()
  {
    // Fetches the Contained description of this definition. The request has no arguments and the
    // reply holds one struct.
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                InputStream _in = null;
                OutputStream _out = null;
                try
                  {
                    _out = _request("describe", true);
                    _in = _invoke(_out);
                    // The fully qualified type is needed because the short name Description is
                    // imported from ContainerPackage, a different struct.
                    org.omg.CORBA.ContainedPackage.Description __result =
                      DescriptionHelper.read(_in);
                    return __result;
                  }
                catch (RemarshalException ___rx)
                  {
                    continue;
                  }
                catch (ApplicationException ___ax)
                  {
                    try
                      {
                        String _id = ___ax.getId();
                        ___ax.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " +
                          _id);
                      }
                    catch (IOException io)
                      {
                        throw new RuntimeException("Unexpected exception " +
                          io.toString()
                        );
                      }
                  }
                finally
                  {
                    if (_out != null)
                      try
                        {
                          _out.close();
                        }
                      catch (IOException io)
                        {
                          throw new RuntimeException("Unexpected exception " +
                            io.toString()
                          );
                        }
                    _releaseReply(_in);
                  }
              }
            ServantObject _so = _servant_preinvoke("describe", _opsClass);
            if (_so == null)
              {
                continue;
              }
            ValueDefOperations _self = (ValueDefOperations) _so.servant;
            try
              {
                // The local result uses the same ContainedPackage type as the remote path.
                org.omg.CORBA.ContainedPackage.Description __result =
                  _self.describe();
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).normalCompletion();
                return __result;
              }
            catch (RuntimeException re)
              {
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).exceptionalCompletion(re);
                throw re;
              }
            catch (Error er)
              {
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).exceptionalCompletion(er);
                throw er;
              }
            finally
              {
                _servant_postinvoke(_so);
              }
          }
      }
    catch (Throwable undeclared$)
      {
        throw rethrow$(undeclared$);
      }
  }

  /**
   * Sets the name of this definition.
   *
   * @param value the new name.
   */
  @Override
  public void name(String value)
  {
    // Renames this definition through _set_name, with the new name as the only argument.
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                InputStream _in = null;
                OutputStream _out = null;
                try
                  {
                    // The name is written as a string. The matching getter name() near the end
                    // sends _get_name.
                    _out = _request("_set_name", true);
                    _out.write_string(value);
                    _in = _invoke(_out);
                    return;
                  }
                catch (RemarshalException ___rx)
                  {
                    continue;
                  }
                catch (ApplicationException ___ax)
                  {
                    try
                      {
                        String id = ___ax.getId();
                        ___ax.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + id);
                      }
                    catch (IOException io)
                      {
                        throw new RuntimeException("Unexpected exception " +
                          io.toString()
                        );
                      }
                  }
                finally
                  {
                    if (_out != null)
                      {
                        try
                          {
                            _out.close();
                          }
                        catch (IOException io)
                          {
                            throw new RuntimeException("Unexpected exception " +
                              io.toString()
                            );
                          }
                      }
                    _releaseReply(_in);
                  }
              }
            // The collocated attempt repeats until a servant is available, with each pass
            // re-testing locality.
            ServantObject _so = _servant_preinvoke("_set_name", _opsClass);
            if (_so == null)
              {
                continue;
              }
            ValueDefOperations _self = (ValueDefOperations) _so.servant;
            try
              {
                _self.name(value);
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).normalCompletion();
                return;
              }
            catch (RuntimeException re)
              {
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).exceptionalCompletion(re);
                throw re;
              }
            catch (Error er)
              {
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).exceptionalCompletion(er);
                throw er;
              }
            finally
              {
                _servant_postinvoke(_so);
              }
          }
      }
    catch (Throwable undeclared$)
      {
        throw rethrow$(undeclared$);
      }
  }

    /**
     * Reads the is_abstract attribute. The RemarshalException is caught by an inner try around
     * _invoke and the read, and its continue still passes through the outer finally, so the
     * streams are closed and released before the for loop builds a new request.
     */
    @Override
    public boolean is_abstract() {
        try {
            ServantObject so;

            // for (;;) loops in the same way as the while (true) loops elsewhere. It ends only by
            // return or throw.
            for (; ; ) {
                if (!_is_local()) {
                    InputStream $in = null;
                    OutputStream $out = null;
                    try {
                        boolean $ret;
                        $out = _request("_get_is_abstract", true);

                        // Only the invoke and the decoding sit inside this try. An
                        // ApplicationException from _invoke is not caught here and falls through
                        // to the outer catch.
                        try {
                            $in = _invoke($out);
                            $ret = $in.read_boolean();
                        } catch (RemarshalException re) {
                            continue;
                        }

                        // The value is returned after the inner try completes, and the outer
                        // finally still closes $out and releases $in.
                        return $ret;
                    } catch (ApplicationException $ex) {
                        String $id2 = $ex.getId();
                        try {
                            $ex.getInputStream().close();
                        } catch (IOException __e) {
                            throw new RuntimeException("Unexpected exception " + __e.toString());
                        }
                        throw new RuntimeException("Unexpected exception " + $id2);
                    } finally {
                        if ($out != null) {
                            try {
                                $out.close();
                            } catch (IOException __e) {
                                throw new RuntimeException("Unexpected exception " + __e.toString());
                            }
                        }
                        _releaseReply($in);
                    }
                }

                // Reached only when the object was local in this pass, since the remote block
                // always returns, throws or continues.
                so = _servant_preinvoke("_get_is_abstract", _opsClass);
                if (so == null) {
                    continue;
                }

                ValueDefOperations servant = (ValueDefOperations) so.servant;
                boolean $result;
                try {
                    $result = servant.is_abstract();
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).normalCompletion();
                    }
                } catch (RuntimeException e) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(e);
                    }
                    throw e;
                } catch (Error e) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(e);
                    }
                    throw e;
                } finally {
                    _servant_postinvoke(so);
                }
                // The boolean is returned after _servant_postinvoke has run in the finally block.
                return $result;
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Reads the defined_in attribute, meaning the Container this definition sits in, through
     * _get_defined_in.
     */
    @Override
    public Container defined_in() {
        try {
            ServantObject so;

            for (; ; ) {
                if (!_is_local()) {
                    InputStream $in = null;
                    OutputStream $out = null;
                    try {
                        Container $ret;
                        $out = _request("_get_defined_in", true);

                        try {
                            $in = _invoke($out);
                            // ContainerHelper decodes the one reference in the reply.
                            $ret = ContainerHelper.read($in);
                        } catch (RemarshalException re) {
                            continue;
                        }

                        return $ret;
                    } catch (ApplicationException $ex) {
                        String $id2 = $ex.getId();
                        try {
                            $ex.getInputStream().close();
                        } catch (IOException __e) {
                            throw new RuntimeException("Unexpected exception " + __e.toString());
                        }
                        throw new RuntimeException("Unexpected exception " + $id2);
                    } finally {
                        if ($out != null) {
                            try {
                                $out.close();
                            } catch (IOException __e) {
                                throw new RuntimeException("Unexpected exception " + __e.toString());
                            }
                        }
                        _releaseReply($in);
                    }
                }

                so = _servant_preinvoke("_get_defined_in", _opsClass);
                if (so == null) {
                    continue;
                }

                ValueDefOperations servant = (ValueDefOperations) so.servant;
                Container $result;
                try {
                    $result = servant.defined_in();
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).normalCompletion();
                    }
                } catch (RuntimeException e) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(e);
                    }
                    throw e;
                } catch (Error e) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(e);
                    }
                    throw e;
                } finally {
                    _servant_postinvoke(so);
                }
                return $result;
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Creates an operation definition with eight arguments. Unlike the attribute readers, every
     * argument write sits inside the inner try together with _invoke.
     */
    @Override
    public OperationDef create_operation(String id, String name, String version, IDLType result, OperationMode mode, ParameterDescription[] params, ExceptionDef[] excep, String[] contexts) {
        try {
            ServantObject so;

            for (; ; ) {
                if (!_is_local()) {
                    InputStream $in = null;
                    OutputStream $out = null;
                    try {
                        OperationDef $ret;
                        $out = _request("create_operation", true);

                        // Because the writes are inside the inner try, a retry rewrites all eight
                        // arguments into the fresh request made by the next pass.
                        try {
                            $out.write_string(id);
                            $out.write_string(name);
                            $out.write_string(version);
                            // result is the parameter naming the operation's return type. It is
                            // unrelated to the $result variable used on the local path.
                            IDLTypeHelper.write($out, result);
                            OperationModeHelper.write($out, mode);
                            // Parameter descriptions, raised exceptions and context names follow
                            // as three sequences in that order, and the receiver decodes them in
                            // the same order.
                            ParDescriptionSeqHelper.write($out, params);
                            ExceptionDefSeqHelper.write($out, excep);
                            ContextIdSeqHelper.write($out, contexts);
                            $in = _invoke($out);
                            $ret = OperationDefHelper.read($in);
                        } catch (RemarshalException re) {
                            continue;
                        }

                        return $ret;
                    } catch (ApplicationException $ex) {
                        String $id2 = $ex.getId();
                        try {
                            $ex.getInputStream().close();
                        } catch (IOException __e) {
                            throw new RuntimeException("Unexpected exception " + __e.toString());
                        }
                        throw new RuntimeException("Unexpected exception " + $id2);
                    } finally {
                        if ($out != null) {
                            try {
                                $out.close();
                            } catch (IOException __e) {
                                throw new RuntimeException("Unexpected exception " + __e.toString());
                            }
                        }
                        _releaseReply($in);
                    }
                }

                so = _servant_preinvoke("create_operation", _opsClass);
                if (so == null) {
                    continue;
                }

                ValueDefOperations servant = (ValueDefOperations) so.servant;
                OperationDef $result;
                try {
                    // The servant receives the same eight arguments, including the IDLType named
                    // result.
                    $result = servant.create_operation(id, name, version, result, mode, params, excep, contexts);
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).normalCompletion();
                    }
                } catch (RuntimeException e) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(e);
                    }
                    throw e;
                } catch (Error e) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(e);
                    }
                    throw e;
                } finally {
                    _servant_postinvoke(so);
                }
                return $result;
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Reads the is_custom attribute as one boolean through _get_is_custom. The setter of the same
     * name appears later.
     */
    @Override
    public boolean is_custom() {
        try {
            ServantObject so;

            for (; ; ) {
                if (!_is_local()) {
                    InputStream $in = null;
                    OutputStream $out = null;
                    try {
                        boolean $ret;
                        $out = _request("_get_is_custom", true);

                        try {
                            $in = _invoke($out);
                            // Exactly one boolean is decoded, and a RemarshalException here leads
                            // to a new pass.
                            $ret = $in.read_boolean();
                        } catch (RemarshalException re) {
                            continue;
                        }

                        return $ret;
                    } catch (ApplicationException $ex) {
                        String $id2 = $ex.getId();
                        try {
                            $ex.getInputStream().close();
                        } catch (IOException __e) {
                            throw new RuntimeException("Unexpected exception " + __e.toString());
                        }
                        throw new RuntimeException("Unexpected exception " + $id2);
                    } finally {
                        if ($out != null) {
                            try {
                                $out.close();
                            } catch (IOException __e) {
                                throw new RuntimeException("Unexpected exception " + __e.toString());
                            }
                        }
                        _releaseReply($in);
                    }
                }

                so = _servant_preinvoke("_get_is_custom", _opsClass);
                if (so == null) {
                    continue;
                }

                ValueDefOperations servant = (ValueDefOperations) so.servant;
                boolean $result;
                try {
                    $result = servant.is_custom();
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).normalCompletion();
                    }
                } catch (RuntimeException e) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(e);
                    }
                    throw e;
                } catch (Error e) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(e);
                    }
                    throw e;
                } finally {
                    _servant_postinvoke(so);
                }
                return $result;
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Reads the containing_repository attribute through _get_containing_repository.
     */
    @Override
    public Repository containing_repository() {
        try {
            ServantObject so;

            for (; ; ) {
                if (!_is_local()) {
                    InputStream $in = null;
                    OutputStream $out = null;
                    try {
                        Repository $ret;
                        $out = _request("_get_containing_repository", true);

                        try {
                            $in = _invoke($out);
                            // RepositoryHelper decodes the one Repository reference the reply
                            // holds.
                            $ret = RepositoryHelper.read($in);
                        } catch (RemarshalException re) {
                            continue;
                        }

                        return $ret;
                    } catch (ApplicationException $ex) {
                        String $id2 = $ex.getId();
                        try {
                            $ex.getInputStream().close();
                        } catch (IOException __e) {
                            throw new RuntimeException("Unexpected exception " + __e.toString());
                        }
                        throw new RuntimeException("Unexpected exception " + $id2);
                    } finally {
                        if ($out != null) {
                            try {
                                $out.close();
                            } catch (IOException __e) {
                                throw new RuntimeException("Unexpected exception " + __e.toString());
                            }
                        }
                        _releaseReply($in);
                    }
                }

                so = _servant_preinvoke("_get_containing_repository", _opsClass);
                if (so == null) {
                    continue;
                }

                ValueDefOperations servant = (ValueDefOperations) so.servant;
                Repository $result;
                try {
                    $result = servant.containing_repository();
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).normalCompletion();
                    }
                } catch (RuntimeException e) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(e);
                    }
                    throw e;
                } catch (Error e) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(e);
                    }
                    throw e;
                } finally {
                    _servant_postinvoke(so);
                }
                return $result;
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Creates a module definition from three strings: id, name and version.
     */
    @Override
    public ModuleDef create_module(String id, String name, String version) {
        try {
            ServantObject so;

            for (; ; ) {
                if (!_is_local()) {
                    InputStream $in = null;
                    OutputStream $out = null;
                    try {
                        ModuleDef $ret;
                        $out = _request("create_module", true);

                        // The three strings are written inside the inner try, so a remarshal
                        // rewrites them into the next request.
                        try {
                            $out.write_string(id);
                            $out.write_string(name);
                            $out.write_string(version);
                            $in = _invoke($out);
                            $ret = ModuleDefHelper.read($in);
                        } catch (RemarshalException re) {
                            continue;
                        }

                        return $ret;
                    } catch (ApplicationException $ex) {
                        String $id2 = $ex.getId();
                        try {
                            $ex.getInputStream().close();
                        } catch (IOException __e) {
                            throw new RuntimeException("Unexpected exception " + __e.toString());
                        }
                        throw new RuntimeException("Unexpected exception " + $id2);
                    } finally {
                        if ($out != null) {
                            try {
                                $out.close();
                            } catch (IOException __e) {
                                throw new RuntimeException("Unexpected exception " + __e.toString());
                            }
                        }
                        _releaseReply($in);
                    }
                }

                so = _servant_preinvoke("create_module", _opsClass);
                if (so == null) {
                    continue;
                }

                ValueDefOperations servant = (ValueDefOperations) so.servant;
                ModuleDef $result;
                try {
                    // Locally the servant receives the three strings directly.
                    $result = servant.create_module(id, name, version);
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).normalCompletion();
                    }
                } catch (RuntimeException e) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(e);
                    }
                    throw e;
                } catch (Error e) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(e);
                    }
                    throw e;
                } finally {
                    _servant_postinvoke(so);
                }
                return $result;
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }


	/** Returns the version of this value definition.*/
	public java.lang.String version()
	{
		// Reads the version attribute with _get_version. It is the read side of the _set_version
		// request sent by version(String).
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
						// No arguments follow the request, and the reply is one string.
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
						// Closing the request is wrapped so that an IOException turns into a
						// RuntimeException carrying its text.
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
					// The same operation name, _get_version, is announced for the local call.
					org.omg.CORBA.portable.ServantObject _servantObj = _servant_preinvoke("_get_version", _opsClass );

					if (_servantObj == null)
						continue;

					org.omg.CORBA.ValueDefOperations _sobj = ( org.omg.CORBA.ValueDefOperations)_servantObj.servant;

					try
					{
						java.lang.String _result;
						_result = _sobj.version();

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

	/** Moves this value definition into the given container under a new name and version.*/
	public void move(org.omg.CORBA.Container container,java.lang.String id,java.lang.String version)
	{
		// Moves this definition into the given container. The container reference is written
		// first, then the id and version strings, matching the parameter order.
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
						_out0 = _request("move", true);
						// ContainerHelper writes the target container as an object reference.
						org.omg.CORBA.ContainerHelper.write(_out0,container);
						_out0.write_string(id);
						_out0.write_string(version);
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
					org.omg.CORBA.portable.ServantObject _servantObj = _servant_preinvoke("move", _opsClass );

					if (_servantObj == null)
						continue;

					org.omg.CORBA.ValueDefOperations _sobj = ( org.omg.CORBA.ValueDefOperations)_servantObj.servant;

					try
					{
						// The servant method returns nothing, so no result is kept.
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
					// This return sits after the finally block, so it is reached only when the
					// servant call did not throw and the servant has already been released.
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
		// Creates a value member definition. access is the last argument and is written as a
		// short.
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
						_out0 = _request("create_value_member", true);
						_out0.write_string(id);
						_out0.write_string(name);
						_out0.write_string(version);
						{
							// The IDLType goes out as an object reference after the three strings.
							// The braces around it only open a block.
							org.omg.CORBA.IDLTypeHelper.write(_out0,type);
						}
						// access travels as an IDL short, 16 bits, and is written as given without
						// any range check by the stub.
						_out0.write_short(access);
						_in0 = _invoke(_out0);
						org.omg.CORBA.ValueMemberDef _result;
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
						// The servant gets the same five arguments in order, including access as a
						// Java short.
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
		// Creates an abstract interface definition whose fourth argument is an array of
		// AbstractInterfaceDef references.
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
							// name_list is written as one sequence, count first. For example, an
							// empty array sends only the count 0.
							org.omg.CORBA.AbstractInterfaceDefSeqHelper.write(_out0,name_list);
						}
						_in0 = _invoke(_out0);
						org.omg.CORBA.AbstractInterfaceDef _result;
						// AbstractInterfaceDefHelper decodes the single reference in the reply.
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
		// Writes the base_value attribute through _set_base_value. It is the one-argument overload
		// paired with base_value().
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
						_out0 = _request("_set_base_value", true);
						// The new base goes out as one ValueDef reference, with nothing else in
						// the request.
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
					// Reached only after the servant call returned normally and
					// _servant_postinvoke has run.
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
		// Writes the supported_interfaces attribute from the given array through
		// _set_supported_interfaces.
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
						_out0 = _request("_set_supported_interfaces", true);
						{
							// The array is sent as one InterfaceDef sequence, count first.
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
					// Returns only after a normal servant call, following the cleanup in the
					// finally block.
					return;
				}
			}
		}
		catch (Throwable undeclared$)
		{
			throw rethrow$(undeclared$);
		}
	}

  /**
   * Creates and returns a new ConstantDef object describing a
   * constant within this ValueDef.
   *
   * @param id - The RepositoryId for the new ConstantDef.
   * @param name - The name of the new ConstantDef.
   * @param version - The version of the new ConstantDef.
   * @param type - An IDLType object for the type of the new
   * ConstantDef.
   * @param value - An Any containing the constant's value.
   */
  @Override
  public org.omg.CORBA.ConstantDef create_constant(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.IDLType type, org.omg.CORBA.Any value) { 
// Here _is_local() is tested once, before any loop. The remote branch repeats in a do-while until
// it returns or throws. The collocated branch does not loop; when no servant is available it calls
// create_constant again, which tests locality afresh.
try {
if (!_is_local()) {
  // The loop condition is always true. A RemarshalException lands in the empty catch, the finally
  // block runs, and the next pass builds a new request.
  do {
    org.omg.CORBA.portable.OutputStream out = null;
    org.omg.CORBA.portable.InputStream in = null;
    try {
      out = (org.omg.CORBA.portable.OutputStream) _request("create_constant", true);
      out.write_string(id);
      out.write_string(name);
      out.write_string(version);
      org.omg.CORBA.IDLTypeHelper.write(out,type);
      // write_any sends the Any's TypeCode along with its value, so the receiver can decode the
      // constant without knowing its type in advance.
      out.write_any(value);
      in = (org.omg.CORBA.portable.InputStream) _invoke(out);
      return org.omg.CORBA.ConstantDefHelper.read(in);
    } catch (org.omg.CORBA.portable.ApplicationException ex) {
      String _id = ex.getId();
      try { ex.getInputStream().close(); } catch (java.io.IOException ioe) { throw new RuntimeException("Unexpected exception "+ioe.toString()); }
      throw new RuntimeException("Unexpected exception "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException ex) {
      // retry the request
    } finally {
      // The close is guarded for the case where _request did not return. The reply is released on
      // every pass, including retries.
      try { if (out != null) out.close(); } catch (java.io.IOException ex) { throw new RuntimeException("Unexpected exception "+ex.toString()); }
      _releaseReply(in);
    }
  } while (true);
      } else {
  org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("create_constant", _opsClass);
  // With no servant the method re-enters itself instead of looping. Each re-entry adds a stack
  // frame until a servant or the remote path is found.
  if (_so == null) 
    return create_constant(id,name,version,type,value);
  org.omg.CORBA.ValueDefOperations _self = (org.omg.CORBA.ValueDefOperations) _so.servant;
  try {
    // The servant receives the same Any object the caller passed.
    org.omg.CORBA.ConstantDef result = _self.create_constant(id,name,version,type,value);
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).normalCompletion();
    }
    return result;
  } catch (RuntimeException ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } catch (Error ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } 
  finally {
    _servant_postinvoke(_so);
  }
      }
} catch (Throwable undeclared$) {
  throw rethrow$(undeclared$);
}
    }

  /**
   * Calls to destroy are forwarded to the same method on this
   * IRObject.
   */
  @Override
  public void destroy() { 
// Destroys this definition. The request takes no arguments and carries no result.
try {
if (!_is_local()) {
  do {
    org.omg.CORBA.portable.OutputStream out = null;
    org.omg.CORBA.portable.InputStream in = null;
    try {
      // Only the operation name identifies what is asked, because nothing is written after
      // _request.
      out = (org.omg.CORBA.portable.OutputStream) _request("destroy", true);
      in = (org.omg.CORBA.portable.InputStream) _invoke(out);
      // Success is the reply arriving. The released reply holds no data to read.
      return;
    } catch (org.omg.CORBA.portable.ApplicationException ex) {
      String _id = ex.getId();
      try { ex.getInputStream().close(); } catch (java.io.IOException ioe) { throw new RuntimeException("Unexpected exception "+ioe.toString()); }
      throw new RuntimeException("Unexpected exception "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException ex) {
      // retry the request
    } finally {
      try { if (out != null) out.close(); } catch (java.io.IOException ex) { throw new RuntimeException("Unexpected exception "+ex.toString()); }
      _releaseReply(in);
    }
  } while (true);
      } else {
  org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("destroy", _opsClass);
  if (_so == null) {
    // When no servant is available the method calls itself again. The return after it stops the
    // local branch from going on with a null _so.
    destroy();
    return;
  }
  org.omg.CORBA.ValueDefOperations _self = (org.omg.CORBA.ValueDefOperations) _so.servant;
  try {
    _self.destroy();
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).normalCompletion();
    }
  } catch (RuntimeException ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } catch (Error ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } 
  finally {
    _servant_postinvoke(_so);
  }
      }
} catch (Throwable undeclared$) {
  throw rethrow$(undeclared$);
}
    }

  /**
   * Calls to lookup_name are forwarded to the same method on this
   * IRObject.
   */
  @Override
  public org.omg.CORBA.Contained[] lookup_name(java.lang.String searchName, int levelsToSearch, org.omg.CORBA.DefinitionKind limitType, boolean excludeInherited) { 
// Searches by name inside this container, with four arguments and a sequence of Contained
// references as the result.
try {
if (!_is_local()) {
  do {
    org.omg.CORBA.portable.OutputStream out = null;
    org.omg.CORBA.portable.InputStream in = null;
    try {
      out = (org.omg.CORBA.portable.OutputStream) _request("lookup_name", true);
      // The arguments are written in declaration order: the search string, then the depth as a
      // 32-bit long, then the kind filter and the inherited flag.
      out.write_string(searchName);
      // levelsToSearch is sent unchanged. The stub gives no meaning to any particular value, so
      // any special values are up to the receiver.
      out.write_long(levelsToSearch);
      org.omg.CORBA.DefinitionKindHelper.write(out,limitType);
      out.write_boolean(excludeInherited);
      in = (org.omg.CORBA.portable.InputStream) _invoke(out);
      // ContainedSeqHelper reads a count followed by that many references.
      return org.omg.CORBA.ContainedSeqHelper.read(in);
    } catch (org.omg.CORBA.portable.ApplicationException ex) {
      String _id = ex.getId();
      try { ex.getInputStream().close(); } catch (java.io.IOException ioe) { throw new RuntimeException("Unexpected exception "+ioe.toString()); }
      throw new RuntimeException("Unexpected exception "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException ex) {
      // retry the request
    } finally {
      try { if (out != null) out.close(); } catch (java.io.IOException ex) { throw new RuntimeException("Unexpected exception "+ex.toString()); }
      _releaseReply(in);
    }
  } while (true);
      } else {
  org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("lookup_name", _opsClass);
  // A null servant leads to a recursive call with the same four arguments, which re-tests
  // locality.
  if (_so == null) 
    return lookup_name(searchName,levelsToSearch,limitType,excludeInherited);
  org.omg.CORBA.ValueDefOperations _self = (org.omg.CORBA.ValueDefOperations) _so.servant;
  try {
    org.omg.CORBA.Contained[] result = _self.lookup_name(searchName,levelsToSearch,limitType,excludeInherited);
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).normalCompletion();
    }
    return result;
  } catch (RuntimeException ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } catch (Error ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } 
  finally {
    _servant_postinvoke(_so);
  }
      }
} catch (Throwable undeclared$) {
  throw rethrow$(undeclared$);
}
    }

  /**
   * Calls to type are forwarded to the same method on this
   * IRObject.
   */
  @Override
  public org.omg.CORBA.TypeCode type() { 
// Reads the type attribute through _get_type.
try {
if (!_is_local()) {
  do {
    org.omg.CORBA.portable.OutputStream out = null;
    org.omg.CORBA.portable.InputStream in = null;
    try {
      out = (org.omg.CORBA.portable.OutputStream) _request("_get_type", true);
      in = (org.omg.CORBA.portable.InputStream) _invoke(out);
      // The reply is a TypeCode, read directly with read_TypeCode rather than through a Helper
      // class.
      return in.read_TypeCode();
    } catch (org.omg.CORBA.portable.ApplicationException ex) {
      String _id = ex.getId();
      try { ex.getInputStream().close(); } catch (java.io.IOException ioe) { throw new RuntimeException("Unexpected exception "+ioe.toString()); }
      throw new RuntimeException("Unexpected exception "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException ex) {
      // retry the request
    } finally {
      try { if (out != null) out.close(); } catch (java.io.IOException ex) { throw new RuntimeException("Unexpected exception "+ex.toString()); }
      _releaseReply(in);
    }
  } while (true);
      } else {
  org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_type", _opsClass);
  // Without a servant the getter calls itself again and returns whatever that call yields.
  if (_so == null) 
    return type();
  org.omg.CORBA.ValueDefOperations _self = (org.omg.CORBA.ValueDefOperations) _so.servant;
  try {
    org.omg.CORBA.TypeCode result = _self.type();
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).normalCompletion();
    }
    return result;
  } catch (RuntimeException ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } catch (Error ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } 
  finally {
    _servant_postinvoke(_so);
  }
      }
} catch (Throwable undeclared$) {
  throw rethrow$(undeclared$);
}
    }

  /**
   * Calls to id are forwarded to the same method on this
   * IRObject.
   */
  @Override
  public void id(java.lang.String val) { 
// Writes a new repository id through _set_id. The getter id() appears near the top of the class.
try {
if (!_is_local()) {
  do {
    org.omg.CORBA.portable.OutputStream out = null;
    org.omg.CORBA.portable.InputStream in = null;
    try {
      // The new id is the only argument, written as one string.
      out = (org.omg.CORBA.portable.OutputStream) _request("_set_id", true);
      out.write_string(val);
      in = (org.omg.CORBA.portable.InputStream) _invoke(out);
      return;
    } catch (org.omg.CORBA.portable.ApplicationException ex) {
      String _id = ex.getId();
      try { ex.getInputStream().close(); } catch (java.io.IOException ioe) { throw new RuntimeException("Unexpected exception "+ioe.toString()); }
      throw new RuntimeException("Unexpected exception "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException ex) {
      // retry the request
    } finally {
      try { if (out != null) out.close(); } catch (java.io.IOException ex) { throw new RuntimeException("Unexpected exception "+ex.toString()); }
      _releaseReply(in);
    }
  } while (true);
      } else {
  org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_id", _opsClass);
  if (_so == null) {
    // A recursive call takes over when no servant is available, and the return ends this frame
    // afterwards.
    id(val);
    return;
  }
  org.omg.CORBA.ValueDefOperations _self = (org.omg.CORBA.ValueDefOperations) _so.servant;
  try {
    _self.id(val);
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).normalCompletion();
    }
  } catch (RuntimeException ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } catch (Error ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } 
  finally {
    _servant_postinvoke(_so);
  }
      }
} catch (Throwable undeclared$) {
  throw rethrow$(undeclared$);
}
    }

  /**
   * Returns the Contained objects directly contained by this
   * Container filtered by DefinitionKind and including inherited
   * objects if indicated.
   *
   * @param limitType - Specifies the type of contained objects to
   * return.
   * @param excludeInherited - If true, then only return
   * objects directly contained within this Container.
   */
  @Override
  public org.omg.CORBA.Contained[] contents(org.omg.CORBA.DefinitionKind limitType, boolean excludeInherited) { 
// Lists what this container holds, filtered by kind, through the contents operation.
try {
if (!_is_local()) {
  do {
    org.omg.CORBA.portable.OutputStream out = null;
    org.omg.CORBA.portable.InputStream in = null;
    try {
      out = (org.omg.CORBA.portable.OutputStream) _request("contents", true);
      // The kind filter goes first as an enum, then the flag, matching the order of the
      // parameters.
      org.omg.CORBA.DefinitionKindHelper.write(out,limitType);
      out.write_boolean(excludeInherited);
      in = (org.omg.CORBA.portable.InputStream) _invoke(out);
      // The result is decoded as a sequence of Contained references.
      return org.omg.CORBA.ContainedSeqHelper.read(in);
    } catch (org.omg.CORBA.portable.ApplicationException ex) {
      String _id = ex.getId();
      try { ex.getInputStream().close(); } catch (java.io.IOException ioe) { throw new RuntimeException("Unexpected exception "+ioe.toString()); }
      throw new RuntimeException("Unexpected exception "+_id);
    } catch (org.omg.CORBA.portable.RemarshalException ex) {
      // retry the request
    } finally {
      try { if (out != null) out.close(); } catch (java.io.IOException ex) { throw new RuntimeException("Unexpected exception "+ex.toString()); }
      _releaseReply(in);
    }
  } while (true);
      } else {
  org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("contents", _opsClass);
  if (_so == null) 
    return contents(limitType,excludeInherited);
  org.omg.CORBA.ValueDefOperations _self = (org.omg.CORBA.ValueDefOperations) _so.servant;
  try {
    org.omg.CORBA.Contained[] result = _self.contents(limitType,excludeInherited);
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).normalCompletion();
    }
    return result;
  } catch (RuntimeException ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } catch (Error ex) {
    if (_so instanceof ServantObjectExt) {
      ((ServantObjectExt)_so).exceptionalCompletion(ex);
    }
    throw ex;
  } 
  finally {
    _servant_postinvoke(_so);
  }
      }
} catch (Throwable undeclared$) {
  throw rethrow$(undeclared$);
}
    }

  /**
   * Creates the local interface.
   */
  public LocalInterfaceDef create_local_interface(String id, String name,
                                                    String version,
                                                    InterfaceDef[] supporters)
  {
    // Creates a local interface definition. This method has no outer catch of Throwable:
    // everything the remote path can raise is either caught here or unchecked, so other exceptions
    // propagate as they are.
    ServantObject so;

    while (true)
      {
        // Both streams are declared inside the loop, so each pass starts with both of them null.
        org.omg.CORBA.portable.InputStream f_is = null;
        org.omg.CORBA.portable.OutputStream f_os = null;

        // The body of this if is one try statement, and the else belongs to the if. It handles the
        // collocated case by looking for a servant.
        if (!this._is_local())
          try
            {
              try
                {
                  f_os = this._request("create_local_interface", true);
                  if (false)
                    throw new ApplicationException(null, null)
                    {
                      /**
                       * Use serialVersionUID for interoperability.
                       */
                      private static final long serialVersionUID = 1L;
                    };

                  f_os.write_string(id);
                  f_os.write_string(name);
                  f_os.write_string(version);

                  // supporters is written after the three strings as an InterfaceDef sequence.
                  InterfaceDefSeqHelper.write(f_os, supporters);
                  f_is = _invoke(f_os);
                  return LocalInterfaceDefHelper.read(f_is);
                }
              catch (RemarshalException ex)
                {
                  // This continue leaves the inner try and runs the outer finally, so the old
                  // request is closed and released before the next pass.
                  continue;
                }
            }
          catch (ApplicationException a_ex)
            {
              // The ApplicationException catch sits on the outer try, while RemarshalException is
              // handled by the inner one.
              String _id = a_ex.getId();
              try
                {
                  a_ex.getInputStream().close();
                }
              catch (IOException ex)
                {
                  throw new RuntimeException("Unexpected exception " +
                                             ex.toString());
                }
              throw new RuntimeException("Unexpected exception " + _id);
            }
          finally
            {
              if (f_os != null)
                try
                  {
                    f_os.close();
                  }
                catch (IOException ex)
                  {
                    throw new RuntimeException("Unexpected exception " +
                                               ex.toString());
                  }
              this._releaseReply(f_is);
            }
        else
          {
            // Only a non-null servant leaves the loop. The servant call itself is made after the
            // loop.
            so = this._servant_preinvoke("create_local_interface", _opsClass);
            if (so != null)
              break;
          }
      }
    // The servant is known to be non-null here, because break is the only normal exit from the
    // loop.
    ValueDefOperations servant = (ValueDefOperations) so.servant;
    LocalInterfaceDef _rv;
    try
      {
        _rv = servant.create_local_interface(id, name, version, supporters);
        if (so instanceof ServantObjectExt)
          ((ServantObjectExt) so).normalCompletion();
	    }
	  catch (RuntimeException ex)
		{
		  if (so instanceof ServantObjectExt)
		    ((ServantObjectExt) so).exceptionalCompletion(ex);
		  throw ex;
		}
	  catch (Error ex)
		{
		  if (so instanceof ServantObjectExt)
		    ((ServantObjectExt) so).exceptionalCompletion(ex);
		  throw ex;
		}
    finally
      {
	      _servant_postinvoke(so);
	    }
    // Returned after the finally block has released the servant.
    return _rv;
  }

  /**
   * Return the kind of this definition.
   */
  public DefinitionKind def_kind()
  {
    // Reads the def_kind attribute with the same loop shape as create_local_interface.
    ServantObject so;

    while (true)
      {
        org.omg.CORBA.portable.InputStream f_is = null;
        org.omg.CORBA.portable.OutputStream f_os = null;

        if (!this._is_local())
          try
            {
              try
                {
                  f_os = this._request("_get_def_kind", true);
                  if (false)
                    throw new ApplicationException(null, null)
                    {
                      /**
                       * Use serialVersionUID for interoperability.
                       */
                      private static final long serialVersionUID = 1L;
                    };

                  f_is = this._invoke(f_os);
                  // DefinitionKindHelper decodes the reply as one enum value.
                  return DefinitionKindHelper.read(f_is);
                }
              catch (RemarshalException ex)
                {
                  continue;
                }
            }
          catch (ApplicationException a_ex)
            {
              String _id = a_ex.getId();
              try
                {
                  a_ex.getInputStream().close();
                }
              catch (IOException ex)
                {
                  throw new RuntimeException("Unexpected exception " +
                                             ex.toString());
                }
              throw new RuntimeException("Unexpected exception " + _id);
            }
          finally
            {
              if (f_os != null)
                try
                  {
                    f_os.close();
                  }
                catch (IOException ex)
                  {
                    throw new RuntimeException("Unexpected exception " +
                                               ex.toString());
                  }
              this._releaseReply(f_is);
            }
        else
          {
            // Reached only when the object is local. A null servant keeps the loop running.
            so = this._servant_preinvoke("_get_def_kind", _opsClass);
            if (so != null)
              break;
          }
      }
    ValueDefOperations servant = (ValueDefOperations) so.servant;
    DefinitionKind _rv;
    try
      {
        _rv = servant.def_kind();
        if (so instanceof ServantObjectExt)
          ((ServantObjectExt) so).normalCompletion();
	    }
	  catch (RuntimeException ex)
		{
		  if (so instanceof ServantObjectExt)
		    ((ServantObjectExt) so).exceptionalCompletion(ex);
		  throw ex;
		}
	  catch (Error ex)
		{
		  if (so instanceof ServantObjectExt)
		    ((ServantObjectExt) so).exceptionalCompletion(ex);
		  throw ex;
		}
    finally
      {
	      _servant_postinvoke(so);
	    }
    return _rv;
  }

  /**
   * Get the abstract base values.
   */
  public ValueDef[] abstract_base_values()
  {
    // Reads the abstract_base_values attribute, which the one-argument overload writes.
    ServantObject so;

    while (true)
      {
        org.omg.CORBA.portable.InputStream f_is = null;
        org.omg.CORBA.portable.OutputStream f_os = null;

        if (!this._is_local())
          try
            {
              try
                {
                  f_os = this._request("_get_abstract_base_values", true);
                  if (false)
                    throw new ApplicationException(null, null)
                    {
                      /**
                       * Use serialVersionUID for interoperability.
                       */
                      private static final long serialVersionUID = 1L;
                    };

                  f_is = this._invoke(f_os);
                  // The reply is a sequence of ValueDef references, returned as a new array from
                  // the helper.
                  return ValueDefSeqHelper.read(f_is);
                }
              catch (RemarshalException ex)
                {
                  continue;
                }
            }
          catch (ApplicationException a_ex)
            {
              String _id = a_ex.getId();
              try
                {
                  a_ex.getInputStream().close();
                }
              catch (IOException ex)
                {
                  throw new RuntimeException("Unexpected exception " +
                                             ex.toString());
                }
              throw new RuntimeException("Unexpected exception " + _id);
            }
          finally
            {
              if (f_os != null)
                try
                  {
                    f_os.close();
                  }
                catch (IOException ex)
                  {
                    throw new RuntimeException("Unexpected exception " +
                                               ex.toString());
                  }
              this._releaseReply(f_is);
            }
        else
          {
            // The local attempt repeats until the ORB returns a servant.
            so =
              this._servant_preinvoke("_get_abstract_base_values", _opsClass);
            if (so != null)
              break;
          }
      }
    ValueDefOperations servant = (ValueDefOperations) so.servant;
    ValueDef[] _rv;
    try
      {
        _rv = servant.abstract_base_values();
        if (so instanceof ServantObjectExt)
          ((ServantObjectExt) so).normalCompletion();
	    }
	  catch (RuntimeException ex)
		{
		  if (so instanceof ServantObjectExt)
		    ((ServantObjectExt) so).exceptionalCompletion(ex);
		  throw ex;
		}
	  catch (Error ex)
		{
		  if (so instanceof ServantObjectExt)
		    ((ServantObjectExt) so).exceptionalCompletion(ex);
		  throw ex;
		}
    finally
      {
	      _servant_postinvoke(so);
	    }
    return _rv;
  }

  /**
   * Set the is_custom state.
   */
  public void is_custom(boolean _newValue)
  {
    // Writes the is_custom attribute as one boolean through _set_is_custom.
    ServantObject so;

    while (true)
      {
        org.omg.CORBA.portable.InputStream f_is = null;
        org.omg.CORBA.portable.OutputStream f_os = null;

        if (!this._is_local())
          try
            {
              try
                {
                  f_os = this._request("_set_is_custom", true);
                  if (false)
                    throw new ApplicationException(null, null)
                    {
                      /**
                       * Use serialVersionUID for interoperability.
                       */
                      private static final long serialVersionUID = 1L;
                    };

                  // The new flag is the only argument, written after _request.
                  f_os.write_boolean(_newValue);
                  f_is = this._invoke(f_os);
                  return;
                }
              catch (RemarshalException ex)
                {
                  continue;
                }
            }
          catch (ApplicationException a_ex)
            {
              String _id = a_ex.getId();
              try
                {
                  a_ex.getInputStream().close();
                }
              catch (IOException ex)
                {
                  throw new RuntimeException("Unexpected exception " +
                                             ex.toString());
                }
              throw new RuntimeException("Unexpected exception " + _id);
            }
          finally
            {
              if (f_os != null)
                try
                  {
                    f_os.close();
                  }
                catch (IOException ex)
                  {
                    throw new RuntimeException("Unexpected exception " +
                                               ex.toString());
                  }
              this._releaseReply(f_is);
            }
        else
          {
            so = this._servant_preinvoke("_set_is_custom", _opsClass);
            if (so != null)
              break;
          }
      }
    // The method returns void, so nothing follows the servant call except the completion report
    // and the release.
    ValueDefOperations servant = (ValueDefOperations) so.servant;
    try
      {
        servant.is_custom(_newValue);
        if (so instanceof ServantObjectExt)
          ((ServantObjectExt) so).normalCompletion();
	    }
	  catch (RuntimeException ex)
		{
		  if (so instanceof ServantObjectExt)
		    ((ServantObjectExt) so).exceptionalCompletion(ex);
		  throw ex;
		}
	  catch (Error ex)
		{
		  if (so instanceof ServantObjectExt)
		    ((ServantObjectExt) so).exceptionalCompletion(ex);
		  throw ex;
		}
    finally
      {
	      _servant_postinvoke(so);
	    }
  }

  /**
   * Create a value box.
   */
  public ValueBoxDef create_value_box(String id, String name, String version,
                                        IDLType original_type)
  {
    // Creates a value box definition that wraps original_type.
    ServantObject so;

    while (true)
      {
        org.omg.CORBA.portable.InputStream f_is = null;
        org.omg.CORBA.portable.OutputStream f_os = null;

        if (!this._is_local())
          try
            {
              try
                {
                  f_os = this._request("create_value_box", true);
                  if (false)
                    throw new ApplicationException(null, null)
                    {
                      /**
                       * Use serialVersionUID for interoperability.
                       */
                      private static final long serialVersionUID = 1L;
                    };

                  f_os.write_string(id);
                  f_os.write_string(name);
                  f_os.write_string(version);

                  // original_type is written as a reference after the three strings.
                  IDLTypeHelper.write(f_os, original_type);
                  f_is = this._invoke(f_os);
                  // ValueBoxDefHelper reads back the reference to the new box definition.
                  return ValueBoxDefHelper.read(f_is);
                }
              catch (RemarshalException ex)
                {
                  continue;
                }
            }
          catch (ApplicationException a_ex)
            {
              String _id = a_ex.getId();
              try
                {
                  a_ex.getInputStream().close();
                }
              catch (IOException ex)
                {
                  throw new RuntimeException("Unexpected exception " +
                                             ex.toString());
                }
              throw new RuntimeException("Unexpected exception " + _id);
            }
          finally
            {
              if (f_os != null)
                try
                  {
                    f_os.close();
                  }
                catch (IOException ex)
                  {
                    throw new RuntimeException("Unexpected exception " +
                                               ex.toString());
                  }
              this._releaseReply(f_is);
            }
        else
          {
            so = this._servant_preinvoke("create_value_box", _opsClass);
            if (so != null)
              break;
          }
      }
    ValueDefOperations servant = (ValueDefOperations) so.servant;
    ValueBoxDef _rv;
    try
      {
        _rv = servant.create_value_box(id, name, version, original_type);
        if (so instanceof ServantObjectExt)
          ((ServantObjectExt) so).normalCompletion();
	    }
	  catch (RuntimeException ex)
		{
		  if (so instanceof ServantObjectExt)
		    ((ServantObjectExt) so).exceptionalCompletion(ex);
		  throw ex;
		}
	  catch (Error ex)
		{
		  if (so instanceof ServantObjectExt)
		    ((ServantObjectExt) so).exceptionalCompletion(ex);
		  throw ex;
		}
    finally
      {
	      _servant_postinvoke(so);
	    }
    return _rv;
  }

  /**
   * Query, if this value is truncatable.
   */
  public boolean is_truncatable()
  {
    // Reads the is_truncatable attribute, the getter paired with is_truncatable(boolean).
    ServantObject so;

    while (true)
      {
        org.omg.CORBA.portable.InputStream f_is = null;
        org.omg.CORBA.portable.OutputStream f_os = null;

        if (!this._is_local())
          try
            {
              try
                {
                  f_os = this._request("_get_is_truncatable", true);
                  if (false)
                    throw new ApplicationException(null, null)
                    {
                      /**
                       * Use serialVersionUID for interoperability.
                       */
                      private static final long serialVersionUID = 1L;
                    };

                  f_is = this._invoke(f_os);
                  // One boolean is read, and it is returned directly from inside the try.
                  return f_is.read_boolean();
                }
              catch (RemarshalException ex)
                {
                  continue;
                }
            }
          catch (ApplicationException a_ex)
            {
              String _id = a_ex.getId();
              try
                {
                  a_ex.getInputStream().close();
                }
              catch (IOException ex)
                {
                  throw new RuntimeException("Unexpected exception " +
                                             ex.toString());
                }
              throw new RuntimeException("Unexpected exception " + _id);
            }
          finally
            {
              if (f_os != null)
                try
                  {
                    f_os.close();
                  }
                catch (IOException ex)
                  {
                    throw new RuntimeException("Unexpected exception " +
                                               ex.toString());
                  }
              this._releaseReply(f_is);
            }
        else
          {
            so = this._servant_preinvoke("_get_is_truncatable", _opsClass);
            if (so != null)
              break;
          }
      }
    ValueDefOperations servant = (ValueDefOperations) so.servant;
    boolean _rv;
    try
      {
        // The servant's boolean is stored so it can be returned after the release.
        _rv = servant.is_truncatable();
        if (so instanceof ServantObjectExt)
          ((ServantObjectExt) so).normalCompletion();
	    }
	  catch (RuntimeException ex)
		{
		  if (so instanceof ServantObjectExt)
		    ((ServantObjectExt) so).exceptionalCompletion(ex);
		  throw ex;
		}
	  catch (Error ex)
		{
		  if (so instanceof ServantObjectExt)
		    ((ServantObjectExt) so).exceptionalCompletion(ex);
		  throw ex;
		}
    finally
      {
	      _servant_postinvoke(so);
	    }
    return _rv;
  }

  /**
   * @see org.omg.CORBA.ValueDefOperations#initializers(org.omg.CORBA.Initializer[])
   */
  public void initializers(Initializer[] value)
  {
    // Writes the initializers attribute. The outer try has only a finally, so a retry's continue
    // from the inner catch still closes out and releases input before the next pass.
    while (true)
      {
        if (!_is_local())
          {
            OutputStream out = null;
            InputStream input = null;

            // The outer try exists only for its finally block, which does the cleanup for every
            // remote pass.
            try
              {
                try
                  {
                    out = _request("_set_initializers", true);

                    // The array is written as one sequence of Initializer structs, count first.
                    org.omg.CORBA.InitializerSeqHelper.write(out, value);
                    input = _invoke(out);
                    return;
                  }
                catch (ApplicationException e)
                  {
                    try
                      {
                        // The RuntimeException built from the id is thrown inside this try, and it
                        // is not an IOException, so it passes the catch below unchanged.
                        String cid = e.getId();
                        e.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + cid);
                      }
                    catch (IOException e2)
                      {
                        throw new RuntimeException("Unexpected exception "+ e2.toString());
                      }
                  }
                catch (RemarshalException e)
                  {
                    continue;
                  }
              }
            finally
              {
                try
                  {
                    if (out != null)
                      out.close();
                  }
                catch (IOException e)
                  {
                    throw new RuntimeException("Unexpected exception "+ e.toString());
                  }
                _releaseReply(input);
              }
          }
        else // local
          {
            ServantObject so = _servant_preinvoke("_set_initializers", _opsClass);
            // A null servant restarts the loop, and the next pass re-tests _is_local().
            if (so == null)
              continue; // Retry
            ValueDefOperations self = (ValueDefOperations) so.servant;
            try
              {
                self.initializers(value);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).normalCompletion();
                return;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error err)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).exceptionalCompletion(err);
                throw err;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * @see org.omg.CORBA.ValueDefOperations#create_attribute(java.lang.String, java.lang.String, java.lang.String, org.omg.CORBA.IDLType, org.omg.CORBA.AttributeMode)
   */
  public AttributeDef create_attribute(String id, String name, String version, IDLType type, AttributeMode mode)
  {
    // Creates an attribute definition. The remote and local branches share one while loop.
    while (true)
      {
        if (!_is_local())
          {
            OutputStream out = null;
            InputStream input = null;

            try
              {
                try
                  {
                    out = _request("create_attribute", true);

                    out.write_string(id);
                    out.write_string(name);
                    out.write_string(version);
                    org.omg.CORBA.IDLTypeHelper.write(out, type);
                    // The mode goes out last, after the type reference, through
                    // AttributeModeHelper.
                    org.omg.CORBA.AttributeModeHelper.write(out, mode);
                    input = _invoke(out);
                    AttributeDef ret = org.omg.CORBA.AttributeDefHelper.read(input);
                    return ret;
                  }
                catch (ApplicationException e)
                  {
                    try
                      {
                        String cid = e.getId();
                        e.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + cid);
                      }
                    catch (IOException e2)
                      {
                        throw new RuntimeException("Unexpected exception "+ e2.toString());
                      }
                  }
                catch (RemarshalException e)
                  {
                    continue;
                  }
              }
            finally
              {
                try
                  {
                    if (out != null)
                      out.close();
                  }
                catch (IOException e)
                  {
                    throw new RuntimeException("Unexpected exception "+ e.toString());
                  }
                _releaseReply(input);
              }
          }
        else // local
          {
            // The local path uses the same operation name as the remote one.
            ServantObject so = _servant_preinvoke("create_attribute", _opsClass);
            if (so == null)
              continue; // Retry
            ValueDefOperations self = (ValueDefOperations) so.servant;
            try
              {
                AttributeDef ret = self.create_attribute(id, name, version, type, mode);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).normalCompletion();
                return ret;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error err)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).exceptionalCompletion(err);
                throw err;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * @see org.omg.CORBA.ValueDefOperations#create_union(java.lang.String, java.lang.String, java.lang.String, org.omg.CORBA.IDLType, org.omg.CORBA.UnionMember[])
   */
  public UnionDef create_union(String id, String name, String version, IDLType discriminator_type, UnionMember[] members)
  {
    // Creates a union definition from a discriminator type and a member list.
    while (true)
      {
        if (!_is_local())
          {
            OutputStream out = null;
            InputStream input = null;

            try
              {
                try
                  {
                    out = _request("create_union", true);

                    out.write_string(id);
                    out.write_string(name);
                    out.write_string(version);
                    // The discriminator type is written before the members, which is the order the
                    // receiver reads them.
                    org.omg.CORBA.IDLTypeHelper.write(out, discriminator_type);
                    // UnionMemberSeqHelper writes the count and then each member.
                    org.omg.CORBA.UnionMemberSeqHelper.write(out, members);
                    input = _invoke(out);
                    UnionDef ret = org.omg.CORBA.UnionDefHelper.read(input);
                    return ret;
                  }
                catch (ApplicationException e)
                  {
                    try
                      {
                        String cid = e.getId();
                        e.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + cid);
                      }
                    catch (IOException e2)
                      {
                        throw new RuntimeException("Unexpected exception "+ e2.toString());
                      }
                  }
                catch (RemarshalException e)
                  {
                    continue;
                  }
              }
            finally
              {
                try
                  {
                    if (out != null)
                      out.close();
                  }
                catch (IOException e)
                  {
                    throw new RuntimeException("Unexpected exception "+ e.toString());
                  }
                _releaseReply(input);
              }
          }
        else // local
          {
            ServantObject so = _servant_preinvoke("create_union", _opsClass);
            if (so == null)
              continue; // Retry
            ValueDefOperations self = (ValueDefOperations) so.servant;
            try
              {
                UnionDef ret = self.create_union(id, name, version, discriminator_type, members);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).normalCompletion();
                return ret;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error err)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).exceptionalCompletion(err);
                throw err;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * @see org.omg.CORBA.ValueDefOperations#create_exception(java.lang.String, java.lang.String, java.lang.String, org.omg.CORBA.StructMember[])
   */
  public ExceptionDef create_exception(String id, String name, String version, StructMember[] members)
  {
    // Creates an exception definition whose members use the same StructMember type as
    // create_struct.
    while (true)
      {
        if (!_is_local())
          {
            OutputStream out = null;
            InputStream input = null;

            try
              {
                try
                  {
                    out = _request("create_exception", true);

                    out.write_string(id);
                    out.write_string(name);
                    out.write_string(version);
                    // The member list is written as a sequence after the three strings.
                    org.omg.CORBA.StructMemberSeqHelper.write(out, members);
                    input = _invoke(out);
                    ExceptionDef ret = org.omg.CORBA.ExceptionDefHelper.read(input);
                    return ret;
                  }
                catch (ApplicationException e)
                  {
                    try
                      {
                        String cid = e.getId();
                        e.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + cid);
                      }
                    catch (IOException e2)
                      {
                        throw new RuntimeException("Unexpected exception "+ e2.toString());
                      }
                  }
                catch (RemarshalException e)
                  {
                    continue;
                  }
              }
            finally
              {
                try
                  {
                    if (out != null)
                      out.close();
                  }
                catch (IOException e)
                  {
                    throw new RuntimeException("Unexpected exception "+ e.toString());
                  }
                _releaseReply(input);
              }
          }
        else // local
          {
            ServantObject so = _servant_preinvoke("create_exception", _opsClass);
            if (so == null)
              continue; // Retry
            ValueDefOperations self = (ValueDefOperations) so.servant;
            try
              {
                ExceptionDef ret = self.create_exception(id, name, version, members);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).normalCompletion();
                return ret;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error err)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).exceptionalCompletion(err);
                throw err;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * @see org.omg.CORBA.ValueDefOperations#name()
   */
  public String name()
  {
    // Reads the name attribute through _get_name, the getter paired with name(String).
    while (true)
      {
        if (!_is_local())
          {
            OutputStream out = null;
            InputStream input = null;

            try
              {
                try
                  {
                    out = _request("_get_name", true);

                    input = _invoke(out);
                    // The reply holds exactly one string.
                    String ret = input.read_string();
                    return ret;
                  }
                catch (ApplicationException e)
                  {
                    try
                      {
                        String cid = e.getId();
                        e.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + cid);
                      }
                    catch (IOException e2)
                      {
                        throw new RuntimeException("Unexpected exception "+ e2.toString());
                      }
                  }
                catch (RemarshalException e)
                  {
                    continue;
                  }
              }
            finally
              {
                try
                  {
                    if (out != null)
                      out.close();
                  }
                catch (IOException e)
                  {
                    throw new RuntimeException("Unexpected exception "+ e.toString());
                  }
                _releaseReply(input);
              }
          }
        else // local
          {
            ServantObject so = _servant_preinvoke("_get_name", _opsClass);
            if (so == null)
              continue; // Retry
            ValueDefOperations self = (ValueDefOperations) so.servant;
            try
              {
                String ret = self.name();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).normalCompletion();
                return ret;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error err)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).exceptionalCompletion(err);
                throw err;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * @see org.omg.CORBA.ValueDefOperations#supported_interfaces()
   */
  public InterfaceDef[] supported_interfaces()
  {
    // Reads the supported_interfaces attribute, the getter paired with
    // supported_interfaces(InterfaceDef[]).
    while (true)
      {
        if (!_is_local())
          {
            OutputStream out = null;
            InputStream input = null;

            try
              {
                try
                  {
                    out = _request("_get_supported_interfaces", true);

                    input = _invoke(out);
                    // The helper decodes a count followed by that many InterfaceDef references.
                    InterfaceDef[] ret = org.omg.CORBA.InterfaceDefSeqHelper.read(input);
                    return ret;
                  }
                catch (ApplicationException e)
                  {
                    try
                      {
                        String cid = e.getId();
                        e.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + cid);
                      }
                    catch (IOException e2)
                      {
                        throw new RuntimeException("Unexpected exception "+ e2.toString());
                      }
                  }
                catch (RemarshalException e)
                  {
                    continue;
                  }
              }
            finally
              {
                try
                  {
                    if (out != null)
                      out.close();
                  }
                catch (IOException e)
                  {
                    throw new RuntimeException("Unexpected exception "+ e.toString());
                  }
                _releaseReply(input);
              }
          }
        else // local
          {
            ServantObject so = _servant_preinvoke("_get_supported_interfaces", _opsClass);
            if (so == null)
              continue; // Retry
            ValueDefOperations self = (ValueDefOperations) so.servant;
            try
              {
                InterfaceDef[] ret = self.supported_interfaces();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).normalCompletion();
                return ret;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error err)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).exceptionalCompletion(err);
                throw err;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          }
      }
  }

    /**
     * Has no loop. A missing servant and a RemarshalException are both handled by calling
     * describe_value again, which tests _is_local() from the start.
     */
    @Override
    public FullValueDescription describe_value() {
        // Locality is read once per call. Any retry happens in a new call, which reads it again.
        boolean local = this._is_local();
        if (local) {
            ServantObject so = this._servant_preinvoke("describe_value", _opsClass);
            if (so == null) {
                // With no servant the method re-enters itself and returns that call's result.
                return this.describe_value();
            } else {
                try {
                    ValueDefOperations target = (ValueDefOperations) so.servant;
                    FullValueDescription result = target.describe_value();
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).normalCompletion();
                    }

                    return result;
                } catch (RuntimeException cause) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(cause);
                    }

                    throw cause;
                } catch (Error cause) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(cause);
                    }

                    throw cause;
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        } else {
            InputStream input = null;
            OutputStream output = null;

            // fail holds the caught ApplicationException only for the two statements that read its
            // id and close its stream.
            ApplicationException fail;
            try {
                output = this._request("describe_value", true);
                input = this._invoke(output);
                // FullValueDescriptionHelper reads the whole description struct in one call.
                FullValueDescription _returnValue = FullValueDescriptionHelper.read(input);
                return _returnValue;
            } catch (ApplicationException cause) {
                fail = cause;
                String _id = fail.getId();
                try {
                    fail.getInputStream().close();
                } catch (IOException ioException) {
                    throw new RuntimeException("Unexpected exception " + ioException.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } catch (RemarshalException ignored) {
                // retried below, once the streams are released
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ioException) {
                        throw new RuntimeException("Unexpected exception " + ioException.toString());
                    }
                }

                this._releaseReply(input);
            }

            // Reached only after a RemarshalException, because every other path returns or throws
            // inside the try. The finally block has already closed output and released input, so
            // the new call starts with fresh streams, and repeated remarshals nest one call per
            // retry.
            return this.describe_value();
        }
    }

    /**
     * Creates an interface definition. It is built like describe_value, with recursion in place of
     * a loop.
     */
    @Override
    public InterfaceDef create_interface(String id, String name, String version, InterfaceDef[] baseInterfaces) {
        boolean local = this._is_local();
        if (local) {
            ServantObject so = this._servant_preinvoke("create_interface", _opsClass);
            if (so == null) {
                // A null servant re-enters the method with the same four arguments.
                return this.create_interface(id, name, version, baseInterfaces);
            } else {
                try {
                    ValueDefOperations target = (ValueDefOperations) so.servant;
                    InterfaceDef result = target.create_interface(id, name, version, baseInterfaces);
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).normalCompletion();
                    }

                    return result;
                } catch (RuntimeException cause) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(cause);
                    }

                    throw cause;
                } catch (Error cause) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(cause);
                    }

                    throw cause;
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        } else {
            InputStream input = null;
            OutputStream output = null;

            ApplicationException fail;
            try {
                output = this._request("create_interface", true);
                output.write_string(id);
                output.write_string(name);
                output.write_string(version);
                // baseInterfaces is written as one InterfaceDef sequence after the three strings.
                InterfaceDefSeqHelper.write(output, baseInterfaces);
                input = this._invoke(output);
                InterfaceDef _returnValue = InterfaceDefHelper.read(input);
                return _returnValue;
            } catch (ApplicationException cause) {
                fail = cause;
                String _id = fail.getId();
                try {
                    fail.getInputStream().close();
                } catch (IOException ioException) {
                    throw new RuntimeException("Unexpected exception " + ioException.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } catch (RemarshalException ignored) {
                // retried below, once the streams are released
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ioException) {
                        throw new RuntimeException("Unexpected exception " + ioException.toString());
                    }
                }

                this._releaseReply(input);
            }

            // Runs only after a remarshal, once cleanup is done. The repeated call re-tests
            // locality and returns its result.
            return this.create_interface(id, name, version, baseInterfaces);
        }
    }

    /**
     * Writes the is_abstract attribute through _set_is_abstract, using recursion for retries.
     */
    @Override
    public void is_abstract(boolean is_abstract) {
        boolean local = this._is_local();
        if (local) {
            ServantObject so = this._servant_preinvoke("_set_is_abstract", _opsClass);
            if (so == null) {
                // The recursive call does the work when no servant is available. This frame then
                // ends, because the setter has no result.
                this.is_abstract(is_abstract);
            } else {
                try {
                    ValueDefOperations target = (ValueDefOperations) so.servant;
                    target.is_abstract(is_abstract);
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).normalCompletion();
                    }
                } catch (RuntimeException cause) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(cause);
                    }

                    throw cause;
                } catch (Error cause) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(cause);
                    }

                    throw cause;
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        } else {
            InputStream input = null;
            OutputStream output = null;

            ApplicationException fail;
            try {
                output = this._request("_set_is_abstract", true);
                output.write_boolean(is_abstract);
                input = this._invoke(output);
                return;
            } catch (ApplicationException cause) {
                fail = cause;
                String _id = fail.getId();
                try {
                    fail.getInputStream().close();
                } catch (IOException ioException) {
                    throw new RuntimeException("Unexpected exception " + ioException.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } catch (RemarshalException ignored) {
                // retried below, once the streams are released
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ioException) {
                        throw new RuntimeException("Unexpected exception " + ioException.toString());
                    }
                }

                this._releaseReply(input);
            }

            // Reached only after a RemarshalException. The repeated call sends the flag again in a
            // fresh request.
            this.is_abstract(is_abstract);
        }
    }

    /**
     * Creates a native definition from three strings, using the same recursive retry scheme.
     */
    @Override
    public NativeDef create_native(String id, String name, String version) {
        boolean local = this._is_local();
        if (local) {
            ServantObject so = this._servant_preinvoke("create_native", _opsClass);
            if (so == null) {
                return this.create_native(id, name, version);
            } else {
                try {
                    ValueDefOperations target = (ValueDefOperations) so.servant;
                    NativeDef result = target.create_native(id, name, version);
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).normalCompletion();
                    }

                    return result;
                } catch (RuntimeException cause) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(cause);
                    }

                    throw cause;
                } catch (Error cause) {
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).exceptionalCompletion(cause);
                    }

                    throw cause;
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        } else {
            InputStream input = null;
            OutputStream output = null;

            ApplicationException fail;
            try {
                // The three strings are written in parameter order after the request is opened.
                output = this._request("create_native", true);
                output.write_string(id);
                output.write_string(name);
                output.write_string(version);
                input = this._invoke(output);
                NativeDef _returnValue = NativeDefHelper.read(input);
                return _returnValue;
            } catch (ApplicationException cause) {
                fail = cause;
                String _id = fail.getId();
                try {
                    fail.getInputStream().close();
                } catch (IOException ioException) {
                    throw new RuntimeException("Unexpected exception " + ioException.toString());
                }
                throw new RuntimeException("Unexpected exception " + _id);
            } catch (RemarshalException ignored) {
                // retried below, once the streams are released
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ioException) {
                        throw new RuntimeException("Unexpected exception " + ioException.toString());
                    }
                }

                this._releaseReply(input);
            }

            // Only a remarshal leads here. The new call may take either path, depending on
            // _is_local().
            return this.create_native(id, name, version);
        }
    }

	/**
	 * Throws any Throwable, checked or not, without wrapping it. The cast to T is erased at run
	 * time, and at callers T is inferred as RuntimeException, so no throws clause is needed.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(final Throwable ex) throws T
	{
		// The method never returns normally. Its RuntimeException return type lets callers write
		// throw rethrow$(t), which tells the compiler that path ends there.
		throw (T) ex;
	}
}
