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
 * CORBA Proxy, used to forward all method
 * calls to a remote server.
 *
 */
public class _ValueDefStub extends ObjectImpl implements ValueDef {
    /**
     * Passed to _servant_preinvoke so that the ORB checks the local servant against
     * ValueDefOperations before so.servant is cast to it.
     */
    public static final Class _opsClass = ValueDefOperations.class;

    @Override
    public boolean is_abstract() {
        try {
            ServantObject so;

            // The loop exists only to retry. Every continue restarts the whole call, and
            // _is_local() is asked again on each pass, so a call that started remote can finish
            // through a local servant and vice versa.
            for (; ; ) {
                if (!_is_local()) {
                    InputStream $in = null;
                    OutputStream $out = null;
                    try {
                        boolean $ret;
                        try {
                            // Attribute reads travel as an operation named "_get_" followed by the
                            // attribute name. The true argument asks for a reply.
                            $out = _request("_get_is_abstract", true);
                        } catch (RemarshalException re) {
                            // RemarshalException from _request means the ORB wants the request
                            // rebuilt, for example after a forward, so the call starts over
                            // instead of failing.
                            continue;
                        }

                        try {
                            $in = _invoke($out);
                            $ret = $in.read_boolean();
                        } catch (RemarshalException re) {
                            // A RemarshalException here can come after arguments were marshalled,
                            // so the loop rebuilds the whole request. Nothing from the failed
                            // attempt is reused.
                            continue;
                        }

                        return $ret;
                    } catch (ApplicationException $ex) {
                        // This operation's signature declares no user exceptions. Any
                        // ApplicationException reply is therefore turned into a RuntimeException
                        // that carries its repository id.
                        String $id2 = $ex.getId();
                        try {
                            // The reply stream held by the exception is closed before throwing, so
                            // the reply is not left open. An IOException from close replaces the
                            // id-based message.
                            $ex.getInputStream().close();
                        } catch (IOException __e) {
                            throw new RuntimeException("Unexpected exception " + __e.toString());
                        }
                        throw new RuntimeException("Unexpected exception " + $id2);
                    } finally {
                        // $out stays null when _request itself failed, so only a request that was
                        // actually created is closed.
                        if ($out != null) {
                            try {
                                $out.close();
                            } catch (IOException __e) {
                                throw new RuntimeException("Unexpected exception " + __e.toString());
                            }
                        }
                        // _releaseReply runs after every remote attempt, including retries. $in is
                        // still null if _invoke did not return.
                        _releaseReply($in);
                    }
                }

                // In the local path, a null from _servant_preinvoke means the servant is not
                // usable in process right now. Looping back lets the next pass pick the remote
                // path or try again.
                so = _servant_preinvoke("_get_is_abstract", _opsClass);
                if (so == null) {
                    continue;
                }

                ValueDefOperations servant = (ValueDefOperations) so.servant;
                boolean $result;
                try {
                    $result = servant.is_abstract();
                    // normalCompletion is signalled only after the servant returns without
                    // throwing, and before _servant_postinvoke runs in the finally block.
                    if (so instanceof ServantObjectExt) {
                        ((ServantObjectExt) so).normalCompletion();
                    }
                } catch (RuntimeException e) {
                    // RuntimeException and Error are reported through exceptionalCompletion and
                    // then rethrown unchanged. Checked Throwables fall through to the outer
                    // handler.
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
                    // _servant_postinvoke must pair with every non-null _servant_preinvoke, on
                    // return or throw alike, so it sits in finally.
                    _servant_postinvoke(so);
                }
                return $result;
            }
        } catch (Throwable throwable) {
            // Every Throwable from either path, including the RuntimeExceptions built above,
            // passes through rethrow$. Its result is thrown, so this method never returns from
            // here.
            throw rethrow$(throwable);
        }
    }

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
                        try {
                            // Same remote and local pattern as is_abstract, reading the defined_in
                            // attribute. The reply is decoded with ContainerHelper.
                            $out = _request("_get_defined_in", true);
                        } catch (RemarshalException re) {
                            continue;
                        }

                        try {
                            $in = _invoke($out);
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

                // The operation name given here must match the one sent remotely,
                // "_get_defined_in", so that both paths describe the same call.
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
                        try {
                            $out = _request("create_operation", true);
                        } catch (RemarshalException re) {
                            continue;
                        }

                        try {
                            // Arguments must be written in exactly the order of the operation's
                            // signature: id, name, version, result type, mode, parameters,
                            // exceptions, contexts. The receiving side reads them positionally.
                            $out.write_string(id);
                            $out.write_string(name);
                            $out.write_string(version);
                            IDLTypeHelper.write($out, result);
                            OperationModeHelper.write($out, mode);
                            // The arrays are marshalled as sequences by their helpers, so element
                            // order is kept on the wire.
                            ParDescriptionSeqHelper.write($out, params);
                            ExceptionDefSeqHelper.write($out, excep);
                            ContextIdSeqHelper.write($out, contexts);
                            // Marshalling sits inside the same try as _invoke. A
                            // RemarshalException raised here discards the half-written request,
                            // and the next pass writes every argument again.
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
                    // The local path hands over the caller's own argument objects without
                    // marshalling, so the servant sees the same array instances the caller passed.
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
                        try {
                            // Reads the is_custom attribute with the same retry, release and
                            // completion rules as is_abstract.
                            $out = _request("_get_is_custom", true);
                        } catch (RemarshalException re) {
                            continue;
                        }

                        try {
                            $in = _invoke($out);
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
                        try {
                            // Reads the containing_repository attribute. The reply is decoded with
                            // RepositoryHelper.
                            $out = _request("_get_containing_repository", true);
                        } catch (RemarshalException re) {
                            continue;
                        }

                        try {
                            $in = _invoke($out);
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
                        try {
                            $out = _request("create_module", true);
                        } catch (RemarshalException re) {
                            continue;
                        }

                        try {
                            // The three strings go out in signature order, id, name, then version,
                            // and a retry writes them again from the start.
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
                    // The same arguments are passed straight to the local servant, and its result
                    // is returned only after _servant_postinvoke has run.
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

}
