/*
 * Client-side proxy for the Registration interface: each operation either marshals a request for a
 * remote ORB or, when the target is colocated, calls the servant's RegistrationOperations methods
 * directly. Every method loops until it gets a result, a declared exception or a runtime failure,
 * and decides on each pass between the remote path and the local path through _is_local. Remote
 * replies that carry user exceptions are matched by repository id and turned back into the typed
 * Java exceptions. Local calls bracket the servant call with _servant_preinvoke and
 * _servant_postinvoke, and report the outcome to the ORB in between.
 */
package org.syrimex.imr;

public class _RegistrationStub extends org.omg.CORBA.portable.ObjectImpl implements org.syrimex.imr.Registration
{
  private static final long serialVersionUID = 1L;
  /**
   * Passed to _servant_preinvoke as the expected servant type, so the later cast of so.servant to
   * RegistrationOperations depends on it.
   */
  public static final java.lang.Class _opsClass = org.syrimex.imr.RegistrationOperations.class;

  /**
   * Returns the ImRInfo either unmarshalled from the remote reply or returned by the colocated
   * servant; no user exceptions are declared, so every failure reaches the caller as a runtime
   * exception.
   */
  public org.syrimex.imr.ImRInfo get_imr_info ()
  {
    // A pass ends in return or throw, except after a RemarshalException or a null ServantObject,
    // where the loop starts over and _is_local is checked again.
    while (true)
      {
        
        if (! _is_local())
          {
            org.omg.CORBA.portable.InputStream _input = null;
            org.omg.CORBA.portable.OutputStream _output = null;
            try
              {
                // The true flag asks for a reply, which _invoke waits for and returns as _input.
                _output = _request("get_imr_info", true);
                _input = _invoke(_output);
                // Reads the reply body with the same helper the server uses to write it, so the
                // struct layout must match on both sides.
                org.syrimex.imr.ImRInfo _result = org.syrimex.imr.ImRInfoHelper.read(_input);
                return _result;
              }
            catch(org.omg.CORBA.portable.ApplicationException _exception)
              {
                // No exception ids are expected for this operation, so any ApplicationException
                // only yields its id in a RuntimeException, after its reply stream is closed.
                String _exception_id = _exception.getId();
                try{
                  _exception.getInputStream().close();
                }
                catch (java.io.IOException ex){
                  throw new RuntimeException( "Unexpected exception " + ex.toString() );
                }
                throw new RuntimeException( "Unexpected exception " + _exception_id );
              }
            catch(org.omg.CORBA.portable.RemarshalException _exception)
              {

              }
            finally
              {
                // Runs on every exit, including the RemarshalException retry, so the request
                // stream is closed before the next pass opens a new one.
                try{
                  if (_output != null)
                    _output.close();
                }
                catch (java.io.IOException ex){
                  throw new RuntimeException( "Unexpected exception " + ex.toString() );
                }
                // _input is still null when _request or _invoke threw, and _releaseReply accepts
                // that.
                _releaseReply(_input);
              }
          }
        else
          {
            // Asks the ORB for the colocated servant of the expected operations type.
            org.omg.CORBA.portable.ServantObject so =
                _servant_preinvoke ("get_imr_info", _opsClass);
            // A null result means the local call cannot go ahead now, so the loop retries and may
            // take the remote path instead.
            if (so == null)
              continue;
            org.syrimex.imr.RegistrationOperations _servant =
                (org.syrimex.imr.RegistrationOperations) so.servant;
            try
              {
                org.syrimex.imr.ImRInfo _result =
                    _servant.get_imr_info ();
                // Only ServantObjectExt instances are told about completion; plain ServantObject
                // needs nothing beyond _servant_postinvoke.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      normalCompletion();
                return _result;
              }
            catch(java.lang.RuntimeException _exception)
              {
                // The outcome is reported first, and the same exception object is then rethrown
                // unchanged to the caller.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            catch(java.lang.Error _exception)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            finally
              {
                // Pairs with the successful _servant_preinvoke above on every exit from the try,
                // whether by return or by throw.
                _servant_postinvoke (so);
              }
          }
      }
  }

  /**
   * Sends the four arguments remotely or passes them straight to the servant, and maps failures to
   * the three declared exceptions.
   */
  public void register_poa (String poaName, String serverName, String hostName, int iiopProfilePriority) throws org.syrimex.imr.RegistrationPackage.IllegalPOAName, org.syrimex.imr.RegistrationPackage.DuplicatePOAName, org.syrimex.imr.UnknownServerName
  {
    while (true)
      {
        
        if (! _is_local())
          {
            org.omg.CORBA.portable.InputStream _input = null;
            org.omg.CORBA.portable.OutputStream _output = null;
            try
              {
                _output = _request("register_poa", true);
                // Arguments are written in declaration order, and the server reads them back in
                // that same order, so any reordering must change both sides together.
                _output.write_string(poaName);
                _output.write_string(serverName);
                _output.write_string(hostName);
                // The Java int is written as an IDL unsigned long, so its 32 bits go on the wire
                // as they are, for example -1 arrives as 4294967295.
                _output.write_ulong(iiopProfilePriority);
                // The operation returns void, so the reply body is not read; _input is kept only
                // so that finally can release it.
                _input = _invoke(_output);
                return;
              }
            catch(org.omg.CORBA.portable.ApplicationException _exception)
              {
                String _exception_id = _exception.getId();
                try {
                  // Each declared exception is matched by its exact repository id string; a helper
                  // then reads the body and the typed exception is thrown, and any other id
                  // becomes a RuntimeException.
                  if (_exception_id.equals("IDL:org/syrimex/imr/Registration/IllegalPOAName:1.0"))
                    {
                      throw org.syrimex.imr.RegistrationPackage.IllegalPOANameHelper.read(_exception.getInputStream());
                    }
                  else if (_exception_id.equals("IDL:org/syrimex/imr/Registration/DuplicatePOAName:1.0"))
                    {
                      throw org.syrimex.imr.RegistrationPackage.DuplicatePOANameHelper.read(_exception.getInputStream());
                    }
                  else if (_exception_id.equals("IDL:org/syrimex/imr/UnknownServerName:1.0"))
                    {
                      throw org.syrimex.imr.UnknownServerNameHelper.read(_exception.getInputStream());
                    }
                  else throw new RuntimeException( "Unexpected exception " + _exception_id );
                }
                finally{
                  // Closes the exception's reply stream after the body has been read, whichever
                  // branch threw.
                  try{
                    _exception.getInputStream().close();
                  }
                  catch (java.io.IOException ex){
                    throw new RuntimeException(
                      "Unexpected exception " + ex.toString() );
                  }
                }
              }
            catch(org.omg.CORBA.portable.RemarshalException _exception)
              {

              }
            finally
              {
                // Same cleanup as in get_imr_info: it closes the request stream and releases the
                // reply before a retry or an exit.
                try{
                  if (_output != null)
                    _output.close();
                }
                catch (java.io.IOException ex){
                  throw new RuntimeException( "Unexpected exception " + ex.toString() );
                }
                _releaseReply(_input);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
                _servant_preinvoke ("register_poa", _opsClass);
            // As in get_imr_info, a null servant object sends the call back through the loop.
            if (so == null)
              continue;
            org.syrimex.imr.RegistrationOperations _servant =
                (org.syrimex.imr.RegistrationOperations) so.servant;
            try
              {
                // The strings and the int go to the servant directly, with no marshalling, so the
                // servant sees the caller's own String objects.
                _servant.register_poa (poaName, serverName, hostName, iiopProfilePriority);
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      normalCompletion();
                return;
              }
            catch(org.syrimex.imr.RegistrationPackage.IllegalPOAName _exception)
              {
                // Each declared exception is reported to the ORB and rethrown as the same type, so
                // callers see the same exception types on the local path as on the remote one.
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            catch(org.syrimex.imr.RegistrationPackage.DuplicatePOAName _exception)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            catch(org.syrimex.imr.UnknownServerName _exception)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            catch(java.lang.RuntimeException _exception)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            catch(java.lang.Error _exception)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            finally
              {
                _servant_postinvoke (so);
              }
          }
      }
  }

  /**
   * Marks the named server as down through the remote or local path; only UnknownServerName is
   * declared.
   */
  public void set_server_down (String serverName) throws org.syrimex.imr.UnknownServerName
  {
    while (true)
      {
        
        if (! _is_local())
          {
            org.omg.CORBA.portable.InputStream _input = null;
            org.omg.CORBA.portable.OutputStream _output = null;
            try
              {
                _output = _request("set_server_down", true);
                // The only argument goes on the wire as an IDL string.
                _output.write_string(serverName);
                _input = _invoke(_output);
                return;
              }
            catch(org.omg.CORBA.portable.ApplicationException _exception)
              {
                String _exception_id = _exception.getId();
                try {
                  // Any id other than UnknownServerName's ends up as a RuntimeException carrying
                  // that id.
                  if (_exception_id.equals("IDL:org/syrimex/imr/UnknownServerName:1.0"))
                    {
                      throw org.syrimex.imr.UnknownServerNameHelper.read(_exception.getInputStream());
                    }
                  else throw new RuntimeException( "Unexpected exception " + _exception_id );
                }
                finally{
                  try{
                    _exception.getInputStream().close();
                  }
                  catch (java.io.IOException ex){
                    throw new RuntimeException(
                      "Unexpected exception " + ex.toString() );
                  }
                }
              }
            catch(org.omg.CORBA.portable.RemarshalException _exception)
              {

              }
            finally
              {
                // The request stream is closed and the reply released on success, on failure, and
                // before a remarshal retry.
                try{
                  if (_output != null)
                    _output.close();
                }
                catch (java.io.IOException ex){
                  throw new RuntimeException( "Unexpected exception " + ex.toString() );
                }
                _releaseReply(_input);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
                _servant_preinvoke ("set_server_down", _opsClass);
            // A null servant object restarts the loop, and _is_local is evaluated again.
            if (so == null)
              continue;
            org.syrimex.imr.RegistrationOperations _servant =
                (org.syrimex.imr.RegistrationOperations) so.servant;
            try
              {
                // Calls the colocated servant directly, with no request stream.
                _servant.set_server_down (serverName);
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      normalCompletion();
                return;
              }
            catch(org.syrimex.imr.UnknownServerName _exception)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            catch(java.lang.RuntimeException _exception)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            catch(java.lang.Error _exception)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            finally
              {
                _servant_postinvoke (so);
              }
          }
      }
  }

  /**
   * Passes a HostInfo struct either through HostInfoHelper on the remote path or directly to the
   * servant, and maps failures to InvalidSSDRef or IllegalHostName.
   */
  public void register_host (org.syrimex.imr.HostInfo hinfo) throws org.syrimex.imr.RegistrationPackage.InvalidSSDRef, org.syrimex.imr.RegistrationPackage.IllegalHostName
  {
    while (true)
      {
        
        if (! _is_local())
          {
            org.omg.CORBA.portable.InputStream _input = null;
            org.omg.CORBA.portable.OutputStream _output = null;
            try
              {
                _output = _request("register_host", true);
                // The whole struct is marshalled by its helper in field order, so the request body
                // is exactly HostInfo's encoding.
                org.syrimex.imr.HostInfoHelper.write(_output, hinfo);
                _input = _invoke(_output);
                return;
              }
            catch(org.omg.CORBA.portable.ApplicationException _exception)
              {
                String _exception_id = _exception.getId();
                try {
                  // Two declared exceptions are told apart by repository id; any other id becomes
                  // a RuntimeException.
                  if (_exception_id.equals("IDL:org/syrimex/imr/Registration/InvalidSSDRef:1.0"))
                    {
                      throw org.syrimex.imr.RegistrationPackage.InvalidSSDRefHelper.read(_exception.getInputStream());
                    }
                  else if (_exception_id.equals("IDL:org/syrimex/imr/Registration/IllegalHostName:1.0"))
                    {
                      throw org.syrimex.imr.RegistrationPackage.IllegalHostNameHelper.read(_exception.getInputStream());
                    }
                  else throw new RuntimeException( "Unexpected exception " + _exception_id );
                }
                finally{
                  try{
                    _exception.getInputStream().close();
                  }
                  catch (java.io.IOException ex){
                    throw new RuntimeException(
                      "Unexpected exception " + ex.toString() );
                  }
                }
              }
            catch(org.omg.CORBA.portable.RemarshalException _exception)
              {

              }
            finally
              {
                // The same finally block as in the other operations: it closes the output stream
                // and releases the reply.
                try{
                  if (_output != null)
                    _output.close();
                }
                catch (java.io.IOException ex){
                  throw new RuntimeException( "Unexpected exception " + ex.toString() );
                }
                _releaseReply(_input);
              }
          }
        else
          {
            org.omg.CORBA.portable.ServantObject so =
                _servant_preinvoke ("register_host", _opsClass);
            // A null ServantObject makes the loop try again and check _is_local once more.
            if (so == null)
              continue;
            org.syrimex.imr.RegistrationOperations _servant =
                (org.syrimex.imr.RegistrationOperations) so.servant;
            try
              {
                // On the local path the HostInfo object reaches the servant directly, without a
                // helper round trip.
                _servant.register_host (hinfo);
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      normalCompletion();
                return;
              }
            catch(org.syrimex.imr.RegistrationPackage.InvalidSSDRef _exception)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            catch(org.syrimex.imr.RegistrationPackage.IllegalHostName _exception)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            catch(java.lang.RuntimeException _exception)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            catch(java.lang.Error _exception)
              {
                if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
                  ((org.omg.CORBA.portable.ServantObjectExt) so).
                      exceptionalCompletion(_exception);
                throw _exception;
              }
            finally
              {
                _servant_postinvoke (so);
              }
          }
      }
  }

  // Type-specific CORBA::Object operations
  private String[] ids = {
    "IDL:org/syrimex/imr/Registration:1.0"};

  /**
   * Returns the repository ids that this stub reports for its object reference, here only
   * Registration's.
   */
  public String[] _ids ()
  {
    return ids;
  }
} // class _RegistrationStub
