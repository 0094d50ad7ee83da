/*
 * A client-side proxy for an interface repository entry that describes one member of a value type,
 * exposing its attributes and the describe, move and destroy operations. Every public method runs
 * the same loop: if `_is_local` reports a servant in this process, the call goes directly to a
 * `ValueMemberDefOperations` object obtained from `_servant_preinvoke`; otherwise it marshals a
 * request with `_request`, sends it with `_invoke` and unmarshals the reply. Attribute reads and
 * writes travel under operation names prefixed `_get_` and `_set_`, while `describe`, `move` and
 * `destroy` use their bare names. Retries happen by looping, and errors from either path reach the
 * caller through `sneakyThrow`.
 */
package org.omg.CORBA;

/**
 * The client side stub.
 */
public class _ValueMemberDefStub extends org.omg.CORBA.portable.ObjectImpl implements org.omg.CORBA.ValueMemberDef {

  /**
   * Fixing the serialization version stops the JVM from deriving one from the class's structure,
   * so a change to the members does not by itself break deserializing an earlier serialized stub.
   */
  private static final long serialVersionUID = 1L;
  /**
   * The ops class.
   */
  public static final java.lang.Class _opsClass = org.omg.CORBA.ValueMemberDefOperations.class;

  /**
   * Repository ids of the interfaces this stub implements.
   */
  private String[]ids = { "IDL:omg.org/CORBA/ValueMemberDef:1.0", "IDL:omg.org/CORBA/Contained:1.0", "IDL:omg.org/CORBA/IRObject:1.0" };

  /**
   * Get the IDs
   */
  public java.lang.String[] _ids() {
    // Returns the stub's own array rather than a copy. It lists `ValueMemberDef` first, followed
    // by the `Contained` and `IRObject` interfaces it inherits, each as a full repository id
    // string.
    return ids;
  }

