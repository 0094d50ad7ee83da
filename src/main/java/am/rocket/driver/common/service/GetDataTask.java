/*
 * Posts a batch of get-data requests in the background and hands the outcome to the connection's
 * data proxy repository. doInBackground keeps the request array in a field and sends it through
 * RequestHelper with the inner Request, which serializes the array to the connection's get-data
 * URL. onPostExecute reuses that same array, so results and errors are matched to the requests
 * that produced them.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.GetDataRequestParamsEx;
import am.rocket.driver.common.http.CxCachedBinaryHttpRequest;
import am.rocket.driver.common.http.CxRequestResult;
import am.rocket.driver.common.http.RequestHelper;
import am.rocket.driver.common.utils.CxAsyncTask;
import am.rocket.driver.common.utils.CxLog;

import android.content.Context;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.GetDataRequestParams;

public class GetDataTask extends CxAsyncTask<Object, String, CxRequestResult<byte[]>> {

    private static final int PARAM_INDEX_CONTENT = 0;

    private final Context _context;
    private final CxServerConnection _connection;
    private GetDataRequestParamsEx[] _requestParams;

    public GetDataTask(Context context, CxServerConnection connection) {
        super();
        this._connection = connection;
        this._context = context;
    }

    @Override
    protected CxRequestResult<byte[]> doInBackground(Object... params) {
        // params[0] must be a GetDataRequestParamsEx[], otherwise this throws ClassCastException.
        // The field set here is read again in onPostExecute.
        _requestParams = (GetDataRequestParamsEx[]) params[PARAM_INDEX_CONTENT];
        return RequestHelper.processPost(_context, new Request(_connection, _requestParams));
    }

    @Override
    protected void onPostExecute(CxRequestResult<byte[]> result) {

        // Ошибка или пустой результат get-data считаются потерей соединения.
        if (result.isOk() && result.getContent() != null) {
            _connection.getDataProxyRepository().processGetDataResult(_requestParams, result.getContent());
        } else {
            // The repository learns of the lost connection before it receives the error for these
            // request params.
            _connection.getDataProxyRepository().connectionLost();
            _connection.getDataProxyRepository().processGetDataError(_requestParams, result);
        }
    }

    @Override
    protected void onCancelled() {
        CxLog.w("GetDataTask.onCancelled()");
        super.onCancelled();
    }

    private class Request extends CxCachedBinaryHttpRequest {

        private final CxServerConnection _connection;
        /**
         * Typed as the base GetDataRequestParams[] and kept apart from the outer field, so the
         * array passed in is what writeParamsData serializes.
         */
        private final GetDataRequestParams[] _requestParams;

        public Request(CxServerConnection connection, GetDataRequestParamsEx[] requestParams) {
            super(connection);
            this._connection = connection;
            this._requestParams = requestParams;
        }

        @Override
        public String getUrl() {
            return _connection.getGetDataRequestUrl();
        }

        @Override
        protected void writeParamsData(DataWriterLevel writer) throws IOException {
            // The whole request array forms the request body, in BinaryRWHelper's array layout.
            BinaryRWHelper.writeArray(_requestParams, writer);
        }

        @Override
        public int getAttemptsCount() {
            // Fixed limits for this request of 10 attempts and at most 45000 ms in total.
            return 10;
        }

        @Override
        public int getMaxAttemptsDuration() {
            return 45000; //45 сек
        }
    }
}
