/*
 * Acts as the client-side proxy for a ConstantDef repository object. Each interface method either
 * sends a request through the ORB or, when the target is collocated, calls the servant directly.
 * Every method runs the same loop. When _is_local() is false, it builds a request with _request,
 * writes any arguments, calls _invoke and unmarshals the reply with a helper or stream reader.
 * Otherwise it gets a ServantObject from _servant_preinvoke, casts its servant to
 * ConstantDefOperations and forwards the call, always ending with _servant_postinvoke. A
 * RemarshalException or a null ServantObject restarts the loop, so locality is checked again. The
 * only shared state is the repository-id array and the operations class handed to
 * _servant_preinvoke.
 */
package org.omg.CORBA;

import java.io.IOException;

import org.omg.CORBA.ContainedPackage.Description;
import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Inherits from ObjectImpl, so every ORB-facing call made here goes through the delegate attached
 * to this stub. No constructor is declared, so a delegate has to be set on an instance before any
 * of these methods can send or dispatch anything.
 */
public class _ConstantDefStub extends ObjectImpl implements ConstantDef {
    private static final long serialVersionUID = 1L;
    /**
     * Tells _servant_preinvoke which interface the local servant must implement. Each local branch
     * casts the returned servant to this same type, so the constant and those casts have to name
     * the same interface.
     */
    public static final Class _opsClass = ConstantDefOperations.class;

    /**
     * Repository ids this reference answers to, with ConstantDef first and then the ids of the
     * interfaces it derives from.
     */
    private String[] ids = {"IDL:omg.org/CORBA/ConstantDef:1.0", "IDL:omg.org/CORBA/Contained:1.0", "IDL:omg.org/CORBA/IRObject:1.0"};

    /**
     * Hands back the field itself rather than a copy, so every caller receives the same array
     * instance and a change made to it is seen by later calls.
     */
    @Override
    public String[] _ids() {
        return ids;
    }

