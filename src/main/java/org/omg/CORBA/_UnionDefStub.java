/*
 * Acts as the client-side proxy for a union definition held in an interface repository: each
 * operation either calls a servant in the same ORB directly or sends a two-way request and
 * unmarshals the reply. Every method runs the same retry loop. When _is_local() holds, it brackets
 * the servant call with _servant_preinvoke, an optional completion notice and _servant_postinvoke.
 * Otherwise it opens a request with _request, writes the arguments in a fixed order, calls _invoke
 * and reads the result, then closes any output stream it opened and releases the reply. A
 * RemarshalException restarts the loop, and application exceptions become RuntimeExceptions
 * carrying the exception id; the only state the class keeps itself is the repository-id array,
 * while the ORB connection comes from the inherited ObjectImpl delegate.
 */
package org.omg.CORBA;

import java.io.IOException;

import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.ContainerPackage.Description;
import org.omg.CORBA.ContainerPackage.DescriptionSeqHelper;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Implements UnionDef by routing each call through the delegate inherited from ObjectImpl, so it
 * carries the operations of all six interface types listed in ids. All per-call state lives in
 * locals inside each method's loop; no field changes after construction.
 */
public class _UnionDefStub extends ObjectImpl implements UnionDef {
    private static final long serialVersionUID = 1L;
    /**
     * Expected servant type passed to every _servant_preinvoke call. Each local path then casts
     * the ServantObject's servant field to this same interface before invoking it, so the type
     * given here and the cast below must agree.
     */
    public static final Class _opsClass = UnionDefOperations.class;
    /**
     * Repository ids this stub answers to: UnionDef's own id comes first, followed by the other
     * interfaces whose operations the class also implements. _ids hands this array to the ORB.
     */
    private String[] ids = {"IDL:omg.org/CORBA/UnionDef:1.0", "IDL:omg.org/CORBA/Container:1.0", "IDL:omg.org/CORBA/Contained:1.0", "IDL:omg.org/CORBA/IDLType:1.0", "IDL:omg.org/CORBA/TypedefDef:1.0", "IDL:omg.org/CORBA/IRObject:1.0"};

    /**
     * Returns the field itself, not a copy, so anything a caller writes into the returned array
     * changes the ids this stub reports from then on.
     */
    @Override
    public String[] _ids() {
        return this.ids;
    }

