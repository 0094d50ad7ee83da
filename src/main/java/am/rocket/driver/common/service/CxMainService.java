/*
 * Runs a long-lived Android service that holds the driver's server session. setup wires a
 * CxServerConnection, its DataProxyRepositoryHttp and the modules of an ApplicationServiceContent,
 * and repository events are forwarded to the bound CxServiceImpl stub. startRemoteCall sends
 * calls, queues them while a batch is in flight, or fails them when disconnected;
 * processRemoteCalls delivers the results and then flushes or fails the queue. After a connection
 * loss a LoginTask logs in again with the stored credentials, and failed attempts are retried
 * after delays posted to the main-thread handler. The _isDisconnected flag stops sending and cuts
 * every reconnect callback short.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.R;
import am.rocket.driver.common.data.ByteArrayRequestResult;
import am.rocket.driver.common.http.CxConnection;
import am.rocket.driver.common.http.CxRequestResult;
import am.rocket.driver.common.http.RequestHelper;
import am.rocket.driver.common.ui.MainTabs;
import am.rocket.driver.common.utils.CPInternalLog;
import am.rocket.driver.common.utils.Clock;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.LogAndExceptionHandler;
import am.rocket.driver.taxi.driver.utils.Sounds;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.data.communication.RemoteCall;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;
import ru.cylevel.cx.crossplatform.data.communication.SimpleRemoteCall;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.Func4;

/**
 * Implements both the client callback and RemoteCallController; setup hands this service to the
 * content in both roles through setEnvironment.
 */
public class CxMainService extends Service implements InternalServiceClientCallback, RemoteCallController {
    /**
     * Parameter lists for the reflective lookups in onCreate: setForeground(boolean),
     * startForeground(int, Notification) and stopForeground(boolean).
     */
    private static final Class<?>[] mSetForegroundSignature = new Class[]{boolean.class};
    private static final Class<?>[] mStartForegroundSignature = new Class[]{
            int.class, Notification.class};
    private static final Class<?>[] mStopForegroundSignature = new Class[]{boolean.class};

    static {
        CPInternalLog.init();
        DataReaderLevel.ALLOW_WAIT_BUFFER_COMPLETION = true;
    }

    /**
     * Bound to the main looper, so runnables given to postDelayed, including delayed reconnect
     * attempts, run on the UI thread.
     */
    private final Handler _handler;
    private final Clock _clock = new Clock();
    /**
     * Credentials and session id from the last setup call; runNewReconnectTask reuses them for
     * every reconnect login.
     */
    private String _currentLogin;
    private String _currentPassword;
    private String _currentSessionID;
    private CxServerConnection _connection;
    private ApplicationServiceContent _content;
    private ServiceModule _modules[];
    private CxServiceImpl _serviceStub;
    private NotificationManager _notificationManager;
    private int _startID;
    private String _serverAddress;
    /**
     * True after closeConnection or disconnect until the next onStartCommand or setup; while it is
     * true, startRemoteCall fails calls at once and reconnect callbacks return early.
     */
    private boolean _isDisconnected = false;
    /**
     * The running reconnect LoginTask, or null; replaced by each runNewReconnectTask and set to
     * null by cancelReconnectTask or by a successful login.
     */
    private LoginTask _reconnectTask;
    /**
     * One callback instance is reused by every reconnect attempt, so its start time always belongs
     * to the latest attempt.
     */
    private ReconnectServiceCallback _reconnectCallback = new ReconnectServiceCallback();
    /**
     * Calls that arrived while a batch was in flight; setup recreates it empty and
     * processRemoteCalls empties it. Adds and the success-path flush both lock the current
     * connection.
     */
    private List<RemoteCall> _remoteCallQueue;
    /**
     * Foreground methods found by reflection in onCreate; the start and stop methods stay null
     * where the platform lacks them, and setForeground is used instead.
     */
    private Method mSetForeground;
    private Method mStartForeground;
    private Method mStopForeground;
    /**
     * Argument arrays reused for each reflective call instead of being allocated per call.
     */
    private Object[] mSetForegroundArgs = new Object[1];
    private Object[] mStartForegroundArgs = new Object[2];
    private Object[] mStopForegroundArgs = new Object[1];

