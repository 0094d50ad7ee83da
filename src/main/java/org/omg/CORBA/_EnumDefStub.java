/*
 * Acts as the client-side proxy for an enum definition in an interface repository, turning each
 * attribute read, attribute write and operation into either a remote request or a direct call on a
 * colocated servant. Every method runs the same loop. When _is_local() is false it marshals the
 * arguments, invokes the request, unmarshals the reply and releases both streams. When it is true
 * it obtains the servant through _servant_preinvoke and calls the matching EnumDefOperations
 * method. A RemarshalException on the remote path, or a null servant object on the local path,
 * sends the loop round again, and locality is checked afresh on each pass.
 */
package org.omg.CORBA;

import java.io.IOException;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * The client stub for the interface <b>EnumDef</b>.
 */
public class _EnumDefStub extends org.omg.CORBA.portable.ObjectImpl
        implements org.omg.CORBA.EnumDef {
    /**
     * The fixed serial version uid.
     */
    private static final long serialVersionUID = 1;

    /**
     * The generated operations class.
     */
    public static final Class _opsClass =
            org.omg.CORBA.EnumDefOperations.class;

    /**
     * The repository ids of the supported interfaces.
     */
    private String[] ids = {
            "IDL:omg.org/CORBA/EnumDef:1.0", "IDL:omg.org/CORBA/Contained:1.0",
            "IDL:omg.org/CORBA/IDLType:1.0", "IDL:omg.org/CORBA/TypedefDef:1.0",
            "IDL:omg.org/CORBA/IRObject:1.0"
    };

    /**
     * Returns the repository ids of the supported interfaces.
     */
    public String[] _ids() {
        // Hands back the field itself rather than a copy, so a caller that writes into the
        // returned array changes the ids this stub reports from then on. The first entry names the
        // most specific interface and the others name the interfaces it inherits.
        return this.ids;
    }


    /**
     * This is the getter for the attribute <b>def_kind</b>
     * of the interface <b>IRObject</b>.
     */
    public org.omg.CORBA.DefinitionKind def_kind() {
        // Loops until a value is returned or an exception escapes. Only a RemarshalException on
        // the remote path or a null servant object on the local path reaches the next pass.
        while (true) {
            // _is_local() is asked again on every pass, so a retried call can move between the
            // remote and colocated paths.
            if (!_is_local()) {
                // Both streams start as null so that the finally block can tell whether a request
                // was ever created and whether a reply ever arrived.
                InputStream in = null;
                OutputStream os = null;
                try {
                    // The _get_ prefix is the wire name for reading an IDL attribute. The true
                    // flag asks for a reply, and that reply is what carries the attribute value
                    // back.
                    os = _request(
                            "_get_def_kind", true
                    );
                    in = _invoke(os);
                    // The reply body holds only the enum value, which its helper decodes.
                    // Returning from inside try still runs the finally block, so both streams are
                    // cleaned up after the value has been read.
                    org.omg.CORBA.DefinitionKind __result = org.omg.CORBA.DefinitionKindHelper.read(in);
                    return __result;
                } catch (ApplicationException e) {
                    // An ApplicationException means the server answered with a user exception. Its
                    // repository id is taken before the stream is closed, then reported in an
                    // unchecked exception, because this attribute declares no user exceptions.
                    String id = e.getId();
                    try {
                        // The exception's own reply stream is closed before the stub throws. If
                        // closing fails, that IOException is wrapped instead, and the repository
                        // id never reaches the caller.
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    // CORBA system exceptions raised by _invoke are not caught by any clause here.
                    // They propagate unchanged once the finally block has run.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    // os stays null when _request itself throws. This guard keeps a
                    // NullPointerException from hiding that original error.
                    if (os != null) {
                        try {
                            // An IOException from close is thrown from inside finally. It
                            // therefore replaces whatever value or exception the try block was
                            // about to deliver.
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // in is still null when _invoke throws, including on a remarshal, so
                    // _releaseReply gets null in those cases. After a successful read it hands the
                    // reply stream back to the ORB.
                    _releaseReply(in);
                }
            } else {
                // Asks the ORB for a local servant for this operation, with _opsClass as the type
                // the servant is expected to have. A null result means no usable local servant is
                // available for this call.
                ServantObject so = _servant_preinvoke(
                        "_get_def_kind", _opsClass
                );
                // A null servant object leaves this branch empty. Control drops to the end of the
                // loop body and the whole call starts again, possibly on the remote path this
                // time.
                if (so == null) {
                } else {
                    // The cast depends on the servant field holding the expected type. From here
                    // on, no marshalling takes place: the servant is called as plain Java and its
                    // result reference is passed straight back.
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        org.omg.CORBA.DefinitionKind __result = servantOperations.def_kind();
                        // Only ServantObjectExt carries the completion callbacks. A plain
                        // ServantObject skips them, so both kinds are handled.
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }
                        // The normal-completion notice is sent before the return, and
                        // _servant_postinvoke still follows through the finally clause.
                        return __result;
                    } catch (RuntimeException e) {
                        // A runtime exception thrown by the servant is reported to the extended
                        // servant object and then rethrown to the caller unchanged.
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        // Errors get the same notice as runtime exceptions, so the ORB hears about
                        // every way the servant call can fail.
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Runs on every exit from the servant call, normal or exceptional, and
                        // pairs each non-null _servant_preinvoke result. It is never reached when
                        // preinvoke returned null.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * This is the getter for the attribute <b>type</b>
     * of the interface <b>IDLType</b>.
     */
    public org.omg.CORBA.TypeCode type() {
        // Same retry loop as the other accessors. This one fetches the type description of the
        // enum.
        while (true) {
            if (!_is_local()) {
                InputStream in = null;
                OutputStream os = null;
                try {
                    // _get_type goes out with an empty request body. The whole reply body is a
                    // single TypeCode.
                    os = _request(
                            "_get_type", true
                    );
                    in = _invoke(os);
                    // read_TypeCode decodes the type description straight from the stream, without
                    // a helper class.
                    org.omg.CORBA.TypeCode __result = in.read_TypeCode();
                    return __result;
                } catch (ApplicationException e) {
                    // The id is the repository id of whatever user exception the server sent.
                    // Callers see it only as text inside the RuntimeException message.
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    // Closing the request stream belongs in finally so that it happens on return,
                    // on a remarshal retry and on any escaping exception alike.
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // The reply is released after the TypeCode has been decoded, so the returned
                    // object no longer depends on the stream.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "_get_type", _opsClass
                );
                // With no local servant the loop simply repeats. There is no pass limit, so the
                // call keeps cycling for as long as preinvoke returns null while _is_local() stays
                // true.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The servant's TypeCode is returned by reference, with no marshalling
                        // step in between.
                        org.omg.CORBA.TypeCode __result = servantOperations.type();
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }
                        return __result;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Releases what _servant_preinvoke obtained, whether the servant returned
                        // or threw.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * This is the getter for the attribute <b>absolute_name</b>
     * of the interface <b>Contained</b>.
     */
    public java.lang.String absolute_name() {
        // Reads the absolute_name attribute using the same remote-or-local loop.
        while (true) {
            if (!_is_local()) {
                InputStream in = null;
                OutputStream os = null;
                try {
                    // The request carries only the operation name. No argument is written before
                    // it is invoked.
                    os = _request(
                            "_get_absolute_name", true
                    );
                    in = _invoke(os);
                    // read_string decodes one string from the reply. A string is a primitive IDL
                    // type, so no helper is needed.
                    java.lang.String __result = in.read_string();
                    return __result;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    // Any user exception, whatever its id, becomes the same RuntimeException type,
                    // so callers can tell them apart only by the message.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // By now the string has been fully decoded into a Java String, so releasing
                    // the reply cannot affect the returned value.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "_get_absolute_name", _opsClass
                );
                // If the colocated servant cannot be used, nothing happens here and the while loop
                // goes round again, calling _is_local() once more.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The servant's own string is passed straight back to the caller.
                        java.lang.String __result = servantOperations.absolute_name();
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }
                        return __result;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Runs before the return value above actually reaches the caller, because
                        // finally completes first.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * This is the setter for the attribute <b>id</b>,
     * defined
     * in the interface <b>Contained</b>.
     */
    public void id(java.lang.String newAttributeValue) {
        // Writes the id attribute. Setters retry in the same way as getters.
        while (true) {
            if (!_is_local()) {
                // os is declared before in here, but cleanup order is unchanged: the finally block
                // always closes os first and then releases in.
                org.omg.CORBA.portable.OutputStream os = null;
                InputStream in = null;
                try {
                    // _set_id is sent expecting a reply, so the call blocks until the server
                    // confirms or fails, and a server-side exception reaches this stub.
                    os = _request(
                            "_set_id", true
                    );
                    // The new value is the only argument. It has to be written after _request and
                    // before _invoke, because _invoke sends whatever the stream holds at that
                    // point.
                    os.write_string(newAttributeValue);
                    in = _invoke(os);
                    // The reply carries no value. in is kept only so the finally block can release
                    // it.
                    return;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    // A rejected write surfaces as this unchecked exception, because the setter
                    // declares no user exceptions.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // Releases the empty reply, or null if the invocation never produced one.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "_set_id", _opsClass
                );
                // A missing local servant falls through, and the loop sends the write again from
                // the start.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The servant gets the same string reference the caller passed in.
                        servantOperations.id(newAttributeValue);
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }

                        // Returning here still runs _servant_postinvoke through the finally
                        // clause.
                        return;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * This is the getter for the attribute <b>name</b>
     * of the interface <b>Contained</b>.
     */
    public java.lang.String name() {
        // Reads the name attribute through the same two-path loop.
        while (true) {
            if (!_is_local()) {
                InputStream in = null;
                OutputStream os = null;
                try {
                    // _get_name has no request body. The reply holds only the name string.
                    os = _request(
                            "_get_name", true
                    );
                    in = _invoke(os);
                    java.lang.String __result = in.read_string();
                    return __result;
                } catch (ApplicationException e) {
                    // The repository id is read before the exception's stream is closed, while the
                    // exception is still intact.
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    // os is non-null whenever _request succeeded, so the stream is closed even
                    // when _invoke failed.
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // On a remarshal, in is still null here, and the retry starts with fresh
                    // stream variables on the next pass.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "_get_name", _opsClass
                );
                // Leaves the branch empty when no local servant is available, which leads into
                // another pass of the loop.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The servant computes the name directly; no stream is involved on this
                        // path.
                        java.lang.String __result = servantOperations.name();
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }
                        return __result;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Balances the preinvoke for the name getter on every exit.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * This is the getter for the attribute <b>version</b>
     * of the interface <b>Contained</b>.
     */
    public java.lang.String version() {
        // Reads the version attribute with the same retry and cleanup rules.
        while (true) {
            if (!_is_local()) {
                InputStream in = null;
                OutputStream os = null;
                try {
                    // The request body is empty. The reply holds one string, the version.
                    os = _request(
                            "_get_version", true
                    );
                    in = _invoke(os);
                    // The decoded string is returned as is, without checks on its content or
                    // format.
                    java.lang.String __result = in.read_string();
                    return __result;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // Hands the reply back after decoding. A null in here means no reply was
                    // received.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "_get_version", _opsClass
                );
                // A null result sends the version read round the loop again.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The servant's version string passes through with no conversion.
                        java.lang.String __result = servantOperations.version();
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }
                        return __result;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Always paired with the non-null preinvoke result above.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * Invokes the operation <b>describe</b>
     * of the interface <b>Contained</b>.
     */
    public org.omg.CORBA.ContainedPackage.Description describe() {
        // Fetches the full description of this definition as a single structure.
        while (true) {
            if (!_is_local()) {
                InputStream in = null;
                OutputStream os = null;
                try {
                    // describe is an IDL operation, not an attribute, so its wire name has no
                    // _get_ prefix.
                    os = _request(
                            "describe", true
                    );
                    in = _invoke(os);
                    // DescriptionHelper unmarshals the whole structure in one call. If that call
                    // throws, nothing here catches it, and finally still closes os and releases
                    // the reply.
                    org.omg.CORBA.ContainedPackage.Description __result = org.omg.CORBA.ContainedPackage.DescriptionHelper.read(in);
                    return __result;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    // The server signalled a user exception that describe does not declare, so the
                    // stub reports only its id.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // Releasing the reply after the helper has finished keeps the decoded
                    // Description usable once this method returns.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "describe", _opsClass
                );
                // With no local servant, the describe request starts again from the locality
                // check.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The local servant returns its Description object directly, without the
                        // copy that marshalling would create on the remote path.
                        org.omg.CORBA.ContainedPackage.Description __result = servantOperations.describe();
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }
                        return __result;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Ends the local dispatch for describe on every exit path.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * This is the setter for the attribute <b>version</b>,
     * defined
     * in the interface <b>Contained</b>.
     */
    public void version(java.lang.String newAttributeValue) {
        // Writes the version attribute. The control flow is the same as in the other setters.
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.OutputStream os = null;
                InputStream in = null;
                try {
                    // _set_version carries one string argument and still waits for a reply.
                    os = _request(
                            "_set_version", true
                    );
                    // The string must go into the stream before _invoke, because that call sends
                    // the request.
                    os.write_string(newAttributeValue);
                    in = _invoke(os);
                    // Success is signalled by _invoke returning without throwing. There is nothing
                    // to read.
                    return;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    // A server refusal arrives here as a user exception and is rethrown unchecked
                    // with its id.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // Frees the empty reply once the write has been confirmed.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "_set_version", _opsClass
                );
                // No local servant: the loop retries the write from the top.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The colocated servant receives the caller's string reference unchanged.
                        servantOperations.version(newAttributeValue);
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }

                        return;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Completes the local dispatch for the version write.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * This is the getter for the attribute <b>id</b>
     * of the interface <b>Contained</b>.
     */
    public java.lang.String id() {
        // Reads the id attribute. This is the getter counterpart of the id setter above.
        while (true) {
            if (!_is_local()) {
                InputStream in = null;
                OutputStream os = null;
                try {
                    // _get_id needs no arguments. The reply holds the repository id string.
                    os = _request(
                            "_get_id", true
                    );
                    in = _invoke(os);
                    // One string is decoded from the reply and returned.
                    java.lang.String __result = in.read_string();
                    return __result;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    // The id reported here belongs to the server's user exception, not to this
                    // definition.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // Releases the reply once the id has been read.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "_get_id", _opsClass
                );
                // The id read starts again when the local servant is unavailable.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The servant's id string is returned directly.
                        java.lang.String __result = servantOperations.id();
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }
                        return __result;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Pairs the preinvoke for the id getter.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * This is the getter for the attribute <b>containing_repository</b>
     * of the interface <b>Contained</b>.
     */
    public org.omg.CORBA.Repository containing_repository() {
        // Fetches a reference to the repository that holds this definition.
        while (true) {
            if (!_is_local()) {
                InputStream in = null;
                OutputStream os = null;
                try {
                    // The request is empty. The reply carries an object reference rather than
                    // plain data.
                    os = _request(
                            "_get_containing_repository", true
                    );
                    in = _invoke(os);
                    // RepositoryHelper decodes an object reference, so later calls made on the
                    // returned object may themselves go remote.
                    org.omg.CORBA.Repository __result = org.omg.CORBA.RepositoryHelper.read(in);
                    return __result;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    // Any user exception from this read is reported only through its id.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // Releasing the reply does not affect the decoded reference, which stands on
                    // its own once read.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "_get_containing_repository", _opsClass
                );
                // With no local servant the repository read goes round the loop again.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The servant's Repository reference passes straight through to the
                        // caller.
                        org.omg.CORBA.Repository __result = servantOperations.containing_repository();
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }
                        return __result;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Closes the local dispatch for containing_repository.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * Invokes the operation <b>destroy</b>
     * of the interface <b>IRObject</b>.
     */
    public void destroy() {
        // Takes no arguments and returns nothing, yet still waits for a reply so that failures
        // reach the caller.
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.OutputStream os = null;
                InputStream in = null;
                try {
                    // The operation name has no prefix, and true keeps this a two-way call.
                    os = _request(
                            "destroy", true
                    );
                    in = _invoke(os);
                    // Nothing is read from in, but the variable is kept so the reply can be
                    // released.
                    return;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    // A user exception from the server turns into an unchecked exception that
                    // carries its id.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // Releases whatever reply the destroy request produced.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "destroy", _opsClass
                );
                // When the servant is unavailable, destroy is tried again rather than skipped.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // On the local path the servant's destroy runs directly in the calling
                        // thread.
                        servantOperations.destroy();
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }

                        // Returns only after the completion notice, and _servant_postinvoke then
                        // runs in finally.
                        return;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Runs even if the servant's destroy threw.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * This is the getter for the attribute <b>defined_in</b>
     * of the interface <b>Contained</b>.
     */
    public org.omg.CORBA.Container defined_in() {
        // Reads the container that holds this definition.
        while (true) {
            if (!_is_local()) {
                InputStream in = null;
                OutputStream os = null;
                try {
                    // No arguments are sent. The reply carries one object reference.
                    os = _request(
                            "_get_defined_in", true
                    );
                    in = _invoke(os);
                    // ContainerHelper decodes the enclosing container's object reference.
                    org.omg.CORBA.Container __result = org.omg.CORBA.ContainerHelper.read(in);
                    return __result;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    // Reports the server's user exception through its repository id only.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // The decoded container reference does not depend on the reply stream, so the
                    // stream can be released here.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "_get_defined_in", _opsClass
                );
                // A null servant object sends the defined_in read round again.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The servant's Container reference is returned directly.
                        org.omg.CORBA.Container __result = servantOperations.defined_in();
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }
                        return __result;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Pairs the preinvoke for defined_in.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * Invokes the operation <b>move</b>
     * of the interface <b>Contained</b>.
     */
    public void move(org.omg.CORBA.Container new_container, java.lang.String new_name, java.lang.String new_version) {
        // Moves this definition into another container under a new name and version, using one
        // request that carries three arguments.
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.OutputStream os = null;
                InputStream in = null;
                try {
                    // move is an operation with three in-parameters and no result, but a reply is
                    // still expected.
                    os = _request(
                            "move", true
                    );
                    // Arguments are written in declaration order: container, then name, then
                    // version. The receiver reads them in that same order, so changing the order
                    // of these writes would corrupt the request.
                    org.omg.CORBA.ContainerHelper.write(os, new_container);
                    // The new name follows the container reference in the stream.
                    os.write_string(new_name);
                    // The new version comes last, completing the request body before it is sent.
                    os.write_string(new_version);
                    in = _invoke(os);
                    // Success means _invoke returned; the reply body is empty.
                    return;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    // A rejected move surfaces as an unchecked exception naming the server's
                    // exception id.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // Releases the empty reply, or null if the request never got one.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "move", _opsClass
                );
                // Without a local servant the whole move is retried, and all three arguments are
                // written again on a remote pass.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // Local dispatch passes all three arguments straight to the servant, in
                        // declaration order.
                        servantOperations.move(new_container, new_name, new_version);
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }

                        return;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Ends the local move dispatch on every exit.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * This is the setter for the attribute <b>name</b>,
     * defined
     * in the interface <b>Contained</b>.
     */
    public void name(java.lang.String newAttributeValue) {
        // Writes the name attribute. Only the single string argument differs from the other
        // setters.
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.OutputStream os = null;
                InputStream in = null;
                try {
                    // _set_name is sent as a two-way request so that the write is confirmed.
                    os = _request(
                            "_set_name", true
                    );
                    // The new name is the only value written before the request is sent.
                    os.write_string(newAttributeValue);
                    in = _invoke(os);
                    // No value comes back; completing _invoke is the confirmation.
                    return;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // Releases the reply of the name write.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "_set_name", _opsClass
                );
                // An unavailable servant sends the name write round the loop again.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The servant receives the caller's string reference without copying.
                        servantOperations.name(newAttributeValue);
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }

                        return;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Balances the preinvoke for the name write.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * This is the getter for the attribute <b>members</b>
     * of the interface <b>EnumDef</b>.
     */
    public java.lang.String[] members() {
        // Reads the list of member names of the enum.
        while (true) {
            if (!_is_local()) {
                InputStream in = null;
                OutputStream os = null;
                try {
                    // _get_members has no arguments. The reply holds a sequence of names.
                    os = _request(
                            "_get_members", true
                    );
                    in = _invoke(os);
                    // EnumMemberSeqHelper unmarshals the member-name sequence into a fresh String
                    // array.
                    java.lang.String[] __result = EnumMemberSeqHelper.read(in);
                    return __result;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    // A user exception from this read ends up as a RuntimeException that carries
                    // the id.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // The array has already been filled from the reply, so the reply can be
                    // released safely here.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "_get_members", _opsClass
                );
                // With no local servant the members read runs again from the locality check.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The servant's array is returned directly, so on this path the caller and
                        // the servant share the same array object.
                        java.lang.String[] __result = servantOperations.members();
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }
                        return __result;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Completes the local dispatch for the members read.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }


    /**
     * This is the setter for the attribute <b>members</b>,
     * defined
     * in the interface <b>EnumDef</b>.
     */
    public void members(java.lang.String[] newAttributeValue) {
        // Replaces the enum's member names with the given array.
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.OutputStream os = null;
                InputStream in = null;
                try {
                    // _set_members sends a sequence argument and waits for confirmation.
                    os = _request(
                            "_set_members", true
                    );
                    // The helper marshals the whole array as a single sequence, so on the remote
                    // path the server decodes its own copy of the names.
                    EnumMemberSeqHelper.write(os, newAttributeValue);
                    in = _invoke(os);
                    // Returns once the server has accepted the write. No result is read.
                    return;
                } catch (ApplicationException e) {
                    String id = e.getId();
                    try {
                        e.getInputStream().close();
                    } catch (IOException ioex) {
                        throw new RuntimeException(
                                "Unexpected exception " + ioex.toString()
                        );
                    }
                    // Any user exception from the server becomes an unchecked exception with its
                    // id.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException r) {
                    // Retry the request.
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ioex) {
                            throw new RuntimeException(
                                    "Unexpected exception " + ioex.toString()
                            );
                        }
                    }
                    // Releases the reply to the members write.
                    _releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke(
                        "_set_members", _opsClass
                );
                // A null servant object leads to another pass, which may write the array again
                // remotely.
                if (so == null) {
                } else {
                    org.omg.CORBA.EnumDefOperations servantOperations = (org.omg.CORBA.EnumDefOperations) so.servant;
                    try {

                        // The stub passes the caller's array reference to the servant without
                        // copying it, so unless the servant copies it, later changes made by
                        // either side are visible to the other.
                        servantOperations.members(newAttributeValue);
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).normalCompletion();
                        }

                        return;
                    } catch (RuntimeException e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } catch (Error e) {
                        if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
                            ((org.omg.CORBA.portable.ServantObjectExt) so).exceptionalCompletion(e);
                        }
                        throw e;
                    } finally {
                        // Closes the last local dispatch, pairing its preinvoke on every exit.
                        _servant_postinvoke(so);
                    }
                }
            }
        }
    }

}
