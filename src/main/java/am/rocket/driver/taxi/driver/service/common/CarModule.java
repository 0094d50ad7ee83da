/*
 * Tracks the driver's current car and its parking, and exposes them to service callers through
 * named sync and async methods. start() loads the driver's car set through the proxy repository.
 * The load callback and the delta listener both lead to checkCurrentCar, which copies the car's
 * ID, state, roadside tariff and parking into the owner's shared properties. Sync methods read
 * those properties, while async methods issue remote calls (online, offline, pause, break, parking
 * choice) and set the state when the call succeeds. The parking list is cached for a minute, and
 * GetParkings callers queue behind a single load; a self-posting runnable refreshes the current
 * parking text while the car is in certain states.
 */
package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.BinarySerializableArgs;
import am.rocket.driver.common.data.ContentRequestResult;
import am.rocket.driver.common.data.DataActionCallback;
import am.rocket.driver.common.data.NLongRequestResult;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.data.StringRequestResult;
import am.rocket.driver.common.service.AsyncCallMethod;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.common.service.TypedRemoteCall;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;
import am.rocket.driver.taxi.driver.utils.DataHelper;
import am.rocket.driver.taxi.driver.utils.Notifications;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.data.binary.OnReceiveDeltaListener;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;
import ru.cylevel.cx.crossplatform.data.communication.SimpleRemoteCall;
import ru.cylevel.cx.crossplatform.taxi.data.CarStates;
import ru.cylevel.cx.crossplatform.taxi.data.Parking;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Car;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.ParkingInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.ParkingsInfo;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.utils.Action0;
import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.CxArrays;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.Func1;
import ru.cylevel.cx.utils.ItemConverter;

/**
 * Holds no car state of its own: the current car ID, state, parking ID, parking text and params
 * live in properties of the owner, which this module reads and writes.
 */