    public CxMainService() {
        super();
        CxLog.w("Service is created");
        _handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Invokes a reflected method on this service; invocation and access failures are logged and
     * swallowed, so a compat foreground call does not throw from here.
     */
    void invokeMethod(Method method, Object[] args) {
        try {
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            CxLog.w("ApiDemos", "Unable to invoke method", e);
        } catch (IllegalAccessException e) {
            CxLog.w("ApiDemos", "Unable to invoke method", e);
        }
    }

    /**
     * Prefers startForeground when it was found; otherwise it marks the service foreground with
     * setForeground(true) and posts the notification itself through the notification manager.
     */
    void startForegroundCompat(int id, Notification notification) {
        if (mStartForeground != null) {
            mStartForegroundArgs[0] = Integer.valueOf(id);
            mStartForegroundArgs[1] = notification;
            invokeMethod(mStartForeground, mStartForegroundArgs);
            return;
        }
        mSetForegroundArgs[0] = Boolean.TRUE;
        invokeMethod(mSetForeground, mSetForegroundArgs);
        _notificationManager.notify(id, notification);
    }

    /**
     * Mirrors startForegroundCompat: stopForeground(true) also removes the notification, while the
     * fallback path cancels the notification by id before calling setForeground(false).
     */
    void stopForegroundCompat(int id) {
        if (mStopForeground != null) {
            mStopForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(mStopForeground, mStopForegroundArgs);
            return;
        }
        _notificationManager.cancel(id);
        mSetForegroundArgs[0] = Boolean.FALSE;
        invokeMethod(mSetForeground, mSetForegroundArgs);
    }

    @Override
    public void onCreate(){
        super.onCreate();

        LogAndExceptionHandler.register(this, false);

        //Find out which Android version is used for the phone
        int apiVersion = android.os.Build.VERSION.SDK_INT;

        // From API 26 notifications need a channel. The channel id is the app brand text, which
        // buildNotification reuses, so later notifications land in this same channel.
        if (apiVersion >= android.os.Build.VERSION_CODES.O){
            //Create a new notification channel since Oreo API 26
            CharSequence name = getText(R.string.app_brand);
            String channelId = name.toString();
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name.toString(),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(name.toString());

            //Create a notificationmanager
            _notificationManager = getSystemService(NotificationManager.class);
            _notificationManager.createNotificationChannel(notificationChannel);

            // A bare notification built with only the channel id is enough to enter the foreground
            // right away; its id is the brand text's hashCode.
            Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext(), channelId);
            //Start a foreground notification
            startForeground(name.toString().hashCode(), notificationBuilder.build());
        }
        else {
            //Create a notification manager
            _notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        }

        // On current platforms both lookups succeed and onCreate returns here, leaving
        // mSetForeground null, so the compat helpers use only the start and stop methods.
        try {
            mStartForeground = getClass().getMethod("startForeground",
                    mStartForegroundSignature);
            mStopForeground = getClass().getMethod("stopForeground",
                    mStopForegroundSignature);
            return;
        } catch (NoSuchMethodException e) {
            // Running on an older platform.
            mStartForeground = mStopForeground = null;
        }
        // Reached only when startForeground or stopForeground is missing; without setForeground as
        // well, the service cannot go foreground and creation fails.
        try {
            mSetForeground = getClass().getMethod("setForeground",
                    mSetForegroundSignature);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(
                    "OS doesn't have Service.startForeground OR Service.setForeground!");
        }

    }


    @Override
    public void onDestroy() {
        // Each shutdown step has its own try so that one failure does not skip the rest, and the
        // finally makes super.onDestroy run in every case.
        try {
            CxLog.d(10, "Service destroy");
            try {
                _clock.close();
            } catch (Exception e) {
                CxLog.w(e, "Error while closing InternalClock");
            }
            try {
                Sounds.deinitialize();
            } catch (Exception e) {
                CxLog.w(e, "Error while closing sounds");
            }

            // closeConnection also sets _isDisconnected and cancels any running reconnect task.
            closeConnection();

            if (_serviceStub != null) {
                try {
                    _serviceStub.close();
                } catch (Exception e) {
                    CxLog.w(e, "Error while closing CxServiceImpl");
                }
                _serviceStub = null;
            }
        } finally {
            super.onDestroy();
        }
    }

