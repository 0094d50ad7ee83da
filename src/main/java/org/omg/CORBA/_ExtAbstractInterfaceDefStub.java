/*
 * Client-side proxy for an IDL ExtAbstractInterfaceDef object. Each public operation either
 * marshals its arguments into a request stream and decodes the typed reply, or, when the ORB
 * reports the target as colocated, calls the servant's Java method directly. Every method except
 * _ids runs the same do/while retry loop. A RemarshalException from _invoke, or a null
 * ServantObject from _servant_preinvoke, restarts the attempt; a break after a finished attempt,
 * or a thrown exception, ends it. On the remote path the request stream is closed and the reply
 * released in a finally block before any retry or exit, and on the local path _servant_postinvoke
 * follows every non-null _servant_preinvoke. IDL attributes appear on the wire as operations with
 * _get_ and _set_ prefixes, while IDL operations keep their plain names.
 */
package org.omg.CORBA;

/**
 * Extends ObjectImpl so the portable calls used throughout (_request, _invoke, _releaseReply,
 * _is_local, _servant_preinvoke, _servant_postinvoke) go through the ORB delegate held by the base
 * class. Implements ExtAbstractInterfaceDef so callers get typed Java methods instead of building
 * requests by hand.
 */
public class _ExtAbstractInterfaceDefStub extends org.omg.CORBA.portable.ObjectImpl
  implements org.omg.CORBA.ExtAbstractInterfaceDef
{
  /**
   * Fixed serialization version identifier for this class, used by Java serialization when an
   * instance of the stub is serialized.
   */
  private final static long serialVersionUID = 1L;
  /**
   * Java interface a colocated servant must implement. Every local path passes it to
   * _servant_preinvoke and then casts ServantObject.servant to it, so a servant of another type
   * would throw ClassCastException at that cast.
   */
  public final static java.lang.Class _opsClass =
    org.omg.CORBA.ExtAbstractInterfaceDefOperations.class;


  /**
   * Repository ids this reference claims, the extended abstract interface first and then the IDL
   * interfaces it inherits, eight entries in all. _ids hands this array to the ORB machinery in
   * ObjectImpl when it needs the type list of this reference.
   */
  private java.lang.String __ids[] =
    {
      "IDL:omg.org/CORBA/ExtAbstractInterfaceDef:1.0",
      "IDL:omg.org/CORBA/Container:1.0",
      "IDL:omg.org/CORBA/InterfaceAttrExtension:1.0",
      "IDL:omg.org/CORBA/Contained:1.0",
      "IDL:omg.org/CORBA/IDLType:1.0",
      "IDL:omg.org/CORBA/IRObject:1.0",
      "IDL:omg.org/CORBA/InterfaceDef:1.0",
      "IDL:omg.org/CORBA/AbstractInterfaceDef:1.0"
    };

  /**
   * Returns the field itself rather than a copy, so every call on this stub yields the same
   * eight-element array, in declaration order.
   */
  @Override()
  public java.lang.String[]
    _ids()
  {
    return __ids;
  }

  /**
   * Asks the target container to create a value type definition. Remotely the ten arguments are
   * written in parameter order and the reply is decoded as a ValueDef reference; when colocated,
   * the arguments go straight to the servant's create_value and its return value is handed back
   * unchanged.
   */
  @Override()
  public org.omg.CORBA.ValueDef create_value(java.lang.String id, java.lang.String name, java.lang.String version, boolean is_custom, boolean is_abstract, org.omg.CORBA.ValueDef base_value, boolean is_truncatable, org.omg.CORBA.ValueDef[] abstract_base_values, org.omg.CORBA.InterfaceDef[] supported_interfaces, org.omg.CORBA.Initializer[] initializers)
  {
    // Holds the outcome across the retry loop. The remote path assigns it from the helper read and
    // the local path from the servant call, and the method returns it only after one of them has
    // finished.
    org.omg.CORBA.ValueDef _result  = null;

    // Retry loop shared by every operation in this stub. A continue restarts the whole attempt,
    // including the colocation test, and only the break after a finished attempt, or a thrown
    // exception, leaves it.
    do
      {
        // The path is chosen again on each pass, so a retry can move from the local branch to the
        // remote one if _is_local gives a different answer the second time.
        if (!(_is_local()))
          {
            // Both streams start null so the finally block can tell whether _request got far
            // enough to create a request stream and whether _invoke returned a reply stream.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens a request for the create_value operation. The true flag asks for a
                    // reply, which is needed because the created ValueDef travels back in it.
                    _out = _request("create_value", true);
                    // From here down, the write order must match the order in which the target
                    // reads the arguments: three strings, two booleans, a ValueDef reference, a
                    // boolean, then three sequences. Swapping two lines still compiles but garbles
                    // the request.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    _out.write_boolean(is_custom);
                    _out.write_boolean(is_abstract);
                    // Object references are written by their helper, which encodes the reference
                    // itself rather than any Java state of the local object.
                    org.omg.CORBA.ValueDefHelper.write(_out, base_value);
                    _out.write_boolean(is_truncatable);
                    // Sequence helpers write a length followed by each element, so an empty array
                    // goes out as a length of zero with no elements.
                    org.omg.CORBA.ValueDefSeqHelper.write(_out, abstract_base_values);
                    org.omg.CORBA.InterfaceDefSeqHelper.write(_out, supported_interfaces);
                    // Initializers go last, matching the final parameter; this is the only
                    // argument that differs in type from create_ext_value, which sends
                    // ExtInitializer entries here.
                    org.omg.CORBA.InitializerSeqHelper.write(_out, initializers);
                    // Sends the request and waits for the reply. An IDL user exception in the
                    // reply arrives as ApplicationException, and a request that has to be built
                    // again arrives as RemarshalException; both are caught below.
                    _in = _invoke(_out);
                    // Decodes the ValueDef reference from the reply body. Reading has to come
                    // after _invoke because the reply stream exists only once _invoke returns.
                    _result = org.omg.CORBA.ValueDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // RemarshalException means the ORB wants the request rebuilt, for instance
                    // after the reference has been forwarded. The continue runs the finally block
                    // first and then starts a fresh _request with the same arguments.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // The repository id is read before the stream is closed, because it is the
                    // only detail of the user exception kept in the RuntimeException thrown below.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the reply stream holding the exception body without decoding it.
                        // The method declares no checked exceptions, so nothing is mapped from
                        // that body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // If closing fails, this exception replaces the application one, and its
                        // message names the IOException instead of the repository id.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // The user exception reaches the caller as an unchecked exception whose
                    // message is the fixed prefix followed by the repository id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Runs on every exit from the remote attempt, including continue and thrown
                // exceptions, so the request stream is closed before a retry opens a new one. It
                // is skipped when _request itself failed and left _out null.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // A close failure becomes an unchecked exception. Because it is thrown from
                      // finally, it takes the place of any exception already on its way out.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Hands the reply stream back to the ORB after the result has been decoded. When
                // _invoke threw, _in is still null here, and that null is what gets passed.
                _releaseReply(_in);
              }
          }
        else
          {
            // Asks the ORB for the colocated servant, naming the operation and the interface the
            // servant must satisfy. A non-null result obliges the _servant_postinvoke call in the
            // finally block below.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_value", _opsClass);
            // A null ServantObject means a direct call is not available now. This continue sits
            // before the try, so no postinvoke runs for it, and the next pass repeats the
            // _is_local test.
            if (_so == null)
              continue;
            // ServantObject.servant is typed Object, so it is cast to the operations interface. A
            // mismatched servant would fail this cast outside the try, before any completion
            // report.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Direct Java call with the caller's own objects. Nothing is marshalled, so the
                // servant receives the very same array and reference instances the caller passed
                // in.
                _result =
                  _self.create_value(id, name, version, is_custom, is_abstract, base_value, is_truncatable, abstract_base_values, supported_interfaces, initializers);
                // Only ServantObjectExt instances are told about completion. For a plain
                // ServantObject this step is skipped and only the postinvoke follows.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Tells the ORB that the local call ended abnormally and with which exception,
                // before the exception leaves this method.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrows the original exception unchanged, unlike the remote path, which wraps
                // user exceptions. CORBA system exceptions are RuntimeExceptions, so one thrown by
                // the servant reaches the caller as itself.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Errors get the same completion report as runtime exceptions and are then
                // rethrown untouched.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Runs whether the servant returned or threw, which keeps every successful
                // preinvoke matched by exactly one postinvoke.
                _servant_postinvoke(_so);
              }
          }
        // Reached only after one path finished without throwing; it leaves the loop so the stored
        // result can be returned.
        break;
      }
    while (true);

    // Returns the value from the attempt that completed. A remarshalled attempt never assigns it,
    // because the exception comes out of _invoke before the read.
    return _result;
  }

  /**
   * Getter for the id attribute. On the wire it is the argument-less operation _get_id, and its
   * reply body is one string.
   */
  @Override()
  public java.lang.String id()
  {
    // Assigned on either path before the loop breaks; the null start value is only the local
    // variable's initial state.
    java.lang.String _result  = null;

    // Same retry loop as every other operation here; for this getter a retry simply sends the
    // empty request again.
    do
      {
        // Colocation is tested anew on each pass, so a retried read may take the other branch.
        if (!(_is_local()))
          {
            // Kept null until created so the cleanup below knows which streams actually exist.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // A getter writes no arguments, so the request goes out right after it is
                    // opened. It still asks for a reply because the value arrives in it.
                    _out = _request("_get_id", true);
                    _in = _invoke(_out);
                    // Decodes the attribute value as a CDR string, read directly from the stream
                    // because no helper is needed for a plain string.
                    _result = _in.read_string();
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Nothing was written into the request, so a remarshal just rebuilds the same
                    // empty _get_id request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Captures the id of any user exception before its stream is closed.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // The exception body is discarded; only its id survives into the thrown
                        // message.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // A close failure is reported in place of the user exception's id.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // The getter declares no user exceptions, so any that arrive surface as this
                    // unchecked wrapper.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit, including a remarshal retry.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Turns a close failure into an unchecked exception that propagates from the
                      // finally block.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply once the string has been read, or passes null when _invoke
                // never produced one.
                _releaseReply(_in);
              }
          }
        else
          {
            // The local path uses the same _get_id operation name as the wire, so the ORB sees one
            // name for both paths.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_get_id", _opsClass);
            // With no servant available, the loop starts over instead of falling through to the
            // remote branch in the same pass.
            if (_so == null)
              continue;
            // Narrows the returned servant to the operations interface before calling its getter.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Calls the servant's Java getter; whatever string reference it returns becomes
                // the result.
                _result = _self.id();
                // Signals normal completion only to ORBs that hand out the extended ServantObject.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Reports a runtime failure of the getter before it propagates.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // The servant's exception reaches the caller without wrapping.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Errors from the servant get the same report before propagating.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local invocation opened by _servant_preinvoke, on success and on
                // failure alike.
                _servant_postinvoke(_so);
              }
          }
        // Leaves the loop once the attribute value has been obtained.
        break;
      }
    while (true);

    // Returns the id string read on whichever path completed.
    return _result;
  }

  /**
   * Remote IDL operation named is_a, distinct from the inherited _is_a. It sends one repository id
   * and returns the boolean the target computes, so it never consults the local __ids array.
   */
  @Override()
  public boolean is_a(java.lang.String repository_id)
  {
    // The false default is never returned on its own: the method either assigns a result from one
    // path or throws.
    boolean _result  = false;

    // Loop that repeats the type query after a remarshal or a missing servant.
    do
      {
        // Chooses between sending the query and asking a colocated servant directly.
        if (!(_is_local()))
          {
            // Stream slots that stay null until _request and _invoke fill them in.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the is_a request with a reply expected, since the answer comes back in
                    // it.
                    _out = _request("is_a", true);
                    // The repository id is the only payload; the target reads exactly one string.
                    _out.write_string(repository_id);
                    // Sends the query and waits; user and remarshal signals come back as the
                    // exceptions caught below.
                    _in = _invoke(_out);
                    // Decodes one CDR boolean from the reply as the answer.
                    _result = _in.read_boolean();
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Rebuilds the request from repository_id on the next pass, after the finally
                    // block has closed this one.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the repository id of the user exception for the message thrown below.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception's reply stream without reading the body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // A close failure supersedes the user exception in what the caller sees.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Any user exception from is_a reaches the caller only as this
                    // RuntimeException.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Request-stream cleanup that runs before the method returns, retries or throws.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate as unchecked exceptions out of the finally block.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Returns the reply stream to the ORB, or null when no reply was obtained.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up the colocated servant for the is_a operation.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("is_a", _opsClass);
            // No servant: retry the whole attempt, starting with the colocation test.
            if (_so == null)
              continue;
            // Cast needed because the ServantObject exposes its servant as Object.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant answers directly with the same string the caller passed.
                _result = _self.is_a(repository_id);
                // Completion notice for ORBs that support the extended servant object.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice sent to the ORB before the runtime exception is rethrown.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // The exception keeps its original type on the local path.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same failure notice for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Closes the local invocation whatever the outcome of the servant call.
                _servant_postinvoke(_so);
              }
          }
        // A decided answer ends the loop.
        break;
      }
    while (true);

    // The boolean obtained by the completed attempt.
    return _result;
  }

  /**
   * Getter for absolute_name, sent as the argument-less _get_absolute_name operation and answered
   * with a single string.
   */
  @Override()
  public java.lang.String absolute_name()
  {
    // Filled in by whichever path finishes the attempt.
    java.lang.String _result  = null;

    // Retries on remarshal or when no colocated servant is handed out.
    do
      {
        // Remote branch unless the ORB reports the target as colocated.
        if (!(_is_local()))
          {
            // Null until created, so the finally block only touches streams that exist.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the getter request; no arguments follow, only the reply is needed.
                    _out = _request("_get_absolute_name", true);
                    // Sends the empty request and blocks until the string reply arrives.
                    _in = _invoke(_out);
                    // Decodes the absolute name from the reply as a CDR string.
                    _result = _in.read_string();
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // On remarshal, the loop rebuilds and resends the same empty request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's repository id before its stream is closed.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // The exception body is closed unread.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // A close failure replaces the id in the reported message.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // User exceptions from this getter are surfaced as unchecked wrappers.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit from the attempt.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // A failing close is rethrown unchecked from finally.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply stream, or null if none was returned.
                _releaseReply(_in);
              }
          }
        else
          {
            // Requests the colocated servant under the same wire name the remote path uses.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_get_absolute_name", _opsClass);
            // Without a servant the attempt restarts from the colocation test.
            if (_so == null)
              continue;
            // Narrows the servant so its Java getter can be called.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant's returned string becomes the result as is.
                _result = _self.absolute_name();
                // Normal-completion notice, sent only to extended servant objects.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Tells the ORB the local getter failed before rethrowing.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown without change.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same handling for Errors raised by the servant.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call in all cases.
                _servant_postinvoke(_so);
              }
          }
        // Stops looping once the name is known.
        break;
      }
    while (true);

    // Returns the name from the completed attempt.
    return _result;
  }

  /**
   * Asks the container to create a struct definition from an id, a name, a version and the member
   * list. The reply is decoded as a StructDef reference.
   */
  @Override()
  public org.omg.CORBA.StructDef create_struct(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.StructMember[] members)
  {
    // Assigned by the helper read remotely or by the servant call locally.
    org.omg.CORBA.StructDef _result  = null;

    // Retry loop around the whole create_struct attempt.
    do
      {
        // Decides per pass whether to marshal or call the servant.
        if (!(_is_local()))
          {
            // Stream slots that record how far the remote attempt got.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_struct with a reply expected, since the new definition comes
                    // back in it.
                    _out = _request("create_struct", true);
                    // Three strings go first, in the order id, name, version, as the target reads
                    // them.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // The members travel as one sequence: a count, then each StructMember in array
                    // order.
                    org.omg.CORBA.StructMemberSeqHelper.write(_out, members);
                    // Sends the struct description and waits for the created definition.
                    _in = _invoke(_out);
                    // Decodes the returned reference as a StructDef.
                    _result = org.omg.CORBA.StructDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // A remarshal re-sends all four arguments from the caller's values on the next
                    // pass.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the repository id of the raised user exception.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Discards the exception body by closing its stream.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // A close failure masks the original user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Reports the user exception as unchecked with its id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request before the method returns, retries or throws.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate as RuntimeExceptions.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply, or null if _invoke failed first.
                _releaseReply(_in);
              }
          }
        else
          {
            // Asks for a colocated servant for create_struct.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_struct", _opsClass);
            // No servant available: start the attempt again.
            if (_so == null)
              continue;
            // Casts the servant to the operations interface.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes the caller's member array itself to the servant; no copy is made on this
                // path.
                _result =
                  _self.create_struct(id, name, version, members);
                // Completion notice for extended servant objects.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before the exception leaves the stub.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Original runtime exception rethrown.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Errors are reported the same way.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local invocation.
                _servant_postinvoke(_so);
              }
          }
        // The struct definition is in hand; stop looping.
        break;
      }
    while (true);

    // Returns the created StructDef reference.
    return _result;
  }

  /**
   * Asks the container to describe its contents, filtered by definition kind, optionally excluding
   * inherited definitions and capped at a number of entries. The reply is decoded as a sequence of
   * descriptions.
   */
  @Override()
  public org.omg.CORBA.ContainerPackage.Description[] describe_contents(org.omg.CORBA.DefinitionKind limit_type, boolean exclude_inherited, int max_returned_objs)
  {
    // Holds the description array once one path has produced it.
    org.omg.CORBA.ContainerPackage.Description[] _result  = null;

    // Retry loop for the describe_contents request.
    do
      {
        // Path selection, repeated on every pass.
        if (!(_is_local()))
          {
            // Null until created so cleanup can skip streams that were never made.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens describe_contents expecting a reply, since the descriptions arrive in
                    // it.
                    _out = _request("describe_contents", true);
                    // The definition kind is written by its helper as an enumeration value, ahead
                    // of the two plain arguments.
                    org.omg.CORBA.DefinitionKindHelper.write(_out, limit_type);
                    // The exclude_inherited flag goes out as one CDR boolean.
                    _out.write_boolean(exclude_inherited);
                    // The cap is a Java int written as a four-byte IDL long with no range check
                    // here, so a value such as -1 or 25 reaches the target exactly as given.
                    _out.write_long(max_returned_objs);
                    // Sends the three filter arguments and waits for the description sequence.
                    _in = _invoke(_out);
                    // Reads a length and then that many Description entries into a new array.
                    _result = org.omg.CORBA.ContainerPackage.DescriptionSeqHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Rebuilds the filtered request after the current one is closed in finally.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's repository id for the message.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // The exception body is closed without being decoded.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // A close failure is what the caller sees instead of the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // User exceptions become unchecked with their id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Request cleanup on every exit path.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply stream or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Asks the ORB for a colocated servant for describe_contents.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("describe_contents", _opsClass);
            // Null servant object: retry from the top.
            if (_so == null)
              continue;
            // Narrows the servant for the direct call.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes the same three filter values straight to the servant, with no encoding of
                // the int cap.
                _result =
                  _self.describe_contents(limit_type, exclude_inherited, max_returned_objs);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice for runtime exceptions.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Failure notice for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Descriptions obtained; leave the loop.
        break;
      }
    while (true);

    // Returns the description array from the completed attempt.
    return _result;
  }

  /**
   * Asks the container to create an alias definition naming an existing IDL type. The reply is
   * decoded as an AliasDef reference.
   */
  @Override()
  public org.omg.CORBA.AliasDef create_alias(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.IDLType original_type)
  {
    // Result slot filled by one of the two paths.
    org.omg.CORBA.AliasDef _result  = null;

    // Retry loop for create_alias.
    do
      {
        // Remote or colocated path, chosen each pass.
        if (!(_is_local()))
          {
            // Stream slots tracked for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_alias with a reply expected.
                    _out = _request("create_alias", true);
                    // Identifier, name and version precede the aliased type, in that order.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // The original type travels as an object reference through IDLTypeHelper, not
                    // as a copy of the type's contents.
                    org.omg.CORBA.IDLTypeHelper.write(_out, original_type);
                    // Sends the alias request and waits for the definition.
                    _in = _invoke(_out);
                    // Decodes the returned reference as an AliasDef.
                    _result = org.omg.CORBA.AliasDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal: close this request and build it again from the same four
                    // arguments.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Captures the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body unread.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure reported in place of the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // User exception surfaced as an unchecked wrapper.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_alias.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_alias", _opsClass);
            // No servant: retry the attempt.
            if (_so == null)
              continue;
            // Narrows the servant object.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant receives the caller's IDLType reference directly.
                _result =
                  _self.create_alias(id, name, version, original_type);
                // Completion notice for extended servant objects.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Alias created; stop looping.
        break;
      }
    while (true);

    // Returns the AliasDef reference.
    return _result;
  }

  /**
   * Asks the container to create an enumeration definition whose members are given as plain
   * strings. The reply is decoded as an EnumDef reference.
   */
  @Override()
  public org.omg.CORBA.EnumDef create_enum(java.lang.String id, java.lang.String name, java.lang.String version, java.lang.String[] members)
  {
    // Holds the EnumDef once produced.
    org.omg.CORBA.EnumDef _result  = null;

    // Retry loop for create_enum.
    do
      {
        // Per-pass path selection.
        if (!(_is_local()))
          {
            // Null stream slots used by the cleanup logic.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_enum expecting a reply.
                    _out = _request("create_enum", true);
                    // The three identifying strings come first, in the order the target reads
                    // them.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // Enumerator names are written as a string sequence, count first, so their
                    // array order becomes the order of the enumerators in the request.
                    org.omg.CORBA.EnumMemberSeqHelper.write(_out, members);
                    // Sends the request and waits for the new definition.
                    _in = _invoke(_out);
                    // Decodes the returned EnumDef reference.
                    _result = org.omg.CORBA.EnumDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal triggers a full rebuild of the request on the next pass.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Records the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception stream.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // A close failure supersedes the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper carrying the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on all exits.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_enum.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_enum", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The caller's string array goes directly to the servant.
                _result =
                  _self.create_enum(id, name, version, members);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Errors handled the same way.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Enum created; exit the loop.
        break;
      }
    while (true);

    // Returns the EnumDef reference.
    return _result;
  }

  /**
   * Looks up one contained definition by name within the target container. The reply is decoded as
   * a Contained reference.
   */
  @Override()
  public org.omg.CORBA.Contained lookup(java.lang.String search_name)
  {
    // Filled in once the lookup completes on either path.
    org.omg.CORBA.Contained _result  = null;

    // Retry loop for lookup.
    do
      {
        // Colocation test on each pass.
        if (!(_is_local()))
          {
            // Stream slots tracked for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens lookup with a reply expected.
                    _out = _request("lookup", true);
                    // The search name is the single argument.
                    _out.write_string(search_name);
                    // Sends the name and waits for the found definition.
                    _in = _invoke(_out);
                    // Decodes the answer as a Contained reference; a nil reference in the reply is
                    // read like any other reference.
                    _result = org.omg.CORBA.ContainedHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal: resend the same search name.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for lookup.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("lookup", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant object.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant searches with the caller's string directly.
                _result = _self.lookup(search_name);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Lookup finished; leave the loop.
        break;
      }
    while (true);

    // Returns the Contained reference found, or whatever the target returned.
    return _result;
  }

  /**
   * Setter for the version attribute, sent as _set_version with the new string and nothing read
   * back.
   */
  @Override()
  public void version(java.lang.String newValue)
  {
    // Same retry loop, but with no result to carry, since the setter returns nothing.
    do
      {
        // Remote or colocated, decided per pass.
        if (!(_is_local()))
          {
            // _in is kept even though nothing is read from it, so the reply can still be released.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // The reply flag is true even for a setter, so _invoke waits until the target
                    // has processed the new value or reported an exception.
                    _out = _request("_set_version", true);
                    // The new version string is the only argument.
                    _out.write_string(newValue);
                    // The reply stream is stored only so it can be released; its body is never
                    // read.
                    _in = _invoke(_out);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the new value on the next pass.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Records the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure reported instead.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the unread reply, or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for _set_version.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_set_version", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant object.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Hands the new value to the servant's setter.
                _self.version(newValue);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // The value has been set; stop looping.
        break;
      }
    while (true);

  }

  /**
   * Extended form of create_value: the same first nine arguments, but the initializers are
   * ExtInitializer entries and the reply is decoded as an ExtValueDef reference.
   */
  @Override()
  public org.omg.CORBA.ExtValueDef create_ext_value(java.lang.String id, java.lang.String name, java.lang.String version, boolean is_custom, boolean is_abstract, org.omg.CORBA.ValueDef base_value, boolean is_truncatable, org.omg.CORBA.ValueDef[] abstract_base_values, org.omg.CORBA.InterfaceDef[] supported_interfaces, org.omg.CORBA.ExtInitializer[] initializers)
  {
    // Holds the ExtValueDef once produced.
    org.omg.CORBA.ExtValueDef _result  = null;

    // Retry loop for create_ext_value.
    do
      {
        // Per-pass choice of path.
        if (!(_is_local()))
          {
            // Stream slots used by cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_ext_value expecting a reply.
                    _out = _request("create_ext_value", true);
                    // Strings, booleans, base value, truncatable flag and sequences follow in
                    // parameter order, matching create_value up to the last argument.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    _out.write_boolean(is_custom);
                    _out.write_boolean(is_abstract);
                    // The base value is written as a ValueDef reference through its helper.
                    org.omg.CORBA.ValueDefHelper.write(_out, base_value);
                    _out.write_boolean(is_truncatable);
                    // Abstract base values go out as a ValueDef sequence, count first.
                    org.omg.CORBA.ValueDefSeqHelper.write(_out, abstract_base_values);
                    // Supported interfaces follow as an InterfaceDef sequence.
                    org.omg.CORBA.InterfaceDefSeqHelper.write(_out, supported_interfaces);
                    // Uses the extended initializer sequence helper, which is where this request
                    // differs on the wire from create_value.
                    org.omg.CORBA.ExtInitializerSeqHelper.write(_out, initializers);
                    // Sends the value definition and waits for the result.
                    _in = _invoke(_out);
                    // Decodes the reply with the extended helper into an ExtValueDef.
                    _result = org.omg.CORBA.ExtValueDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal rebuilds all ten arguments on the next pass.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_ext_value.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_ext_value", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant object.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes all ten caller arguments straight through to the servant.
                _result =
                  _self.create_ext_value(id, name, version, is_custom, is_abstract, base_value, is_truncatable, abstract_base_values, supported_interfaces, initializers);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Extended value created; exit the loop.
        break;
      }
    while (true);

    // Returns the ExtValueDef reference.
    return _result;
  }

  /**
   * Asks the target to describe itself as a contained definition. No arguments are sent and the
   * reply is one Description structure.
   */
  @Override()
  public org.omg.CORBA.ContainedPackage.Description describe()
  {
    // Holds the description once decoded or returned.
    org.omg.CORBA.ContainedPackage.Description _result  = null;

    // Retry loop for describe.
    do
      {
        // Path selection per pass.
        if (!(_is_local()))
          {
            // Null stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens describe with a reply expected.
                    _out = _request("describe", true);
                    // Sends the empty request and waits.
                    _in = _invoke(_out);
                    // Decodes a single Contained description with its package helper, not the
                    // Container description helper used by describe_contents.
                    _result = org.omg.CORBA.ContainedPackage.DescriptionHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the empty request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for describe.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("describe", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant builds the description directly.
                _result = _self.describe();
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Description obtained; leave the loop.
        break;
      }
    while (true);

    // Returns the Description structure.
    return _result;
  }

  /**
   * Setter for the name attribute, sent as _set_name with one string and no value read back.
   */
  @Override()
  public void name(java.lang.String newValue)
  {
    // Retry loop for the name setter.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Kept so the unread reply can be released.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens _set_name with a reply expected, so the call waits for the target to
                    // finish.
                    _out = _request("_set_name", true);
                    // Writes the new name as the only argument.
                    _out.write_string(newValue);
                    // Stores the reply stream only for release.
                    _in = _invoke(_out);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal sends the new name again.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for _set_name.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_set_name", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes the new name to the servant's setter.
                _self.name(newValue);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Name set; stop looping.
        break;
      }
    while (true);

  }

  /**
   * Fetches the extended full description of the interface, with no arguments sent. The reply is
   * decoded into an ExtFullInterfaceDescription.
   */
  @Override()
  public org.omg.CORBA.InterfaceAttrExtensionPackage.ExtFullInterfaceDescription describe_ext_interface()
  {
    // Holds the extended description once produced.
    org.omg.CORBA.InterfaceAttrExtensionPackage.ExtFullInterfaceDescription _result  = null;

    // Retry loop for describe_ext_interface.
    do
      {
        // Path selection per pass.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the request with a reply expected.
                    _out = _request("describe_ext_interface", true);
                    // Sends the empty request and waits.
                    _in = _invoke(_out);
                    // Decodes the whole extended description structure in one helper call.
                    _result = org.omg.CORBA.InterfaceAttrExtensionPackage.ExtFullInterfaceDescriptionHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the empty request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for describe_ext_interface.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("describe_ext_interface", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant returns the description structure directly.
                _result = _self.describe_ext_interface();
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Description obtained; exit the loop.
        break;
      }
    while (true);

    // Returns the extended description.
    return _result;
  }

  /**
   * Getter for defined_in, sent as _get_defined_in; the reply is decoded as a Container reference.
   */
  @Override()
  public org.omg.CORBA.Container defined_in()
  {
    // Holds the container reference once known.
    org.omg.CORBA.Container _result  = null;

    // Retry loop for the getter.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Null stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the argument-less getter request.
                    _out = _request("_get_defined_in", true);
                    // Sends it and waits for the reference.
                    _in = _invoke(_out);
                    // Decodes the reply through ContainerHelper.
                    _result = org.omg.CORBA.ContainerHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the empty request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for _get_defined_in.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_get_defined_in", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant's getter supplies the container.
                _result = _self.defined_in();
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Container known; leave the loop.
        break;
      }
    while (true);

    // Returns the Container reference.
    return _result;
  }

  /**
   * Asks the target to create an operation definition from eight arguments: three strings, result
   * type, mode, parameters, raised exceptions and context names. The reply is decoded as an
   * OperationDef reference.
   */
  @Override()
  public org.omg.CORBA.OperationDef create_operation(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.IDLType result, org.omg.CORBA.OperationMode mode, org.omg.CORBA.ParameterDescription[] params, org.omg.CORBA.ExceptionDef[] exceptions, java.lang.String[] contexts)
  {
    // Holds the OperationDef once produced.
    org.omg.CORBA.OperationDef _result  = null;

    // Retry loop for create_operation.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_operation with a reply expected.
                    _out = _request("create_operation", true);
                    // The identifying strings lead, in the order id, name, version.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // The result type follows as an IDLType reference.
                    org.omg.CORBA.IDLTypeHelper.write(_out, result);
                    // The operation mode is written by its helper as an enumeration value.
                    org.omg.CORBA.OperationModeHelper.write(_out, mode);
                    // Parameter descriptions are written as one sequence, count first, in array
                    // order.
                    org.omg.CORBA.ParDescriptionSeqHelper.write(_out, params);
                    // The raised exceptions follow as a sequence of ExceptionDef references.
                    org.omg.CORBA.ExceptionDefSeqHelper.write(_out, exceptions);
                    // Context names go last as a string sequence through ContextIdSeqHelper.
                    org.omg.CORBA.ContextIdSeqHelper.write(_out, contexts);
                    // Sends all eight arguments and waits for the definition.
                    _in = _invoke(_out);
                    // Decodes the returned OperationDef reference.
                    _result = org.omg.CORBA.OperationDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal rebuilds the eight-argument request on the next pass.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_operation.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_operation", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes the caller's arrays and references unchanged to the servant.
                _result =
                  _self.create_operation(id, name, version, result, mode, params, exceptions, contexts);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Operation created; exit the loop.
        break;
      }
    while (true);

    // Returns the OperationDef reference.
    return _result;
  }

  /**
   * Getter for containing_repository, sent as _get_containing_repository; the reply is decoded as
   * a Repository reference.
   */
  @Override()
  public org.omg.CORBA.Repository containing_repository()
  {
    // Holds the repository reference once known.
    org.omg.CORBA.Repository _result  = null;

    // Retry loop for the getter.
    do
      {
        // Path choice per pass.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the argument-less getter request.
                    _out = _request("_get_containing_repository", true);
                    // Sends it and waits.
                    _in = _invoke(_out);
                    // Decodes the reply through RepositoryHelper.
                    _result = org.omg.CORBA.RepositoryHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the empty request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for _get_containing_repository.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_get_containing_repository", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant's getter supplies the repository.
                _result = _self.containing_repository();
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Repository known; leave the loop.
        break;
      }
    while (true);

    // Returns the Repository reference.
    return _result;
  }

  /**
   * Asks the container to create a module definition from only an id, a name and a version; the
   * reply is decoded as a ModuleDef reference.
   */
  @Override()
  public org.omg.CORBA.ModuleDef create_module(java.lang.String id, java.lang.String name, java.lang.String version)
  {
    // Holds the ModuleDef once produced.
    org.omg.CORBA.ModuleDef _result  = null;

    // Retry loop for create_module.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_module with a reply expected.
                    _out = _request("create_module", true);
                    // The three strings are the entire request body, written id, name, version.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // Sends them and waits for the module.
                    _in = _invoke(_out);
                    // Decodes the returned ModuleDef reference.
                    _result = org.omg.CORBA.ModuleDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the three strings.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_module.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_module", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant creates the module from the same three strings.
                _result = _self.create_module(id, name, version);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Module created; exit the loop.
        break;
      }
    while (true);

    // Returns the ModuleDef reference.
    return _result;
  }

  /**
   * Asks the target to move itself into another container under a new name and version. Nothing is
   * read back, but the call still waits for the reply.
   */
  @Override()
  public void move(org.omg.CORBA.Container new_container, java.lang.String new_name, java.lang.String new_version)
  {
    // Retry loop for move; there is no result to carry.
    do
      {
        // Path choice per pass.
        if (!(_is_local()))
          {
            // Kept so the unread reply can be released.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens move with a reply expected, so a failure at the target can still come
                    // back.
                    _out = _request("move", true);
                    // The destination container is written first, as an object reference.
                    org.omg.CORBA.ContainerHelper.write(_out, new_container);
                    // The new name and then the new version follow as strings.
                    _out.write_string(new_name);
                    _out.write_string(new_version);
                    // Stores the reply only so it can be released.
                    _in = _invoke(_out);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the container and both strings.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the unread reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for move.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("move", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Moves the target through the servant using the caller's container reference.
                _self.move(new_container, new_name, new_version);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Move done; stop looping.
        break;
      }
    while (true);

  }

  /**
   * Asks the container to create an abstract interface definition with the given abstract base
   * interfaces. The reply is decoded as an AbstractInterfaceDef reference.
   */
  @Override()
  public org.omg.CORBA.AbstractInterfaceDef create_abstract_interface(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.AbstractInterfaceDef[] base_interfaces)
  {
    // Holds the new definition once produced.
    org.omg.CORBA.AbstractInterfaceDef _result  = null;

    // Retry loop for create_abstract_interface.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the request with a reply expected.
                    _out = _request("create_abstract_interface", true);
                    // Identifying strings first, in the order the target reads them.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // Base interfaces use the abstract-interface sequence helper, which differs
                    // from the InterfaceDef sequence used by create_interface.
                    org.omg.CORBA.AbstractInterfaceDefSeqHelper.write(_out, base_interfaces);
                    // Sends the request and waits.
                    _in = _invoke(_out);
                    // Decodes the returned AbstractInterfaceDef reference.
                    _result = org.omg.CORBA.AbstractInterfaceDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal rebuilds the request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_abstract_interface.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_abstract_interface", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes the caller's base array directly to the servant.
                _result =
                  _self.create_abstract_interface(id, name, version, base_interfaces);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Definition created; exit the loop.
        break;
      }
    while (true);

    // Returns the AbstractInterfaceDef reference.
    return _result;
  }

  /**
   * Getter for the version attribute, the read counterpart of version(String); on the wire it is
   * _get_version, answered with a string.
   */
  @Override()
  public java.lang.String version()
  {
    // Holds the version string once read.
    java.lang.String _result  = null;

    // Retry loop for the getter.
    do
      {
        // Path choice per pass.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the argument-less getter request.
                    _out = _request("_get_version", true);
                    // Sends it and waits.
                    _in = _invoke(_out);
                    // Decodes the version as a CDR string.
                    _result = _in.read_string();
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the empty request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for _get_version.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_get_version", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant's getter supplies the version.
                _result = _self.version();
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Version known; leave the loop.
        break;
      }
    while (true);

    // Returns the version string.
    return _result;
  }

  /**
   * Asks the container to create a constant definition of a given IDL type with a value carried in
   * an Any. The reply is decoded as a ConstantDef reference.
   */
  @Override()
  public org.omg.CORBA.ConstantDef create_constant(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.IDLType type, org.omg.CORBA.Any value)
  {
    // Holds the ConstantDef once produced.
    org.omg.CORBA.ConstantDef _result  = null;

    // Retry loop for create_constant.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_constant with a reply expected.
                    _out = _request("create_constant", true);
                    // Identifying strings first.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // The declared type goes out as an IDLType reference.
                    org.omg.CORBA.IDLTypeHelper.write(_out, type);
                    // The value is written as an Any, which carries its own TypeCode ahead of the
                    // data, so the target can decode it without relying on the type argument.
                    _out.write_any(value);
                    // Sends the request and waits.
                    _in = _invoke(_out);
                    // Decodes the returned ConstantDef reference.
                    _result = org.omg.CORBA.ConstantDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal rewrites all five arguments, the Any included.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_constant.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_constant", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant receives the caller's Any object itself rather than a marshalled
                // copy.
                _result =
                  _self.create_constant(id, name, version, type, value);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Constant created; exit the loop.
        break;
      }
    while (true);

    // Returns the ConstantDef reference.
    return _result;
  }

  /**
   * Asks the target to destroy itself. No arguments are sent and nothing is read back, but the
   * call waits for the reply so failures still surface.
   */
  @Override()
  public void destroy()
  {
    // Retry loop for destroy; there is no result to carry.
    do
      {
        // Path choice per pass.
        if (!(_is_local()))
          {
            // Kept so the unread reply can be released.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens destroy with a reply expected.
                    _out = _request("destroy", true);
                    // Sends the empty request and keeps the reply only for release.
                    _in = _invoke(_out);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the destroy request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the unread reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for destroy.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("destroy", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Destroys the target through the servant directly.
                _self.destroy();
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Destroy done; stop looping.
        break;
      }
    while (true);

  }

  /**
   * Searches the container for definitions by simple name, limited by search depth, kind and
   * inheritance. The reply is decoded as an array of Contained references.
   */
  @Override()
  public org.omg.CORBA.Contained[] lookup_name(java.lang.String search_name, int levels_to_search, org.omg.CORBA.DefinitionKind limit_type, boolean exclude_inherited)
  {
    // Holds the result array once produced.
    org.omg.CORBA.Contained[] _result  = null;

    // Retry loop for lookup_name.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens lookup_name with a reply expected.
                    _out = _request("lookup_name", true);
                    // The search name comes first.
                    _out.write_string(search_name);
                    // The search depth is a Java int sent as a four-byte IDL long with no check
                    // here, so a value such as -1 or 3 reaches the target exactly as given.
                    _out.write_long(levels_to_search);
                    // The kind filter follows as an enumeration value.
                    org.omg.CORBA.DefinitionKindHelper.write(_out, limit_type);
                    // The inheritance flag goes last.
                    _out.write_boolean(exclude_inherited);
                    // Sends the four arguments and waits.
                    _in = _invoke(_out);
                    // Reads a count and that many Contained references into a new array.
                    _result = org.omg.CORBA.ContainedSeqHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal rebuilds all four arguments.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for lookup_name.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("lookup_name", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant searches with the same four values.
                _result =
                  _self.lookup_name(search_name, levels_to_search, limit_type, exclude_inherited);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Search done; exit the loop.
        break;
      }
    while (true);

    // Returns the array of matches.
    return _result;
  }

  /**
   * Getter for the type attribute, sent as _get_type; the reply holds a TypeCode.
   */
  @Override()
  public org.omg.CORBA.TypeCode type()
  {
    // Holds the TypeCode once read.
    org.omg.CORBA.TypeCode _result  = null;

    // Retry loop for the getter.
    do
      {
        // Path choice per pass.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the argument-less getter request.
                    _out = _request("_get_type", true);
                    // Sends it and waits.
                    _in = _invoke(_out);
                    // Reads the TypeCode straight from the stream, since the portable InputStream
                    // decodes TypeCodes itself and no helper is involved.
                    _result = _in.read_TypeCode();
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the empty request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for _get_type.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_get_type", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant's getter supplies the TypeCode.
                _result = _self.type();
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // TypeCode known; leave the loop.
        break;
      }
    while (true);

    // Returns the TypeCode.
    return _result;
  }

  /**
   * Setter for the id attribute, the write counterpart of id(); on the wire it is _set_id with one
   * string and no value read back.
   */
  @Override()
  public void id(java.lang.String newValue)
  {
    // Retry loop for the id setter.
    do
      {
        // Path choice per pass.
        if (!(_is_local()))
          {
            // Kept so the unread reply can be released.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens _set_id with a reply expected.
                    _out = _request("_set_id", true);
                    // Writes the new repository id as the only argument.
                    _out.write_string(newValue);
                    // Stores the reply only for release.
                    _in = _invoke(_out);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the new id.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the unread reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for _set_id.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_set_id", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes the new id to the servant's setter.
                _self.id(newValue);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Id set; stop looping.
        break;
      }
    while (true);

  }

  /**
   * Lists the container's contents filtered by kind and inheritance, with no name or count limit,
   * and decodes the reply as an array of Contained references.
   */
  @Override()
  public org.omg.CORBA.Contained[] contents(org.omg.CORBA.DefinitionKind limit_type, boolean exclude_inherited)
  {
    // Holds the contents array once produced.
    org.omg.CORBA.Contained[] _result  = null;

    // Retry loop for contents.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens contents with a reply expected.
                    _out = _request("contents", true);
                    // The kind filter is written first as an enumeration value.
                    org.omg.CORBA.DefinitionKindHelper.write(_out, limit_type);
                    // The inheritance flag follows as a boolean.
                    _out.write_boolean(exclude_inherited);
                    // Sends both filters and waits.
                    _in = _invoke(_out);
                    // Decodes the same Contained sequence type that lookup_name returns.
                    _result = org.omg.CORBA.ContainedSeqHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends both filters.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for contents.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("contents", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant lists the contents with the same two filters.
                _result =
                  _self.contents(limit_type, exclude_inherited);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Contents obtained; exit the loop.
        break;
      }
    while (true);

    // Returns the contents array.
    return _result;
  }

  /**
   * Asks the container to create a local interface definition with the given base interfaces. The
   * reply is decoded as a LocalInterfaceDef reference.
   */
  @Override()
  public org.omg.CORBA.LocalInterfaceDef create_local_interface(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.InterfaceDef[] base_interfaces)
  {
    // Holds the new definition once produced.
    org.omg.CORBA.LocalInterfaceDef _result  = null;

    // Retry loop for create_local_interface.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the request with a reply expected.
                    _out = _request("create_local_interface", true);
                    // Identifying strings first.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // Base interfaces are written as an InterfaceDef sequence, the same encoding
                    // create_interface uses.
                    org.omg.CORBA.InterfaceDefSeqHelper.write(_out, base_interfaces);
                    // Sends the request and waits.
                    _in = _invoke(_out);
                    // Decodes the reply as a LocalInterfaceDef, the only step where this request
                    // differs from create_interface apart from the operation name.
                    _result = org.omg.CORBA.LocalInterfaceDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal rebuilds the request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_local_interface.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_local_interface", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes the caller's base array directly to the servant.
                _result =
                  _self.create_local_interface(id, name, version, base_interfaces);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Definition created; exit the loop.
        break;
      }
    while (true);

    // Returns the LocalInterfaceDef reference.
    return _result;
  }

  /**
   * Getter for def_kind, sent as _get_def_kind; the reply is decoded as a DefinitionKind
   * enumeration value.
   */
  @Override()
  public org.omg.CORBA.DefinitionKind def_kind()
  {
    // Holds the kind once read.
    org.omg.CORBA.DefinitionKind _result  = null;

    // Retry loop for the getter.
    do
      {
        // Path choice per pass.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the argument-less getter request.
                    _out = _request("_get_def_kind", true);
                    // Sends it and waits.
                    _in = _invoke(_out);
                    // The helper reads the encoded enumeration value and maps it to the matching
                    // DefinitionKind.
                    _result = org.omg.CORBA.DefinitionKindHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the empty request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for _get_def_kind.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_get_def_kind", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant's getter supplies the kind.
                _result = _self.def_kind();
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Kind known; leave the loop.
        break;
      }
    while (true);

    // Returns the DefinitionKind.
    return _result;
  }

  /**
   * Getter for the base_interfaces attribute, sent as _get_base_interfaces; the reply is decoded
   * as an InterfaceDef array.
   */
  @Override()
  public org.omg.CORBA.InterfaceDef[] base_interfaces()
  {
    // Holds the base array once read.
    org.omg.CORBA.InterfaceDef[] _result  = null;

    // Retry loop for the getter.
    do
      {
        // Path choice per pass.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the argument-less getter request.
                    _out = _request("_get_base_interfaces", true);
                    // Sends it and waits.
                    _in = _invoke(_out);
                    // Reads a count and that many InterfaceDef references into a new array.
                    _result = org.omg.CORBA.InterfaceDefSeqHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the empty request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for _get_base_interfaces.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_get_base_interfaces", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant's getter supplies the array, which on this path is whatever array
                // instance the servant hands back.
                _result = _self.base_interfaces();
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Bases known; leave the loop.
        break;
      }
    while (true);

    // Returns the base interface array.
    return _result;
  }

  /**
   * Setter for base_interfaces, sent as _set_base_interfaces with the whole new list and no value
   * read back.
   */
  @Override()
  public void base_interfaces(org.omg.CORBA.InterfaceDef[] newValue)
  {
    // Retry loop for the setter.
    do
      {
        // Path choice per pass.
        if (!(_is_local()))
          {
            // Kept so the unread reply can be released.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the setter request with a reply expected.
                    _out = _request("_set_base_interfaces", true);
                    // The new list is written as one InterfaceDef sequence, so the target receives
                    // the entire replacement list at once.
                    org.omg.CORBA.InterfaceDefSeqHelper.write(_out, newValue);
                    // Stores the reply only for release.
                    _in = _invoke(_out);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the full list.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the unread reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for _set_base_interfaces.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_set_base_interfaces", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes the caller's array itself to the servant's setter.
                _self.base_interfaces(newValue);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // List set; stop looping.
        break;
      }
    while (true);

  }

  /**
   * Asks the container to create a value box definition wrapping an existing IDL type. The reply
   * is decoded as a ValueBoxDef reference.
   */
  @Override()
  public org.omg.CORBA.ValueBoxDef create_value_box(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.IDLType original_type_def)
  {
    // Holds the new definition once produced.
    org.omg.CORBA.ValueBoxDef _result  = null;

    // Retry loop for create_value_box.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the request with a reply expected.
                    _out = _request("create_value_box", true);
                    // Identifying strings first.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // The boxed type goes last as an IDLType reference, the same layout as
                    // create_alias.
                    org.omg.CORBA.IDLTypeHelper.write(_out, original_type_def);
                    // Sends the request and waits.
                    _in = _invoke(_out);
                    // Decodes the returned ValueBoxDef reference.
                    _result = org.omg.CORBA.ValueBoxDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal rebuilds the request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_value_box.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_value_box", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes the caller's type reference directly to the servant.
                _result =
                  _self.create_value_box(id, name, version, original_type_def);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Value box created; exit the loop.
        break;
      }
    while (true);

    // Returns the ValueBoxDef reference.
    return _result;
  }

  /**
   * Fetches the full interface description with no arguments and decodes it into a
   * FullInterfaceDescription, the non-extended counterpart of describe_ext_interface.
   */
  @Override()
  public org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription describe_interface()
  {
    // Holds the description once produced.
    org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription _result  = null;

    // Retry loop for describe_interface.
    do
      {
        // Path choice per pass.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the request with a reply expected.
                    _out = _request("describe_interface", true);
                    // Sends the empty request and waits.
                    _in = _invoke(_out);
                    // Decodes the whole description structure in one helper call.
                    _result = org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescriptionHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the empty request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for describe_interface.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("describe_interface", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant returns the description directly.
                _result = _self.describe_interface();
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Description obtained; leave the loop.
        break;
      }
    while (true);

    // Returns the FullInterfaceDescription.
    return _result;
  }

  /**
   * Asks the target to create an attribute definition with a type and a mode. The reply is decoded
   * as an AttributeDef reference.
   */
  @Override()
  public org.omg.CORBA.AttributeDef create_attribute(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.IDLType type, org.omg.CORBA.AttributeMode mode)
  {
    // Holds the new definition once produced.
    org.omg.CORBA.AttributeDef _result  = null;

    // Retry loop for create_attribute.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_attribute with a reply expected.
                    _out = _request("create_attribute", true);
                    // Identifying strings first.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // The attribute type follows as an IDLType reference.
                    org.omg.CORBA.IDLTypeHelper.write(_out, type);
                    // The mode is written last as an enumeration value through its helper.
                    org.omg.CORBA.AttributeModeHelper.write(_out, mode);
                    // Sends the request and waits.
                    _in = _invoke(_out);
                    // Decodes the returned AttributeDef reference.
                    _result = org.omg.CORBA.AttributeDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal rebuilds the five-argument request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_attribute.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_attribute", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant creates the attribute from the same five values.
                _result =
                  _self.create_attribute(id, name, version, type, mode);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Attribute created; exit the loop.
        break;
      }
    while (true);

    // Returns the AttributeDef reference.
    return _result;
  }

  /**
   * Asks the container to create a union definition from a discriminator type and a member list.
   * The reply is decoded as a UnionDef reference.
   */
  @Override()
  public org.omg.CORBA.UnionDef create_union(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.IDLType discriminator_type, org.omg.CORBA.UnionMember[] members)
  {
    // Holds the new definition once produced.
    org.omg.CORBA.UnionDef _result  = null;

    // Retry loop for create_union.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_union with a reply expected.
                    _out = _request("create_union", true);
                    // Identifying strings first.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // The discriminator type is written before the members, the order the target
                    // reads them in.
                    org.omg.CORBA.IDLTypeHelper.write(_out, discriminator_type);
                    // The union members follow as one sequence, count first.
                    org.omg.CORBA.UnionMemberSeqHelper.write(_out, members);
                    // Sends the request and waits.
                    _in = _invoke(_out);
                    // Decodes the returned UnionDef reference.
                    _result = org.omg.CORBA.UnionDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal rebuilds the request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_union.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_union", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes the caller's discriminator and member array straight to the servant.
                _result =
                  _self.create_union(id, name, version, discriminator_type, members);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Union created; exit the loop.
        break;
      }
    while (true);

    // Returns the UnionDef reference.
    return _result;
  }

  /**
   * Asks the container to create an exception definition. Its members use the same StructMember
   * sequence as create_struct, and the reply is decoded as an ExceptionDef reference.
   */
  @Override()
  public org.omg.CORBA.ExceptionDef create_exception(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.StructMember[] members)
  {
    // Holds the new definition once produced.
    org.omg.CORBA.ExceptionDef _result  = null;

    // Retry loop for create_exception.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_exception with a reply expected.
                    _out = _request("create_exception", true);
                    // Identifying strings first.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // Members are encoded exactly as for create_struct; only the operation name
                    // and the reply type differ.
                    org.omg.CORBA.StructMemberSeqHelper.write(_out, members);
                    // Sends the request and waits.
                    _in = _invoke(_out);
                    // Decodes the returned ExceptionDef reference.
                    _result = org.omg.CORBA.ExceptionDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal rebuilds the request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_exception.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_exception", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant creates the exception definition from the caller's values.
                _result = _self.create_exception(id, name, version, members);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Definition created; exit the loop.
        break;
      }
    while (true);

    // Returns the ExceptionDef reference.
    return _result;
  }

  /**
   * Getter for the name attribute, the read counterpart of name(String); on the wire it is
   * _get_name, answered with a string.
   */
  @Override()
  public java.lang.String name()
  {
    // Holds the name once read.
    java.lang.String _result  = null;

    // Retry loop for the getter.
    do
      {
        // Path choice per pass.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens the argument-less getter request.
                    _out = _request("_get_name", true);
                    // Sends it and waits.
                    _in = _invoke(_out);
                    // Decodes the name as a CDR string.
                    _result = _in.read_string();
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the empty request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for _get_name.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("_get_name", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant's getter supplies the name.
                _result = _self.name();
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Name known; leave the loop.
        break;
      }
    while (true);

    // Returns the name string.
    return _result;
  }

  /**
   * Asks the container to create an ordinary interface definition with the given base interfaces.
   * The reply is decoded as an InterfaceDef reference.
   */
  @Override()
  public org.omg.CORBA.InterfaceDef create_interface(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.InterfaceDef[] base_interfaces)
  {
    // Holds the new definition once produced.
    org.omg.CORBA.InterfaceDef _result  = null;

    // Retry loop for create_interface.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_interface with a reply expected.
                    _out = _request("create_interface", true);
                    // Identifying strings first.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // Base interfaces go out as an InterfaceDef sequence, count first.
                    org.omg.CORBA.InterfaceDefSeqHelper.write(_out, base_interfaces);
                    // Sends the request and waits.
                    _in = _invoke(_out);
                    // Decodes the returned InterfaceDef reference.
                    _result = org.omg.CORBA.InterfaceDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal rebuilds the request.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_interface.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_interface", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes the caller's base array straight to the servant.
                _result =
                  _self.create_interface(id, name, version, base_interfaces);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Interface created; exit the loop.
        break;
      }
    while (true);

    // Returns the InterfaceDef reference.
    return _result;
  }

  /**
   * Extended form of create_attribute that also lists the exceptions the attribute's get and set
   * may raise. The reply is decoded as an ExtAttributeDef reference.
   */
  @Override()
  public org.omg.CORBA.ExtAttributeDef create_ext_attribute(java.lang.String id, java.lang.String name, java.lang.String version, org.omg.CORBA.IDLType type, org.omg.CORBA.AttributeMode mode, org.omg.CORBA.ExceptionDef[] get_exceptions, org.omg.CORBA.ExceptionDef[] put_exceptions)
  {
    // Holds the new definition once produced.
    org.omg.CORBA.ExtAttributeDef _result  = null;

    // Retry loop for create_ext_attribute.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_ext_attribute with a reply expected.
                    _out = _request("create_ext_attribute", true);
                    // Identifying strings first.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // Type and mode follow, encoded as in create_attribute.
                    org.omg.CORBA.IDLTypeHelper.write(_out, type);
                    org.omg.CORBA.AttributeModeHelper.write(_out, mode);
                    // Both exception lists use the same sequence helper, so only their position
                    // tells them apart: the get exceptions must be written before the put
                    // exceptions.
                    org.omg.CORBA.ExceptionDefSeqHelper.write(_out, get_exceptions);
                    // Put exceptions last; swapping this line with the one above would still
                    // compile but exchange the two lists at the target.
                    org.omg.CORBA.ExceptionDefSeqHelper.write(_out, put_exceptions);
                    // Sends the seven arguments and waits.
                    _in = _invoke(_out);
                    // Decodes the reply with the extended helper into an ExtAttributeDef.
                    _result = org.omg.CORBA.ExtAttributeDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal rebuilds all seven arguments.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_ext_attribute.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_ext_attribute", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // Passes both exception arrays to the servant in the same get-then-put order.
                _result =
                  _self.create_ext_attribute(id, name, version, type, mode, get_exceptions, put_exceptions);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown as is.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Attribute created; exit the loop.
        break;
      }
    while (true);

    // Returns the ExtAttributeDef reference.
    return _result;
  }

  /**
   * Asks the container to create a native type definition from an id, a name and a version. The
   * reply is decoded as a NativeDef reference.
   */
  @Override()
  public org.omg.CORBA.NativeDef create_native(java.lang.String id, java.lang.String name, java.lang.String version)
  {
    // Holds the new definition once produced.
    org.omg.CORBA.NativeDef _result  = null;

    // Retry loop for create_native.
    do
      {
        // Per-pass path choice.
        if (!(_is_local()))
          {
            // Stream slots for cleanup.
            org.omg.CORBA.portable.InputStream _in = null;
            org.omg.CORBA.portable.OutputStream _out = null;
            try
              {
                try
                  {
                    // Opens create_native with a reply expected.
                    _out = _request("create_native", true);
                    // The three strings are the whole request body, the same layout as
                    // create_module.
                    _out.write_string(id);
                    _out.write_string(name);
                    _out.write_string(version);
                    // Sends them and waits.
                    _in = _invoke(_out);
                    // Decodes the returned NativeDef reference.
                    _result = org.omg.CORBA.NativeDefHelper.read(_in);
                  }
                catch (org.omg.CORBA.portable.RemarshalException _ex)
                  {
                    // Remarshal resends the three strings.
                    continue;
                  }
                catch (org.omg.CORBA.portable.ApplicationException _ex)
                  {
                    // Keeps the user exception's id.
                    java.lang.String _id = _ex.getId();
                    try
                      {
                        // Closes the exception body.
                        _ex.getInputStream().close();
                      }
                    catch (java.io.IOException _ex1)        {
                        // Close failure replaces the user exception.
                        throw new java.lang.RuntimeException("Unexpected exception "+_ex1.toString());
                      }
                    // Unchecked wrapper with the id.
                    throw new java.lang.RuntimeException("Unexpected exception "+_id);
                  }
              }
            finally
              {
                // Closes the request stream on every exit.
                if (_out != null)
                  try
                    {
                      _out.close();
                    }
                  catch (java.io.IOException _ex)
                    {
                      // Close failures propagate unchecked.
                      throw new java.lang.RuntimeException("Unexpected exception "+_ex.toString());
                    }
                // Releases the reply or null.
                _releaseReply(_in);
              }
          }
        else
          {
            // Looks up a colocated servant for create_native.
            org.omg.CORBA.portable.ServantObject _so =
              _servant_preinvoke("create_native", _opsClass);
            // No servant: retry.
            if (_so == null)
              continue;
            // Narrows the servant.
            org.omg.CORBA.ExtAbstractInterfaceDefOperations _self =
              (org.omg.CORBA.ExtAbstractInterfaceDefOperations) _so.servant;
            try
              {
                // The servant creates the native definition from the same three strings.
                _result = _self.create_native(id, name, version);
                // Completion notice where supported.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
              }
            catch (java.lang.RuntimeException _ex)
              {
                // Failure notice before rethrow.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                // Rethrown unchanged.
                throw _ex;
              }
            catch (java.lang.Error _ex)
              {
                // Same for Errors.
                if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) _so).exceptionalCompletion(_ex);
                throw _ex;
              }
            finally
              {
                // Ends the local call.
                _servant_postinvoke(_so);
              }
          }
        // Native type created; exit the loop.
        break;
      }
    while (true);

    // Returns the NativeDef reference.
    return _result;
  }

}
