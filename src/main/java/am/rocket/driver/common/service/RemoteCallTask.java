/*
 * Sends a batch of remote calls to the server as one binary HTTP POST on a background thread, then
 * hands the results, matched to their calls by index, to the owning service. doInBackground takes
 * the call array from its first argument and keeps it in a field. It then posts a Request built on
 * the owner's connection through RequestHelper.processPost. onPostExecute reads that field back
 * and passes both the calls and the outcome to processRemoteCallResult. The nested Request writes
 * each call in order and reads one result per call in the same order.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.http.CxBinaryHttpRequest;
import am.rocket.driver.common.http.CxConnection;
import am.rocket.driver.common.http.CxRequestResult;
import am.rocket.driver.common.http.RequestHelper;
import am.rocket.driver.common.utils.CxAsyncTask;
import am.rocket.driver.common.utils.CxLog;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.communication.RemoteCall;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;
import ru.cylevel.cx.exception.CxInvalidOperationException;

public class RemoteCallTask extends CxAsyncTask<Object, String, CxRequestResult<RequestResult[]>> {
    private CxMainService _owner;
    private DataProxyRepositoryHttp _repository;
    /**
     * Set in doInBackground and read in onPostExecute, so it stays null until the background step
     * has run.
     */
    private RemoteCall[] _requestParams;

    public RemoteCallTask(CxMainService owner_, DataProxyRepositoryHttp repository_) {
        _owner = owner_;
        _repository = repository_;
    }

    @Override
    protected CxRequestResult<RequestResult[]> doInBackground(Object... params) {
        // Only the first argument is used (PARAM_INDEX_CONTENT is 0). It must be a RemoteCall
        // array, otherwise the cast throws ClassCastException.
        _requestParams = (RemoteCall[]) params[PARAM_INDEX_CONTENT];
        return RequestHelper.processPost(_owner, new Request(
                this.getConnection(),
                this.getConnection().getRemoteCallUrl(),
                _requestParams));
    }

    @Override
    protected void onPostExecute(CxRequestResult<RequestResult[]> result_) {
        this.processRemoteCallResult(_requestParams, result_);
    }

    /**
     * The owner gets the same call array and the content for every known code, so it can pair
     * result i with call i even when the content is null.
     */
    protected void processRemoteCallResult(RemoteCall[] requestParams_, CxRequestResult<RequestResult[]> result_) {
        int resultCode = result_.getResult();
        // Codes 2 to 6 all first tell the repository the connection is lost, then report failure
        // to the owner with a message. Code 1 reports success with no message.
        if (resultCode != 1)
            _repository.connectionLost();
        switch(resultCode) {
            case 1:
                _owner.processRemoteCalls(requestParams_, result_.getContent(), true, null);
                break;
            case 2:
                _owner.processRemoteCalls(requestParams_, result_.getContent(), false,
                        "Некорректный результат запроса: " + result_.getResponseCode());
                break;
            case 3:
                _owner.processRemoteCalls(requestParams_, result_.getContent(), false,
                        "Таймаут обращения к серверу");
                break;
            case 4:
                _owner.processRemoteCalls(requestParams_, result_.getContent(), false,
                        "Ошибка при подключении к серверу");
                break;
            case 5:
                _owner.processRemoteCalls(requestParams_, result_.getContent(), false,
                        "Неопознанная ошибка при обработке запроса");
                break;
            case 6:
                _owner.processRemoteCalls(requestParams_, result_.getContent(), false,
                        "Некорректный адрес запроса");
                break;
            // An unknown code is thrown as an invalid operation, after connectionLost has already
            // been called for it.
            default:
                throw new CxInvalidOperationException("Unknown CxRequestResult: " + resultCode);
        }
    }

    private CxServerConnection getConnection() {
        return _owner.getConnection();
    }

    @Override
    protected void onCancelled() {
        // Cancellation only logs a warning; nothing in this method forwards results to the owner.
        CxLog.w("RemoteCallTask.onCancelled()");
        super.onCancelled();
    }

    //region [ CLASS: Request ]

    public static class Request extends CxBinaryHttpRequest<RequestResult[]> {
        private final String _url;
        private final RemoteCall[] _requestParams;

        public Request(CxConnection connection_, String url_, RemoteCall[] requestParams_) {
            super(connection_);
            _url = url_;
            _requestParams = requestParams_;
        }

        @Override
        public String getUrl() {
            return _url;
        }

        @Override
        protected void writeParamsData(DataWriterLevel writerLevel_) throws IOException {
            // Each element goes through the shared static write action, so the stream holds, for
            // every call in array order, its method name followed by its own data.
            BinaryRWHelper.writeArray(
                    _requestParams, writerLevel_, _writeCallParamsAction);
        }

        /**
         * @return Массив с результатами вызовов. Каждая ячейка массива соответствует вызову с одинаковым номером.
         * Если результат какого-либо вызова отсутствует, то соответствущий элемент массива содержит null.
         * Если все вызовы завершены с неудачей, то возвращается null.
         */
        @Override
        public RequestResult[] handleErrorResponse(int responseCode_) {
            //  При данном результате считаем, что все вызовы завершены с ошибкой.
            CxLog.w("Error while GetData request to the server. Response code: "
                    + responseCode_);
            // A null array means no call has a result, so the owner receives null content for the
            // whole batch.
            return null;
        }

        /**
         * @return Массив с результатами вызовов. Каждая ячейка массива соответствует вызову с одинаковым номером.
         * Если результат какого-либо вызова отсутствует, то соответствущий элемент массива содержит null.
         */
        @Override
        protected RequestResult[] handleResponseSuccess(DataReaderLevel readerLevel_) throws IOException {

            // The result array is sized by the calls sent, not by the response, so slot i always
            // belongs to call i. For example, three calls give three slots, and any slot that is
            // not read stays null.
            int arrayLen = _requestParams.length;
            RequestResult[] result = new RequestResult[arrayLen];

            for ( int i=0; i<arrayLen; ++i ) {
                RemoteCall requestParam = _requestParams[i];
                CxLog.d(20,
                        "Reading RemoteCall result (MethodName:{0}, NumberInRequest:{1})",
                        requestParam.getMethodName(), i);
                readCallResult(readerLevel_, result, i, requestParam);
            }

            return result;
        }

        protected void readCallResult(DataReaderLevel readerLevel_, RequestResult[] result_,
                                      int indexInArray_, RemoteCall requestParam_) throws IOException {
            // Each call's result sits in a nested reader taken from the stream. When get() returns
            // null, the slot stays null and only a warning is logged.
            DataReaderLevel crl = readerLevel_.getReader().get();
            if (crl != null) {
                try {
                    RequestResult res = requestParam_.readResult(crl);
                    result_[indexInArray_] = res;
                } finally {
                    // Runs in finally, so the nested reader is released even when readResult
                    // throws. The IOException still ends the whole response.
                    crl.release();
                }
            } else {
                CxLog.w("Warning RemoteCall result is null");
            }
        }

        @Override
        public int getAttemptsCount() {
            // At most 10 attempts for this request.
            return 10;
        }

        @Override
        public int getMaxAttemptsDuration() {
            // Overall limit of 45*1000 = 45 000 ms across all attempts.
            return 45*1000; //45sec
        }

        @Override
        public RequestResult[] handleConnectionTimeout(Throwable exception_) {
            // A connection timeout yields null content, the same as an error response.
            return null;
        }

        @Override
        public RequestResult[] handleReadTimeout(Throwable exception_) {
            // A read timeout also yields null content.
            return null;
        }
    }

    //endregion

    //region [ STATIC_FIELDS ]

    private static final BinaryRWHelper.WriteActionParameterized1<RemoteCall> _writeCallParamsAction
            = new BinaryRWHelper.WriteActionParameterized1<RemoteCall>() {
        @Override
        public void write(DataWriterLevel writerLevel_, RemoteCall value_) throws IOException {
            // The name string comes before the call's own data, and this order is the per-element
            // format written by writeParamsData.
            writerLevel_.putString(value_.getMethodName());
            value_.write(writerLevel_);
        }
    };

    //endregion

    //region [ CONSTANTS ]

    private static final int PARAM_INDEX_CONTENT = 0;

    //endregion
}
