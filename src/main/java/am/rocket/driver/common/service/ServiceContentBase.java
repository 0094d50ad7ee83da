package am.rocket.driver.common.service;

import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.utils.CxLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.Action0;
import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.Action2;
import ru.cylevel.cx.utils.Action3;
import ru.cylevel.cx.utils.CxArrays;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.Func1;
import ru.cylevel.cx.utils.Func2;

/**
 * Base for a service that dispatches named sync and async calls from the UI, tracks module
 * readiness, and batches UI refresh requests.
 */
public abstract class ServiceContentBase implements ApplicationServiceContent {

    private RemoteCallController _controller;
    private DataProxyRepositoryHttp _dataProxyRepository;
    private boolean _isReconnectRemoteCallActive = false;
    private InternalServiceClientCallback _serviceClientCallback;
    protected boolean _isClosed = false;
    protected ServiceModule[] _modules;
    private boolean[] _moduleReady;
    private String[] _moduleProcessingInfo;
    private boolean _modulesReady;
    private ServiceModule _failedModule;
    private String _moduleFailureCause;

    protected void initHandlers() {
        // Subclasses fill the two maps here; serviceCall and startCall reject any name not
        // registered.
        registerSyncMethods(_syncMethods);
        registerAsyncMethods(_asyncMethods);
    }

    @Override
    public void setEnvironment(DataProxyRepositoryHttp dataProxyRepository_,
                               RemoteCallController controller_,
                               InternalServiceClientCallback serviceClientCallback_) {
        _dataProxyRepository = dataProxyRepository_;
        _controller = controller_;
        _serviceClientCallback = serviceClientCallback_;
    }

    public DataProxyRepositoryHttp getProxyRepository() {
        return _dataProxyRepository;
    }

    @Override
    public RemoteCallController getRemoteCallController() {
        return _controller;
    }

    /**
     * Метод, предназначенный для реализации синхронных вызовов из UI-потока и вызываемый в основном потоке.
     *
     * @param methodName  Имя метода для вызова
     * @param parameters  Входные параметры
     * @return Выходные параметры
     */
    @Override
    public ParameterValuesParcelable serviceCall(String methodName, ParamValue[] parameters) {
        SyncCallMethod method = _syncMethods.get(methodName);
        if (method == null) throw new CxInvalidOperationException(
                "Method "+methodName+" is not supported");

        ParameterValuesParcelable result = new ParameterValuesParcelable();
        method.perform(parameters, result);
        return result;
    }

    /**
     * Метод, предназначенный для реализации вызовов с возвратом результата асинхронно по отношению к основному потоку.
     * Вызывается в основном потоке UI. Cервис должен вернуть управление немедленно, сохранив идентификатор вызова.
     * В UI нить в дальнейшем приходят обратные вызовы ровно однажды: или callSuccess или callFailed,
     * которые принимаю в качестве аргумента идентификатор вызова.
     *
     * @param callId      Уникальный идентификатор вызова для привязки  CallbackID.
     * @param parameters  Входные параметры
     */
    @Override
    public void startCall(UUID callId, String methodName, ParameterValuesParcelable parameters) {
        AsyncCallMethod method = _asyncMethods.get(methodName);
        if (method == null) throw new CxInvalidOperationException(
                "Method "+methodName+" is not supported");

        try {
            // Any exception from an async method is turned into exactly one callFailed with
            // canRepeat false, so the client still receives its one callback.
            method.perform(callId, parameters);
        } catch (Throwable e) {
            CxLog.w(e,
                    "Service: Error while processing async call " +
                            "(Methodname: {0} Params: {1})",
                    methodName, parameters);
            callFailed(callId, "Ошибка при выполнении метода: "+ methodName, false);
        }
    }

    /**
     * Событие, генерируемое при попытке восстановить связь с удаленным сервисом
     *
     */
    @Override
    public void reconnectRemoteCallStart() {
        CxLog.w("ServiceContent.reconnectRemoteCallStart");
        _isReconnectRemoteCallActive = true;
    }

    /**
     * Событие, генерируемое при завершении попытки восстановить связь с удаленным сервисом
     *
     * @param isSuccess               - успешность попытки восстановить связь с удаленным сервисом
     */
    @Override
    public void reconnectRemoteCallFinish(boolean isSuccess) {
        CxLog.w("ServiceContent.reconnectRemoteCallFinish: IsSuccess=" + isSuccess);
        _isReconnectRemoteCallActive = false;
    }

