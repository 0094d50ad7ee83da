/*
 * Acts as the client-side proxy for an IDL array definition, passing each attribute read or write
 * and the destroy operation either to a remote object through the ORB or straight to a servant in
 * the same process. Every method runs the same loop. When _is_local() is false, it marshals a
 * request, invokes it and decodes the reply. Otherwise it asks _servant_preinvoke for a servant of
 * type _opsClass and calls that servant directly. A RemarshalException or a null servant sends the
 * loop round again, so the local or remote choice is made afresh on each pass.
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
 * ObjectImpl's delegate supplies _request, _invoke, _is_local and the servant pre and post hooks
 * that every method here relies on; the class adds no fields beyond the id list and the two
 * constants.
 */
public class _ArrayDefStub extends ObjectImpl implements ArrayDef {
    private static final long serialVersionUID = 1L;
    /**
     * Passed to every _servant_preinvoke call as the type the local servant must implement; each
     * method then casts the returned servant field to ArrayDefOperations.
     */
    public static final Class _opsClass = ArrayDefOperations.class;
    /**
     * Repository ids ordered from the most derived interface to the ones it inherits; the ORB uses
     * the list from _ids() to match this reference against requested types.
     */
    private String[] ids = {"IDL:omg.org/CORBA/ArrayDef:1.0", "IDL:omg.org/CORBA/IDLType:1.0", "IDL:omg.org/CORBA/IRObject:1.0"};

    @Override
    public String[] _ids() {
        // Returns the field itself rather than a copy, so every caller gets the same array
        // instance.
        return this.ids;
    }

