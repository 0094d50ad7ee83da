/*
 * Client-side proxy for an extended local interface definition held in an interface repository:
 * each public method except _ids forwards one repository operation, either over the wire or
 * directly to a servant running in the same ORB. Every such method runs a loop that first asks
 * _is_local(). If it is false, the method builds a request with _request, writes the arguments in
 * a fixed order, sends it with _invoke and reads the typed result from the reply. If it is true,
 * the method fetches the servant through _servant_preinvoke, casts it to
 * ExtLocalInterfaceDefOperations and calls the same Java method. The loop repeats only after a
 * RemarshalException or when no servant is handed out, so a later pass may take the other path.
 * The shared state is the repository id array and the operations class given to every
 * _servant_preinvoke; remote user exceptions become RuntimeException, and streams and servants
 * taken in a pass are released in finally blocks.
 */
package org.omg.CORBA;

import java.io.IOException;

import org.omg.CORBA.ContainedPackage.DescriptionHelper;
import org.omg.CORBA.ContainerPackage.Description;
import org.omg.CORBA.ContainerPackage.DescriptionSeqHelper;
import org.omg.CORBA.InterfaceAttrExtensionPackage.ExtFullInterfaceDescription;
import org.omg.CORBA.InterfaceAttrExtensionPackage.ExtFullInterfaceDescriptionHelper;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescriptionHelper;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * A stub for the extended local interface definition.
 * 
 */