    public boolean isReconnectRemoteCallActive() {
        return _isReconnectRemoteCallActive;
    }

    public boolean isOnline() {
        DataProxyRepositoryHttp repository = _dataProxyRepository;
        return repository != null && repository.isOnline();
    }

    private HashMap<String, SyncCallMethod> _syncMethods = new HashMap<>();
    private HashMap<String, AsyncCallMethod> _asyncMethods = new HashMap<>();

    protected abstract void registerSyncMethods(Map<String, SyncCallMethod> methods);
    protected abstract void registerAsyncMethods(Map<String, AsyncCallMethod> methods);

    /**
     * Builds the status text shown while modules load: a reconnect line when offline or closed,
     * then the non-empty info of every module that is not yet ready.
     */
    protected SyncCallMethod _methodGetModuleProcessingInfo = new SyncCallMethod() {
        @Override
        public void perform(ParamValue[] params, ParameterValuesParcelable result) {
            StringBuffer info;
            if (!isOnline() || _isClosed) {
                info = new StringBuffer("Восстановление связи...\n");
            } else {
                info = new StringBuffer();
            }
            // The arrays are read into locals so a concurrent onCreateModules cannot swap them
            // mid-loop.
            String[] moduleProcessingInfo = _moduleProcessingInfo;
            boolean[] moduleReady = _moduleReady;
            if (moduleProcessingInfo != null && moduleReady != null) {
                // The loop bound is the module count, independent of the parameters passed.
                for (int i = 0; i < moduleReady.length && i < moduleProcessingInfo.length; i++) {
                    if (!moduleReady[i]) {
                        String processingInfo = moduleProcessingInfo[i];
                        if (processingInfo != null && processingInfo.length() > 0) {
                            info.append(processingInfo).append('\n');
                        }
                    }
                }
            } else {
                info.append("Загрузка модулей...\n");
            }
            CxLog.d(40, "ServiceContent.GetModuleProcessingInfo: " + info);
            result.getValues().add(new ParamValue("Result", info.toString()));
        }
    };

    //  Поддержка асинхронного отображения UI

    protected void onCreateModules(ServiceModule[] modules_) {
        _modules = modules_;
        // Readiness and info arrays are indexed like the modules array; all modules start not
        // ready.
        _moduleReady = new boolean[modules_.length];
        _moduleProcessingInfo = new String[modules_.length];
        _modulesReady = false;
    }

    public void moduleProcessing(ServiceModule module_, String processingInfo_) {
        CxLog.d(20, "Module {0} is processing: {1}",
                module_.getClass().getName(),
                (processingInfo_ == null ? "<No processing info>" : processingInfo_));
        ServiceModule[] modules = _modules;
        boolean[] moduleReady = _moduleReady;
        String[] moduleProcessingInfo = _moduleProcessingInfo;
        if (modules != null && moduleReady != null && moduleProcessingInfo != null) {
            // Throws if the module is not one of the created modules.
            int moduleIdx = CxArrays.indexOfOrException(modules, module_);
            moduleReady[moduleIdx] = false;
            boolean infoChanged = !CxComparer.isEqual(
                    moduleProcessingInfo[moduleIdx],
                    processingInfo_);
            moduleProcessingInfo[moduleIdx] = processingInfo_;
            // The UI is refreshed only when leaving the all-ready state or when the shown text
            // actually changed, which avoids refreshing for repeated identical updates.
            if (_modulesReady || infoChanged) {
                _modulesReady = false;
                refreshUI(isOnline(), false);
            }
        }
    }

    public boolean isModulesReady() {
        boolean[] moduleReady = _moduleReady;
        return (moduleReady != null && !CxArrays.anyFalse(moduleReady));
    }

    /**
     * Этот метод следует вызывать из модуля в случае неисправимой ошибки в работе модуля, которая
     * препятствует дальнейшей работе сервиса.
     * Этот метод единожды переводит сервис в режим показа сообщения об ошибке.
     */
    public void moduleFailure(ServiceModule module_, String errorMessage_) {
        if (module_ == null) throw new CxNullArgumentException("module_");
        // A null or empty message is replaced with one naming the module's simple class name.
        _moduleFailureCause = (errorMessage_ == null || errorMessage_.length() <= 0 ?
                "Ошибка в модуле: "+module_.getClass().getSimpleName() : errorMessage_);
        _failedModule = module_;
        // _modulesReady is set to true here so later moduleReady calls do not refresh again; the
        // emergency refresh ignores any deferral in place.
        if (!_modulesReady) {
            _modulesReady = true;
            refreshUIEmergency(isOnline(), false);
        }
    }

