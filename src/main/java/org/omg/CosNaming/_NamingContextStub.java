/*
 * Acts as the client-side proxy for a naming context: each operation either sends a request to a
 * remote object or, when the ORB reports the target lives in this process, calls the servant
 * directly. On the remote path a method asks for an output stream with _request, writes its
 * arguments in declared order, sends them with _invoke and reads any results from the reply. User
 * exceptions come back as an ApplicationException and are rebuilt by matching the repository ID.
 * On the local path _servant_preinvoke supplies the servant, the call is made in place, completion
 * is reported, and _servant_postinvoke always follows. Both paths sit in an endless loop that
 * starts over on RemarshalException or when no servant is handed out; the only shared state is the
 * two fixed fields.
 */
package org.omg.CosNaming;

import java.io.IOException;

/**
 * Every operation reaches the ORB through the delegate that ObjectImpl holds, so _is_local,
 * _request, _invoke and _servant_preinvoke all need that delegate to be set before the first call.
 */
public class _NamingContextStub extends org.omg.CORBA.portable.ObjectImpl
        implements org.omg.CosNaming.NamingContext
{
    /**
     * Fixed version ID for Java serialization of the stub, so its serialized form does not depend
     * on how the class is compiled.
     */
    private static final long serialVersionUID = 1L;
  /**
   * Passed to _servant_preinvoke as the type the local servant is expected to have; the cast after
   * each preinvoke relies on the servant implementing this interface.
   */
  public static final Class _opsClass = org.omg.CosNaming.NamingContextOperations.class;

  /**
   * Holds the single repository ID that this stub reports as its interface type.
   */
  private String[] ids = {"IDL:omg.org/CosNaming/NamingContext:1.0"};
  /**
   * ObjectImpl calls this when answering type questions about the reference, so the ID here must
   * match the one the server publishes.
   */
  public String[] _ids() {
    return ids;
  }

  /**
   * Sends howMany as the only in-argument and fills both holders from the reply; on the local path
   * the servant fills them itself, so bl and bi must be non-null on either path.
   */
  public void list( int howMany, org.omg.CosNaming.BindingListHolder bl, org.omg.CosNaming.BindingIteratorHolder bi)
  {
    // Used both as the request's operation name and as the key for _servant_preinvoke, so it must
    // equal the operation name the server dispatches on.
    final String $method = "list";
    // Retry after a remarshal request or while no local servant is available
    while (true) {
      // This is checked again on each pass of the loop, so an attempt that fails locally can still
      // end up on the remote path next time.
      if (!_is_local()) {
        // Both streams start as null so the finally block can tell which of them were actually
        // obtained before something failed.
        org.omg.CORBA.portable.OutputStream $out = null;
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          try {
              // The true flag asks for a reply, so _invoke waits for the server's answer rather
              // than returning at once.
              $out = _request($method, true);
              // The Java int is sent as a 32-bit unsigned value with its bits unchanged, so a
              // negative count such as -1 reaches the server as 4294967295.
              $out.write_ulong(howMany);
            // _invoke either returns the reply stream, throws ApplicationException for a user
            // exception raised by the server, or throws RemarshalException to ask for the whole
            // request to be rebuilt.
            $in = _invoke($out);
            // The reply carries the binding list first and the iterator second; reading them in
            // any other order would misread the stream.
            bl.value = org.omg.CosNaming.BindingListHelper.read ($in);
            bi.value = org.omg.CosNaming.BindingIteratorHelper.read ($in);
            // The return passes through the outer finally, so the request stream is closed and the
            // reply released before the caller sees the holders.
            return;
          }
          catch (org.omg.CORBA.portable.ApplicationException $err) {
            // The operation declares no user exceptions, so whatever ID arrives ends in the
            // generic RuntimeException below.
            String $id = $err.getId();
            try {
              // The exception's stream is closed before the RuntimeException is thrown; if closing
              // fails, the IOException text is reported in place of the ID.
              $err.getInputStream().close();
            }
            catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()); }
            throw new RuntimeException("Unexpected exception " + $id);
          }
          catch (org.omg.CORBA.portable.RemarshalException remarshal) {
            // The continue still runs the outer finally, so this attempt's streams are closed and
            // released before a fresh request is built.
            continue;
          }
        }
        finally {
          // An IOException from closing is wrapped as a RuntimeException, and a throw from a
          // finally block replaces any return or exception already under way.
          if ($out != null) try { $out.close(); } catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()
); }
          // This runs after every attempt, including ones where $in is still null because _request
          // or _invoke threw before a reply arrived.
          _releaseReply($in);
        }
      }
      // A null result means no local servant can be used right now; the loop then starts over and
      // rechecks _is_local instead of failing.
      org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke($method, _opsClass);
      if ($so == null) {
        continue;
      }
      // The servant field is set by the ORB during preinvoke; the cast assumes it matches
      // _opsClass.
      org.omg.CosNaming.NamingContextOperations $servant= (org.omg.CosNaming.NamingContextOperations)$so.servant;
      try {
        // The holders are passed by reference with no marshaling, so the servant writes straight
        // into the caller's holder objects.
        $servant.list(howMany, bl, bi);
        // Only the extended servant object takes completion callbacks, and this one is made before
        // the finally block calls _servant_postinvoke.
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
        }
      }
      catch (RuntimeException ex) {
        // With no declared user exceptions, only unchecked exceptions and errors can leave the
        // call; each is reported as exceptional and then rethrown unchanged.
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (Error ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      finally { 
        // Runs once for every preinvoke that returned a servant, whether the call finished
        // normally or threw.
        _servant_postinvoke($so);
      }
      // Without this return the loop would run again and call the servant a second time.
      return;
    }
  }

  /**
   * Writes the name and then the object reference, expects no result, and can raise NotFound,
   * AlreadyBound, CannotProceed or InvalidName on either path.
   */
  public void bind( org.omg.CosNaming.NameComponent[] n, org.omg.CORBA.Object obj ) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.AlreadyBound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName
  {
    final String $method = "bind";
    // Retry after a remarshal request or while no local servant is available
    while (true) {
      if (!_is_local()) {
        org.omg.CORBA.portable.OutputStream $out = null;
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          try {
              $out = _request($method, true);
              // The name goes out as a sequence of components before the object reference; the
              // server reads the arguments in this same order.
              org.omg.CosNaming.NameHelper.write ($out,n);
              // The object reference is written with the generic write_Object, so any CORBA object
              // can be bound here, not only naming contexts.
              $out.write_Object(obj);
            $in = _invoke($out);
            // The reply has no body to read; $in is kept only so the finally block can release it.
            return;
          }
          catch (org.omg.CORBA.portable.ApplicationException $err) {
            String $id = $err.getId();
            try {
              // IDs are compared by exact string equality, and each helper reads the exception's
              // fields from the exception's own stream; for example a NotFound ID yields a
              // NotFound rebuilt from that stream and thrown to the caller.
              if ($id.equals("IDL:omg.org/CosNaming/NamingContext/NotFound:1.0")) throw org.omg.CosNaming.NamingContextPackage.NotFoundHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/AlreadyBound:1.0")) throw org.omg.CosNaming.NamingContextPackage.AlreadyBoundHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/CannotProceed:1.0")) throw org.omg.CosNaming.NamingContextPackage.CannotProceedHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/InvalidName:1.0")) throw org.omg.CosNaming.NamingContextPackage.InvalidNameHelper.read($err.getInputStream());
              else throw new RuntimeException("Unexpected exception " + $id);
            }
            finally {
              // The stream is closed only after the helper has read from it, and this runs while
              // the typed exception is already propagating; if close throws, the wrapped
              // IOException replaces that exception.
              try {
                $err.getInputStream().close();
              }
              catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()); }
            }
          }
          catch (org.omg.CORBA.portable.RemarshalException remarshal) {
            // A remarshal request discards this attempt and starts a new one, so the name and
            // object are written again from scratch.
            continue;
          }
        }
        finally {
          if ($out != null) try { $out.close(); } catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()
); }
          _releaseReply($in);
        }
      }
      // The same name and expected type are used for every local attempt; a null servant sends
      // control back to the top of the loop.
      org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke($method, _opsClass);
      if ($so == null) {
        continue;
      }
      org.omg.CosNaming.NamingContextOperations $servant= (org.omg.CosNaming.NamingContextOperations)$so.servant;
      try {
        // A direct call: the caller's array and object reference go to the servant as they are,
        // without being marshaled.
        $servant.bind(n, obj);
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
        }
      }
      catch (org.omg.CosNaming.NamingContextPackage.NotFound ex) {
        // Each declared user exception is reported as an exceptional completion and then rethrown
        // as the same object, so callers see the same exception types on both paths.
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.AlreadyBound ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (RuntimeException ex) {
        // Unchecked failures from the servant get the same report-then-rethrow handling as the
        // declared exceptions.
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (Error ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      finally { 
        // Pairs with the successful preinvoke above, on normal and exceptional exit alike.
        _servant_postinvoke($so);
      }
      // Ends the operation after one successful local call; without it the loop would repeat the
      // call.
      return;
    }
  }

  /**
   * Writes only the name and reads a naming context from the reply; the four declared exceptions
   * match those of bind.
   */
  public org.omg.CosNaming.NamingContext bind_new_context( org.omg.CosNaming.NameComponent[] n ) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.AlreadyBound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName
  {
    final String $method = "bind_new_context";
    // Retry after a remarshal request or while no local servant is available
    while (true) {
      if (!_is_local()) {
        org.omg.CORBA.portable.OutputStream $out = null;
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          try {
              $out = _request($method, true);
              // The name is the only argument, so the request body holds nothing else.
              org.omg.CosNaming.NameHelper.write ($out,n);
            $in = _invoke($out);
            // The result is read through NamingContextHelper, so it arrives typed as a naming
            // context rather than a plain object reference.
            org.omg.CosNaming.NamingContext $result = org.omg.CosNaming.NamingContextHelper.read ($in);
            // Returning from inside the try runs the outer finally first, releasing the reply
            // after the result has been read from it.
            return $result;
          }
          catch (org.omg.CORBA.portable.ApplicationException $err) {
            String $id = $err.getId();
            try {
              // The same four IDs as bind are mapped here; any other ID becomes a RuntimeException
              // naming it.
              if ($id.equals("IDL:omg.org/CosNaming/NamingContext/NotFound:1.0")) throw org.omg.CosNaming.NamingContextPackage.NotFoundHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/AlreadyBound:1.0")) throw org.omg.CosNaming.NamingContextPackage.AlreadyBoundHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/CannotProceed:1.0")) throw org.omg.CosNaming.NamingContextPackage.CannotProceedHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/InvalidName:1.0")) throw org.omg.CosNaming.NamingContextPackage.InvalidNameHelper.read($err.getInputStream());
              else throw new RuntimeException("Unexpected exception " + $id);
            }
            finally {
              try {
                $err.getInputStream().close();
              }
              catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()); }
            }
          }
          catch (org.omg.CORBA.portable.RemarshalException remarshal) {
            // The request is rebuilt on the next pass, so the name is marshaled again.
            continue;
          }
        }
        finally {
          if ($out != null) try { $out.close(); } catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()
); }
          _releaseReply($in);
        }
      }
      org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke($method, _opsClass);
      if ($so == null) {
        continue;
      }
      org.omg.CosNaming.NamingContextOperations $servant= (org.omg.CosNaming.NamingContextOperations)$so.servant;
      try {
        // The servant's result is returned to the caller as is, with no conversion on the local
        // path.
        org.omg.CosNaming.NamingContext $result = $servant.bind_new_context(n);
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
        }
        // The finally block calls _servant_postinvoke after normalCompletion but before the value
        // reaches the caller; no return follows the try because every branch returns, throws or
        // loops.
        return $result;
      }
      catch (org.omg.CosNaming.NamingContextPackage.NotFound ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.AlreadyBound ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (RuntimeException ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (Error ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      finally { 
        // Also runs when the servant throws, so each preinvoke is always matched by a postinvoke.
        _servant_postinvoke($so);
      }
    }
  }

  /**
   * Sends the name followed by a naming context and expects no result; unlike bind_context it
   * declares no AlreadyBound.
   */
  public void rebind_context( org.omg.CosNaming.NameComponent[] n, org.omg.CosNaming.NamingContext nc ) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName
  {
    final String $method = "rebind_context";
    // Retry after a remarshal request or while no local servant is available
    while (true) {
      if (!_is_local()) {
        org.omg.CORBA.portable.OutputStream $out = null;
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          try {
              $out = _request($method, true);
              org.omg.CosNaming.NameHelper.write ($out,n);
              // The context is written through NamingContextHelper, after the name, in the order
              // the server reads the arguments.
              org.omg.CosNaming.NamingContextHelper.write ($out,nc);
            $in = _invoke($out);
            return;
          }
          catch (org.omg.CORBA.portable.ApplicationException $err) {
            String $id = $err.getId();
            try {
              // Only three IDs are mapped; a reply carrying an AlreadyBound ID would fall through
              // to the RuntimeException branch.
              if ($id.equals("IDL:omg.org/CosNaming/NamingContext/NotFound:1.0")) throw org.omg.CosNaming.NamingContextPackage.NotFoundHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/CannotProceed:1.0")) throw org.omg.CosNaming.NamingContextPackage.CannotProceedHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/InvalidName:1.0")) throw org.omg.CosNaming.NamingContextPackage.InvalidNameHelper.read($err.getInputStream());
              else throw new RuntimeException("Unexpected exception " + $id);
            }
            finally {
              try {
                $err.getInputStream().close();
              }
              catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()); }
            }
          }
          catch (org.omg.CORBA.portable.RemarshalException remarshal) {
            // On remarshal both arguments are written again into a new request.
            continue;
          }
        }
        finally {
          if ($out != null) try { $out.close(); } catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()
); }
          _releaseReply($in);
        }
      }
      org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke($method, _opsClass);
      if ($so == null) {
        continue;
      }
      org.omg.CosNaming.NamingContextOperations $servant= (org.omg.CosNaming.NamingContextOperations)$so.servant;
      try {
        // The local call receives the caller's context reference directly.
        $servant.rebind_context(n, nc);
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
        }
      }
      catch (org.omg.CosNaming.NamingContextPackage.NotFound ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (RuntimeException ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (Error ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      finally { 
        _servant_postinvoke($so);
      }
      return;
    }
  }

  /**
   * Has the same wire shape as rebind_context, a name then a context, but uses a different
   * operation name and also maps AlreadyBound.
   */
  public void bind_context( org.omg.CosNaming.NameComponent[] n, org.omg.CosNaming.NamingContext nc ) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.AlreadyBound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName
  {
    final String $method = "bind_context";
    // Retry after a remarshal request or while no local servant is available
    while (true) {
      if (!_is_local()) {
        org.omg.CORBA.portable.OutputStream $out = null;
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          try {
              $out = _request($method, true);
              // The name is written first so that it precedes the context in the request body.
              org.omg.CosNaming.NameHelper.write ($out,n);
              org.omg.CosNaming.NamingContextHelper.write ($out,nc);
            $in = _invoke($out);
            return;
          }
          catch (org.omg.CORBA.portable.ApplicationException $err) {
            String $id = $err.getId();
            try {
              // All four declared IDs are mapped here, each rebuilt from the exception's stream by
              // its helper.
              if ($id.equals("IDL:omg.org/CosNaming/NamingContext/NotFound:1.0")) throw org.omg.CosNaming.NamingContextPackage.NotFoundHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/AlreadyBound:1.0")) throw org.omg.CosNaming.NamingContextPackage.AlreadyBoundHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/CannotProceed:1.0")) throw org.omg.CosNaming.NamingContextPackage.CannotProceedHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/InvalidName:1.0")) throw org.omg.CosNaming.NamingContextPackage.InvalidNameHelper.read($err.getInputStream());
              else throw new RuntimeException("Unexpected exception " + $id);
            }
            finally {
              try {
                $err.getInputStream().close();
              }
              catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()); }
            }
          }
          catch (org.omg.CORBA.portable.RemarshalException remarshal) {
            // The retry reuses the same arguments, so a caller sees at most one final outcome even
            // when several requests were sent.
            continue;
          }
        }
        finally {
          if ($out != null) try { $out.close(); } catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()
); }
          _releaseReply($in);
        }
      }
      org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke($method, _opsClass);
      if ($so == null) {
        continue;
      }
      org.omg.CosNaming.NamingContextOperations $servant= (org.omg.CosNaming.NamingContextOperations)$so.servant;
      try {
        // A direct call into the servant, with the same exception set as the remote path.
        $servant.bind_context(n, nc);
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
        }
      }
      catch (org.omg.CosNaming.NamingContextPackage.NotFound ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.AlreadyBound ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (RuntimeException ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (Error ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      finally { 
        _servant_postinvoke($so);
      }
      return;
    }
  }

  /**
   * Sends only the name, returns nothing, and declares the same three exceptions as rebind.
   */
  public void unbind( org.omg.CosNaming.NameComponent[] n ) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName
  {
    final String $method = "unbind";
    // Retry after a remarshal request or while no local servant is available
    while (true) {
      if (!_is_local()) {
        org.omg.CORBA.portable.OutputStream $out = null;
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          try {
              $out = _request($method, true);
              // The name is the whole request body for this operation.
              org.omg.CosNaming.NameHelper.write ($out,n);
            $in = _invoke($out);
            return;
          }
          catch (org.omg.CORBA.portable.ApplicationException $err) {
            String $id = $err.getId();
            try {
              // Three IDs are recognized; any other ID, AlreadyBound included, is wrapped in a
              // RuntimeException that carries the ID text.
              if ($id.equals("IDL:omg.org/CosNaming/NamingContext/NotFound:1.0")) throw org.omg.CosNaming.NamingContextPackage.NotFoundHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/CannotProceed:1.0")) throw org.omg.CosNaming.NamingContextPackage.CannotProceedHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/InvalidName:1.0")) throw org.omg.CosNaming.NamingContextPackage.InvalidNameHelper.read($err.getInputStream());
              else throw new RuntimeException("Unexpected exception " + $id);
            }
            finally {
              try {
                $err.getInputStream().close();
              }
              catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()); }
            }
          }
          catch (org.omg.CORBA.portable.RemarshalException remarshal) {
            // A remarshal request restarts the loop after the streams from this attempt have been
            // released.
            continue;
          }
        }
        finally {
          if ($out != null) try { $out.close(); } catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()
); }
          _releaseReply($in);
        }
      }
      org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke($method, _opsClass);
      if ($so == null) {
        continue;
      }
      org.omg.CosNaming.NamingContextOperations $servant= (org.omg.CosNaming.NamingContextOperations)$so.servant;
      try {
        // The servant receives the caller's array as is.
        $servant.unbind(n);
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
        }
      }
      catch (org.omg.CosNaming.NamingContextPackage.NotFound ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (RuntimeException ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (Error ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      finally { 
        _servant_postinvoke($so);
      }
      return;
    }
  }

  /**
   * Takes no arguments and returns a naming context; with no declared user exceptions, every
   * ApplicationException becomes a RuntimeException.
   */
  public org.omg.CosNaming.NamingContext new_context()
  {
    final String $method = "new_context";
    // Retry after a remarshal request or while no local servant is available
    while (true) {
      if (!_is_local()) {
        org.omg.CORBA.portable.OutputStream $out = null;
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          try {
              // Nothing is written between _request and _invoke because the operation has no
              // arguments.
              $out = _request($method, true);
            $in = _invoke($out);
            // The reply holds just the new context, read through NamingContextHelper before the
            // finally releases the stream.
            org.omg.CosNaming.NamingContext $result = org.omg.CosNaming.NamingContextHelper.read ($in);
            return $result;
          }
          catch (org.omg.CORBA.portable.ApplicationException $err) {
            // Any ID reaching here is outside the operation's declared exceptions, so it only
            // feeds the message of the RuntimeException below.
            String $id = $err.getId();
            try {
              $err.getInputStream().close();
            }
            catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()); }
            throw new RuntimeException("Unexpected exception " + $id);
          }
          catch (org.omg.CORBA.portable.RemarshalException remarshal) {
            continue;
          }
        }
        finally {
          if ($out != null) try { $out.close(); } catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()
); }
          _releaseReply($in);
        }
      }
      org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke($method, _opsClass);
      if ($so == null) {
        continue;
      }
      org.omg.CosNaming.NamingContextOperations $servant= (org.omg.CosNaming.NamingContextOperations)$so.servant;
      try {
        // The context created by the servant is handed back directly on the local path.
        org.omg.CosNaming.NamingContext $result = $servant.new_context();
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
        }
        // The return inside the try still passes through the finally, so postinvoke completes
        // before the caller gets the context.
        return $result;
      }
      catch (RuntimeException ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (Error ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      finally { 
        _servant_postinvoke($so);
      }
    }
  }

  /**
   * Takes no arguments, returns nothing, and maps a single user exception, NotEmpty.
   */
  public void destroy() throws org.omg.CosNaming.NamingContextPackage.NotEmpty
  {
    final String $method = "destroy";
    // Retry after a remarshal request or while no local servant is available
    while (true) {
      if (!_is_local()) {
        org.omg.CORBA.portable.OutputStream $out = null;
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          try {
              // An empty request body: only the operation name is sent.
              $out = _request($method, true);
            $in = _invoke($out);
            return;
          }
          catch (org.omg.CORBA.portable.ApplicationException $err) {
            String $id = $err.getId();
            try {
              // Only the NotEmpty ID becomes a typed exception; any other ID becomes a
              // RuntimeException carrying that ID.
              if ($id.equals("IDL:omg.org/CosNaming/NamingContext/NotEmpty:1.0")) throw org.omg.CosNaming.NamingContextPackage.NotEmptyHelper.read($err.getInputStream());
              else throw new RuntimeException("Unexpected exception " + $id);
            }
            finally {
              try {
                $err.getInputStream().close();
              }
              catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()); }
            }
          }
          catch (org.omg.CORBA.portable.RemarshalException remarshal) {
            // A remarshal request resends the same argument-free call on the next pass.
            continue;
          }
        }
        finally {
          if ($out != null) try { $out.close(); } catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()
); }
          _releaseReply($in);
        }
      }
      org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke($method, _opsClass);
      if ($so == null) {
        continue;
      }
      org.omg.CosNaming.NamingContextOperations $servant= (org.omg.CosNaming.NamingContextOperations)$so.servant;
      try {
        // Declares only NotEmpty, so that is the sole checked exception that needs its own handler
        // below.
        $servant.destroy();
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
        }
      }
      catch (org.omg.CosNaming.NamingContextPackage.NotEmpty ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (RuntimeException ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (Error ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      finally { 
        _servant_postinvoke($so);
      }
      return;
    }
  }

  /**
   * Has the same wire shape as bind, a name followed by a generic object reference, but uses a
   * different operation name and declares no AlreadyBound.
   */
  public void rebind( org.omg.CosNaming.NameComponent[] n, org.omg.CORBA.Object obj ) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName
  {
    final String $method = "rebind";
    // Retry after a remarshal request or while no local servant is available
    while (true) {
      if (!_is_local()) {
        org.omg.CORBA.portable.OutputStream $out = null;
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          try {
              $out = _request($method, true);
              org.omg.CosNaming.NameHelper.write ($out,n);
              // The object is written as a generic reference, matching what bind sends for the
              // same position.
              $out.write_Object(obj);
            $in = _invoke($out);
            return;
          }
          catch (org.omg.CORBA.portable.ApplicationException $err) {
            String $id = $err.getId();
            try {
              // Three IDs are mapped here, the same set as rebind_context and unbind.
              if ($id.equals("IDL:omg.org/CosNaming/NamingContext/NotFound:1.0")) throw org.omg.CosNaming.NamingContextPackage.NotFoundHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/CannotProceed:1.0")) throw org.omg.CosNaming.NamingContextPackage.CannotProceedHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/InvalidName:1.0")) throw org.omg.CosNaming.NamingContextPackage.InvalidNameHelper.read($err.getInputStream());
              else throw new RuntimeException("Unexpected exception " + $id);
            }
            finally {
              try {
                $err.getInputStream().close();
              }
              catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()); }
            }
          }
          catch (org.omg.CORBA.portable.RemarshalException remarshal) {
            // The retry marshals both the name and the object reference again.
            continue;
          }
        }
        finally {
          if ($out != null) try { $out.close(); } catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()
); }
          _releaseReply($in);
        }
      }
      org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke($method, _opsClass);
      if ($so == null) {
        continue;
      }
      org.omg.CosNaming.NamingContextOperations $servant= (org.omg.CosNaming.NamingContextOperations)$so.servant;
      try {
        // The servant receives the caller's arguments without marshaling.
        $servant.rebind(n, obj);
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
        }
      }
      catch (org.omg.CosNaming.NamingContextPackage.NotFound ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (RuntimeException ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (Error ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      finally { 
        _servant_postinvoke($so);
      }
      return;
    }
  }

  /**
   * Sends the name and reads a generic object reference from the reply; the result is not
   * converted to any narrower type.
   */
  public org.omg.CORBA.Object resolve( org.omg.CosNaming.NameComponent[] n ) throws org.omg.CosNaming.NamingContextPackage.NotFound, org.omg.CosNaming.NamingContextPackage.CannotProceed, org.omg.CosNaming.NamingContextPackage.InvalidName
  {
    final String $method = "resolve";
    // Retry after a remarshal request or while no local servant is available
    while (true) {
      if (!_is_local()) {
        org.omg.CORBA.portable.OutputStream $out = null;
        org.omg.CORBA.portable.InputStream $in = null;
        try {
          try {
              $out = _request($method, true);
              org.omg.CosNaming.NameHelper.write ($out,n);
            $in = _invoke($out);
            // read_Object yields a plain CORBA object, so a caller that needs a specific interface
            // must narrow the result itself.
            org.omg.CORBA.Object $result = $in.read_Object ();
            return $result;
          }
          catch (org.omg.CORBA.portable.ApplicationException $err) {
            String $id = $err.getId();
            try {
              // The declared NotFound, CannotProceed and InvalidName IDs are mapped; anything else
              // becomes a RuntimeException with the ID in its message.
              if ($id.equals("IDL:omg.org/CosNaming/NamingContext/NotFound:1.0")) throw org.omg.CosNaming.NamingContextPackage.NotFoundHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/CannotProceed:1.0")) throw org.omg.CosNaming.NamingContextPackage.CannotProceedHelper.read($err.getInputStream());
              else if ($id.equals("IDL:omg.org/CosNaming/NamingContext/InvalidName:1.0")) throw org.omg.CosNaming.NamingContextPackage.InvalidNameHelper.read($err.getInputStream());
              else throw new RuntimeException("Unexpected exception " + $id);
            }
            finally {
              try {
                $err.getInputStream().close();
              }
              catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()); }
            }
          }
          catch (org.omg.CORBA.portable.RemarshalException remarshal) {
            // The lookup is sent again from scratch when the ORB asks for remarshaling.
            continue;
          }
        }
        finally {
          if ($out != null) try { $out.close(); } catch (IOException $e1) { throw new RuntimeException("Unexpected exception " + $e1.toString()
); }
          _releaseReply($in);
        }
      }
      org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke($method, _opsClass);
      if ($so == null) {
        continue;
      }
      org.omg.CosNaming.NamingContextOperations $servant= (org.omg.CosNaming.NamingContextOperations)$so.servant;
      try {
        // The servant's reference is returned as is, the same static type the remote path
        // produces.
        org.omg.CORBA.Object $result = $servant.resolve(n);
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).normalCompletion();
        }
        return $result;
      }
      catch (org.omg.CosNaming.NamingContextPackage.NotFound ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.CannotProceed ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (org.omg.CosNaming.NamingContextPackage.InvalidName ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (RuntimeException ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      catch (Error ex) {
        if ($so instanceof org.omg.CORBA.portable.ServantObjectExt) {
          ((org.omg.CORBA.portable.ServantObjectExt)$so).exceptionalCompletion(ex);
        }
        throw ex;
      }
      finally { 
        // Releases the servant slot obtained by preinvoke after the result or exception has been
        // determined.
        _servant_postinvoke($so);
      }
    }
  }

} // class _NamingContextStub
