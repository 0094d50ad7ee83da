package org.omg.CORBA;

import java.io.IOException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Client stub for calls to the remote {@link ValueDef} object. 
 *
 */
public class _ValueDefStub extends ObjectImpl implements ValueDef
{

  /**
   * This field specifies the class implementing the functionality,
   * declared by this interface, if it is loaded locally.
   */
  public static final Class _opsClass = ValueDefOperations.class;

  /**
   * @see org.omg.CORBA.ValueDefOperations#initializers(org.omg.CORBA.Initializer[])
   */
  public void initializers(Initializer[] value)
  {
    // The loop only repeats when the ORB asks for the request to be rebuilt (RemarshalException)
    // or when no local servant could be obtained; every other path returns or throws.
    while (true)
      {
        // The local check is made again on each pass, so a retry may switch between the remote and
        // the in-process path.
        if (!_is_local())
          {
            OutputStream out = null;
            InputStream input = null;

            try
              {
                try
                  {
                    // Writing an IDL attribute follows the "_set_" naming rule, so the operation
                    // name must match the server side exactly or the call will not be dispatched.
                    out = _request("_set_initializers", true);

                    // The argument must be written before _invoke, because the request is sent as
                    // it stands at that point.
                    org.omg.CORBA.InitializerSeqHelper.write(out, value);
                    input = _invoke(out);
                    return;
                  }
                catch (ApplicationException e)
                  {
                    // This operation declares no user exceptions, so any application exception
                    // reported by the server is turned into an unchecked one carrying only its
                    // repository id.
                    try
                      {
                        String cid = e.getId();
                        // The reply stream is closed before throwing so that its buffer is not
                        // held by the pending exception.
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
                    // The finally block still closes this attempt's streams before the loop starts
                    // a fresh request.
                    continue;
                  }
              }
            finally
              {
                // Closing here covers every exit: normal return, thrown exception and remarshal
                // retry. A close failure replaces any exception already in flight.
                try
                  {
                    if (out != null)
                      out.close();
                  }
                catch (IOException e)
                  {
                    throw new RuntimeException("Unexpected exception "+ e.toString());
                  }
                // input stays null if _invoke threw, and the reply is released either way.
                _releaseReply(input);
              }
          }
        else // local
          {
            // The operation name passed here must be the same one the remote path uses, so the
            // servant sees one name for both paths.
            ServantObject so = _servant_preinvoke("_set_initializers", _opsClass);
            // A null servant means the object cannot be served in-process right now, so the call
            // is tried again from the top.
            if (so == null)
              continue; // Retry
            ValueDefOperations self = (ValueDefOperations) so.servant;
            try
              {
                // Arguments are passed by reference here rather than marshalled, so the servant
                // sees the caller's array.
                self.initializers(value);
                // Only the extended servant object is told how the call ended; a plain
                // ServantObject gets just the postinvoke below.
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt)so).normalCompletion();
                return;
              }
            catch (RuntimeException ex)
              {
                // Runtime exceptions and errors are reported to the servant object and then
                // rethrown unchanged to the caller.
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
                // Postinvoke runs on every exit from the local call, matching the successful
                // preinvoke above.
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
    // Same retry loop as in initializers: it repeats only on remarshal or when no local servant is
    // available.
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
                    // The remote path expects a reply, and the new definition is read from it.
                    out = _request("create_attribute", true);

                    // The fields are marshalled in the order id, name, version, type, mode; the
                    // server reads them in this same order.
                    out.write_string(id);
                    out.write_string(name);
                    out.write_string(version);
                    org.omg.CORBA.IDLTypeHelper.write(out, type);
                    org.omg.CORBA.AttributeModeHelper.write(out, mode);
                    input = _invoke(out);
                    // The result is read before the finally block releases the reply stream.
                    AttributeDef ret = org.omg.CORBA.AttributeDefHelper.read(input);
                    return ret;
                  }
                catch (ApplicationException e)
                  {
                    try
                      {
                        String cid = e.getId();
                        e.getInputStream().close();
                        // No user exceptions are declared, so the server-side exception id is only
                        // reported as text.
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
            ServantObject so = _servant_preinvoke("create_attribute", _opsClass);
            // The call is retried when the servant cannot be used in-process.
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
                // Postinvoke always pairs with the preinvoke above, even when the servant throws.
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
    // The loop repeats only on remarshal or when no local servant is available.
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

                    // The order id, name, version, discriminator type, members must match what the
                    // server unmarshals.
                    out.write_string(id);
                    out.write_string(name);
                    out.write_string(version);
                    org.omg.CORBA.IDLTypeHelper.write(out, discriminator_type);
                    org.omg.CORBA.UnionMemberSeqHelper.write(out, members);
                    input = _invoke(out);
                    // The union definition is read from the reply before the stream is released.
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
            // The call is retried when the servant cannot be used in-process.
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
    // Same retry loop as above: it repeats only on remarshal or when no local servant is
    // available.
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

                    // There is no type argument here; the members sequence follows the three
                    // strings directly.
                    out.write_string(id);
                    out.write_string(name);
                    out.write_string(version);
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
            // The call is retried when the servant cannot be used in-process.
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
    // This attribute read repeats only on remarshal or when no local servant is available.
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
                    // Reading an IDL attribute uses the "_get_" prefix, and no arguments follow.
                    out = _request("_get_name", true);

                    input = _invoke(out);
                    // The string must be read while the reply is still held; the finally block
                    // releases it.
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
            // The call is retried when the servant cannot be used in-process.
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
    // This attribute read repeats only on remarshal or when no local servant is available.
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
                    // The attribute getter takes no arguments, so the request is invoked as soon
                    // as it is created.
                    out = _request("_get_supported_interfaces", true);

                    input = _invoke(out);
                    // The whole sequence is read from the reply before it is released.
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
            // The call is retried when the servant cannot be used in-process.
            if (so == null)
              continue; // Retry
            ValueDefOperations self = (ValueDefOperations) so.servant;
            try
              {
                // On the local path the servant's own array is returned as it is, with no
                // marshalling.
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

}
