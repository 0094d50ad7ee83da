/*
 * Client-side proxy for a ModuleDef interface-repository object. Each method either marshals its
 * arguments into a request, sends it and unmarshals the reply, or, when the target object lives in
 * this ORB, calls the servant's ModuleDefOperations methods directly. Every method runs the same
 * loop: _is_local picks the path, and a RemarshalException or a null servant from
 * _servant_preinvoke sends control back to the top; the loop ends only by returning or throwing.
 * On the remote path the operation name and argument order must match what the server unmarshals,
 * and attribute reads and writes travel as _get_ and _set_ operations. Server application
 * exceptions become RuntimeException, and local calls always end with _servant_postinvoke.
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
 * The stub class for ModuleDef.
 */
public class _ModuleDefStub extends ObjectImpl
  implements ModuleDef
{
  /**
   * Serialization version id; Java serialization compares it when reading back a stored instance
   * of this class, so changing it makes older serialized forms unreadable.
   */
  private static final long serialVersionUID = 1;

  /**
   * The operations interface, passed to the local servant lookup.
   */
  public static final Class _opsClass = ModuleDefOperations.class;

  /** The IDs of interfaces the ModuleDef supports (in this order). */
  private String[] ids = new String[] { "IDL:omg.org/CORBA/ModuleDef:1.0",
                                        "IDL:omg.org/CORBA/Container:1.0",
                                        "IDL:omg.org/CORBA/Contained:1.0",
                                        "IDL:omg.org/CORBA/IRObject:1.0" 
                                      };

  /**
   * Get the IDs of all interfaces the ModuleDef implements.
   * @return String [] an array of strings defining these IDs.
   */
  @Override
  public String[] _ids()
  {
    // Returns the ids field itself rather than a copy, so every caller sees the same per-instance
    // array, ordered ModuleDef, Container, Contained, IRObject.
    return ids;
  }

  /**
   * Create a StructDef object in this ModuleDef.
   * @param an_id - id of the definition (for example "IDL:mystruct:1.0"
   * @param a_name - name of the definition (for example "mystruct").
   * @param a_version - version of the definition (for example "1.0").
   * @param some_members - the members of the struct.
   * @return the created StructDef object.
   */
  @Override
  public StructDef create_struct(String an_id, String a_name, String a_version,
                                 StructMember[] some_members
                                )
  {
    // The loop exists so a call can be repeated: a RemarshalException on the remote path and a
    // null servant on the local path both jump back here, and the method leaves only through a
    // return or a throw.
    while (true)
    {
      // _is_local is asked again on every pass, so an object that becomes local, or stops being
      // local, between passes takes the other branch on the retry.
      if ( !_is_local())
      {
        // Both streams start null so the finally block can tell whether a request was created; in
        // stays null when _request or any write fails before _invoke returns.
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // The true flag asks the ORB to expect a reply; the operation name must equal the name
          // the server dispatches on, or the call reaches no operation.
          out = _request("create_struct", true);
          // Arguments are written in IDL parameter order, id, name, version, then members; the
          // server reads them back in exactly this order, so swapping two writes corrupts every
          // later field.
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);

          // The sequence helper writes the element count before the elements, so an empty array
          // becomes a zero-length sequence, and two members become the count 2 followed by each
          // StructMember in turn.
          StructMemberSeqHelper.write(out, some_members);

          in = _invoke(out);
          // The whole reply body is the reference to the new StructDef, read from the reply stream
          // by StructDefHelper.
          return StructDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          // Retry, checking again whether the object is local.
          continue;
        }
        catch (ApplicationException aex)
        {
          // No user exceptions are mapped for this operation, so any application exception from
          // the server is reported to the caller as a RuntimeException that carries its repository
          // id.
          String id = aex.getId();
          try {
            // The exception's reply stream is closed before the throw; if closing raises an
            // IOException, that exception's text becomes the RuntimeException message instead of
            // the id.
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          // Runs after a return, a throw and a RemarshalException retry alike, so each pass closes
          // the request stream it created before the next pass builds a new one.
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          // Hands the reply stream back to the ORB; when the failure happened before _invoke
          // returned, the value passed here is still null.
          _releaseReply(in);
        }
      }
      else
      {
        // The operation name and _opsClass are passed so the ORB can decide whether a local
        // servant may serve this call and which type it must have.
        ServantObject servant =
          _servant_preinvoke("create_struct", _opsClass);
        // A null result means no local servant can be used for this call, so the loop starts over
        // and _is_local is checked again.
        if (servant == null)
          continue;
        // The cast depends on the servant implementing ModuleDefOperations, the type that was
        // named through _opsClass in the preinvoke call.
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant receives the caller's arguments directly, with no marshalling; the members
          // array is the same reference the caller passed in.
          StructDef result =
            delegate.create_struct(an_id, a_name, a_version, some_members);
          // Only ServantObjectExt declares completion callbacks, so a plain ServantObject simply
          // skips this notice.
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          // The runtime exception is reported to the ORB first and then propagates to the caller
          // unchanged.
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          // Errors are treated like runtime exceptions: reported through the callback when
          // available, then rethrown as they are.
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          // Reached on every exit after a non-null servant was obtained, pairing each successful
          // preinvoke with one postinvoke; the null-servant retry above never enters this try.
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create a ConstantDef object in this ModuleDef.
   * @param an_id - id of the definition (for example "IDL:myconst:1.0)
   * @param a_name - name of the definition (for example "myconst")
   * @param a_version - version of the definition (for example "1.0")
   * @param type - type of the constant.
   * @param value - value of the constant.
   * @return the created ConstantDef object.
   */
  @Override
  public ConstantDef create_constant(String an_id, String a_name,
                                     String a_version, IDLType type, Any value
                                    )
  {
    // Same retry loop as create_struct; only the operation name, the marshalled arguments and the
    // helper that reads the reply differ.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // The name sent must match the server's dispatch name for this operation exactly,
          // character for character.
          out = _request("create_constant", true);
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);

          // The type goes out as an object reference through IDLTypeHelper, then the value as an
          // Any, which carries its own TypeCode before the data so the server can decode it
          // without knowing the type in advance.
          IDLTypeHelper.write(out, type);
          out.write_any(value);

          in = _invoke(out);
          // The reply holds only the reference to the created ConstantDef.
          return ConstantDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          // The retry happens after the finally block has closed this pass's request stream and
          // released any reply.
          continue;
        }
        catch (ApplicationException aex)
        {
          // The repository id read here is all the caller gets about the server's exception; the
          // exception body is not decoded.
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        // The local branch uses the same operation name as the remote request, because the ORB
        // receives it as the operation being invoked.
        ServantObject servant =
          _servant_preinvoke("create_constant", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant gets the caller's IDLType and Any objects themselves, not copies made
          // through a stream.
          ConstantDef result =
            delegate.create_constant(an_id, a_name, a_version, type, value);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          // Rethrowing the same object keeps the servant's original stack trace for the caller.
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          // Called even when the servant threw, so the ORB's bookkeeping for this local call is
          // always closed.
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Get the underlying Repository.
   * @return Repository, to this definition belongs to.
   */
  @Override
  public Repository containing_repository()
  {
    // Attribute read carried by the same retry loop; no arguments are marshalled.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // An attribute read is sent as an operation whose name has a _get_ prefix and no
          // arguments, so the request body is empty and _invoke follows immediately.
          out = _request("_get_containing_repository", true);
          in = _invoke(out);
          // RepositoryHelper reads the object reference that makes up the whole reply.
          return RepositoryHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          // The reply is released here even though the method already returned its value from the
          // try block.
          _releaseReply(in);
        }
      }
      else
      {
        // The _get_ name is used on the local path too, matching the name the remote path sends.
        ServantObject servant =
          _servant_preinvoke("_get_containing_repository", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // Locally the attribute is read by calling the servant's accessor method with no
          // arguments.
          Repository result = delegate.containing_repository();
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Get the basic type (function) for this definition.
   *
   * @return the kind of this definition.
   */
  @Override
  public DefinitionKind def_kind()
  {
    // Read-only attribute access; this class has no method that sets def_kind.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // The attribute is fetched as the _get_def_kind operation with an empty request body.
          out = _request("_get_def_kind", true);
          in = _invoke(out);
          // DefinitionKindHelper reads the enum as its integer value from the stream and turns it
          // back into the matching DefinitionKind constant.
          return DefinitionKindHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("_get_def_kind", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // On the local path the servant hands back the DefinitionKind object itself, with no
          // integer conversion.
          DefinitionKind result = delegate.def_kind();
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Get the absolute name of this definition.
   * @return The fully qualified name of this definition.
   */
  @Override
  public String absolute_name()
  {
    // String attribute read through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // The reply to this request is a single string, so no helper class is involved in
          // reading it.
          out = _request("_get_absolute_name", true);
          in = _invoke(out);
          // read_string returns the name exactly as the server marshalled it.
          return in.read_string();
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          // Releases the reply after read_string has already consumed its contents.
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("_get_absolute_name", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant computes the name locally; no stream is involved in this branch.
          String result = delegate.absolute_name();
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Get the definition name.
   * @return The definition name (for example "myunion").
   */
  @Override
  public String name()
  {
    // Reads the name attribute; the matching _set_name request is sent by the one-argument name
    // method below.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // A _get_ request with no arguments; the reply carries only the name string.
          out = _request("_get_name", true);
          in = _invoke(out);
          // The string read here is the value the server holds when it handles this request.
          return in.read_string();
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("_get_name", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The local accessor is the servant's no-argument name method, distinct from its
          // one-argument setter.
          String result = delegate.name();
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create an alias definition.
   * @param an_id - id of the definition, for example "IDL:counter:1.0"
   * @param a_name - name of the definition, for example "counter"
   * @param a_version - version of the definition, for example "1.0"
   * @param an_original_type - original type that will be visible under the
   * given alias name.
   * @return the alias definition.
   */
  @Override
  public AliasDef create_alias(String an_id, String a_name, String a_version,
                               IDLType an_original_type
                              )
  {
    // Creates an alias through the same retry loop; four arguments are marshalled.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // Arguments follow the IDL order: id, name and version as strings, then the original
          // type.
          out = _request("create_alias", true);
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);

          // IDLTypeHelper writes the original type as an object reference after the three strings.
          IDLTypeHelper.write(out, an_original_type);

          in = _invoke(out);
          // AliasDefHelper reads the reference to the alias definition the server created.
          return AliasDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("create_alias", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant receives the same four arguments, in the same order the remote path would
          // marshal them.
          AliasDef result =
            delegate.create_alias(an_id, a_name, a_version, an_original_type);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Set a new definition name.
   * @param a_name - the new name.
   */
  @Override
  public void name(String a_name)
  {
    // Attribute write carried by the shared retry loop; it returns nothing.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // Setting an attribute is sent as an operation with a _set_ prefix whose only argument
          // is the new value.
          out = _request("_set_name", true);
          out.write_string(a_name);
          in = _invoke(out);
          // The reply has no body; in is assigned only so the finally block can release it.
          return;
        }
        catch (RemarshalException e)
        {
          // A retry rebuilds the whole request, including the new name, on the next pass.
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("_set_name", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // Locally the setter is the servant's one-argument name method.
          delegate.name(a_name);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create an union.
   * @param an_id - id of the definition.
   * @param a_name - name if the definition.
   * @param a_version - version of the definition.
   * @param a_discriminator_type - discriminator type of the union.
   * @param some_members - the members of the union.
   * @return UnionDef
   */
  @Override
  public UnionDef create_union(String an_id, String a_name, String a_version,
                               IDLType a_discriminator_type,
                               UnionMember[] some_members
                              )
  {
    // Creates a union through the shared retry loop with five marshalled arguments.
    while (true)
    {
      if ( !_is_local())
      {
        // in and out are declared in the opposite order from most methods here; both start null
        // and the finally block uses them by name, so the order has no effect.
        InputStream in = null;
        OutputStream out = null;
        try
        {
          out = _request("create_union", true);
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);

          // The discriminator type precedes the members, matching the IDL parameter order that the
          // server reads.
          IDLTypeHelper.write(out, a_discriminator_type);
          // The members are written with their count first, so three members give the count 3
          // followed by three UnionMember values.
          UnionMemberSeqHelper.write(out, some_members);

          in = _invoke(out);
          // UnionDefHelper reads the reference to the new union definition.
          return UnionDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("create_union", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant gets the discriminator type and the members array itself, unmarshalled.
          UnionDef result =
            delegate.create_union(an_id, a_name, a_version, a_discriminator_type,
                                  some_members
                                 );
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create a native definition.
   * @param an_id - id of the definition.
   * @param a_name - name of the definition.
   * @param a_version - version of the definition.
   * @return NativeDef
   */
  @Override
  public NativeDef create_native(String an_id, String a_name, String a_version)
  {
    // Creates a native definition; only identifying strings are marshalled.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // The request carries just the three strings id, name and version, in that order.
          out = _request("create_native", true);
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);
          in = _invoke(out);
          // NativeDefHelper reads the reference to the created native definition.
          return NativeDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("create_native", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The local servant receives the same three strings.
          NativeDef result = delegate.create_native(an_id, a_name, a_version);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Lookup for the member, visible from this Container and having the given
   * search name.
   * @param search_name - the name being searched.
   * @return Contained, having the given search name.
   */
  @Override
  public Contained lookup(String search_name)
  {
    // Name lookup through the shared retry loop with one string argument.
    while (true)
    {
      if ( !_is_local())
      {
        InputStream in = null;
        OutputStream out = null;
        try
        {
          // The search name is the only argument; the reply is a single Contained reference.
          out = _request("lookup", true);
          out.write_string(search_name);

          in = _invoke(out);
          // The reference is returned as read, with no further check in this method.
          return ContainedHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("lookup", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // Locally the servant's lookup answers directly, with the same search name.
          Contained result = delegate.lookup(search_name);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create an ExtValueDef object.
   * @param an_id - id of the definition.
   * @param a_name - name of the definition.
   * @param a_version - version of the definition.
   * @param is_custom
   * @param is_abstract
   * @param base_value
   * @param is_truncatable
   * @param abstract_base_values
   * @param supported_interfaces
   * @param initializers
   *
   * @return ExtValueDef
   */
  @Override
  public ExtValueDef create_ext_value(String an_id, String a_name,
                                      String a_version, boolean is_custom,
                                      boolean is_abstract,
                                      ValueDef base_value, boolean is_truncatable,
                                      ValueDef[] abstract_base_values,
                                      InterfaceDef[] supported_interfaces,
                                      ExtInitializer[] initializers
                                     )
  {
    // Creates an extended value type; this is the largest request in this class, with ten
    // marshalled arguments.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // Ten arguments follow in strict IDL order: three strings, two booleans, the base value
          // reference, one boolean, then three sequences.
          out = _request("create_ext_value", true);
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);
          // Booleans take one octet each in CDR; is_custom comes before is_abstract and both
          // precede base_value.
          out.write_boolean(is_custom);
          out.write_boolean(is_abstract);

          // base_value sits between the two boolean groups, so moving this write shifts every
          // later field the server reads.
          ValueDefHelper.write(out, base_value);

          // is_truncatable is written after base_value, not with the other two flags.
          out.write_boolean(is_truncatable);

          // Each sequence helper writes a count and then its elements; an empty array gives the
          // count 0 and nothing more.
          ValueDefSeqHelper.write(out, abstract_base_values);
          InterfaceDefSeqHelper.write(out, supported_interfaces);
          // ExtInitializerSeqHelper is used here, whereas create_value writes Initializer elements
          // with InitializerSeqHelper.
          ExtInitializerSeqHelper.write(out, initializers);

          in = _invoke(out);
          // The reply is read as an ExtValueDef, not as a plain ValueDef.
          return ExtValueDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("create_ext_value", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant receives all ten arguments unmarshalled, in the same order as the remote
          // path writes them.
          ExtValueDef result =
            delegate.create_ext_value(an_id, a_name, a_version, is_custom,
                                      is_abstract, base_value, is_truncatable,
                                      abstract_base_values, supported_interfaces,
                                      initializers
                                     );
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create a ValueBoxDef object.
   * @param an_id
   * @param a_name
   * @param a_version
   * @param original_type_def
   *
   * @return ValueBoxDef
   */
  @Override
  public ValueBoxDef create_value_box(String an_id, String a_name,
                                      String a_version, IDLType original_type_def
                                     )
  {
    // Creates a boxed value type through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // Arguments are id, name, version and the boxed type, in that order.
          out = _request("create_value_box", true);
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);

          // The boxed type goes out as an IDLType object reference.
          IDLTypeHelper.write(out, original_type_def);

          in = _invoke(out);
          // ValueBoxDefHelper reads the reference to the created definition.
          return ValueBoxDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("create_value_box", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The local servant gets the same four arguments.
          ValueBoxDef result =
            delegate.create_value_box(an_id, a_name, a_version, original_type_def);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Search the definitions, contained in this Container, which name matches
   * the given search name.
   *
   * @param search_name - the name being searched.
   * @param levels_to_search - how many levels to go and search.
   * @param limit_type - the kind of the definitions that the method will look
   * for.
   * @param exclude_inherited - whether to exclude inherited definitions.
   * @return all definitions that match the search criteria.
   */
  @Override
  public Contained[] lookup_name(String search_name, int levels_to_search,
                                 DefinitionKind limit_type, boolean exclude_inherited
                                )
  {
    // Recursive name search through the shared retry loop; the reply is a sequence.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          out = _request("lookup_name", true);
          // search_name, levels_to_search, limit_type and exclude_inherited are written in this
          // order.
          out.write_string(search_name);
          // write_long writes a 32-bit CORBA long, the same width as a Java int, so any int value,
          // negative ones included, arrives unchanged.
          out.write_long(levels_to_search);

          // The kind filter is sent as its enum value by DefinitionKindHelper.
          DefinitionKindHelper.write(out, limit_type);

          out.write_boolean(exclude_inherited);

          in = _invoke(out);
          // ContainedSeqHelper reads the count and then that many Contained references into a new
          // array, which is empty when the count is 0.
          return ContainedSeqHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("lookup_name", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // Locally the array comes straight from the servant, so its length is whatever the
          // servant produced.
          Contained[] result =
            delegate.lookup_name(search_name, levels_to_search, limit_type,
                                 exclude_inherited
                                );
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create an abstract interface definition.
   * @param an_id - id of the definition.
   * @param a_name - name of the definition.
   * @param a_version - version of the definition.
   * @param base_interfaces - abstract interfaces that are directly inherited.
   * @return AbstractInterfaceDef
   */
  @Override
  public AbstractInterfaceDef create_abstract_interface(String an_id,
                                                        String a_name, String a_version,
                                                        AbstractInterfaceDef[] base_interfaces
                                                       )
  {
    // Creates an abstract interface definition through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          out = _request("create_abstract_interface", true);
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);

          // Base interfaces are sent as a sequence of AbstractInterfaceDef references, a different
          // element type from the one create_interface sends.
          AbstractInterfaceDefSeqHelper.write(out, base_interfaces);

          in = _invoke(out);
          // AbstractInterfaceDefHelper reads the reference to the created definition.
          return AbstractInterfaceDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("create_abstract_interface", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant receives the base_interfaces array itself.
          AbstractInterfaceDef result =
            delegate.create_abstract_interface(an_id, a_name, a_version,
                                               base_interfaces
                                              );
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Get the container this definition is defined in.
   *
   * @return Container in which this definition is defined.
   */
  @Override
  public Container defined_in()
  {
    // Attribute read for the enclosing container.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // Another _get_ request with no arguments; the reply is a Container reference.
          out = _request("_get_defined_in", true);
          in = _invoke(out);
          // ContainerHelper reads that reference from the reply.
          return ContainerHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("_get_defined_in", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // Locally the servant's defined_in accessor returns the container directly.
          Container result = delegate.defined_in();
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Get the definition version.
   *
   * @return version of the definition, for example "2.1"
   */
  @Override
  public String version()
  {
    // Reads the version attribute; the one-argument version method below sets it.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // A _get_ request with an empty body.
          out = _request("_get_version", true);
          in = _invoke(out);
          // The reply is one string, read directly from the stream.
          return in.read_string();
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("_get_version", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The local servant returns its version string directly.
          String result = delegate.version();
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Set the definition version.
   *
   * @see #version()
   * @param an_info a String, representing a new definition version.
   */
  @Override
  public void version(String an_info)
  {
    // Writes the version attribute through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // Sent as _set_version with the new version string as its single argument.
          out = _request("_set_version", true);
          out.write_string(an_info);
          in = _invoke(out);
          // No value comes back; in is kept only for release in finally.
          return;
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("_set_version", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // Locally the setter is the servant's one-argument version method.
          delegate.version(an_info);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Get the description of the contained elements.
   *
   * @param limit_type - the kind of the definitions that the method will get.
   * @param exclude_inherited - whether to exclude inherited definitions.
   * @param max_returned_objs - the maximum number of returned objects.
   * @return Description[] that describes contained elements.
   */
  @Override
  public Description[] describe_contents(DefinitionKind limit_type,
                                         boolean exclude_inherited,
                                         int max_returned_objs
                                        )
  {
    // Filtered description of contents through the shared retry loop; three arguments and a
    // sequence reply.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // No strings here: the kind filter comes first, then the inheritance flag, then the
          // maximum count.
          out = _request("describe_contents", true);

          DefinitionKindHelper.write(out, limit_type);

          out.write_boolean(exclude_inherited);
          // max_returned_objs travels as a 32-bit CORBA long matching the Java int.
          out.write_long(max_returned_objs);

          in = _invoke(out);
          // DescriptionSeqHelper comes from ContainerPackage, so the array holds
          // ContainerPackage.Description entries, not the ContainedPackage type that describe
          // returns.
          return DescriptionSeqHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("describe_contents", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant's array is returned directly, with no count taken from a stream.
          Description[] result =
            delegate.describe_contents(limit_type, exclude_inherited,
                                       max_returned_objs
                                      );
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Describe this definition.
   *
   * @return a Description that describes this definition.
   */
  @Override
  public org.omg.CORBA.ContainedPackage.Description describe()
  {
    // Description of this definition itself through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        InputStream in = null;
        OutputStream out = null;
        try
        {
          // describe takes no arguments, so the request is sent as soon as it is created.
          out = _request("describe", true);

          in = _invoke(out);
          // DescriptionHelper is imported from ContainedPackage, so this reads a single
          // ContainedPackage.Description; the return type is written in full because the simple
          // name Description refers to the imported ContainerPackage type.
          return DescriptionHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("describe", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The fully qualified type is needed here as well, for the same name clash.
          org.omg.CORBA.ContainedPackage.Description result =
            delegate.describe();
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create a nested module definition.
   * @param an_id - id of the definition.
   * @param a_name - name of the definition.
   * @param a_version - version of the definition.
   * @return ModuleDef
   */
  @Override
  public ModuleDef create_module(String an_id, String a_name,
                                 String a_version)
  {
    // Creates a nested module through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        InputStream in = null;
        OutputStream out = null;
        try
        {
          // Three strings go out in the order id, name, version.
          out = _request("create_module", true);
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);
          in = _invoke(out);
          // ModuleDefHelper reads the reference to the new module, which can itself be used as a
          // ModuleDef.
          return ModuleDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("create_module", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // Locally the servant creates the nested module directly.
          ModuleDef result =
            delegate.create_module(an_id, a_name, a_version);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create the new value for this Container.
   * @param an_id
   * @param a_name
   * @param a_version
   * @param is_custom
   * @param is_abstract
   * @param base_value
   * @param is_truncatable
   * @param abstract_base_values
   * @param supported_interfaces
   * @param initializers
   *
   * @return ValueDef
   */
  @Override
  public ValueDef create_value(String an_id, String a_name, String a_version,
                               boolean is_custom, boolean is_abstract,
                               ValueDef base_value, boolean is_truncatable,
                               ValueDef[] abstract_base_values,
                               InterfaceDef[] supported_interfaces,
                               Initializer[] initializers)
  {
    // Creates a value type; the argument layout matches create_ext_value except for the
    // initializer element type.
    while (true)
    {
      if ( !_is_local())
      {
        InputStream in = null;
        OutputStream out = null;
        try
        {
          // Fields follow the same order as in create_ext_value: strings, two booleans, base
          // value, one boolean, three sequences.
          out = _request("create_value", true);

          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);
          out.write_boolean(is_custom);
          out.write_boolean(is_abstract);

          // base_value is written as a ValueDef reference before is_truncatable.
          ValueDefHelper.write(out, base_value);
          out.write_boolean(is_truncatable);

          ValueDefSeqHelper.write(out, abstract_base_values);
          InterfaceDefSeqHelper.write(out, supported_interfaces);
          // Initializers go through InitializerSeqHelper; the ext helper would produce a different
          // element layout from the one this operation uses.
          InitializerSeqHelper.write(out, initializers);

          in = _invoke(out);
          // The reply is read as a plain ValueDef reference, by the same helper that wrote
          // base_value.
          return ValueDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("create_value", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant receives the Initializer array unmarshalled.
          ValueDef result =
            delegate.create_value(an_id, a_name, a_version, is_custom,
                                  is_abstract, base_value, is_truncatable,
                                  abstract_base_values, supported_interfaces,
                                  initializers
                                 );
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Get the objects, contained in this Container.
   *
   * @param limit_type - the kind of the definitions that the method will get.
   * @param exclude_inherited - whether to exclude inherited definitions.
   * @return all objects, visible under this container.
   */
  @Override
  public Contained[] contents(DefinitionKind limit_type, boolean exclude_inherited)
  {
    // Lists contained definitions through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        InputStream in = null;
        OutputStream out = null;
        try
        {
          // Sends the kind filter and then the inheritance flag: the same pair describe_contents
          // sends, without the count.
          out = _request("contents", true);
          DefinitionKindHelper.write(out, limit_type);
          out.write_boolean(exclude_inherited);
          in = _invoke(out);
          // ContainedSeqHelper reads a count and then that many Contained references.
          return ContainedSeqHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("contents", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant's array is returned directly.
          Contained[] result = delegate.contents(limit_type, exclude_inherited);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Get the definition Id.
   *
   * @return id of the definition, for example "IDL:my_module:1.0"
   */
  @Override
  public String id()
  {
    // Reads the repository id attribute; the one-argument id method below sets it.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // A _get_ request with an empty body.
          out = _request("_get_id", true);
          in = _invoke(out);
          // The id arrives as one string.
          return in.read_string();
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          // The local variable id does not clash with the id methods, because Java keeps method
          // and variable names apart.
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("_get_id", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The local servant returns its id string directly.
          String result = delegate.id();
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Set the repository-specific identifier.
   * @param an_id a String, representing a repository-specific identifier.
   */
  @Override
  public void id(String an_id)
  {
    // Writes the id attribute through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // Sent as _set_id carrying the new id string.
          out = _request("_set_id", true);
          out.write_string(an_id);
          in = _invoke(out);
          // No reply value; the stream is released in finally.
          return;
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("_set_id", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // Locally the setter is the servant's one-argument id method.
          delegate.id(an_id);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create an EnumDef object.
   * @param an_id
   * @param a_name
   * @param a_version
   * @param some_members
   *
   * @return EnumDef
   */
  @Override
  public EnumDef create_enum(String an_id, String a_name, String a_version,
                             String[] some_members)
  {
    // Creates an enum definition through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          out = _request("create_enum", true);
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);

          // Enum members are plain strings: the helper writes the count and then each name, so
          // {"RED", "GREEN"} becomes 2, "RED", "GREEN".
          EnumMemberSeqHelper.write(out, some_members);

          in = _invoke(out);
          // EnumDefHelper reads the reference to the created enum.
          return EnumDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("create_enum", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant receives the members array itself.
          EnumDef result =
            delegate.create_enum(an_id, a_name, a_version, some_members);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Move this ModuleDef to the provided container, changing also its name and
   * id.
   *
   * @param newContainer - the new container.
   * @param newName - the module name in the new container.
   * @param newId - the module ID in the new container.
   */
  @Override
  public void move(Container newContainer, String newName, String newId)
  {
    // Moves this definition; it returns nothing and uses the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // Arguments are the target container first and then the new name and id, an order that
          // differs from the create operations, where the id comes first.
          out = _request("move", true);

          // ContainerHelper writes the new container as an object reference.
          ContainerHelper.write(out, newContainer);

          // newName is written before newId, matching the parameter order.
          out.write_string(newName);
          out.write_string(newId);

          in = _invoke(out);
          // Nothing is read from the reply; finally releases it.
          return;
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("move", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant performs the move directly, with the same three arguments.
          delegate.move(newContainer, newName, newId);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create an interface definition.
   * @param an_id - id of the definition.
   * @param a_name - name of the definition.
   * @param a_version - version of the definition.
   * @param base_interfaces - interfaces that are directly inherited.
   * @return InterfaceDef
   */
  @Override
  public InterfaceDef create_interface(String an_id, String a_name,
                                       String a_version,
                                       InterfaceDef[] base_interfaces
                                      )
  {
    // Creates an interface definition through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        InputStream in = null;
        OutputStream out = null;
        try
        {
          out = _request("create_interface", true);
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);

          // Base interfaces are sent as a sequence of InterfaceDef references, count first.
          InterfaceDefSeqHelper.write(out, base_interfaces);

          in = _invoke(out);
          // InterfaceDefHelper reads the reference to the created interface.
          return InterfaceDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("create_interface", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant receives the base_interfaces array itself.
          InterfaceDef result =
            delegate.create_interface(an_id, a_name, a_version, base_interfaces);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create a local interface definition.
   * @param an_id - id of the definition.
   * @param a_name - name of the definition.
   * @param a_version - version of the definition.
   * @param base_interfaces - base interfaces of the local interface.
   * @return LocalInterfaceDef.
   */
  @Override
  public LocalInterfaceDef create_local_interface(String an_id,
                                                  String a_name, String a_version,
                                                  InterfaceDef[] base_interfaces
                                                 )
  {
    // Creates a local interface definition through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        InputStream in = null;
        OutputStream out = null;
        try
        {
          out = _request("create_local_interface", true);
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);

          // Base interfaces use the same InterfaceDef sequence helper as create_interface, though
          // the reply type differs.
          InterfaceDefSeqHelper.write(out, base_interfaces);

          in = _invoke(out);
          // The reply is read as a LocalInterfaceDef reference.
          return LocalInterfaceDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("create_local_interface", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The local servant creates the definition directly.
          LocalInterfaceDef result =
            delegate.create_local_interface(an_id, a_name, a_version,
                                            base_interfaces
                                           );
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Create an exception definition.
   * @param an_id - id of the definition.
   * @param a_name - name of the definition.
   * @param a_version - version of the definition.
   * @param some_members - the members of the exception.
   * @return ExceptionDef
   */
  @Override
  public ExceptionDef create_exception(String an_id, String a_name,
                                       String a_version,
                                       StructMember[] some_members
                                      )
  {
    // Creates an exception definition through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        InputStream in = null;
        OutputStream out = null;
        try
        {
          out = _request("create_exception", true);
          out.write_string(an_id);
          out.write_string(a_name);
          out.write_string(a_version);

          // Exception members use the same StructMember sequence layout as create_struct.
          StructMemberSeqHelper.write(out, some_members);

          in = _invoke(out);
          // ExceptionDefHelper reads the reference to the created exception definition.
          return ExceptionDefHelper.read(in);
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("create_exception", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // The servant receives the members array itself.
          ExceptionDef result =
            delegate.create_exception(an_id, a_name, a_version, some_members);
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return result;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
    }
  }

  /**
   * Eliminates elements of this definition from the repository.
   */
  @Override
  public void destroy()
  {
    // Destroys this definition through the shared retry loop.
    while (true)
    {
      if ( !_is_local())
      {
        OutputStream out = null;
        InputStream in = null;
        try
        {
          // destroy sends no arguments and expects no result.
          out = _request("destroy", true);
          in = _invoke(out);
          // The empty reply is released by the finally block.
          return;
        }
        catch (RemarshalException e)
        {
          continue;
        }
        catch (ApplicationException aex)
        {
          String id = aex.getId();
          try {
            InputStream input = aex.getInputStream();
                        input.close();
          } catch (IOException exc) {
            throw new RuntimeException("Unexpected exception " + exc.toString());
          }

          throw new RuntimeException("Unexpected exception " + id);
        }
        finally
        {
          if (out != null)
            try
            {
              out.close();
            }
            catch (IOException exc)
            {
              throw new RuntimeException("Unexpected exception " + exc.toString());
            }
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject servant =
          _servant_preinvoke("destroy", _opsClass);
        if (servant == null)
          continue;
        ModuleDefOperations delegate =
          (ModuleDefOperations) servant.servant;
        try
        {
          // On the local path the servant's destroy runs as a direct method call in the caller's
          // thread.
          delegate.destroy();
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).normalCompletion();
          return;
        }
        catch (RuntimeException e1)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e1);
          throw e1;
        }
        catch (Error e2)
        {
          if (servant instanceof ServantObjectExt)
            ((ServantObjectExt) servant).exceptionalCompletion(e2);
          throw e2;
        }
        finally
        {
          // Postinvoke runs even though the servant behind this call may just have been destroyed.
          _servant_postinvoke(servant);
        }
      }
    }
  }
}
