package org.omg.CORBA;

import java.io.IOException;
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
 * Client stub for ValueDef: each operation runs on a colocated servant when _is_local() allows it,
 * and otherwise goes through a marshalled request and reply on the ORB.
 */
public class _ValueDefStub extends ObjectImpl implements ValueDef {
    public static final Class _opsClass = ValueDefOperations.class;

    @Override
    public FullValueDescription describe_value() {
        // Local dispatch skips marshalling: arguments and results pass by reference straight to
        // the servant.
        boolean local = this._is_local();
        if (local) {
            ServantObject so = this._servant_preinvoke("describe_value", _opsClass);
            if (so == null) {
                // A null ServantObject means the local call cannot go ahead, so the method calls
                // itself and repeats the whole local-or-remote choice; it only ends once the ORB
                // hands back a servant or reports the object as non-local.
                return this.describe_value();
            } else {
                try {
                    ValueDefOperations target = (ValueDefOperations) so.servant;
                    FullValueDescription result = target.describe_value();
                    // Completion is reported before postinvoke in the finally block, so the
                    // ServantObjectExt learns the outcome before the servant is released.
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).normalCompletion();
                    }

                    return result;
                } catch (RuntimeException cause) {
                    // RuntimeException and Error are reported as exceptional completion and
                    // rethrown unchanged; checked exceptions cannot arise from the operations
                    // interface.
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
                    // Runs on every path, so each successful preinvoke is matched by exactly one
                    // postinvoke.
                    this._servant_postinvoke(so);
                }
            }
        } else {
            InputStream input = null;
            OutputStream output = null;

            ApplicationException fail;
            try {
                // The true argument asks for a reply, so _invoke blocks until the result or an
                // exception comes back.
                output = this._request("describe_value", true);
                input = this._invoke(output);
                // The reply body holds only the FullValueDescription; this operation sends no
                // arguments.
                FullValueDescription _returnValue = FullValueDescriptionHelper.read(input);
                return _returnValue;
            } catch (ApplicationException cause) {
                fail = cause;
                String _id = fail.getId();
                try {
                    fail.getInputStream().close();
                } catch (IOException ioException) {
                    // A close failure replaces the exception naming the repository id.
                    throw new RuntimeException("Unexpected exception " + ioException.toString());
                }
                // No user exceptions are declared for this operation, so any ApplicationException
                // becomes a RuntimeException naming its repository id, after its reply stream is
                // closed.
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

                // The reply is released whether the call returned, failed or must be remarshalled;
                // input stays null when _invoke did not return.
                this._releaseReply(input);
            }

            // Reached only after a RemarshalException; the finally block has already closed the
            // request and released the reply, so the retry starts on fresh streams. There is no
            // limit on retries.
            return this.describe_value();
        }
    }

    @Override
    public InterfaceDef create_interface(String id, String name, String version, InterfaceDef[] baseInterfaces) {
        boolean local = this._is_local();
        if (local) {
            ServantObject so = this._servant_preinvoke("create_interface", _opsClass);
            if (so == null) {
                // Same retry as in describe_value: a refused preinvoke restarts the dispatch
                // choice with the same arguments.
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
                // Arguments must be written in the order the operation declares them: id, name,
                // version, then the base-interface sequence.
                output = this._request("create_interface", true);
                output.write_string(id);
                output.write_string(name);
                output.write_string(version);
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

            // Retry after remarshal reuses the caller's original arguments, which are marshalled
            // again.
            return this.create_interface(id, name, version, baseInterfaces);
        }
    }

    @Override
    public void is_abstract(boolean is_abstract) {
        boolean local = this._is_local();
        if (local) {
            // The setter for the is_abstract attribute is dispatched under the operation name
            // "_set_is_abstract", both locally and remotely.
            ServantObject so = this._servant_preinvoke("_set_is_abstract", _opsClass);
            if (so == null) {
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
                // A void setter reads nothing from the reply; the early return still runs the
                // finally block that releases the reply.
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

            // Remarshal retry for the setter; it resends the same boolean value.
            this.is_abstract(is_abstract);
        }
    }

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
                // Request body carries three strings in order id, name, version; the reply carries
                // one NativeDef reference.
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

            // Remarshal retry with the same three strings.
            return this.create_native(id, name, version);
        }
    }
}
