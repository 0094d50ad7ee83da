/*
 * Client-side stub that forwards each Container operation either across the ORB or straight to a
 * servant in the same process. Every operation method runs a labeled retry loop. When _is_local
 * reports false, the method opens a request with _request, writes the arguments in declared order,
 * sends them with _invoke and decodes the reply with the matching Helper class. Otherwise it gets
 * the servant from _servant_preinvoke, passing _opsClass, and calls ContainerOperations directly.
 * A RemarshalException or a null ServantObject sends control back to the top of the loop. The ids
 * array backs _ids, and _opsClass is shared by every local call.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * An auto generated stub class
 */
public class _ContainerStub extends ObjectImpl implements Container {

  /**
   * Use for serialization
   */
  private static final long serialVersionUID = 1;

  /**
   * Type-specific CORBA::Object operations
   */
  public static final Class<?> _opsClass = ContainerOperations.class;

  /**
   * Repository IDs supported by this stub
   */
  private String[] ids =
      { "IDL:omg.org/CORBA/Container:1.0", "IDL:omg.org/CORBA/IRObject:1.0" };

  /**
   * Returns the ids field itself, not a copy, listing the Container repository id ahead of the
   * IRObject id as the types this stub answers for.
   */
  @Override
  public String[] _ids() {
    return ids;
  }

