/*
 * Runs one callback POST and passes the outcome to the connection's data proxy repository.
 * doInBackground takes a CallbackRequestData as its first argument, keeps it in _requestParams and
 * posts it through RequestHelper. The inner Request writes those params to the connection's
 * callback URL. onPostExecute reads _requestParams back, so it depends on doInBackground having
 * stored it first.
 */
package am.rocket.driver.common.data;

import am.rocket.driver.common.http.CxCachedBinaryHttpRequest;
import am.rocket.driver.common.http.CxRequestResult;
import am.rocket.driver.common.http.RequestHelper;
import am.rocket.driver.common.service.CxServerConnection;
import am.rocket.driver.common.utils.CxAsyncTask;
import am.rocket.driver.common.utils.CxLog;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.communication.CallbackRequestData;

public class RequestCBTask extends  CxAsyncTask<Object, String, CxRequestResult<byte[]>> {
	
	private final Context _context;
	private CxServerConnection _connection;
	private CallbackRequestData _requestParams; 
	private static final int PARAM_INDEX_CONTENT = 0;	
	
	public RequestCBTask(Context context, CxServerConnection connection) {
		_context = context;
		_connection = connection;
	}
	
	@Override
	protected CxRequestResult<byte[]> doInBackground(Object... params) {
		// The first execute argument must be a CallbackRequestData; any other type fails this
		// cast.
		_requestParams = (CallbackRequestData) params[PARAM_INDEX_CONTENT];
		CxLog.d(40, "Before callback request. ExtraData: " + Arrays.toString(_requestParams.extraData));
		return RequestHelper.processPost(_context, new Request(_connection, _requestParams));
	}

	@Override
	protected void onPostExecute(CxRequestResult<byte[]> result) {
		super.onPostExecute(result);		
		CxLog.d(40, "{0}.onPostExecute IsOk: {1}", getClass().getSimpleName(), result.isOk());
		// A null body counts as failure just like a non-OK result. The cached request's handlers
		// return null on error codes, timeouts and truncated bodies.
		if (!result.isOk() || result.getContent() == null)  {
			// The connection is marked lost before the failed result is passed on.
			_connection.getDataProxyRepository().connectionLost();
			_connection.getDataProxyRepository().processCallbackFail(result);			
		}
		else {
			_connection.getDataProxyRepository().processCallbackResponse(_requestParams, result.getContent());
		} 
	}
	
	@Override
	protected void onCancelled() {
		CxLog.d(10, "{0}.onCancelled()", getClass().getSimpleName());
		super.onCancelled();
	}

	private class Request extends CxCachedBinaryHttpRequest {
	
		private final CxServerConnection _connection;
		private final CallbackRequestData _requestParams;		
		
		public Request(CxServerConnection connection, CallbackRequestData requestParams) {
			super(connection);
			_connection = connection;
			_requestParams = requestParams;
		}
		
		@Override
		public String getUrl() {
			return _connection.getCallbackRequestUrl();
		}
	
		@Override
		protected void writeParamsData(DataWriterLevel dataWriter) throws IOException {
			_requestParams.write(dataWriter);
		}		
		
		/**
		 * Up to 10 attempts within 60000 ms in total, each with a 35000 ms request timeout plus
		 * the inherited 15000 ms connect timeout.
		 */
		@Override
		public int getAttemptsCount() {
			return 10;
		}

		@Override
		public int getMaxAttemptsDuration() {		
			return 60000;
		}
		
		@Override
		public int getRequestTimeout() {
			return 35000;
		}
	}
}
