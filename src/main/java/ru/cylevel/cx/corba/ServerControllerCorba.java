/*
 * Opens a CORBA client session with a remote server and offers remote method calls, a database
 * utilities module and per-login child connections over that session. connect runs a fixed chain
 * of steps: ORB start, root POA, a "bidir" POA, factory lookup by corbaloc URL, callback servant
 * activation, POA manager activation, server instance creation and logon. If any step fails, it
 * drops whatever was already built. After logon a timer pings the server every 60 seconds, and
 * drop or close undoes the chain, logging each failing step and going on. Remote calls turn Java
 * values into CORBA Any values and back through createAnyFromValue and extractValueFromAny, and
 * child connections live in a map keyed by login under one lock object.
 */
package ru.cylevel.cx.corba;

import MiveRen.DateTime_t;
import MiveRen.DateTime_tHelper;

import VellaLin.ClientConnectionCallback;
import VellaLin.ClientConnectionCallbackHelper;
import VellaLin.CreateInstanceParam_t;
import VellaLin.CreateInstanceParam_tHelper;
import VellaLin.CxServer;
import VellaLin.CxServerException;
import VellaLin.CxServerFactory;
import VellaLin.CxServerFactoryHelper;
import VellaLin.CxServerTest;
import VellaLin.DbUtilsModule.DbUtils;
import VellaLin.DbUtilsModule.DbUtilsHelper;
import VellaLin.GetModuleParams_t;
import VellaLin.GetModuleParams_tHelper;
import VellaLin.HostInfo_t;
import VellaLin.HostInfo_tHelper;
import VellaLin.InvokeException_t;
import VellaLin.InvokeException_tHelper;
import VellaLin.LogonParams_t;
import VellaLin.LogonParams_tHelper;
import VellaLin.LogonResults_t;
import VellaLin.LogonResults_tHelper;
import VellaLin.NamedValue_t;
import VellaLin.NamedValuesSeqHolder;
import VellaLin.Version_t;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.omg.BiDirPolicy.BIDIRECTIONAL_POLICY_TYPE;
import org.omg.BiDirPolicy.BOTH;
import org.omg.BiDirPolicy.BidirectionalPolicyValueHelper;
import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.AnySeqHolder;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_POLICY;
import org.omg.CORBA.BAD_POLICY_TYPE;
import org.omg.CORBA.BAD_POLICY_VALUE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.OctetSeqHelper;
import org.omg.CORBA.OctetSeqHolder;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyError;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UNSUPPORTED_POLICY;
import org.omg.CORBA.UNSUPPORTED_POLICY_VALUE;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAPackage.AdapterAlreadyExists;

import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.exception.CxEmptyNameException;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.server.CxLogonFailedException;
import ru.cylevel.cx.server.CxRemoteCallServerError;
import ru.cylevel.cx.server.RemoteCallController;
import ru.cylevel.cx.utils.CxArrays;
import ru.cylevel.cx.utils.CxLog;
import ru.cylevel.cx.utils.ItemConverter;

/**
 * Класс, работающий: инициализирующий CORBA-соединение, выполняющий логон, креирующий соединения-потомки
 */
public class ServerControllerCorba implements AutoCloseable {