  /**
   * Asks the container to create a struct definition from id, name, version and the member
   * sequence, and returns the StructDef it produces. The remote and local branches hand back the
   * same kind of result; only the transport differs.
   */
  @Override
  public org.omg.CORBA.StructDef create_struct(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version,
      org.omg.CORBA.StructMember[] members) {

    // The label lets both catch paths and the null-servant check restart the whole dispatch,
    // including the _is_local test, so a target that moved between local and remote is re-routed
    // on the next pass. The loop has no counter and exits only by return or throw.
    ica:
    while (true) {
       // _is_local asks the delegate whether the target servant lives in this ORB's process; false
       // selects marshaling through streams.
       if (!this._is_local()) {
        // Both streams start null so the finally block can tell whether _request succeeded, and so
        // it can still release a reply that was never received.
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_struct", true);
          // The three strings go out first, in IDL parameter order; the server unmarshals by
          // position, so reordering these writes or adding one would misalign every later field.
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          {
            // StructMemberSeqHelper writes the sequence length followed by each member; the
            // surrounding braces only scope the call and do not affect the encoding.
            org.omg.CORBA.StructMemberSeqHelper.write(_out, members);
          }
          // _invoke sends the request and blocks for the reply stream; it throws
          // ApplicationException for a user-exception reply and RemarshalException when the ORB
          // wants the request rebuilt, for example after a location forward.
          _in = this._invoke(_out);
          // The reply body holds a single object reference, read here as a StructDef and returned
          // as is.
          org.omg.CORBA.StructDef rr = org.omg.CORBA.StructDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          // create_struct declares no user exceptions, so any ApplicationException reply is
          // unexpected; only its repository id is kept for the message.
          String _replyId = _ax.getId();
          try {
            // The exception's reply stream is closed before the RuntimeException is thrown; an
            // IOException from that close is wrapped in a RuntimeException in its place.
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          // Nothing from this attempt is reused: the finally block still closes _out and releases
          // _in before the loop starts over with a fresh _request.
          continue ica;
        } finally {
          // _out is still null only when _request itself threw; this close runs after every
          // return, throw or continue out of the try.
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          // _releaseReply runs on every pass, including when _in is still null because _invoke did
          // not return.
          this._releaseReply(_in);
        }
      } else {
        // Passing _opsClass lets the ORB hand back a servant that can be cast to
        // ContainerOperations for this operation name.
        ServantObject _so = this._servant_preinvoke("create_struct", _opsClass);
        // A null ServantObject means no local servant is available for this call. Continuing
        // re-runs _is_local, and _servant_postinvoke is not called because the try below is never
        // entered.
        if (_so == null) {
          continue ica;
        }
        // The servant is used through its operations interface, and the arguments go to it as the
        // caller's own Java objects with no stream in between.
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // The result is whatever the servant returns, passed back unchanged once completion has
          // been reported.
          org.omg.CORBA.StructDef _arg_result = _self.create_struct(id, name, version, members);
          // Only the extended ServantObject type takes completion callbacks, so a plain
          // ServantObject skips this report.
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          // RuntimeException and Error are reported through exceptionalCompletion and then
          // rethrown unchanged. No checked exception clause is needed because the stub method
          // itself declares none.
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          // Pairs with the successful _servant_preinvoke and runs on both return and throw.
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Creates a constant definition. Besides id, name and version it sends the constant's IDL type
   * as an object reference and its value as an Any, and returns the resulting ConstantDef.
   */
  @Override
  public org.omg.CORBA.ConstantDef create_constant(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version,
      org.omg.CORBA.IDLType type,
      org.omg.CORBA.Any value) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_constant", true);
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          {
            // The type reference must precede the Any because the receiver reads the parameters
            // strictly in declaration order.
            org.omg.CORBA.IDLTypeHelper.write(_out, type);
          }
          // write_any writes the TypeCode carried by value followed by the contents it holds, so
          // the receiver can decode the value without other context.
          _out.write_any(value);
          _in = this._invoke(_out);
          // ConstantDefHelper reads the reference the server created; the constant's value is not
          // echoed back in this reply.
          org.omg.CORBA.ConstantDef rr = org.omg.CORBA.ConstantDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          // The reply id is the only detail carried into the RuntimeException; the rest of the
          // reply body is discarded unread.
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The operation name given here matches the one used with _request, so both paths identify
        // the call the same way.
        ServantObject _so =
            this._servant_preinvoke("create_constant", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // type and value reach the servant by reference, so the servant sees the caller's
          // objects rather than decoded copies.
          org.omg.CORBA.ConstantDef _arg_result = _self.create_constant(id, name, version, type, value);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Reads the def_kind attribute. On the wire the operation is named _get_def_kind, the CORBA form
   * for an attribute getter, and it carries no arguments.
   */
  @Override
  public org.omg.CORBA.DefinitionKind def_kind() {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("_get_def_kind", true);
          // With nothing to marshal, the request is sent right after _request creates it.
          _in = this._invoke(_out);
          // DefinitionKindHelper decodes an enum, so the result is a value and not an object
          // reference.
          org.omg.CORBA.DefinitionKind rr = org.omg.CORBA.DefinitionKindHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The local path passes the same _get_def_kind name to _servant_preinvoke while calling
        // the Java accessor def_kind() on the servant.
        ServantObject _so = this._servant_preinvoke("_get_def_kind", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // No arguments are involved, so the servant call is the whole body of the local path.
          org.omg.CORBA.DefinitionKind _arg_result = _self.def_kind();
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Creates an alias definition that gives original_type a new name under id, name and version,
   * and returns the AliasDef.
   */
  @Override
  public org.omg.CORBA.AliasDef create_alias(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version,
      org.omg.CORBA.IDLType original_type) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_alias", true);
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          {
            // original_type travels as an object reference, so the server receives a reference to
            // the caller's type definition and not its contents.
            org.omg.CORBA.IDLTypeHelper.write(_out, original_type);
          }
          _in = this._invoke(_out);
          // The result is read as an AliasDef reference and returned without further checks.
          org.omg.CORBA.AliasDef rr = org.omg.CORBA.AliasDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          // Because the operation declares no user exceptions, every ApplicationException becomes
          // this RuntimeException naming the reply id.
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The operation name must match the servant-side name used for create_alias, the same
        // string written by _request above.
        ServantObject _so = this._servant_preinvoke("create_alias", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // original_type is handed to the servant as is; no helper is involved on the local path.
          org.omg.CORBA.AliasDef _arg_result = _self.create_alias(id, name, version, original_type);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Creates a union definition. The discriminator type is sent before the member list, which
   * matches the operation's parameter order.
   */
  @Override
  public org.omg.CORBA.UnionDef create_union(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version,
      org.omg.CORBA.IDLType discriminator_type,
      org.omg.CORBA.UnionMember[] members) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_union", true);
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          {
            // The discriminator type is written as a reference ahead of the members.
            org.omg.CORBA.IDLTypeHelper.write(_out, discriminator_type);
          }
          {
            // UnionMemberSeqHelper writes the member sequence last; its length prefix tells the
            // receiver how many members follow.
            org.omg.CORBA.UnionMemberSeqHelper.write(_out, members);
          }
          _in = this._invoke(_out);
          // UnionDefHelper reads the reference to the new definition from the reply.
          org.omg.CORBA.UnionDef rr = org.omg.CORBA.UnionDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The local call goes through the same ContainerOperations cast as the other operations;
        // only the operation name changes.
        ServantObject _so = this._servant_preinvoke("create_union", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // discriminator_type and members are passed in the same order that the remote branch
          // writes them.
          org.omg.CORBA.UnionDef _arg_result = _self.create_union(id, name, version, discriminator_type, members);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Resolves search_name within this container and returns the Contained it names; that single
   * string is the only argument sent.
   */
  @Override
  public org.omg.CORBA.Contained lookup(java.lang.String search_name) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("lookup", true);
          // search_name is written as an IDL string; the format of the name is interpreted only by
          // the implementation.
          _out.write_string(search_name);
          _in = this._invoke(_out);
          // The result is read as a Contained reference; the concrete kind of definition is not
          // determined here.
          org.omg.CORBA.Contained rr = org.omg.CORBA.ContainedHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // Uses the lookup operation name for the local path as well.
        ServantObject _so = this._servant_preinvoke("lookup", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // The servant's answer is returned directly, so a local lookup skips any encoding of the
          // reference.
          org.omg.CORBA.Contained _arg_result = _self.lookup(search_name);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Creates a native type definition from just id, name and version; the body differs from
   * create_module only in the operation name and the result helper.
   */
  @Override
  public org.omg.CORBA.NativeDef create_native(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_native", true);
          // The three strings are the entire request body for this operation.
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          _in = this._invoke(_out);
          // NativeDefHelper reads the reference to the created definition.
          org.omg.CORBA.NativeDef rr = org.omg.CORBA.NativeDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The local path asks for the servant under the create_native name.
        ServantObject _so = this._servant_preinvoke("create_native", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // The three strings go to the servant unchanged.
          org.omg.CORBA.NativeDef _arg_result = _self.create_native(id, name, version);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Creates an extended value type definition from ten parameters. The remote branch writes them
   * in exactly this order, mixing strings, booleans, one ValueDef reference and three sequences.
   */
  @Override
  public org.omg.CORBA.ExtValueDef create_ext_value(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version,
      boolean is_abstract,
      boolean is_custom,
      org.omg.CORBA.ValueDef base_value,
      boolean is_truncatable,
      org.omg.CORBA.ValueDef[] abstract_base_values,
      org.omg.CORBA.InterfaceDef[] supported_interfaces,
      org.omg.CORBA.ExtInitializer[] initializers) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_ext_value", true);
          // id, name and version lead the request, as in every create operation here.
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          // Each boolean is written as one IDL boolean in its place in the parameter list, between
          // the strings and the references.
          _out.write_boolean(is_abstract);
          _out.write_boolean(is_custom);
          {
            // base_value is a single ValueDef reference, unlike abstract_base_values below, which
            // is a sequence.
            org.omg.CORBA.ValueDefHelper.write(_out, base_value);
          }
          // is_truncatable comes after base_value and not beside the other booleans, because
          // marshaling follows the parameter list rather than grouping by type.
          _out.write_boolean(is_truncatable);
          {
            // Abstract bases go out as a sequence of ValueDef references with a length prefix.
            org.omg.CORBA.ValueDefSeqHelper.write(_out, abstract_base_values);
          }
          {
            // supported_interfaces follows as a sequence of InterfaceDef references.
            org.omg.CORBA.InterfaceDefSeqHelper.write(_out, supported_interfaces);
          }
          {
            // Writing initializers with ExtInitializerSeqHelper is what separates this request
            // from create_value, which writes them with InitializerSeqHelper.
            org.omg.CORBA.ExtInitializerSeqHelper.write(_out, initializers);
          }
          _in = this._invoke(_out);
          // The result is read as an ExtValueDef, the extended definition type this operation
          // creates.
          org.omg.CORBA.ExtValueDef rr = org.omg.CORBA.ExtValueDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The local servant is looked up under the create_ext_value name.
        ServantObject _so = this._servant_preinvoke("create_ext_value", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // All ten arguments reach the servant unchanged and in the same order as on the wire.
          org.omg.CORBA.ExtValueDef _arg_result = _self.create_ext_value(id, name, version, is_abstract, is_custom, base_value, is_truncatable, abstract_base_values, supported_interfaces, initializers);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Creates a value box definition that wraps original_type_def under id, name and version, and
   * returns the ValueBoxDef.
   */
  @Override
  public org.omg.CORBA.ValueBoxDef create_value_box(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version,
      org.omg.CORBA.IDLType original_type_def) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_value_box", true);
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          {
            // The boxed type is sent as a reference after the three strings.
            org.omg.CORBA.IDLTypeHelper.write(_out, original_type_def);
          }
          _in = this._invoke(_out);
          // ValueBoxDefHelper reads the created definition's reference.
          org.omg.CORBA.ValueBoxDef rr = org.omg.CORBA.ValueBoxDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // Local dispatch uses the create_value_box name.
        ServantObject _so = this._servant_preinvoke("create_value_box", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // original_type_def goes to the servant by reference.
          org.omg.CORBA.ValueBoxDef _arg_result = _self.create_value_box(id, name, version, original_type_def);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Searches for definitions named search_name and returns every match as an array. The other
   * arguments bound how deep to look, which definition kind to keep and whether inherited
   * definitions are skipped.
   */
  @Override
  public org.omg.CORBA.Contained[] lookup_name(
      java.lang.String search_name,
      int levels_to_search,
      org.omg.CORBA.DefinitionKind limit_type,
      boolean exclude_inherited) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("lookup_name", true);
          _out.write_string(search_name);
          // levels_to_search is written as a 32-bit IDL long, so every Java int value passes
          // through unchanged, negatives included.
          _out.write_long(levels_to_search);
          {
            // The kind filter is written as an enum between the depth and the boolean, following
            // the parameter list.
            org.omg.CORBA.DefinitionKindHelper.write(_out, limit_type);
          }
          // exclude_inherited is the last field of the request.
          _out.write_boolean(exclude_inherited);
          _in = this._invoke(_out);
          // ContainedSeqHelper reads a length and then that many references, so the array length
          // equals the number of matches the server returned; a length of 0 gives an empty array.
          org.omg.CORBA.Contained[] rr = org.omg.CORBA.ContainedSeqHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The local servant is requested under the lookup_name name.
        ServantObject _so = this._servant_preinvoke("lookup_name", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // Four arguments reach the servant in wire order, and the servant's array is returned as
          // the result.
          org.omg.CORBA.Contained[] _arg_result = _self.lookup_name(search_name, levels_to_search, limit_type, exclude_inherited);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Creates an abstract interface definition whose bases are themselves AbstractInterfaceDef
   * references, and returns the new definition.
   */
  @Override
  public org.omg.CORBA.AbstractInterfaceDef create_abstract_interface(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version,
      org.omg.CORBA.AbstractInterfaceDef[] base_interfaces) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_abstract_interface", true);
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          {
            // The base interfaces are written with AbstractInterfaceDefSeqHelper and not the plain
            // InterfaceDef sequence helper used by create_interface.
            org.omg.CORBA.AbstractInterfaceDefSeqHelper.write(_out, base_interfaces);
          }
          _in = this._invoke(_out);
          // The reply is read as an AbstractInterfaceDef reference.
          org.omg.CORBA.AbstractInterfaceDef rr = org.omg.CORBA.AbstractInterfaceDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The local path uses the create_abstract_interface name.
        ServantObject _so = this._servant_preinvoke("create_abstract_interface", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // base_interfaces is passed to the servant as the caller's array.
          org.omg.CORBA.AbstractInterfaceDef _arg_result = _self.create_abstract_interface(id, name, version, base_interfaces);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Returns descriptions of this container's contents, filtered by limit_type and
   * exclude_inherited and capped by max_returned_objs. Unlike the create operations, its request
   * starts with the enum and not with strings.
   */
  @Override
  public org.omg.CORBA.ContainerPackage.Description[] describe_contents(
      org.omg.CORBA.DefinitionKind limit_type,
      boolean exclude_inherited,
      int max_returned_objs) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("describe_contents", true);
          {
            // limit_type opens the request body, since it is the first parameter.
            org.omg.CORBA.DefinitionKindHelper.write(_out, limit_type);
          }
          // The inherited-definitions flag comes second.
          _out.write_boolean(exclude_inherited);
          // max_returned_objs goes last as a 32-bit long; this stub does not apply the cap itself.
          _out.write_long(max_returned_objs);
          _in = this._invoke(_out);
          // Description comes from ContainerPackage, the nested package where the Java mapping
          // places types declared inside the Container interface.
          org.omg.CORBA.ContainerPackage.Description[] rr = org.omg.CORBA.ContainerPackage.DescriptionSeqHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The local path asks for the servant under the describe_contents name.
        ServantObject _so = this._servant_preinvoke("describe_contents", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // The servant's Description array is returned as is, with no copy made here.
          org.omg.CORBA.ContainerPackage.Description[] _arg_result = _self.describe_contents(limit_type, exclude_inherited, max_returned_objs);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Creates a module definition from id, name and version and returns the ModuleDef.
   */
  @Override
  public org.omg.CORBA.ModuleDef create_module(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_module", true);
          // Only the three strings are marshaled for a module.
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          _in = this._invoke(_out);
          // ModuleDefHelper reads the new module's reference.
          org.omg.CORBA.ModuleDef rr = org.omg.CORBA.ModuleDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The local servant is requested under the create_module name.
        ServantObject _so = this._servant_preinvoke("create_module", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // The module is created by the servant with the caller's three strings.
          org.omg.CORBA.ModuleDef _arg_result = _self.create_module(id, name, version);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Takes the same argument list as create_ext_value, except that initializers are plain
   * Initializer values; the two are written with different helpers and cannot be swapped.
   */
  @Override
  public org.omg.CORBA.ValueDef create_value(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version,
      boolean is_abstract,
      boolean is_custom,
      org.omg.CORBA.ValueDef base_value,
      boolean is_truncatable,
      org.omg.CORBA.ValueDef[] abstract_base_values,
      org.omg.CORBA.InterfaceDef[] supported_interfaces,
      org.omg.CORBA.Initializer[] initializers) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_value", true);
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          _out.write_boolean(is_abstract);
          _out.write_boolean(is_custom);
          {
            org.omg.CORBA.ValueDefHelper.write(_out, base_value);
          }
          _out.write_boolean(is_truncatable);
          {
            org.omg.CORBA.ValueDefSeqHelper.write(_out, abstract_base_values);
          }
          {
            org.omg.CORBA.InterfaceDefSeqHelper.write(_out, supported_interfaces);
          }
          {
            // InitializerSeqHelper writes the last field; the earlier fields follow the same order
            // as in create_ext_value.
            org.omg.CORBA.InitializerSeqHelper.write(_out, initializers);
          }
          _in = this._invoke(_out);
          // The result is read as a ValueDef, not an ExtValueDef.
          org.omg.CORBA.ValueDef rr = org.omg.CORBA.ValueDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // Local dispatch uses the create_value name.
        ServantObject _so = this._servant_preinvoke("create_value", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // The servant receives the ten arguments in declaration order.
          org.omg.CORBA.ValueDef _arg_result = _self.create_value(id, name, version, is_abstract, is_custom, base_value, is_truncatable, abstract_base_values, supported_interfaces, initializers);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Lists the definitions held in this container, filtered by limit_type and exclude_inherited; it
   * reads its result with the same ContainedSeqHelper as lookup_name but sends no name or depth.
   */
  @Override
  public org.omg.CORBA.Contained[] contents(
      org.omg.CORBA.DefinitionKind limit_type,
      boolean exclude_inherited) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("contents", true);
          {
            // The kind filter is the first value in the request.
            org.omg.CORBA.DefinitionKindHelper.write(_out, limit_type);
          }
          // exclude_inherited follows as a single boolean.
          _out.write_boolean(exclude_inherited);
          _in = this._invoke(_out);
          // The reply is a counted sequence of Contained references, so an empty container yields
          // an empty array.
          org.omg.CORBA.Contained[] rr = org.omg.CORBA.ContainedSeqHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The local servant is requested under the contents name.
        ServantObject _so = this._servant_preinvoke("contents", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // Both filters go to the servant unchanged.
          org.omg.CORBA.Contained[] _arg_result = _self.contents(limit_type, exclude_inherited);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Creates an enumeration definition whose members are plain Java strings and returns the
   * EnumDef.
   */
  @Override
  public org.omg.CORBA.EnumDef create_enum(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version,
      java.lang.String[] members) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_enum", true);
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          {
            // EnumMemberSeqHelper writes the member names as a counted sequence of strings, so
            // their order on the wire is the array order.
            org.omg.CORBA.EnumMemberSeqHelper.write(_out, members);
          }
          _in = this._invoke(_out);
          // EnumDefHelper reads the reference to the created enum.
          org.omg.CORBA.EnumDef rr = org.omg.CORBA.EnumDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The local path uses the create_enum name.
        ServantObject _so = this._servant_preinvoke("create_enum", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // The members array reaches the servant without being copied.
          org.omg.CORBA.EnumDef _arg_result = _self.create_enum(id, name, version, members);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Creates an interface definition that inherits from base_interfaces and returns the
   * InterfaceDef.
   */
  @Override
  public org.omg.CORBA.InterfaceDef create_interface(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version,
      org.omg.CORBA.InterfaceDef[] base_interfaces) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_interface", true);
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          {
            // The base interfaces are written as a counted sequence of InterfaceDef references.
            org.omg.CORBA.InterfaceDefSeqHelper.write(_out, base_interfaces);
          }
          _in = this._invoke(_out);
          // The reply is read as an InterfaceDef reference.
          org.omg.CORBA.InterfaceDef rr = org.omg.CORBA.InterfaceDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // Local dispatch uses the create_interface name.
        ServantObject _so = this._servant_preinvoke("create_interface", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // base_interfaces is passed to the servant by reference.
          org.omg.CORBA.InterfaceDef _arg_result = _self.create_interface(id, name, version, base_interfaces);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Identical on the wire to create_interface apart from the operation name and the
   * LocalInterfaceDef result type; base_interfaces is still an InterfaceDef array.
   */
  @Override
  public org.omg.CORBA.LocalInterfaceDef create_local_interface(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version,
      org.omg.CORBA.InterfaceDef[] base_interfaces) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_local_interface", true);
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          {
            // Uses the same InterfaceDefSeqHelper as create_interface for the base list.
            org.omg.CORBA.InterfaceDefSeqHelper.write(_out, base_interfaces);
          }
          _in = this._invoke(_out);
          // Only the result helper differs here: the reply is read as a LocalInterfaceDef.
          org.omg.CORBA.LocalInterfaceDef rr = org.omg.CORBA.LocalInterfaceDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The local path uses the create_local_interface name.
        ServantObject _so = this._servant_preinvoke("create_local_interface", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // The servant gets the same four arguments as the remote request carries.
          org.omg.CORBA.LocalInterfaceDef _arg_result = _self.create_local_interface(id, name, version, base_interfaces);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Destroys the target and returns nothing. The reply carries no result, so _in is kept only so
   * the finally block can release it.
   */
  @Override
  public void destroy() {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("destroy", true);
          // No arguments are written; the request is sent as soon as it is created.
          _in = this._invoke(_out);
          // Returning here still runs the finally block, which closes _out and releases the reply.
          return;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // The local servant is requested under the destroy name.
        ServantObject _so = this._servant_preinvoke("destroy", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // The servant's destroy has no result, so only its completion or exception matters to
          // the caller.
          _self.destroy();
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          // A plain return ends the loop once the servant call has finished normally.
          return;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          this._servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Creates an exception definition. Its members use the same StructMember sequence as
   * create_struct and are marshaled by the same helper.
   */
  @Override
  public org.omg.CORBA.ExceptionDef create_exception(
      java.lang.String id,
      java.lang.String name,
      java.lang.String version,
      org.omg.CORBA.StructMember[] members) {

    ica:
    while (true) {
       if (!this._is_local()) {
        InputStream _in = null;
        OutputStream _out = null;
        try {
          // Ask how the request should be marshaled
          _out = this._request("create_exception", true);
          _out.write_string(id);
          _out.write_string(name);
          _out.write_string(version);
          {
            // StructMemberSeqHelper writes the members, so the body of this request has the same
            // layout as create_struct's.
            org.omg.CORBA.StructMemberSeqHelper.write(_out, members);
          }
          _in = this._invoke(_out);
          // The reply is read as an ExceptionDef, which is what sets it apart from create_struct.
          org.omg.CORBA.ExceptionDef rr = org.omg.CORBA.ExceptionDefHelper.read(_in);
          return rr;
        } catch (org.omg.CORBA.portable.ApplicationException _ax) {
          String _replyId = _ax.getId();
          try {
            _ax.getInputStream().close();
          } catch (java.io.IOException _ex) {
            throw new RuntimeException(
                "Unexpected exception " + _ex.toString());
          }
          throw new RuntimeException("Unexpected exception " + _replyId);
        } catch (org.omg.CORBA.portable.RemarshalException _rx) {
          continue ica;
        } finally {
          if (_out != null) {
            try {
              _out.close();
            } catch (java.io.IOException _ex) {
              throw new RuntimeException(
                  "Unexpected exception " + _ex.toString());
            }
          }
          this._releaseReply(_in);
        }
      } else {
        // Local dispatch uses the create_exception name.
        ServantObject _so = this._servant_preinvoke("create_exception", _opsClass);
        if (_so == null) {
          continue ica;
        }
        org.omg.CORBA.ContainerOperations _self =
            (org.omg.CORBA.ContainerOperations) _so.servant;
        try {
          // id, name, version and members reach the servant in declaration order.
          org.omg.CORBA.ExceptionDef _arg_result = _self.create_exception(id, name, version, members);
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).normalCompletion();
          return _arg_result;
        } catch (java.lang.RuntimeException _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } catch (java.lang.Error _ex) {
          if (_so instanceof ServantObjectExt)
            ((ServantObjectExt) _so).exceptionalCompletion(_ex);
          throw _ex;
        } finally {
          // Runs whether the servant returned or threw, closing the local call begun by
          // _servant_preinvoke.
          this._servant_postinvoke(_so);
        }
      }
    }
  }

}