    /**
     * Sets the constant's value through the _set_value attribute request. Remotely the Any is
     * marshalled with write_any, which writes its TypeCode ahead of its contents; locally the Any
     * object is passed to the servant unchanged.
     */
    @Override
    public void value(Any value) {
        // The loop exists only for retries. Each pass either returns, throws, or continues after a
        // RemarshalException or a null ServantObject.
        while (true) {
            // Locality is re-evaluated on every pass rather than remembered, so a retry may take a
            // different branch from the first attempt.
            if (!_is_local()) {
                // Both streams start as null so that the finally block can tell whether _request
                // and _invoke ever produced them.
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    // The true argument asks for a reply, so _invoke waits for the server's answer
                    // instead of sending a one-way request.
                    $out = _request("_set_value", true);
                    // write parameters
                    $out.write_any(value);
                    // For a setter the reply carries no result, so the returned stream is kept
                    // only so that the finally block can release it.
                    $in = _invoke($out);
                    return;
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        // Closes the reply stream carried by the exception before throwing, and an
                        // IOException there is turned into a RuntimeException of its own.
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    // $out stays null when _request itself threw, and close is skipped in that
                    // case.
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    // When _invoke did not return normally, $in is still null, and that null is
                    // what _releaseReply receives.
                    _releaseReply($in);
                }
            }
            // Reached only when _is_local() was true. The request name is the same one the remote
            // branch would send.
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_value", _opsClass);
            // A null ServantObject means the local servant cannot be used for this call, so the
            // loop repeats and checks locality again.
            if (_so == null) {
                continue;
            }
            // The cast relies on the servant implementing ConstantDefOperations, the type passed
            // in as _opsClass.
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            try {
                _self.value(value);
                // The extended completion hooks are only called when the ORB supplied a
                // ServantObjectExt; a plain ServantObject gets no completion notice.
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                // Runs on success and on failure alike, so each non-null result of
                // _servant_preinvoke is matched by exactly one postinvoke.
                _servant_postinvoke(_so);
            }
            // Leaves the loop after the single local call; only a continue can repeat it.
            return;
        }
    }

    /**
     * Reads the _get_type_def attribute. Remotely the reply is decoded into an IDLType reference
     * by IDLTypeHelper.read; locally the servant's own reference is returned.
     */
    @Override
    public IDLType type_def() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    // A getter has no arguments, so the request goes straight from _request to
                    // _invoke.
                    $out = _request("_get_type_def", true);
                    $in = _invoke($out);
                    // The return expression is evaluated before the finally block runs, so the
                    // reference is fully read from $in before that stream is released.
                    return IDLTypeHelper.read($in);
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    // The retry after a RemarshalException rebuilds the request from scratch,
                    // because $out and $in are redeclared inside the loop body.
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            // Asks for the servant under the same _get_type_def name that the remote branch sends.
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_type_def", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            // Declared outside the try so it can be returned after the finally block has called
            // _servant_postinvoke.
            IDLType result;
            try {
                result = _self.type_def();
                // Reached only if the servant's type_def() returned without throwing.
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return result;
        }
    }

    /**
     * Fetches the _get_containing_repository attribute. The reply is turned into a Repository
     * reference by RepositoryHelper.read.
     */
    @Override
    public Repository containing_repository() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_get_containing_repository", true);
                    $in = _invoke($out);
                    // An exception thrown by the helper's read matches neither catch clause and
                    // propagates. The finally block still closes $out and releases $in first.
                    return RepositoryHelper.read($in);
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            // Same local dispatch as the other getters, keyed by _get_containing_repository.
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_containing_repository", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            Repository result;
            try {
                // The servant's reference is returned as is; nothing is copied or marshalled on
                // the local path.
                result = _self.containing_repository();
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return result;
        }
    }

    /**
     * Returns the kind of definition via the _get_def_kind attribute. The reply holds an IDL enum
     * value, which DefinitionKindHelper.read decodes into a DefinitionKind.
     */
    @Override
    public DefinitionKind def_kind() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_get_def_kind", true);
                    $in = _invoke($out);
                    // Decoding happens inside the try, so a RemarshalException raised while the
                    // reply is being read would also send the request again.
                    return DefinitionKindHelper.read($in);
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_def_kind", _opsClass);
            // Repeating here does not count attempts, so the loop runs for as long as
            // _servant_preinvoke keeps returning null while _is_local() stays true.
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            DefinitionKind result;
            try {
                // The result is kept only if the servant returns normally; on an exception the
                // variable is never read.
                result = _self.def_kind();
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return result;
        }
    }

    /**
     * Setter counterpart of type_def(). The new type reference goes out under _set_type_def
     * marshalled by IDLTypeHelper.write, and on the local path it is handed straight to the
     * servant's type_def(IDLType).
     */
    @Override
    public void type_def(IDLType arg) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_set_type_def", true);
                    // write parameters
                    IDLTypeHelper.write($out, arg);
                    // Arguments must be written after _request and before _invoke, because _invoke
                    // sends whatever the stream holds at that moment.
                    $in = _invoke($out);
                    return;
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_type_def", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            try {
                // Locally the IDLType reference is passed to the servant without marshalling, so
                // the servant receives the caller's own object.
                _self.type_def(arg);
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return;
        }
    }

    /**
     * Reads the _get_absolute_name attribute. A string reply needs no helper, so read_string
     * decodes it straight from the reply stream.
     */
    @Override
    public String absolute_name() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_get_absolute_name", true);
                    $in = _invoke($out);
                    // Reading the string inside the return expression keeps $in open until
                    // decoding finishes, because the release happens only in finally.
                    return $in.read_string();
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            // Local dispatch uses _get_absolute_name, the same request name as the remote path.
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_absolute_name", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            String result;
            try {
                result = _self.absolute_name();
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return result;
        }
    }

    /**
     * Reads the _get_name attribute as a plain string, following the same remote-then-local flow
     * as absolute_name().
     */
    @Override
    public String name() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_get_name", true);
                    $in = _invoke($out);
                    // The decoded string is the whole result; no status or extra value travels
                    // with it in the reply.
                    return $in.read_string();
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            // A null result here means the name cannot be read from the local servant this time,
            // so the loop goes around again.
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_name", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            String result;
            try {
                result = _self.name();
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return result;
        }
    }

    /**
     * Reads the _get_type attribute. The reply is decoded with read_TypeCode directly from the
     * stream rather than through a helper class.
     */
    @Override
    public TypeCode type() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_get_type", true);
                    $in = _invoke($out);
                    // TypeCode is a built-in stream type, which is why a reader method on the
                    // stream is used here instead of a helper class.
                    return $in.read_TypeCode();
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_type", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            TypeCode result;
            try {
                // Locally the servant's TypeCode object is returned without any encoding or
                // decoding.
                result = _self.type();
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return result;
        }
    }

    /**
     * Sets the _set_name attribute by writing its single string argument. The local branch passes
     * the same string object to the servant's name(String).
     */
    @Override
    public void name(String arg) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_set_name", true);
                    // write parameters
                    $out.write_string(arg);
                    $in = _invoke($out);
                    return;
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            // Uses the setter's request name, _set_name, so local dispatch picks the same
            // operation the remote path would.
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_name", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            try {
                _self.name(arg);
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return;
        }
    }

    /**
     * Fetches the _get_defined_in attribute, decoding the reply into a Container reference with
     * ContainerHelper.read.
     */
    @Override
    public Container defined_in() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_get_defined_in", true);
                    $in = _invoke($out);
                    // ContainerHelper is the same helper that move uses to write a Container, so
                    // readers and writers of that type share one format.
                    return ContainerHelper.read($in);
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_defined_in", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            Container result;
            try {
                // The enclosing Container comes straight from the servant when the call stays
                // local.
                result = _self.defined_in();
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return result;
        }
    }

    /**
     * Reads the _get_version attribute as a string decoded with read_string.
     */
    @Override
    public String version() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_get_version", true);
                    $in = _invoke($out);
                    return $in.read_string();
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            // Keyed by _get_version; its setter counterpart below uses _set_version.
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_version", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            String result;
            try {
                result = _self.version();
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return result;
        }
    }

    /**
     * Reads the _get_value attribute as an Any. read_any decodes the TypeCode first and then the
     * contents it describes, so the caller receives both.
     */
    @Override
    public Any value() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_get_value", true);
                    $in = _invoke($out);
                    // The Any is built from the reply stream before the finally block releases
                    // that stream.
                    return $in.read_any();
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_value", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            Any result;
            try {
                // The local servant's Any is returned directly, without the TypeCode-then-contents
                // encoding of the remote path.
                result = _self.value();
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return result;
        }
    }

    /**
     * Sets the _set_version attribute from one string argument, in the same way that name(String)
     * and id(String) do.
     */
    @Override
    public void version(String arg) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_set_version", true);
                    // write parameters
                    $out.write_string(arg);
                    $in = _invoke($out);
                    return;
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_version", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            try {
                // Runs inside the try, so a failure still reaches the exceptional-completion hook
                // and _servant_postinvoke.
                _self.version(arg);
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return;
        }
    }

    /**
     * describe is a regular operation rather than an attribute, so its request name carries no
     * _get_ prefix. The reply is a ContainedPackage Description decoded by DescriptionHelper.read.
     */
    @Override
    public Description describe() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    // The name passed here must match the operation name the server expects; the
                    // local branch uses the same literal.
                    $out = _request("describe", true);
                    $in = _invoke($out);
                    return DescriptionHelper.read($in);
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("describe", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            Description result;
            try {
                // Locally the Description comes straight from the servant, with no helper
                // involved.
                result = _self.describe();
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return result;
        }
    }

    /**
     * Reads the _get_id attribute, the repository id of the described definition, decoded as a
     * string.
     */
    @Override
    public String id() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_get_id", true);
                    $in = _invoke($out);
                    return $in.read_string();
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            // Dispatches under _get_id; the setter at the end of the class uses _set_id.
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_id", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            String result;
            try {
                result = _self.id();
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return result;
        }
    }

    /**
     * Sends the move operation with three arguments written in declaration order: the target
     * Container via ContainerHelper.write, then the new name, then the new version. The server
     * reads them back in that same order, so the three writes must not be reordered.
     */
    @Override
    public void move(Container new_container, String new_name, String new_version) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("move", true);
                    // write parameters
                    ContainerHelper.write($out, new_container);
                    $out.write_string(new_name);
                    $out.write_string(new_version);
                    // Only after all three arguments are on the stream is the request sent; a
                    // failure during writing leaves $in null for the finally block.
                    $in = _invoke($out);
                    return;
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("move", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            try {
                // Locally the three arguments are passed in the same order they are marshalled
                // remotely.
                _self.move(new_container, new_name, new_version);
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return;
        }
    }

    /**
     * Invokes destroy, which takes no arguments and returns nothing, so the remote branch only
     * sends the request and waits for the reply.
     */
    @Override
    public void destroy() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("destroy", true);
                    $in = _invoke($out);
                    // No reply body is expected, and returning here still runs the finally block
                    // that closes $out and releases $in.
                    return;
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("destroy", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            try {
                // Whatever the servant does on destroy happens inside the try, so postinvoke runs
                // even if it throws.
                _self.destroy();
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            return;
        }
    }

    /**
     * Sets the _set_id attribute from one string argument, following the same retry loop as every
     * other method.
     */
    @Override
    public void id(String arg) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
                org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = _request("_set_id", true);
                    // write parameters
                    $out.write_string(arg);
                    $in = _invoke($out);
                    return;
                } catch (final org.omg.CORBA.portable.ApplicationException e) {
                    final String _id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ex) {
                        throw new RuntimeException("Unexpected exception " + ex.toString());
                    }
                    throw new RuntimeException("Unexpected exception " + _id);
                } catch (final org.omg.CORBA.portable.RemarshalException e) {
                    continue;
                } finally {
                    if ($out != null) {
                        try {
                            $out.close();
                        } catch (IOException ex) {
                            throw new RuntimeException("Unexpected exception " + ex.toString());
                        }
                    }
                    _releaseReply($in);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_id", _opsClass);
            if (_so == null) {
                continue;
            }
            final ConstantDefOperations _self = (ConstantDefOperations) _so.servant;
            try {
                // Locally the string is passed to the servant's id(String) unchanged.
                _self.id(arg);
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).normalCompletion();
            } catch (final RuntimeException e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } catch (final Error e) {
                if (_so instanceof ServantObjectExt) ((ServantObjectExt) _so).exceptionalCompletion(e);
                throw e;
            } finally {
                _servant_postinvoke(_so);
            }
            // Ends the loop after the local setter call, mirroring the return in the remote
            // branch.
            return;
        }
    }
}