    /**
     * Requests a new value definition from ten arguments. The loop has no exit condition of its
     * own: every pass ends in a return, a throw, or another pass after a RemarshalException or a
     * null ServantObject.
     */
    @Override
    public ValueDef create_value(String id, String name, String version, boolean is_custom, boolean is_abstract, ValueDef base_value, boolean is_truncatable, ValueDef[] abstract_base_valuesParam, InterfaceDef[] supported_interfaces, Initializer[] initializers) {
        while (true) {
            // _is_local() is checked afresh on each pass, so a retried call can take a different
            // path than the first attempt did.
            if (_is_local()) {
                // The name given to _servant_preinvoke is the same operation name that the remote
                // branch sends, and _opsClass is the type the servant has to satisfy.
                ServantObject var_so = _servant_preinvoke("create_value", _opsClass);
                // A null ServantObject skips the whole local block. Nothing is called, and the
                // loop begins again with another _is_local() check.
                if (var_so != null) {
                    // After the cast, the arguments go to the servant unchanged, so arrays such as
                    // initializers and supported_interfaces reach it as the caller's own
                    // references and are not marshalled or copied.
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    ValueDef var_result = null;
                    try {
                        var_result = var_local.create_value(id, name, version, is_custom, is_abstract, base_value, is_truncatable, abstract_base_valuesParam, supported_interfaces, initializers);
                        // Only ORBs that hand out a ServantObjectExt get completion notices.
                        // Normal completion is reported before the result is returned and before
                        // postinvoke runs in finally.
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        // A RuntimeException from the servant is reported through
                        // exceptionalCompletion and then rethrown as the same object, so the
                        // caller sees the servant's own exception type and message.
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        // Errors get the same report-then-rethrow handling. Together the two
                        // catches cover everything the servant call can throw, because the call
                        // compiles without handling any checked exception.
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        // Runs on every exit from the local call, including the rethrows, so each
                        // non-null _servant_preinvoke is paired with exactly one
                        // _servant_postinvoke.
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                // Both streams start as null so that the cleanup in finally can tell which of them
                // were actually obtained before a failure.
                InputStream var_in = null;
                OutputStream var_out = null;
                // The outer try exists only to attach the cleanup finally. The inner try handles
                // the outcome of the invocation, so the finally also runs before a continue starts
                // the next attempt.
                try {
                    try {
                        // responseExpected is true, which makes this a two-way request: _invoke
                        // waits for the reply and returns its stream.
                        var_out = _request("create_value", true);
                        // The writes below are the wire contract and must stay in this order:
                        // three strings, two booleans, base_value, is_truncatable, then the value,
                        // interface and initializer sequences. The server reads them back in
                        // exactly this sequence, so any reordering breaks decoding.
                        var_out.write_string(id);
                        var_out.write_string(name);
                        var_out.write_string(version);
                        var_out.write_boolean(is_custom);
                        var_out.write_boolean(is_abstract);
                        ValueDefHelper.write(var_out, base_value);
                        var_out.write_boolean(is_truncatable);
                        ValueDefSeqHelper.write(var_out, abstract_base_valuesParam);
                        InterfaceDefSeqHelper.write(var_out, supported_interfaces);
                        InitializerSeqHelper.write(var_out, initializers);
                        // _invoke sends the request and returns the reply stream. A user exception
                        // in the reply arrives as ApplicationException and a demand to resend
                        // arrives as RemarshalException; both are handled below.
                        var_in = _invoke(var_out);
                        // The reply body is a single ValueDef reference, decoded with the helper
                        // that matches the declared return type.
                        return ValueDefHelper.read(var_in);
                    } catch (ApplicationException var_ex2) {
                        // This operation declares no user exceptions in the stub, so any
                        // ApplicationException is rethrown as a RuntimeException whose message
                        // carries the exception's repository id.
                        String _id = var_ex2.getId();
                        try {
                            // The reply stream held by the exception is closed before throwing.
                            // The RuntimeException thrown next is not an IOException, so it passes
                            // straight through the catch below.
                            var_ex2.getInputStream().close();
                            throw new RuntimeException("Unexpected exception " + _id);
                        } catch (IOException _ex) {
                            // Reached only if closing the exception's stream failed; the message
                            // then carries the IOException's text instead of the repository id.
                            throw new RuntimeException("Unexpected exception " + _ex.toString());
                        }
                    } catch (RemarshalException e) {
                        // A RemarshalException means the same call must be marshalled again from
                        // scratch. continue reruns the loop with a fresh request, which is rebuilt
                        // from the same arguments once finally has closed this attempt's streams.
                        continue;
                    }
                } finally {
                    // var_out is null when _request itself threw, so only a stream that was
                    // actually obtained is closed. An IOException from close is rethrown
                    // unchecked, and like any exception leaving a finally block it replaces a
                    // pending return value or exception.
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    // The reply is released on every exit. var_in is still null when no reply was
                    // obtained, such as after a remarshal or a failure before _invoke returned.
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Getter for the id attribute. Attribute reads travel as an operation named _get_ plus the
     * attribute name, and both branches use _get_id so that the ORB and the server match the same
     * entry.
     */
    @Override
    public String id() {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("_get_id", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    String var_result = null;
                    try {
                        var_result = var_local.id();
                        // normalCompletion sits inside the try, so if the notice itself throws a
                        // RuntimeException, the catch below reports that exception through
                        // exceptionalCompletion and it replaces the result.
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    try {
                        // The request has no body: only the operation name is sent, and the reply
                        // carries one string.
                        var_out = _request("_get_id", true);
                        var_in = _invoke(var_out);
                        // read_string consumes the single string in the reply; nothing else is
                        // read from var_in before it is released.
                        return var_in.read_string();
                    } catch (ApplicationException var_ex2) {
                        String _id = var_ex2.getId();
                        try {
                            // getId() was read before this close, so the repository id is still
                            // available for the message even though the stream is now closed.
                            var_ex2.getInputStream().close();
                            throw new RuntimeException("Unexpected exception " + _id);
                        } catch (IOException _ex) {
                            throw new RuntimeException("Unexpected exception " + _ex.toString());
                        }
                    } catch (RemarshalException e) {
                        // A getter has no arguments to rebuild, so after a remarshal the next pass
                        // sends exactly the same empty request.
                        continue;
                    }
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Getter for absolute_name, sent as _get_absolute_name. It has the same shape as id(): no
     * arguments and a single string reply.
     */
    @Override
    public String absolute_name() {
        while (true) {
            if (_is_local()) {
                // The local operation name also carries the _get_ prefix, matching the remote
                // request below.
                ServantObject var_so = _servant_preinvoke("_get_absolute_name", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    String var_result = null;
                    try {
                        var_result = var_local.absolute_name();
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    try {
                        // No arguments are written between _request and _invoke, so the request
                        // body is empty.
                        var_out = _request("_get_absolute_name", true);
                        var_in = _invoke(var_out);
                        // The string read here is returned as is; the stub does no trimming or
                        // checking of the name.
                        return var_in.read_string();
                    } catch (ApplicationException var_ex2) {
                        String _id = var_ex2.getId();
                        try {
                            var_ex2.getInputStream().close();
                            // The message is the fixed text followed by the id. For an id string
                            // X, the caller sees "Unexpected exception X".
                            throw new RuntimeException("Unexpected exception " + _id);
                        } catch (IOException _ex) {
                            throw new RuntimeException("Unexpected exception " + _ex.toString());
                        }
                    } catch (RemarshalException e) {
                        continue;
                    }
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests a new struct definition. Three strings identify it, and the StructMember array is
     * passed as its member list.
     */
    @Override
    public StructDef create_struct(String id, String name, String version, StructMember[] members) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_struct", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    StructDef var_result = null;
                    try {
                        // Locally, the members array is handed to the servant as is. The remote
                        // branch serializes it instead, so only a remote servant works on its own
                        // decoded array.
                        var_result = var_local.create_struct(id, name, version, members);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                // From here the remote branch uses a single try with its catches and finally
                // together, rather than create_value's nested pair. Cleanup still runs before
                // every return, throw and continue.
                try {
                    var_out = _request("create_struct", true);
                    var_out.write_string(id);
                    var_out.write_string(name);
                    var_out.write_string(version);
                    // StructMemberSeqHelper writes the whole members sequence after the three
                    // strings; create_exception marshals its members with this same helper.
                    StructMemberSeqHelper.write(var_out, members);
                    var_in = _invoke(var_out);
                    // The StructDef reference in the reply is the only value read back.
                    return StructDefHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    // continue leaves through this try's finally, so the failed attempt's streams
                    // are closed before the loop rebuilds the request.
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Returns descriptions filtered by limit_type and exclude_inherited and bounded by
     * max_returned_objs. The short name Description resolves to the ContainerPackage type imported
     * at the top, not the ContainedPackage type that describe() returns.
     */
    @Override
    public Description[] describe_contents(DefinitionKind limit_type, boolean exclude_inherited, int max_returned_objs) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("describe_contents", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    Description[] var_result = null;
                    try {
                        // The servant receives the three filter values directly. The stub does not
                        // trim or check the returned array against max_returned_objs.
                        var_result = var_local.describe_contents(limit_type, exclude_inherited, max_returned_objs);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("describe_contents", true);
                    // DefinitionKindHelper writes limit_type first, then exclude_inherited follows
                    // as a boolean; the server reads them in this order.
                    DefinitionKindHelper.write(var_out, limit_type);
                    var_out.write_boolean(exclude_inherited);
                    // max_returned_objs goes out with write_long because an IDL long is 32 bits,
                    // the size of a Java int. A value such as 25 is sent unchanged, and zero or
                    // negative values are not rejected here.
                    var_out.write_long(max_returned_objs);
                    var_in = _invoke(var_out);
                    // DescriptionSeqHelper, imported from ContainerPackage, reads back the whole
                    // sequence as a Description array of whatever length the server sent.
                    return DescriptionSeqHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    // On a retry, all three filter values are written again from the same
                    // arguments, so the resent request is identical to the first.
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests a new alias definition. Its original type is given as an IDLType reference.
     */
    @Override
    public AliasDef create_alias(String id, String name, String version, IDLType original_type) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_alias", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    AliasDef var_result = null;
                    try {
                        // The original_type reference passes to the local servant unchanged.
                        var_result = var_local.create_alias(id, name, version, original_type);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        // Because normalCompletion runs inside the try, this postinvoke still
                        // runs, through finally, even when the completion notice itself throws.
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("create_alias", true);
                    var_out.write_string(id);
                    var_out.write_string(name);
                    var_out.write_string(version);
                    // The IDLType goes last, after the id, name and version strings, and is
                    // written as a reference through IDLTypeHelper. create_value_box and
                    // create_constant write their type argument with the same helper.
                    IDLTypeHelper.write(var_out, original_type);
                    var_in = _invoke(var_out);
                    // AliasDefHelper reads back the reference to the new alias.
                    return AliasDefHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests a new enum definition. Unlike the struct and union creators, its members are plain
     * strings rather than member records.
     */
    @Override
    public EnumDef create_enum(String id, String name, String version, String[] members) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_enum", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    EnumDef var_result = null;
                    try {
                        // The names array reaches the local servant as the caller's own array,
                        // without being copied.
                        var_result = var_local.create_enum(id, name, version, members);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("create_enum", true);
                    var_out.write_string(id);
                    var_out.write_string(name);
                    var_out.write_string(version);
                    // The member names are marshalled with EnumMemberSeqHelper, the helper for
                    // this sequence type, and keep the array's order on the wire.
                    EnumMemberSeqHelper.write(var_out, members);
                    var_in = _invoke(var_out);
                    // EnumDefHelper reads back the reference to the created enum definition.
                    return EnumDefHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    // A remarshal rewrites the three strings and the names sequence on the next
                    // pass; no bytes from the abandoned request are reused.
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Reads the discriminator_type_def attribute as an IDLType reference through
     * _get_discriminator_type_def. discriminator_type() reads a TypeCode value instead, and only
     * this _def form has a setter in the class.
     */
    @Override
    public IDLType discriminator_type_def() {
        while (true) {
            if (_is_local()) {
                // The operation name must match the attribute exactly. _get_discriminator_type,
                // one word shorter, is a different attribute with a different reply type.
                ServantObject var_so = _servant_preinvoke("_get_discriminator_type_def", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    IDLType var_result = null;
                    try {
                        var_result = var_local.discriminator_type_def();
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    // Sent with no arguments; the reply body is one object reference.
                    var_out = _request("_get_discriminator_type_def", true);
                    var_in = _invoke(var_out);
                    // IDLTypeHelper.read turns that reference into an IDLType on which the caller
                    // can invoke operations.
                    return IDLTypeHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Looks up one definition by search_name and returns it as a single Contained reference.
     * lookup_name is the variant that takes more filters and returns an array.
     */
    @Override
    public Contained lookup(String search_name) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("lookup", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    Contained var_result = null;
                    try {
                        // The name string goes to the local servant untouched; the stub does not
                        // check it for null or emptiness.
                        var_result = var_local.lookup(search_name);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("lookup", true);
                    // The search name is the request's only argument.
                    var_out.write_string(search_name);
                    var_in = _invoke(var_out);
                    // ContainedHelper reads the single reference the server returned.
                    return ContainedHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Setter for the version attribute, sent as _set_version. It returns nothing, yet the request
     * is still two-way, so the caller resumes only after the server has replied or an exception
     * has come back.
     */
    @Override
    public void version(String version) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("_set_version", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    try {
                        // The servant applies the new value directly. Setters have no result,
                        // hence no result variable here.
                        var_local.version(version);
                        // A return sits on both sides of the ServantObjectExt test, so the method
                        // leaves right after the optional completion notice in either case, while
                        // postinvoke still runs in finally.
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                            return;
                        }
                        return;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("_set_version", true);
                    // The new version string is the only argument.
                    var_out.write_string(version);
                    // var_in is kept only so that finally can release the reply. The reply itself
                    // is never read, because a setter has no result.
                    var_in = _invoke(var_out);
                    return;
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    // After a remarshal, the new version is sent again in a fresh request; nothing
                    // from the first attempt is reused.
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests an extended value definition. The arguments match create_value except the last, an
     * ExtInitializer array, and the result is an ExtValueDef.
     */
    @Override
    public ExtValueDef create_ext_value(String id, String name, String version, boolean is_custom, boolean is_abstract, ValueDef base_value, boolean is_truncatable, ValueDef[] abstract_base_valuesParam, InterfaceDef[] supported_interfaces, ExtInitializer[] initializers) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_ext_value", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    ExtValueDef var_result = null;
                    try {
                        // Like create_value, the local call passes all ten arguments through
                        // unchanged, including the three arrays.
                        var_result = var_local.create_ext_value(id, name, version, is_custom, is_abstract, base_value, is_truncatable, abstract_base_valuesParam, supported_interfaces, initializers);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    try {
                        // Writes the same first nine values in the same order as create_value;
                        // only the operation name and the helper for the final sequence differ.
                        var_out = _request("create_ext_value", true);
                        var_out.write_string(id);
                        var_out.write_string(name);
                        var_out.write_string(version);
                        var_out.write_boolean(is_custom);
                        var_out.write_boolean(is_abstract);
                        ValueDefHelper.write(var_out, base_value);
                        var_out.write_boolean(is_truncatable);
                        ValueDefSeqHelper.write(var_out, abstract_base_valuesParam);
                        InterfaceDefSeqHelper.write(var_out, supported_interfaces);
                        // ExtInitializerSeqHelper writes the extended initializers, the one
                        // argument that separates this request's body from create_value's.
                        ExtInitializerSeqHelper.write(var_out, initializers);
                        var_in = _invoke(var_out);
                        // ExtValueDefHelper decodes the returned reference as the extended type
                        // named in the signature.
                        return ExtValueDefHelper.read(var_in);
                    } catch (ApplicationException var_ex2) {
                        String _id = var_ex2.getId();
                        try {
                            var_ex2.getInputStream().close();
                            throw new RuntimeException("Unexpected exception " + _id);
                        } catch (IOException _ex) {
                            throw new RuntimeException("Unexpected exception " + _ex.toString());
                        }
                    } catch (RemarshalException e) {
                        continue;
                    }
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Returns this definition's own description. The return type is written fully qualified
     * because the imported short name Description refers to the ContainerPackage type used by
     * describe_contents.
     */
    @Override
    public org.omg.CORBA.ContainedPackage.Description describe() {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("describe", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    // The local result variable repeats the fully qualified type for the same
                    // reason.
                    org.omg.CORBA.ContainedPackage.Description var_result = null;
                    try {
                        var_result = var_local.describe();
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    // The request has no arguments; the whole answer arrives in the reply body.
                    var_out = _request("describe", true);
                    var_in = _invoke(var_out);
                    // DescriptionHelper is imported from ContainedPackage, so it reads exactly the
                    // type named in the signature.
                    return DescriptionHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Setter for the name attribute, sent as _set_name with the new name as its single argument
     * and no result.
     */
    @Override
    public void name(String name) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("_set_name", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    try {
                        // The local servant gets the name string directly; there is nothing to
                        // return afterwards.
                        var_local.name(name);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                            return;
                        }
                        return;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("_set_name", true);
                    // The name string is the request's whole body.
                    var_out.write_string(name);
                    // The call blocks until the server answers. The reply carries nothing to read,
                    // and it is released in finally.
                    var_in = _invoke(var_out);
                    return;
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Reads the defined_in attribute, the Container reference reported by the servant or decoded
     * from the reply.
     */
    @Override
    public Container defined_in() {
        while (true) {
            if (_is_local()) {
                // The attribute read is named _get_defined_in on both paths.
                ServantObject var_so = _servant_preinvoke("_get_defined_in", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    Container var_result = null;
                    try {
                        var_result = var_local.defined_in();
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("_get_defined_in", true);
                    var_in = _invoke(var_out);
                    // ContainerHelper decodes the returned reference; move uses the same helper to
                    // write its new_container argument.
                    return ContainerHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Reads the containing_repository attribute as a Repository reference, with the same getter
     * shape as defined_in.
     */
    @Override
    public Repository containing_repository() {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("_get_containing_repository", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    Repository var_result = null;
                    try {
                        var_result = var_local.containing_repository();
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    // No arguments follow the operation name.
                    var_out = _request("_get_containing_repository", true);
                    var_in = _invoke(var_out);
                    // RepositoryHelper decodes the reply's object reference as a Repository.
                    return RepositoryHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests a new module definition from just an id, a name and a version; together with
     * create_native, this is the creator with the fewest arguments.
     */
    @Override
    public ModuleDef create_module(String id, String name, String version) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_module", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    ModuleDef var_result = null;
                    try {
                        // The three strings go to the local servant unchanged.
                        var_result = var_local.create_module(id, name, version);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("create_module", true);
                    var_out.write_string(id);
                    var_out.write_string(name);
                    var_out.write_string(version);
                    var_in = _invoke(var_out);
                    // ModuleDefHelper reads the reference to the new module.
                    return ModuleDefHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    // A retry writes the same three strings again.
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Invokes move with a target Container, a new name and a new version. No result comes back,
     * but the call is two-way, so a failure on the server surfaces here as an exception.
     */
    @Override
    public void move(Container new_container, String new_name, String new_version) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("move", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    try {
                        // Locally, the Container reference and both strings go straight to the
                        // servant.
                        var_local.move(new_container, new_name, new_version);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                            return;
                        }
                        return;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("move", true);
                    // Unlike the create operations, the object reference comes first here:
                    // new_container, then the two strings.
                    ContainerHelper.write(var_out, new_container);
                    var_out.write_string(new_name);
                    var_out.write_string(new_version);
                    // The reply is awaited only to confirm that the server finished; nothing is
                    // read from it.
                    var_in = _invoke(var_out);
                    return;
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    // On a remarshal, the three arguments are written again in the same order.
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests a new abstract interface definition whose bases are given as an
     * AbstractInterfaceDef array.
     */
    @Override
    public AbstractInterfaceDef create_abstract_interface(String id, String name, String version, AbstractInterfaceDef[] base_interfaces) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_abstract_interface", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    AbstractInterfaceDef var_result = null;
                    try {
                        var_result = var_local.create_abstract_interface(id, name, version, base_interfaces);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("create_abstract_interface", true);
                    var_out.write_string(id);
                    var_out.write_string(name);
                    var_out.write_string(version);
                    // The bases are written with AbstractInterfaceDefSeqHelper, while
                    // create_interface and create_local_interface use InterfaceDefSeqHelper for
                    // theirs; the helper must fit the array's element type.
                    AbstractInterfaceDefSeqHelper.write(var_out, base_interfaces);
                    var_in = _invoke(var_out);
                    // AbstractInterfaceDefHelper reads back the reference to the created
                    // definition.
                    return AbstractInterfaceDefHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Getter for the version attribute. version(String) is its setter, and on the wire the two
     * differ only by the _get_/_set_ prefix and the direction the string travels.
     */
    @Override
    public String version() {
        while (true) {
            if (_is_local()) {
                // Using _set_version here would call the setter instead, so the prefix is what
                // selects the accessor.
                ServantObject var_so = _servant_preinvoke("_get_version", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    String var_result = null;
                    try {
                        var_result = var_local.version();
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("_get_version", true);
                    var_in = _invoke(var_out);
                    // The single string in the reply is returned as the version.
                    return var_in.read_string();
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Reads the discriminator_type attribute as a TypeCode value, sent as _get_discriminator_type.
     */
    @Override
    public TypeCode discriminator_type() {
        while (true) {
            if (_is_local()) {
                // The operation name is not the same as _get_discriminator_type_def, which returns
                // an IDLType reference.
                ServantObject var_so = _servant_preinvoke("_get_discriminator_type", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    TypeCode var_result = null;
                    try {
                        var_result = var_local.discriminator_type();
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("_get_discriminator_type", true);
                    var_in = _invoke(var_out);
                    // read_TypeCode decodes the TypeCode itself from the reply rather than an
                    // object reference; this is what separates this getter from
                    // discriminator_type_def().
                    return var_in.read_TypeCode();
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests a new constant definition from three strings, its IDLType and its value held in an
     * Any.
     */
    @Override
    public ConstantDef create_constant(String id, String name, String version, IDLType type, Any value) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_constant", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    ConstantDef var_result = null;
                    try {
                        // Locally, the Any is passed as the same object; no copy of its value is
                        // made.
                        var_result = var_local.create_constant(id, name, version, type, value);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("create_constant", true);
                    var_out.write_string(id);
                    var_out.write_string(name);
                    var_out.write_string(version);
                    // type goes out as an IDLType reference through IDLTypeHelper, and value
                    // follows through write_any.
                    IDLTypeHelper.write(var_out, type);
                    // write_any sends the Any together with its own TypeCode, so the value can be
                    // decoded on the other side without knowing its type in advance.
                    var_out.write_any(value);
                    var_in = _invoke(var_out);
                    return ConstantDefHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    // On a retry, the Any is written again from the same object into the new
                    // request.
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Invokes destroy, which takes no arguments and returns nothing. As a two-way call it still
     * waits for the server's reply, and nothing in this stub changes afterwards.
     */
    @Override
    public void destroy() {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("destroy", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    try {
                        // The servant call has no arguments and no result; only its exceptions
                        // matter to the caller.
                        var_local.destroy();
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                            return;
                        }
                        return;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    // The request carries only the operation name.
                    var_out = _request("destroy", true);
                    // Returning after _invoke means the server answered without an exception; the
                    // reply body is not read.
                    var_in = _invoke(var_out);
                    return;
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    // On a remarshal, the empty request is simply sent again on the next pass.
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Sends a name search with three filters and returns the resulting Contained array.
     */
    @Override
    public Contained[] lookup_name(String search_name, int levels_to_search, DefinitionKind limit_type, boolean exclude_inherited) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("lookup_name", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    Contained[] var_result = null;
                    try {
                        // All four arguments reach the local servant unchecked; for example, a
                        // negative levels_to_search is passed as it is.
                        var_result = var_local.lookup_name(search_name, levels_to_search, limit_type, exclude_inherited);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("lookup_name", true);
                    // The wire order mirrors the parameter order: search_name, then
                    // levels_to_search, limit_type and exclude_inherited.
                    var_out.write_string(search_name);
                    // levels_to_search is an IDL long, 32 bits, so any Java int value is sent
                    // unchanged with no range check in the stub.
                    var_out.write_long(levels_to_search);
                    DefinitionKindHelper.write(var_out, limit_type);
                    var_out.write_boolean(exclude_inherited);
                    var_in = _invoke(var_out);
                    // ContainedSeqHelper reads the sequence; contents uses the same helper for its
                    // result.
                    return ContainedSeqHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Getter for the members attribute, sent as _get_members and returning a UnionMember array.
     */
    @Override
    public UnionMember[] members() {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("_get_members", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    UnionMember[] var_result = null;
                    try {
                        // Locally, the servant's array is returned as is, so the caller receives
                        // whichever array the servant hands out.
                        var_result = var_local.members();
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("_get_members", true);
                    var_in = _invoke(var_out);
                    // UnionMemberSeqHelper decodes the member sequence; members(UnionMember[])
                    // writes the same type with the same helper, so reads and writes use one
                    // format.
                    return UnionMemberSeqHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Getter for the type attribute, read as a TypeCode through _get_type.
     */
    @Override
    public TypeCode type() {
        while (true) {
            if (_is_local()) {
                // The local path uses the same _get_type name as the remote request.
                ServantObject var_so = _servant_preinvoke("_get_type", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    TypeCode var_result = null;
                    try {
                        var_result = var_local.type();
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("_get_type", true);
                    var_in = _invoke(var_out);
                    // The TypeCode is decoded directly from the reply, just as in
                    // discriminator_type().
                    return var_in.read_TypeCode();
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Setter for the id attribute and the counterpart of id(); the new id is the only argument of
     * _set_id.
     */
    @Override
    public void id(String id) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("_set_id", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    try {
                        // The servant receives the id string directly; nothing is returned.
                        var_local.id(id);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                            return;
                        }
                        return;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("_set_id", true);
                    // The id string is the whole request body.
                    var_out.write_string(id);
                    // This is a two-way call whose reply carries no data; the method returns as
                    // soon as the reply arrives.
                    var_in = _invoke(var_out);
                    return;
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Sends limit_type and exclude_inherited to the contents operation and returns the resulting
     * Contained array.
     */
    @Override
    public Contained[] contents(DefinitionKind limit_type, boolean exclude_inherited) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("contents", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    Contained[] var_result = null;
                    try {
                        // The two filter values go to the local servant unchanged.
                        var_result = var_local.contents(limit_type, exclude_inherited);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("contents", true);
                    // limit_type first, then exclude_inherited: the same leading pair that
                    // describe_contents sends, though nothing follows it here.
                    DefinitionKindHelper.write(var_out, limit_type);
                    var_out.write_boolean(exclude_inherited);
                    var_in = _invoke(var_out);
                    // ContainedSeqHelper reads the array back.
                    return ContainedSeqHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests a new local interface definition with its bases given as an InterfaceDef array.
     */
    @Override
    public LocalInterfaceDef create_local_interface(String id, String name, String version, InterfaceDef[] base_interfaces) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_local_interface", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    LocalInterfaceDef var_result = null;
                    try {
                        var_result = var_local.create_local_interface(id, name, version, base_interfaces);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("create_local_interface", true);
                    var_out.write_string(id);
                    var_out.write_string(name);
                    var_out.write_string(version);
                    // The bases use InterfaceDefSeqHelper, as in create_interface; the two
                    // requests differ only in operation name and result helper.
                    InterfaceDefSeqHelper.write(var_out, base_interfaces);
                    var_in = _invoke(var_out);
                    // LocalInterfaceDefHelper decodes the returned reference.
                    return LocalInterfaceDefHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Getter for def_kind, returning a DefinitionKind enum value through _get_def_kind.
     */
    @Override
    public DefinitionKind def_kind() {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("_get_def_kind", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    DefinitionKind var_result = null;
                    try {
                        var_result = var_local.def_kind();
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("_get_def_kind", true);
                    var_in = _invoke(var_out);
                    // DefinitionKindHelper reads the enum from the reply; the same helper writes
                    // limit_type in contents, lookup_name and describe_contents.
                    return DefinitionKindHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests a new value box definition. The boxed type is passed as an IDLType reference named
     * original_type_def.
     */
    @Override
    public ValueBoxDef create_value_box(String id, String name, String version, IDLType original_type_def) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_value_box", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    ValueBoxDef var_result = null;
                    try {
                        var_result = var_local.create_value_box(id, name, version, original_type_def);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("create_value_box", true);
                    var_out.write_string(id);
                    var_out.write_string(name);
                    var_out.write_string(version);
                    // original_type_def follows the three strings and is written with
                    // IDLTypeHelper, exactly as create_alias writes original_type.
                    IDLTypeHelper.write(var_out, original_type_def);
                    var_in = _invoke(var_out);
                    // ValueBoxDefHelper decodes the returned reference.
                    return ValueBoxDefHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests a new union definition from three strings, a discriminator type and the member
     * array; the result is another UnionDef.
     */
    @Override
    public UnionDef create_union(String id, String name, String version, IDLType discriminator_type, UnionMember[] members) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_union", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    UnionDef var_result = null;
                    try {
                        // The local servant receives discriminator_type and members as the
                        // caller's own objects.
                        var_result = var_local.create_union(id, name, version, discriminator_type, members);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("create_union", true);
                    var_out.write_string(id);
                    var_out.write_string(name);
                    var_out.write_string(version);
                    // Here the discriminator type is an IDLType reference written with
                    // IDLTypeHelper, the same form that discriminator_type_def(IDLType) sends.
                    IDLTypeHelper.write(var_out, discriminator_type);
                    // The members array follows, written with UnionMemberSeqHelper as in the
                    // members setter.
                    UnionMemberSeqHelper.write(var_out, members);
                    var_in = _invoke(var_out);
                    // UnionDefHelper reads back the reference to the new union definition.
                    return UnionDefHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests a new exception definition. Its members use StructMember records, the same type as
     * in create_struct.
     */
    @Override
    public ExceptionDef create_exception(String id, String name, String version, StructMember[] members) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_exception", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    ExceptionDef var_result = null;
                    try {
                        var_result = var_local.create_exception(id, name, version, members);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("create_exception", true);
                    var_out.write_string(id);
                    var_out.write_string(name);
                    var_out.write_string(version);
                    // StructMemberSeqHelper writes the members after the three strings, the same
                    // body layout create_struct sends under another operation name.
                    StructMemberSeqHelper.write(var_out, members);
                    var_in = _invoke(var_out);
                    // ExceptionDefHelper decodes the returned reference.
                    return ExceptionDefHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Setter for the members attribute, sent as _set_members with the whole array as its only
     * argument.
     */
    @Override
    public void members(UnionMember[] members) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("_set_members", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    try {
                        // Locally, the stub makes no copy, so the servant receives the very array
                        // the caller passed.
                        var_local.members(members);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                            return;
                        }
                        return;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("_set_members", true);
                    // The whole array is written as one sequence, and the receiving side decodes
                    // its own array from it.
                    UnionMemberSeqHelper.write(var_out, members);
                    // The reply has no data; it only confirms completion and is released in
                    // finally.
                    var_in = _invoke(var_out);
                    return;
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Getter for the name attribute and the counterpart of name(String), sent as _get_name.
     */
    @Override
    public String name() {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("_get_name", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    String var_result = null;
                    try {
                        var_result = var_local.name();
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("_get_name", true);
                    var_in = _invoke(var_out);
                    // The reply holds just the name string.
                    return var_in.read_string();
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests a new interface definition with its bases given as an InterfaceDef array.
     */
    @Override
    public InterfaceDef create_interface(String id, String name, String version, InterfaceDef[] base_interfaces) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_interface", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    InterfaceDef var_result = null;
                    try {
                        var_result = var_local.create_interface(id, name, version, base_interfaces);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("create_interface", true);
                    var_out.write_string(id);
                    var_out.write_string(name);
                    var_out.write_string(version);
                    // The bases sequence is written with InterfaceDefSeqHelper after the id, name
                    // and version strings.
                    InterfaceDefSeqHelper.write(var_out, base_interfaces);
                    var_in = _invoke(var_out);
                    // InterfaceDefHelper decodes the returned reference.
                    return InterfaceDefHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Requests a new native definition from an id, a name and a version only.
     */
    @Override
    public NativeDef create_native(String id, String name, String version) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("create_native", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    NativeDef var_result = null;
                    try {
                        var_result = var_local.create_native(id, name, version);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                        }
                        return var_result;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("create_native", true);
                    var_out.write_string(id);
                    var_out.write_string(name);
                    // No type or member data follows the three strings, which matches
                    // create_module's layout.
                    var_out.write_string(version);
                    var_in = _invoke(var_out);
                    // NativeDefHelper reads back the new definition's reference.
                    return NativeDefHelper.read(var_in);
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }

    /**
     * Setter for discriminator_type_def, sent as _set_discriminator_type_def with the IDLType
     * reference d as its only argument. The class has no setter for the TypeCode form,
     * discriminator_type.
     */
    @Override
    public void discriminator_type_def(IDLType d) {
        while (true) {
            if (_is_local()) {
                ServantObject var_so = _servant_preinvoke("_set_discriminator_type_def", _opsClass);
                if (var_so != null) {
                    UnionDefOperations var_local = (UnionDefOperations) var_so.servant;
                    try {
                        // The local servant gets d as the same reference the caller passed.
                        var_local.discriminator_type_def(d);
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).normalCompletion();
                            return;
                        }
                        return;
                    } catch (RuntimeException var_ex) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_ex);
                        }
                        throw var_ex;
                    } catch (Error var_err) {
                        if (var_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) var_so).exceptionalCompletion(var_err);
                        }
                        throw var_err;
                    } finally {
                        _servant_postinvoke(var_so);
                    }
                }
            } else {
                InputStream var_in = null;
                OutputStream var_out = null;
                try {
                    var_out = _request("_set_discriminator_type_def", true);
                    // d is written as an object reference through IDLTypeHelper, the same helper
                    // discriminator_type_def() reads it back with.
                    IDLTypeHelper.write(var_out, d);
                    var_in = _invoke(var_out);
                    // The empty reply only confirms that the server has finished; nothing is read
                    // from var_in.
                    return;
                } catch (ApplicationException var_ex2) {
                    String _id = var_ex2.getId();
                    try {
                        var_ex2.getInputStream().close();
                        throw new RuntimeException("Unexpected exception " + _id);
                    } catch (IOException _ex) {
                        throw new RuntimeException("Unexpected exception " + _ex.toString());
                    }
                } catch (RemarshalException e) {
                    continue;
                } finally {
                    if (var_out != null) {
                        try {
                            var_out.close();
                        } catch (IOException _ex2) {
                            throw new RuntimeException("Unexpected exception " + _ex2.toString());
                        }
                    }
                    _releaseReply(var_in);
                }
            }
        }
    }
}