    /**
     * Marks the service disconnected first, so concurrent startRemoteCall calls fail fast instead
     * of reaching a connection that is being closed. It then closes the connection and the
     * content, with close(true) where setup uses close(false), and cancels reconnecting. A
     * repeated call only logs, sets the flag and finds null fields.
     */
    protected void closeConnection(){
        CxLog.w("Service: CxMainService.closeConnection");
        _isDisconnected = true;
        if (_connection != null) {
            try {
                _connection.close();
            } catch (Exception e) {
                CxLog.w(e, "Error while closing CxServerConnection");
            }
            _connection = null;
        }

        if (_content != null) {
            try {
                _content.close(true);
            } catch (Exception e) {
                CxLog.w(e, "Error while closing ApplicationServiceContent");
            }
            _content = null;
        }

        cancelReconnectTask();
    }

    @Override
    public void onLowMemory() {
        CxLog.w("Service low memory!");
        super.onLowMemory();
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. Each start clears
     * _isDisconnected, which re-enables remote calls on an existing connection.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startID) {
        _startID = startID;
        _isDisconnected = false;
        CxLog.w("Service onStartCommand: StartID: " + String.valueOf(_startID));
        return START_STICKY;
    }

    public Handler getHandler() {
        return _handler;
    }

    /**
     * Null before the first setup and after closeConnection.
     */
    public ApplicationServiceContent getContent() {
        return _content;
    }

    /**
     * Null before the first setup and after closeConnection.
     */
    public CxServerConnection getConnection() {
        return _connection;
    }

    /**
     * Installs a new session, and the order matters. The old content and connection are closed
     * before the new connection is made. Modules are created and started before _content is
     * assigned. enableGetData comes last, so repository data is fetched only once everything is
     * wired. A failure while creating or starting modules is logged and rethrown as CxException
     * before _content changes.
     */
    public void setup(String sessionID,
                      String address,
                      Date serverTime,
                      String login,
                      String password,
                      long IDUse,
                      ApplicationServiceContent content) {
        ApplicationServiceContent oldContent = _content;

        // Any calls still queued from the previous session are discarded together with the old
        // list.
        _remoteCallQueue = new ArrayList<RemoteCall>();
        _serverAddress = address;
        _currentLogin = login;
        _currentPassword = password;
        _currentSessionID = sessionID;

        if (oldContent != null) {
            try {
                oldContent.close(false);
            } catch (Throwable ignored) {
                CxLog.w(ignored, "Error while closing expired service content");
            }
        }
        if (_connection != null) {
            try {
                _connection.close();
            } catch (Exception e) {
                CxLog.w(e, "Error while closing CxServerConnection");
            }
        }
        _connection = new CxServerConnection(this,
                address,
                sessionID,
                login,
                password,
                content.getFactory(),
                content);

        // Cleared once the new connection is in place, which re-enables startRemoteCall.
        _isDisconnected = false;

        DataProxyRepositoryHttp repository = _connection.getDataProxyRepository();
        repository.setCallback(this);

        // A null server time leaves the clock as it was.
        if (serverTime != null) _clock.setup(serverTime);

        content.setEnvironment(repository, this, this);

        try {
            _modules = content.createModules();
        } catch (Exception e) {
            CxLog.w(e, "Error while creating service modules");
            throw new CxException(e, "Error while creating service modules");
        }

        try {
            for (ServiceModule module : _modules) {
                module.start();
            }
        } catch (Exception e) {
            CxLog.w(e, "Error while starting service modules");
            throw new CxException(e, "Error while creating service modules");
        }


        _content = content;

        CxLog.d(20, "Service: New service content was set");

        repository.enableGetData();
    }

