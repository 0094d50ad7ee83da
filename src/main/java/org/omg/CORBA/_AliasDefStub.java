/*
 * Implements the AliasDef interface as a client stub that carries each AliasDef call (every method
 * except _ids) either across the ORB or straight to a servant in the same process. Each method
 * runs a loop. When _is_local() is false, it marshals the arguments into a request stream, invokes
 * it and unmarshals the reply. When it is true, it obtains the servant through _servant_preinvoke,
 * calls it directly and pairs that with _servant_postinvoke. A RemarshalException or a null
 * servant sends control back to the top of the loop for another attempt, an ApplicationException
 * becomes a RuntimeException, and anything thrown leaves through rethrow unchanged.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * The stub for AliasDef, calling either the remote object or the local servant.
 */
public class _AliasDefStub
  extends org.omg.CORBA.portable.ObjectImpl
  implements org.omg.CORBA.AliasDef
{
  /**
   * This value only matters when a stub is serialized; changing it makes stubs serialized with the
   * old value fail to deserialize.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The implemented operations.
   */
  public static final Class _opsClass = AliasDefOperations.class;

  /**
   * The interface ids, the class implements.
   */
  private String[] ids =
    new String[]{ "IDL:omg.org/CORBA/AliasDef:1.0",
    "IDL:omg.org/CORBA/Contained:1.0", "IDL:omg.org/CORBA/IDLType:1.0",
    "IDL:omg.org/CORBA/TypedefDef:1.0", "IDL:omg.org/CORBA/IRObject:1.0"
    };

  /**
   * Return the array, containing the implemented interface id's.
   */
  public String[] _ids()
  {
    // Returns the field itself rather than a copy, so a caller that writes into the array changes
    // the ids this stub reports afterwards. The first entry is AliasDef itself, followed by the
    // other interface ids the stub also answers to.
    return ids;
  }

  /**
   * Reads the attribute value.
   *
   * @return The read attribute value.
   */
  public org.omg.CORBA.DefinitionKind def_kind()
  {
    // Declared outside the loop and assigned only in the ApplicationException handler, where it
    // holds the caught exception while its id is read and its stream is closed.
    ApplicationException _exc;

    // This outer try exists so that the catch at its end can pass any Throwable out through
    // rethrow; RuntimeExceptions and Errors raised below, including the ones built in the
    // handlers, leave the method unchanged.
    try
      {
        // Each pass makes one attempt, and the only ways out are return or throw. A
        // RemarshalException or a null servant starts a new pass, and because the locality test is
        // repeated on each pass, a call that could not be served locally may go remote on the next
        // one.
        while (true)
          {
            // _is_local() asks the delegate whether the servant is in this process; false means
            // the call must travel as a request through the ORB.
            if (!_is_local())
              {
                // Both streams start as null so the finally block can tell whether a request was
                // created, and can release whatever reply, if any, was received.
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // _request creates the outgoing stream for the named operation, and true asks
                    // for a reply; reading the def_kind attribute travels as the operation
                    // _get_def_kind. The getter has no arguments, so nothing is written before
                    // invoking.
                    _output = _request("_get_def_kind", true);
                    // _invoke sends the request and returns the reply stream. It throws
                    // RemarshalException when the request has to be built and sent again, and
                    // ApplicationException when the reply carries a user exception instead of a
                    // result.
                    _input = _invoke(_output);

                    // DefinitionKindHelper decodes the enum value from the reply body; the type
                    // read here must match what the server wrote, or the stream is misread.
                    org.omg.CORBA.DefinitionKind _result =
                      org.omg.CORBA.DefinitionKindHelper.read(_input);
                    return _result;
                  }
                catch (final RemarshalException _exx)
                  {
                    // Java runs the finally block below even on continue, so the old output stream
                    // is closed and the old reply released before the next pass builds a fresh
                    // request.
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    // def_kind declares no user exceptions, so this stub has nothing to map an
                    // ApplicationException onto; it is turned into a RuntimeException whose
                    // message is Unexpected exception followed by the exception's repository id.
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        // The stream holding the exception body is closed before throwing. If
                        // closing fails, that failure becomes its own RuntimeException, and the
                        // id-based one is then never thrown.
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    // _output stays null if _request itself threw, and the close is skipped then.
                    // If close throws, the RuntimeException raised here takes the place of the
                    // value or exception the try block was producing.
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    // Runs on every exit from a remote pass, whether it succeeded, retried or
                    // failed; _input is still null when _invoke did not return, and it is passed
                    // to _releaseReply as it is.
                    _releaseReply(_input);
                  }
              }
            else
              {
                // _servant_preinvoke takes the operation name and _opsClass, the type the servant
                // must implement; a non-null result wraps the servant to call directly, without
                // marshalling.
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_get_def_kind", _opsClass);
                // A null result means the servant cannot be used locally for this call; the loop
                // goes round and checks _is_local() again instead of failing.
                if (_so == null)
                  continue;

                // The servant field is cast to the operations interface, the same type that was
                // named to preinvoke through _opsClass.
                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // The value comes from the servant's own def_kind(), with no stream in
                    // between.
                    final org.omg.CORBA.DefinitionKind _result =
                      _self.def_kind();
                    // Only the ServantObjectExt form of the handle can be told how the call ended;
                    // a plain ServantObject receives no completion notice, only the postinvoke in
                    // the finally block.
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return _result;
                  }
                catch (final RuntimeException ex)
                  {
                    // Reports the failure to the handle, then rethrows the servant's own
                    // exception, so the caller sees the same exception as the servant threw.
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    // Errors are reported and rethrown in the same way as RuntimeExceptions.
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    // Every non-null preinvoke gets exactly one postinvoke, whether the call
                    // returned or threw; the null case continued before this try was entered, so
                    // postinvoke is never handed null.
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        // rethrow passes the Throwable on unchanged. The throw in front of the call tells the
        // compiler that the method ends here, so no return statement is needed after the catch.
        throw rethrow(ex);
      }
  }

  /**
   * Reads the attribute value.
   *
   * @return The read attribute value.
   */
  public TypeCode type()
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // The type attribute is read as the operation _get_type, with no arguments.
                    _output = _request("_get_type", true);
                    _input = _invoke(_output);
                    // A TypeCode has its own primitive read method on the stream, so no helper
                    // class is needed, unlike the enum and object reference attributes.
                    TypeCode _result = _input.read_TypeCode();
                    return _result;
                  }
                catch (final RemarshalException _exx)
                  {
                    // Nothing was written into the request, so building it again on the next pass
                    // repeats exactly the same call.
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    // The id kept in the message is the only detail of the application exception
                    // that reaches the caller; its body is discarded with the closed stream.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    // Releasing the reply here also covers the retry path, since continue passes
                    // through this finally.
                    _releaseReply(_input);
                  }
              }
            else
              {
                // The local path uses the same operation name, _get_type, as the remote request,
                // so the ORB sees one name for the call either way.
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_get_type", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // The TypeCode object the servant returns goes back to the caller unchanged.
                    final TypeCode _result = _self.type();
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return _result;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Reads the attribute value.
   *
   * @return The read attribute value.
   */
  public String absolute_name()
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // absolute_name is fetched as _get_absolute_name; the reply body is a single
                    // string, read back with read_string.
                    _output = _request("_get_absolute_name", true);
                    _input = _invoke(_output);
                    String _result = _input.read_string();
                    return _result;
                  }
                catch (final RemarshalException _exx)
                  {
                    // A remarshal here resends the same argument-free request.
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                // The local attempt is made only while _is_local() is true; after a null handle
                // the next pass may take the remote branch instead.
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_get_absolute_name", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // The servant's absolute_name() result is returned as it is, and the
                    // postinvoke in the finally block still runs after the return.
                    final String _result = _self.absolute_name();
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return _result;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Reads the attribute value.
   *
   * @return The read attribute value.
   */
  public String id()
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // The id getter and the id(String) setter below share an attribute name but
                    // travel as two different operations, _get_id and _set_id.
                    _output = _request("_get_id", true);
                    _input = _invoke(_output);
                    // The repository id comes back as one string; an ApplicationException never
                    // reaches this line because _invoke throws it first.
                    String _result = _input.read_string();
                    return _result;
                  }
                catch (final RemarshalException _exx)
                  {
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_get_id", _opsClass);
                // Until a usable handle is obtained, the servant is not touched and nothing has
                // been read.
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // The id string is taken straight from the servant.
                    final String _result = _self.id();
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return _result;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Writes the attribute value.
   *
   * @param value The new attribute value.
   */
  public void id(final String value)
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // Writing the id attribute is sent as _set_id with a reply expected, so the
                    // call returns only after the server has answered.
                    _output = _request("_set_id", true);
                    // The new value is the only argument and is marshalled as a string right after
                    // the request header; on a retry it is written again into a new stream.
                    _output.write_string(value);
                    // A setter's reply carries no result, so _input is never read; it is kept only
                    // so the finally block can release it.
                    _input = _invoke(_output);

                    return;
                  }
                catch (final RemarshalException _exx)
                  {
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_set_id", _opsClass);
                // The new value is handed to the servant only once a usable handle exists; a null
                // handle sends the call round the loop with the value still unused.
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // Locally the same String reference is passed to the servant, since no
                    // marshalling happens on this path.
                    _self.id(value);
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return;
                  }
                catch (final RuntimeException ex)
                  {
                    // A setter that fails on the servant side is reported with
                    // exceptionalCompletion, so it is never also reported as a normal completion.
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Reads the attribute value.
   *
   * @return The read attribute value.
   */
  public Repository containing_repository()
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // containing_repository travels as _get_containing_repository, and its result
                    // is an object reference.
                    _output =
                      _request("_get_containing_repository", true);
                    _input = _invoke(_output);

                    // RepositoryHelper decodes the reference in the reply into a Repository.
                    org.omg.CORBA.Repository _result =
                      org.omg.CORBA.RepositoryHelper.read(_input);
                    return _result;
                  }
                catch (final RemarshalException _exx)
                  {
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                // The operation name given to preinvoke matches the remote request name,
                // _get_containing_repository.
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_get_containing_repository", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // The Repository comes straight from the servant's containing_repository()
                    // call.
                    final org.omg.CORBA.Repository _result =
                      _self.containing_repository();
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return _result;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Calls destroy. As a plain operation it is sent under its own name, not with a _get_ or _set_
   * prefix, and it writes no arguments and reads no result.
   */
  public void destroy()
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // true still asks for a reply even though there is no result, so the call
                    // waits for the server's answer and any exception in that reply reaches the
                    // caller.
                    _output = _request("destroy", true);
                    _input = _invoke(_output);

                    // Returning from inside the try still runs the finally block, which closes the
                    // request and releases the empty reply.
                    return;
                  }
                catch (final RemarshalException _exx)
                  {
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("destroy", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // The local path calls the servant's destroy directly; no request or reply
                    // stream exists on this branch.
                    _self.destroy();
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Reads the attribute value.
   *
   * @return The read attribute value.
   */
  public Container defined_in()
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // defined_in travels as _get_defined_in and returns a Container reference.
                    _output = _request("_get_defined_in", true);
                    _input = _invoke(_output);

                    // ContainerHelper decodes the reference from the reply; the same helper writes
                    // a Container argument in move below.
                    org.omg.CORBA.Container _result =
                      org.omg.CORBA.ContainerHelper.read(_input);
                    return _result;
                  }
                catch (final RemarshalException _exx)
                  {
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_get_defined_in", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // The Container comes straight from the servant.
                    final org.omg.CORBA.Container _result =
                      _self.defined_in();
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return _result;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Calls move with three arguments. The remote path and the local path both pass them in the
   * order container, newName, newVersion.
   */
  public void move(final org.omg.CORBA.Container container,
                   final String newName, final String newVersion)
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    _output = _request("move", true);
                    // Arguments are written in declaration order, with the container reference
                    // first, then the two strings; the server reads them in this order, so
                    // reordering these writes would mix the values up.
                    org.omg.CORBA.ContainerHelper.write(_output, container);
                    _output.write_string(newName);
                    _output.write_string(newVersion);
                    // No result comes back, so the reply is only received here and released later
                    // in the finally block.
                    _input = _invoke(_output);

                    return;
                  }
                catch (final RemarshalException _exx)
                  {
                    // On a retry all three arguments are marshalled again into a new stream,
                    // because the old one was closed by the finally block.
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("move", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // Locally the three values go straight to the servant's move, unmarshalled.
                    _self.move(container, newName, newVersion);
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Reads the attribute value.
   *
   * @return The read attribute value.
   */
  public String name()
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // name travels as _get_name and returns a single string.
                    _output = _request("_get_name", true);
                    _input = _invoke(_output);
                    String _result = _input.read_string();
                    return _result;
                  }
                catch (final RemarshalException _exx)
                  {
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_get_name", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // The name comes straight from the servant's name() call.
                    final String _result = _self.name();
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return _result;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Writes the attribute value.
   *
   * @param value The new attribute value.
   */
  public void name(final String value)
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // The name setter travels as _set_name, with a reply expected.
                    _output = _request("_set_name", true);
                    // The new name is the single string argument.
                    _output.write_string(value);
                    _input = _invoke(_output);

                    return;
                  }
                catch (final RemarshalException _exx)
                  {
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_set_name", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // The value reaches the servant as the same String reference.
                    _self.name(value);
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Reads the attribute value.
   *
   * @return The read attribute value.
   */
  public String version()
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // version travels as _get_version, and its reply is read as one string.
                    _output = _request("_get_version", true);
                    _input = _invoke(_output);
                    String _result = _input.read_string();
                    return _result;
                  }
                catch (final RemarshalException _exx)
                  {
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_get_version", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // The version comes straight from the servant.
                    final String _result = _self.version();
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return _result;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Reads the attribute value.
   *
   * @return The read attribute value.
   */
  public org.omg.CORBA.IDLType original_type_def()
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // original_type_def travels as _get_original_type_def and returns an IDLType
                    // reference.
                    _output =
                      _request("_get_original_type_def", true);
                    _input = _invoke(_output);

                    // IDLTypeHelper decodes that reference; the setter further down writes one
                    // with the same helper.
                    org.omg.CORBA.IDLType _result =
                      org.omg.CORBA.IDLTypeHelper.read(_input);
                    return _result;
                  }
                catch (final RemarshalException _exx)
                  {
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_get_original_type_def", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // The IDLType comes straight from the servant.
                    final org.omg.CORBA.IDLType _result =
                      _self.original_type_def();
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return _result;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Calls describe and returns the Description struct for this definition.
   */
  public org.omg.CORBA.ContainedPackage.Description describe()
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    // describe is a plain operation with no arguments, so it is sent under its own
                    // name and the request body stays empty.
                    _output = _request("describe", true);
                    _input = _invoke(_output);

                    // DescriptionHelper decodes the whole Description struct from the reply in one
                    // call.
                    org.omg.CORBA.ContainedPackage.Description _result =
                      org.omg.CORBA.ContainedPackage.DescriptionHelper
                                                    .read(_input);
                    return _result;
                  }
                catch (final RemarshalException _exx)
                  {
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("describe", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // Locally the Description object comes straight from the servant's describe().
                    final org.omg.CORBA.ContainedPackage.Description _result =
                      _self.describe();
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return _result;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Sets the version attribute. The request is _set_version, and the new value is its only string
   * argument.
   */
  public void version(final String value)
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    _output = _request("_set_version", true);
                    // The value is written right after the request header, as in the other string
                    // setters.
                    _output.write_string(value);
                    // The reply carries no result; _input is kept only so the finally block can
                    // release it.
                    _input = _invoke(_output);

                    return;
                  }
                catch (final RemarshalException _exx)
                  {
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_set_version", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // The new version is passed straight to the servant.
                    _self.version(value);
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Sets original_type_def. The parameter has the same name as the method, and the request travels
   * as _set_original_type_def.
   */
  public void original_type_def(final org.omg.CORBA.IDLType original_type_def)
  {
    ApplicationException _exc;

    try
      {
        while (true)
          {
            if (!_is_local())
              {
                org.omg.CORBA.portable.InputStream _input = null;

                org.omg.CORBA.portable.OutputStream _output = null;

                try
                  {
                    _output = _request("_set_original_type_def", true);
                    // The IDLType argument is marshalled through IDLTypeHelper as the single value
                    // in the request body.
                    org.omg.CORBA.IDLTypeHelper.write(_output,
                                                      original_type_def);
                    _input = _invoke(_output);

                    return;
                  }
                catch (final RemarshalException _exx)
                  {
                    // On a retry the IDLType argument is written again into a freshly created
                    // stream.
                    continue;
                  }
                catch (final ApplicationException _ex)
                  {
                    _exc = _ex;
                    String _id = _exc.getId();
                    try
                      {
                        _exc.getInputStream().close();
                      }
                    catch (final java.io.IOException _ex2)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + _ex2.toString());
                      }

                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    if (_output != null)
                      try
                        {
                          _output.close();
                        }
                      catch (final java.io.IOException _ex)
                        {
                          throw new RuntimeException("Unexpected exception "
                                                     + _ex.toString());
                        }
                    _releaseReply(_input);
                  }
              }
            else
              {
                final org.omg.CORBA.portable.ServantObject _so =
                  _servant_preinvoke("_set_original_type_def", _opsClass);
                if (_so == null)
                  continue;

                final AliasDefOperations _self =
                  (AliasDefOperations) _so.servant;
                try
                  {
                    // Inside this method the bare name refers to the parameter, so the servant
                    // receives the new IDLType given by the caller.
                    _self.original_type_def(original_type_def);
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).normalCompletion();
                    return;
                  }
                catch (final RuntimeException ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                catch (final Error ex)
                  {
                    if (_so instanceof ServantObjectExt)
                      ((ServantObjectExt) _so).exceptionalCompletion(ex);
                    throw ex;
                  }
                finally
                  {
                    _servant_postinvoke(_so);
                  }
              }
          }
      }
    catch (final Throwable ex)
      {
        throw rethrow(ex);
      }
  }

  /**
   * Rethrows any throwable without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable ex)
    throws T
  {
    // The cast to T is unchecked and erased, so nothing is checked at run time and ex is thrown as
    // it is, even when it is a checked exception. At each call site of the form throw rethrow(ex),
    // T is inferred as RuntimeException, so callers need no throws clause. The RuntimeException
    // return type is never produced; it only allows the throw rethrow(ex) form.
    throw (T) ex;
  }
}
