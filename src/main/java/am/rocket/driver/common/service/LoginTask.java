/*
 * Runs a server login off the UI thread and turns the outcome into calls on a logon callback.
 * doInBackground builds one LoginRequestData from the positional params. For a reconnect it posts
 * to the first address in a bounded loop and may then fetch extra data through a supplied
 * function; otherwise it posts to the first address and falls back to the second when that result
 * is not OK. The request, the first result, both addresses and the request data are fields written
 * in doInBackground and read in onPostExecute, which maps the server result code to callback
 * methods and sets up the owner service on success.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.http.CxBinaryHttpRequest;
import am.rocket.driver.common.http.CxRequestResult;
import am.rocket.driver.common.http.RequestHelper;
import am.rocket.driver.common.utils.CxAsyncTask;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.gpsservice.GpsService;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.communication.LoginRequestData;
import ru.cylevel.cx.crossplatform.data.communication.LoginResponseData;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.utils.Func4;

public class LoginTask extends CxAsyncTask<Object, String, CxRequestResult<LoginResponseData>>
{
    /**
     * The execute params are positional: first address, second address, login, password, extra
     * data bytes, and an optional previous session ID. With an attempt count of 1 the reconnect
     * loop posts once, and on a fresh task its pause is skipped because no result exists yet.
     */
    private final static int PARAM_INDEX_ADDRESS1 = 0, PARAM_INDEX_ADDRESS2 = 1, PARAM_INDEX_LOGIN = 2,
                    PARAM_INDEX_PASSWORD = 3, PARAM_INDEX_EXTRA_DATA = 4, PARAM_INDEX_PREVIOUS_SESSION = 5,
                    RECONNECT_ATTEMPTS_COUNT = 1, RECONNECT_ATTEMPT_PAUSE_MSEC = 1000;
    private final CxMainService _owner;
    private final CxServiceLogonCallback _callback;
    private final boolean _isReconnect, _hasGPS;
    /**
     * Called after a successful reconnect with the remote call URL, the new session ID, the user
     * ID and the GPS flag; the bytes it returns become the response's extra data.
     */
    private Func4<String, String, Long, Boolean, byte[]> _reconnectExtraDataRequestCB;

    public LoginTask(CxMainService owner, CxServiceLogonCallback callback, boolean isReconnect,
                    Func4<String, String, Long, Boolean, byte[]> reconnectExtraDataRequestCB)
    {
        _callback = callback;
        _owner = owner;
        _isReconnect = isReconnect;
        // The GPS check is only made for reconnects, because only the reconnect extra-data
        // function receives the flag.
        _hasGPS = isReconnect ? GpsService.check(owner) : false;
        _reconnectExtraDataRequestCB = reconnectExtraDataRequestCB;
    }

    /**
     * Returns the result that onPostExecute dispatches: the last reconnect attempt, the first
     * server's result, or the fallback server's result.
     */
    @Override
    protected CxRequestResult<LoginResponseData> doInBackground(Object... params)
    {
        requestData = new LoginRequestData();
        requestData.login = (String)params[PARAM_INDEX_LOGIN];
        requestData.password = (String)params[PARAM_INDEX_PASSWORD];
        requestData.terminalType = 20;
        // Fills application and platform versions from the package info; both stay unset if the
        // package lookup fails.
        setVersionInfo();
        requestData.extraData = (byte[])params[PARAM_INDEX_EXTRA_DATA];

        // Extra data may be omitted only on a reconnect that has a function to fetch it
        // afterwards; for example, a first login with null extra data throws here before any
        // network call.
        if (requestData.extraData == null && (!_isReconnect || _reconnectExtraDataRequestCB == null))
            throw new CxInvalidOperationException("OfflineData is not specified");

        _address1 = (String)params[PARAM_INDEX_ADDRESS1];
        _address2 = (String)params[PARAM_INDEX_ADDRESS2];
        // With fewer than six params the previous session ID is null and the login URL gets no
        // psid query.
        String previousSessionID = params.length > PARAM_INDEX_PREVIOUS_SESSION ? (String)params[PARAM_INDEX_PREVIOUS_SESSION] : null;

        if (_isReconnect)
        {
            // On reconnect the server is not asked for extra data, since the supplied function
            // fetches it after login instead.
            requestData.requestExtraData = false;

            // The counter is a field, so attempts already made on this instance count against the
            // limit.
            for (; _attemptsCount < RECONNECT_ATTEMPTS_COUNT; _attemptsCount++)
            {
                if (isCancelled())
                {
                    CxLog.w("Reconnecting has canceled");
                    return null;
                }

                // The pause only separates attempts; before the first post there is no result, so
                // it is skipped.
                if (_firstServerResult != null)
                    try
                    {
                        Thread.sleep(RECONNECT_ATTEMPT_PAUSE_MSEC);
                    }
                    catch (InterruptedException e)
                    {
                        CxLog.w(e, "Error wile reconnecting attempt sleeping");
                    }

                // Reconnects always use the first address and carry the previous session ID.
                _currentRequest = new Request(_address1, requestData, previousSessionID);
                _firstServerResult = RequestHelper.processPost(_owner, _currentRequest);
                LoginResponseData responseData = _firstServerResult.getContent();

                // Success needs an OK transport result, parsed content and a successful result
                // code; anything else moves on to the next attempt.
                if (_firstServerResult.isOk() && responseData != null && responseData.isSuccess())
                {
                    if (_reconnectExtraDataRequestCB != null)
                        try
                        {
                            // A failure in the extra-data function is only logged, so the
                            // successful login result is still returned.
                            responseData.extraData = _reconnectExtraDataRequestCB.perform(
                                            _address1 + "/RemoteCall", responseData.sessionID,
                                            responseData.IDUser, _hasGPS);
                        }
                        catch (Throwable e)
                        {
                            CxLog.w(e, "Error while GetAfterLogonInfo");
                        }

                    return _firstServerResult;
                }
            }

            // Holds the last attempt's result when none succeeded, so onPostExecute still gets a
            // non-null result.
            return _firstServerResult;
        }
        else
        {
            // A first login asks the server to send the extra data in the login response.
            requestData.requestExtraData = true;
            _currentRequest = new Request(_address1, requestData);
            _firstServerResult = RequestHelper.processPost(_owner, _currentRequest);

            // Falls back only when the first post is not OK and a second address exists. The first
            // result stays in the field, so onPostExecute can tell by reference that the fallback
            // was used.
            if (!_firstServerResult.isOk() && _address2 != null)
            {
                _currentRequest = new Request(_address2, requestData);
                return RequestHelper.processPost(_owner, _currentRequest);
            }
            else
                return _firstServerResult;
        }
    }

    private String _address1, _address2;
    private int _attemptsCount = 0;
    /**
     * Result of the post to the first address or of the latest reconnect attempt; onPostExecute
     * compares it by reference with the final result to pick the failure message.
     */
    private CxRequestResult<LoginResponseData> _firstServerResult;
    private LoginRequestData requestData;

    /**
     * The platform version is assigned after the package lookup inside the try, so a
     * NameNotFoundException leaves both version fields unset and is otherwise ignored.
     */
    private void setVersionInfo()
    {
        requestData.terminalType = 20;

        PackageManager manager = _owner.getPackageManager();
        PackageInfo info;
        try
        {
            info = manager.getPackageInfo(_owner.getPackageName(), 0);
            requestData.applicationVersion = info.versionCode;
            requestData.platformVersion = Build.VERSION.SDK_INT;
        }
        catch (PackageManager.NameNotFoundException e)
        { }
    }

    public CxMainService getOwner()
    {
        return _owner;
    }

    @Override
    protected void onPostExecute(CxRequestResult<LoginResponseData> result)
    {
        super.onPostExecute(result);

        // A cancelled task may still have logged in; starting a disconnect on the address actually
        // used closes that session instead of leaving it open.
        if (isCancelled())
        {
            CxLog.w("Connecting has canceled");
            LoginResponseData loginData = result.getContent();

            if (result.isOk() && loginData.isSuccess() && loginData.sessionID != null)
                CxServerConnection.startDisconnectTask(_owner, _currentRequest.getServerAddress(),
                                loginData.sessionID);

            return;
        }

        // A result value of 1 is the case where the response code is dispatched; any other value
        // falls through to the connection-failure messages at the end.
        if (result.getResult() == 1)
        {
            LoginResponseData loginData = result.getContent();

            try
            {
                switch (loginData.resultCode)
                {
                case 20: // invalid password
                    if (_callback != null)
                        _callback.processInvalidPassword();

                    break;
                case 10: // success

                    try
                    {
                        String sessionID = loginData.sessionID;
                        String serverAddress = _currentRequest.getServerAddress();

                        // The backup address is whichever address this request did not use. The
                        // reference comparison works because the request keeps the same String
                        // taken from params; for example, after a fallback to the second address,
                        // the first becomes the backup.
                        ApplicationServiceContent content = ServiceContentFactory.create(requestData.applicationType,
                                        requestData.role, requestData.login, requestData.password, serverAddress,
                                        serverAddress == _address1 ? _address2 : _address1, sessionID,
                                        loginData.extraData, _owner);
                        // The owner is set up only after the content has been created, and any
                        // exception below returns before processOK is called.
                        getOwner().setup(sessionID, serverAddress, loginData.serverTime, requestData.login,
                                        requestData.password, requestData.role, content);
                    }
                    catch (CxInvalidPostLogonRequestResult e)
                    {
                        CxLog.w(e, "Error while processing logon result");
                        // The exception's UI message is shown when it is non-empty; otherwise a
                        // generic post-authorization message is used.
                        String uiMessage = e.getUIMessage();

                        if (_callback != null)
                            _callback
                                            .processError("Ошибка при подключении к серверу:\n"
                                                            + (uiMessage != null && uiMessage.length() > 0 ? uiMessage
                                                                            : "Некорректный результат пост-авторизационного запроса"));

                        return;
                    }
                    catch (CxServiceContentInitializeException e)
                    {
                        CxLog.w(e, "Unable to initialize ServiceContent");

                        if (_callback != null)
                        {
                            // The inner message, when present, is appended after a line break.
                            String innerMessage = e.getInnerMessage();

                            _callback
                                            .processError(innerMessage == null ? "Ошибка при инициализации приложения"
                                                            : "Ошибка при инициализации приложения:\n" + innerMessage);
                        }

                        return;
                    }
                    catch (CxServiceContentUpdateRequiredException e)
                    {
                        CxLog.w(e, "Unable to initialize ServiceContent (update required)");

                        if (_callback != null)
                            if (_callback != null)
                                _callback.processUpdateRequired();

                        return;
                    }
                    catch (Exception e)
                    {
                        CxLog.w(e, "Error while processing logon result");

                        if (_callback != null)
                            _callback.processError("Ошибка при обработке результата подключения");

                        return;
                    }

                    // Reached only when content creation and owner setup both completed without an
                    // exception.
                    if (_callback != null)
                        _callback.processOK();

                    break;
                case 100: // Any Error
                    if (_callback != null)
                        _callback.processError("Ошибка при подключении к серверу:\n" + loginData.errorMessage);

                    break;
                case 30: // already logged on under this account
                    if (_callback != null)
                        _callback.processSecondLogon("Под данной учетной записью уже произведен вход в систему, "
                                        + "повторите попытку через 30 секунд");

                    break;
                case 50: // Version mismatch error
                    if (_callback != null)
                        _callback
                                        .processError("Версия сервера не совместима с версией данного приложения");

                    break;
                case 40: // update required
                    if (_callback != null)
                        _callback.processUpdateRequired();

                    break;
                default:
                    CxLog.w("Unsupported login result code: " + loginData.resultCode);

                    if (_callback != null)
                        _callback
                                        .processError("Ошибка при подключении к серверу. Некорректный результат подключения: "
                                                        + loginData.resultCode);
                }
            }
            catch (RemoteException e)
            {
                // The callback methods can throw RemoteException; it is logged here, so a failed
                // UI call doesn't abort the task.
                CxLog.d(10, e, "Error while callback to UI");
            }

            // Returning here keeps the connection-failure messages below from also being sent.
            return;
        }

        try
        {
            if (_callback == null)
                return;

            // Different references mean the fallback result was returned, so both servers were
            // tried; the same reference means only one server was contacted.
            if (_firstServerResult != result)
                _callback.processError("Не удалось подключиться ни к одному серверу");
            else
                _callback.processError("Не удалось подключиться к серверу");
        }
        catch (RemoteException e)
        {
            CxLog.d(10, e, "Error while callback to UI");
        }
    }

    /**
     * The request that produced the final result; its address is used for setup and for the
     * disconnect after cancellation.
     */
    private Request _currentRequest;

    /**
     * Binary HTTP post of the login data. Error responses and timeouts yield null content, which
     * the reconnect loop treats as a failed attempt.
     */
    private class Request extends CxBinaryHttpRequest<LoginResponseData>
    {
        private String _serverAddress;
        private LoginRequestData _parameters;
        private String _previousSessionID;

        public Request(String serverAddress, LoginRequestData parameters)
        {
            this(serverAddress, parameters, null);
        }

        public Request(String serverAddress, LoginRequestData parameters, String previousSessionID)
        {
            super(null);
            _serverAddress = serverAddress;
            _parameters = parameters;
            _previousSessionID = previousSessionID;
        }

        public String getServerAddress()
        {
            return _serverAddress;
        }

        @Override
        public String getUrl()
        {
            // For example, address A with previous session S gives "A/Login?psid=S", and without a
            // session "A/Login"; the session ID is appended without encoding.
            String url = _serverAddress + "/Login";

            if(_previousSessionID != null)
                return url + "?psid=" + _previousSessionID;

            return url;
        }

        @Override 
        protected void writeParamsData(DataWriterLevel dw) throws IOException
        {
            // The body is only the serialized login request data.
            _parameters.write(dw);
        }

        @Override
        public LoginResponseData handleErrorResponse(int responseCode)
        {
            // The HTTP code is only logged; the null content marks the attempt as failed.
            CxLog.w("Error while connecting to the server. Response code: " + responseCode);
            return null;
        }

        @Override
        protected LoginResponseData handleResponseSuccess(DataReaderLevel dr) throws IOException
        {
            LoginResponseData retValue = new LoginResponseData();
            retValue.read(dr);
            return retValue;
        }

        @Override
        public int getRequestTimeout()
        {
            // Sixty seconds, applied to every login request.
            return 60000;
        }

        @Override
        public LoginResponseData handleConnectionTimeout(Throwable e)
        {
            // Connection and read timeouts both return null content without logging.
            return null;
        }

        @Override
        public LoginResponseData handleReadTimeout(Throwable e)
        {
            return null;
        }
    }
}