    public InternalClock getClock() {
        return _clock;
    }

    @Override
    public IBinder onBind(Intent intent) {
        CxLog.w("Service bind");
        // Each bind creates a new stub that replaces the previous one, so callbacks reach only the
        // most recently bound client.
        _serviceStub = new CxServiceImpl(this);
        return _serviceStub;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CxLog.w("Service unbind");
        return super.onUnbind(intent);
    }

    /**
     * The stub is read once into a local, so onDestroy setting the field to null cannot fall
     * between the check and the call. Without a bound client the change is logged and dropped.
     */
    @Override
    public void dataProxyChanged(DataProxy proxy, boolean isSelf) {
        CxServiceImpl client = _serviceStub;
        if (client != null) {
            client.notifyUIDataChanged(proxy.getID());
        } else {
            CxLog.d(10, "CxMainService.dataProxyChanged callback from DataProxyRepositoryHttp: ClientDriver callback is not defined, dataChanged skipped");
        }
    }

    /**
     * Same forwarding pattern as dataProxyChanged; with no bound client the result is only logged.
     */
    @Override
    public void callSuccess(UUID callID, ParamValue[] methodResult, byte[] messages) {
        CxServiceImpl client = _serviceStub;
        if (client != null) {
            client.callSuccess(callID, methodResult, messages);
        } else {
            CxLog.d(10, "CxMainService.callSuccess callback from DataProxyRepositoryHttp: ClientDriver callback is not defined, dataChanged skipped");
        }
    }

    @Override
    public void callFailed(UUID callID, String errorMessage, boolean isUserEscort) {
        CxServiceImpl client = _serviceStub;
        if (client != null) {
            client.callFailed(callID, errorMessage, isUserEscort);
        } else {
            CxLog.d(10, "CxMainService.callFailed callback from DataProxyRepositoryHttp: ClientDriver callback is not defined, dataChanged skipped");
        }
    }

    @Override
    public void refreshUI(boolean notifyDataChanged, boolean recreateViews) {
        if (_serviceStub != null) {
            CxLog.d(30, "CxMainService.refreshUI: Before invoke");
            _serviceStub.refreshUI(notifyDataChanged, recreateViews);
            CxLog.d(30, "CxMainService.refreshUI: After invoke");
        } else CxLog.d(20, "CxMainService.refreshUI: ClientDriver callback is not defined, invocation skipped");
    }

    @Override
    public void notify(String title, String ticker) {
        _serviceStub.notify(title, ticker);
    }

    /**
     * Without a connection, or after a disconnect, processRemoteCallNoConnection handles the
     * calls. Locking the connection makes the isRemoteCallActive check and the queue add atomic
     * against the flush in processRemoteCalls, which takes the same lock. For example, a call made
     * while a batch is in flight waits in _remoteCallQueue and is sent with the others once that
     * batch succeeds.
     */
    @Override
    public void startRemoteCall(RemoteCall... tasks) {
        // A null or empty argument list is rejected before any connection state is read.
        if (tasks == null) throw new CxNullArgumentException("calls_");
        if (tasks.length == 0) throw new CxInvalidArgumentException("calls_", "No RemoteCall objects defined");

        // Read once, so the checks and the lock use the same connection even if setup or
        // closeConnection swaps the field.
        CxServerConnection connection = _connection;
        if (connection == null) {
            CxServerConnection.processRemoteCallNoConnection(tasks);
            return;
        }

        synchronized (connection) {
            if (_isDisconnected) {
                CxServerConnection.processRemoteCallNoConnection(tasks);
            } else if (connection.isRemoteCallActive()) {
                //Если подключение активно, но в данный момент собирается пакет запросов, то добавляем их в очередь
                CxLog.d(30, "CxMainService.startRemoteCall: There is the active call, tasks queued: " + Arrays.toString(tasks));
                Collections.addAll(_remoteCallQueue, tasks);
            } else {
                //Если подключение неактивно и не закрыто, то стартуем запрос
                CxLog.d(30, "CxMainService.startRemoteCall: Before start request. Taks: " + Arrays.toString(tasks));
                connection.startRemoteCall(this, tasks);
            }
        }
    }