    @Override
    public TypeCode element_type() {
        // The loop exists only for retries. A RemarshalException continues it, and a null servant
        // falls off the end of the body; both rerun the local or remote check on the next pass.
        while(true) {
            // This branch never falls through: it returns the decoded value, throws, or continues.
            // The code after it therefore runs only when the object is local.
            if(!this._is_local()) {
                // Declared outside the try so that the finally block can close the request and
                // release the reply even when marshalling or invocation fails part way; either one
                // may still be null at that point.
                OutputStream request = null;
                InputStream reply = null;

                try {
                    // "_get_element_type" follows the GIOP naming for reading an IDL attribute
                    // called element_type; true asks for a reply, which a read needs in order to
                    // get its value back.
                    request = this._request("_get_element_type", true);
                    reply = this._invoke(request);
                    // The TypeCode is the only value in the reply body, and it is read before the
                    // finally block releases the reply.
                    return reply.read_TypeCode();
                } catch (ApplicationException appException) {
                    // The id is the repository id of the user exception the server sent; it is
                    // kept here because the stream is closed before the RuntimeException is built.
                    String id = appException.getId();

                    try {
                        InputStream exceptionStream = appException.getInputStream();
                        // Closing the exception stream frees the reply data even though its body
                        // is never read.
                        exceptionStream.close();
                    } catch (IOException ioException) {
                        throw new RuntimeException("Unexpected exception " + ioException.toString());
                    }

                    // No method in this class unpacks a user exception, so any that arrives comes
                    // out as an unchecked RuntimeException whose message ends with the repository
                    // id.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException remarshal) {
                    // retry the request
                    continue;
                } finally {
                    // request is still null if _request itself threw, and this guard skips the
                    // close on that path. Closing also happens before a continue takes effect, so
                    // each retry builds a fresh request.
                    if(request != null) {
                        try {
                            request.close();
                        } catch (IOException ioException) {
                            throw new RuntimeException("Unexpected exception " + ioException.toString());
                        }
                    }

                    // Runs on every outcome, retries included; reply is null unless _invoke
                    // returned, and it is passed on in either case.
                    this._releaseReply(reply);
                }
            }

            // Local path: a null result means no servant can be used in process, and the loop then
            // goes round and checks _is_local() again.
            ServantObject servantObject = this._servant_preinvoke("_get_element_type", _opsClass);
            if(servantObject != null) {
                // The servant is the implementation object itself, so the call below is a plain
                // Java call with no marshalling.
                ArrayDefOperations operations = (ArrayDefOperations)servantObject.servant;

                try {
                    TypeCode result = operations.element_type();
                    // Only a ServantObjectExt has completion callbacks; a plain ServantObject gets
                    // just the postinvoke in finally.
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).normalCompletion();
                    }
                    return result;
                } catch (RuntimeException runtimeException) {
                    // The failure is reported before it is rethrown unchanged, so the caller sees
                    // the servant's own exception rather than a wrapped one.
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
                    }
                    throw runtimeException;
                } catch (Error error) {
                    // Errors are handled like runtime exceptions; checked exceptions cannot reach
                    // here because this method declares none.
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).exceptionalCompletion(error);
                    }
                    throw error;
                } finally {
                    // Postinvoke pairs with the successful preinvoke above, so it sits in finally
                    // and runs after the completion callback whether the call returned or threw.
                    this._servant_postinvoke(servantObject);
                }
            }
        }
    }

    /**
     * Reads the array's length attribute through the same remote or local loop as element_type.
     */
    @Override
    public int length() {
        while(true) {
            if(!this._is_local()) {
                OutputStream request = null;
                InputStream reply = null;

                try {
                    // "_get_length" is the wire name for reading the length attribute; the request
                    // has no arguments, so it is invoked straight away.
                    request = this._request("_get_length", true);
                    reply = this._invoke(request);
                    // IDL unsigned long maps to Java int, so a length above 2147483647 comes back
                    // negative; for example 3000000000 is read as -1294967296.
                    return reply.read_ulong();
                } catch (ApplicationException appException) {
                    String id = appException.getId();

                    try {
                        InputStream exceptionStream = appException.getInputStream();
                        exceptionStream.close();
                    } catch (IOException ioException) {
                        throw new RuntimeException("Unexpected exception " + ioException.toString());
                    }

                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException remarshal) {
                    // retry the request
                    continue;
                } finally {
                    if(request != null) {
                        try {
                            request.close();
                        } catch (IOException ioException) {
                            throw new RuntimeException("Unexpected exception " + ioException.toString());
                        }
                    }

                    this._releaseReply(reply);
                }
            }

            // Only the operation name given to preinvoke differs from element_type; the servant
            // still has to match _opsClass.
            ServantObject servantObject = this._servant_preinvoke("_get_length", _opsClass);
            if(servantObject != null) {
                ArrayDefOperations operations = (ArrayDefOperations)servantObject.servant;

                try {
                    // The servant's int is returned as is, so no unsigned conversion happens on
                    // the local path.
                    int result = operations.length();
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).normalCompletion();
                    }
                    return result;
                } catch (RuntimeException runtimeException) {
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
                    }
                    throw runtimeException;
                } catch (Error error) {
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).exceptionalCompletion(error);
                    }
                    throw error;
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        }
    }

    /**
     * Returns a reference to the element's type definition object, whereas element_type returns a
     * TypeCode value describing the same element type.
     */
    @Override
    public IDLType element_type_def() {
        while(true) {
            if(!this._is_local()) {
                OutputStream request = null;
                InputStream reply = null;

                try {
                    request = this._request("_get_element_type_def", true);
                    reply = this._invoke(request);
                    // IDLTypeHelper decodes an object reference from the reply, so the caller gets
                    // a proxy for the definition rather than a copied value.
                    return IDLTypeHelper.read(reply);
                } catch (ApplicationException appException) {
                    String id = appException.getId();

                    try {
                        InputStream exceptionStream = appException.getInputStream();
                        exceptionStream.close();
                    } catch (IOException ioException) {
                        throw new RuntimeException("Unexpected exception " + ioException.toString());
                    }

                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException remarshal) {
                    // retry the request
                    continue;
                } finally {
                    if(request != null) {
                        try {
                            request.close();
                        } catch (IOException ioException) {
                            throw new RuntimeException("Unexpected exception " + ioException.toString());
                        }
                    }

                    this._releaseReply(reply);
                }
            }

            // The local path for the definition getter; a null servant leads to another pass of
            // the loop, as in the other getters.
            ServantObject servantObject = this._servant_preinvoke("_get_element_type_def", _opsClass);
            if(servantObject != null) {
                ArrayDefOperations operations = (ArrayDefOperations)servantObject.servant;

                try {
                    // Whatever reference the servant holds is returned directly, with no
                    // marshalling step in between.
                    IDLType result = operations.element_type_def();
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).normalCompletion();
                    }
                    return result;
                } catch (RuntimeException runtimeException) {
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
                    }
                    throw runtimeException;
                } catch (Error error) {
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).exceptionalCompletion(error);
                    }
                    throw error;
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        }
    }

    /**
     * Unlike the getters, the local path here sits in an else branch and leaves the loop with
     * break, which reaches the method's end.
     */
    @Override
    public void length(int i) {
        while(true) {
            if(!this._is_local()) {
                OutputStream request = null;
                InputStream reply = null;

                try {
                    // "_set_length" is the GIOP name for writing the attribute. The argument has
                    // to be written after _request has started the message and before _invoke
                    // sends it.
                    request = this._request("_set_length", true);
                    // The int is sent as an IDL unsigned long, so a negative argument goes out as
                    // its unsigned counterpart: -1 is sent as 4294967295.
                    request.write_ulong(i);
                    // An attribute write carries no result; the reply is kept only so that the
                    // finally block can release it.
                    reply = this._invoke(request);
                    return;
                } catch (ApplicationException appException) {
                    String id = appException.getId();

                    try {
                        InputStream exceptionStream = appException.getInputStream();
                        exceptionStream.close();
                    } catch (IOException ioException) {
                        throw new RuntimeException("Unexpected exception " + ioException.toString());
                    }

                    // A setter has no user exceptions to expect either, so any that arrives is
                    // wrapped in the same way as in the getters.
                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException remarshal) {
                    // retry the request
                    continue;
                } finally {
                    if(request != null) {
                        try {
                            request.close();
                        } catch (IOException ioException) {
                            throw new RuntimeException("Unexpected exception " + ioException.toString());
                        }
                    }

                    this._releaseReply(reply);
                }
            } else {
                // The operation name here has to match the one used on the remote path, so that
                // both paths name the same operation.
                ServantObject servantObject = this._servant_preinvoke("_set_length", _opsClass);
                if(servantObject != null) {
                    ArrayDefOperations operations = (ArrayDefOperations)servantObject.servant;

                    try {
                        // The same int goes to the servant without any unsigned conversion.
                        operations.length(i);
                        if(servantObject instanceof ServantObjectExt) {
                            ((ServantObjectExt)servantObject).normalCompletion();
                        }
                        // break rather than return, and the finally block still runs postinvoke
                        // before control leaves the loop.
                        break;
                    } catch (RuntimeException runtimeException) {
                        if(servantObject instanceof ServantObjectExt) {
                            ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
                        }
                        throw runtimeException;
                    } catch (Error error) {
                        if(servantObject instanceof ServantObjectExt) {
                            ((ServantObjectExt)servantObject).exceptionalCompletion(error);
                        }
                        throw error;
                    } finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
            }
        }

    }

    /**
     * Reads the type attribute, which comes from IDLType in the id list rather than from ArrayDef
     * itself.
     */
    @Override
    public TypeCode type() {
        while(true) {
            if(!this._is_local()) {
                OutputStream request = null;
                InputStream reply = null;

                try {
                    // The name has no array-specific part, so the server resolves it through the
                    // inherited interface.
                    request = this._request("_get_type", true);
                    reply = this._invoke(request);
                    // Decoded exactly as in element_type: one TypeCode, read before the finally
                    // block releases the reply.
                    return reply.read_TypeCode();
                } catch (ApplicationException appException) {
                    String id = appException.getId();

                    try {
                        InputStream exceptionStream = appException.getInputStream();
                        exceptionStream.close();
                    } catch (IOException ioException) {
                        throw new RuntimeException("Unexpected exception " + ioException.toString());
                    }

                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException remarshal) {
                    // retry the request
                    continue;
                } finally {
                    if(request != null) {
                        try {
                            request.close();
                        } catch (IOException ioException) {
                            throw new RuntimeException("Unexpected exception " + ioException.toString());
                        }
                    }

                    this._releaseReply(reply);
                }
            }

            // The local servant still has to implement ArrayDefOperations, even though the
            // operation is an inherited one.
            ServantObject servantObject = this._servant_preinvoke("_get_type", _opsClass);
            if(servantObject != null) {
                ArrayDefOperations operations = (ArrayDefOperations)servantObject.servant;

                try {
                    TypeCode result = operations.type();
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).normalCompletion();
                    }
                    return result;
                } catch (RuntimeException runtimeException) {
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
                    }
                    throw runtimeException;
                } catch (Error error) {
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).exceptionalCompletion(error);
                    }
                    throw error;
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        }
    }

    /**
     * Calls the repository operation for destroying this definition; like the setters, it returns
     * nothing and ends the local path with break.
     */
    @Override
    public void destroy() {
        while(true) {
            if(!this._is_local()) {
                OutputStream request = null;
                InputStream reply = null;

                try {
                    // An IDL operation rather than an attribute, so its name has no _get_ or _set_
                    // prefix and there are no arguments to write; true still asks for a reply.
                    request = this._request("destroy", true);
                    // Because a reply is expected, _invoke waits until the server finishes or
                    // reports an exception before the method returns.
                    reply = this._invoke(request);
                    return;
                } catch (ApplicationException appException) {
                    String id = appException.getId();

                    try {
                        InputStream exceptionStream = appException.getInputStream();
                        exceptionStream.close();
                    } catch (IOException ioException) {
                        throw new RuntimeException("Unexpected exception " + ioException.toString());
                    }

                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException remarshal) {
                    // retry the request
                    continue;
                } finally {
                    if(request != null) {
                        try {
                            request.close();
                        } catch (IOException ioException) {
                            throw new RuntimeException("Unexpected exception " + ioException.toString());
                        }
                    }

                    this._releaseReply(reply);
                }
            } else {
                // The operation name passed here has to stay identical to the remote one above, so
                // that both paths name the same operation.
                ServantObject servantObject = this._servant_preinvoke("destroy", _opsClass);
                if(servantObject != null) {
                    ArrayDefOperations operations = (ArrayDefOperations)servantObject.servant;

                    try {
                        // Once this call returns, the reference may no longer be usable; every
                        // other call on the stub is left to the servant to handle.
                        operations.destroy();
                        if(servantObject instanceof ServantObjectExt) {
                            ((ServantObjectExt)servantObject).normalCompletion();
                        }
                        break;
                    } catch (RuntimeException runtimeException) {
                        if(servantObject instanceof ServantObjectExt) {
                            ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
                        }
                        throw runtimeException;
                    } catch (Error error) {
                        if(servantObject instanceof ServantObjectExt) {
                            ((ServantObjectExt)servantObject).exceptionalCompletion(error);
                        }
                        throw error;
                    } finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
            }
        }

    }

    /**
     * Reads which kind of repository definition this object is, and decodes the enum through its
     * helper.
     */
    @Override
    public DefinitionKind def_kind() {
        while(true) {
            if(!this._is_local()) {
                OutputStream request = null;
                InputStream reply = null;

                try {
                    request = this._request("_get_def_kind", true);
                    reply = this._invoke(request);
                    // DefinitionKindHelper turns the encoded enum value in the reply into the
                    // matching DefinitionKind constant.
                    return DefinitionKindHelper.read(reply);
                } catch (ApplicationException appException) {
                    String id = appException.getId();

                    try {
                        InputStream exceptionStream = appException.getInputStream();
                        exceptionStream.close();
                    } catch (IOException ioException) {
                        throw new RuntimeException("Unexpected exception " + ioException.toString());
                    }

                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException remarshal) {
                    // retry the request
                    continue;
                } finally {
                    if(request != null) {
                        try {
                            request.close();
                        } catch (IOException ioException) {
                            throw new RuntimeException("Unexpected exception " + ioException.toString());
                        }
                    }

                    this._releaseReply(reply);
                }
            }

            // The local path returns the servant's constant directly, with no encoding or
            // decoding.
            ServantObject servantObject = this._servant_preinvoke("_get_def_kind", _opsClass);
            if(servantObject != null) {
                ArrayDefOperations operations = (ArrayDefOperations)servantObject.servant;

                try {
                    DefinitionKind result = operations.def_kind();
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).normalCompletion();
                    }
                    return result;
                } catch (RuntimeException runtimeException) {
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
                    }
                    throw runtimeException;
                } catch (Error error) {
                    if(servantObject instanceof ServantObjectExt) {
                        ((ServantObjectExt)servantObject).exceptionalCompletion(error);
                    }
                    throw error;
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        }
    }

    /**
     * Writes the element type definition reference; it follows the same else and break layout as
     * the other void methods.
     */
    @Override
    public void element_type_def(IDLType type) {
        while(true) {
            if(!this._is_local()) {
                OutputStream request = null;
                InputStream reply = null;

                try {
                    // The wire name matches the getter's attribute, with the _set_ prefix marking
                    // a write.
                    request = this._request("_set_element_type_def", true);
                    // The helper writes the reference into the request body after the header that
                    // _request set up, and before _invoke sends it.
                    IDLTypeHelper.write(request, type);
                    reply = this._invoke(request);
                    return;
                } catch (ApplicationException appException) {
                    String id = appException.getId();

                    try {
                        InputStream exceptionStream = appException.getInputStream();
                        exceptionStream.close();
                    } catch (IOException ioException) {
                        throw new RuntimeException("Unexpected exception " + ioException.toString());
                    }

                    throw new RuntimeException("Unexpected exception " + id);
                } catch (RemarshalException remarshal) {
                    // retry the request
                    continue;
                } finally {
                    if(request != null) {
                        try {
                            request.close();
                        } catch (IOException ioException) {
                            throw new RuntimeException("Unexpected exception " + ioException.toString());
                        }
                    }

                    this._releaseReply(reply);
                }
            } else {
                // The local path for the setter; a null servant sends the loop round again, just
                // as in the getters.
                ServantObject servantObject = this._servant_preinvoke("_set_element_type_def", _opsClass);
                if(servantObject != null) {
                    ArrayDefOperations operations = (ArrayDefOperations)servantObject.servant;

                    try {
                        // The caller's IDLType reference is passed to the servant as an ordinary
                        // Java argument, so no marshalling takes place.
                        operations.element_type_def(type);
                        if(servantObject instanceof ServantObjectExt) {
                            ((ServantObjectExt)servantObject).normalCompletion();
                        }
                        break;
                    } catch (RuntimeException runtimeException) {
                        if(servantObject instanceof ServantObjectExt) {
                            ((ServantObjectExt)servantObject).exceptionalCompletion(runtimeException);
                        }
                        throw runtimeException;
                    } catch (Error error) {
                        if(servantObject instanceof ServantObjectExt) {
                            ((ServantObjectExt)servantObject).exceptionalCompletion(error);
                        }
                        throw error;
                    } finally {
                        // Postinvoke runs after the completion callback, whichever way the servant
                        // call ended.
                        this._servant_postinvoke(servantObject);
                    }
                }
            }
        }

    }
}