    /**
     * Remote-call facade returned by getSBLCallController. Each overload sends its method to the
     * server instance held in _server under handler HANDLER_NAME_SBL, so it works only after
     * connect has set that instance.
     */
    private final RemoteCallController _sblCallController = new RemoteCallController() {

        // Named-arguments variant. Each map entry becomes a NamedValue_t through
        // _entryToNamedValueConverter, the positional list is sent empty, and only named results
        // are accepted. It returns null when the server sends no named results, otherwise a new
        // HashMap; for example, named results [("A", CORBA long 5)] give {A=5}.
        @Override
        public Map<String, Object> call(String methodName_, Map.Entry<String, Object>... pars_) throws CxRemoteCallServerError {
            final AnySeqHolder ResultsF = new AnySeqHolder(); //unnamed results are not supported
            final NamedValuesSeqHolder ResultsM = new NamedValuesSeqHolder(); // rutrieved results

            // The target array is sized from pars_, so a varargs call with no entries sends an
            // empty named sequence.
            NamedValue_t[] ParsM = CxArrays.convert(pars_, new NamedValue_t[pars_.length], _entryToNamedValueConverter);

            try {
                final AnyHolder Raise = new AnyHolder();

                // Invoke fills the three holders as out-parameters: positional results, named
                // results and a raised error in Raise.
                _server.Invoke(HANDLER_NAME_SBL, methodName_, new Any[0], ParsM, ResultsF, ResultsM, Raise);

                // A server-side failure arrives as data in Raise, not as a thrown exception, so it
                // is checked by type code before any result is read; an Any of any other type in
                // Raise is passed over.
                if (Raise.value != null && Raise.value.type().equal(InvokeException_tHelper.type())) {

                    InvokeException_t ex = InvokeException_tHelper.extract(Raise.value);
                    throw new CxException("Exception occurred while remote call Name: {0} Text: {1}", ex.Name, ex.Text);
                }

                // Positional results are rejected even when named results came back too, so the
                // caller never gets a partial reply without knowing it.
                if (ResultsF.value != null && ResultsF.value.length > 0)
                    throw new CxInvalidOperationException("Unnamed results not supported");

                if (ResultsM.value != null && ResultsM.value.length > 0) {

                    Map<String, Object> res = new HashMap<String, Object>();

                    extractMapFromNamedValues(ResultsM, res);

                    return res;
                }

                return null;

            } catch (CxServerException e) {
                // A CxServerException thrown by the Invoke stub is logged, then wrapped with the
                // handler and method name for the caller.
                CxLog.log(e);
                throw new CxRemoteCallServerError(e, HANDLER_NAME_SBL, methodName_);
            }
        }

        // Positional-arguments variant that also takes named results. Arguments become Any values
        // through _objectToAnyConverter, and any named results are written into out_, overwriting
        // keys already there. out_ must be a usable map whenever the server can return named
        // results. The returned array follows the server's positional order, or is null when the
        // server leaves that holder empty.
        @Override
        public Object[] call(String methodName_, Object[] arguments_, Map<String, Object> out_) {

            // Each element goes through createAnyFromValue, so a value of an unsupported type
            // fails with CxException before anything is sent.
            Any[] Params = CxArrays.convert(arguments_, new Any[arguments_.length], _objectToAnyConverter);

            final AnySeqHolder ResultsF = new AnySeqHolder(); // за результатами
            final NamedValuesSeqHolder ResultsM = new NamedValuesSeqHolder();

            NamedValue_t[] ParsM = new NamedValue_t[0];
            try {
                final AnyHolder Raise = new AnyHolder(); //ошибки вызова
                _server.Invoke(HANDLER_NAME_SBL, methodName_, Params, ParsM, ResultsF, ResultsM, Raise);

                if (Raise.value != null && Raise.value.type().equal(InvokeException_tHelper.type())) {

                    InvokeException_t ex = InvokeException_tHelper.extract(Raise.value);

                    // The null checks let the message be formatted with empty fields when
                    // extraction yields no value.
                    throw new CxException("Exception occurred while remote call Name: {0} Text: {1}",
                            ex == null ? null : ex.Name,
                            ex != null ? ex.Text : null);
                }

                // Named results are merged into the caller's map, so the same out_ can gather
                // results from several calls.
                if (ResultsM.value != null && ResultsM.value.length > 0)
                    extractMapFromNamedValues(ResultsM, out_);

                // Each positional Any is unpacked by extractValueFromAny; for example, a CORBA
                // long 7 and a wstring "x" come back as Integer 7 and String "x".
                return ResultsF.value == null ? null : CxArrays.convert(ResultsF.value, new Object[ResultsF.value.length], _anyToObjectConverter);

            } catch (CxServerException e) {
                CxLog.log(e);
                throw new CxRemoteCallServerError(e, HANDLER_NAME_SBL, methodName_);
            }
        }

        // Positional-only variant with the same marshalling as the overload that takes out_. Any
        // named result is treated as an error and raises CxInvalidOperationException, even when
        // positional results also arrived.
        @Override
        public Object[] call(String methodName_, Object[] arguments_) {

            Any[] Params = CxArrays.convert(arguments_, new Any[arguments_.length], _objectToAnyConverter);

            final AnySeqHolder ResultsF = new AnySeqHolder(); //за результатами
            final NamedValuesSeqHolder ResultsM = new NamedValuesSeqHolder(); //именные результаты - не поддерживаются

            final NamedValue_t[] ParsM = new NamedValue_t[0];

            try {
                final AnyHolder Raise = new AnyHolder(); //ошибки
                _server.Invoke(HANDLER_NAME_SBL, methodName_, Params, ParsM, ResultsF, ResultsM, Raise);

                if (Raise.value != null && Raise.value.type().equal(InvokeException_tHelper.type())) {

                    InvokeException_t ex = InvokeException_tHelper.extract(Raise.value);

                    throw new CxException("Exception occurred while remote call Name: {0} Text: {1}",
                            ex == null ? null : ex.Name,
                            ex != null ? ex.Text : null);
                }

                if (ResultsM.value != null && ResultsM.value.length > 0)
                    throw new CxInvalidOperationException("Named results not supported");

                return ResultsF.value == null ? null : CxArrays.convert(ResultsF.value, new Object[ResultsF.value.length], _anyToObjectConverter);

            } catch (CxServerException e) {
                CxLog.log(e);

                throw new CxRemoteCallServerError(e, HANDLER_NAME_SBL, methodName_);
            }

        }

        // Handler name passed as the first argument of every Invoke and Invoke2 made through this
        // controller, and recorded in each CxRemoteCallServerError it throws.
        public final static String HANDLER_NAME_SBL = "CxWebHandler";

        // Raw byte variant. The method name and signature_ bytes go through Invoke2, and the reply
        // bytes come back as they are from the octet sequence holder; no Any conversion is
        // involved.
        @Override
        public byte[] call(String methodName_, byte[] signature_) throws CxRemoteCallServerError {
            try {
                OctetSeqHolder res = new OctetSeqHolder();

                _server.Invoke2(HANDLER_NAME_SBL, methodName_, signature_, res);

                return res.value;
            } catch (CxServerException ex) {
                CxLog.log(ex);
                throw new CxRemoteCallServerError(ex, HANDLER_NAME_SBL, methodName_);
            } catch (BAD_PARAM e) {
                CxLog.log(e);
                throw new CxRemoteCallServerError(e, HANDLER_NAME_SBL, methodName_);
            } catch (SystemException e) {
                CxLog.log(e);
                CxLog.log(e, "Connection to server was lost, Invoke2");
                // Runtime.halt ends the whole process with status 1 without running shutdown
                // hooks, so a lost connection here stops every session this process holds, not
                // only this call.
                Runtime.getRuntime().halt(1);

                throw new CxRemoteCallServerError(e, HANDLER_NAME_SBL, methodName_);
            }
        }
    };
    /**
     * Static fields written by the five-argument connect. They are shared by every instance, so
     * each such connect overwrites the values left by the one before.
     */
    static String Reconlogin_;
    static String ReconPass_;
    static String ReconHost_;
    static int ReconPort_;
    static long Reconrole_;
    /**
     * Builds the named value from the entry key and an Any made by createAnyFromValue with this
     * instance's ORB, so it must run only after initOrb has set _orb.
     */
    private ItemConverter<Map.Entry<String, Object>, NamedValue_t> _entryToNamedValueConverter = new ItemConverter<Map.Entry<String, Object>, NamedValue_t>() {

        @Override
        public NamedValue_t convert(Map.Entry<String, Object> item) {

            return new NamedValue_t(item.getKey(), ServerControllerCorba.createAnyFromValue(_orb, item.getValue()));
        }
    };

    /**
     * Коннектится к серверу
     *
     * @param host_ - сервер
     * @param port_ - порт
     * @param Login_ - логин
     * @param Password_ - пароль
     * @param Role_ - роль
     * @return контроллер установленного подключения
     */
    public static ServerControllerCorba connect(final String host_, final int port_, final String Login_, String Password_, long Role_) {
        // The arguments are stored before the connection is tried, so they are kept even when the
        // attempt fails.
        ReconHost_ = host_;
        ReconPort_ = port_;
        Reconlogin_ = Login_;
        ReconPass_ = Password_;
        Reconrole_ = Role_;
        // Delegates with bidirectional mode on. This sets the JacORB properties in initOrb and the
        // bidirectional policy on the "bidir" POA.
        return connect(host_, port_, Login_, Password_, Role_, true);
    }

