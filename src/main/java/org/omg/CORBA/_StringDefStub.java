/*
 * Client stub for a StringDef interface-repository object that sends each call either straight to
 * a servant in the same process or as a request through the ORB. Every method runs in an endless
 * do-while loop and picks a path with _is_local on each pass. The local path gets the servant from
 * _servant_preinvoke, calls it, reports normal or exceptional completion when the servant object
 * is a ServantObjectExt, and then calls _servant_postinvoke. The remote path builds a request with
 * _request, sends it with _invoke, decodes the reply, and closes and releases both streams. Either
 * path restarts the loop when it cannot finish: a null servant locally, or a RemarshalException
 * remotely.
 */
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
 * This class is similar to _[interface]Stub, but is visible to the public
 * and permits the invocations for both local and distributive cases.
 *
 * The invocations from here arrive either to the locally connected servant
 * (bypassing ORB) or to the remote server with ORB.
 *
 */
public class _StringDefStub
  extends ObjectImpl
  implements StringDef
{

  private static final long serialVersionUID = 1l;

  /**
   * The implementation class to do operations.
   */
  public static final Class _opsClass = StringDefOperations.class;

  /**
   * The repository ids that give the list of interfaces this class must
   * support.
   */
  private String[] ids = { "IDL:omg.org/CORBA/StringDef:1.0", "IDL:omg.org/CORBA/IDLType:1.0", "IDL:omg.org/CORBA/IRObject:1.0" };

  /**
   * Returns the shared ids array itself, not a copy: first the StringDef id, then the ids of the
   * IDLType and IRObject interfaces it extends.
   */
  public String[] _ids()
  {
    return this.ids;
  }

  /*
   * The attributes, imported from the interface definition.
   */

  /**
   * See the interface definition for details.
   */
  public void bound(int a)
  {
    // The loop only ends by return or throw; continue jumps to the while (true) test, so the whole
    // dispatch, including the _is_local check, runs again.
    do
      if (_is_local())
        {
          // A setter travels under the name "_set_bound", the operation name used for writing the
          // bound attribute; passing _opsClass lets the ORB check that the servant implements
          // StringDefOperations.
          ServantObject _so = _servant_preinvoke("_set_bound", _opsClass);
          // A null servant object means the call cannot be served locally on this pass; the loop
          // retries instead of failing.
          if (_so == null)
            continue;
          StringDefOperations _self = (StringDefOperations) _so.servant;
          try
            {
              // The servant is called directly, with no marshalling, so the argument reaches it
              // unchanged.
              _self.bound(a);
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).normalCompletion();
              return;
            }
          catch (RuntimeException ex)
            {
              // The failure is reported to the servant object before it is rethrown unchanged;
              // _servant_postinvoke still runs in the finally block.
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).exceptionalCompletion(ex);
              throw ex;
            }
          catch (Error err)
            {
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).exceptionalCompletion(err);
              throw err;
            }
          finally
            {
              // Runs after the return as well as after either rethrow, so each successful
              // _servant_preinvoke is paired with one postinvoke.
              _servant_postinvoke(_so);
            }
        }
      else
        {
          // Both streams start null so the finally block can tell which of them were actually
          // created before a failure.
          OutputStream _os = null;
          InputStream _is = null;
          try
            {
              // The true flag asks for a reply, so _invoke waits for the server even though a
              // setter returns nothing.
              _os = _request("_set_bound", true);
              // The int goes out as an unsigned 32-bit CDR value, so a negative argument such as
              // -1 arrives as the bit pattern 0xFFFFFFFF, read as 4294967295 by an unsigned
              // reader.
              _os.write_ulong(a);
              // The reply stream is kept only so _releaseReply can free it.
              _is = _invoke(_os);
              return;
            }
          catch (ApplicationException _ex)
            {
              // This operation declares no user exceptions, so any application exception becomes a
              // RuntimeException that carries its repository id, once the exception's input stream
              // is closed.
              String _rep_id = _ex.getId();
              try
                {
                  _ex.getInputStream().close();
                }
              catch (IOException _exc)
                {
                  throw new RuntimeException("Unexpected exception " + _exc.toString());
                }
              throw new RuntimeException("Unexpected exception " + _rep_id);
            }
          catch (RemarshalException _exc)
            {
              // RemarshalException asks for the request to be sent again, so the loop builds a new
              // request from scratch.
              continue;
            }
          finally
            {
              // A failure to close the output stream is rethrown as a RuntimeException, which
              // replaces any result or exception already on its way out of the try block.
              if (_os != null)
                try
                  {
                    _os.close();
                  }
                catch (IOException _exc)
                  {
                    throw new RuntimeException("Unexpected exception " + _exc.toString());
                  }
              // _is may still be null here when _request or _invoke threw.
              _releaseReply(_is);
            }
        }
    while (true);
  }

  /**
   * See the interface definition for details.
   */
  public int bound()
  {
    do
      if (_is_local())
        {
          // The getter travels as "_get_bound", the operation name used for reading the bound
          // attribute.
          ServantObject _so = _servant_preinvoke("_get_bound", _opsClass);
          if (_so == null)
            continue;
          StringDefOperations _self = (StringDefOperations) _so.servant;
          try
            {
              // The value is returned only after normalCompletion has been reported, so the
              // servant object learns of success before the caller gets the result.
              int result = _self.bound();
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).normalCompletion();
              return result;
            }
          catch (RuntimeException ex)
            {
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).exceptionalCompletion(ex);
              throw ex;
            }
          catch (Error err)
            {
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).exceptionalCompletion(err);
              throw err;
            }
          finally
            {
              _servant_postinvoke(_so);
            }
        }
      else
        {
          InputStream _is = null;
          OutputStream _os = null;
          try
            {
              _os = _request("_get_bound", true);
              _is = _invoke(_os);
              // read_ulong yields a Java int, so an unsigned bound above 2147483647, for example
              // 3000000000, comes back as -1294967296.
              return _is.read_ulong();
            }
          catch (ApplicationException _ex)
            {
              String _rep_id = _ex.getId();
              try
                {
                  _ex.getInputStream().close();
                }
              catch (IOException _exc)
                {
                  throw new RuntimeException("Unexpected exception " + _exc.toString());
                }
              throw new RuntimeException("Unexpected exception " + _rep_id);
            }
          catch (RemarshalException _exc)
            {
              continue;
            }
          finally
            {
              if (_os != null)
                try
                  {
                    _os.close();
                  }
                catch (IOException _exc)
                  {
                    throw new RuntimeException("Unexpected exception " + _exc.toString());
                  }
              _releaseReply(_is);
            }
        }
    while (true);
  }

  /**
   * See the interface definition for details.
   */
  public TypeCode type()
  {
    do
      if (_is_local())
        {
          // type is the read-only attribute inherited from IDLType, so only a "_get_type" form
          // exists.
          ServantObject _so = _servant_preinvoke("_get_type", _opsClass);
          if (_so == null)
            continue;
          StringDefOperations _self = (StringDefOperations) _so.servant;
          try
            {
              TypeCode result = _self.type();
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).normalCompletion();
              return result;
            }
          catch (RuntimeException ex)
            {
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).exceptionalCompletion(ex);
              throw ex;
            }
          catch (Error err)
            {
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).exceptionalCompletion(err);
              throw err;
            }
          finally
            {
              _servant_postinvoke(_so);
            }
        }
      else
        {
          InputStream _is = null;
          OutputStream _os = null;
          try
            {
              _os = _request("_get_type", true);
              _is = _invoke(_os);
              // The TypeCode is decoded before the finally block releases the reply stream.
              return _is.read_TypeCode();
            }
          catch (ApplicationException _ex)
            {
              String _rep_id = _ex.getId();
              try
                {
                  _ex.getInputStream().close();
                }
              catch (IOException _exc)
                {
                  throw new RuntimeException("Unexpected exception " + _exc.toString());
                }
              throw new RuntimeException("Unexpected exception " + _rep_id);
            }
          catch (RemarshalException _exc)
            {
              continue;
            }
          finally
            {
              if (_os != null)
                try
                  {
                    _os.close();
                  }
                catch (IOException _exc)
                  {
                    throw new RuntimeException("Unexpected exception " + _exc.toString());
                  }
              _releaseReply(_is);
            }
        }
    while (true);
  }

  /**
   * See the interface definition for details.
   */
  public void destroy()
  {
    do
      if (_is_local())
        {
          // destroy is an operation, not an attribute, so its request name is used as is, with no
          // _get_ or _set_ prefix.
          ServantObject _so = _servant_preinvoke("destroy", _opsClass);
          if (_so == null)
            continue;
          StringDefOperations _self = (StringDefOperations) _so.servant;
          try
            {
              _self.destroy();
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).normalCompletion();
              return;
            }
          catch (RuntimeException ex)
            {
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).exceptionalCompletion(ex);
              throw ex;
            }
          catch (Error err)
            {
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).exceptionalCompletion(err);
              throw err;
            }
          finally
            {
              _servant_postinvoke(_so);
            }
        }
      else
        {
          OutputStream _os = null;
          InputStream _is = null;
          try
            {
              // No arguments are written; the request carries only the operation name.
              _os = _request("destroy", true);
              _is = _invoke(_os);
              return;
            }
          catch (ApplicationException _ex)
            {
              String _rep_id = _ex.getId();
              try
                {
                  _ex.getInputStream().close();
                }
              catch (IOException _exc)
                {
                  throw new RuntimeException("Unexpected exception " + _exc.toString());
                }
              throw new RuntimeException("Unexpected exception " + _rep_id);
            }
          catch (RemarshalException _exc)
            {
              continue;
            }
          finally
            {
              if (_os != null)
                try
                  {
                    _os.close();
                  }
                catch (IOException _exc)
                  {
                    throw new RuntimeException("Unexpected exception " + _exc.toString());
                  }
              _releaseReply(_is);
            }
        }
    while (true);
  }

  /**
   * See the interface definition for details.
   */
  public DefinitionKind def_kind()
  {
    do
      if (_is_local())
        {
          // def_kind is the read-only attribute inherited from IRObject.
          ServantObject _so = _servant_preinvoke("_get_def_kind", _opsClass);
          if (_so == null)
            continue;
          StringDefOperations _self = (StringDefOperations) _so.servant;
          try
            {
              DefinitionKind result = _self.def_kind();
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).normalCompletion();
              return result;
            }
          catch (RuntimeException ex)
            {
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).exceptionalCompletion(ex);
              throw ex;
            }
          catch (Error err)
            {
              if (_so instanceof ServantObjectExt)
                ((ServantObjectExt) _so).exceptionalCompletion(err);
              throw err;
            }
          finally
            {
              _servant_postinvoke(_so);
            }
        }
      else
        {
          InputStream _is = null;
          OutputStream _os = null;
          try
            {
              _os = _request("_get_def_kind", true);
              _is = _invoke(_os);
              // DefinitionKindHelper.read decodes the enum value from the reply into a
              // DefinitionKind instance.
              return DefinitionKindHelper.read(_is);
            }
          catch (ApplicationException _ex)
            {
              String _rep_id = _ex.getId();
              try
                {
                  _ex.getInputStream().close();
                }
              catch (IOException _exc)
                {
                  throw new RuntimeException("Unexpected exception " + _exc.toString());
                }
              throw new RuntimeException("Unexpected exception " + _rep_id);
            }
          catch (RemarshalException _exc)
            {
              continue;
            }
          finally
            {
              if (_os != null)
                try
                  {
                    _os.close();
                  }
                catch (IOException _exc)
                  {
                    throw new RuntimeException("Unexpected exception " + _exc.toString());
                  }
              // The same cleanup as the other methods: the reply is released whether the call
              // returned, threw, or is about to be resent.
              _releaseReply(_is);
            }
        }
    while (true);
  }
}