public class _ExtLocalInterfaceDefStub
  extends ObjectImpl
  implements ExtLocalInterfaceDef
{
  /**
   * Use the serialVersionUID for interoperability.
   */
  private static final long serialVersionUID = 1;
  /**
   * The operations interface, used when invoking a collocated servant.
   */
  public static final Class _opsClass = ExtLocalInterfaceDefOperations.class;

  /**
   * Repository ids this stub reports, starting with the interface the class implements and
   * followed by the interfaces it also answers to. _ids hands out this same array object, not a
   * copy. No forwarding method below reads it: is_a in particular sends its question to the target
   * instead of searching this list.
   */
  private String[] ids = { "IDL:omg.org/CORBA/ExtLocalInterfaceDef:1.0", 
		"IDL:omg.org/CORBA/Container:1.0", 
		"IDL:omg.org/CORBA/InterfaceAttrExtension:1.0", 
		"IDL:omg.org/CORBA/Contained:1.0", 
		"IDL:omg.org/CORBA/IDLType:1.0", 
		"IDL:omg.org/CORBA/LocalInterfaceDef:1.0", 
		"IDL:omg.org/CORBA/IRObject:1.0", 
		"IDL:omg.org/CORBA/InterfaceDef:1.0"
		};

  /**
   * Returns all repository IDs for the
   * {@link org.omg.CORBA._ExtLocalInterfaceDefStub} object.
   * 
   * @return The repository IDs for the object.
   */
  public String[] _ids()
  {
    // ObjectImpl declares _ids abstract, so every stub must supply its type list; this one returns
    // the field exactly as declared, in the order written above.
    return ids;
  }

  /**
   * Creates a value definition.
   * 
   * @param a_repository_id An identifier of the value.
   * @param a_defined_name A name of the value.
   * @param a_version_name A version of the value.
   * @param a_flag Custom flag.
   * @param a_boolean Abstract flag.
   * @param a_valuedef A base value.
   * @param _boolean A truncatable flag.
   * @param valuedefs A set of the base values.
   * @param interfacedefs An array of the supported interfaces.
   * @param initializers An array of the value initializers.
   * @return A reference to a created value definition.
   */
  public ValueDef create_value(String a_repository_id,
		  String a_defined_name,
		  String a_version_name,
		  boolean a_flag,
		  boolean a_boolean,
		  org.omg.CORBA.ValueDef a_valuedef,
		  boolean _boolean,
		  org.omg.CORBA.ValueDef[] valuedefs,
		  org.omg.CORBA.InterfaceDef[] interfacedefs,
		  org.omg.CORBA.Initializer[] initializers)
  {
    // Declared outside the loop so that the finally of a remote pass can pass the reply to
    // _releaseReply. It stays null until an _invoke call actually returns a reply, so a pass that
    // ends in RemarshalException leaves it null for the next pass.
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        // Each pass picks the remote or the collocated path. Only a RemarshalException or a null
        // ServantObject starts another pass; every other outcome either returns the result or lets
        // an exception escape, so the loop has no other exit.
        while (true)
          {
            // _is_local is false when the servant does not live in this ORB, so the arguments must
            // be marshalled into a request and sent.
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // The operation name is what the receiving side dispatches on, and the second
                    // argument true asks for a two-way call, so _invoke waits for a reply or an
                    // exception instead of returning at once.
                    out = _request("create_value", true);
                    // Arguments go out strictly in order: three strings, the custom and abstract
                    // flags, the base value, the truncatable flag, then the base value, interface
                    // and initializer sequences. The receiver reads CDR data by position, so
                    // reordering these writes misassigns values without any error; for example,
                    // swapping the two boolean writes would mark a custom value as abstract.
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    out.write_boolean(a_flag);
                    out.write_boolean(a_boolean);
                    // The base value travels through ValueDefHelper as an object reference to the
                    // existing definition.
                    org.omg.CORBA.ValueDefHelper.write(out, a_valuedef);
                    out.write_boolean(_boolean);
                    // Each sequence helper writes an element count followed by the elements, so an
                    // empty array goes out as a count of zero and nothing else.
                    org.omg.CORBA.ValueDefSeqHelper.write(out, valuedefs);
                    org.omg.CORBA.InterfaceDefSeqHelper.write(out,
                                                              interfacedefs);
                    org.omg.CORBA.InitializerSeqHelper.write(out,
                                                             initializers);
                    in = _invoke(out);
                    // The result is unmarshalled inside the try, so it is complete before the
                    // finally below closes the request stream and releases the reply.
                    ValueDef result =
                      org.omg.CORBA.ValueDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    // A user exception raised by the remote operation arrives as
                    // ApplicationException. Its repository id is taken first, because this method
                    // turns any such exception into an unchecked RuntimeException whose message
                    // ends with that id.
                    String id = ex.getId();
                    try
                      {
                        // The exception's own reply stream is closed before the throw so it is not
                        // left open; should the close fail, the thrown message carries the
                        // IOException text instead of the repository id.
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    // RemarshalException means the ORB wants the request marshalled again, for
                    // instance after the target has moved. The finally below still closes this
                    // pass's stream first; then the loop re-tests _is_local and builds a fresh
                    // request from the same ten arguments.
                    continue;
                  }
                finally
                  {
                    // out is still null if _request itself threw, and then there is nothing to
                    // close.
                    if (out != null)
                      {
                        try
                          {
                            // Closing the request stream ends this pass's use of it; a new stream
                            // is created by _request on any retry.
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            // An IOException from close surfaces as RuntimeException; since a
                            // throw from a finally block overrides a pending return, this happens
                            // even after the result has been read.
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    // Hands the reply back to the ORB at the end of every remote pass; in is null
                    // when no reply was received on this pass.
                    _releaseReply(in);
                  }
              } // if
            // Collocated path: the ORB hands over the servant for this operation, and _opsClass
            // names the type the stub is about to cast the servant to.
            ServantObject so =
              _servant_preinvoke("create_value", _opsClass);
            // A null ServantObject means the servant cannot be used locally for this call. The
            // loop starts over, re-checks _is_local and may then go remote; no _servant_postinvoke
            // is due, because nothing was obtained.
            if (so == null)
              {
                continue;
              }
            // The cast depends on the servant implementing ExtLocalInterfaceDefOperations, the
            // class passed to _servant_preinvoke above.
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // No marshalling happens here: the servant receives the caller's own strings,
                // references and array objects, so caller and servant share the three arrays.
                org.omg.CORBA.ValueDef result =
                  servant.create_value(a_repository_id, a_defined_name, 
                a_version_name, a_flag, a_boolean, a_valuedef,
                _boolean, valuedefs, interfacedefs, initializers);
                // Only a ServantObjectExt can be told the outcome; a plain ServantObject receives
                // no completion call, only the postinvoke in the finally.
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                // A RuntimeException from the servant is reported as an exceptional completion and
                // then rethrown unchanged, so the caller sees the servant's own exception rather
                // than a wrapper.
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                // Errors thrown by the servant get the same report before they propagate to the
                // caller.
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                // Runs on every exit from the collocated call, normal or exceptional, so each
                // successful _servant_preinvoke is paired with exactly one postinvoke.
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Returns an identifier of this local interface.
   * 
   * @return A qualified identifier of this local interface.
   */
  public String id()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // Reading the id attribute is sent as the operation _get_id, the IDL-to-Java
                    // name for an attribute getter. No arguments follow, so the request carries
                    // only the header built by _request.
                    out = _request("_get_id", true);
                    in = _invoke(out);
                    // The reply body is exactly one string, read here before the finally releases
                    // the stream.
                    String result = in.read_string();
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    // A user exception raised by _get_id ends as a RuntimeException whose message
                    // ends with that exception's repository id.
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    // On remarshal the same argument-free _get_id request is rebuilt on the next
                    // pass; nothing from this pass is reused.
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // The collocated lookup uses the wire name _get_id rather than the Java name id, so
            // the ORB sees one operation name whichever path is taken.
            ServantObject so =
              _servant_preinvoke("_get_id", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // Calls the servant's no-argument id(), the getter; the overload id(String)
                // further down sets the value.
                String result = servant.id();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                // Postinvoke also runs when id() throws, which keeps the preinvoke and postinvoke
                // calls balanced.
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Check if the local interface is compatible with the given interface id. If
   * the given ID is a supported interface of the local interface, then this
   * method should return <i>true</i>.
   * 
   * @param a_repository_id An identifier of a interface to check.
   * @return <i>true</i> if the original interface is compatible with the given
   * identifier.
   */
  public boolean is_a(String a_repository_id)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // Sent as the ordinary IDL operation is_a on the target definition. This is
                    // not ObjectImpl._is_a, and the ids array above plays no part in the answer.
                    out = _request("is_a", true);
                    // The single argument is the repository id to test, written as a CDR string.
                    out.write_string(a_repository_id);
                    in = _invoke(out);
                    // The answer is a single boolean taken straight from the reply; a user
                    // exception in its place ends in the RuntimeException below.
                    boolean result = in.read_boolean();
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // The RuntimeException message here is the only place the id of an unexpected
                    // is_a user exception reaches the caller.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // The collocated path also asks the servant rather than comparing with ids, so both
            // paths get their answer from the same definition object.
            ServantObject so = _servant_preinvoke("is_a", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant decides the result; a string that also appears in the ids array
                // above gets no special treatment here.
                boolean result = servant.is_a(a_repository_id);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Returns an absolute name of this local interface.
   * 
   * @return An absolute name of the local interface.
   */
  public String absolute_name()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // Attribute getter sent as _get_absolute_name; like the other getters it
                    // writes no arguments.
                    out = _request("_get_absolute_name", true);
                    in = _invoke(out);
                    // The absolute name comes back as a single string read from the reply.
                    String result = in.read_string();
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // For a getter, the id in this message is the only clue as to which user
                    // exception the target raised.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    // The retry builds a new request; from this pass only the in reference carries
                    // over, and it is still null because _invoke threw.
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // _servant_preinvoke is given the wire name _get_absolute_name, not the Java method
            // name absolute_name.
            ServantObject so =
              _servant_preinvoke("_get_absolute_name", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The collocated result is handed back as the servant returned it, with no
                // marshalling in between.
                String result = servant.absolute_name();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates a structure.
   * 
   * @param a_repository_id An identifier of a structure.
   * @param a_defined_name A name.
   * @param a_version_name A version of a structure.
   * @param a_member_array An array of members in this structure.
   * @return A reference to a created structure.
   */
  public org.omg.CORBA.StructDef create_struct(String a_repository_id,
                                               String a_defined_name,
                                               String a_version_name,
                                               StructMember[] a_member_array)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_struct carries three strings followed by a member sequence.
                    out = _request("create_struct", true);
                    // Repository id, defined name and version are written first and read back by
                    // position, so passing the name and the id in swapped parameters would not be
                    // caught by anything in this method.
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    // StructMemberSeqHelper writes the member count and then each member; a
                    // zero-length array sends an empty sequence.
                    org.omg.CORBA.StructMemberSeqHelper.write(out,
                                                              a_member_array);
                    in = _invoke(out);
                    // The reply holds a reference to the new struct definition, which
                    // StructDefHelper turns into a StructDef.
                    StructDef result =
                      org.omg.CORBA.StructDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // Any user exception from create_struct, whatever its type, reaches the caller
                    // only as this RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    // Because each pass rebuilds the request from the parameters, a retry marshals
                    // a_member_array afresh; if _invoke throws RemarshalException twice and then
                    // succeeds, three requests are written and the third reply's StructDef is
                    // returned.
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // The collocated lookup uses the same create_struct name as the remote request.
            ServantObject so =
              _servant_preinvoke("create_struct", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The member array reaches the servant as the caller's own object.
                org.omg.CORBA.StructDef result =
                  servant.create_struct(a_repository_id, a_defined_name,
                                        a_version_name, a_member_array);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Describe the components of this container.
   * 
   * @param a_dkind A kind of definitions to describe or Definition Kind All.
   * @param a_boolean If <i>true</i>, explore the inherit chain as well.
   * @param a_max_count A maximum allowed number of returned records.
   * @return An array of descriptions of the container components.
   */
  public Description[] describe_contents(DefinitionKind a_dkind,
                                         boolean a_boolean, int a_max_count)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // Request layout for describe_contents: definition kind, inherited flag, then
                    // the count limit.
                    out = _request("describe_contents", true);
                    // The kind is written through DefinitionKindHelper; this order (kind, flag,
                    // count) differs from lookup_name, which writes name, count, kind, flag.
                    org.omg.CORBA.DefinitionKindHelper.write(out, a_dkind);
                    out.write_boolean(a_boolean);
                    // write_long sends a 32-bit CORBA long, which matches Java int, so every int
                    // value of a_max_count goes out unchanged; for example -1 is sent as the bit
                    // pattern 0xFFFFFFFF, and this method applies no range check.
                    out.write_long(a_max_count);
                    in = _invoke(out);
                    // The reply is a sequence of ContainerPackage.Description records, the type
                    // that the simple name Description refers to through the imports.
                    Description[] result =
                      DescriptionSeqHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from describe_contents surfaces only as a RuntimeException
                    // naming its repository id.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under describe_contents; a null result sends the loop back to the
            // _is_local test.
            ServantObject so =
              _servant_preinvoke("describe_contents", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The result type is spelled out in full, but it is the same
                // ContainerPackage.Description that the imports name.
                org.omg.CORBA.ContainerPackage.Description[] result =
                  servant.describe_contents(a_dkind, a_boolean, a_max_count);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates an aliased interface.
   * 
   * @param a_repository_id An identifier of the alias.
   * @param a_defined_name A name of the alias.
   * @param a_version_name A version of the alias.
   * @param an_original_type An original type of the alias.
   * @return A reference to a created alias object.
   */
  public AliasDef create_alias(String a_repository_id, String a_defined_name,
                               String a_version_name,
                               IDLType an_original_type)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_alias sends three strings followed by the original type.
                    out = _request("create_alias", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    // The original type goes out as an IDLType object reference through
                    // IDLTypeHelper, the same helper used for type arguments in create_constant,
                    // create_attribute and create_union.
                    org.omg.CORBA.IDLTypeHelper.write(out,
                                                      an_original_type);
                    in = _invoke(out);
                    // The new alias definition comes back as a reference that AliasDefHelper turns
                    // into an AliasDef.
                    AliasDef result =
                      org.omg.CORBA.AliasDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // Unexpected user exceptions from create_alias become a RuntimeException
                    // carrying their repository id.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup for create_alias; a null ServantObject means the whole choice
            // between the two paths is made again.
            ServantObject so =
              _servant_preinvoke("create_alias", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // an_original_type reaches the servant as the caller's reference, without
                // marshalling.
                org.omg.CORBA.AliasDef result =
                  servant.create_alias(a_repository_id, a_defined_name,
                                       a_version_name, an_original_type);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates an enumeration.
   * 
   * @param a_repository_id An identifier of the enumeration.
   * @param a_defined_name A name of the enumeration.
   * @param a_version_name A version of the enumeration.
   * @param a_member_array An array of members of the enumeration.
   * @return A reference to a created enumeration object.
   */
  public EnumDef create_enum(String a_repository_id, String a_defined_name,
                             String a_version_name, String[] a_member_array)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_enum writes three strings followed by the member names.
                    out = _request("create_enum", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    // The member names go out through EnumMemberSeqHelper as a counted sequence of
                    // strings, in the order of the String[]; for example {"A","B"} is sent as a
                    // count of 2 followed by "A" and "B".
                    org.omg.CORBA.EnumMemberSeqHelper.write(out,
                                                            a_member_array);
                    in = _invoke(out);
                    // The new enumeration comes back as an EnumDef read before the reply is
                    // released.
                    EnumDef result =
                      org.omg.CORBA.EnumDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    // On remarshal the member name array is written again from its contents at
                    // that moment.
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated create_enum lookup under the same operation name.
            ServantObject so =
              _servant_preinvoke("create_enum", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant gets the same String[] instance, so caller and servant share it.
                org.omg.CORBA.EnumDef result =
                  servant.create_enum(a_repository_id, a_defined_name,
                                      a_version_name, a_member_array);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Locate the given Contained in this Container using its name in this
   * container.
   * 
   * @param a_local_name A name to search.
   * @return A reference to the contained object.
   */
  public Contained lookup(String a_local_name)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // lookup sends only the name to search for.
                    out = _request("lookup", true);
                    out.write_string(a_local_name);
                    in = _invoke(out);
                    // The result is read as a Contained reference; whatever the reply holds when
                    // nothing matches is passed on as read, with no check in this method.
                    Contained result =
                      org.omg.CORBA.ContainedHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from lookup becomes a RuntimeException carrying its
                    // repository id.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated form of lookup, obtained under the name lookup.
            ServantObject so = _servant_preinvoke("lookup", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant's answer is returned as it is.
                Contained result = servant.lookup(a_local_name);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Sets the version of this class.
   * 
   * @param a_version The version.
   */
  public void version(String a_version)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // Setting the version attribute is sent as _set_version, with the new value as
                    // its only argument.
                    out = _request("_set_version", true);
                    out.write_string(a_version);
                    in = _invoke(out);
                    // A setter returns straight after _invoke; the reply carries no value to read,
                    // yet the finally still closes the request stream and releases the reply.
                    return;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    // A retry sends the same version string again in a freshly built request.
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // _set_version is also the name given to the ORB for the collocated call.
            ServantObject so =
              _servant_preinvoke("_set_version", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant updates the attribute and returns nothing.
                servant.version(a_version);
                // Completion is reported only when the setter returned without throwing.
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
            // This return ends the loop after a successful collocated set, because the try block
            // has no return of its own; without it every pass would call the setter again.
            return;
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates extended value.
   * 
   * @param a_repository_id An identifier of the created value.
   * @param a_defined_name A name of the created value.
   * @param a_version_name A version of the created value.
   * @param a_isCustom Custom flag.
   * @param a_isAbstract Abstract flag.
   * @param a_base_value A base value.
   * @param a_isTruncatable A truncatable flag.
   * @param a_baseValues A set of the base values.
   * @param a_supportedInterfaces An array of the supported interfaces.
   * @param a_initializers An array of the value initializers.
   * @return A reference to a created extended value definition.
   */
  public ExtValueDef create_ext_value(String a_repository_id,
                                    String a_defined_name,
                                    String a_version_name, 
                                    boolean a_isCustom,
                                    boolean a_isAbstract,
                                    ValueDef a_base_value,
                                    boolean a_isTruncatable,
                                    ValueDef[] a_baseValues,
                                    InterfaceDef[] a_supportedInterfaces,
                                    ExtInitializer[] a_initializers)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_ext_value uses the same argument layout as create_value; only the
                    // initializer sequence type and the result type differ.
                    out = _request("create_ext_value", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    // Custom flag before abstract flag, as in create_value; the truncatable flag
                    // comes after the base value.
                    out.write_boolean(a_isCustom);
                    out.write_boolean(a_isAbstract);
                    org.omg.CORBA.ValueDefHelper.write(out, a_base_value);
                    out.write_boolean(a_isTruncatable);
                    // a_baseValues is written before the supported interfaces; both go out as
                    // counted sequences of references.
                    org.omg.CORBA.ValueDefSeqHelper.write(out, a_baseValues);
                    org.omg.CORBA.InterfaceDefSeqHelper.write(out,
                                                              a_supportedInterfaces);
                    // Extended initializers use ExtInitializerSeqHelper, found in this package
                    // because it is neither imported nor qualified.
                    ExtInitializerSeqHelper.write(out,
                                                             a_initializers);
                    in = _invoke(out);
                    // The reply is an extended value definition, read by ExtValueDefHelper.
                    ExtValueDef result =
                      ExtValueDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // User exceptions from create_ext_value are reported only through this
                    // RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under create_ext_value.
            ServantObject so =
              _servant_preinvoke("create_ext_value", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // All ten arguments go to the servant's create_ext_value unchanged and in
                // declaration order.
                ExtValueDef result =
                  servant.create_ext_value(a_repository_id, a_defined_name,
                                        a_version_name, a_isCustom, a_isAbstract,
                                           a_base_value, a_isTruncatable,
                                           a_baseValues, a_supportedInterfaces,
                                           a_initializers);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Returns a description of this local interface.
   * 
   * @return A description of the local interface.
   */
  public org.omg.CORBA.ContainedPackage.Description describe()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // describe takes no arguments; the reply is a single description of this
                    // contained item.
                    out = _request("describe", true);
                    in = _invoke(out);
                    // This Description comes from ContainedPackage and is read by the imported
                    // DescriptionHelper. The simple name Description in this class means the
                    // ContainerPackage type, which is why the full name is written here.
                    org.omg.CORBA.ContainedPackage.Description result =
                      DescriptionHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from describe becomes a RuntimeException carrying its
                    // repository id.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated describe, looked up under the operation name describe.
            ServantObject so = _servant_preinvoke("describe", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant returns a ContainedPackage.Description that is passed back directly.
                org.omg.CORBA.ContainedPackage.Description result =
                    servant.describe();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Sets the name.
   * 
   * @param a_defined_name The name to set.
   */
  public void name(String a_defined_name)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // The name setter is sent as _set_name carrying just the new name.
                    out = _request("_set_name", true);
                    out.write_string(a_defined_name);
                    in = _invoke(out);
                    // No reply value is read for this setter; the finally still releases the
                    // reply.
                    return;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    // On retry the same name string is marshalled into a new request.
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // The collocated call uses the wire name _set_name.
            ServantObject so =
              _servant_preinvoke("_set_name", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // Calls the servant's name(String) overload, not the getter name() further down.
                servant.name(a_defined_name);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
            // Leaves the loop after the collocated setter; the try has no return, so this
            // statement is the only exit on that path.
            return;
          } // while
      }
    finally
      {
      }
  }

  /**
   * Describes this local interface in details.
   * 
   * @return A full description of this local interface.
   */
  public ExtFullInterfaceDescription describe_ext_interface()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // describe_ext_interface writes no arguments.
                    out = _request("describe_ext_interface", true);
                    in = _invoke(out);
                    // The reply is an ExtFullInterfaceDescription from
                    // InterfaceAttrExtensionPackage, the extended counterpart of the
                    // FullInterfaceDescription that describe_interface reads.
                    ExtFullInterfaceDescription result =
                      ExtFullInterfaceDescriptionHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception here reaches the caller only as a RuntimeException naming
                    // it.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated describe_ext_interface.
            ServantObject so =
              _servant_preinvoke("describe_ext_interface", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant's description object is returned as it is.
                ExtFullInterfaceDescription result =
                  servant.describe_ext_interface();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Returns a container where the local interface is defined.
   * 
   * @return A container where the local interface is defined.
   */
  public Container defined_in()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // defined_in is an attribute, so its getter is sent as _get_defined_in.
                    out = _request("_get_defined_in", true);
                    in = _invoke(out);
                    // The enclosing container is read as a Container reference through
                    // ContainerHelper.
                    org.omg.CORBA.Container result =
                      org.omg.CORBA.ContainerHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // Unexpected user exceptions from _get_defined_in become a RuntimeException
                    // with their repository id.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // The collocated call uses the attribute's wire name as well.
            ServantObject so =
              _servant_preinvoke("_get_defined_in", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant's defined_in() result is returned as the enclosing container.
                Container result = servant.defined_in();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates an operation.
   * 
   * @param a_repository_id An identifier of an operation.
   * @param a_defined_name A name.
   * @param a_version_name A version of an operation.
   * @param a_return_type A type that is returned by this operation.
   * @param a_mode An operation mode.
   * @param a_params An array of formal parameters.
   * @param a_exception_array An array of IDL exceptions, thrown by this
   * operation.
   * @param a_context_array An array, containing strings, defining the context
   * identifiers.
   * @return A created operation.
   */
  public OperationDef create_operation(String a_repository_id,
                                       String a_defined_name,
                                       String a_version_name,
                                       IDLType a_return_type,
                                       OperationMode a_mode,
                                       ParameterDescription[] a_params,
                                       ExceptionDef[] a_exception_array,
                                       String[] a_context_array)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_operation writes three strings, return type, mode, parameters,
                    // exceptions and context ids, in that order.
                    out = _request("create_operation", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    // The return type leads the typed arguments, as an IDLType reference.
                    org.omg.CORBA.IDLTypeHelper.write(out, a_return_type);
                    // The operation mode enum follows through OperationModeHelper.
                    org.omg.CORBA.OperationModeHelper.write(out, a_mode);
                    // Parameters use ParDescriptionSeqHelper, since a_params is an array of
                    // ParameterDescription.
                    org.omg.CORBA.ParDescriptionSeqHelper.write(out, a_params);
                    // The exceptions the operation may raise follow as a sequence of ExceptionDef
                    // references.
                    org.omg.CORBA.ExceptionDefSeqHelper.write(out,
                                                              a_exception_array);
                    // Context identifiers are strings and go last through ContextIdSeqHelper.
                    org.omg.CORBA.ContextIdSeqHelper.write(out,
                                                           a_context_array);
                    in = _invoke(out);
                    // The created operation comes back as an OperationDef reference.
                    OperationDef result =
                      org.omg.CORBA.OperationDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    // A retry marshals all eight arguments again from the parameters.
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under create_operation.
            ServantObject so =
              _servant_preinvoke("create_operation", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The collocated call passes the eight arguments in their declared order, sharing
                // the three arrays with the servant.
                org.omg.CORBA.OperationDef result =
                  servant.create_operation(a_repository_id, a_defined_name,
                                           a_version_name, a_return_type,
                                           a_mode, a_params, a_exception_array,
                                           a_context_array);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Returns a containing repository (the repository, that holds the container,
   * if any containers are involved).
   * @return A containing repository.
   */
  public Repository containing_repository()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // Getter for the containing_repository attribute, sent as
                    // _get_containing_repository with no arguments.
                    out = _request("_get_containing_repository", true);
                    in = _invoke(out);
                    // The result is read by RepositoryHelper, found in this package without
                    // qualification.
                    Repository result =
                      RepositoryHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from this getter is turned into a RuntimeException naming
                    // its repository id.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup uses the attribute's wire name.
            ServantObject so =
              _servant_preinvoke("_get_containing_repository", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant's containing_repository() supplies the result directly.
                Repository result =
                  servant.containing_repository();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates a module.
   * 
   * @param a_repository_id An identifier of a module.
   * @param a_defined_name A name of a module.
   * @param a_version_name A version of a module.
   * @return A created module.
   */
  public ModuleDef create_module(String a_repository_id, String a_defined_name,
                                 String a_version_name)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_module sends only the three naming strings.
                    out = _request("create_module", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    // With no further arguments, the version string is the last field in the
                    // request body.
                    out.write_string(a_version_name);
                    in = _invoke(out);
                    // The reply is a ModuleDef reference.
                    ModuleDef result =
                      org.omg.CORBA.ModuleDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // User exceptions from create_module are reported only through this
                    // RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under create_module.
            ServantObject so =
              _servant_preinvoke("create_module", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The local call passes the same three strings.
                org.omg.CORBA.ModuleDef result =
                  servant.create_module(a_repository_id, a_defined_name,
                                        a_version_name);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Moves a local interface to a new container.
   * 
   * @param a_new_container A new container.
   * @param a_new_name A new name.
   * @param a_new_version A new version.
   */
  public void move(Container a_new_container, String a_new_name,
                   String a_new_version)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // move carries a container reference followed by two strings.
                    out = _request("move", true);
                    // The new container is written first, unlike the create operations, which
                    // start with strings.
                    org.omg.CORBA.ContainerHelper.write(out, a_new_container);
                    out.write_string(a_new_name);
                    // The new version is the last argument.
                    out.write_string(a_new_version);
                    in = _invoke(out);
                    // move has no result, so the reply is only released, never read.
                    return;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    // On remarshal the whole move request is built again; the move itself has not
                    // been reported as done.
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated move, looked up under the name move.
            ServantObject so = _servant_preinvoke("move", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant performs the move with the caller's container reference.
                servant.move(a_new_container, a_new_name, a_new_version);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
            // Exit after a successful collocated move; without it the loop would call move again
            // on the next pass.
            return;
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates an abstract interface.
   * 
   * @param a_repository_id An identifier of the abstract interface.
   * @param a_defined_name A name of the abstract interface.
   * @param a_version_name A version of the abstract interface.
   * @param a_base_interfaces An array of base interfaces, from which this
   * interface inherits.
   * @return A created abstract interface.
   */
  public AbstractInterfaceDef create_abstract_interface(String a_repository_id,
                                                        String a_defined_name,
                                                        String a_version_name,
                                                        AbstractInterfaceDef[] a_base_interfaces)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_abstract_interface writes three strings and the list of base
                    // interfaces.
                    out = _request("create_abstract_interface", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    // The bases here are AbstractInterfaceDef references and use their own
                    // sequence helper, not InterfaceDefSeqHelper.
                    org.omg.CORBA.AbstractInterfaceDefSeqHelper.write(out,
                                                                      a_base_interfaces);
                    in = _invoke(out);
                    // The new abstract interface is read as an AbstractInterfaceDef.
                    AbstractInterfaceDef result =
                      org.omg.CORBA.AbstractInterfaceDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // Any user exception from create_abstract_interface becomes this
                    // RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under create_abstract_interface.
            ServantObject so =
              _servant_preinvoke("create_abstract_interface", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The collocated call forwards the AbstractInterfaceDef array unchanged.
                org.omg.CORBA.AbstractInterfaceDef result =
                  servant.create_abstract_interface(a_repository_id,
                                                    a_defined_name, a_version_name,
                                                    a_base_interfaces);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Returns a version of this class.
   * 
   * @return A version of this class.
   */
  public String version()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // Getter counterpart of version(String), sent as _get_version.
                    out = _request("_get_version", true);
                    in = _invoke(out);
                    // The version arrives as a single string.
                    String result = in.read_string();
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from _get_version is reported by repository id in a
                    // RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under the getter's wire name.
            ServantObject so =
              _servant_preinvoke("_get_version", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // Calls the servant's no-argument version(), the getter overload.
                String result = servant.version();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates a constant.
   * 
   * @param a_repository_id An identifier of a constant.
   * @param a_defined_name A name of a constant.
   * @param a_version_name A version of a constant.
   * @param a_type A constant type.
   * @param a_value A constant value.
   * @return A reference to a created constant object.
   */
  public ConstantDef create_constant(String a_repository_id,
                                     String a_defined_name,
                                     String a_version_name, IDLType a_type,
                                     Any a_value)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_constant writes three strings, the constant's type and then its
                    // value.
                    out = _request("create_constant", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    // The declared type goes out as an IDLType reference.
                    org.omg.CORBA.IDLTypeHelper.write(out, a_type);
                    // write_any marshals the value together with its own TypeCode, so the value is
                    // self-describing on the wire regardless of a_type.
                    out.write_any(a_value);
                    in = _invoke(out);
                    // The reply is the new ConstantDef.
                    org.omg.CORBA.ConstantDef result =
                      org.omg.CORBA.ConstantDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // User exceptions from create_constant surface only as this RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under create_constant.
            ServantObject so =
              _servant_preinvoke("create_constant", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // Locally the Any is handed to the servant as the same object, without a copy
                // through the wire format.
                org.omg.CORBA.ConstantDef result =
                  servant.create_constant(a_repository_id, a_defined_name,
                                          a_version_name, a_type, a_value);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Destroys the local interface.
   */
  public void destroy()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // destroy has neither arguments nor a result; the request contains only what
                    // _request puts in it.
                    out = _request("destroy", true);
                    in = _invoke(out);
                    // Once _invoke returns without an exception the remote destroy has completed;
                    // the reply is only released.
                    return;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    // After a remarshal the destroy request is sent again from scratch.
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated destroy.
            ServantObject so = _servant_preinvoke("destroy", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant destroys the definition; normal completion is reported only after it
                // returns.
                servant.destroy();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
            // Exit after the collocated destroy; the try has no return, so this prevents a second
            // destroy on the next pass.
            return;
          } // while
      }
    finally
      {
      }
  }

  /**
   * Lookup all contained interface definitions that have the given name.
   * 
   * @param a_search_name A name to search.
   * @param a_max_count A maximum allowed number of returned records.
   * @param a_kind A kind of interface or Definition Kind All.
   * @param an_include_inherited If <i>true</i>, continue search, following the
   * IDL inheritance chain.
   * @return A list of the interface. definitions that have the given name.
   */
  public Contained[] lookup_name(String a_search_name, int a_max_count,
                                 DefinitionKind a_kind,
                                 boolean an_include_inherited)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // lookup_name arguments go out as name, count, kind, inherited flag.
                    out = _request("lookup_name", true);
                    out.write_string(a_search_name);
                    // The count is a 32-bit CORBA long written before the kind, the reverse of
                    // describe_contents, where the kind comes first.
                    out.write_long(a_max_count);
                    org.omg.CORBA.DefinitionKindHelper.write(out, a_kind);
                    // The inherited flag is the last argument.
                    out.write_boolean(an_include_inherited);
                    in = _invoke(out);
                    // The matches come back as a sequence of Contained references; this method
                    // does not trim the result to a_max_count.
                    Contained[] result =
                      org.omg.CORBA.ContainedSeqHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from lookup_name is rethrown only as a RuntimeException
                    // naming its repository id.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            ServantObject so =
              _servant_preinvoke("lookup_name", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The local call passes the four arguments in the order of the Java signature.
                Contained[] result =
                  servant.lookup_name(a_search_name, a_max_count, a_kind,
                                      an_include_inherited);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Returns a type of this local interface.
   * 
   * @return A type of this local interface.
   */
  public TypeCode type()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // The type attribute getter, _get_type, takes no arguments.
                    out = _request("_get_type", true);
                    in = _invoke(out);
                    // The result is a TypeCode read directly with read_TypeCode rather than
                    // through a helper class.
                    TypeCode result = in.read_TypeCode();
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from _get_type becomes a RuntimeException carrying its id.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under _get_type.
            ServantObject so = _servant_preinvoke("_get_type", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant's TypeCode is returned as it is.
                TypeCode result = servant.type();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Sets an identifier.
   * 
   * @param a_repository_id An identifier to set.
   */
  public void id(String a_repository_id)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // Setter for the id attribute, sent as _set_id with the new repository id.
                    out = _request("_set_id", true);
                    out.write_string(a_repository_id);
                    in = _invoke(out);
                    // The method returns without reading any value from the reply.
                    return;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    // A retry rewrites the same id string into a new request.
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated _set_id.
            ServantObject so = _servant_preinvoke("_set_id", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // Calls the servant's id(String) overload.
                servant.id(a_repository_id);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
            // Exit after the collocated set; without it the id would be set again on every pass.
            return;
          } // while
      }
    finally
      {
      }
  }

  /**
   * Get contents of this container.
   * 
   * @param a_dkind A kind of contents to get.
   * @param an_include_inherited If <i>true</i>, continue search, following the
   * IDL inheritance chain.
   * @return An array of the found contents.
   */
  public Contained[] contents(DefinitionKind a_dkind,
                              boolean an_include_inherited)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // contents writes the definition kind, then the inherited flag.
                    out = _request("contents", true);
                    org.omg.CORBA.DefinitionKindHelper.write(out, a_dkind);
                    // No count limit is sent for contents, unlike describe_contents and
                    // lookup_name.
                    out.write_boolean(an_include_inherited);
                    in = _invoke(out);
                    // The result is a sequence of Contained references, read with the same helper
                    // as in lookup_name.
                    Contained[] result =
                      org.omg.CORBA.ContainedSeqHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // User exceptions from contents become this RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under contents.
            ServantObject so = _servant_preinvoke("contents", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The local call passes the kind and the flag unchanged.
                Contained[] result =
                  servant.contents(a_dkind, an_include_inherited);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates a local interface.
   * 
   * @param a_repository_id An identifier of a local interface.
   * @param a_defined_name A name.
   * @param a_version_name A version of a local interface.
   * @param a_base_interfaces An array of references to base interface
   * declarations.
   * @return A newly created interface definition.
   */
  public LocalInterfaceDef create_local_interface(String a_repository_id,
                                                  String a_defined_name,
                                                  String a_version_name,
                                                  InterfaceDef[] a_base_interfaces)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_local_interface writes three strings and the list of base interfaces.
                    out = _request("create_local_interface", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    // The bases are InterfaceDef references written by InterfaceDefSeqHelper, the
                    // same layout create_interface sends.
                    org.omg.CORBA.InterfaceDefSeqHelper.write(out,
                                                              a_base_interfaces);
                    in = _invoke(out);
                    // The result is read by LocalInterfaceDefHelper into a LocalInterfaceDef, the
                    // point where this method differs from create_interface.
                    LocalInterfaceDef result =
                      LocalInterfaceDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from create_local_interface is reported by id in a
                    // RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under create_local_interface.
            ServantObject so =
              _servant_preinvoke("create_local_interface", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant receives the caller's base interface array directly.
                LocalInterfaceDef result =
                  servant.create_local_interface(a_repository_id, a_defined_name,
                                            a_version_name, a_base_interfaces);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Returns a declaration kind.
   * 
   * @return A declaration kind.
   */
  public DefinitionKind def_kind()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // def_kind is a read-only attribute fetched as _get_def_kind.
                    out = _request("_get_def_kind", true);
                    in = _invoke(out);
                    // The kind enum is unmarshalled by DefinitionKindHelper, the same helper whose
                    // write the search operations use.
                    DefinitionKind result =
                      org.omg.CORBA.DefinitionKindHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from _get_def_kind ends as a RuntimeException naming it.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under _get_def_kind.
            ServantObject so =
              _servant_preinvoke("_get_def_kind", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant's def_kind() value is returned directly.
                DefinitionKind result = servant.def_kind();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Returns an array of base interfaces, from which this one inherits.
   * 
   * @return An array of the base interface declarations.
   */
  public InterfaceDef[] base_interfaces()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // Getter for the base_interfaces attribute, sent as _get_base_interfaces.
                    out = _request("_get_base_interfaces", true);
                    in = _invoke(out);
                    // The bases come back as an InterfaceDef sequence; an empty sequence gives a
                    // zero-length array.
                    InterfaceDef[] result =
                      org.omg.CORBA.InterfaceDefSeqHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // User exceptions from this getter become a RuntimeException carrying their
                    // id.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under the getter's wire name.
            ServantObject so =
              _servant_preinvoke("_get_base_interfaces", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // Calls the servant's no-argument base_interfaces(), the getter overload.
                InterfaceDef[] result = servant.base_interfaces();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Sets an array of base interfaces, from which this one inherits.
   * 
   * @param a_base_interfaces An array of the base interfaces.
   */
  public void base_interfaces(InterfaceDef[] a_base_interfaces)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // The setter _set_base_interfaces sends the whole new list as its single
                    // argument.
                    out = _request("_set_base_interfaces", true);
                    // The array goes out through InterfaceDefSeqHelper, the same layout the getter
                    // reads back.
                    org.omg.CORBA.InterfaceDefSeqHelper.write(out,
                                                              a_base_interfaces);
                    in = _invoke(out);
                    // Setter: nothing is read from the reply.
                    return;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    // After a remarshal the array is written again from its current contents.
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under _set_base_interfaces.
            ServantObject so =
              _servant_preinvoke("_set_base_interfaces", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant receives the caller's array object itself.
                servant.base_interfaces(a_base_interfaces);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
            // Ends the loop after the collocated setter, which has no return inside its try.
            return;
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates a ValueBox.
   * 
   * @param a_repository_id An identifier of the ValueBox.
   * @param a_defined_name A name of the ValueBox.
   * @param a_version_name A version of the ValueBox.
   * @param origal_type An original type of the ValueBox.
   * @return A reference to a created ValueBox object.
   */
  public ValueBoxDef create_value_box(String a_repository_id,
                                      String a_defined_name,
                                      String a_version_name, IDLType origal_type)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_value_box writes three strings and the boxed type.
                    out = _request("create_value_box", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    // The boxed type goes out as an IDLType reference through IDLTypeHelper.
                    org.omg.CORBA.IDLTypeHelper.write(out, origal_type);
                    in = _invoke(out);
                    // The new box definition is read by ValueBoxDefHelper, found in this package
                    // without qualification.
                    ValueBoxDef result =
                      ValueBoxDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from create_value_box becomes this RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under create_value_box.
            ServantObject so =
              _servant_preinvoke("create_value_box", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The four arguments go to the servant in declaration order.
                ValueBoxDef result =
                  servant.create_value_box(a_repository_id, a_defined_name,
                                           a_version_name, origal_type);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Describe this interface.
   * 
   * @return A full description of this interface.
   */
  public FullInterfaceDescription describe_interface()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // describe_interface writes no arguments.
                    out = _request("describe_interface", true);
                    in = _invoke(out);
                    // The reply is a FullInterfaceDescription from InterfaceDefPackage, the
                    // non-extended counterpart of what describe_ext_interface reads.
                    FullInterfaceDescription result =
                      FullInterfaceDescriptionHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from describe_interface is reported by repository id.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under describe_interface.
            ServantObject so =
              _servant_preinvoke("describe_interface", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant's full description is returned as it is.
                FullInterfaceDescription result =
                  servant.describe_interface();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates an attribute.
   * 
   * @param a_repository_id An identifier of an attribute.
   * @param a_defined_name A name of an attribute.
   * @param a_version_name A version of an attribute.
   * @param a_type A type of an attribute.
   * @param a_mode An mode of an attribute.
   * @return A reference to a created attribute definition.
   */
  public AttributeDef create_attribute(String a_repository_id,
                                       String a_defined_name,
                                       String a_version_name, IDLType a_type,
                                       AttributeMode a_mode)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_attribute writes three strings, the attribute's type and its mode.
                    out = _request("create_attribute", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    org.omg.CORBA.IDLTypeHelper.write(out, a_type);
                    // The mode enum follows the type through AttributeModeHelper; this layout is
                    // also the start of the create_ext_attribute request.
                    org.omg.CORBA.AttributeModeHelper.write(out, a_mode);
                    in = _invoke(out);
                    // The reply is an AttributeDef reference.
                    org.omg.CORBA.AttributeDef result =
                      org.omg.CORBA.AttributeDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // User exceptions from create_attribute become this RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under create_attribute.
            ServantObject so =
              _servant_preinvoke("create_attribute", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The five arguments go to the servant unchanged.
                org.omg.CORBA.AttributeDef result =
                  servant.create_attribute(a_repository_id, a_defined_name,
                                           a_version_name, a_type, a_mode);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates a union.
   * 
   * @param a_repository_id An identifier of a union.
   * @param a_defined_name A name of a union.
   * @param a_version_name A version of a union.
   * @param a_discriminator_type Union discriminant type.
   * @param a_members List of union members.
   * @return A reference to a created union.
   */
  public UnionDef create_union(String a_repository_id, String a_defined_name,
                               String a_version_name,
                               IDLType a_discriminator_type,
                               UnionMember[] a_members)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_union writes three strings, the discriminator type and the members.
                    out = _request("create_union", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    // The discriminator type, an IDLType reference, is written before the member
                    // list.
                    org.omg.CORBA.IDLTypeHelper.write(out,
                                                      a_discriminator_type);
                    // Members go out through UnionMemberSeqHelper as a counted sequence.
                    org.omg.CORBA.UnionMemberSeqHelper.write(out, a_members);
                    in = _invoke(out);
                    // The new union comes back as a UnionDef.
                    UnionDef result =
                      org.omg.CORBA.UnionDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from create_union is reported by id in a RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under create_union.
            ServantObject so =
              _servant_preinvoke("create_union", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant receives the discriminator reference and the caller's member array.
                org.omg.CORBA.UnionDef result =
                  servant.create_union(a_repository_id, a_defined_name,
                                       a_version_name, a_discriminator_type,
                                       a_members);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates an exception.
   * 
   * @param a_repository_id An identifier of an exception.
   * @param a_defined_name A name of an exception.
   * @param a_version_name A version of an exception.
   * @param a_member_array A set of structures that represents the exception
   * members.
   * @return A reference to a created exception definition.
   */
  public ExceptionDef create_exception(String a_repository_id,
                                       String a_defined_name,
                                       String a_version_name,
                                       StructMember[] a_member_array)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_exception writes three strings followed by the members.
                    out = _request("create_exception", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    // Exception members share StructMemberSeqHelper with create_struct, so the two
                    // requests have identical layouts and differ only in operation name and result
                    // type.
                    org.omg.CORBA.StructMemberSeqHelper.write(out,
                                                              a_member_array);
                    in = _invoke(out);
                    // The result is an ExceptionDef, read by ExceptionDefHelper.
                    ExceptionDef result =
                      org.omg.CORBA.ExceptionDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // User exceptions from create_exception become this RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under create_exception.
            ServantObject so =
              _servant_preinvoke("create_exception", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The member array reaches the servant as the caller's own object.
                org.omg.CORBA.ExceptionDef result =
                  servant.create_exception(a_repository_id, a_defined_name,
                                           a_version_name, a_member_array);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Returns a name of the local interface.
   * 
   * @return A name of this local interface.
   */
  public String name()
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // The name getter is sent as _get_name.
                    out = _request("_get_name", true);
                    in = _invoke(out);
                    // The name comes back as a single string.
                    String result = in.read_string();
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from _get_name is reported by its repository id.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under the getter's wire name.
            ServantObject so =
              _servant_preinvoke("_get_name", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // Calls the servant's no-argument name(), not the setter name(String) above.
                String result = servant.name();
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates an interface definition of the local interface.
   * 
   * @param a_repository_id An identifier of a local interface.
   * @param a_defined_name A name.
   * @param a_version_name A version of a local interface.
   * @param a_base_interfaces An array of references to base interface
   * declarations.
   * @return A newly created interface definition.
   */
  public InterfaceDef create_interface(String a_repository_id,
                                       String a_defined_name,
                                       String a_version_name,
                                       InterfaceDef[] a_base_interfaces)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_interface uses the same request layout as create_local_interface.
                    out = _request("create_interface", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    // The base list is written by InterfaceDefSeqHelper as a counted sequence of
                    // references.
                    org.omg.CORBA.InterfaceDefSeqHelper.write(out,
                                                              a_base_interfaces);
                    in = _invoke(out);
                    // Here the reply is read as a plain InterfaceDef.
                    InterfaceDef result =
                      org.omg.CORBA.InterfaceDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // User exceptions from create_interface become this RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under create_interface.
            ServantObject so =
              _servant_preinvoke("create_interface", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The servant receives the four arguments in declaration order.
                InterfaceDef result =
                  servant.create_interface(a_repository_id, a_defined_name,
                                            a_version_name, a_base_interfaces);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }

  /**
   * Creates an extended attribute.
   * 
   * @param a_repository_id An identifier of an attribute.
   * @param a_defined_name A name of an attribute.
   * @param a_version_name A version of an attribute.
   * @param a_type A type of an attribute.
   * @param a_mode An mode of an attribute.
   * @param a_get_exceptions An array with exception definitions,
   * raising when reading the attribute.
   * @param a_set_exceptions An array with exception definitions,
   * raising when writing the attribute.
   * @return A reference to a created attribute definition.
   */
  public ExtAttributeDef create_ext_attribute(String a_repository_id,
		  String a_defined_name,
		  String a_version_name,
		  IDLType a_type,
		  AttributeMode a_mode,
          ExceptionDef[] a_get_exceptions,
          ExceptionDef[] a_set_exceptions)
	{
	    org.omg.CORBA.portable.InputStream in = null;
	    try {
	        while (true) {
	            if (!_is_local()) {
	                OutputStream out = null;
	                try {
	                    // create_ext_attribute extends the create_attribute layout with two
	                    // exception sequences.
	                    out = _request("create_ext_attribute", true);
	                    out.write_string(a_repository_id);
	                    out.write_string(a_defined_name);
	                    out.write_string(a_version_name);
	                    org.omg.CORBA.IDLTypeHelper.write(out, a_type);
	                    org.omg.CORBA.AttributeModeHelper.write(out, a_mode);
	            		// The exceptions raised when reading the attribute are written first.
	            		org.omg.CORBA.ExceptionDefSeqHelper.write(out, a_get_exceptions);
	            		// The exceptions raised when writing it follow; both use
	            		// ExceptionDefSeqHelper, so swapping the two arrays would not be detected
	            		// by the receiver.
	            		org.omg.CORBA.ExceptionDefSeqHelper.write(out, a_set_exceptions);
	                    in = _invoke(out);
	                    // The result is read by ExtAttributeDefHelper into an ExtAttributeDef.
	                    ExtAttributeDef result =
	                        ExtAttributeDefHelper.read(in);
	                    return result;
	                }
	                catch (ApplicationException ex) {
	                    // A user exception from create_ext_attribute is reported by repository id,
	                    // as in the other methods.
	                    String id = ex.getId();
	                    try {
	                        ex.getInputStream().close();
	                    }
	                    catch (IOException ioex) {
	                        throw new RuntimeException("Unexpected exception " + ioex.toString());
	                    }
	                    throw new RuntimeException("Unexpected exception " + id);
	                }
	                catch (RemarshalException rex) {
	                    // The retry rebuilds the request, including both exception sequences.
	                    continue;
	                }
	                finally {
	                    if (out != null) {
	                        try {
	                            out.close();
	                        }
	                        catch (IOException ioex) {
	                            throw new RuntimeException("Unexpected exception " + ioex.toString());
	                        }
	                    }
	                    _releaseReply(in);
	                }
	            }
	            // Collocated lookup under create_ext_attribute.
	            ServantObject so = _servant_preinvoke("create_ext_attribute", _opsClass);
	            if (so == null) {
	                continue;
	            }
	            ExtLocalInterfaceDefOperations servant = (ExtLocalInterfaceDefOperations) so.servant;
	            try {
	                // Seven arguments are forwarded in declaration order, with both arrays shared
	                // with the servant.
	                ExtAttributeDef result = servant.create_ext_attribute(a_repository_id, a_defined_name, a_version_name,
	                        a_type, a_mode, a_get_exceptions, a_set_exceptions);
	                if (so instanceof ServantObjectExt) {
	                    ((ServantObjectExt) so).normalCompletion();
	                }
	                return result;
	            }
	            catch (RuntimeException ex) {
	                if (so instanceof ServantObjectExt) {
	                    ((ServantObjectExt) so).exceptionalCompletion(ex);
	                }
	                throw ex;
	            }
	            catch (Error ex) {
	                if (so instanceof ServantObjectExt) {
	                    ((ServantObjectExt) so).exceptionalCompletion(ex);
	                }
	                throw ex;
	            }
	            finally {
	                // Postinvoke sits in the finally here too, so it runs whether the servant
	                // returned or threw.
	                _servant_postinvoke(so);
	            }
	        }
	    }
	    finally {
	    }
	}

  /**
   * Creates a native.
   * 
   * @param a_repository_id An identifier of a native.
   * @param a_defined_name A name of a native.
   * @param a_version_name A version of a native.
   * @return A reference to a created native.
   */
  public NativeDef create_native(String a_repository_id,
                                 String a_defined_name,
                                 String a_version_name)
  {
    org.omg.CORBA.portable.InputStream in = null;
    try
      {
        while (true)
          {
            if (!_is_local())
              {
                OutputStream out = null;
                try
                  {
                    // create_native sends only the three naming strings, the same request body as
                    // create_module.
                    out = _request("create_native", true);
                    out.write_string(a_repository_id);
                    out.write_string(a_defined_name);
                    out.write_string(a_version_name);
                    in = _invoke(out);
                    // The reply is a NativeDef reference.
                    NativeDef result =
                      org.omg.CORBA.NativeDefHelper.read(in);
                    return result;
                  }
                catch (ApplicationException ex)
                  {
                    String id = ex.getId();
                    try
                      {
                        ex.getInputStream().close();
                      }
                    catch (IOException ioex)
                      {
                        throw new RuntimeException("Unexpected exception "
                                                   + ioex.toString());
                      }
                    // A user exception from create_native becomes this RuntimeException.
                    throw new RuntimeException("Unexpected exception " + id);
                  }
                catch (RemarshalException rex)
                  {
                    continue;
                  }
                finally
                  {
                    if (out != null)
                      {
                        try
                          {
                            out.close();
                          }
                        catch (IOException ioex)
                          {
                            throw new RuntimeException("Unexpected exception "
                                                       + ioex.toString());
                          }
                      }
                    _releaseReply(in);
                  }
              } // if
            // Collocated lookup under create_native.
            ServantObject so =
              _servant_preinvoke("create_native", _opsClass);
            if (so == null)
              {
                continue;
              }
            ExtLocalInterfaceDefOperations servant =
              (ExtLocalInterfaceDefOperations) so.servant;
            try
              {
                // The three strings go to the servant unchanged.
                org.omg.CORBA.NativeDef result =
                  servant.create_native(a_repository_id, a_defined_name,
                                        a_version_name);
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).normalCompletion();
                return result;
              }
            catch (RuntimeException ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            catch (Error ex)
              {
                if (so instanceof ServantObjectExt)
                  ((ServantObjectExt) so).exceptionalCompletion(ex);
                throw ex;
              }
            finally
              {
                _servant_postinvoke(so);
              }
          } // while
      }
    finally
      {
      }
  }
}