    /**
     * Each step uses state set by the one before: the factory needs the ORB, the callback needs
     * the "bidir" POA, and the server instance needs the callback reference, so the order is
     * fixed. Any failure, including a CxException thrown by a step itself, is caught below; the
     * half-built controller is dropped and a CxException wrapping the cause is thrown, so the
     * method never returns null.
     */
    public static ServerControllerCorba connect(
            final String host_,
            final int port_,
            final String Login_,
            String Password_,
            long Role_,
            boolean useBiDir) {
        ServerControllerCorba res = new ServerControllerCorba();

        try {
            if (!res.initOrb(useBiDir)) {
                throw new CxException("Unable to get the ORB instance");
            }

            if (!res.createRootPOA()) {
                throw new CxException("Unable to create the RootPOA");
            }

            if (!res.createMainPOA(useBiDir)) {
                throw new CxException("Unable to create the BiDir POA");
            }

            if (!res.createFactory(host_, port_)) {
                throw new CxException("Unable to create server factory");
            }

            // Unlike the other steps, createCallBack reports failure by throwing a CxException,
            // which the outer catch handles the same way.
            res.createCallBack();

            // Requests to servants under the root POA manager are dispatched only once it is
            // active. Activating it here comes before CreateInstance, which receives the callback
            // reference.
            if (!res.activatePOA()) {
                throw new CxException("Unable to activate POA");
            }

            CreateInstanceParam_t Params = null;

            try {
                Params = res.createCreateInstanceParam();
                // The callback reference travels inside the create-instance parameters; that is
                // how the server learns how to reach this client.
                Params.Callback = res._callBackImplDelegate;
            } catch (Exception e) {
                throw new CxException("Unable to initialize create instance params");
            }

            if (!res.createServerInstace(Params)) {
                throw new CxException("Unable to create server instance");
            }

            // logon stores login, password and role on this instance and starts the ping timer on
            // success. A refused logon is logged inside logon and shows up here only as false.
            if (!res.logon(Login_, Password_, Role_)) {
                throw new CxException("Failed to logon to server {0}:{1} (login:{2} role:{3})", host_, port_, Login_, Role_);
            }

            CxLog.log("Connection to server {0}:{1} login:{2} role:{3} established successfully", host_, port_, Login_, Role_);

            return res;
        } catch (Exception ex) {
            // drop checks each field for null before using it, so it works on a controller stopped
            // at any step above.
            res.drop();
            throw new CxException(ex, "Connection to server failed");
        }
    }

    //получает модуль БД
    public synchronized DBUtilsControllerCorba getDBUtils() {

        if (_dbUtils == null) {

            DbUtils DBMod_ = null;

            try {
                DBMod_ = getModule("DbUtils", new ConverterAnyToT<DbUtils>() {

                    @Override
                    public DbUtils getValue(Any any_) {
                        return DbUtilsHelper.extract(any_);
                    }
                });
            } catch (CxException ce) {
                CxLog.log(ce, "Unable to get DbUtils module");
                return null;
            }

            // The wrapper receives the ORB and the "bidir" POA along with the module reference.
            _dbUtils = new DBUtilsControllerCorba(_orb, DBMod_, _mainPOA);
        }
        return _dbUtils;
    }

    /**
     * Returns the same controller object every time; it reads _server when each call is made, so
     * it always uses this instance's connection.
     */
    public RemoteCallController getSBLCallController() {
        return _sblCallController;
    }

    /**
     * Copies each named value into map_ under its name, and a repeated name keeps the last value.
     * An unsupported type code stops the loop with CxInvalidArgumentException after earlier
     * entries were already put.
     */
    protected void extractMapFromNamedValues(NamedValuesSeqHolder ResultsM, Map<String, Object> map_) {

        for (NamedValue_t item : ResultsM.value) {
            map_.put(item.Name, extractValueFromAny(item.Value));
        }
    }

    //закрывает корбные приколы
    @Override
    public void close() throws CxException {
        // Delegates to drop, so try-with-resources gets the full teardown.
        drop();
    }

    /**
     * Tears down in this order: child connections, the DbUtils wrapper, the ping timer, Logoff,
     * Deactivate and release of the server instance, the factory reference, the callback servant,
     * the POA manager and finally the ORB. Each step has its own catch that logs and continues, so
     * one failure does not leave later resources open. The closing log line sits in finally so it
     * is written even if something escapes.
     */
    public void drop() {

        CxLog.trace(CxLog.TraceLevel.Entry,
                "Closing server connection. Start. (Server {0}:{1}, login:{2}, role:{3})",
                    this._serverHost,
                this._serverPort,
                this._login,
                this._role);


            CxLog.trace(CxLog.TraceLevel.Entry,
                    "Closing child connections. Start");

        // Iterating a copy keeps the loop valid if a disconnect removes its entry from
        // _childConnections.
        for (CxServerChildConnection conn : new HashMap<>(_childConnections).values()) {

            try {
                conn.disconnect();
            } catch (Exception ex) {
                CxLog.log(ex, "Error while closing child connection. (Login: {0} Role: {1} Connected at: {2}",
                        conn.getLogin(),
                        conn.getRole(),
                        CxLog.getDateFormat().format(conn.getConnectTime()));
            }
        }

        CxLog.trace(CxLog.TraceLevel.Entry,
                "Closing child connections. Start");

        try {
            if (_dbUtils != null) {
                _dbUtils.close();
            }
        } catch (Exception e) {
            CxLog.log(e, "Error while closing server connection: _dbUtils.close()");
        }

        try {
            try {
                // _dropped is set before the timer is cancelled. A ping that is already running
                // and fails because of this teardown then returns quietly instead of halting the
                // process. The field is volatile, so the timer thread sees the write.
                _dropped = true;
                if (_pingTimer != null) {
                    // cancel stops future runs and purge removes cancelled tasks from the queue; a
                    // task that is already running is not interrupted.
                    _pingTimer.cancel();
                    _pingTimer.purge();
                }
            } catch (Exception e) {
                CxLog.log(e, "Error while closing ping timer");
            }

            if (_server != null) {
                try {
                    CxLog.log("***** START LOGOFF");
                    // Logoff and Deactivate are remote calls made through the reference, so they
                    // come before _release gives that reference up.
                    _server.Logoff();
                    CxLog.log("***** END LOGOFF");
                } catch (Exception e) {
                    CxLog.log(e, "Error while closing server connection: _server.Logoff()");
                }

                try {
                    CxLog.log("***** START Deactivate");
                    _server.Deactivate();
                    CxLog.log("***** STOP Deactivate");
                } catch (Exception e) {
                    CxLog.log(e, "Error while closing server connection: _server.Deactivate()");
                }

                try {
                    CxLog.log("***** START _release");
                    _server._release();
                    CxLog.log("***** STOP _release");
                } catch (Exception e) {
                    CxLog.log(e, "Error while closing server connection: _server._release()");
                }
            }

            if (_factory != null) {
                try {
                    CxLog.log("***** START _factory._release");
                    _factory._release();
                    CxLog.log("***** STOP _factory._release");
                } catch (Exception e) {
                    CxLog.log(e, "Error while closing server connection: _factory._release()");
                }
            }

            if (_mainPOA != null && _callBackImplOID != null) {
                try {
                    // The servant is deactivated through its stored object id, and the id is then
                    // cleared, so a second drop skips this step.
                    _mainPOA.deactivate_object(_callBackImplOID);
                } catch (Exception e) {
                    CxLog.log(e, "_mainPOA.deactivate_object(callBackImpl) FAILED");
                }
                _callBackImplOID = null;
            }

            if (_rootPOA != null) {
                try {
                    // The flags mean no etherealization and no waiting for requests already
                    // running, so drop does not block on calls in progress.
                    _rootPOA.the_POAManager().deactivate(false, false);
                } catch (Exception e) {
                    CxLog.log(e, "Error while closing server connection: _rootPOA.the_POAManager().deactivate(false, true)");
                }
            }

            if (_orb != null) {
                try {
                    // The ORB is destroyed last because the POAs and object references released
                    // above belong to it.
                    _orb.destroy();
                } catch (Exception e) {
                    CxLog.log(e, "Error while closing server connection: _orb.destroy()");
                }
            }
        } finally {

            CxLog.log("Connection to server closed (Server {0}:{1}, login:{2}, role:{3})",
                    _serverHost, _serverPort, _login, _role);

        }
    }