  /**
   * Operation type_def
   */
  public org.omg.CORBA.IDLType type_def() {
    // The loop ends only through a return or a throw. A `continue` after a null servant, or an
    // empty `RemarshalException` handler, sends control back here so local versus remote is
    // decided afresh on the next pass.
    do {
      // The test is repeated on every pass, so a reference that stops being local between passes
      // falls through to the remote branch.
      if (this._is_local()) {
        // The getter of the `type_def` attribute is identified by `_get_type_def`, the same string
        // the remote branch sends. `_opsClass` tells the ORB which type the returned servant must
        // have.
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_type_def", _opsClass);
        // A null result means no local servant can take this call. `continue` restarts the loop,
        // where `_is_local` is asked again rather than the call being dropped.
        if (so == null)
          continue;
        try {
          // This cast is valid because `_servant_preinvoke` was given `_opsClass`. If it failed,
          // the `ClassCastException` would skip the inner handlers and reach the outer `Throwable`
          // catch.
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            final org.omg.CORBA.IDLType result = servant.type_def();
            // Completion is reported only when the ORB handed back the extended `ServantObjectExt`
            // type. A plain `ServantObject` gets no notification, but `_servant_postinvoke` below
            // still runs.
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            // Returning from inside try still runs the finally block first, so
            // `_servant_postinvoke` sees every successful call.
            return result;
          }catch (final java.lang.RuntimeException ex) {
            // Runtime exceptions and errors are caught separately so each can be passed to
            // `exceptionalCompletion` before being rethrown unchanged. `type_def` declares no
            // checked exceptions, so these two cases cover what the servant can throw.
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            // Every non-null result of `_servant_preinvoke` is matched by exactly one
            // `_servant_postinvoke`, whether the servant returned or threw. Skipping it would
            // leave the ORB's per-invocation state for this call unreleased.
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          // The outer catch receives anything rethrown above plus the cast failure. `sneakyThrow`
          // rethrows that same object without wrapping it, so the caller sees the servant's
          // original exception type.
          throw sneakyThrow(ex);
        }
      }else {
        // Both streams are declared before the try and start as null, so the finally block can
        // tell how far the call got.
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          // The second argument, true, asks for a reply. The returned stream already carries the
          // request header, and getters write no arguments after it.
          _out = this._request("_get_type_def", true);
          // `_invoke` sends the request and blocks for the reply stream. It signals a retry with
          // `RemarshalException` and a server-side user exception with `ApplicationException`.
          _in = _invoke(_out);
          // `IDLTypeHelper.read` decodes an `IDLType` reference from the reply. If `_invoke` threw
          // `RemarshalException` instead, the empty handler below lets finally release the streams
          // and the loop issues a fresh request.
          return org.omg.CORBA.IDLTypeHelper.read(_in);
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          // This operation declares no user exceptions, so any `ApplicationException` is treated
          // as unexpected. Its repository id is read before the stream behind it is closed.
          final java.lang.String _id = _ax.getId();
          try {
            // The exception's input stream is closed before throwing, so the reply buffer it holds
            // is not left open.
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            // If closing fails, the `IOException`'s text becomes the message and the repository id
            // read above is not included.
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          // For an id string X, the caller receives a `RuntimeException` whose message is
          // "Unexpected exception " followed by X.
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            // `_out` is still null when `_request` itself threw, so there is nothing to close.
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            // An exception thrown from a finally block replaces whatever the try block was
            // returning or throwing, including a successfully read result.
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          // `_releaseReply` runs on every exit from the remote branch, including retries. `_in` is
          // still null here when `_invoke` did not return a stream.
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation containing_repository
   */
  public org.omg.CORBA.Repository containing_repository() {
    // Fetches the repository holding this definition. Only a getter exists for this attribute, so
    // no `_set_` counterpart appears in the class.
    do {
      if (this._is_local()) {
        // The operation name passed here must equal the one sent remotely, because the local and
        // remote branches address the same server operation.
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_containing_repository", _opsClass);
        // On null, the loop retries rather than falling into the remote branch directly. The next
        // pass can still take the remote route if `_is_local` then answers false.
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            // The servant's return value is passed back as given. Completion is signalled only
            // after the call returned without throwing.
            final org.omg.CORBA.Repository result = servant.containing_repository();
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return result;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            // Runs after any return or throw in the inner try, so the local invocation is always
            // closed off before control leaves.
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          // Errors and runtime exceptions reaching here were already reported to
          // `exceptionalCompletion`. This catch only rethrows them.
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          // Each pass builds a new request from scratch, so a retry after `RemarshalException`
          // does not reuse the earlier stream.
          _out = this._request("_get_containing_repository", true);
          _in = _invoke(_out);
          // `RepositoryHelper.read` decodes the reply body as a `Repository` object reference.
          return org.omg.CORBA.RepositoryHelper.read(_in);
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            // Closing happens before the wrapping exception is built. A close failure therefore
            // ends the call with the close error's text instead of the id.
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            // Same rule as every finally here: a close failure overrides the pending result and
            // surfaces as a `RuntimeException`.
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          // The reply is released after `_out` is closed. A `RuntimeException` from that close
          // skips this release, because it is thrown before this line.
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation def_kind
   */
  public org.omg.CORBA.DefinitionKind def_kind() {
    // Reports which kind of repository definition this object is, as a `DefinitionKind` value.
    do {
      if (this._is_local()) {
        // `_get_def_kind` is the getter name for the read-only `def_kind` attribute.
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_def_kind", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            // The servant's enum value is returned directly in the local case, with no marshalling
            // involved.
            final org.omg.CORBA.DefinitionKind result = servant.def_kind();
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return result;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("_get_def_kind", true);
          _in = _invoke(_out);
          // `DefinitionKindHelper.read` decodes the enum from the reply and turns it back into the
          // matching `DefinitionKind` constant.
          return org.omg.CORBA.DefinitionKindHelper.read(_in);
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          // The id of the unexpected user exception becomes the only detail in the thrown message.
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation type_def
   */
  public void type_def(final org.omg.CORBA.IDLType attrval) {
    // Setter for `type_def`. It overloads the getter by Java signature, but travels as the
    // distinct operation `_set_type_def`.
    do {
      if (this._is_local()) {
        // The local call goes through the same preinvoke and postinvoke pairing as the getters,
        // even though nothing is returned.
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_set_type_def", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            // The servant receives the caller's argument object directly, with no marshalling in
            // the local case.
            servant.type_def(attrval);
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            // A bare return still triggers the finally block, so `_servant_postinvoke` runs for
            // setters too.
            return;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          // The request header is written first, and the argument must follow it before `_invoke`
          // sends the message.
          _out = this._request("_set_type_def", true);
          // `IDLTypeHelper.write` marshals the new value as an object reference into the request
          // body.
          org.omg.CORBA.IDLTypeHelper.write(_out, attrval);
          _in = _invoke(_out);
          // No result is read. The reply stream assigned to `_in` is released in finally even
          // though it is never inspected.
          return;
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          // Setters release the reply as getters do. Skipping this would leave the unread reply
          // stream held.
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation absolute_name
   */
  public java.lang.String absolute_name() {
    // Reads the scoped name of this definition as a string, through either the local servant or a
    // `_get_absolute_name` request.
    do {
      if (this._is_local()) {
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_absolute_name", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            // A local string result passes straight through. Any exception it causes goes to
            // `exceptionalCompletion` before reaching the caller.
            final java.lang.String result = servant.absolute_name();
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return result;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("_get_absolute_name", true);
          _in = _invoke(_out);
          // `read_string` decodes the reply's string, which is the only value the reply body
          // carries for this getter.
          return _in.read_string();
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation name
   */
  public java.lang.String name() {
    // Getter for the simple `name` attribute. The setter of the same name further down uses the
    // `_set_name` operation.
    do {
      if (this._is_local()) {
        // `_get_name` and `_set_name` are distinct operation names, so the getter and setter are
        // never confused on the wire.
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_name", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            final java.lang.String result = servant.name();
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return result;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("_get_name", true);
          _in = _invoke(_out);
          // The returned string is whatever the server marshalled, unmodified by the stub.
          return _in.read_string();
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation type
   */
  public org.omg.CORBA.TypeCode type() {
    // Returns the `TypeCode` of this member, the stub's only getter that yields a `TypeCode`.
    do {
      if (this._is_local()) {
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_type", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            // Locally the servant supplies the `TypeCode` object itself, with no encode and decode
            // step.
            final org.omg.CORBA.TypeCode result = servant.type();
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return result;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("_get_type", true);
          _in = _invoke(_out);
          // `read_TypeCode` decodes a `TypeCode` from the reply body using the stream's built-in
          // support, not a generated helper.
          return _in.read_TypeCode();
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation name
   */
  public void name(final java.lang.String attrval) {
    // Writes the `name` attribute. A `RemarshalException` repeats the whole call, argument
    // included.
    do {
      if (this._is_local()) {
        // Uses `_set_name` for the local lookup as well, so one name serves both paths.
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_set_name", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            servant.name(attrval);
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("_set_name", true);
          // `write_string` places the new name after the request header. It is the only argument
          // for this operation.
          _out.write_string(attrval);
          _in = _invoke(_out);
          return;
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation access
   */
  public void access(final short attrval) {
    // Sets the `access` attribute, a 16-bit value, so the range is -32768 to 32767.
    do {
      if (this._is_local()) {
        // The setter name `_set_access` pairs with `_get_access` used by the getter further down.
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_set_access", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            // Locally the short is passed straight to the servant. Any range rules for it live
            // there, not in this stub.
            servant.access(attrval);
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("_set_access", true);
          // `write_short` encodes exactly the two bytes of the value, and the getter reads them
          // back with `read_short`.
          _out.write_short(attrval);
          _in = _invoke(_out);
          return;
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation defined_in
   */
  public org.omg.CORBA.Container defined_in() {
    // Returns the `Container` in which this definition lives, read through `ContainerHelper`.
    do {
      if (this._is_local()) {
        // Getter only: the stub has no `_set_defined_in`, so the location changes through `move`
        // instead.
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_defined_in", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            final org.omg.CORBA.Container result = servant.defined_in();
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return result;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("_get_defined_in", true);
          _in = _invoke(_out);
          // `ContainerHelper.read` decodes the reply as a `Container` object reference.
          return org.omg.CORBA.ContainerHelper.read(_in);
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation version
   */
  public java.lang.String version() {
    // Reads the `version` string of this definition, through the local servant or a `_get_version`
    // request.
    do {
      if (this._is_local()) {
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_version", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            final java.lang.String result = servant.version();
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return result;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("_get_version", true);
          _in = _invoke(_out);
          // The reply's single string is the version.
          return _in.read_string();
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation access
   */
  public short access() {
    // Reads back the 16-bit `access` value written by the setter above.
    do {
      if (this._is_local()) {
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_access", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            // The primitive result needs no null handling and is returned directly after
            // completion is reported.
            final short result = servant.access();
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return result;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("_get_access", true);
          _in = _invoke(_out);
          // `read_short` must match the server's `write_short`. Reading any other width would
          // misalign the reply.
          return _in.read_short();
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation version
   */
  public void version(final java.lang.String attrval) {
    // Writes the `version` attribute, mirroring the `name` setter except for the operation name.
    do {
      if (this._is_local()) {
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_set_version", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            servant.version(attrval);
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("_set_version", true);
          // The single string argument follows the header written by `_request`.
          _out.write_string(attrval);
          _in = _invoke(_out);
          return;
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation describe
   */
  public org.omg.CORBA.ContainedPackage.Description describe() {
    // `describe` is an operation rather than an attribute, so it is sent under its bare name with
    // no `_get_` prefix.
    do {
      if (this._is_local()) {
        // The local lookup uses the same bare operation name `describe`.
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("describe", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            // The servant builds the `Description` itself in the local case.
            final org.omg.CORBA.ContainedPackage.Description result = servant.describe();
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return result;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("describe", true);
          _in = _invoke(_out);
          // `DescriptionHelper.read` decodes the structured `Description` value from the reply.
          return org.omg.CORBA.ContainedPackage.DescriptionHelper.read(_in);
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation id
   */
  public java.lang.String id() {
    // Reads the repository id string of this definition, through the local servant or a `_get_id`
    // request.
    do {
      if (this._is_local()) {
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_id", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            final java.lang.String result = servant.id();
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return result;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("_get_id", true);
          _in = _invoke(_out);
          // The reply carries only the id string.
          return _in.read_string();
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation move
   */
  public void move(final org.omg.CORBA.Container newContainer, final java.lang.String newName, final java.lang.String newVersion) {
    // Moves this definition to a new container under a new name and version, with all three
    // arguments sent in one request.
    do {
      if (this._is_local()) {
        // Bare operation name, as with `describe`, since `move` is not an attribute accessor.
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("move", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            // The local call passes the three arguments to the servant in declaration order.
            servant.move(newContainer, newName, newVersion);
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          // On a retry the three arguments are marshalled again onto a new stream, because each
          // pass starts with a fresh `_request`.
          _out = this._request("move", true);
          // The container reference is written first, then name, then version. The server reads
          // them in this order, so swapping the two `write_string` lines would exchange name and
          // version.
          org.omg.CORBA.ContainerHelper.write(_out, newContainer);
          _out.write_string(newName);
          _out.write_string(newVersion);
          _in = _invoke(_out);
          // No result is expected. Returning still passes through finally, which releases the
          // reply.
          return;
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation destroy
   */
  public void destroy() {
    // Asks the target to destroy this definition. The call takes no arguments and returns nothing.
    do {
      if (this._is_local()) {
        // `destroy` uses its bare operation name, like the other non-attribute operations.
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("destroy", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            servant.destroy();
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          // The request holds only the header, because `destroy` has no parameters to marshal.
          _out = this._request("destroy", true);
          // The reply is awaited even though nothing is read, so server-side exceptions still
          // reach the caller.
          _in = _invoke(_out);
          return;
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Operation id
   */
  public void id(final java.lang.String attrval) {
    // Writes the `id` attribute, paired with the `id()` getter above.
    do {
      if (this._is_local()) {
        // The setter name is `_set_id`, distinct from the getter's `_get_id`.
        final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_set_id", _opsClass);
        if (so == null)
          continue;
        try {
          final org.omg.CORBA.ValueMemberDefOperations servant = (org.omg.CORBA.ValueMemberDefOperations)so.servant;
          try {
            servant.id(attrval);
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).normalCompletion();
            }
            return;
          }catch (final java.lang.RuntimeException ex) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(ex);
            }
            throw ex;
          }catch (final java.lang.Error err) {
            if (so instanceof org.omg.CORBA.portable.ServantObjectExt) {
              ((org.omg.CORBA.portable.ServantObjectExt)so).exceptionalCompletion(err);
            }
            throw err;
          }finally {
            _servant_postinvoke(so);
          }
        }catch (final java.lang.Throwable ex) {
          throw sneakyThrow(ex);
        }
      }else {
        org.omg.CORBA.portable.InputStream _in = null;
        org.omg.CORBA.portable.OutputStream _out = null;
        try {
          _out = this._request("_set_id", true);
          // The new id string is the only argument written.
          _out.write_string(attrval);
          _in = _invoke(_out);
          return;
        }catch (final org.omg.CORBA.portable.RemarshalException _rx) {
        }catch (final org.omg.CORBA.portable.ApplicationException _ax) {
          final java.lang.String _id = _ax.getId();
          try {
            _ax.getInputStream().close();
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          throw new java.lang.RuntimeException("Unexpected exception " + _id);
        }finally {
          try {
            if (_out != null) {
              _out.close();
            }
          }catch (final java.io.IOException ex2) {
            throw new java.lang.RuntimeException("Unexpected exception " + ex2.toString());
          }
          this._releaseReply(_in);
        }
      }
    }while (true);
  }

  /**
   * Rethrows the given throwable without having to declare it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(final java.lang.Throwable thrown) throws T {
    // The cast to `T` is unchecked and erased at runtime, so the original throwable is thrown as
    // is. Declaring a `RuntimeException` return type lets callers write `throw sneakyThrow(ex)`,
    // which tells the compiler the branch ends, even though this method never returns normally.
    throw (T) thrown;
  }
}
