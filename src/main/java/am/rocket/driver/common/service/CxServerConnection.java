package am.rocket.driver.common.service;

import am.rocket.driver.common.data.ApplyUpdatesTask;
import am.rocket.driver.common.data.GetDataRequestParamsEx;
import am.rocket.driver.common.data.RequestCBTask;
import am.rocket.driver.common.http.CxCachedBinaryHttpRequest;
import am.rocket.driver.common.http.CxConnection;
import am.rocket.driver.common.http.CxRequestResult;
import am.rocket.driver.common.http.RequestHelper;
import am.rocket.driver.common.utils.CxAsyncTask;
import am.rocket.driver.common.utils.CxLog;

import android.os.AsyncTask;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataTransaction;
import ru.cylevel.cx.crossplatform.data.binary.DataTransactionAction;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.communication.CallbackRequestData;
import ru.cylevel.cx.crossplatform.data.communication.RemoteCall;
import ru.cylevel.cx.crossplatform.taxi.data.DataFactory;

/**
 * One session with the server over the binary HTTP protocol: it holds the server address and the
 * session id (sent as the JSESSIONID cookie), owns the session's DataProxy repository, builds the
 * request URLs and runs the request tasks. Callers synchronize on this object.
 */
public class CxServerConnection implements CxConnection {
	/**
	 * Paths added to the server address by the URL getters, with no separator added: address A
	 * gives A/GetData.
	 */
	private static final String URL_REMOTE_CALL = "/RemoteCall";
	private static final String URL_GET_DATA = "/GetData";
	private static final String URL_CALLBACK = "/Callback";
	private static final String URL_APPLY_UPDATES = "/ApplyUpdates";
	private static final String URL_LOGOUT = "/Logout";

	private final CxMainService _owner;
	private final String _address;
	private final String _sessionID;
	private final ApplicationServiceContent _content;
	private final DataProxyRepositoryHttp _repository;
	/**
	 * Each field holds the last task started, for the isActive checks and stop(). A new start
	 * replaces the field without cancelling the task it held.
	 */
	private RemoteCallTask _remoteCallTask;
	private GetDataTask _getDataTask;
	private RequestCBTask _requestCBTask;
	private ApplyUpdatesTask _applyUpdatesTask;
	/** Set once the connection is lost or closed; no callback request starts after that. */
	private boolean _isStopped = false;