    /**
     * Этот метод предназначен для вызова модулем после полной загрузки разными методами отключения
     * экрана загрузки модуля
     *
     * @param module_ Модуль, который завершил загрузку
     */
    protected void moduleReady(ServiceModule module_) {
        CxLog.d(20, "Module {0} is ready", module_.getClass().getName());
        ServiceModule[] modules = _modules;
        boolean[] moduleReady = _moduleReady;
        if (modules != null && moduleReady != null) {
            int moduleIdx = CxArrays.indexOfOrException(modules, module_);
            moduleReady[moduleIdx] = true;
            // The all-ready refresh fires once per transition, guarded by _modulesReady.
            if (isModulesReady() && !_modulesReady) {
                _modulesReady = true;
                refreshUI(isOnline(), true);
            }
        }
    }

    public ServiceModule getFailedModule() {
        return _failedModule;
    }

    public String getModuleFailureCause() {
        return _moduleFailureCause;
    }

    private boolean _defferredRefreshUIRequired = false;
    private boolean _allowRefreshUI = true;

    /**
     * Обновляет UI единожды при выполнении действия.
     * @param action_ Действие, которое обновляет базу.
     * @return Флаг, показывающий произошли ли изменения в базе во время выполнения данного действия
     */
    public synchronized boolean processWithSingleRefresh(Action0 action_) {
        if (action_ == null) throw new CxNullArgumentException("action_");
        // _allowRefreshUI is restored in finally so a throwing action cannot leave refreshes
        // disabled; the pending flag is cleared either way.
        boolean prevAllowRefreshUI = _allowRefreshUI;
        boolean result;
        try {
            _allowRefreshUI = false;
            action_.perform();
            // Reports whether any refresh was requested and deferred while the action ran; at most
            // one refresh then follows.
            result = _defferredRefreshUIRequired;
        } finally {
            _allowRefreshUI = prevAllowRefreshUI;
            _defferredRefreshUIRequired = false;
        }
        if (result)
            refreshUI();
        return result;
    }

    public synchronized <TParam> boolean processWithSingleRefresh(Action1<TParam> action_, TParam param_) {
        if (action_ == null) throw new CxNullArgumentException("action_");
        boolean prevAllowRefreshUI = _allowRefreshUI;
        boolean result;
        try {
            _allowRefreshUI = false;
            action_.perform(param_);
            result = _defferredRefreshUIRequired;
        } finally {
            _allowRefreshUI = prevAllowRefreshUI;
            _defferredRefreshUIRequired = false;
        }
        if (result)
            refreshUI();
        return result;
    }

    public synchronized <TParam1, TParam2> boolean processWithSingleRefresh(Action2<TParam1, TParam2> action_, TParam1 param1_, TParam2 param2_) {
        if (action_ == null) throw new CxNullArgumentException("action_");
        boolean prevAllowRefreshUI = _allowRefreshUI;
        boolean result;
        try {
            _allowRefreshUI = false;
            action_.perform(param1_, param2_);
            result = _defferredRefreshUIRequired;
        } finally {
            _allowRefreshUI = prevAllowRefreshUI;
            _defferredRefreshUIRequired = false;
        }
        if (result)
            refreshUI();
        return result;
    }

    public synchronized <TParam1, TParam2, TParam3> boolean processWithSingleRefresh(Action3<TParam1, TParam2, TParam3> action_, TParam1 param1_, TParam2 param2_, TParam3 param3_) {
        if (action_ == null) throw new CxNullArgumentException("action_");
        boolean prevAllowRefreshUI = _allowRefreshUI;
        boolean result;
        try {
            _allowRefreshUI = false;
            action_.perform(param1_, param2_, param3_);
            result = _defferredRefreshUIRequired;
        } finally {
            _allowRefreshUI = prevAllowRefreshUI;
            _defferredRefreshUIRequired = false;
        }
        if (result)
            refreshUI();
        return result;
    }

    public synchronized void processAndRefresh(Action0 action_) {
        if (action_ == null) throw new CxNullArgumentException("action_");
        boolean prevAllowRefreshUI = _allowRefreshUI;
        try {
            _allowRefreshUI = false;
            action_.perform();
        } finally {
            _allowRefreshUI = prevAllowRefreshUI;
            _defferredRefreshUIRequired = false;

        }
        // Refreshes unconditionally, whether or not the action asked for it.
        refreshUI();
    }