    //подключение дочернего подключения
    public CxServerChildConnection connectChild(String login_, String password_, long role_) throws CxLogonFailedException {

        // Returns the existing child for this login if there is one, otherwise creates one and
        // logs it on. An existing child is returned as it is, without comparing password_ or role_
        // with it.
        return connectChild(login_, role_, password_, false);
    }

    //создает новое подключение или кидает исключение
    public CxServerChildConnection connectNewChild(String login_, String password_, long role_) throws CxLogonFailedException {

        // Same as connectChild, except that a login already present raises CxLogonFailedException
        // of kind SecondLogon instead of returning the existing child.
        return connectChild(login_, role_, password_, true);
    }

    public CxServerChildConnection getConnection(String login_) {

        // Uses the same lock as every change the private connectChild and disconnectChild make to
        // the map; returns null for an unknown login.
        synchronized (_childConnectionsSyncRoot) {
            return _childConnections.get(login_);
        }
    }

    /**
     * Unregisters the given child and ends its server session with Logoff, then Deactivate,
     * logging any failure of either call. The child must be the very object stored under its
     * login; if another object holds that login, that object is put back and
     * CxInvalidOperationException is thrown.
     */
    public void disconnectChild(CxServerChildConnection connection_) {
        final CxServer server;

        synchronized (_childConnectionsSyncRoot) {
            CxLog.log("****** disconnectChild 1");
            CxServerChildConnection connCheck_ = _childConnections.remove(connection_.getLogin());

            // This is an identity comparison, not equals, so only the exact registered object can
            // remove the entry.
            if (connCheck_ != connection_) {
                CxLog.log("****** disconnectChild 111");

                _childConnections.put(connCheck_.getLogin(), connCheck_);

                throw new CxInvalidOperationException(
                        "Attempt to disconnect unknown connection,"
                                + " there is active connection with same login. "
                                + "(Login: {0} Role: {1} Connected at: {2})",
                        connCheck_.getLogin(),
                        connCheck_.getRole(),
                        CxLog.getDateFormat().format(connCheck_.getConnectTime()));
            }
            server = connection_.getChildConnection();
            // The child is marked inactive before the remote calls, so it reads as inactive even
            // if Logoff or Deactivate fails.
            connection_.setIsActive(false);

            // The remote calls run while the lock is held, so other calls that use the map wait
            // until they finish.
            try {
                CxLog.log("****** disconnectChild 2");
                server.Logoff();
            } catch (CxServerException e) {
                CxLog.log(e, "Server error while child connection logoff");
            } catch (Exception e) {
                CxLog.log(e, "Error while child connection logoff");
            }

            try {
                CxLog.log("****** disconnectChild 3");
                server.Deactivate();
            } catch (Exception e) {
                CxLog.log(e, "Error while deactivating child connection");
            }

            CxLog.log("****** disconnectChild 4");
        }
    }
    /**
     * Prefix for the messages handleInvalidLogonResult builds for codes 0 and 2 to 14. The code's
     * text follows it directly, with no space between them.
     */
    public static final String MESSAGE_CONNECTION_REFUSED = "Connection was refused by server.";
    /**
     * Lock object taken by getConnection, disconnectChild and the private connectChild around
     * their use of _childConnections.
     */
    private final Object _childConnectionsSyncRoot = new Object();
    /**
     * Holds one child per login; the key is compared with String equality, so logins that differ
     * only in letter case are separate entries.
     */
    private HashMap<String, CxServerChildConnection> _childConnections = new HashMap<String, CxServerChildConnection>();

    //Подключает дочернее подключение с нужными параметрами
    private CxServerChildConnection connectChild(String login_, long role_, String password_, boolean shouldBeNew_) throws CxLogonFailedException {

        // Works in two phases. Under the lock it checks the map, creates the remote child instance
        // and registers the wrapper. Outside the lock it logs on, so a slow logon does not block
        // other logins. On a failed logon it calls disconnectChild to undo the registration and
        // then throws CxLogonFailedException; if that cleanup itself fails, an exception of the
        // same kind is thrown from the cleanup's catch.
        final CxServer localServer;
        final CxServerChildConnection connection;

        synchronized (_childConnectionsSyncRoot) {
            CxServerChildConnection oldSCC = _childConnections.get(login_);

            if (oldSCC != null) {
                if (shouldBeNew_) {
                    throw new CxLogonFailedException(CxLogonFailedException.Kind.SecondLogon);
                } else {
                    return oldSCC;
                }
            }

            try {
                localServer = _server.CreateChildConnection();

                connection = new CxServerChildConnection(this, localServer, login_, password_, role_);

                // The child is registered before logon, so a concurrent call for the same login
                // already sees it: it gets either SecondLogon or this object that is not yet
                // active.
                _childConnections.put(login_, connection);
            } catch (CxServerException e) {
                throw new CxLogonFailedException(e, CxLogonFailedException.Kind.Error, "Error while creating child connection, Code: " + e.ErrorCode + "\nMessage: " + e.Message);
            } catch (BAD_PARAM e) {

                throw new CxLogonFailedException(e, CxLogonFailedException.Kind.Error, "Uexpected error while creating child connection");
            } catch (SystemException e) {
                CxLog.log(e, "Connection to server was lost, CreateChildConnection");

                // As in the byte call, any other system exception is treated as a lost link and
                // ends the process with status 1.
                Runtime.getRuntime().halt(1);

                throw new CxLogonFailedException(e, CxLogonFailedException.Kind.Error, "Uexpected error while creating child connection");
            } catch (Exception e) {

                throw new CxLogonFailedException(e, CxLogonFailedException.Kind.Error, "Uexpected error while creating child connection");
            }
        }

        AnyHolder ErrInfo;
        int logonRes;

        try {
            LogonParams_t LogonParams = new LogonParams_t();
            LogonParams.UserName = login_;
            LogonParams.Password = password_;
            LogonParams.WaitLogoff = false;
            LogonParams.IdRole = role_;

            LogonParams.Features = _orb.create_any();

            Any paramAny = _orb.create_any();

            ErrInfo = new AnyHolder();

            LogonParams_tHelper.insert(paramAny, LogonParams);

            // Logon returns an int code. The code below takes 1 as success and sends every other
            // value to handleInvalidLogonResult; ErrInfo receives the extra logon results.
            logonRes = localServer.Logon(paramAny, ErrInfo);
        } catch (CxServerException e) {
            try {
                disconnectChild(connection);
            } catch (Throwable ex) {

                throw new CxLogonFailedException(e, CxLogonFailedException.Kind.Error, "Error while logging-in with a child connection, Code: " + e.ErrorCode + "\nMessage: " + e.Message);
            }

            throw new CxLogonFailedException(e, CxLogonFailedException.Kind.Error, "Error while logging-in with a child connection, Code: " + e.ErrorCode + "\nMessage: " + e.Message);
        } catch (Exception e) {
            try {
                disconnectChild(connection);
            } catch (Throwable ex) {

                throw new CxLogonFailedException(e, CxLogonFailedException.Kind.Error, "Unexpected error while logging-in with a child connection");

            }

            throw new CxLogonFailedException(e, CxLogonFailedException.Kind.Error, "Unexpected error while logging-in with a child connection");
        }

        // On success the user id is read from the LogonResults_t in ErrInfo. Any failure there,
        // including a missing value, becomes a CxException, and the child stays in the map without
        // being marked active.
        if (logonRes == 1) {

            try {
                if (ErrInfo.value == null) {

                    throw new CxInvalidOperationException("Server didn't return additional results of logon");
                }

                LogonResults_t res = LogonResults_tHelper.extract(ErrInfo.value);

                if (res == null) {

                    throw new CxInvalidOperationException("Server didn't return additional results of logon");
                }

                connection.setIDUser(res.IdUser);
            } catch (Throwable t) {

                throw new CxException(t, "Unable to set user identifier");
            }

            connection.setIsActive(true);

            return connection;
        }

        // disconnectChild runs before the result exception so the login is free for a later
        // attempt. The caller gets the same exception built from the code whether or not that
        // cleanup throws.
        try {
            disconnectChild(connection);
        } catch (Throwable ex) {
            throw handleInvalidLogonResult(logonRes, login_, role_);
        }

        throw handleInvalidLogonResult(logonRes, login_, role_);
    }

