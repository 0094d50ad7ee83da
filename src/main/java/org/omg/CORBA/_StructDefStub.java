/*
 * Client-side proxy for a struct definition held by another object, possibly in another process:
 * every StructDef operation, including those it inherits, is forwarded either over the ORB or
 * straight to a servant in the same process. Each method runs one loop: when _is_local() is false
 * it writes the arguments into a request stream, calls _invoke and reads the reply with a helper
 * class; otherwise it gets the servant from _servant_preinvoke, calls it directly and hands it
 * back through _servant_postinvoke. Both branches pass the same operation string, with attribute
 * reads and writes spelled _get_ or _set_ plus the attribute name.
 */
package org.omg.CORBA;

import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.ContainerPackage.Description;
import org.omg.CORBA.ContainerPackage.DescriptionSeqHelper;

/**
 * The struct definition stub, used to access the struct definition that
 * has been obtained from the remote location.
 */
public class _StructDefStub extends org.omg.CORBA.portable.ObjectImpl
  implements org.omg.CORBA.StructDef
{
  /**
   * Fixed serialization version id, so the class's serialized form does not depend on an id
   * computed from the class shape.
   */
  private static final long serialVersionUID = 1;

  /**
   * Expected servant type handed to every _servant_preinvoke call; the servant that call returns
   * is then cast to StructDefOperations, so the two must agree.
   */
  public static final Class _opsClass = StructDefOperations.class;

  /**
   * Repository ids the stub reports through _ids(): the StructDef id first, then the interfaces it
   * inherits. Adding or removing an inherited interface means editing this list to match.
   */
  private String[] ids =
    { "IDL:omg.org/CORBA/StructDef:1.0",
      "IDL:omg.org/CORBA/Container:1.0",
      "IDL:omg.org/CORBA/Contained:1.0",
      "IDL:omg.org/CORBA/IDLType:1.0",
      "IDL:omg.org/CORBA/TypedefDef:1.0", "IDL:omg.org/CORBA/IRObject:1.0"
    };

  /**
   * Returns the field itself rather than a copy, so every caller gets the same array instance.
   */
  @Override
  public String[] _ids()
  {
    return ids;
  }

  /**
   * Forwards create_struct with a repository id, name, version and member list and returns the
   * StructDef reference that comes back, from the remote reply or from the local servant.
   */
  @Override
  public org.omg.CORBA.StructDef create_struct(String id, String name,
      String version, StructMember[] members)
  {
    // The next pass re-tests _is_local(), so one call may move between remote and local dispatch
    // from pass to pass, and each pass builds its request or servant lookup from scratch.
    while (true)
      if (!this._is_local())
        {
          // Both streams start as null so the finally block can tell how far the attempt got
          // before it ended.
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // The second argument asks for a reply; the operation string must match the name the
              // server dispatches on, and the local branch below uses the same string.
              output = this._request("create_struct", true);
              // Arguments go out in IDL parameter order (id, name, version, members) and the
              // server reads them back in that order, so swapping any two writes would shift every
              // later field.
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              // A sequence is written as its element count followed by each element, so an array
              // of 3 members goes out as 3 and then three StructMember records.
              StructMemberSeqHelper.write(output, members);
              // _invoke sends the request and returns the reply stream; it throws
              // ApplicationException when the reply holds a user exception and RemarshalException
              // when the request must be sent again.
              input = _invoke(output);
              // The result is read inside the try, before the finally block hands the reply stream
              // back to the ORB.
              org.omg.CORBA.StructDef result = StructDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // This operation declares no user exceptions, so any ApplicationException is
              // unexpected; its repository id is saved for the message before the reply is
              // discarded.
              String exceptionId = ex.getId();
              try
                {
                  // The reply stream carried by the exception is closed first, so its buffer is
                  // not held once the call has failed.
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  // A failing close becomes an unchecked exception, since the method signature
                  // allows no checked ones.
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              // With an exception id such as X in the reply, the caller receives a
              // RuntimeException reading "Unexpected exception X"; the finally block still runs on
              // the way out.
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // The finally block runs on every exit, including the return above and the remarshal
              // path; output is null only if _request itself threw.
              if (output != null)
                {
                  try
                    {
                      // Closing the request stream after _invoke frees it; on the remarshal path
                      // the next pass builds a new one with a fresh _request call.
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Hands the reply back to the ORB; on the success path the result has already been
              // read, on the exception paths input is still null because _invoke did not return.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch: _servant_preinvoke returns a ServantObject whose servant field holds
          // the co-located implementation, or null when no direct call can be made on this pass.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_struct", _opsClass);
          // When the lookup gives null, this branch ends without returning and the while loop
          // starts another pass.
          if (servantObject != null)
            {
              // The cast is valid only because the servant was requested with _opsClass, which
              // names this same interface.
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The arguments are handed over as Java references with no marshalling, so the
                  // servant receives the caller's own members array.
                  org.omg.CORBA.StructDef result =
                    servant.create_struct(id, name, version, members);
                  // Only ServantObjectExt has completion hooks; a plain ServantObject is simply
                  // released in the finally block.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  // The return passes through the finally block, so _servant_postinvoke runs after
                  // normalCompletion.
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // An unchecked exception from the servant is reported to the ORB first and then
                  // rethrown unchanged to the caller.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  // Errors are reported the same way; together with the RuntimeException handler
                  // this covers every unchecked throwable the servant call can raise.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Each ServantObject obtained from _servant_preinvoke is released here exactly
                  // once, whether the servant call returned or threw.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Writes the members attribute: the wire operation is _set_members and the only argument is the
   * new member list.
   */
  @Override
  public void members(StructMember[] members)
  {
    // Both branches return once the call succeeds. Another pass follows only a RemarshalException
    // or a null servant.
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Attribute writes use the _set_ prefix; the local branch passes the identical
              // string to _servant_preinvoke, so a change here must be mirrored there.
              output = this._request("_set_members", true);
              // An empty array still produces a valid request: a sequence with count 0 and no
              // elements.
              StructMemberSeqHelper.write(output, members);
              // The reply has no body to read, but it is stored in input so the finally block can
              // release it.
              input = _invoke(output);
              return;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // No user exception is expected for an attribute write, so any ApplicationException
              // ends the call as a RuntimeException carrying its id.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  // Only IOException from close is caught here; anything else thrown while closing
                  // propagates unchanged.
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // On the success path this runs after return has been evaluated, so the request
              // stream is still closed before the method exits.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // The reply of a void call is released like any other, so the ORB can reuse its
              // buffer.
              this._releaseReply(input);
            }
        }
      else
        {
          // The same _set_members string identifies the operation for local dispatch.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_set_members", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The argument type selects the setter overload of members on the servant, not
                  // the getter.
                  servant.members(members);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  // Returning here ends the loop; finally still releases the ServantObject.
                  return;
                }
              catch (RuntimeException rex)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  // Rethrowing keeps the servant's exception type, so the caller sees exactly what
                  // the implementation threw.
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  // An Error is rethrown only after the ORB has been told the local call failed.
                  throw err;
                }
              finally
                {
                  // Release happens even when normalCompletion itself throws.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_constant, which carries a type reference and an Any value besides the id, name
   * and version, and returns the ConstantDef that comes back.
   */
  @Override
  public ConstantDef create_constant(String id, String name, String version,
      org.omg.CORBA.IDLType type, org.omg.CORBA.Any value)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // create_constant has five arguments; they are written below in the order the method
              // signature lists them.
              output = this._request("create_constant", true);
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              // The type is sent as an object reference, so the server gets a reference to the
              // same IDLType rather than a description of it.
              IDLTypeHelper.write(output, type);
              // write_any sends the Any's TypeCode ahead of its value, so the receiver can decode
              // the constant without knowing its type in advance.
              output.write_any(value);
              input = _invoke(output);
              // The reply holds an object reference, read back here as a ConstantDef.
              ConstantDef result = ConstantDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Any ApplicationException here is treated as unexpected; only its id survives into
              // the message.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // A RemarshalException reaches this block as well, so the old request is closed
              // before the loop builds a new one.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Releasing the reply after the ConstantDef has been read cannot disturb the
              // returned reference.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local path for the same operation name, create_constant.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_constant", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The Any and the type reference are passed to the servant as they are, with no
                  // copying.
                  ConstantDef result =
                    servant.create_constant(id, name, version, type, value);
                  // The ORB learns of normal completion only after the servant has returned its
                  // result.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // The ORB hears of the failure before the caller does, since the rethrow comes
                  // after this call.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Runs on both exits of the servant call and pairs with the _servant_preinvoke
                  // above.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Reads the containing_repository attribute; the request carries no arguments and the reply
   * holds a Repository reference.
   */
  @Override
  public Repository containing_repository()
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Reads of an attribute go out as _get_ plus its name; no argument writes follow
              // because a read takes none.
              output = this._request("_get_containing_repository", true);
              // The request is invoked right after creation since there is nothing to marshal.
              input = _invoke(output);
              // RepositoryHelper reads the object reference from the reply and returns it as a
              // Repository.
              Repository result = RepositoryHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // An attribute read declares no user exceptions, so any ApplicationException is
              // reported as a RuntimeException.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // The output stream exists on every path that reached _invoke and is closed here.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Release runs after the Repository reference has been read out of the reply.
              this._releaseReply(input);
            }
        }
      else
        {
          // The local branch looks up the servant under _get_containing_repository, the same
          // string as the remote request.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_get_containing_repository", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The co-located servant answers directly; nothing is marshalled in either
                  // direction.
                  Repository result = servant.containing_repository();
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Completion hooks exist only on ServantObjectExt, hence the type test before
                  // each call.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // The servant slot is released even if the exception hooks throw.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Returns the definition kind of the target, read from the def_kind attribute; the value is an
   * enum rather than an object reference.
   */
  @Override
  public DefinitionKind def_kind()
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // No arguments: a read-only attribute getter sends only the operation name.
              output = this._request("_get_def_kind", true);
              input = _invoke(output);
              // DefinitionKindHelper reads the enum's integer value from the reply and maps it to
              // the matching DefinitionKind constant.
              DefinitionKind result = DefinitionKindHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // The exception id is kept before the reply stream is closed, so it can still go
              // into the message.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // If _request failed, output is still null and there is nothing to close.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply release follows the close of the request stream in every case.
              this._releaseReply(input);
            }
        }
      else
        {
          // Same operation string on the local path, _get_def_kind.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_get_def_kind", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant returns the enum constant directly, with no integer round trip.
                  DefinitionKind result = servant.def_kind();
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Rethrown after reporting, with its type unchanged.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Balances the preinvoke for this pass; a later pass would fetch the servant
                  // again.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Reads the absolute_name attribute as a string from the remote object or local servant.
   */
  @Override
  public String absolute_name()
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Getter request with no body beyond the operation name.
              output = this._request("_get_absolute_name", true);
              input = _invoke(output);
              // The string is read straight from the reply stream; no helper class is needed for a
              // primitive IDL string.
              String result = input.read_string();
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // The id of the unexpected exception ends up in the RuntimeException message.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closing the request stream does not affect the already read string.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // The reply is released once the string has been read out of it.
              this._releaseReply(input);
            }
        }
      else
        {
          // Servant lookup for the local call under _get_absolute_name.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_get_absolute_name", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The local servant's string is returned as is.
                  String result = servant.absolute_name();
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // The servant's failure is first reported, then passed on.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release of the servant slot for this pass.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_alias: the new alias is described by id, name and version and points at
   * originalType; the AliasDef reference from the reply is returned.
   */
  @Override
  public org.omg.CORBA.AliasDef create_alias(String id, String name,
      String version, org.omg.CORBA.IDLType originalType)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Four arguments follow, in the order the server reads them.
              output = this._request("create_alias", true);
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              // The aliased type travels as an object reference written by IDLTypeHelper, after
              // the three strings.
              IDLTypeHelper.write(output, originalType);
              input = _invoke(output);
              // AliasDefHelper reads the returned object reference as an AliasDef.
              org.omg.CORBA.AliasDef result = AliasDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // No user exceptions are declared for this operation, so this path always ends in a
              // RuntimeException.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closing here also covers the RemarshalException path, after which a new request is
              // built.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Releasing the reply does not invalidate the AliasDef reference already read from
              // it.
              this._releaseReply(input);
            }
        }
      else
        {
          // The local servant is looked up under the same create_alias string.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_alias", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The co-located servant receives the originalType reference the caller passed,
                  // not a marshalled copy.
                  org.omg.CORBA.AliasDef result =
                    servant.create_alias(id, name, version, originalType);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // The local failure is reported and rethrown, just as in the other operations.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Releases the servant whether create_alias returned or threw.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Reads the name attribute; the overload without arguments is the getter, while name(String)
   * below sets it.
   */
  @Override
  public String name()
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // The getter is sent as _get_name, distinct from the _set_name used by the setter
              // overload.
              output = this._request("_get_name", true);
              input = _invoke(output);
              // A read_string call is enough for the string result.
              String result = input.read_string();
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Saved before close so the message can still name the exception.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Runs after the return, so the request stream is closed before the name reaches the
              // caller.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Returns the reply buffer to the ORB.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local lookup uses _get_name so the ORB knows which operation is being called directly.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_get_name", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant's getter overload is chosen because no argument is passed.
                  String result = servant.name();
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported before rethrow so the ORB can finish its bookkeeping for this call.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // One release per servant lookup.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Reads the type attribute, a TypeCode describing the defined struct.
   */
  @Override
  public TypeCode type()
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // No arguments are written for this attribute read.
              output = this._request("_get_type", true);
              input = _invoke(output);
              // read_TypeCode decodes the TypeCode value from the reply; unlike the object
              // references elsewhere, it comes back as a value, not a remote reference.
              TypeCode result = input.read_TypeCode();
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // A TypeCode read has no user exceptions, so this is the unexpected-failure path.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Same cleanup as every operation: close the request stream, then release the reply.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // The TypeCode was fully read before this release.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch under the _get_type string.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_get_type", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant's TypeCode object is returned directly.
                  TypeCode result = servant.type();
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Failure is reported and the same exception rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Balances the preinvoke for this call.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Writes the name attribute with the given string, via _set_name on the wire.
   */
  @Override
  public void name(String name)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // The _set_ prefix with the name attribute selects the setter on the server.
              output = this._request("_set_name", true);
              // The new name is the only argument.
              output.write_string(name);
              // No reply body is expected; input is kept only for release.
              input = _invoke(output);
              return;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Any ApplicationException from the setter becomes a RuntimeException carrying its
              // id.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // The request stream is closed on return, failure and remarshal alike.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply release completes the attempt before the loop or the method ends.
              this._releaseReply(input);
            }
        }
      else
        {
          // Same _set_name string for local dispatch.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_set_name", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The single String argument makes this call the setter overload of name on the
                  // servant.
                  servant.name(name);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown without wrapping.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Releases the servant slot obtained for this call.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_native with only an id, name and version and returns the NativeDef that comes
   * back.
   */
  @Override
  public org.omg.CORBA.NativeDef create_native(String id, String name,
      String version)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Three string arguments follow and nothing else.
              output = this._request("create_native", true);
              // Id, name, version: the order must stay as the server reads them.
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              input = _invoke(output);
              // NativeDefHelper reads the returned reference as a NativeDef.
              org.omg.CORBA.NativeDef result = NativeDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Unexpected for this operation; only the id is kept.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit from the try.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply release after the NativeDef reference was read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for create_native.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_native", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // Three strings passed straight to the servant.
                  org.omg.CORBA.NativeDef result =
                    servant.create_native(id, name, version);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // The ORB is told of the failure before it reaches the caller.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release for this pass.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards lookup with a single search name and returns the Contained reference found.
   */
  @Override
  public Contained lookup(String searchName)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // The search name is the only argument.
              output = this._request("lookup", true);
              output.write_string(searchName);
              input = _invoke(output);
              // ContainedHelper reads the reply's object reference as a Contained.
              Contained result = ContainedHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // No user exceptions are declared for lookup, so any here becomes a
              // RuntimeException.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closing the request stream is independent of whether the reply held a reference.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Releases the reply after the reference was read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch under the same lookup string.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("lookup", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant answers the lookup in-process.
                  Contained result = servant.lookup(searchName);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown unchanged.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // One release per lookup of the servant.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_union: besides the id, name and version, it sends the discriminator type and
   * the union members, and returns the UnionDef that comes back.
   */
  @Override
  public UnionDef create_union(String id, String name, String version,
      org.omg.CORBA.IDLType discriminatorType, UnionMember[] members)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Five arguments follow; the discriminator type must precede the member list.
              output = this._request("create_union", true);
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              // The discriminator type goes out as an object reference.
              IDLTypeHelper.write(output, discriminatorType);
              // The member sequence is written as a count followed by each UnionMember, so 2
              // members go out as 2 and then two records.
              UnionMemberSeqHelper.write(output, members);
              input = _invoke(output);
              // UnionDefHelper reads the returned reference as a UnionDef.
              UnionDef result = UnionDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // This operation declares no user exceptions; any that arrives is reported by id.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Cleanup covers the remarshal path, after which all five arguments are written
              // again.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply release after the UnionDef reference is read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for create_union.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_union", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // Discriminator and members go to the servant as the caller passed them.
                  UnionDef result =
                    servant.create_union(id, name, version, discriminatorType, members);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Releases the servant slot.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_ext_value with ten arguments describing a value type and returns the
   * ExtValueDef that comes back.
   */
  @Override
  public org.omg.CORBA.ExtValueDef create_ext_value(String id, String name,
      String version, boolean isCustom, boolean isAbstract,
      org.omg.CORBA.ValueDef baseValue, boolean isTruncatable,
      org.omg.CORBA.ValueDef[] abstractBaseValues,
      org.omg.CORBA.InterfaceDef[] supportedInterfaces,
      org.omg.CORBA.ExtInitializer[] initializers)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Ten arguments follow; their order on the wire mirrors the method signature, and
              // the server decodes them positionally.
              output = this._request("create_ext_value", true);
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              // The two flags come before the base value; each boolean takes a single octet in the
              // request.
              output.write_boolean(isCustom);
              output.write_boolean(isAbstract);
              // The base value goes out as a ValueDef reference.
              ValueDefHelper.write(output, baseValue);
              // isTruncatable sits between the base value and the sequences, as in the signature.
              output.write_boolean(isTruncatable);
              // Abstract base values go out as a sequence of ValueDef references: count, then each
              // reference.
              org.omg.CORBA.ValueDefSeqHelper.write(output, abstractBaseValues);
              // Supported interfaces follow as a sequence of InterfaceDef references.
              org.omg.CORBA.InterfaceDefSeqHelper.write(output, supportedInterfaces);
              // The initializers use the extended ExtInitializer sequence; create_value below
              // sends plain Initializer records instead.
              ExtInitializerSeqHelper.write(output, initializers);
              input = _invoke(output);
              // ExtValueDefHelper reads the returned reference as an ExtValueDef.
              org.omg.CORBA.ExtValueDef result =
                                   ExtValueDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // No user exceptions are declared, so any ApplicationException is reported by id.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // On remarshal the long argument list is written again into a new stream on the next
              // pass.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Release after the ExtValueDef reference is read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for create_ext_value.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_ext_value", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // All ten arguments go straight to the servant in the same order.
                  org.omg.CORBA.ExtValueDef result =
                                       servant.create_ext_value(id, name,
                                                                version, isCustom,
                                                                isAbstract, baseValue,
                                                                isTruncatable,
                                                                abstractBaseValues,
                                                                supportedInterfaces,
                                                                initializers);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_value_box: a boxed value described by id, name and version around
   * originalType; the ValueBoxDef that comes back is returned.
   */
  @Override
  public org.omg.CORBA.ValueBoxDef create_value_box(String id, String name,
      String version, org.omg.CORBA.IDLType originalType)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Three strings and one type reference follow.
              output = this._request("create_value_box", true);
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              // The boxed type is written as an object reference after the strings.
              IDLTypeHelper.write(output, originalType);
              input = _invoke(output);
              // ValueBoxDefHelper reads the returned reference.
              org.omg.CORBA.ValueBoxDef result = ValueBoxDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Any user exception here is unexpected and only its id is kept.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Request stream closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for create_value_box.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_value_box", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant receives the caller's type reference directly.
                  org.omg.CORBA.ValueBoxDef result =
                                            servant.create_value_box(id,
                                                                     name,
                                                                     version,
                                                                     originalType);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Servant slot released.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_abstract_interface with a list of abstract base interfaces and returns the
   * AbstractInterfaceDef that comes back.
   */
  @Override
  public org.omg.CORBA.AbstractInterfaceDef create_abstract_interface(
      String id, String name, String version,
      org.omg.CORBA.AbstractInterfaceDef[] baseInterfaces)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Three strings, then the base interface sequence.
              output = this._request("create_abstract_interface", true);
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              // The bases are written as a count followed by each reference; an empty array sends
              // count 0.
              AbstractInterfaceDefSeqHelper.write(output, baseInterfaces);
              input = _invoke(output);
              // AbstractInterfaceDefHelper reads the returned reference.
              org.omg.CORBA.AbstractInterfaceDef result =
                                                  AbstractInterfaceDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // This operation declares no user exceptions; any that arrives is reported by id.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit, including remarshal.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the reference was read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for create_abstract_interface.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_abstract_interface", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The base array is passed to the servant as the same array object.
                  org.omg.CORBA.AbstractInterfaceDef result =
                                                     servant.create_abstract_interface(id,
                                                                                       name,
                                                                                       version,
                                                                                       baseInterfaces);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards lookup_name with a search name, a level count, a kind filter and an inheritance flag,
   * and returns the matching Contained references.
   */
  @Override
  public Contained[] lookup_name(String searchName, int levelsToSearch,
      DefinitionKind limitType, boolean excludeInherited)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Four arguments in signature order.
              output = this._request("lookup_name", true);
              output.write_string(searchName);
              // write_long sends a 32-bit value, which matches Java int exactly; levelsToSearch of
              // 3 goes out as the 4-byte value 3.
              output.write_long(levelsToSearch);
              // The kind filter is written as its enum integer value.
              DefinitionKindHelper.write(output, limitType);
              // The exclusion flag goes out as one octet.
              output.write_boolean(excludeInherited);
              input = _invoke(output);
              // The result sequence is read as a count and then that many references, so a reply
              // with 2 matches gives an array of length 2.
              Contained[] result = ContainedSeqHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Unexpected for this operation; only the id survives.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Request stream closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the whole sequence was read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for lookup_name.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("lookup_name", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant gets the same four values, with no integer conversion.
                  Contained[] result =
                      servant.lookup_name(searchName, levelsToSearch, limitType,
                                          excludeInherited);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Reads the defined_in attribute, the Container the target sits in.
   */
  @Override
  public Container defined_in()
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Getter request with no arguments.
              output = this._request("_get_defined_in", true);
              input = _invoke(output);
              // ContainerHelper reads the returned reference as a Container.
              Container result = ContainerHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // An attribute read has no declared user exceptions, so this ends in a
              // RuntimeException.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch under _get_defined_in.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_get_defined_in", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant returns its container directly.
                  Container result = servant.defined_in();
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Reads the version attribute; the argument-free overload is the getter, while version(String)
   * below writes it.
   */
  @Override
  public String version()
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Sent as _get_version, distinct from the setter's _set_version.
              output = this._request("_get_version", true);
              input = _invoke(output);
              // The version is read as a plain IDL string.
              String result = input.read_string();
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Only the id of the unexpected exception is kept.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released once the string was read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch under _get_version.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_get_version", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // No argument, so the servant's getter overload is called.
                  String result = servant.version();
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards describe_contents and returns one Description per item the target reports; the
   * Description here is the Container package type named by the import.
   */
  @Override
  public Description[] describe_contents(DefinitionKind limitType,
      boolean excludeInherited, int maxReturnedObjects)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Three arguments: kind filter, inheritance flag, result limit, in that order.
              output = this._request("describe_contents", true);
              // The kind filter goes first here, unlike lookup_name where a search string leads.
              DefinitionKindHelper.write(output, limitType);
              output.write_boolean(excludeInherited);
              // The limit is written as a 32-bit value, matching the Java int.
              output.write_long(maxReturnedObjects);
              input = _invoke(output);
              // DescriptionSeqHelper reads a count and then each Description, so a count of 2
              // yields a 2-element array.
              Description[] result = DescriptionSeqHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // This operation declares no user exceptions; the id goes into the message.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the sequence was read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for describe_contents.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("describe_contents", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The same three values go to the servant directly.
                  Description[] result =
                      servant.describe_contents(limitType, excludeInherited,
                                                maxReturnedObjects);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Writes the version attribute through _set_version.
   */
  @Override
  public void version(String version)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // The setter is sent under the _set_ prefix so the server runs the write, not the
              // read.
              output = this._request("_set_version", true);
              // The new version string is the only argument.
              output.write_string(version);
              // No reply body; input is kept only so the finally block can release it.
              input = _invoke(output);
              return;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Any ApplicationException becomes a RuntimeException with its id.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch under _set_version.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_set_version", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The String argument selects the servant's setter overload.
                  servant.version(version);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Returns the Contained package Description of the target; the full package name is spelled out
   * because the imported Description is the Container package type used by describe_contents.
   */
  @Override
  public org.omg.CORBA.ContainedPackage.Description describe()
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // No arguments are sent for describe.
              output = this._request("describe", true);
              input = _invoke(output);
              // The imported DescriptionHelper is the Contained package helper, so it reads the
              // type this method returns.
              org.omg.CORBA.ContainedPackage.Description result =
                                                         DescriptionHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // describe declares no user exceptions; this is the unexpected path.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the Description was read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for describe.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("describe", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant returns its Description object directly.
                  org.omg.CORBA.ContainedPackage.Description result =
                                                             servant.describe();
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_module with an id, name and version and returns the ModuleDef that comes back.
   */
  @Override
  public ModuleDef create_module(String id, String name, String version)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Three strings follow.
              output = this._request("create_module", true);
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              input = _invoke(output);
              // ModuleDefHelper reads the returned reference as a ModuleDef.
              org.omg.CORBA.ModuleDef result = ModuleDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Unexpected for this operation; the id is kept for the message.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for create_module.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_module", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant creates the module in-process from the same three strings.
                  org.omg.CORBA.ModuleDef result =
                                          servant.create_module(id, name,
                                                                version);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_value, the ten-argument value type operation using plain Initializer records,
   * and returns the ValueDef that comes back.
   */
  @Override
  public ValueDef create_value(String id, String name, String version,
      boolean isCustom, boolean isAbstract, org.omg.CORBA.ValueDef baseValue,
      boolean isTruncatable, org.omg.CORBA.ValueDef[] abstractBaseValues,
      org.omg.CORBA.InterfaceDef[] supportedInterfaces,
      Initializer[] initializers)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Ten arguments follow in the same positions as in create_ext_value; only the last
              // sequence differs in element type.
              output = this._request("create_value", true);
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              // Two flags, then the base value reference, then isTruncatable, matching the
              // signature order.
              output.write_boolean(isCustom);
              output.write_boolean(isAbstract);
              ValueDefHelper.write(output, baseValue);
              output.write_boolean(isTruncatable);
              // Abstract bases and supported interfaces go out as reference sequences, count
              // first.
              org.omg.CORBA.ValueDefSeqHelper.write(output, abstractBaseValues);
              org.omg.CORBA.InterfaceDefSeqHelper.write(output, supportedInterfaces);
              // Initializers are written with InitializerSeqHelper, the plain form, not the
              // extended one.
              InitializerSeqHelper.write(output, initializers);
              input = _invoke(output);
              // ValueDefHelper reads the returned reference as a ValueDef; the same helper wrote
              // the base value above.
              ValueDef result =
                           ValueDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Any user exception here is unexpected and reported by id.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // On remarshal every argument is written again into a new stream on the next pass.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for create_value.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_value", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // All ten arguments go straight to the servant in order.
                  ValueDef result = servant.create_value(id, name, version,
                                             isCustom, isAbstract, baseValue,
                                             isTruncatable, abstractBaseValues,
                                             supportedInterfaces, initializers);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards contents with a kind filter and an inheritance flag and returns the Contained
   * references the target lists.
   */
  @Override
  public Contained[] contents(DefinitionKind limitType, boolean excludeInherited)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Two arguments: the kind filter, then the flag.
              output = this._request("contents", true);
              // The filter goes out as its enum integer value.
              DefinitionKindHelper.write(output, limitType);
              output.write_boolean(excludeInherited);
              input = _invoke(output);
              // The result is read as a count and then that many references; a count of 0 gives an
              // empty array.
              Contained[] result = ContainedSeqHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // This operation declares no user exceptions; any that arrives is reported by id.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the sequence was read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for contents.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("contents", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant returns its array directly.
                  Contained[] result =
                      servant.contents(limitType, excludeInherited);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Reads the id attribute, the repository id string of the target; id(String) below writes it.
   */
  @Override
  public String id()
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Sent as _get_id, with no arguments.
              output = this._request("_get_id", true);
              input = _invoke(output);
              // Read as a plain IDL string.
              String result = input.read_string();
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Only the id of the unexpected exception is kept.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch under _get_id.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_get_id", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // No argument, so the getter overload runs on the servant.
                  String result = servant.id();
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_enum with the enumerator names as a string array and returns the EnumDef that
   * comes back.
   */
  @Override
  public EnumDef create_enum(String id, String name, String version,
      String[] members)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Three strings, then the member names.
              output = this._request("create_enum", true);
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              // EnumMemberSeqHelper writes the names as a count followed by each string, so 3
              // names go out as 3 and then three strings.
              EnumMemberSeqHelper.write(output, members);
              input = _invoke(output);
              // EnumDefHelper reads the returned reference as an EnumDef.
              org.omg.CORBA.EnumDef result = EnumDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // No user exceptions are declared for create_enum; the id goes into the message.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for create_enum.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_enum", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant receives the caller's name array itself.
                  org.omg.CORBA.EnumDef result =
                    servant.create_enum(id, name, version, members);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards move with a target container, a new name and a new version; it returns nothing.
   */
  @Override
  public void move(Container newContainer, String newName, String newVersion)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // The container reference goes first, then the two strings.
              output = this._request("move", true);
              // The new container is written as an object reference through ContainerHelper.
              ContainerHelper.write(output, newContainer);
              output.write_string(newName);
              output.write_string(newVersion);
              // The reply has no body; input is kept only for release.
              input = _invoke(output);
              return;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Any ApplicationException from move becomes a RuntimeException with its id.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for move.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("move", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant receives the container reference and the strings as passed.
                  servant.move(newContainer, newName, newVersion);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_interface with a list of base InterfaceDefs and returns the InterfaceDef that
   * comes back.
   */
  @Override
  public org.omg.CORBA.InterfaceDef create_interface(String id,
      String name, String version, org.omg.CORBA.InterfaceDef[] baseInterfaces)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Three strings, then the base sequence.
              output = this._request("create_interface", true);
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              // The bases are written as a count followed by each reference.
              InterfaceDefSeqHelper.write(output, baseInterfaces);
              input = _invoke(output);
              // InterfaceDefHelper reads the returned reference.
              org.omg.CORBA.InterfaceDef result =
                                         InterfaceDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Unexpected for this operation; reported by id.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for create_interface.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_interface", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant receives the caller's base array directly.
                  org.omg.CORBA.InterfaceDef result =
                                              servant.create_interface(id,
                                                                       name,
                                                                       version,
                                                                       baseInterfaces);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_local_interface; its arguments have the same shape as create_interface, but
   * the reply is read as a LocalInterfaceDef.
   */
  @Override
  public LocalInterfaceDef create_local_interface(String id, String name,
      String version, org.omg.CORBA.InterfaceDef[] baseInterfaces)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // The operation name is the only difference on the wire from create_interface.
              output = this._request("create_local_interface", true);
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              // Bases go out as an InterfaceDef sequence, count first.
              InterfaceDefSeqHelper.write(output, baseInterfaces);
              input = _invoke(output);
              // LocalInterfaceDefHelper reads the returned reference.
              LocalInterfaceDef result = LocalInterfaceDefHelper.read(
                                                                input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // No user exceptions are declared; this path always throws.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for create_local_interface.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_local_interface", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // Same four values passed to the servant.
                  LocalInterfaceDef result =
                      servant.create_local_interface(id, name, version, baseInterfaces);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards create_exception with a StructMember list describing the exception's fields and
   * returns the ExceptionDef that comes back.
   */
  @Override
  public org.omg.CORBA.ExceptionDef create_exception(String id,
      String name, String version, StructMember[] members)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Three strings, then the member sequence, as in create_struct.
              output = this._request("create_exception", true);
              output.write_string(id);
              output.write_string(name);
              output.write_string(version);
              // Members are written with the same StructMember sequence helper as create_struct
              // uses.
              StructMemberSeqHelper.write(output, members);
              input = _invoke(output);
              // ExceptionDefHelper reads the returned reference.
              org.omg.CORBA.ExceptionDef result =
                ExceptionDefHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Any ApplicationException here is unexpected and reported by id.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for create_exception.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("create_exception", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant receives the caller's members array directly.
                  org.omg.CORBA.ExceptionDef result =
                                             servant.create_exception(id,
                                                                      name,
                                                                      version,
                                                                      members);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Forwards destroy with no arguments and no result.
   */
  @Override
  public void destroy()
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Only the operation name is sent.
              output = this._request("destroy", true);
              // The reply holds no value; input is stored solely so the finally block can release
              // it.
              input = _invoke(output);
              return;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // destroy declares no user exceptions; any that arrives ends in a RuntimeException.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch for destroy.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("destroy", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant's destroy runs in-process.
                  servant.destroy();
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release, even after the servant has been told to destroy.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Reads the members attribute; members(StructMember[]) above is the matching setter.
   */
  @Override
  public StructMember[] members()
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // Sent as _get_members, unlike the _set_members of the setter.
              output = this._request("_get_members", true);
              input = _invoke(output);
              // The reply sequence is read as a count and then each StructMember, so a count of 2
              // gives a 2-element array.
              StructMember[] result = StructMemberSeqHelper.read(input);
              return result;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // An attribute read has no declared user exceptions.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released after the sequence was read.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch under _get_members.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_get_members", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The servant returns its member array directly.
                  StructMember[] result = servant.members();
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return result;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }

  /**
   * Writes the id attribute through _set_id; id() above reads it.
   */
  @Override
  public void id(String id)
  {
    while (true)
      if (!this._is_local())
        {
          org.omg.CORBA.portable.InputStream input = null;
          org.omg.CORBA.portable.OutputStream output = null;
          try
            {
              // The _set_ prefix selects the write operation on the server.
              output = this._request("_set_id", true);
              // The new id string is the only argument.
              output.write_string(id);
              // No reply body; input is kept only for release.
              input = _invoke(output);
              return;
            }
          catch (org.omg.CORBA.portable.ApplicationException ex)
            {
              // Any ApplicationException becomes a RuntimeException with its id.
              String exceptionId = ex.getId();
              try
                {
                  ex.getInputStream().close();
                }
              catch (java.io.IOException ioex)
                {
                  throw new RuntimeException("Unexpected exception "
                                             + ioex.toString());
                }
              throw new RuntimeException("Unexpected exception " + exceptionId);
            }
          catch (org.omg.CORBA.portable.RemarshalException remarshal)
            {
              // Retry the request.
            }
          finally
            {
              // Closed on every exit.
              if (output != null)
                {
                  try
                    {
                      output.close();
                    }
                  catch (java.io.IOException ioex)
                    {
                      throw new RuntimeException("Unexpected exception "
                                                 + ioex.toString());
                    }
                }
              // Reply released.
              this._releaseReply(input);
            }
        }
      else
        {
          // Local dispatch under _set_id.
          org.omg.CORBA.portable.ServantObject servantObject =
            this._servant_preinvoke("_set_id", _opsClass);
          if (servantObject != null)
            {
              StructDefOperations servant = (StructDefOperations) servantObject.servant;
              try
                {
                  // The String argument selects the servant's setter overload of id.
                  servant.id(id);
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .normalCompletion();
                  return;
                }
              catch (RuntimeException rex)
                {
                  // Reported and rethrown.
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(rex);
                  throw rex;
                }
              catch (Error err)
                {
                  if (servantObject instanceof org.omg.CORBA.portable.ServantObjectExt)
                    ((org.omg.CORBA.portable.ServantObjectExt) servantObject)
                                                    .exceptionalCompletion(err);
                  throw err;
                }
              finally
                {
                  // Paired release.
                  this._servant_postinvoke(servantObject);
                }
            }
        }
  }
}