    public synchronized <TParam1> void processAndRefresh(Func1<TParam1, Boolean> action_, TParam1 param_) {
        if (action_ == null) throw new CxNullArgumentException("action_");
        boolean prevAllowRefreshUI = _allowRefreshUI;
        boolean save;
        try {
            _allowRefreshUI = false;
            save = action_.perform(param_);
        } finally {
            _allowRefreshUI = prevAllowRefreshUI;
            _defferredRefreshUIRequired = false;
        }
        // Here the action's own return value decides the refresh; deferred requests made during
        // the action are dropped.
        if (save) refreshUI();
    }

    public synchronized <TParam1, TParam2> void processAndRefresh(Func2<TParam1, TParam2, Boolean> action_, TParam1 param1_, TParam2 param2_) {
        if (action_ == null) throw new CxNullArgumentException("action_");
        boolean prevAllowRefreshUI = _allowRefreshUI;
        boolean save;
        try {
            _allowRefreshUI = false;
            save = action_.perform(param1_, param2_);
        } finally {
            _allowRefreshUI = prevAllowRefreshUI;
            _defferredRefreshUIRequired = false;
        }
        if (save) refreshUI();
    }

    public synchronized void refreshUI() {
        refreshUI(isOnline(), isModulesReady());
    }


    /**
     * Передаёт клиенту запрос на обновление UI или, если обновление сейчас запрещено,
     * помечает, что обновление требуется.
     *
     * @param serviceOnline  Состояние подключения к серверу
     * @param modulesReady   Состояние готовности модулей
     */
    @Override
    public synchronized void refreshUI(boolean serviceOnline, boolean modulesReady) {
        // With no client callback set, requests are ignored and not deferred.
        if (_serviceClientCallback != null) {
            if (_allowRefreshUI) {
                _serviceClientCallback.refreshUI(serviceOnline, modulesReady);
            } else {
                // Recorded so processWithSingleRefresh can issue one refresh after its action
                // finishes.
                _defferredRefreshUIRequired = true;
            }
        }
    }

    public synchronized void refreshUIEmergency(boolean serviceOnline, boolean modulesReady) {
        // Bypasses _allowRefreshUI so a module failure always reaches the client; throws if
        // setEnvironment has not supplied a callback.
        _serviceClientCallback.refreshUI(serviceOnline, modulesReady);
    }

    /**
     * Этот метод следует вызвать по завершении работы startCall, если она завершена успешно.
     *
     * @param callId       Уникальный идентификатор вызова для привязки  CallbackID.
     * @param parameters   Выходные параметры
     */
    public void callSuccess(UUID callId, ParamValue... parameters) {
        _serviceClientCallback.callSuccess(callId, parameters, null);
    }

    /**
     * Этот метод следует вызвать по завершении работы startCall, если она завершена успешно.
     *
     * @param callId       Уникальный идентификатор вызова для привязки  CallbackID.
     * @param binaryData   Бинарные данные
     * @param parameters   Выходные параметры
     */
    public void callSuccess(UUID callId, byte[] binaryData, ParamValue... parameters) {
        _serviceClientCallback.callSuccess(callId, parameters, binaryData);
    }

    /**
     * Этот метод следует вызвать по завершении работы startCall, если она завершена успешно.
     *
     * @param callId       Уникальный идентификатор вызова для привязки  CallbackID.
     * @param binaryData   Бинарные данные
     */
    public void callSuccess(UUID callId, byte[] binaryData) {
        _serviceClientCallback.callSuccess(callId, null, binaryData);
    }

    /**
     * Этот метод следует вызвать по завершении работы startCall, если она завершена успешно.
     *
     * @param callId       Уникальный идентификатор вызова для привязки  CallbackID.
     */
    public void callSuccess(UUID callId) {
        _serviceClientCallback.callSuccess(callId, null, null);
    }

    /**
     * Этот метод следует вызвать по завершении работы startCall, если она завершена неуспешно.
     *
     * @param callId         Уникальный идентификатор вызова для привязки  CallbackID.
     * @param problem        Описание ошибки
     * @param canRepeat      Признак того, стоит ли повторить попытку по вызову данного метода
     */
    public void callFailed(UUID callId, String problem, boolean canRepeat) {
        _serviceClientCallback.callFailed(callId, problem, canRepeat);
    }

}