    /**
     * Completes a batch. On success each task is matched by index to results[i]: a null or failed
     * result goes to processError with false, a successful one goes to processSuccess, and any
     * callback exception is logged so the remaining tasks still run. On request failure every task
     * gets processError with the request message and true; an exception there stops the loop, but
     * the finally still runs. For example, tasks A and B with results [ok, null] give
     * A.processSuccess and B.processError.
     */
    public void processRemoteCalls(RemoteCall[] tasks, RequestResult[] results, boolean requestSucceeded, String requestExMessage) {
        try {
            if (requestSucceeded) {
                // Assumes results has at least as many entries as tasks, in the same order.
                for (int i = 0; i < tasks.length; i++) {
                    RemoteCall task = tasks[i];
                    RequestResult result = results[i];
                    if (result == null) {
                        try {
                            CxLog.d(10, "Remote call {0} error: {1}", task.getMethodName(), "RemoteCall RequestResult is null!");
                            task.processError("Сервер не вернул результат запроса", false);
                        } catch (Exception e) {
                            CxLog.w(e, "Error while processing RemoteCall null response error callback");
                        }
                    } else if (result.isSuccess()) {
                        try {
                            CxLog.d(10, "Remote call {0} success", task.getMethodName());
                            task.processSuccess(result);
                        } catch (Exception e) {
                            CxLog.w(e, "Error while processing RemoteCall Success callback");
                        }
                    } else {
                        try {
                            CxLog.d(10, "Remote call {0} error: {1}", task.getMethodName(), result.errorMessage);
                            task.processError(result.errorMessage, false);
                        } catch (Exception e) {
                            CxLog.w(e, "Error while processing RemoteCall Error callback");
                        }
                    }
                }
            } else {
                for (int k = 0; k < tasks.length; k++) {
                    RemoteCall task = tasks[k];
                    task.processError(requestExMessage, true);
                }
            }
        } finally {
            // The queue is drained only after a successful request; after a failed one each queued
            // call gets processError with the request message instead and is removed from the list.
            if (requestSucceeded) {
                //После завершения вызова запускаем накопленные запросы, которые добавились в очередь пока он выполнялся
                int queueLength = _remoteCallQueue.size();
                if (queueLength > 0) {
                    synchronized (_connection) {
                        // The queued calls are sent as one new batch; because startRemoteCall
                        // takes the same lock, calls added later wait for the next flush.
                        RemoteCall[] nexCalls = _remoteCallQueue.<RemoteCall>toArray(new RemoteCall[queueLength]);
                        _remoteCallQueue.clear();
                        _connection.startRemoteCall(this, nexCalls);
                    }
                }
            } else {
                // The list is copied and cleared first, so calls queued by the error callbacks are
                // not failed in this same loop.
                RemoteCall[] failedCalls = _remoteCallQueue.<RemoteCall>toArray(new RemoteCall[_remoteCallQueue.size()]);
                _remoteCallQueue.clear();
                for (RemoteCall task : failedCalls) {
                    try {
                        task.processError(requestExMessage, true);
                    } catch (Exception e) {
                        CxLog.w(e, "Error while processing RemoteCall Error callback");
                    }
                }
            }
        }
    }

    /**
     * Acts only when content exists. The content is told first and any throwable from it is
     * logged, so a reconnect task starts even if that notification fails.
     */
    @Override
    public void connectionLost() {
        if (_content != null) {
            try {
                _content.connectionLost();
            } catch (Throwable e) {
                CxLog.w(e, "Unexpected error while the connection loss notification of the service content");
            }
            runNewReconnectTask();
        }
    }

    /**
     * Runs the runnable on the main thread after millis milliseconds, through the handler built in
     * the constructor.
     */
    public void postDelayed(Runnable runnable, int millis) {
        _handler.postDelayed(runnable, millis);
    }