    /**
     * Maps a logon result code to an exception for the caller to throw; it never throws itself.
     * Codes 0 and 2 to 14 each get a kind and message. Any other code, 1 included, gives kind
     * Error; for example, 42 gives "Unknown logon result: 42".
     */
    private CxLogonFailedException handleInvalidLogonResult(int res, String login, long role_) {

        switch (res) {
            case 0:
                return new CxLogonFailedException(CxLogonFailedException.Kind.ServerError, MESSAGE_CONNECTION_REFUSED + "LR_ERROR: Internal server error occurred");
            case 2:
                return new CxLogonFailedException(CxLogonFailedException.Kind.Invalid, MESSAGE_CONNECTION_REFUSED + "LR_INVALID: The login or password is incorrect");
            case 3:
                return new CxLogonFailedException(CxLogonFailedException.Kind.SecondLogon, MESSAGE_CONNECTION_REFUSED + "LR_SECONDLOGON: The connection is used by another user");
            case 4:
                return new CxLogonFailedException(CxLogonFailedException.Kind.AccessDenied, MESSAGE_CONNECTION_REFUSED + "LR_ACCESSDENIED: Access denied for user " + login);
            case 5:
                return new CxLogonFailedException(CxLogonFailedException.Kind.AccessDenied, MESSAGE_CONNECTION_REFUSED + "LR_ROLESLIST: User " + login + " cannot logon with role " + role_);
            case 6:
                return new CxLogonFailedException(CxLogonFailedException.Kind.LicenseLimit, MESSAGE_CONNECTION_REFUSED + "LR_LICENSEDENIED: The limit of the licensed connections was reached");
            case 7:
                return new CxLogonFailedException(CxLogonFailedException.Kind.LicenseDenied, MESSAGE_CONNECTION_REFUSED + "LR_FEATURESDENIED: Requested features are not available");
            case 8:
                return new CxLogonFailedException(CxLogonFailedException.Kind.LicenseDenied, MESSAGE_CONNECTION_REFUSED + "LR_INIT_PROT_MODE: Protection mode is not specified");
            case 9:
                return new CxLogonFailedException(CxLogonFailedException.Kind.SecondLogon, MESSAGE_CONNECTION_REFUSED + "LR_LOGON_REJECTED: The connection is used by another user, user rejected logon request");
            case 10:
                return new CxLogonFailedException(CxLogonFailedException.Kind.AccessDenied, MESSAGE_CONNECTION_REFUSED + "LR_SBL_NOT_RUNING: The BL server is not accessible");
            case 11:
                return new CxLogonFailedException(CxLogonFailedException.Kind.AccessDenied, MESSAGE_CONNECTION_REFUSED + "LR_SBL_DISABLED: The BL server is not accessible");
            case 12:
                return new CxLogonFailedException(CxLogonFailedException.Kind.LicenseDenied, MESSAGE_CONNECTION_REFUSED + "LR_LIC_RESTRICTED_MODE: Connection is restricted by license");
            case 13:
                return new CxLogonFailedException(CxLogonFailedException.Kind.SecondLogon, MESSAGE_CONNECTION_REFUSED + "LR_DISABLED_BY_AUTOLOGON: Connection allowed only by extension (phone number)");
            case 14:
                return new CxLogonFailedException(CxLogonFailedException.Kind.AccessDenied, MESSAGE_CONNECTION_REFUSED + "MESSAGE_CONNECTION_REFUSED: Connection refused because of extensions (number) conflict");
            default:
                return new CxLogonFailedException(CxLogonFailedException.Kind.Error, "Unknown logon result: " + res);
        }
    }

    /**
     * Asks the server for a module by name and turns the returned Any into T with converter_. The
     * module arrives through the ErrInfo out-parameter, not as a return value. A null from the
     * converter, or any exception while converting, is rethrown as CxException.
     */
    private <T> T getModule(String moduleName_, ConverterAnyToT<T> converter_) throws CxException {

        if (converter_ == null) {
            throw new CxNullArgumentException("converter_");
        }

        if (moduleName_ == null || moduleName_.trim().isEmpty()) {
            throw new CxEmptyNameException("converter_");
        }

        GetModuleParams_t GetModuleParams = new GetModuleParams_t(moduleName_);

        Any paramAny = _orb.create_any();
        GetModuleParams_tHelper.insert(paramAny, GetModuleParams);

        AnyHolder ErrInfo = new AnyHolder();

        try {
            // A CxServerException here is logged through java.util.logging and not rethrown, and
            // processing continues with whatever ErrInfo holds.
            _server.GetModule(paramAny, ErrInfo);
        } catch (CxServerException ex) {
            Logger.getLogger(ServerControllerCorba.class.getName()).log(Level.SEVERE, null, ex);
        }

        final Any val;

        try {
            val = ErrInfo.value;
        } catch (Exception ex) {
            throw new CxException(ex, "Unable to get object from value, returned by method GetModule");
        }

        try {
            final T resultModule = converter_.getValue(val);

            if (resultModule == null) {
                throw new CxException("Value extracted by {0} is null", converter_);
            }

            return resultModule;
        } catch (Exception ex) {
            throw new CxException(ex, "Unable to extract target object from value returned by method GetModule");
        }
    }

