package org.omg.CORBA;

import java.io.IOException;

import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * The stub for ValueDef, forwarding calls either to a local servant
 * or to the remote object.
 */
public class _ValueDefStub
  extends ObjectImpl
  implements ValueDef
{
  /**
   * The operations interface is passed to _servant_preinvoke so the local servant must implement
   * ValueDefOperations for the cast in each method to hold.
   */
  public static final Class _opsClass = ValueDefOperations.class;

  /**
   * Returns the object with the given scoped name.
   * @return a contained object.
   */
  @Override
  public Contained lookup(String search_name)
  {
    try
      {
        // The loop ends only by return or throw. A remarshal request or a refused local servant
        // sends control back here to retry.
        while (true)
          {
            // The locality check happens on every pass, so each retry can take a different path
            // than the one before.
            if (!_is_local())
              {
                InputStream _in = null;
                OutputStream _out = null;
                try
                  {
                    _out = _request("lookup", true);
                    _out.write_string(search_name);
                    _in = _invoke(_out);
                    Contained __result = ContainedHelper.read(_in);
                    return __result;
                  }
                catch (RemarshalException ___rx)
                  {
                    // A RemarshalException asks for the whole request to be rebuilt. The finally
                    // block still closes this attempt's streams before the loop starts a fresh
                    // request.
                    continue;
                  }
                catch (ApplicationException ___ax)
                  {
                    try
                      {
                        String id = ___ax.getId();
                        // The reply stream of an application exception is closed before the
                        // RuntimeException is thrown. ValueDef declares no user exceptions for
                        // this call, so only the repository id is reported.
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
                    // _out stays null if _request itself threw, so closing is skipped then. A
                    // failing close replaces whatever exception was already propagating.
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
                    // The reply is released after the request stream is closed. This also runs
                    // when _in is still null because _invoke failed or was never reached.
                    _releaseReply(_in);
                  }
              }
            // The local path asks the ORB for the servant with the same operation name the remote
            // path sends, together with the operations class, so the servant can be checked and
            // cast to ValueDefOperations.
            ServantObject _so = _servant_preinvoke("lookup", _opsClass);
            // A null servant means no local call is possible right now. The loop starts over and
            // checks _is_local again, so the call may go out as a remote request instead.
            if (_so == null)
              continue;
            ValueDefOperations _self = (ValueDefOperations) _so.servant;
            try
              {
                Contained __result = _self.lookup(search_name);
                // Only a ServantObjectExt gets told about the outcome. A plain ServantObject is
                // just released in the finally block below.
                if (_so instanceof ServantObjectExt)
                  ((ServantObjectExt) _so).normalCompletion();
                return __result;
              }
            catch (RuntimeException re)
              {
                // Both RuntimeException and Error are reported to the servant object before being
                // rethrown unchanged. Checked throwables are left to the outer handler.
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
                // Postinvoke runs after the completion notice and on every exit path, matching the
                // successful preinvoke above.
                _servant_postinvoke(_so);
              }
          }
      }
    catch (Throwable undeclared$)
      {
        // Every throwable escaping the loop, checked or not, is routed through rethrow$, so these
        // methods can declare no checked exceptions while the loop body still hits IOException
        // paths.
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
                    // Attribute reads go on the wire as the operation name prefixed with _get_,
                    // here for base_value.
                    _out = _request("_get_base_value", true);
                    _in = _invoke(_out);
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
            // The local lookup uses the same _get_base_value name as the remote request.
            ServantObject _so = _servant_preinvoke("_get_base_value", _opsClass);
            if (_so == null)
              continue;
            ValueDefOperations _self = (ValueDefOperations) _so.servant;
            try
              {
                // Locally the attribute is read through the accessor method, not through a
                // request.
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
                    // Attribute writes go on the wire as _set_ plus the attribute name. A void
                    // reply carries no body to read.
                    _out = _request("_set_version", true);
                    _out.write_string(value);
                    _in = _invoke(_out);
                    // Nothing is read from the reply. The finally block still releases it.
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
            // The local servant is requested under the same _set_version name used remotely.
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
                    // Arguments must be written in exactly the order the operation declares them.
                    // A reordering would shift every later field on the receiving side.
                    _out = _request("create_ext_value", true);
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    _out.write_boolean(is_custom);
                    _out.write_boolean(is_abstract);
                    // base_value and the sequences are marshalled through their helpers. The
                    // booleans sit between them in declaration order, is_truncatable coming after
                    // base_value.
                    ValueDefHelper.write(_out, base_value);
                    _out.write_boolean(is_truncatable);
                    ValueDefSeqHelper.write(_out, abstract_base_values);
                    InterfaceDefSeqHelper.write(_out, supported_interfaces);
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
                        // The local is named _id because id is already a parameter of this method.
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
            ServantObject _so = _servant_preinvoke("create_ext_value", _opsClass);
            if (_so == null)
              continue;
            ValueDefOperations _self = (ValueDefOperations) _so.servant;
            try
              {
                // Locally the same ten arguments are handed straight to the servant without
                // marshalling.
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
                    // describe takes no arguments, so the request is sent right after it is
                    // created.
                    _out = _request("describe", true);
                    _in = _invoke(_out);
                    // The reply is decoded through the Description type of ContainedPackage, the
                    // result type this method declares.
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
                    // The name attribute is written through _set_name, in the same way version is
                    // written.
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
            // The local lookup uses _set_name, matching the remote operation name.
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
}
