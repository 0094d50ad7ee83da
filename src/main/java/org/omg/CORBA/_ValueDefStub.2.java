package org.omg.CORBA;

import java.io.IOException;
import org.omg.CORBA.ContainerPackage.Description;
import org.omg.CORBA.ContainerPackage.DescriptionSeqHelper;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Client stub for ValueDef. Each operation either sends a GIOP request or, for a colocated object,
 * calls the servant in-process.
 */
public class _ValueDefStub
    extends ObjectImpl
    implements ValueDef
{
  /**
   * Operations interface that local servants are called through.
   */
  public static final Class _opsClass = ValueDefOperations.class;

  /**
   * Reads the initializers attribute. The remote operation name "_get_initializers" follows the
   * IDL rule for attribute getters, which is to prefix the attribute name with "_get_".
   */
  public Initializer[] initializers ()
  {
    try
      {
        ServantObject _so;
        // Loop until one path finishes: a remote call that returns, or a local servant that is
        // obtained. A RemarshalException sends control back here, so the request is rebuilt from
        // scratch and sent again.
        while (true)
          {
            if (!_is_local ())
              {
                InputStream _in = null;
                OutputStream _out = null;

                try
                  {
                    // true means a reply is expected, so _invoke blocks until the result or an
                    // exception arrives.
                    _out = _request ("_get_initializers", true);
                    _in = _invoke (_out);
                    return InitializerSeqHelper.read (_in);
                  }
                catch (RemarshalException _remarshal)
                  {
                    // The call will be repeated.
                    continue;
                  }
                catch (ApplicationException _exception)
                  {
                    // ValueDefOperations declares no user exceptions, so any ApplicationException
                    // is unexpected. Only its repository id is kept for the message.
                    String _exception_id = _exception.getId ();
                    try
                      {
                        // The reply stream must be closed before the RuntimeException is thrown.
                        // Otherwise it stays open, because the finally block only releases _in,
                        // which is still null here.
                        _exception.getInputStream ().close ();
                      }
                    catch (IOException _closeException)
                      {
                        // A failure while closing hides the original exception id. Only the
                        // IOException text is reported.
                        throw new RuntimeException ("Unexpected exception " +
                                                    _closeException.toString());
                      }
                    // The repository id is placed in the message so the caller can tell which
                    // undeclared exception arrived.
                    throw new RuntimeException ("Unexpected exception " + _exception_id);
                  }
                finally
                  {
                    // This runs on every exit, including a successful return. _out is null only if
                    // _request itself threw.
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
                    // _in is still null when _invoke did not return normally. In that case null is
                    // passed to _releaseReply.
                    _releaseReply (_in);
                  }
              }
            // Reached only when the object is local. If preinvoke gives no servant, the loop runs
            // again and re-checks _is_local, so the call may still go out remotely.
            _so = _servant_preinvoke ("_get_initializers", _opsClass);
            if (_so != null)
              break;
          }
        Initializer[] _result;
        try
          {
            // The local servant is called directly through the operations interface, so no
            // marshalling takes place. Arguments and results are passed as they are, not as copies
            // made by a stream.
            _result = ((ValueDefOperations) _so.servant).initializers();
            // Only ServantObjectExt receives completion notices. A plain ServantObject learns of
            // the outcome only through _servant_postinvoke.
            if (_so instanceof ServantObjectExt)
              ((ServantObjectExt) _so).normalCompletion();
          }
        catch (RuntimeException _ex)
          {
            // The servant is told of the failure before the throwable propagates. Checked
            // exceptions cannot arise from the operation, so only RuntimeException and Error are
            // caught.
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
            // Always paired with the successful preinvoke above, whether the servant call returned
            // or threw.
            _servant_postinvoke (_so);
          }
        return _result;
      }
    catch (Throwable _exception)
      {
        // Every throwable, including those thrown deliberately above, goes through rethrow$, and
        // the method ends with whatever it throws.
        throw rethrow$(_exception);
      }
  }
  /**
   * Creates a struct definition inside this value definition. Both the remote and local paths take
   * the same four arguments.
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
                    // The arguments must be written in IDL parameter order: id, name, version,
                    // then members. The server reads them back in that same sequence.
                    _out = _request ("create_struct", true);
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    StructMemberSeqHelper.write(_out, members);
                    _in = _invoke (_out);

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
            _so = _servant_preinvoke ("create_struct", _opsClass);
            if (_so != null)
              break;
          }
        StructDef _result;
        try
          {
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
   * Returns descriptions of the contained definitions of the given kind. exclude_inherited and
   * max_returned_objs are passed through unchanged on both paths.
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
                    DefinitionKindHelper.write(_out, limit_type);
                    _out.write_boolean(exclude_inherited);
                    // IDL long is 32 bits, matching Java int, so write_long is used here rather
                    // than write_longlong.
                    _out.write_long(max_returned_objs);
                    _in = _invoke (_out);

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
   * Creates an alias definition whose original type is original_type. That type is marshalled as
   * an object reference through IDLTypeHelper.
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
                    // The order id, name, version, original_type must match the server's
                    // unmarshalling order.
                    _out = _request ("create_alias", true);
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    IDLTypeHelper.write(_out, original_type);
                    _in = _invoke (_out);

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
   * Creates an enum definition. members holds the enumerator names in declaration order.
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
                    // The String[] goes out as an IDL sequence, so the element order is preserved
                    // on the wire.
                    EnumMemberSeqHelper.write(_out, members);
                    _in = _invoke (_out);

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
}