    /**
     * Sets the flag and cancels reconnecting before telling the server, so a reconnect outcome
     * arriving meanwhile returns early. The nested finally blocks make closeConnection and
     * hideNotification run even if the server disconnect throws.
     */
    public void disconnect() {
        try {
            _isDisconnected = true;
            cancelReconnectTask();
            getConnection().disconnect();
        } finally {
            try {
                closeConnection();
            } finally {
                hideNotification();
            }
        }
    }

    /**
     * Shown only while a connection exists and the service is not disconnected. The id
     * R.string.local_service_started is the same one hideNotification stops. From API 26
     * startForeground is called directly, while earlier versions go through the compat path.
     * Failures are only logged.
     */
    public void showNotification() {
        if (_notificationManager != null && !_isDisconnected && _connection != null) {
            try {
                Notification notification = buildNotification();

                int apiVersion = android.os.Build.VERSION.SDK_INT;

                if (apiVersion >= android.os.Build.VERSION_CODES.O){
                    startForeground(R.string.local_service_started, notification);
                }
                else {
                    startForegroundCompat(R.string.local_service_started, notification);
                }
            } catch (Exception e) {
                CxLog.w(e, "Unable to show notification");
            }
        }
    }

    /**
     * On API 26 and later the builder uses the brand text as channel id, matching the channel
     * created in onCreate; older versions use the builder without a channel. Tapping the
     * notification opens MainTabs.
     */
    private Notification buildNotification() {
        CharSequence text = getText(R.string.app_brand);
        CharSequence move = getText(R.string.driver);

        Intent contentIntent = new Intent(this, MainTabs.class);

        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, 0, contentIntent, 0);
        Notification.Builder notificationBuilder;

        Notification notification;

        int apiVersion = android.os.Build.VERSION.SDK_INT;

