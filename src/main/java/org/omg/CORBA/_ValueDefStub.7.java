package org.omg.CORBA;

import java.io.IOException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * A remote invocation proxy for a {@link ValueDef} implementation. It allows to
 * read and change the various value definition properties, such as
 * <code>is_custom</code> and <code>is_truncatable</code>.
 */
public class _ValueDefStub extends ObjectImpl implements ValueDef
{
	/**
   * The class of the operations implemented by this stub.
   */
  public static final Class _opsClass = ValueDefOperations.class;

  /**
   * Creates the local interface.
   */
  public LocalInterfaceDef create_local_interface(String id, String name,
                                                    String version,
                                                    InterfaceDef[] supporters)
  {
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
                  f_os = this._request("create_local_interface", true);
                  // This branch never runs. It only makes the catch of ApplicationException below
                  // legal to the compiler, since _invoke is the only other source of that checked
                  // exception.
                  if (false)
                    throw new ApplicationException(null, null)
                    {
                      /**
                       * Use serialVersionUID for interoperability.
                       */
                      private static final long serialVersionUID = 1L;
                    };

                  // The arguments are written in the declared order: id, name, version, then the
                  // supporters sequence. The server reads them back in that same order.
                  f_os.write_string(id);
                  f_os.write_string(name);
                  f_os.write_string(version);

                  InterfaceDefSeqHelper.write(f_os, supporters);
                  f_is = _invoke(f_os);
                  return LocalInterfaceDefHelper.read(f_is);
                }
              catch (RemarshalException ex)
                {
                  // The ORB asked for the request to be marshalled again, for example after a
                  // location forward. A new output stream is built on the next pass, and the
                  // finally block has already closed the old one.
                  continue;
                }
            }
          catch (ApplicationException a_ex)
            {
              // The operation declares no user exceptions, so any application exception is
              // unexpected. Its reply stream is closed before rethrowing so the reply data does
              // not stay held.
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
              // This runs on every remote exit, including return and remarshal. f_is is still null
              // if _invoke failed, so _releaseReply must accept null.
              this._releaseReply(f_is);
            }
        else
          {
            // A null ServantObject means the servant cannot be reached locally right now, so the
            // loop repeats and _is_local() is checked again; this may switch the call to the
            // remote path.
            so = this._servant_preinvoke("create_local_interface", _opsClass);
            if (so != null)
              break;
          }
      }
    // This is reached only through the break, so so is non-null here and its servant implements
    // the operations class passed to _servant_preinvoke.
    ValueDefOperations servant = (ValueDefOperations) so.servant;
    LocalInterfaceDef _rv;
    try
      {
        _rv = servant.create_local_interface(id, name, version, supporters);
        // Completion must be reported before _servant_postinvoke in the finally block, so a
        // ServantObjectExt sees the outcome while the call is still open.
        if (so instanceof ServantObjectExt)
          ((ServantObjectExt) so).normalCompletion();
	    }
	  catch (RuntimeException ex)
		{
		  // Only unchecked throwables can come from the servant, so RuntimeException and Error
		  // together cover every failure path. The throwable is reported and then rethrown
		  // unchanged.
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
	      // This is paired with the successful _servant_preinvoke and runs on both normal and
	      // exceptional exit, so the local dispatch is always released.
	      _servant_postinvoke(so);
	    }
    return _rv;
  }

  /**
   * Return the kind of this definition.
   */
  public DefinitionKind def_kind()
  {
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
                  // The attribute getter travels under the GIOP name "_get_def_kind", not
                  // "def_kind". The local path below must use the same name.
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
            // The same operation name as the remote request is used, so local dispatch checks
            // match.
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
            // The same operation name as the remote request is used, so local dispatch checks
            // match.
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
                  // Setting an attribute maps to the "_set_" operation. The reply carries no body,
                  // but it must still be released in the finally block.
                  f_os = this._request("_set_is_custom", true);
                  if (false)
                    throw new ApplicationException(null, null)
                    {
                      /**
                       * Use serialVersionUID for interoperability.
                       */
                      private static final long serialVersionUID = 1L;
                    };

                  f_os.write_boolean(_newValue);
                  f_is = this._invoke(f_os);
                  // The reply stream holds no data here. Returning still triggers the finally
                  // block, which releases it.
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

                  // The arguments are written in the declared order: id, name, version, then the
                  // original type. The server reads them back in that same order.
                  f_os.write_string(id);
                  f_os.write_string(name);
                  f_os.write_string(version);

                  IDLTypeHelper.write(f_os, original_type);
                  f_is = this._invoke(f_os);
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
                  // The getter name "_get_is_truncatable" is shared by the remote and local paths.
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
                  // The boolean result is read before the finally block releases the reply stream.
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
            // The same operation name as the remote request is used, so local dispatch checks
            // match.
            so = this._servant_preinvoke("_get_is_truncatable", _opsClass);
            if (so != null)
              break;
          }
      }
    ValueDefOperations servant = (ValueDefOperations) so.servant;
    boolean _rv;
    try
      {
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

}
