/*
 * Client-side proxy for the ImplementationRepository Administration interface: each operation
 * either sends its arguments to a remote object as a CORBA request or, when the object lives in
 * the same process, calls the servant directly. `_is_local` chooses the path on each pass of a
 * retry loop. A `RemarshalException` or a null servant from `_servant_preinvoke` starts the pass
 * again, and every other outcome returns or throws. Remote user exceptions are rebuilt from their
 * repository id, and any unknown id becomes a `RuntimeException`. `finally` blocks close the
 * request stream, release the reply and end the local dispatch on every exit, including retries.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import java.io.IOException;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
*This class is the stub class, which sits at client side.
*/
public class _AdministrationStub
	extends ObjectImpl
	implements Administration
{
	/**
	 * Passed to `_servant_preinvoke` as the type the colocated servant must have; each local path
	 * then casts the servant to this interface.
	 */
	public static final Class _opsClass = AdministrationOperations.class;

	// Type-specific CORBA::Object operations
	private static final long serialVersionUID = 1L;
	/**
	 * Repository id describing the type this stub stands for. `_ids` hands back this same array,
	 * so a caller that changes an element changes what later calls return.
	 */
	private String[] ids = {"IDL:ImplementationRepository/Administration:1.0"};
	public String[] _ids ()
	{ 
		    return ids;
	} 

	// IDL operations
	// Implementation of ::ImplementationRepository::Administration::shutdown_server
	public void shutdown_server(java.lang.String serverName)
		throws NotFound
	{
		// Exits only by return or throw. A continue from either branch re-runs the `_is_local`
		// test, so a retried call may switch between the remote and local paths.
		while (true)
		{
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					// Passing true asks for a reply, so `_invoke` waits for the server and can
					// report a user exception as an `ApplicationException`.
					_os = _request("shutdown_server", true);
					_os.write_string(serverName);
					// The operation returns nothing, so the reply is not read. It is still kept in
					// `_is` so the `finally` block can release it.
					_is = _invoke( _os);
					return;
				} catch(RemarshalException _rm) {
					// marshal the request again
					continue;
				} catch(ApplicationException _ax) {
					// The repository id in the reply tells which declared exception the server
					// raised; the body of the exception is then read from the same reply stream.
					String _id = _ax.getId();
					try {
						if(_id.equals("IDL:ImplementationRepository/NotFound:1.0")){
							throw NotFoundHelper.read(_ax.getInputStream());
						}
						// Any id other than `NotFound` is not declared by this operation and is
						// turned into an unchecked exception carrying the id.
						throw new RuntimeException ("Unexpected exception " + _id);
					} finally {
						// Runs after the exception above is thrown. If closing fails, the new
						// `RuntimeException` replaces the exception that was on its way out.
						try {_ax.getInputStream().close();} catch (IOException _ioe) {
							throw new RuntimeException("Unexpected exception " + _ioe.toString());
						}
					}
				} finally {
					// `_os` is still null when `_request` itself threw, so there is nothing to
					// close.
					if(_os != null) {
						try {
							_os.close();
						} catch (IOException _ex) {
							throw new RuntimeException("Unexpected exception " + _ex.toString());
						}
					}
					// Also runs before each continue, so a retried pass starts after the previous
					// reply has been released.
					_releaseReply (_is);
				}
			} else {
				// On success the servant must later be handed back through `_servant_postinvoke`.
				// A null result means no local servant is available this time, and the loop tries
				// again.
				ServantObject _so = _servant_preinvoke("shutdown_server",_opsClass);
				if(_so == null) {
					continue;
				}
				AdministrationOperations servantObjectImpl = (AdministrationOperations)_so.servant;
				try {
					servantObjectImpl.shutdown_server(serverName);
					// Only the extended servant object takes completion callbacks; a plain
					// `ServantObject` is just released in `finally`.
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}
				}catch(NotFound _ex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					}
					// The same exception object is rethrown after the completion callback, so the
					// caller sees exactly what the servant threw.
					throw _ex;
				}catch (RuntimeException _ruex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ruex);
					}
					throw _ruex;
				}catch (Error _err) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_err);
					}
					throw _err;
				}finally {
					// Pairs with the successful `_servant_preinvoke` above and runs whether the
					// servant returned or threw.
					_servant_postinvoke(_so);
				}
				// Needed because the loop would otherwise call the servant a second time.
				return;
			}
		}
	}
	// Implementation of ::ImplementationRepository::Administration::activate_server
	public void activate_server(java.lang.String serverName)
		throws NotFound, CannotActivate
	{
		while (true)
		{
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					// Same remote pattern as `shutdown_server`, but two user exceptions are
					// declared for this operation.
					_os = _request("activate_server", true);
					_os.write_string(serverName);
					_is = _invoke( _os);
					return;
				} catch(RemarshalException _rm) {
					// marshal the request again
					continue;
				} catch(ApplicationException _ax) {
					String _id = _ax.getId();
					try {
						// The ids are tested in turn. A reply carrying either known id is rebuilt
						// as that checked exception, and anything else falls through to the
						// `RuntimeException`.
						if(_id.equals("IDL:ImplementationRepository/NotFound:1.0")){
							throw NotFoundHelper.read(_ax.getInputStream());
						}
						if(_id.equals("IDL:ImplementationRepository/CannotActivate:1.0")){
							throw CannotActivateHelper.read(_ax.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					} finally {
						// `finally` closes the exception's input stream whichever branch threw.
						try {_ax.getInputStream().close();} catch (IOException _ioe) {
							throw new RuntimeException("Unexpected exception " + _ioe.toString());
						}
					}
				} finally {
					if(_os != null) {
						try {
							_os.close();
						} catch (IOException _ex) {
							throw new RuntimeException("Unexpected exception " + _ex.toString());
						}
					}
					_releaseReply (_is);
				}
			} else {
				// Local dispatch. The servant may throw `NotFound` or `CannotActivate`, and each
				// is reported to `exceptionalCompletion` before being rethrown unchanged.
				ServantObject _so = _servant_preinvoke("activate_server",_opsClass);
				if(_so == null) {
					continue;
				}
				AdministrationOperations servantObjectImpl = (AdministrationOperations)_so.servant;
				try {
					servantObjectImpl.activate_server(serverName);
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}
				}catch(NotFound _ex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					}
					throw _ex;
				}catch(CannotActivate _ex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					}
					throw _ex;
				}catch (RuntimeException _ruex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ruex);
					}
					throw _ruex;
				}catch (Error _err) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_err);
					}
					throw _err;
				}finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}
	// Implementation of ::ImplementationRepository::Administration::server_is_running
	public void server_is_running(java.lang.String serverName, java.lang.String serverObject, ServerObject server)
		throws NotFound
	{
		while (true)
		{
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					_os = _request("server_is_running", true);
					// Arguments are written in declaration order: both strings, then the object
					// reference through its helper. The receiving side reads them back in that
					// same order.
					_os.write_string(serverName);
					_os.write_string(serverObject);
					ServerObjectHelper.write (_os,server);
					_is = _invoke( _os);
					return;
				} catch(RemarshalException _rm) {
					// marshal the request again
					continue;
				} catch(ApplicationException _ax) {
					String _id = _ax.getId();
					try {
						if(_id.equals("IDL:ImplementationRepository/NotFound:1.0")){
							throw NotFoundHelper.read(_ax.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					} finally {
						try {_ax.getInputStream().close();} catch (IOException _ioe) {
							throw new RuntimeException("Unexpected exception " + _ioe.toString());
						}
					}
				} finally {
					if(_os != null) {
						try {
							_os.close();
						} catch (IOException _ex) {
							throw new RuntimeException("Unexpected exception " + _ex.toString());
						}
					}
					_releaseReply (_is);
				}
			} else {
				// Locally the caller's own arguments, including the `ServerObject` reference, go
				// straight to the servant without marshalling.
				ServantObject _so = _servant_preinvoke("server_is_running",_opsClass);
				if(_so == null) {
					continue;
				}
				AdministrationOperations servantObjectImpl = (AdministrationOperations)_so.servant;
				try {
					servantObjectImpl.server_is_running(serverName,serverObject,server);
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}
				}catch(NotFound _ex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					}
					throw _ex;
				}catch (RuntimeException _ruex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ruex);
					}
					throw _ruex;
				}catch (Error _err) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_err);
					}
					throw _err;
				}finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}
	// Implementation of ::ImplementationRepository::Administration::find
	public void find(java.lang.String serverName, ServerInformationHolder info)
	{
		while (true)
		{
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					_os = _request("find", true);
					_os.write_string(serverName);
					_is = _invoke( _os);
					// The result arrives only in the reply and is stored in the holder's value
					// field; this is how the out parameter reaches the caller.
					info.value = ServerInformationHelper.read(_is);
					return;
				} catch(RemarshalException _rm) {
					// marshal the request again
					continue;
				} catch(ApplicationException _ax) {
					String _id = _ax.getId();
					// No user exceptions are declared for `find`, so every `ApplicationException`
					// becomes a `RuntimeException` with the reply id in its message.
					try{throw new RuntimeException ("Unexpected exception " + _id);} finally {
						try {_ax.getInputStream().close();} catch (IOException _ioe) {
							throw new RuntimeException("Unexpected exception " + _ioe.toString());
						}
					}
				} finally {
					if(_os != null) {
						try {
							_os.close();
						} catch (IOException _ex) {
							throw new RuntimeException("Unexpected exception " + _ex.toString());
						}
					}
					_releaseReply (_is);
				}
			} else {
				ServantObject _so = _servant_preinvoke("find",_opsClass);
				if(_so == null) {
					continue;
				}
				AdministrationOperations servantObjectImpl = (AdministrationOperations)_so.servant;
				try {
					// Here the servant receives the caller's holder and is expected to fill it
					// itself; nothing is copied back by the stub.
					servantObjectImpl.find(serverName,info);
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}
				}catch (RuntimeException _ruex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ruex);
					}
					throw _ruex;
				}catch (Error _err) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_err);
					}
					throw _err;
				}finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}
	// Implementation of ::ImplementationRepository::Administration::add_or_update_server
	public void add_or_update_server(java.lang.String serverName, StartupOptions starterOptions)
		throws NotFound
	{
		while (true)
		{
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					_os = _request("add_or_update_server", true);
					_os.write_string(serverName);
					// The startup options structure follows the name in the request body, written
					// by its helper.
					StartupOptionsHelper.write(_os, starterOptions);
					_is = _invoke( _os);
					return;
				} catch(RemarshalException _rm) {
					// marshal the request again
					continue;
				} catch(ApplicationException _ax) {
					String _id = _ax.getId();
					try {
						if(_id.equals("IDL:ImplementationRepository/NotFound:1.0")){
							throw NotFoundHelper.read(_ax.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					} finally {
						try {_ax.getInputStream().close();} catch (IOException _ioe) {
							throw new RuntimeException("Unexpected exception " + _ioe.toString());
						}
					}
				} finally {
					if(_os != null) {
						try {
							// As in the other operations, a close failure here surfaces as a
							// `RuntimeException` and replaces any exception already propagating
							// from the try block.
							_os.close();
						} catch (IOException _ex) {
							throw new RuntimeException("Unexpected exception " + _ex.toString());
						}
					}
					_releaseReply (_is);
				}
			} else {
				ServantObject _so = _servant_preinvoke("add_or_update_server",_opsClass);
				if(_so == null) {
					continue;
				}
				AdministrationOperations servantObjectImpl = (AdministrationOperations)_so.servant;
				try {
					// The servant receives the same `StartupOptions` instance the caller passed
					// in.
					servantObjectImpl.add_or_update_server(serverName,starterOptions);
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}
				}catch(NotFound _ex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					}
					throw _ex;
				}catch (RuntimeException _ruex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ruex);
					}
					throw _ruex;
				}catch (Error _err) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_err);
					}
					throw _err;
				}finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}
	// Implementation of ::ImplementationRepository::Administration::remove_server
	public void remove_server(java.lang.String serverName)
		throws NotFound
	{
		while (true)
		{
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					// Sent with a reply expected, so a missing server comes back as `NotFound`
					// rather than being lost.
					_os = _request("remove_server", true);
					_os.write_string(serverName);
					_is = _invoke( _os);
					return;
				} catch(RemarshalException _rm) {
					// marshal the request again
					continue;
				} catch(ApplicationException _ax) {
					String _id = _ax.getId();
					try {
						if(_id.equals("IDL:ImplementationRepository/NotFound:1.0")){
							throw NotFoundHelper.read(_ax.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					} finally {
						try {_ax.getInputStream().close();} catch (IOException _ioe) {
							throw new RuntimeException("Unexpected exception " + _ioe.toString());
						}
					}
				} finally {
					if(_os != null) {
						try {
							_os.close();
						} catch (IOException _ex) {
							throw new RuntimeException("Unexpected exception " + _ex.toString());
						}
					}
					_releaseReply (_is);
				}
			} else {
				// Same local dispatch as the other operations; only `NotFound` and unchecked
				// throwables are reported as exceptional completions.
				ServantObject _so = _servant_preinvoke("remove_server",_opsClass);
				if(_so == null) {
					continue;
				}
				AdministrationOperations servantObjectImpl = (AdministrationOperations)_so.servant;
				try {
					servantObjectImpl.remove_server(serverName);
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}
				}catch(NotFound _ex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					}
					throw _ex;
				}catch (RuntimeException _ruex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ruex);
					}
					throw _ruex;
				}catch (Error _err) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_err);
					}
					throw _err;
				}finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}
	// Implementation of ::ImplementationRepository::Administration::list
	public void list(int howMany, boolean onlyActiveServers, ServerInformationListHolder info, ServerInformationIteratorHolder extra)
	{
		while (true)
		{
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					_os = _request("list", true);
					// `write_ulong` sends the int's 32 bits as an unsigned value. A negative
					// `howMany` such as -1 arrives as 4294967295.
					_os.write_ulong(howMany);
					_os.write_boolean(onlyActiveServers);
					_is = _invoke( _os);
					// Two out values are read in reply order: first the server list, then the
					// iterator reference. Reading them in another order would misparse the stream.
					info.value = ServerInformationListHelper.read(_is);
					extra.value = ServerInformationIteratorHelper.read(_is);
					return;
				} catch(RemarshalException _rm) {
					// marshal the request again
					continue;
				} catch(ApplicationException _ax) {
					String _id = _ax.getId();
					// `list` declares no user exceptions, so any application exception id is
					// reported only inside a `RuntimeException` message.
					try{throw new RuntimeException ("Unexpected exception " + _id);} finally {
						try {_ax.getInputStream().close();} catch (IOException _ioe) {
							throw new RuntimeException("Unexpected exception " + _ioe.toString());
						}
					}
				} finally {
					if(_os != null) {
						try {
							_os.close();
						} catch (IOException _ex) {
							throw new RuntimeException("Unexpected exception " + _ex.toString());
						}
					}
					_releaseReply (_is);
				}
			} else {
				ServantObject _so = _servant_preinvoke("list",_opsClass);
				if(_so == null) {
					continue;
				}
				AdministrationOperations servantObjectImpl = (AdministrationOperations)_so.servant;
				try {
					// The servant fills both holders directly. A caller sees the same holder
					// values whichever path was taken.
					servantObjectImpl.list(howMany,onlyActiveServers,info,extra);
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}
				}catch (RuntimeException _ruex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ruex);
					}
					throw _ruex;
				}catch (Error _err) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_err);
					}
					throw _err;
				}finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}
	// Implementation of ::ImplementationRepository::Administration::server_is_shutting_down
	public void server_is_shutting_down(java.lang.String serverName)
		throws NotFound
	{
		while (true)
		{
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					// One string argument and an empty reply; `NotFound` is the only exception
					// decoded from the reply.
					_os = _request("server_is_shutting_down", true);
					_os.write_string(serverName);
					_is = _invoke( _os);
					return;
				} catch(RemarshalException _rm) {
					// marshal the request again
					continue;
				} catch(ApplicationException _ax) {
					String _id = _ax.getId();
					try {
						if(_id.equals("IDL:ImplementationRepository/NotFound:1.0")){
							throw NotFoundHelper.read(_ax.getInputStream());
						}
						throw new RuntimeException ("Unexpected exception " + _id);
					} finally {
						try {_ax.getInputStream().close();} catch (IOException _ioe) {
							throw new RuntimeException("Unexpected exception " + _ioe.toString());
						}
					}
				} finally {
					if(_os != null) {
						try {
							_os.close();
						} catch (IOException _ex) {
							throw new RuntimeException("Unexpected exception " + _ex.toString());
						}
					}
					_releaseReply (_is);
				}
			} else {
				// Local path: the servant is notified directly, and `NotFound` is reported through
				// `exceptionalCompletion` before being rethrown.
				ServantObject _so = _servant_preinvoke("server_is_shutting_down",_opsClass);
				if(_so == null) {
					continue;
				}
				AdministrationOperations servantObjectImpl = (AdministrationOperations)_so.servant;
				try {
					servantObjectImpl.server_is_shutting_down(serverName);
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}
				}catch(NotFound _ex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ex);
					}
					throw _ex;
				}catch (RuntimeException _ruex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ruex);
					}
					throw _ruex;
				}catch (Error _err) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_err);
					}
					throw _err;
				}finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}
	// Implementation of ::ImplementationRepository::Administration::shutdown
	public void shutdown(boolean waitOnServer, boolean activeOnly)
	{
		while (true)
		{
			if (!this._is_local()) {
				OutputStream _os = null;
				InputStream _is = null;
				try {
					// Passing false asks for no reply, so the remote call does not wait for the
					// shutdown to finish and cannot receive an outcome.
					_os = _request("shutdown", false);
					// The two flags are sent in parameter order, `waitOnServer` first.
					_os.write_boolean(waitOnServer);
					_os.write_boolean(activeOnly);
					_is = _invoke( _os);
					return;
				} catch(RemarshalException _rm) {
					// marshal the request again
					continue;
				} catch(ApplicationException _ax) {
					String _id = _ax.getId();
					// Kept to the same shape as the other operations, though a request sent
					// without expecting a reply gives the server no way to return an exception.
					try{throw new RuntimeException ("Unexpected exception " + _id);} finally {
						try {_ax.getInputStream().close();} catch (IOException _ioe) {
							throw new RuntimeException("Unexpected exception " + _ioe.toString());
						}
					}
				} finally {
					if(_os != null) {
						try {
							_os.close();
						} catch (IOException _ex) {
							throw new RuntimeException("Unexpected exception " + _ex.toString());
						}
					}
					_releaseReply (_is);
				}
			} else {
				ServantObject _so = _servant_preinvoke("shutdown",_opsClass);
				if(_so == null) {
					continue;
				}
				AdministrationOperations servantObjectImpl = (AdministrationOperations)_so.servant;
				try {
					// Unlike the remote path, the local call runs the servant method to completion
					// before returning, and any exception it throws reaches the caller.
					servantObjectImpl.shutdown(waitOnServer, activeOnly);
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).normalCompletion();
					}
				}catch (RuntimeException _ruex) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_ruex);
					}
					throw _ruex;
				}catch (Error _err) {
					if(_so instanceof ServantObjectExt) {
						((ServantObjectExt)_so).exceptionalCompletion(_err);
					}
					throw _err;
				}finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

}