	public CxServerConnection(CxMainService owner, String address, String sessionID, String login, String password,
			DataFactory factory, ApplicationServiceContent content) {
		_owner = owner;
		_address = address;
		_sessionID = sessionID;
		_content = content;
		// The repository gets this connection while the constructor is still running. Callback
		// requests begin only in the posted runnable below.
		_repository = new DataProxyRepositoryHttp(this, factory);

		// The first callback request is posted so that it starts after CxMainService.setup has
		// returned; each next one is started by DataProxyRepositoryHttp.handleCBResponseData.
		owner.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// A setup that failed leaves its content unset, and then the session is not used.
				if (_owner.getContent() != _content) {
					CxLog.w("CxServerConnection: Service content was not set, callback requests are not started");
					return;
				}
				// Any failure, errors included, takes the repository offline so that the
				// lost-connection path runs.
				try {
					startRequestCallback(_content.getCallbackRequestExtraData());
				} catch (Throwable th) {
					CxLog.w(th, "Error while starting first callback request");
					_repository.connectionLost();
				}
			}
		});
	}

	@Override
	public String getSessionID() {
		return _sessionID;
	}

	public String getAddress() {
		return _address;
	}

	public DataProxyRepositoryHttp getDataProxyRepository() {
		return _repository;
	}

	public boolean isOnline() {
		return _repository.isOnline();
	}

	public String getRemoteCallUrl() {
		return _address + URL_REMOTE_CALL;
	}

	public String getGetDataRequestUrl() {
		return _address + URL_GET_DATA;
	}

	public String getCallbackRequestUrl() {
		return _address + URL_CALLBACK;
	}

	public String getApplyUpdatesUrl() {
		return _address + URL_APPLY_UPDATES;
	}

	/**
	 * A task counts as active until it has finished; the next batch is started from the previous
	 * task's onPostExecute, so the starts below never refuse an active task.
	 */
	private static boolean isActive(AsyncTask<?, ?, ?> task) {
		return task != null && task.getStatus() != AsyncTask.Status.FINISHED;
	}

	public boolean isRemoteCallActive() {
		return isActive(_remoteCallTask);
	}

	/**
	 * Unlike startGetData, this does not check _isStopped or isOnline.
	 */
	public void startRemoteCall(CxMainService owner, RemoteCall[] calls) {
		_remoteCallTask = new RemoteCallTask(owner, _repository);
		// Passed as one Object, otherwise the varargs call spreads the array.
		_remoteCallTask.safeExecute((Object) calls);
	}

	/**
	 * Every call gets the error. An exception in one callback is logged so that the remaining
	 * calls still get theirs.
	 */
	public static void processRemoteCallNoConnection(RemoteCall[] calls) {
		for (RemoteCall call : calls) {
			try {
				call.processError("<no connection>", true);
			} catch (Exception e) {
				CxLog.w(e, "Error while processing RemoteCall Error callback");
			}
		}
	}

	public boolean isGetDataActive() {
		return isActive(_getDataTask);
	}

	/**
	 * @return false when the session is offline or closed, and nothing was started.
	 */
	public boolean startGetData(GetDataRequestParamsEx[] params) {
		if (_isStopped || !isOnline()) {
			CxLog.w("CxServerConnection.startGetData: Connection is not active");
			return false;
		}
		_getDataTask = new GetDataTask(_owner, this);
		_getDataTask.safeExecute((Object) params);
		return true;
	}

	public void startRequestCallback(byte[] extraData) {
		if (_isStopped) {
			CxLog.d(20, "CxServerConnection.startRequestCallback: Connection is stopped, request skipped");
			return;
		}
		CallbackRequestData data = _content.create();
		// Each callback request reports the names the repository gives as destroyed.
		data.closedViews = _repository.getDestroyedNames();
		data.extraData = extraData;
		_requestCBTask = new RequestCBTask(_owner, this);
		_requestCBTask.safeExecute(data);
	}

	public boolean isApplyUpatesActive() {
		return isActive(_applyUpdatesTask);
	}

	public void startApplyUpdates(DataTransaction tran, DataTransactionAction action) {
		_applyUpdatesTask = new ApplyUpdatesTask();
		_applyUpdatesTask.safeExecute(this, action, tran);
	}

	/**
	 * Called first in the task's onPostExecute, so a transaction may be started from its result.
	 */
	public void onApplyUpdatesReady() {
		_applyUpdatesTask = null;
	}

	/**
	 * Called by the repository when it goes offline: the callback loop stops; the owner starts the
	 * reconnect, which sets up a new connection.
	 */
	public void connectionLost() {
		CxLog.w("CxServerConnection: Connection lost (Address: {0})", _address);
		stop();
	}

	public void close() {
		CxLog.d(10, "CxServerConnection.close (Address: {0})", _address);
		stop();
	}

	/**
	 * Ends the session on the server; the owner closes the connection afterwards.
	 */
	public void disconnect() {
		stop();
		startDisconnectTask(_owner, _address, _sessionID);
	}

	/**
	 * Only the callback and GetData tasks are cancelled. RemoteCall and ApplyUpdates tasks run to
	 * their end.
	 */
	private void stop() {
		_isStopped = true;
		if (isActive(_requestCBTask))
			_requestCBTask.cancel(true);
		// A running GetData task would hand its views to a UI of a session that is gone.
		if (isActive(_getDataTask))
			_getDataTask.cancel(true);
	}

	/**
	 * Fire-and-forget request ending the given session, its result is only logged.
	 */
	public static void startDisconnectTask(CxMainService owner, String address, String sessionID) {
		CxLog.w("Service: Closing session on the server (Address: {0})", address);
		new DisconnectTask(owner).safeExecute(address, sessionID);
	}

	private static class DisconnectTask extends CxAsyncTask<String, String, CxRequestResult<byte[]>> {
		private final CxMainService _owner;

		public DisconnectTask(CxMainService owner) {
			_owner = owner;
		}

		@Override
		protected CxRequestResult<byte[]> doInBackground(String... params) {
			return RequestHelper.processPost(_owner, new DisconnectRequest(params[0], params[1]));
		}

		@Override
		protected void onPostExecute(CxRequestResult<byte[]> result) {
			CxLog.d(10, "Logout request finished (Result: {0}, ResponseCode: {1})", result.getResult(), result.getResponseCode());
		}
	}

	private static class DisconnectRequest extends CxCachedBinaryHttpRequest {
		private final String _url;

		public DisconnectRequest(String address, final String sessionID) {
			// The request carries its own session id, so a session can be ended without a
			// CxServerConnection instance.
			super(new CxConnection() {
				@Override
				public String getSessionID() {
					return sessionID;
				}
			});
			_url = address + URL_LOGOUT;
		}

		@Override
		public String getUrl() {
			return _url;
		}

		@Override
		protected void writeParamsData(DataWriterLevel dataWriter) throws IOException {
			// The session is named by the cookie alone, the body is empty.
		}
	}
}