    /**
     * Logs on the main connection and records login, password and role on this instance even when
     * the attempt fails. Code 1 starts the ping timer and returns true; any other code or
     * exception is logged with the code and returns false. logonRes starts at Integer.MAX_VALUE,
     * so the log shows that value when the call failed before returning a code.
     */
    private boolean logon(String login_, String password_, long role_) {

        _login = login_;
        _password = password_;
        _role = role_;

        LogonParams_t LogonParams = new LogonParams_t();
        LogonParams.UserName = _login;
        LogonParams.Password = _password;
        LogonParams.WaitLogoff = false;
        LogonParams.IdRole = _role;

        LogonParams.Features = _orb.create_any();

        int logonRes = Integer.MAX_VALUE;
        try {
            Any paramAny = _orb.create_any();

            AnyHolder ErrInfo = new AnyHolder();

            LogonParams_tHelper.insert(paramAny, LogonParams);

            logonRes = _server.Logon(paramAny, ErrInfo);

            if (logonRes == 1) {
                // new Timer() starts a non-daemon background thread, which keeps the JVM running
                // until drop cancels it.
                _pingTimer = new Timer();

                SchedulePing();

                return true;
            } else {

                throw handleInvalidLogonResult(logonRes, login_, role_);
            }
        } catch (Exception e) {
            CxLog.log(e, "Unable to logon. Login:{0}, RoleID:{1}. LogonRes:{2}", LogonParams.UserName, LogonParams.IdRole, logonRes);

            return false;
        }
    }
    //главные данные основного подключения
    private String _login;
    private String _password;
    /**
     * Role value until logon sets it; drop logs this value if logon was never reached.
     */
    long _role = 20000L;
    //корб-овое добро
    private ORB _orb;
    private CxServerTest _server;
    private CxServerFactory _factory;
    private DBUtilsControllerCorba _dbUtils;
    private Timer _pingTimer;
    /**
     * Read by the ping task on the timer thread and written by drop.
     */
    private volatile boolean _dropped;
    private POA _rootPOA;
    private POA _mainPOA;
    /**
     * Object id returned by activate_object, kept so drop can deactivate the servant. It is null
     * when activation failed or after drop.
     */
    private byte[] _callBackImplOID;
    /**
     * CORBA reference to the callback servant, sent to the server in the create-instance
     * parameters.
     */
    private ClientConnectionCallback _callBackImplDelegate;
    /**
     * The local servant; createServerInstace gives it the created server instance.
     */
    private ClientConnectionCallbackImpl _callBackImpl;
    private String _serverHost;
    private int _serverPort;

    // отправляет серверу тестовую команду перезагрузки
    public void RebootServer() {
        CxLog.log("***************** REBOOT !!!!!! ***************************");
        Any par = _orb.create_any();

        par.insert_long(666);

        _server.test_2(par);
    }