public class CarModule<TCar extends Car, TAfterLogonInfo extends AfterLogonInfo, TTerminalParams extends TerminalParams, TServiceContent extends ServiceContent<TAfterLogonInfo, TTerminalParams>>
        extends ServiceModuleBase implements CarModuleBase {

    private CxMainService _service;
    private final String _carDataProxyTypeName;
    /**
     * Set only by the constructor; GetCurrentCarName resolves names from it and GetAvailableCars
     * returns it serialized.
     */
    private NamedDefaultItem[] _availableCars;
    /**
     * Null until the car-set load succeeds; checkModuleReady treats null as still loading, and the
     * current-car getters require it to be set.
     */
    private GenericDataProxy<TCar> _currentCarSet;
    /**
     * Receives the car's IDRoadsideTariff and is cleared to null when the set has no car.
     */
    private final PropertyWithEventSynchronized<Long> _propertyIDRoadsideOrderTaxTariff;
    private final TServiceContent _owner;
    protected TServiceContent getOwner() { return _owner; }

    /**
     * A cache stamped at 0 ms stays fresh through 60000 ms and is expired from 60001 ms on (see
     * isCachedParkingsExpired).
     */
    private static final int CACHED_PARKINGS_LIFETIME_MSEC = 60 * 1000;
    private static final int UPDATEPARKING_INFO_INTERVAL_MSEC = 60 * 1000;

    /**
     * IDs of GetParkings calls that wait for one in-flight load; callGetParkingsSuccess or
     * callGetParkingsFailed answers all of them and then empties the list.
     */
    private List<UUID> _getParkignsActiveCalls = new ArrayList<>();
    /**
     * The cache and its date together encode the load state: date set with a null array means a
     * load is running, both set means cached, and no date means nothing is loaded.
     */
    private ParkingInfo[] _cachedParkings;
    private Date _cachedParkingsDate;
    // static parking info refresh time rest
    private Date _parkingInfoRefreshTime;

    /**
     * Runs every 60 s. It reposts itself only inside the online branch, so the first run that
     * finds the owner offline ends the polling, and only start() posts it again.
     */
    private Runnable _checkAndRefreshParkingInfo = new Runnable() {
        @Override
        public void run() {
            if (getOwner().isOnline()) {
                Long idCurrentCar = getOwner().IDCurrentCar.get();
                final boolean isSelectedCar = idCurrentCar != null;
                final Integer State = getOwner().CurrentState.get();
                // State 2 is the one SetOnline sets and 4 the one SetPause sets; 7 and 8 can only
                // come from the server's car data.
                final boolean isCorrectState = State == 2 || State == 7 || State == 4 || State == 8;
                if (isSelectedCar && isCorrectState)
                    if (isExpired(_parkingInfoRefreshTime, 30 * 1000))
                        updateParkingInfo(idCurrentCar);
                _service.postDelayed(_checkAndRefreshParkingInfo, UPDATEPARKING_INFO_INTERVAL_MSEC);
            }
        }
    };

    /**
     * Only stores its arguments; nothing is loaded until start().
     */
    public CarModule(TServiceContent owner, NamedDefaultItem[] availableCars, CxMainService service, PropertyWithEventSynchronized<Long> propertyIDRoadsideOrderTaxTariff, String carDataProxyTypeName) {
        super(owner);
        _availableCars = availableCars;
        _service = service;
        _owner = owner;
        _propertyIDRoadsideOrderTaxTariff = propertyIDRoadsideOrderTaxTariff;
        _carDataProxyTypeName = carDataProxyTypeName;
    }

    @Override
    public void start() {
        // The car set for this driver arrives asynchronously through _curentCarLoadCallback, so
        // the checkModuleReady call that follows normally reports processing.
        getProxyRepository().load(getCarDataProxyTypeName(), "Taxi.CarByDriver", true, new ParameterValuesParcelable(new ParamValue("inIDDriver", getOwner().getIDDriver())), _curentCarLoadCallback);
        checkModuleReady();
        // Subclasses that return false from useStaticParkingInfo get no parking polling at all.
        if (useStaticParkingInfo())
            _service.postDelayed(_checkAndRefreshParkingInfo, UPDATEPARKING_INFO_INTERVAL_MSEC);
    }

    /**
     * The module is ready once the car set has loaded, even if that set has no car.
     */
    protected void checkModuleReady() {
        if (_currentCarSet != null)
            setReady();
        else
            setProcessing("Загрузка информации о машине");
    }

    /* currentCar */

    public TCar getCurrentCarOrNull() {
        // Gives the first car of the loaded set, or null when the set is empty.
        return _currentCarSet.firstOrNull();
    }

    public TCar getCurrentCar() {
        return _currentCarSet.first("Отсутствует текущая машина");
    }


    /**
     * On success, the callback keeps the proxy and subscribes to its deltas before applying the
     * current car, so later server changes also reach checkCurrentCar. A connection error keeps
     * the module processing rather than failed, while any other error fails the module with the
     * server's message.
     */
    private DataActionCallback<GenericDataProxy<TCar>> _curentCarLoadCallback = new DataActionCallback<GenericDataProxy<TCar>>() {
        @Override
        public void onSuccess(GenericDataProxy<TCar> data) {
            _currentCarSet = data;
            _currentCarSet.addOnReceiveDelta(_currentCarSetOnDelta);
            checkCurrentCar();
            checkModuleReady();
        }

        @Override
        public void onError(boolean isConnectionError, String message) {
            if (isConnectionError)
                setProcessing("Загрузка информации о текущей машине");
            else
                setModuleFailure("Не удалось загрузить информацию о активной машине:\n" + message);
        }
    };

    /**
     * All three delta kinds re-derive everything from the set's first car; the changed item is
     * used only for logging.
     */
    private final OnReceiveDeltaListener _currentCarSetOnDelta = new OnReceiveDeltaListener() {
        @Override
        public void onDeltaUpdate(DataProxy dataProxy, DataItem item) {
            CxLog.d(10, "Current Car properties changed: {0}", item);
            checkCurrentCar();
        }

        @Override
        public void onDeltaInsert(DataProxy dataProxy, DataItem item) {
            CxLog.d(10, "Current Car added to source: {0}", item);
            checkCurrentCar();
        }

        @Override
        public void onDeltaDelete(DataProxy dataProxy, DataItem item) {
            CxLog.d(10, "Current Car deleted from source: {0}", item);
            checkCurrentCar();
        }
    };

    /**
     * Passes the first car, or null for an empty set, to the owner's processWithSingleRefresh,
     * which runs _actionUpdateCurrentCarInfo with it.
     */
    private void checkCurrentCar() {
        getOwner().processWithSingleRefresh(_actionUpdateCurrentCarInfo, getCurrentCarOrNull());
    }

    private Action1<TCar> _actionUpdateCurrentCarInfo = new Action1<TCar>() {
        @Override
        public void perform(TCar con) {
            updateCurrentCarInfo(con);
        }
    };

    /**
     * With a car, it copies ID, state and tariff, and touches the parking only when it differs
     * from the owner's. With no car, it sets state 1 (the state SetOffline sets) and clears the
     * tariff and parking ID, but leaves IDCurrentCar and CurrentParkingInfo as they were.
     */
    protected void updateCurrentCarInfo(TCar con) {
        if (con != null) {
            setIDCurrentCar(con.ID);
            setCurrentState(con.State);
            _propertyIDRoadsideOrderTaxTariff.set(con.IDRoadsideTariff);
            Long idParking = con.IDParking;
            // The comparison keeps a car delta that changes only the state, with the parking still
            // 42, from re-requesting parking info.
            if (!CxComparer.isEqual(getOwner().IDCurrentParking.get(), idParking)) {
                getOwner().IDCurrentParking.set(idParking);
                // The text comes from the parking cache first, so it is null when the cache lacks
                // this parking or the ID is null, until updateParkingInfo's reply replaces it.
                getOwner().CurrentParkingInfo.set(getParkingInfoByID(idParking));
                if (idParking != null && useStaticParkingInfo())
                    updateParkingInfo(con.ID);
            }
        } else {
            setCurrentState(1);
            _propertyIDRoadsideOrderTaxTariff.set(null);
            getOwner().IDCurrentParking.set(null);
        }
    }

    /**
     * Overridable lookup of the parking text; the default searches the cached parking list.
     */
    protected String getParkingInfoByID(Long idParking) {
        return getCachedParkingInfoByID(idParking);
    }

    private void setCurrentState(int currentState) {
        getOwner().CurrentState.set(currentState);
    }

    protected void setIDCurrentCar(Long idCurrentCar) {
        getOwner().IDCurrentCar.set(idCurrentCar);
    }


    /* Sync Calls */

    @Override
    public void registerSyncMethods(Map<String, SyncCallMethod> methods) {
        methods.put("Taxi.GetIDCurrentCar", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("Result", getOwner().IDCurrentCar.get()));
            }
        });
        methods.put("Taxi.GetIDCurrentParking", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("Result", getOwner().IDCurrentParking.get()));
            }
        });
        methods.put("Taxi.GetCurrentState", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("Result", getOwner().CurrentState.get()));
            }
        });
        methods.put("Taxi.AcceptRequests", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                // The driver takes requests while on line, in any car state but unknown and
                // offline.
                Integer currentState = getOwner().CurrentState.get();
                boolean acceptRequests = currentState != null && currentState != CarStates.Unknown && currentState != CarStates.Offline;
                result.getValues().add(new ParamValue("Result", acceptRequests));
            }
        });
        // Scans from the end, so among duplicate IDs the last entry's name wins. The fixed
        // placeholder string is kept when there is no car, no list, or no match.
        methods.put("Taxi.GetCurrentCarName", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                Long idCurrentCar = getOwner().IDCurrentCar.get();
                String name = "<Не задана>";
                NamedDefaultItem[] curCars = _availableCars;
                if (idCurrentCar != null && curCars != null && curCars.length > 0)
                    for (int i = curCars.length - 1; i >= 0; i--) {
                        NamedDefaultItem c = curCars[i];
                        if (idCurrentCar.equals(c.ID)) {
                            name = c.Name;
                            break;
                        }
                    }
                result.getValues().add(new ParamValue("Result", name));
            }
        });
        methods.put("Taxi.GetCurrentParkingInfo", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                String parkingInfo = getOwner().CurrentParkingInfo.get();
                result.getValues().add(new ParamValue("Result", parkingInfo));
            }
        });
        methods.put("Taxi.GetAvailableCars", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                // Returns the list given at construction, serialized by DataHelper under the given
                // caption.
                DataHelper.putAsBase64(_availableCars, result, "список доступных машин");
            }
        });
        methods.put("Taxi.MustSelectParking", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                // Requires Params to hold a value; the flag is returned as is, whatever the car
                // state.
                result.getValues().add(new ParamValue("Result", getOwner().Params.get().MustSelectParkingAfterOrder));
            }
        });
        // True only when the owner is online, the state is 2, no parking is set, and the params
        // require a parking after an order.
        methods.put("Taxi.ShouldSelectParking", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                Integer currentState = getOwner().CurrentState.get();
                boolean shouldSelectParking = getOwner().isOnline()
                        && currentState == 2
                        && getOwner().IDCurrentParking.isNull()
                        && getOwner().Params.get().MustSelectParkingAfterOrder;
                // This and the sync methods below answer under "RESULT", unlike the "Result" key
                // used above, so callers must read that exact key.
                result.getValues().add(new ParamValue("RESULT", shouldSelectParking));
            }
        });

        methods.put("Taxi.GetParkingsSync", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                // Yields null when the cache is missing or older than its lifetime; unlike the
                // async GetParkings, it never starts a load.
                DataHelper.putAsBase64(getCachedParkings(), result, "список стоянок");
            }
        });
        methods.put("Taxi.CanRequestParkingInfo", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                // The default answer is false; subclasses decide by overriding
                // canRequestParkingInfo.
                result.getValues().add(new ParamValue("RESULT", canRequestParkingInfo()));
            }
        });
        methods.put("Taxi.GetDefaultGroupID", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", getDefaultGroupID()));
            }
        });
        methods.put("Taxi.ShowParkingInfo", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", getShowParkingInfo()));
            }
        });
        // A car change is allowed only in state 1 and is applied locally, with no remote call. The
        // first parameter must be a Long, and a null ErrorMessage tells the caller it succeeded.
        methods.put("Taxi.SetCurrentCar", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] pv, ParameterValuesParcelable result) {
                String errorMsg = null;
                Integer currentState = getOwner().CurrentState.get();
                if (currentState != 1)
                    errorMsg = "Невозможно сменить машину в состоянии \"" + CarStates.getStateCaption(currentState) + "\"";
                else
                    getOwner().IDCurrentCar.set((Long) pv[0].getValue());
                result.getValues().add(new ParamValue("ErrorMessage", errorMsg));
            }
        });
    }

    /* Async Calls */

    @Override
    public void registerAsyncMethods(Map<String, AsyncCallMethod> methods) {
        // Sends the driver, the current car and an optional IDParking from the call's constants.
        // The set-online call and a follow-up message fetch are handed to the controller together.
        methods.put("Taxi.SetOnline", new AsyncCallMethod() {
            @Override
            public void perform(final UUID callID, ParameterValuesParcelable pvp) {
                final Long idCurrentCar = getOwner().IDCurrentCar.get();
                long idDriver = getOwner().getIDDriver();
                final Long idParking = (Long) pvp.getConstMap().get("IDParking");
                TypedRemoteCall<NLongRequestResult> setOnlineCall = new TypedRemoteCall<NLongRequestResult>("Taxi.SetOnline", new BinarySerializableArgs(idDriver, idCurrentCar, idParking)) {

                    @Override
                    public NLongRequestResult readTypedResult(DataReaderLevel reader) throws IOException {
                        return new NLongRequestResult(reader);
                    }

                    @Override
                    protected void onSuccessTyped(final NLongRequestResult result, boolean synchronize) {
                        // Applies the car ID returned by the server, which may differ from the one
                        // sent. The requested parking is kept only when it is positive, so 0 or
                        // null leaves IDCurrentParking unchanged.
                        getOwner().processWithSingleRefresh(new Action0() {
                            @Override
                            public void perform() {
                                setCurrentState(2);
                                setIDCurrentCar(result.getValue());
                                if (idParking != null && idParking > 0)
                                    getOwner().IDCurrentParking.set(idParking);
                            }
                        });
                        callSuccess(callID, new ParamValue("IDCar", result.getValue()));
                    }

                    @Override
                    protected void onError(String errorMessage, boolean isConnectionError) {
                        errorMessage = getRCErrorMessage(errorMessage, "Не удалось выйти на линию", isConnectionError);
                        callFailed(callID, errorMessage, isConnectionError);
                    }
                };

                // Uses the car ID captured before going online, not the one the server returns.
                TypedRemoteCall<StringRequestResult> onlineMessageCall = new TypedRemoteCall<StringRequestResult>("Taxi.GetOnlineMessage", new BinarySerializableArgs(idCurrentCar)) {

                    @Override
                    public StringRequestResult readTypedResult(DataReaderLevel reader) throws IOException {
                        return new StringRequestResult(reader);
                    }

                    @Override
                    protected void onSuccessTyped(StringRequestResult result, boolean synchronize) {
                        // важно не показывать сообщение, если уже перешли в другое состояние (например, приняли заказ)
                        if (getOwner().CurrentState.get() == 2) {
                            String message = result.getValue();
                            if (message != null && message.length() > 0)
                                Notifications.onInternalMessage(message);
                        }
                    }

                    // A failed message fetch is dropped; the caller's result comes only from the
                    // set-online call.
                    @Override
                    protected void onError(String errorMessage, boolean isConnectionError) {
                    }
                };
                getRemoteCallController().startRemoteCall(setOnlineCall, onlineMessageCall);
            }
        });
        methods.put("Taxi.SetOffline", new AsyncCallMethod() {
            @Override
            public void perform(final UUID callID, ParameterValuesParcelable pvp) {
                long idDriver = getOwner().getIDDriver();
                Long idCurrentCar = getOwner().IDCurrentCar.get();

                final BinarySerializableArgs args = new BinarySerializableArgs(idDriver, idCurrentCar);
                // isExit is true only when the constant is exactly Boolean.TRUE, so a missing
                // value counts as false.
                final boolean isExit = Boolean.TRUE.equals(pvp.getConstMap().get("isExit"));
                getRemoteCallController().startRemoteCall(new SimpleRemoteCall("Taxi.SetOffline", args) {

                    @Override
                    public RequestResult readResult(DataReaderLevel reader) throws IOException {
                        return new RequestResult(reader);
                    }

                    @Override
                    protected void onSuccess(RequestResult result, boolean synchronize) {
                        // isExit is passed through as the value the function returns to
                        // processAndRefresh.
                        getOwner().processAndRefresh(new Func1<Boolean, Boolean>() {
                            @Override
                            public Boolean perform(Boolean con) {
                                setCurrentState(1);
                                return con;
                            }
                        }, isExit);
                        callSuccess(callID);
                    }

                    @Override
                    protected void onError(String errorMessage, boolean isConnectionError) {
                        // During exit, a connection error is still reported as success, with the
                        // error text under MESSAGE, so the exit can go on. Every other case fails
                        // the call with a default text when the server gave none.
                        if (isConnectionError) {
                            if (isExit)
                                callSuccess(callID, new ParamValue("MESSAGE", errorMessage == null ? "Ошибка связи" : errorMessage));
                            else {
                                if (errorMessage == null)
                                    errorMessage = "Не удалось выполнить операцию: Ошибка связи";
                                callFailed(callID, errorMessage, isConnectionError);
                            }
                        } else {
                            if (errorMessage == null)
                                errorMessage = "Не удалось выполнить операцию";
                            callFailed(callID, errorMessage, isConnectionError);
                        }
                    }
                });
            }
        });
        methods.put("Taxi.SetPause", new AsyncCallMethod() {
            @Override
            public void perform(final UUID callID, ParameterValuesParcelable pvp) {
                callSetPause(callID);
            }

            // Reads the driver and car IDs at the moment of the call; success sets state 4.
            protected void callSetPause(final UUID callID) {
                getRemoteCallController().startRemoteCall(new TypedRemoteCall<RequestResult>("Taxi.SetPause", new BinarySerializableArgs(getOwner().getIDDriver(), getOwner().IDCurrentCar.get())) {

                    @Override
                    public RequestResult readTypedResult(DataReaderLevel reader) throws IOException {
                        return new RequestResult(reader);
                    }

                    @Override
                    protected void onSuccessTyped(RequestResult result, boolean synchronize) {
                        getOwner().CurrentState.set(4);
                        callSuccess(callID);
                    }

                    @Override
                    protected void onError(String errorMessage, boolean isConnectionError) {
                        errorMessage = getRCErrorMessage(errorMessage, "Не удалось уйти на перерыв", isConnectionError);
                        callFailed(callID, errorMessage, isConnectionError);
                    }
                });
            }
        });

        methods.put("Taxi.SetBreak", new AsyncCallMethod() {
            @Override
            public void perform(final UUID callID, ParameterValuesParcelable pvp) {
                getRemoteCallController().startRemoteCall(new TypedRemoteCall<RequestResult>("Taxi.SetBreak", new BinarySerializableArgs(getOwner().getIDDriver(), getOwner().IDCurrentCar.get())) {

                    @Override
                    public RequestResult readTypedResult(DataReaderLevel reader) throws IOException {
                        RequestResult result = new RequestResult();
                        result.read(reader);
                        return result;
                    }

                    @Override
                    protected void onSuccessTyped(RequestResult result, boolean synchronize) {
                        // State 5 is set only by this call.
                        getOwner().CurrentState.set(5);
                        callSuccess(callID);
                    }

                    @Override
                    protected void onError(String errorMessage, boolean isConnectionError) {
                        errorMessage = getRCErrorMessage(errorMessage, "Не удалось перейти в состояние Поломка", isConnectionError);
                        callFailed(callID, errorMessage, isConnectionError);
                    }
                });
            }
        });

        // Four paths. If a date is set but no array, a load is running and the call queues. If the
        // cache has expired, it is cleared, the call queues and a reload starts. If the cache is
        // fresh, the call is answered at once. If there is no date, this is a first load. Example:
        // a call at 0 ms stamps the date and starts the load; a call at 100 ms finds a date with
        // no array and queues; the load's success answers both.
        methods.put("Taxi.GetParkings", new AsyncCallMethod() {
            @Override
            public void perform(final UUID callID, ParameterValuesParcelable pvp) {
                boolean hasParkings = _cachedParkings != null;
                boolean hasParkingsDate = _cachedParkingsDate != null;
                if (hasParkingsDate)
                    if (!hasParkings) {
                        CxLog.d(30, "Service: Taxi.GetParkings: Parkings cache is reloading, will add task to the queue");
                        _getParkignsActiveCalls.add(callID);
                        return;
                    } else if (isCachedParkingsExpired()) {
                        CxLog.d(30, "Service: Taxi.GetParkings: Parkings cache has expired, will reload");
                        // Clearing the array while keeping the old date sends every later call
                        // into the queue branch until the reload ends.
                        _cachedParkings = null;
                        _getParkignsActiveCalls.add(callID);
                        startLoadParkings();
                        return;
                    } else {
                        CxLog.d(30, "Service: Taxi.GetParkings: Parkings cache is relevant, will return");
                        // возврат в пределах действующего срока
                        try {
                            callSuccess(callID, BinaryRWHelper.write(_cachedParkings));
                        } catch (IOException e) {
                            callFailed(callID, "Не удалось загрузить информацию о стоянках: Ошибка сериализации", false);
                        }
                        return;
                    }
                else {
                    CxLog.d(30, "Service: Taxi.GetParkings: No parkings cache, will load");
                    _cachedParkings = null; // заранее обнуляем
                    // первая загрузка
                    _getParkignsActiveCalls.add(callID);
                    // Stamping the date before the load begins is what lets concurrent calls see a
                    // load in progress instead of starting another.
                    _cachedParkingsDate = InternalClock.now();
                    startLoadParkings();
                }
            }
        });
        methods.put("Taxi.SetParking", new AsyncCallMethod() {
            @Override
            public void perform(final UUID callID, ParameterValuesParcelable pvp) {
                final Long idCurrentParking = getOwner().IDCurrentParking.get();
                final Long parkingID = (Long) pvp.getConstValue("ID");
                final String parkingName = (String) pvp.getConstValue("Name");
                // Fails at once, with no remote call, when no ID is given or the ID equals the
                // current parking.
                if (parkingID == null)
                    callFailed(callID, "Не удалось выполнить операцию: Не указана стоянка", false);
                else if (CxComparer.isEqual(idCurrentParking, parkingID))
                    callFailed(callID, "Данная стоянка уже выбрана", false);
                else {
                    final BinarySerializableArgs args = new BinarySerializableArgs(getOwner().IDCurrentCar.get(), parkingID);
                    getRemoteCallController().startRemoteCall(new SimpleRemoteCall("Taxi.SetParking", args) {
                        @Override
                        public RequestResult readResult(DataReaderLevel reader) throws IOException {
                            return new RequestResult(reader);
                        }

                        @Override
                        protected void onSuccess(RequestResult result, boolean synchronize) {
                            Long currentParking = getOwner().IDCurrentParking.get();
                            // Writes locally only if the parking is still the one read before the
                            // call, or already the target. Example: a request for 7 sent while on
                            // 5, with a car delta moving the parking to 9 meanwhile, finds 9 and
                            // leaves it.
                            if (CxComparer.isEqual(idCurrentParking, currentParking) || CxComparer.isEqual(parkingID, currentParking)) {
                                getOwner().CurrentParkingInfo.set(parkingName);
                                getOwner().IDCurrentParking.set(parkingID);
                            }
                            callSuccess(callID);
                            Long idCurrentCar = getOwner().IDCurrentCar.get();
                            // Asks the server for the new parking's details, because only the name
                            // passed by the caller was stored.
                            if (idCurrentCar != null && useStaticParkingInfo())
                                updateParkingInfo(idCurrentCar);
                        }

                        @Override
                        protected void onError(String errorMsg, boolean isConnectionError) {
                            if (isConnectionError) {
                                errorMsg = errorMsg != null ? "Не удалось изменить стоянку:" + errorMsg : "Не удалось изменить стоянку" + ": Ошибка связи";
                                callFailed(callID, errorMsg, isConnectionError);
                            } else {
                                errorMsg = errorMsg != null ? "Не удалось изменить стоянку:" + errorMsg : "Не удалось изменить стоянку";
                                callFailed(callID, errorMsg, isConnectionError);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Prefers the server's message; the fallback message gets a connection suffix only for
     * connection errors. For example, (null, "X", true) gives "X: Ошибка связи", and ("msg", "X",
     * true) gives "msg".
     */
    public static String getRCErrorMessage(String errorMessage, String basicMessage, boolean isConnectionError) {
        if (errorMessage == null) {
            errorMessage = basicMessage;
            if (isConnectionError)
                errorMessage += ": Ошибка связи";
        }
        return errorMessage;
    }

    /**
     * The finally block empties the queue even if a callback throws, so no waiting call is
     * answered twice.
     */
    protected void callGetParkingsFailed(String message, boolean isConnectionError) {
        try {
            for (UUID callID : _getParkignsActiveCalls)
                callFailed(callID, message, isConnectionError);
        } finally {
            _getParkignsActiveCalls.clear();
        }
    }

    protected void callGetParkingsSuccess(byte[] parkings) {
        try {
            for (UUID callID : _getParkignsActiveCalls)
                callSuccess(callID, parkings);
        } finally {
            _getParkignsActiveCalls.clear();
        }
    }

    /**
     * No date counts as expired, and a clock behind the stamp counts as fresh. Stamped at 1000 ms,
     * the cache is fresh at 61000 ms (difference 60000, not over the limit) and expired at 61001
     * ms.
     */
    protected boolean isCachedParkingsExpired() {
        boolean result;
        if (_cachedParkingsDate == null)
            result = true;
        else {
            long nowMSec = InternalClock.now().getTime();
            long cachedMSec = _cachedParkingsDate.getTime();
            if (nowMSec <= cachedMSec)
                result = false;
            else
                result = nowMSec - cachedMSec > CACHED_PARKINGS_LIFETIME_MSEC;
        }
        return result;
    }

    /**
     * Does nothing when static parking info is off, so it makes no remote call and answers no
     * queued call.
     */
    protected void startLoadParkings() {
        if (!useStaticParkingInfo())
            return;
        TypedRemoteCall<ContentRequestResult<ParkingsInfo>> call = new TypedRemoteCall<ContentRequestResult<ParkingsInfo>>("Taxi.GetParkingsInfo", new BinarySerializableArgs(getOwner().IDCurrentCar.get())) {

            @Override
            public ContentRequestResult<ParkingsInfo> readTypedResult(DataReaderLevel reader) throws IOException {
                return new ContentRequestResult<>(new ParkingsInfo(), reader);
            }

            @Override
            protected void onSuccessTyped(ContentRequestResult<ParkingsInfo> result, boolean synchronize) {
                byte[] bytes = null;
                try {
                    // The array and a new date are stored before serializing, so the cache counts
                    // as fresh from this point.
                    _cachedParkings = result.getContent().Parkings;
                    _cachedParkingsDate = InternalClock.now();
                    bytes = BinaryRWHelper.write(_cachedParkings);
                } catch (IOException e) {
                    callGetParkingsFailed("Не удалось загрузить информацию о стоянках: Ошибка сериализации", false);
                }
                callGetParkingsSuccess(bytes);
            }

            @Override
            protected void onError(String errorMessage, boolean isConnectionError) {
                // Clearing the date sends the next GetParkings down the first-load path; the
                // server message is appended as is, even when it is null.
                _cachedParkingsDate = null;
                callGetParkingsFailed("Не удалось загрузить информацию о стоянках: " + errorMessage, isConnectionError);
            }
        };
        getRemoteCallController().startRemoteCall(call);
    }

    /**
     * Converts the cache once and memoizes it in _staticParkings. Later cache reloads do not
     * replace the memo; only getParkings(ParkingInfo[]) does. The result is null while nothing is
     * cached.
     */
    @Override
    public Parking[] getParkings() {
        Parking[] result = _staticParkings;
        if (result == null) {
            ParkingInfo[] cachedParkings = _cachedParkings;
            if (cachedParkings != null)
                _staticParkings = result = CxArrays.convert(cachedParkings, new Parking[cachedParkings.length], CONVERTER_NAMED_ITEM);
        }
        return result;
    }

    @Override
    public Parking[] getParkings(ParkingInfo[] parkingInfos) {
        // Always rebuilds and replaces the memo; parkingInfos must be non-null, since its length
        // sizes the array.
        return _staticParkings = CxArrays.convert(parkingInfos, new Parking[parkingInfos.length], CONVERTER_NAMED_ITEM);
    }

    /**
     * Copies ID, name and group caption, and leaves the coordinates null.
     */
    private static final ItemConverter<ParkingInfo, Parking> CONVERTER_NAMED_ITEM = new ItemConverter<ParkingInfo, Parking>() {
        @Override
        public Parking convert(ParkingInfo item2convert) {
            Parking result = new Parking();
            result.ID = item2convert.ID;
            result.Name = item2convert.Name;
            result.GroupCaption = item2convert.GroupCaption;
            result.Latitude = null;
            result.Longitude = null;
            return result;
        }
    };

    private Parking[] _staticParkings;

    /**
     * Returns null for a null ID, an empty cache or no match; otherwise it formats the match with
     * the getShowParkingInfo flag.
     */
    private String getCachedParkingInfoByID(Long idParking) {
        String result = null;
        if (idParking != null) {
            ParkingInfo[] cachedParkings = _cachedParkings;
            if (cachedParkings != null)
                for (ParkingInfo parking : cachedParkings)
                    if (parking.ID == idParking) {
                        result = ParkingInfo.getParkingInfoAsString(parking, getShowParkingInfo());
                        break;
                    }
        }
        return result;
    }

    /**
     * Used by the sync path, which cannot wait for a load, so a stale cache yields null instead of
     * a reload.
     */
    private ParkingInfo[] getCachedParkings() {
        ParkingInfo[] result = _cachedParkings;
        if (isCachedParkingsExpired()) {
            CxLog.d(30, "Service: Taxi.GetParkingsSync: Parkings cache has expired, will reload");
            result = null;
        }
        return result;
    }

    private void updateParkingInfo(long idCurrentCar) {
        if (!useStaticParkingInfo())
            return;

        // The reply is applied only if it still matches the owner's current parking.
        getRemoteCallController().startRemoteCall(new TypedRemoteCall<ContentRequestResult<ParkingInfo>>("Taxi.GetCurrentParkingInfo", new BinarySerializableArgs(idCurrentCar)) {

            @Override
            public ContentRequestResult<ParkingInfo> readTypedResult(DataReaderLevel reader) throws IOException {
                return new ContentRequestResult<>(new ParkingInfo(), reader);
            }

            @Override
            protected void onSuccessTyped(ContentRequestResult<ParkingInfo> result, boolean synchronize) {
                ParkingInfo contentParking = result.getContent();
                // Null content, or content for another parking (for example, if the parking
                // changed while the request ran), is logged and dropped. The refresh time is then
                // left as it was, so the next polling tick asks again.
                if (contentParking == null || !CxComparer.isEqual((long) contentParking.ID, getOwner().IDCurrentParking.get())) {
                    CxLog.w("ParkingInfo update skipped. Content: {0}", contentParking);
                    return;
                }
                _parkingInfoRefreshTime = new Date();
                // The refresh time is stamped before the text is applied through the owner's
                // processAndRefresh.
                getOwner().processAndRefresh(_actionUpdateParkingInfo, contentParking);
            }

            @Override
            protected void onError(String errorMessage, boolean isConnectionError) {
                CxLog.w("Unable to update ParkingInfo (IsConnectionError:{0}, Message:{1})", isConnectionError, errorMessage);
            }
        });
    }

    private Func1<ParkingInfo, Boolean> _actionUpdateParkingInfo = new Func1<ParkingInfo, Boolean>() {
        @Override
        public Boolean perform(ParkingInfo con) {
            // Returns the result of setting CurrentParkingInfo to processAndRefresh.
            return getOwner().CurrentParkingInfo.set(ParkingInfo.getParkingInfoAsString(con, getShowParkingInfo()));
        }
    };

    /**
     * Null counts as expired. With a 30000 ms limit, a time refreshed 30000 ms ago is still valid
     * and one refreshed 30001 ms ago is expired.
     */
    private static boolean isExpired(Date refreshTime, int expireMSec) {
        return refreshTime == null || (new Date().getTime() - refreshTime.getTime()) > expireMSec;
    }

    protected String getCarDataProxyTypeName() {
        return _carDataProxyTypeName;
    }

    /**
     * Overridable; the default asks for full parking text in lookups, refreshes and
     * ShowParkingInfo.
     */
    protected Boolean getShowParkingInfo() {
        return true;
    }

    protected boolean canRequestParkingInfo() {
        return false;
    }

    protected Long getDefaultGroupID() {
        return null;
    }

    /**
     * Overridable; turning it off stops the polling, parking loads and parking refreshes.
     */
    protected boolean useStaticParkingInfo() {
        return true;
    }

}