        if (apiVersion >= android.os.Build.VERSION_CODES.O){
            notificationBuilder = new Notification.Builder(this, text.toString());
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

            notificationBuilder.setContentTitle(text);
            notificationBuilder.setContentText(move);
            notificationBuilder.setContentIntent(contentPendingIntent);

            notification = notificationBuilder.getNotification();
        }
        else {
            notificationBuilder = new Notification.Builder(this);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

            notificationBuilder.setContentTitle(text);
            notificationBuilder.setContentText(move);
            notificationBuilder.setContentIntent(contentPendingIntent);

            notification = notificationBuilder.getNotification();
        }
        return notification;
    }

    /**
     * Stops the foreground state and removes the notification by the same id that showNotification
     * used; errors are logged.
     */
    public void hideNotification() {
        if (_notificationManager != null) {
            try {
                stopForegroundCompat(R.string.local_service_started);
            } catch (Exception e) {
                CxLog.w(e, "Unable to show notification");
            }
        }
    }

    public boolean isDisconnected() {
        return _isDisconnected;
    }

    /**
     * Cancels, with interruption, only a task that is not finished and not already cancelled; the
     * field is cleared in every case, even if cancel throws.
     */
    private void cancelReconnectTask() {
        LoginTask task = _reconnectTask;
        if (task != null) {
            try {
                if (task.getStatus() != AsyncTask.Status.FINISHED)
                    if (!task.isCancelled())
                        task.cancel(true);
            } catch (Exception e) {
                CxLog.w(e, "Error while cancelling reconnect task");
            }
            _reconnectTask = null;
        }
    }

    /**
     * Starts a reconnect login with the address, login, password and session id from the last
     * setup, and passes the shared callback in two argument positions. beforeStart stamps the
     * start time that processError later uses to choose the retry delay.
     */
    private void runNewReconnectTask() {
        CxLog.w("Starting reconnecting task");
        _reconnectCallback.beforeStart();
        _reconnectTask = new LoginTask(this, _reconnectCallback, true, _reconnectCallback);
        _reconnectTask.safeExecute(_serverAddress, null, _currentLogin, _currentPassword, null, _currentSessionID);
    }

    /**
     * Handles reconnect outcomes and, through perform, supplies the after-logon request. Each
     * outcome checks _isDisconnected and stops if a disconnect happened meanwhile. Error and
     * second-logon outcomes schedule another attempt through DelayedStartReconnect; the update and
     * password outcomes do not.
     */
    class ReconnectServiceCallback implements CxServiceLogonCallback, Func4<String, String, Long, Boolean, byte[]> {
        private Date _startTime;

        public void beforeStart() {
            _startTime = new Date();
        }

        /**
         * Reports success to the content, then clears _reconnectTask so that a later
         * cancelReconnectTask has nothing to cancel; the duration is only logged.
         */
        public void processOK() throws RemoteException {
            reconnectCallSuccess();

            _reconnectTask = null;
            if (checkIsDisconnected()) return;

            long duration = new Date().getTime() - _startTime.getTime();
            CxLog.w("Reconnecting succeeded. Attempt duration: " + duration);
        }

        /**
         * No retry is scheduled; the content is told that an update is needed.
         */
        public void processUpdateRequired() throws RemoteException {
            reconnectCallFailed();
            if (checkIsDisconnected()) return;
            _content.reconnectRequiresUpdate();
        }

        /**
         * Stops retrying and asks the content for a new password.
         */
        public void processInvalidPassword() throws RemoteException {
            if (checkIsDisconnected()) return;
            _content.reconnectRequiresPassword();
        }

        /**
         * The retry delay shrinks the longer the failed attempt ran, so quick failures are retried
         * least often. For example, an attempt that fails after 4000 ms is retried 5000 ms later,
         * and one that fails after 300 ms waits 10000 ms.
         */
        public void processError(String message) throws RemoteException {
            reconnectCallFailed();
            if (checkIsDisconnected()) return;

            long duration = new Date().getTime() - _startTime.getTime();

            CxLog.w("Reconnecting failed. Attempt duration: " + duration);

            DelayedStartReconnect runnable = new DelayedStartReconnect();

            if (duration < 1000) postDelayed(runnable, 10000);
            else if (duration < 10000) postDelayed(runnable, 5000);
            else if (duration < 60000) postDelayed(runnable, 2000);
            else postDelayed(runnable, 1000);
        }

        /**
         * A second-logon refusal is retried after a fixed 20 s, without calling
         * reconnectCallFailed.
         */
        public void processSecondLogon(String message) throws RemoteException {
            if (checkIsDisconnected()) return;
            CxLog.w("Reconnecting failed (SecondLogon)");
            postDelayed(new DelayedStartReconnect(), 20000);
        }

        public IBinder asBinder() {
            return null;
        }

        /**
         * Builds after-logon request data for residentRole, wraps it with IDUser and posts a
         * single Taxi.GetAfterLogonInfo call under the given session id, returning the raw bytes
         * of its result. Any other outcome, and any failure to build the request data, is logged
         * or wrapped and thrown as CxException.
         */
        @Override
        public byte[] perform(String address,
                              String sessionID,
                              Long IDUser,
                              Boolean residentRole) {
            reconnectCallStart();

            AfterLogonRequestDataEx dataEx;
            try {
                byte[] data = ServiceContentFactory.getAfterLogonRequestData(CxMainService.this, null, null, null, null, residentRole);
                dataEx = new AfterLogonRequestDataEx(IDUser, data);
            } catch (Exception e) {
                throw new CxException(e, "Unable to get AfterLogonRequestData");
            }

            // The call object only names the method and carries the payload. Results are read by
            // GetAfterLogonInfoRequest.readCallResult, so readResult and onSuccess do nothing and
            // onError only logs.
            SimpleRemoteCall call = new SimpleRemoteCall("Taxi.GetAfterLogonInfo", dataEx) {
                @Override
                public RequestResult readResult(DataReaderLevel reader_ex) throws IOException {
                    return null;
                }

                @Override
                protected void onSuccess(RequestResult result_, boolean finalEscort) {

                }

                @Override
                protected void onError(String message, boolean finalEscort) {
                    CxLog.w("Error while processing call Taxi.GetAfterLogonInfo IsConnectionError:{0} Message:{1}", Boolean.valueOf(finalEscort), message);
                }
            };

            GetAfterLogonInfoRequest request = new GetAfterLogonInfoRequest(address, sessionID, call);

            CxRequestResult result = RequestHelper.processPost(CxMainService.this, request);

            int res_ex = result.getResult();

            RequestResult[] callResults = (RequestResult[]) result.getContent();

            // Only result code 1 with non-null content returns data; the single result is the
            // ByteArrayRequestResult stored by readCallResult.
            if (res_ex == 1 && callResults != null) {
                ByteArrayRequestResult result_ex = (ByteArrayRequestResult)callResults[0];
                byte[] data = result_ex.getValue();
                return data;
            }

            String error;

            // Every other code becomes a fixed message: code 2 also includes the response code,
            // and unknown codes are reported with their number.
            switch (res_ex) {
                case 2:
                    error = "Некорректный результат запроса: " + result.getResponseCode();
                    break;
                case 3:
                    error = "Таймаут обращения к серверу";
                    break;
                case 4:
                    error = "Ошибка при подключении к серверу";
                    break;
                case 5:
                    error = "Неопознанная ошибка при обработке запроса";
                    break;
                case 6:
                    error = "Некорректный адрес запроса";
                    break;
                default:
                    error = "Unknown CxRequestResult: " + res_ex;
                    break;
            }
            error = "Error while AfterLogonInfo request: " + error;
            logAndThrow(error);
            // Never reached, since logAndThrow always throws.
            return null;
        }

        /**
         * A request bound to the given session id through an anonymous CxConnection that supplies
         * only that id, carrying exactly one call.
         */
        class GetAfterLogonInfoRequest extends RemoteCallTask.Request {
            public GetAfterLogonInfoRequest(String address, final String sessionID_, RemoteCall call) {
                super(new CxConnection() {
                    @Override
                    public String getSessionID() {
                        return sessionID_;
                    }
                }, address, new RemoteCall[]{call});
            }

            @Override
            protected void readCallResult(DataReaderLevel ex_reader, RequestResult[] results_, int index_, RemoteCall call_) throws IOException {
                byte[] data = ex_reader.readByteArray();
                results_[0] = new ByteArrayRequestResult(data);
            }
        }

        private void logAndThrow(String message) {
            CxLog.w(message);
            throw new CxException(message);
        }

        /**
         * Shared early-exit check for the outcome handlers; it logs when a disconnect cancels
         * reconnecting.
         */
        private boolean checkIsDisconnected() {
            if (_isDisconnected) CxLog.w("Reconnecting canceled. Cause: Disconnect from server");
            return _isDisconnected;
        }

        /**
         * The content is read once; when it is null, for example after closeConnection, nothing is
         * reported.
         */
        private void reconnectCallFailed() {
            ApplicationServiceContent service = _content;
            if (service != null) service.reconnectRemoteCallFinish(false);
        }

        private void reconnectCallSuccess() {
            ApplicationServiceContent service = _content;
            if (service != null) service.reconnectRemoteCallFinish(true);
        }

        private void reconnectCallStart() {
            ApplicationServiceContent service = _content;
            if (service != null) service.reconnectRemoteCallStart();
        }
    }

    /**
     * Posted by the retry paths; it starts a new attempt on the main thread when the delay ends.
     */
    private class DelayedStartReconnect implements Runnable {
        public void run() {
            runNewReconnectTask();
        }
    }

    /**
     * Request payload for Taxi.GetAfterLogonInfo: the user id followed by the after-logon data.
     */
    class AfterLogonRequestDataEx implements BinarySerializable {
        public long IDUser;
        private byte[] _afterLogonRequestData;

        /**
         * IDUser is unboxed into a long, so it must not be null.
         */
        public AfterLogonRequestDataEx(Long IDUser, byte[] afterLogonRequestData) {
            this.IDUser = IDUser;
            this._afterLogonRequestData = afterLogonRequestData;
        }

        @Override
        public boolean write(DataWriterLevel writer) throws IOException {
            writer.putLong(IDUser);
            writer.putWithSize(_afterLogonRequestData);
            return true;
        }
    }
}
