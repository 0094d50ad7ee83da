/*
 * Sends a data transaction to the server's apply-updates address on a background thread, then
 * decodes the reply into that same transaction and reports the outcome to an action supplied by
 * the caller. doInBackground takes the connection, action and transaction from a positional
 * argument array and posts them through the inner Request. That request writes the transaction as
 * the body and returns the raw reply bytes. onPostExecute notifies the connection, flags a lost
 * connection on a bad result code, then reads the reply and calls onDone or onError. The action
 * reference is cleared after the reply is handled and on cancel.
 */
package am.rocket.driver.common.data;

import am.rocket.driver.common.http.CxBinaryHttpRequest;
import am.rocket.driver.common.http.CxRequestResult;
import am.rocket.driver.common.http.RequestHelper;
import am.rocket.driver.common.service.CxServerConnection;
import am.rocket.driver.common.utils.CxAsyncTask;
import am.rocket.driver.common.utils.CxLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import ru.cylevel.cx.crossplatform.data.binary.DataReader;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataTransaction;
import ru.cylevel.cx.crossplatform.data.binary.DataTransactionAction;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidArgumentException;

public class ApplyUpdatesTask extends CxAsyncTask<Object, String, CxRequestResult<byte[]>> {
    /**
     * Positional indexes into the argument array; callers must pass the connection, action and
     * transaction in this order, or the casts in doInBackground fail.
     */
    private static final int PARAM_INDEX_CONNECTION = 0;
    private static final int PARAM_INDEX_ACTION = 1;
    private static final int PARAM_INDEX_CONTENT = 2;

    private CxServerConnection _connection;
    private DataTransactionAction _action;
    private DataTransaction _transaction;
    /**
     * Owned by this task; onPostExecute binds it to the reply bytes and resets it afterwards.
     */
    private DataReader _reader = new DataReader();

    @Override
    protected CxRequestResult<byte[]> doInBackground(Object... params) {
        _action = (DataTransactionAction) params[PARAM_INDEX_ACTION];
        _transaction = (DataTransaction) params[PARAM_INDEX_CONTENT];
        _connection = (CxServerConnection) params[PARAM_INDEX_CONNECTION];

        return RequestHelper.processPost(null, new Request(_connection, _transaction));
    }

    @Override
    protected void onPostExecute(CxRequestResult<byte[]> result) {
        // Runs before any result check, so the connection hears about completion even when the
        // request failed.
        _connection.onApplyUpdatesReady();

        // Any result code other than 1 reports a lost connection to the data proxy repository, but
        // the reply is still examined below.
        if (result.getResult() != 1)
            _connection.getDataProxyRepository().connectionLost();

        try {
            if (result.isOk() && result.getContent() != null) {
                ByteArrayInputStream stream = new ByteArrayInputStream(result.getContent());
                try {
                    _reader.setStream(stream);

                    try {
                        // Fills in the same transaction object that was sent, so its state now
                        // reflects the server's answer.
                        _transaction.readResponse(_reader.get());

                        // Only state 2 triggers onDone; any other state ends without a call to the
                        // action.
                        if (_transaction.getState() == 2) {
                            _action.onDone(_transaction);
                        }
                    } catch (IOException ex) {
                        CxLog.w(ex, "Service: Error while processing ApplyUpdates result");
                        _action.onError(null, "Ошибка ввода-вывода при чтении результата транзакции", false);
                    } catch (Exception ex) {
                        CxLog.w(ex, "Service: Error while processing ApplyUpdates result");
                        _action.onError(null, "Ошибка при чтении результата транзакции", false);
                    }
                } finally {
                    // Reset in finally so the reader drops the stream even when reading threw.
                    _reader.reset();
                }
            } else {
                // A failed request or an absent body is reported to the action as a communication
                // error.
                _action.onError(null, "Ошибка связи при выполнении транзакции", false);
            }
        } finally {
            // Cleared on every outcome, so the action is not held after this single delivery.
            _action = null;
        }
    }

    @Override
    protected void onCancelled() {
        // Drops the action reference when the task is cancelled.
        _action = null;
        super.onCancelled();
    }

    /**
     * HTTP request that posts the serialized transaction and returns the raw reply body as a byte
     * array.
     */
    private class Request extends CxBinaryHttpRequest<byte[]> {

        private final CxServerConnection _connection;
        private final DataTransaction _data;

        public Request(CxServerConnection connection, DataTransaction data) {
            super(connection);

            _connection = connection;
            _data = data;
        }

        @Override
        public String getUrl() {
            return _connection.getApplyUpdatesUrl();
        }

        @Override
        protected void writeParamsData(DataWriterLevel level) throws IOException {
            // The transaction serializes itself as the request body.
            _data.write(level);
        }

        @Override
        protected byte[] handleResponseSuccess(DataReaderLevel level) throws IOException {
            // Yields no value on this path; handleSuccess returns the raw body instead.
            return null;
        }

        @Override
        public byte[] handleErrorResponse(int responseCode) {
            CxLog.w("Error while ApplyUpdates request to the server. Response code: " + responseCode);
            return null;
        }

        @Override
        public byte[] handleSuccess(InputStream inputStream, int contentLength) {
            // A zero or negative length is rejected because the buffer is sized from it.
            if (contentLength <= 0)
                throw new CxInvalidArgumentException("contentLength_", "Invalid Content-Length, value must be positive");

            byte[] result = new byte[contentLength];
            try {
                // A single read may return fewer bytes than requested
                int offset = 0;
                while (offset < contentLength) {
                    // Example: for a length of 1000, a first read of 600 moves offset to 600, and
                    // the next call asks for the remaining 400.
                    int count = inputStream.read(result, offset, contentLength - offset);
                    // A stream that ends early is an error, as a failed read is.
                    if (count < 0)
                        throw new CxException("Response truncated: {0} of {1} bytes", offset, contentLength);
                    offset += count;
                }
            } catch (IOException ex) {
                // Stream failures are rethrown wrapped in CxException.
                throw new CxException(ex, "Error while reading data from input stream");
            }

            return result;
        }

        @Override
        public byte[] handleConnectionTimeout(Throwable exception) {
            // Both timeouts give no body bytes.
            return null;
        }

        @Override
        public byte[] handleReadTimeout(Throwable exception) {
            return null;
        }
    }
}
