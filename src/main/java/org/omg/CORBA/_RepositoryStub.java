/*
 * Client-side proxy for the repository interface: each operation is sent either to a remote object
 * through the ORB or straight to a servant in the same process. Every operation runs the same
 * loop. When _is_local() is false, it opens a request under the operation's name, writes the
 * arguments in a fixed order, invokes it and decodes the reply with a type helper. Otherwise it
 * asks _servant_preinvoke for a servant, calls it, reports the outcome to a ServantObjectExt if
 * there is one, and then calls _servant_postinvoke. A RemarshalException on the remote path, or a
 * null ServantObject on the local path, restarts the loop, so one call can be attempted several
 * times with the same argument values. Streams are released in finally blocks, and a user
 * exception in a reply becomes a RuntimeException that names its repository id.
 */
package org.omg.CORBA;

import java.io.IOException;

import org.omg.CORBA.ContainerPackage.Description;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/**
 * Stub class for {@link Repository}.
 * 
 * Encodes and sends the requests, or calls the local servant directly.
 *
 */
public class _RepositoryStub
  extends ObjectImpl
  implements Repository
{
  /**
   * Stream version id for Java serialization; changing it makes instances written under the old
   * value fail to deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 1;

  /**
   * Passed to every _servant_preinvoke call as the expected servant type. Each local branch then
   * casts the returned servant to this same interface, so the two must stay in agreement.
   */
  public static final Class _opsClass = RepositoryOperations.class;

  /**
   * The ids of the supported interfaces (Repository, Container and IRObject).
   */
  private String[] ids = new String[]{
    "IDL:omg.org/CORBA/Repository:1.0",
    "IDL:omg.org/CORBA/Container:1.0",
    "IDL:omg.org/CORBA/IRObject:1.0"
  };

  /**
   * Get the list of supported interfaces.
   */
  @Override
  public String[] _ids()
  {
    // Returns the field itself, not a copy, so a caller that writes into the array changes what
    // every later _ids() call on this stub reports. Index 0 holds the Repository id, followed by
    // the Container and IRObject ids.
    return ids;
  }

  /**
   * Sends create_struct with three strings and a StructMember sequence and returns the StructDef
   * from the reply or from the local servant. Each pass of the loop chooses the remote or the
   * colocated route afresh.
   */
  @Override
  public StructDef create_struct(String a0, String a1, String a2, StructMember[] a3)
  {
    // The loop exists only for retries: each pass returns, throws, or hits continue. Example: a
    // first remote attempt raises RemarshalException, the finally block closes the request and
    // releases a still-null reply, and the second pass builds a fresh request from the same a0..a3
    // and returns its decoded StructDef.
    while (true)
      {
        // Evaluated again on every pass, so a retry can switch between the remote and the
        // colocated branch if the delegate's answer changes between passes.
        if (!_is_local())
          {
            // Both streams start as null so the finally block can tell whether a request was ever
            // opened; __is stays null if _request or _invoke throws.
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                // The true flag marks the call as expecting a response, which is what lets _invoke
                // below hand back a reply stream to decode.
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_struct", true);
                // Arguments go on the wire by position only, with no names attached. The receiver
                // reads a0, a1, a2 and then the member sequence in exactly this order, so
                // reordering these writes garbles the request without any compile error.
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                // The sequence is written as a count followed by each StructMember in index order,
                // through the generated helper rather than a stream primitive.
                org.omg.CORBA.StructMemberSeqHelper.write(__os,
                  a3
                );
                // Sends the request and returns the reply stream. A CORBA system exception is a
                // RuntimeException, so it leaves the method directly after the finally block has
                // closed __os.
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                StructDef __result;
                // The reply body holds only the result, since no other values are read from it, so
                // one helper read consumes it.
                __result =
                  org.omg.CORBA.StructDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                // An ApplicationException means the reply carried a user exception. No user
                // exception is handled in this method, so whatever id arrives is reported through
                // a RuntimeException whose message names that id.
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                // The throw sits inside a try so that the finally below still closes the
                // exception's reply stream before the RuntimeException propagates.
                try
                  {
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        // If closing fails, the wrapped IOException is thrown from the finally and
                        // replaces the RuntimeException carrying the id, so the caller sees the
                        // close failure instead.
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // Before the loop restarts, the outer finally runs, so the old request stream is
                // closed and the reply released before a new request is built.
                continue;
              }
            finally
              {
                // __os is null only when _request itself failed; otherwise the request stream is
                // closed on every exit, including return, continue and thrown exceptions.
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                // Hands the reply stream back to the ORB on every exit from the remote branch. It
                // is called even when __is is still null because no reply arrived.
                _releaseReply(__is);
              }
          }
        else
          {
            // The operation name and _opsClass let the delegate find a colocated servant of the
            // right type. The ServantObject returned is paired with the _servant_postinvoke in the
            // finally below.
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_struct", _opsClass);
            // A null ServantObject means no local dispatch for this pass. The loop restarts and
            // asks _is_local() again, and no postinvoke call is made because the try was never
            // entered.
            if (so == null)
              continue;
            // The cast relies on _servant_preinvoke having been given RepositoryOperations as the
            // expected servant type.
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives the caller's own a3 array object, because this branch does
                // no marshalling, so any change the servant makes to it is visible to the caller.
                StructDef ret = servant.create_struct(a0, a1, a2, a3);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    // Only a ServantObjectExt receives completion notices; a plain ServantObject
                    // gets just the postinvoke call. Because this call is inside the try, a
                    // RuntimeException it throws is also passed to exceptionalCompletion by the
                    // catch below.
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                // Servant failures are reported and rethrown unchanged, so colocated callers see
                // the servant's own exception type. On the remote path, by contrast, a user
                // exception becomes a RuntimeException.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                // Errors get the same report-and-rethrow treatment. This method declares no
                // checked exceptions, so these two catches cover every throwable the servant call
                // can raise.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Runs after the completion notice on every outcome and closes the pairing begun
                // by _servant_preinvoke.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends three strings, an IDLType reference and an Any value, and returns the ConstantDef that
   * was produced. Remote and colocated calls share one retry loop.
   */
  @Override
  public ConstantDef create_constant(String a0, String a1, String a2, IDLType a3,
    Any a4)
  {
    // Each pass ends in a return, a throw, or a restart after RemarshalException or a null
    // ServantObject.
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                // Opens a response-expected request named create_constant; the name must match the
                // operation the receiving side dispatches on.
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_constant", true);
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                // The IDLType goes out as an object reference through its helper, not as a copy of
                // the type's contents.
                org.omg.CORBA.IDLTypeHelper.write(__os, a3);
                // write_any sends a4's TypeCode followed by its value, so the receiver can decode
                // the constant without knowing its type in advance.
                __os.write_any(a4);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                ConstantDef __result;
                // One helper read consumes the whole reply, which holds just the ConstantDef
                // reference.
                __result =
                  org.omg.CORBA.ConstantDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                // The user exception's id survives only as text in the RuntimeException message;
                // the rest of its stream is closed unread.
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // continue passes through the finally first, so every retry starts with the
                // previous request closed and its reply released.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                // Called on each exit from the remote branch, whether __is holds a reply or is
                // still null.
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_constant", _opsClass);
            // With no ServantObject the loop goes round again without a postinvoke call, since the
            // try whose finally makes that call is never reached.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The Any a4 and the IDLType a3 reach the servant as the same objects the caller
                // passed.
                ConstantDef ret = servant.create_constant(a0, a1, a2, a3, a4);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    // The success notice is sent before the return value leaves and before
                    // _servant_postinvoke runs in the finally.
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                // Rethrown as it is after the notice, so colocated callers see the servant's
                // exception type.
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Balances _servant_preinvoke on every outcome, including both rethrows above.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Requests a FixedDef for two short values and returns the result. On the wire the first travels
   * as an unsigned short and the second as a signed short.
   */
  @Override
  public FixedDef create_fixed(short a0, short a1)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_fixed", true);
                // a0 is sent with write_ushort, so its 16 bits travel unchanged and the receiver
                // reads them as unsigned: a Java value of -1 arrives as 65535. a1 uses the signed
                // write on the next line, so -1 stays -1.
                __os.write_ushort(a0);
                __os.write_short(a1);
                // The two shorts form the whole request body, in the same order as the servant
                // call in the local branch.
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                FixedDef __result;
                __result =
                  org.omg.CORBA.FixedDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                // Any user exception id in the reply is folded into a RuntimeException rather than
                // a typed exception.
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // Both arguments are primitives, so the resend after RemarshalException marshals
                // exactly the same values.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            // Local dispatch uses the same operation name as the remote request.
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_fixed", _opsClass);
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // Nothing converts a0 between signed and unsigned here, so the servant gets the
                // same 16 bits that the remote path would put on the wire.
                FixedDef ret = servant.create_fixed(a0, a1);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Always paired with the preinvoke above, on success and on every rethrow.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Reads the def_kind attribute. It travels as an operation whose name carries the _get_ prefix
   * and has no arguments.
   */
  @Override
  public DefinitionKind def_kind()
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                // The attribute getter's wire name is _get_def_kind. The request body stays empty,
                // so the request is invoked at once.
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("_get_def_kind", true);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                DefinitionKind __result;
                // DefinitionKindHelper decodes the enum value that forms the whole reply body.
                __result =
                  org.omg.CORBA.DefinitionKindHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // An attribute read has no user exceptions to map, so any id here ends as a
                    // RuntimeException.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry resends the same empty request; there is nothing to marshal again.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            // The colocated branch passes the prefixed name _get_def_kind, not def_kind, to
            // _servant_preinvoke, so it matches the remote operation name.
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("_get_def_kind", _opsClass);
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // Only the wire name and the preinvoke name carry the _get_ prefix; the servant's
                // Java accessor is def_kind().
                DefinitionKind ret = servant.def_kind();
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Balances the preinvoke for the attribute read on every outcome.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Looks up a Contained by a single string argument and returns the reference decoded from the
   * reply or produced by the local servant.
   */
  @Override
  public Contained lookup_id(String a0)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                // Request named lookup_id; the single string below is its entire body.
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("lookup_id", true);
                __os.write_string(a0);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                Contained __result;
                // ContainedHelper turns the object reference in the reply into a Contained.
                __result =
                  org.omg.CORBA.ContainedHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Any user exception id from the lookup is surfaced only as a RuntimeException
                    // message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // After RemarshalException the same string a0 is written again into a new request.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                // Releases the reply for each attempt, including attempts that ended before a
                // reply arrived.
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("lookup_id", _opsClass);
            // A null result sends control back to the top of the loop, where _is_local() decides
            // the route again.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant gets a0 unchanged and its return value goes back to the caller as it
                // is.
                Contained ret = servant.lookup_id(a0);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Closes the local dispatch opened by _servant_preinvoke for lookup_id.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends three strings and an IDLType reference for create_alias and returns the AliasDef the
   * repository yields.
   */
  @Override
  public AliasDef create_alias(String a0, String a1, String a2, IDLType a3)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_alias", true);
                // The three strings come first and the type reference last; the receiver reads
                // them by position in that order.
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                // The IDLType is written through its helper as an object reference.
                org.omg.CORBA.IDLTypeHelper.write(__os, a3);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                AliasDef __result;
                // AliasDefHelper decodes the reference that forms the reply body.
                __result =
                  org.omg.CORBA.AliasDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // User exception ids are reported by message only; no typed exception is
                    // produced.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // The retry rebuilds the request from a0..a3, which are still the caller's
                // original values.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_alias", _opsClass);
            // A null ServantObject restarts the loop with no postinvoke, because nothing was
            // dispatched.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant sees the same IDLType object a3 that the caller passed, not a
                // reference decoded from a stream.
                AliasDef ret = servant.create_alias(a0, a1, a2, a3);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Runs after either completion notice and ends the local dispatch.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends an unsigned long bound for create_wstring and returns the WstringDef from the reply or
   * from the servant.
   */
  @Override
  public WstringDef create_wstring(int a0)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_wstring", true);
                // The int is written as an IDL unsigned long, so its 32 bits go out unchanged. A
                // bound above Integer.MAX_VALUE can only be passed as a negative int: 4294967295
                // is passed as -1.
                __os.write_ulong(a0);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                WstringDef __result;
                // The reply holds only the WstringDef reference.
                __result =
                  org.omg.CORBA.WstringDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // The primitive bound is resent unchanged on each retry.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_wstring", _opsClass);
            // No servant for this pass: the loop restarts and checks _is_local() again.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives the same int bits without any unsigned conversion.
                WstringDef ret = servant.create_wstring(a0);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Ends the local dispatch on every outcome.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends three strings, an IDLType reference and a UnionMember sequence for create_union and
   * returns the UnionDef.
   */
  @Override
  public UnionDef create_union(String a0, String a1, String a2, IDLType a3,
    UnionMember[] a4)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_union", true);
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                // The IDLType goes before the member sequence, and the receiver reads the type
                // reference first.
                org.omg.CORBA.IDLTypeHelper.write(__os, a3);
                // The member array is written as a count followed by each UnionMember in index
                // order.
                org.omg.CORBA.UnionMemberSeqHelper.write(__os,
                  a4
                );
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                UnionDef __result;
                // UnionDefHelper decodes the single reference in the reply.
                __result =
                  org.omg.CORBA.UnionDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Any user exception from create_union ends here as a RuntimeException naming
                    // its id.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry marshals the caller's a4 array again, so its current contents at that
                // moment are what is sent.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_union", _opsClass);
            // Without a ServantObject there is nothing to release, so the loop simply restarts.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives the caller's a4 array itself, so any change it makes to its
                // elements is visible to the caller.
                UnionDef ret = servant.create_union(a0, a1, a2, a3, a4);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Paired with the preinvoke for create_union.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Contained lookup(String a0)
  {
    // Same retry loop as the other operations: remote when _is_local() is false, colocated
    // otherwise, restarting on RemarshalException or a null ServantObject.
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                // Request named lookup with one string argument.
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("lookup", true);
                __os.write_string(a0);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                Contained __result;
                // The result is one Contained reference read by its helper.
                __result =
                  org.omg.CORBA.ContainedHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Any user exception id from lookup becomes the message of a RuntimeException.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // The new attempt marshals a0 into a fresh request stream.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                // Releases each attempt's reply, including a null one when no reply arrived.
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("lookup", _opsClass);
            // No colocated dispatch for this pass, so the loop goes round again.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant's result is returned to the caller directly, without marshalling.
                Contained ret = servant.lookup(a0);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Closes the colocated dispatch for lookup.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends only three strings for create_native and returns the NativeDef the repository yields.
   */
  @Override
  public NativeDef create_native(String a0, String a1, String a2)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_native", true);
                // Three strings in a0, a1, a2 order are the whole request body.
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                NativeDef __result;
                // NativeDefHelper decodes the reply's single reference.
                __result =
                  org.omg.CORBA.NativeDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Reports a user exception only by its id inside the RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry writes the same three strings into a new request.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_native", _opsClass);
            // Restarts with no postinvoke because the dispatch never began.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant gets the three strings in the same order as on the wire.
                NativeDef ret = servant.create_native(a0, a1, a2);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Ends the colocated call started by _servant_preinvoke.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends the ten arguments of create_ext_value and returns the ExtValueDef produced. It differs
   * from create_value in the initializer type of a9 and the result type.
   */
  @Override
  public ExtValueDef create_ext_value(String a0, String a1, String a2,
    boolean a3, boolean a4, ValueDef a5, boolean a6, ValueDef[] a7,
    InterfaceDef[] a8, ExtInitializer[] a9)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_ext_value", true);
                // Ten values in fixed order: three strings, two booleans, one ValueDef reference,
                // one boolean, then three sequences. The receiver decodes them by position alone.
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                // a3 and a4 are adjacent booleans, so swapping these two writes would still encode
                // and decode without error but would hand the receiver each flag in the other's
                // place.
                __os.write_boolean(a3);
                __os.write_boolean(a4);
                // a5 is a single ValueDef reference written by ValueDefHelper, unlike a7, which is
                // written through the sequence helper.
                org.omg.CORBA.ValueDefHelper.write(__os, a5);
                __os.write_boolean(a6);
                // Each sequence helper writes a count, then the elements in index order.
                org.omg.CORBA.ValueDefSeqHelper.write(__os, a7);
                org.omg.CORBA.InterfaceDefSeqHelper.write(__os, a8);
                // a9 uses ExtInitializerSeqHelper; create_value writes its initializers with
                // InitializerSeqHelper instead.
                org.omg.CORBA.ExtInitializerSeqHelper.write(__os, a9);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                ExtValueDef __result;
                // ExtValueDefHelper reads the result reference, which has a different type from
                // create_value's ValueDef.
                __result =
                  org.omg.CORBA.ExtValueDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // A user exception from create_ext_value surfaces only as a RuntimeException
                    // naming its id.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // On retry all ten arguments are marshalled again from the caller's current
                // values.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_ext_value", _opsClass);
            // A null ServantObject restarts the loop without dispatching.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives all ten arguments in the same positions as the wire order,
                // with the arrays passed as the caller's own objects.
                ExtValueDef ret =
                  servant.create_ext_value(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Ends the colocated dispatch on every outcome.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends three strings and an IDLType reference for create_value_box and returns the ValueBoxDef.
   */
  @Override
  public ValueBoxDef create_value_box(String a0, String a1, String a2, IDLType a3)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_value_box", true);
                // The strings precede the type reference, and the receiver relies on that order.
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                // The IDLType is sent as an object reference through its helper.
                org.omg.CORBA.IDLTypeHelper.write(__os, a3);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                ValueBoxDef __result;
                // The reply body is the ValueBoxDef reference alone.
                __result =
                  org.omg.CORBA.ValueBoxDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Maps any user exception id to a RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // The finally closes this attempt's streams before the new request is made.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_value_box", _opsClass);
            // No servant this pass: go round and decide the route again.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant is called with the caller's own argument objects.
                ValueBoxDef ret = servant.create_value_box(a0, a1, a2, a3);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Paired with the preinvoke for create_value_box.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends an unsigned long bound for create_string and returns the StringDef.
   */
  @Override
  public StringDef create_string(int a0)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_string", true);
                // Written as an unsigned long: the 32 bits of a0 are sent as they are, so
                // 4294967295 must be passed as -1 and arrives as 4294967295.
                __os.write_ulong(a0);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                StringDef __result;
                // StringDefHelper decodes the one reference in the reply.
                __result =
                  org.omg.CORBA.StringDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // The same primitive bound is resent on retry.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_string", _opsClass);
            // Restarts the loop when no colocated servant is offered.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The int reaches the servant with the same bits, and no unsigned conversion
                // happens on this path.
                StringDef ret = servant.create_string(a0);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Ends the local dispatch for create_string.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends three strings and a sequence of AbstractInterfaceDef references and returns the
   * AbstractInterfaceDef that was created.
   */
  @Override
  public AbstractInterfaceDef create_abstract_interface(String a0, String a1,
    String a2, AbstractInterfaceDef[] a3)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_abstract_interface", true);
                // The strings come first, then the sequence, matching the order the receiver
                // reads.
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                // The array is written as a count followed by each AbstractInterfaceDef reference.
                org.omg.CORBA.AbstractInterfaceDefSeqHelper.write(__os,
                  a3
                );
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                AbstractInterfaceDef __result;
                // The result is decoded with the single-reference helper, not the sequence helper
                // used for a3.
                __result =
                  org.omg.CORBA.AbstractInterfaceDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Any user exception id becomes a RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry marshals the caller's array again from its current contents.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_abstract_interface", _opsClass);
            // No ServantObject: restart without a postinvoke.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives the caller's array object directly.
                AbstractInterfaceDef ret =
                  servant.create_abstract_interface(a0, a1, a2, a3);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Closes the colocated dispatch on every outcome.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends a search string, a signed count, a DefinitionKind and a flag for lookup_name and returns
   * an array of Contained references.
   */
  @Override
  public Contained[] lookup_name(String a0, int a1, DefinitionKind a2, boolean a3)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("lookup_name", true);
                // The order is string, signed long, enum, boolean; the receiver decodes them by
                // position.
                __os.write_string(a0);
                // a1 goes out as a signed IDL long, unlike the unsigned bounds of create_string,
                // so -1 is sent and read back as -1.
                __os.write_long(a1);
                // The enum is written through its helper before the boolean flag.
                org.omg.CORBA.DefinitionKindHelper.write(__os, a2);
                __os.write_boolean(a3);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                Contained __result[];
                // ContainedSeqHelper reads the count and then that many Contained references from
                // the reply.
                __result =
                  org.omg.CORBA.ContainedSeqHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // User exception ids from lookup_name end in a RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry sends the same four values in a new request.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("lookup_name", _opsClass);
            // The loop restarts when the delegate offers no local servant.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // On this path the array returned is whatever the servant built, handed back
                // without copying.
                Contained[] ret = servant.lookup_name(a0, a1, a2, a3);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Ends the colocated call for lookup_name.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends a DefinitionKind, a flag and a signed count for describe_contents and returns an array
   * of Description values.
   */
  @Override
  public Description[] describe_contents(DefinitionKind a0, boolean a1, int a2)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("describe_contents", true);
                // The enum comes first here, unlike lookup_name, where the string and the count
                // lead; each operation keeps its own order.
                org.omg.CORBA.DefinitionKindHelper.write(__os, a0);
                __os.write_boolean(a1);
                // a2 is written as a signed IDL long, so negative values keep their sign on the
                // wire.
                __os.write_long(a2);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                Description __result[];
                // The sequence helper from ContainerPackage matches the Description type imported
                // from that package.
                __result =
                  org.omg.CORBA.ContainerPackage.DescriptionSeqHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // A user exception id becomes the message of a RuntimeException.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry resends the enum, flag and count unchanged.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("describe_contents", _opsClass);
            // No local servant for this pass, so the loop runs again.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant's Description array is returned as it is, with no marshalling on
                // this path.
                Description[] ret =
                  servant.describe_contents(a0, a1, a2);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Paired with the preinvoke for describe_contents.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends three strings for create_module and returns the ModuleDef produced.
   */
  @Override
  public ModuleDef create_module(String a0, String a1, String a2)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_module", true);
                // The three strings make up the whole body, in argument order.
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                ModuleDef __result;
                // ModuleDefHelper decodes the single reference in the reply.
                __result =
                  org.omg.CORBA.ModuleDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Any user exception id is carried only in a RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // The same strings are written into a fresh request on retry.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_module", _opsClass);
            // A null ServantObject restarts the loop without dispatching.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives the three strings as the caller passed them.
                ModuleDef ret = servant.create_module(a0, a1, a2);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Ends the local dispatch on every outcome.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends the ten arguments of create_value and returns the ValueDef. The layout matches
   * create_ext_value except that a9 uses the plain initializer sequence.
   */
  @Override
  public ValueDef create_value(String a0, String a1, String a2, boolean a3,
    boolean a4, ValueDef a5, boolean a6, ValueDef[] a7, InterfaceDef[] a8,
    Initializer[] a9)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_value", true);
                // Three strings, two booleans, a ValueDef, a boolean, then three sequences: this
                // order must match the receiver's reads exactly.
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                __os.write_boolean(a3);
                __os.write_boolean(a4);
                // a5 is written with ValueDefHelper, the same helper that reads the result below.
                org.omg.CORBA.ValueDefHelper.write(__os, a5);
                __os.write_boolean(a6);
                org.omg.CORBA.ValueDefSeqHelper.write(__os, a7);
                org.omg.CORBA.InterfaceDefSeqHelper.write(__os, a8);
                // a9 is marshalled with InitializerSeqHelper, not with the Ext variant used by
                // create_ext_value.
                org.omg.CORBA.InitializerSeqHelper.write(__os, a9);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                ValueDef __result;
                // One ValueDef reference makes up the reply body.
                __result =
                  org.omg.CORBA.ValueDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // User exceptions from create_value surface only as RuntimeException messages.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // All ten arguments are marshalled again on retry.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_value", _opsClass);
            // The loop restarts when no local servant is available.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives the ten arguments in wire order, with the caller's own
                // arrays.
                ValueDef ret =
                  servant.create_value(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Balances the preinvoke for create_value.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends a DefinitionKind and a flag for contents and returns the Contained array from the reply
   * or from the servant.
   */
  @Override
  public Contained[] contents(DefinitionKind a0, boolean a1)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("contents", true);
                // The enum comes before the flag, matching the receiver's read order.
                org.omg.CORBA.DefinitionKindHelper.write(__os, a0);
                __os.write_boolean(a1);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                Contained __result[];
                // ContainedSeqHelper reads a count, then each Contained reference.
                __result =
                  org.omg.CORBA.ContainedSeqHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Any user exception id becomes a RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry resends the enum and the flag unchanged.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("contents", _opsClass);
            // No servant for this pass: the route is decided again.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant's array is handed back without copying.
                Contained[] ret = servant.contents(a0, a1);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Ends the local dispatch for contents.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends three strings and a String array of members for create_enum and returns the EnumDef.
   */
  @Override
  public EnumDef create_enum(String a0, String a1, String a2, String[] a3)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_enum", true);
                // The strings precede the member array on the wire.
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                // The String array goes out through EnumMemberSeqHelper as a count followed by
                // each string in index order.
                org.omg.CORBA.EnumMemberSeqHelper.write(__os,
                  a3
                );
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                EnumDef __result;
                // EnumDefHelper decodes the single reference in the reply.
                __result =
                  org.omg.CORBA.EnumDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Maps a user exception id to a RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // The member array is marshalled again from its current contents on retry.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_enum", _opsClass);
            // Restart without a postinvoke when no servant is offered.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives the caller's String array object itself.
                EnumDef ret = servant.create_enum(a0, a1, a2, a3);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Paired with the preinvoke for create_enum.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends three strings and an InterfaceDef array for create_interface and returns the
   * InterfaceDef.
   */
  @Override
  public InterfaceDef create_interface(String a0, String a1, String a2,
    InterfaceDef[] a3)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_interface", true);
                // The strings come first, then the sequence; the receiver reads by position.
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                // The array is written through InterfaceDefSeqHelper as a count followed by
                // references.
                org.omg.CORBA.InterfaceDefSeqHelper.write(__os, a3);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                InterfaceDef __result;
                // The result uses the single-reference helper of the same element type.
                __result =
                  org.omg.CORBA.InterfaceDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Any user exception id ends in a RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry writes all four arguments again.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_interface", _opsClass);
            // No colocated dispatch for this pass, so the loop repeats.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives the caller's InterfaceDef array directly.
                InterfaceDef ret =
                  servant.create_interface(a0, a1, a2, a3);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Ends the colocated call on every outcome.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends an unsigned bound and an element IDLType for create_sequence and returns the
   * SequenceDef.
   */
  @Override
  public SequenceDef create_sequence(int a0, IDLType a1)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_sequence", true);
                // The bound goes first as an unsigned long; a bound above Integer.MAX_VALUE has to
                // be passed as a negative int, for example -1 for 4294967295.
                __os.write_ulong(a0);
                // The element type follows as an object reference.
                org.omg.CORBA.IDLTypeHelper.write(__os, a1);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                SequenceDef __result;
                // SequenceDefHelper reads the single reference in the reply.
                __result =
                  org.omg.CORBA.SequenceDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // User exception ids are reported only through the RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // The same bound and type reference are resent on retry.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_sequence", _opsClass);
            // The loop restarts when no local servant is given.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant gets the raw int bound and the caller's IDLType object.
                SequenceDef ret = servant.create_sequence(a0, a1);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Ends the local dispatch for create_sequence.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends a PrimitiveKind for get_primitive and returns the PrimitiveDef that matches it.
   */
  @Override
  public PrimitiveDef get_primitive(PrimitiveKind a0)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("get_primitive", true);
                // The enum is the whole request body, written by its helper.
                org.omg.CORBA.PrimitiveKindHelper.write(__os, a0);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                PrimitiveDef __result;
                // PrimitiveDefHelper decodes the reply's single reference.
                __result =
                  org.omg.CORBA.PrimitiveDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // A user exception id becomes a RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry resends the same enum value.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("get_primitive", _opsClass);
            // No servant this pass: the loop goes round again.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives the same PrimitiveKind object the caller passed.
                PrimitiveDef ret = servant.get_primitive(a0);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Paired with the preinvoke for get_primitive.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends an unsigned length and an element IDLType for create_array and returns the ArrayDef.
   */
  @Override
  public ArrayDef create_array(int a0, IDLType a1)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_array", true);
                // The length is written as an unsigned long, so its bits are sent unchanged: -1
                // arrives as 4294967295.
                __os.write_ulong(a0);
                // The element type reference follows the length.
                org.omg.CORBA.IDLTypeHelper.write(__os, a1);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                ArrayDef __result;
                // ArrayDefHelper decodes the reference in the reply.
                __result =
                  org.omg.CORBA.ArrayDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Maps any user exception id to a RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // The same length and type reference are resent on retry.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_array", _opsClass);
            // Restart without dispatching when no ServantObject is returned.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant gets the raw int length and the caller's IDLType.
                ArrayDef ret = servant.create_array(a0, a1);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Ends the local dispatch on every outcome.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends three strings and an InterfaceDef array for create_local_interface and returns a
   * LocalInterfaceDef, although the argument array holds plain InterfaceDef references.
   */
  @Override
  public LocalInterfaceDef create_local_interface(String a0, String a1, String a2,
    InterfaceDef[] a3)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_local_interface", true);
                // The strings are written before the sequence, matching the receiver's order.
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                // The argument array uses the InterfaceDef sequence helper, not a local-interface
                // one.
                org.omg.CORBA.InterfaceDefSeqHelper.write(__os, a3);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                LocalInterfaceDef __result;
                // The result is decoded as a LocalInterfaceDef by its own helper.
                __result =
                  org.omg.CORBA.LocalInterfaceDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // User exception ids surface only in the RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry marshals all four arguments again.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_local_interface", _opsClass);
            // The loop restarts when no colocated servant is available.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives the caller's InterfaceDef array object.
                LocalInterfaceDef ret =
                  servant.create_local_interface(a0, a1, a2, a3);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Paired with the preinvoke for create_local_interface.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends three strings and a StructMember sequence, the same layout as create_struct, but returns
   * an ExceptionDef.
   */
  @Override
  public ExceptionDef create_exception(String a0, String a1, String a2,
    StructMember[] a3)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("create_exception", true);
                // Argument order is identical to create_struct; only the operation name sent with
                // the request differs.
                __os.write_string(a0);
                __os.write_string(a1);
                __os.write_string(a2);
                // The member array is written as a count followed by each StructMember.
                org.omg.CORBA.StructMemberSeqHelper.write(__os,
                  a3
                );
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                ExceptionDef __result;
                // ExceptionDefHelper decodes the single reference in the reply.
                __result =
                  org.omg.CORBA.ExceptionDefHelper.read(__is);
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Any user exception id ends in a RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry marshals the member array again from its current contents.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("create_exception", _opsClass);
            // No servant for this pass: restart without a postinvoke.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives the caller's StructMember array itself.
                ExceptionDef ret =
                  servant.create_exception(a0, a1, a2, a3);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Ends the local dispatch for create_exception.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends destroy with no arguments and returns nothing. The request still asks for a reply, so
   * the call completes only after _invoke returns.
   */
  @Override
  public void destroy()
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                // The request body stays empty; true still marks it as expecting a response.
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("destroy", true);
                // Nothing is read from the reply. It is kept in __is only so that the finally
                // block can release it.
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                // Returning from inside the try still runs the finally, which closes the request
                // and releases the reply.
                return;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Even with no result, a reply carrying a user exception is turned into a
                    // RuntimeException naming its id.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry sends another empty destroy request.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("destroy", _opsClass);
            // Restart when the delegate offers no local servant.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // Nothing is returned, so only the completion notice and the postinvoke follow the
                // call.
                servant.destroy();
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Ends the colocated destroy call on every outcome.
                _servant_postinvoke(so);
              }
          }
      }
  }

  /**
   * Sends a TypeCode for get_canonical_typecode and returns the TypeCode from the reply or from
   * the servant.
   */
  @Override
  public TypeCode get_canonical_typecode(TypeCode a0)
  {
    while (true)
      {
        if (!_is_local())
          {
            InputStream __is = null;
            OutputStream __os = null;
            try
              {
                __os =
                  (org.omg.CORBA.portable.OutputStream) _request("get_canonical_typecode", true);
                // The TypeCode is written by the stream itself, not through a generated helper as
                // in the other operations.
                __os.write_TypeCode(a0);
                __is =
                  (org.omg.CORBA.portable.InputStream) _invoke(__os);
                TypeCode __result;
                // The reply is read with the stream's own read_TypeCode, matching how the argument
                // was written.
                __result = __is.read_TypeCode();
                return __result;
              }
            catch (ApplicationException __ex)
              {
                @SuppressWarnings("unused")
                String _id = __ex.getId();
                @SuppressWarnings("unused")
                InputStream _input = __ex.getInputStream();
                try
                  {
                    // Any user exception id becomes a RuntimeException message.
                    throw new RuntimeException("Unexpected exception " + _id);
                  }
                finally
                  {
                    try
                      {
                        _input.close();
                      }
                    catch (IOException ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + ex.toString()
                        );
                      }
                  }
              }
            catch (RemarshalException ex)
              {
                // A retry writes the same TypeCode into a new request.
                continue;
              }
            finally
              {
                if (__os != null)
                  {
                    try
                      {
                        __os.close();
                      }
                    catch (IOException __ex)
                      {
                        throw new RuntimeException(
                          "Unexpected exception " + __ex.toString()
                        );
                      }
                  }
                _releaseReply(__is);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
              _servant_preinvoke("get_canonical_typecode", _opsClass);
            // The loop restarts when no servant is provided for this pass.
            if (so == null)
              continue;
            RepositoryOperations servant =
              (RepositoryOperations) so.servant;
            try
              {
                // The servant receives the caller's TypeCode object and its result is returned
                // without any stream round trip.
                TypeCode ret = servant.get_canonical_typecode(a0);
                // Do it here, at the first opportunity.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.normalCompletion();
                  }
                return ret;
              }
            catch (RuntimeException rex)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(rex);
                  }
                throw rex;
              }
            catch (Error err)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  {
                    org.omg.CORBA.portable.ServantObjectExt soe =
                      (org.omg.CORBA.portable.ServantObjectExt) so;
                    soe.exceptionalCompletion(err);
                  }
                throw err;
              }
            finally
              {
                // Balances the preinvoke for get_canonical_typecode on every outcome.
                _servant_postinvoke(so);
              }
          }
      }
  }
}
