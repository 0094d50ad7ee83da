/*
 * Client-side proxy for a repository object that describes a bounded wide-string type. Each method
 * either marshals a request to a remote object or, when the object is colocated, calls the servant
 * directly. A remote call opens an output stream naming the operation with _request, writes any
 * argument, sends it with _invoke, reads the result from the reply stream, and releases the reply
 * in an outer finally. A local call gets the servant through _servant_preinvoke, casts it to
 * WstringDefOperations, reports completion to a ServantObjectExt when there is one, and ends with
 * _servant_postinvoke. A RemarshalException or a null servant is handled by calling the same
 * method again.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ServantObject;

public class _WstringDefStub extends ObjectImpl implements WstringDef {
    private static final long serialVersionUID = 1L;

    /**
     * Passed as the expected type to every _servant_preinvoke call, and the servant returned there
     * is cast to this interface.
     */
    public static final Class  _opsClass = WstringDefOperations.class;

    /**
     * Repository ids this stub reports, most derived first: the wide-string definition, then the
     * IDL type and repository object interfaces it inherits.
     */
    private String[] ids =
            { "IDL:omg.org/CORBA/WstringDef:1.0",
                    "IDL:omg.org/CORBA/IDLType:1.0",
                    "IDL:omg.org/CORBA/IRObject:1.0" };

    /**
     * Returns the instance's own array rather than a copy.
     */
    public String[] _ids () {
        return ids;
    }

    /**
     * Public, parameterless constructor.
     */
    public _WstringDefStub() {
        super ();
    }

    /**
     * Accessor implementation for <code>get_bound/set_bound</code> attribute.
     */
    public void bound(int newBound) {
        // Remote path, taken when the ORB reports no colocated servant; the else branch handles
        // the colocated case.
        if (!this._is_local()) {
            // Writing an attribute uses the operation name with a _set_ prefix, while reading one
            // uses _get_.
            final String _opName = "_set_bound";
            // Declared outside the inner try so that the outer finally can pass it to
            // _releaseReply even when _request or _invoke throws before a reply exists.
            InputStream _is = null;
            try {
                OutputStream _os = null;
                try {
                    // The argument true asks for a reply, so _invoke waits for the server's answer
                    // even though the setter returns nothing.
                    _os = (OutputStream)this._request(_opName, true);
                    // The bound is sent as an IDL unsigned long, so a negative Java int goes out
                    // as its unsigned bit pattern; for example -1 arrives as 4294967295.
                    _os.write_ulong(newBound);
                    // The reply stream is kept only so it can be released, because a setter has no
                    // result to read.
                    _is = (InputStream)this._invoke(_os);
                } catch (org.omg.CORBA.portable.ApplicationException _aex) {
                    // This stub decodes no user exceptions, so any application exception is closed
                    // and then rethrown as a RuntimeException that carries its repository id.
                    String _id = _aex.getId();
                    try {
                        // The exception's reply stream is closed before the throw; a failure while
                        // closing is itself wrapped as a RuntimeException.
                        _aex.getInputStream().close();
                    } catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "
                                + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception "
                            + _id);
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    // The ORB has asked for the request to be marshalled again, so calling bound
                    // again builds and sends a new request with the same value.
                    this.bound(newBound);
                } finally {
                    try {
                        // Stays null when _request itself threw, and in that case there is nothing
                        // to close.
                        if (_os != null) _os.close();
                    } catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "
                                + ex.toString());
                    }
                }
            } finally {
                // Runs on every exit from the remote path, including the retry and every
                // exception.
                this._releaseReply(_is);
            }
        } else {
            // Uses the same operation name as the remote path, so interceptors see one name for
            // both routes.
            ServantObject $so = this._servant_preinvoke("_set_bound", _opsClass);
            // A null ServantObject means the servant cannot be used locally; calling bound again
            // goes back through the _is_local check, and the return skips the local call below.
            if ($so == null) {
                // no local servant available; retry the call
                this.bound(newBound);
                return;
            }

            // The cast relies on _opsClass having been named as the expected type in
            // _servant_preinvoke.
            WstringDefOperations $self =
                    (WstringDefOperations) $so.servant;
            try {
                // The interceptor is told of completion only after the servant call returns
                // normally.
                $self.bound(newBound);
                // Notify interceptors of normal completion
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.normalCompletion();
                }
            } catch (RuntimeException ex) {
                // Give interceptor (if any) the opportunity to process the runtime exception
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.exceptionalCompletion(ex);
                }
                // The exception is rethrown unchanged after the interceptor has seen it.
                throw ex;
            } catch (Error ex) {
                // Give interceptor (if any) the opportunity to process the error
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.exceptionalCompletion(ex);
                }
                // Errors get the same interceptor notice as runtime exceptions before they
                // propagate.
                throw ex;
            } finally {
                // Release the servant
                this._servant_postinvoke($so);
            }
        }
    }

    /**
     * Accessor implementation for <code>get_bound/set_bound</code> attribute.
     */
    public int bound() {
        if (!this._is_local()) {
            final String _opName = "_get_bound";
            InputStream _is = null;
            try {
                OutputStream _os = null;
                try {
                    _os = (OutputStream)this._request(_opName, true);
                    _is = (InputStream)this._invoke(_os);
                    // The unsigned long is read into a signed int, so bounds above 2147483647 come
                    // back negative; for example 4294967295 reads as -1.
                    return _is.read_ulong();
                } catch (org.omg.CORBA.portable.ApplicationException _aex) {
                    String _id = _aex.getId();
                    try {
                        _aex.getInputStream().close();
                    } catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "
                                + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception "
                            + _id);
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    // The retried call's result is returned directly, and this attempt's stream is
                    // still closed by the finally blocks.
                    return this.bound();
                } finally {
                    try {
                        if (_os != null) _os.close();
                    } catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "
                                + ex.toString());
                    }
                }
            } finally {
                this._releaseReply(_is);
            }
        } else {
            // The getter passes the _get_ name; the setter above passes _set_.
            ServantObject $so = this._servant_preinvoke("_get_bound", _opsClass);
            if ($so == null) {
                // no local servant available; retry the call
                return this.bound();
            }

            WstringDefOperations $self =
                    (WstringDefOperations) $so.servant;
            try {
                int $result;
                // The result is held in a local so that normalCompletion runs before it is
                // returned.
                $result = $self.bound();
                // Notify interceptors of normal completion
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.normalCompletion();
                }
                return $result;
            } catch (RuntimeException ex) {
                // Give interceptor (if any) the opportunity to process the runtime exception
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.exceptionalCompletion(ex);
                }
                throw ex;
            } catch (Error ex) {
                // Give interceptor (if any) the opportunity to process the error
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.exceptionalCompletion(ex);
                }
                throw ex;
            } finally {
                // Release the servant
                this._servant_postinvoke($so);
            }
        }
    }

    /**
     * Accessor implementation for <code>get_type</code> attribute.
     */
    public TypeCode type() {
        if (!this._is_local()) {
            final String _opName = "_get_type";
            InputStream _is = null;
            try {
                OutputStream _os = null;
                try {
                    _os = (OutputStream)this._request(_opName, true);
                    _is = (InputStream)this._invoke(_os);
                    // The reply carries a TypeCode, which read_TypeCode decodes.
                    return _is.read_TypeCode();
                } catch (org.omg.CORBA.portable.ApplicationException _aex) {
                    String _id = _aex.getId();
                    try {
                        _aex.getInputStream().close();
                    } catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "
                                + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception "
                            + _id);
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    // Same retry as in bound: the whole request is rebuilt and sent again.
                    return this.type();
                } finally {
                    try {
                        if (_os != null) _os.close();
                    } catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "
                                + ex.toString());
                    }
                }
            } finally {
                this._releaseReply(_is);
            }
        } else {
            // The type attribute is read-only, so only a _get_ operation exists for it.
            ServantObject $so = this._servant_preinvoke("_get_type", _opsClass);
            if ($so == null) {
                // no local servant available; retry the call
                return this.type();
            }

            WstringDefOperations $self =
                    (WstringDefOperations) $so.servant;
            try {
                org.omg.CORBA.TypeCode $result;
                $result = $self.type();
                // Notify interceptors of normal completion
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.normalCompletion();
                }
                return $result;
            } catch (RuntimeException ex) {
                // Give interceptor (if any) the opportunity to process the runtime exception
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.exceptionalCompletion(ex);
                }
                throw ex;
            } catch (Error ex) {
                // Give interceptor (if any) the opportunity to process the error
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.exceptionalCompletion(ex);
                }
                throw ex;
            } finally {
                // Release the servant
                this._servant_postinvoke($so);
            }
        }
    }

    public void destroy() {
        if (!this._is_local()) {
            // This is an ordinary operation rather than an attribute, so its name has no _get_ or
            // _set_ prefix.
            final String _opName = "destroy";
            InputStream _is = null;
            try {
                OutputStream _os = null;
                try {
                    _os = (OutputStream)this._request(_opName, true);
                    // Nothing is written before _invoke because destroy takes no arguments.
                    _is = (InputStream)this._invoke(_os);
                } catch (org.omg.CORBA.portable.ApplicationException _aex) {
                    String _id = _aex.getId();
                    try {
                        _aex.getInputStream().close();
                    } catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "
                                + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception "
                            + _id);
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    // Retries by sending destroy again as a fresh request.
                    this.destroy();
                } finally {
                    try {
                        if (_os != null) _os.close();
                    } catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "
                                + ex.toString());
                    }
                }
            } finally {
                this._releaseReply(_is);
            }
        } else {
            // On the local path the servant is destroyed directly, with the same interceptor
            // notices as the other methods.
            ServantObject $so = this._servant_preinvoke("destroy", _opsClass);
            if ($so == null) {
                // no local servant available; retry the call
                this.destroy();
                return;
            }

            WstringDefOperations $self =
                    (WstringDefOperations) $so.servant;
            try {
                // If the servant throws, the catch blocks below report the failure, and
                // _servant_postinvoke still runs in the finally.
                $self.destroy();
                // Notify interceptors of normal completion
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.normalCompletion();
                }
            } catch (RuntimeException ex) {
                // Give interceptor (if any) the opportunity to process the runtime exception
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.exceptionalCompletion(ex);
                }
                throw ex;
            } catch (Error ex) {
                // Give interceptor (if any) the opportunity to process the error
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.exceptionalCompletion(ex);
                }
                throw ex;
            } finally {
                // Release the servant
                this._servant_postinvoke($so);
            }
        }
    }

    /**
     * Accessor implementation for <code>get_def_kind</code> attribute.
     */
    public DefinitionKind def_kind() {
        if (!this._is_local()) {
            final String _opName = "_get_def_kind";
            InputStream _is = null;
            try {
                OutputStream _os = null;
                try {
                    _os = (OutputStream)this._request(_opName, true);
                    _is = (InputStream)this._invoke(_os);
                    // DefinitionKindHelper decodes the enum value from the reply stream.
                    return DefinitionKindHelper.read(_is);
                } catch (org.omg.CORBA.portable.ApplicationException _aex) {
                    String _id = _aex.getId();
                    try {
                        _aex.getInputStream().close();
                    } catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "
                                + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception "
                            + _id);
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    // A remarshal restarts the whole read and returns the new call's result.
                    return this.def_kind();
                } finally {
                    try {
                        if (_os != null) _os.close();
                    } catch (java.io.IOException ex) {
                        throw new RuntimeException("Unexpected exception "
                                + ex.toString());
                    }
                }
            } finally {
                this._releaseReply(_is);
            }
        } else {
            ServantObject $so = this._servant_preinvoke("_get_def_kind", _opsClass);
            if ($so == null) {
                // no local servant available; retry the call
                return this.def_kind();
            }

            WstringDefOperations $self =
                    (WstringDefOperations) $so.servant;
            try {
                org.omg.CORBA.DefinitionKind $result;
                // Any result, including null, is passed through unchanged after the interceptor is
                // notified.
                $result = $self.def_kind();
                // Notify interceptors of normal completion
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.normalCompletion();
                }
                return $result;
            } catch (RuntimeException ex) {
                // Give interceptor (if any) the opportunity to process the runtime exception
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.exceptionalCompletion(ex);
                }
                throw ex;
            } catch (Error ex) {
                // Give interceptor (if any) the opportunity to process the error
                if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                    org.omg.CORBA.portable.ServantObjectExt $soe =
                            (org.omg.CORBA.portable.ServantObjectExt) $so;
                    $soe.exceptionalCompletion(ex);
                }
                throw ex;
            } finally {
                // Release the servant
                this._servant_postinvoke($so);
            }
        }
    }
}