    /**
     * The ping is a one-shot task every 60000 ms that reschedules itself after each success, so
     * pings never overlap. Any failure halts the JVM with status 1, unless drop has already
     * started.
     */
    private void SchedulePing() {
        _pingTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                try {
                    _server.EmptyMethod();

                    // The next task is put on the same timer from the timer's own thread. After
                    // drop has cancelled the timer, schedule throws IllegalStateException; the
                    // catch below then finds _dropped set and returns.
                    SchedulePing();
                } catch (Throwable e) {
                    if (_dropped) {
                        return;
                    }
                    CxLog.log(e, "Connection to server was lost");

                    Runtime.getRuntime().halt(1);
                }
            }
        }, 60000);
    }

    /**
     * Builds create-instance parameters with the version check and the IIOP flag off and host data
     * from createHostInfo packed into an Any. connect fills in Callback afterwards.
     */
    private CreateInstanceParam_t createCreateInstanceParam() {
        CreateInstanceParam_t params = new CreateInstanceParam_t();

        params.bCheckVersion = false;
        params.bIIOPNET = false;

        org.omg.CORBA.Any paramAny = _orb.create_any();

        HostInfo_tHelper.insert(paramAny, createHostInfo());

        params.HostInfo = paramAny;

        return params;
    }

    /**
     * Fixed host description sent with every instance creation. It holds constant identity and
     * version strings rather than values read from the local machine.
     */
    private HostInfo_t createHostInfo() {
        HostInfo_t result = new HostInfo_t();

        result.HostName = "Cx.Web";
        result.HostIpAddr = "";
        result.HostMacAddr = "";
        result.UserName = "Cx.Web";
        result.Domain = "";
        result.OSName = "";
        result.OSVersionStr = "0.0.0.0";
        result.OSType = 1;
        result.OSVersion = new Version_t(0, 0, 0, 0);
        result.ClientVersion = new Version_t(1, 0, 12, 0);
        result.AppVerFileVersion = "1.0.12.0";
        result.AppVerProductVersion = "1.0.12.0";
        result.AppVerProductName = "Cx.Web";
        result.AppExeName = "";
        result.AppDir = "";
        result.WTS_ClientName = "";

        return result;
    }

    /**
     * Creates the servant and registers it in the "bidir" POA, so it must run after createMainPOA.
     * Any failure is rethrown as CxException.
     */
    private void createCallBack() throws CxException {
        try {
            _callBackImpl = new ClientConnectionCallbackImpl();

            _callBackImplDelegate = activateConnectionCallBack();

        } catch (Exception e) {
            throw new CxException(e, "Unable to create callback");
        }
    }

    /**
     * Activating the root POA's manager also activates "bidir", because createMainPOA created that
     * POA with the same manager.
     */
    private boolean activatePOA() {
        try {
            _rootPOA.the_POAManager().activate();

            return true;
        } catch (Exception e) {
            CxLog.log(e, "rootPOA.the_POAManager().activate() FAILED");

            return false;
        }
    }

    /**
     * Registers the servant to get its object id, then asks the POA for a reference and narrows it
     * to ClientConnectionCallback. Each step logs and continues on failure, so the result is null
     * when no reference can be made.
     */
    private ClientConnectionCallback activateConnectionCallBack() {

        try {
            _callBackImplOID = _mainPOA.activate_object(_callBackImpl);
        } catch (Exception e) {
            CxLog.log(e, "_mainPOA.activate_object(callBackImpl) FAILED");
        }

        ClientConnectionCallback result = null;

        try {
            org.omg.CORBA.Object object = _mainPOA.servant_to_reference(_callBackImpl);

            result = ClientConnectionCallbackHelper.narrow(object);

        } catch (Exception e) {
            CxLog.log(e, "_mainPOA.servant_to_reference(callBackImpl) FAILED");
        }

        return result;
    }

    /**
     * For host "srv" and port 12345 this gives "corbaloc:iiop:1.2@srv:12345/CxFactory"; the
     * {3,number,#} pattern prints the port with no grouping separator, so it is not written as
     * "12,345".
     */
    private static String getIORString(String hostAddress, int port) {
        return MessageFormat.format(
                "corbaloc:iiop:{0}.{1}@{2}:{3,number,#}/{4}",
                1,
                2,
                hostAddress,
                port,
                "CxFactory");
    }

    /**
     * Records host and port, which drop uses in its log lines. It then resolves the corbaloc URL,
     * narrows the object, asks the factory for its own reference with GetSelfRef and keeps that
     * reference. It returns false at the first failing step.
     */
    private boolean createFactory(
            String host_,
            int port_
    ) {
        _serverHost = host_;
        _serverPort = port_;

        String iorString = getIORString(host_, port_);

        org.omg.CORBA.Object ciFactoryObj = null;

        try {
            ciFactoryObj = _orb.string_to_object(iorString);
        } catch (Exception e) {
            CxLog.log(e, "orb.string_to_object Failed, IOR:{0}", iorString);

            return false;
        }

        CxServerFactory ciFactoryRef = null;

        boolean result = true;

        try {
            ciFactoryRef = CxServerFactoryHelper.narrow(ciFactoryObj);

            if (ciFactoryRef == null) {
                throw new Exception("ciFactoryRef == null");
            }
        } catch (Exception e) {
            CxLog.log(e, "CxServerFactory CxServerFactoryHelper.narrow Failed");

            return false;
        }

        _factory = null;

        try {
            _factory = ciFactoryRef.GetSelfRef();
        } catch (Exception e) {
            CxLog.log(e, "ciFactoryRef.GetSelfRef Failed");

            return false;
        }

        if (_factory == null) {
            result = false;
        }

        return result;
    }

    /**
     * Packs params_ into an Any and calls CreateInstance on the factory. A non-null result becomes
     * _server and is passed to the callback servant. A null result or a CxServerException gives
     * false; other exceptions go up to connect.
     */
    private boolean createServerInstace(CreateInstanceParam_t params_) throws CxException {

        org.omg.CORBA.Any paramAny = _orb.create_any();

        if (paramAny == null) {
            throw new CxException("Unable to create org.omg.CORBA.Any object");
        }

        CreateInstanceParam_tHelper.insert(paramAny, params_);

        AnyHolder ErrInfo = new AnyHolder();

        try {

            CxServerTest res = _factory.CreateInstance(paramAny, ErrInfo);
            if (res == null) {
                return false;
            } else {

                _server = res;
                _callBackImpl.setServerInstance(_server);

                return true;
            }
        } catch (CxServerException e) {
            CxLog.log(e, "CreateInstance Failed");

            return false;
        }
    }

    /**
     * Returns true only when the ORB resolves "RootPOA" and narrowing yields a non-null POA.
     */
    private boolean createRootPOA() {

        boolean result = false;

        try {

            _rootPOA = POAHelper.narrow(_orb.resolve_initial_references("RootPOA"));

            if (_rootPOA != null) {
                result = true;
            }
        } catch (Exception e) {
            CxLog.log(e, "_orb.resolve_initial_references(\"RootPOA\") FAILED");

            return false;
        }

        return result;
    }

    /**
     * Creates the child POA "bidir" under the root POA, sharing its manager. With bidir_ set it
     * carries the BiDirectional policy with value BOTH; otherwise the policy list is null. Every
     * error, including an existing "bidir" POA, is logged and gives false.
     */
    private boolean createMainPOA(boolean bidir_) {
        try {
            boolean result = false;

            try {
                org.omg.CORBA.Any any = _orb.create_any();

                BidirectionalPolicyValueHelper.insert(any, BOTH.value);

                Policy[] policys = null;

                if (bidir_) {
                    try {
                        policys = new Policy[]{_orb.create_policy(BIDIRECTIONAL_POLICY_TYPE.value, any)};

                    } catch (PolicyError e) {
                        String errorName;

                        // Maps PolicyError.reason to one of the five standard reason names for the
                        // log message; for example, a reason equal to UNSUPPORTED_POLICY.value is
                        // reported as "UNSUPPORTED_POLICY" followed by the number.
                        switch (e.reason) {
                            case BAD_POLICY.value:
                                errorName = "BAD_POLICY";
                                break;
                            case BAD_POLICY_TYPE.value:
                                errorName = "BAD_POLICY_TYPE";
                                break;
                            case BAD_POLICY_VALUE.value:
                                errorName = "BAD_POLICY_VALUE";
                                break;
                            case UNSUPPORTED_POLICY.value:
                                errorName = "UNSUPPORTED_POLICY";
                                break;
                            case UNSUPPORTED_POLICY_VALUE.value:
                                errorName = "UNSUPPORTED_POLICY_VALUE";
                                break;
                            default:
                                errorName = "Unknown";
                        }

                        throw new CxException(e, "Unable to create BiDir policy, reason: {0} ({1})", errorName, e.reason);
                    }
                }

                _mainPOA = _rootPOA.create_POA("bidir", _rootPOA.the_POAManager(), policys);

                if (_mainPOA != null) {
                    result = true;
                }
            } catch (AdapterAlreadyExists e) {
                throw new CxException(e, "POA with name \"bidir\" already exists");
            }

            return result;

        } catch (Exception e) {
            CxLog.log(e, "Unable to create special POA for bidirectional connections");

            return false;
        }
    }

    /**
     * Defaults to the bidirectional setup.
     */
    private boolean initOrb() {

        return initOrb(true);
    }

    /**
     * With bidir set, it chooses JacORB as the ORB implementation, installs its bidirectional GIOP
     * initializer and sets the POA thread pool to 10 to 200 threads with a request queue of 500.
     * Without bidir, the properties stay empty and ORB.init uses its default lookup.
     */
    private boolean initOrb(boolean bidir) {
        Properties props = new Properties();

        if (bidir) {
            props.setProperty(ORBClassKey, ORBClassValue);
            props.setProperty(ORBSingletonClassKey, ORBSingletonClassValue);
            props.setProperty(ClientBiDirInterceptorInitializerKey, ClientBiDirInterceptorInitializerValue);

            props.setProperty(PoolMinThreadsKey, PoolMinThreads);
            props.setProperty(PoolMaxThreadsKey, PoolMaxThreads);
            props.setProperty(QueueMaxKey, QueueMax);
        }

        boolean result = false;

        try {
            _orb = org.omg.CORBA.ORB.init(new String[]{"", ""}, props);

            if (_orb != null) {
                result = true;
            }
        } catch (Exception e) {
            CxLog.log(e, "org.omg.CORBA.ORB.init FAILED");

            return false;
        }

        return result;
    }

    /**
     * Maps a Java value to a CORBA Any by its exact runtime class. Integer becomes a 32-bit CORBA
     * long, Long a longlong, String a wstring, Date a DateTime_t from DataUtils.getDateTimeAsLong,
     * and byte[] an octet sequence. Null gives an empty Any from the ORB. Because classes must
     * match exactly, a java.sql.Timestamp, a subclass of Date, is rejected. Every failure is
     * wrapped in CxException.
     */
    public static Any createAnyFromValue(ORB orb_, Object value_) {

        try {
            Any res = orb_.create_any();

            if (value_ != null) {
                Class type = value_.getClass();

                if (type == Byte.class) {
                    res.insert_octet((Byte) value_);
                } else if (type == Short.class) {
                    res.insert_short((Short) value_);
                } else if (type == Integer.class) {
                    res.insert_long((Integer) value_);
                } else if (type == Long.class) {
                    res.insert_longlong((Long) value_);
                } else if (type == java.lang.Float.class) {
                    res.insert_float((Float) value_);
                } else if (type == java.lang.Double.class) {
                    res.insert_double((Double) value_);
                } else if (type == Date.class) {

                    // Calendar.getInstance uses the JVM's default time zone and locale for this
                    // conversion.
                    Calendar c = Calendar.getInstance();

                    c.setTime((Date) value_);

                    DateTime_tHelper.insert(res, new DateTime_t(DataUtils.getDateTimeAsLong(c)));
                } else if (type == String.class) {

                    res.insert_wstring((String) value_);
                } else if (type == byte[].class) {
                    OctetSeqHelper.insert(res, (byte[]) value_);
                } else if (type == Boolean.class) {
                    res.insert_boolean((Boolean) value_);
                } else {
                    throw new CxException("Unsupported parameter type {0}", type);
                }
            }

            return res;
        } catch (Throwable t) {
            throw new CxException(t, "Error while extracting value from <Any>");
        }
    }

    /**
     * Reverses createAnyFromValue by type code kind. A CORBA long becomes Integer, a longlong
     * Long, narrow and wide strings String, and tk_null null. Unsigned kinds come back as Java
     * types of the same width, so ushort 65535 reads as short -1. Unlisted kinds throw
     * CxInvalidArgumentException carrying the kind number.
     */
    public static Object extractValueFromAny(Any any_) {

        TypeCode type = any_.type();

        TCKind kind = type.kind();

        if (kind == null) {
            throw new CxInvalidArgumentException("any_", "Type code is null");
        }

        int val = kind.value();

        if (val == TCKind.tk_null.value()) {
            return null;
        } else if (val == TCKind.tk_short.value()) {
            return any_.extract_short();
        } else if (val == TCKind.tk_long.value()) {

            return any_.extract_long();
        } else if (val == TCKind.tk_ushort.value()) {

            return any_.extract_ushort();
        } else if (val == TCKind.tk_ulong.value()) {

            return any_.extract_ulong();
        } else if (val == TCKind.tk_float.value()) {

            return any_.extract_float();
        } else if (val == TCKind.tk_double.value()) {

            return any_.extract_double();
        } else if (val == TCKind.tk_boolean.value()) {

            return any_.extract_boolean();
        } else if (val == TCKind.tk_char.value()) {
            return any_.extract_char();
        } else if (val == TCKind.tk_octet.value()) {

            return any_.extract_octet();
        } else if (val == TCKind.tk_any.value()) {

            return any_.extract_any();
        } else if (val == TCKind.tk_TypeCode.value()) {
            return any_.extract_TypeCode();
        } else if (val == TCKind.tk_string.value()) {
            return any_.extract_string();
        } else if (val == TCKind.tk_longlong.value()) {
            return any_.extract_longlong();
        } else if (val == TCKind.tk_ulonglong.value()) {
            return any_.extract_ulonglong();
        } else if (val == TCKind.tk_wchar.value()) {
            return any_.extract_wchar();
        } else if (val == TCKind.tk_wstring.value()) {
            return any_.extract_wstring();
        } else if (val == TCKind.tk_fixed.value()) {
            // This check compares only the kind of OctetSeqHelper's type code, and
            // OctetSeqHelper.extract then reads the value as an octet sequence.
            return any_.extract_fixed();
        } else if (val == OctetSeqHelper.type().kind().value()) {
            return OctetSeqHelper.extract(any_);
        }

        throw new CxInvalidArgumentException("any_", "Unsupported type code: " + val);
    }

    /**
     * Used by getModule to turn the returned Any into the module type, for example through a
     * Helper's extract as getDBUtils does.
     */
    protected interface ConverterAnyToT<TResult> {

        TResult getValue(Any any_);
    }
    /**
     * ORB properties set by initOrb in bidirectional mode. They are strings because Properties
     * holds strings, so the pool sizes are written as "10", "200" and "500".
     */
    private final static String ORBClassKey = "org.omg.CORBA.ORBClass";
    private final static String ORBClassValue = "org.jacorb.orb.ORB";
    private final static String ORBSingletonClassKey = "org.omg.CORBA.ORBSingletonClass";
    private final static String ORBSingletonClassValue = "org.jacorb.orb.ORBSingleton";
    private final static String ClientBiDirInterceptorInitializerKey = "org.omg.PortableInterceptor.ORBInitializerClass.bidir_init";
    private final static String ClientBiDirInterceptorInitializerValue = "org.jacorb.orb.giop.BiDirConnectionInitializer";
    private final static String PoolMinThreadsKey = "jacorb.poa.thread_pool_min";
    private final static String PoolMinThreads = "10";
    private final static String PoolMaxThreadsKey = "jacorb.poa.thread_pool_max";
    private final static String PoolMaxThreads = "200";
    private final static String QueueMaxKey = "jacorb.poa.queue_max";
    private final static String QueueMax = "500";
    /**
     * Element converters used by the call overloads through CxArrays.convert.
     */
    private final ItemConverter<Any, Object> _anyToObjectConverter = new ItemConverter<Any, Object>() {

        @Override
        public Object convert(Any obj) {
            return extractValueFromAny(obj);
        }
    };
    /**
     * Reads _orb when each conversion is made, so it works only after initOrb.
     */
    private final ItemConverter<Object, Any> _objectToAnyConverter = new ItemConverter<Object, Any>() {

        @Override
        public Any convert(Object obj) {
            return createAnyFromValue(_orb, obj);
        }
    };

    /**
     * Instances come only from connect, which runs the setup chain and drops the instance if any
     * step fails.
     */
    private ServerControllerCorba() {
    }
}
