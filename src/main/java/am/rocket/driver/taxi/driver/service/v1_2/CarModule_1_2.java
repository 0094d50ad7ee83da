/*
 * Keeps the driver's current-parking state in sync with server data for the 1.2 protocol and
 * exposes parkings and auto-assignment to callers as sync and async methods. start() creates two
 * live data views over "Taxi.ParkingInfo": one keyed by the current parking, the other by the
 * current parking and the default group. Every load or delta copies their first rows into the
 * owner's count properties. Listeners registered in start() react to changes of those properties,
 * the current parking ID and the default group, then reopen or close the views and rebuild the
 * CurrentParkingInfo text. The owner's properties are the shared state that links views, listeners
 * and callers.
 */
package am.rocket.driver.taxi.driver.service.v1_2;

import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.data.StringRequestResult;
import am.rocket.driver.common.service.AsyncCallMethod;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.common.service.TypedRemoteCall;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;
import am.rocket.driver.taxi.driver.service.common.CarModule;
import am.rocket.driver.taxi.driver.service.common.GenericDataProxyWrapper;
import am.rocket.driver.taxi.driver.utils.DataHelper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializableArgs;
import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;
import ru.cylevel.cx.crossplatform.taxi.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.data.Parking;
import ru.cylevel.cx.crossplatform.taxi.data.ParkingInfo;
import ru.cylevel.cx.crossplatform.taxi.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_2.data.Car;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.ItemSelector;
import ru.cylevel.cx.utils.PropertyChangedEventListener;

public class CarModule_1_2<TCar extends Car, TServiceContent extends ServiceContent_1_2>
        extends CarModule<TCar, AfterLogonInfo, TerminalParams, TServiceContent> {

    /**
     * Cache for getParkings(). It stays null until the first call, then holds only the visible
     * parkings from the after-logon data.
     */
    private Parking[] _visibleParkings;
    /**
     * Both wrappers stay null until start() runs. The listeners registered there use them, which
     * is why registration comes after their creation.
     */
    private GenericDataProxyWrapper<ParkingInfo> _viewCurrentParkingInfo, _viewCurrentParkingInfoByGroup;

    public CarModule_1_2(TServiceContent owner, NamedDefaultItem[] defaultItems, CxMainService service,
                         PropertyWithEventSynchronized<Long> syncProperty, String moduleName) {
        super(owner, defaultItems, service, syncProperty, moduleName);
    }

    @Override
    protected boolean canRequestParkingInfo() {
        // Whether parking info may be requested depends only on the terminal parameter flag.
        return getOwner().Params.get().CanGetCarsInfoOnParking;
    }

    /**
     * Resolution order: the "DefaultGroupID" extra of the terminal params, then the owner's
     * DefaultGroupID property, then 0. It never returns null, so 0 means "no group".
     */
    @Override
    protected Long getDefaultGroupID() {
        TerminalParams params = getOwner().Params.get();
        Long groupId = params == null ? null : (Long) params.getExtra("DefaultGroupID");
        if (groupId == null)
            groupId = getOwner().DefaultGroupID.get();
        return groupId == null ? 0 : groupId;
    }

    @Override
    protected void updateCurrentCarInfo(TCar car) {
        // Copies the car's defaults into owner properties, or clears them when there is no car.
        // Setting DefaultGroupID fires the group listener. Setting DefaultParkNumber or
        // DefaultOrderCount fires the parking-text refresh.
        super.updateCurrentCarInfo(car);
        boolean carIsNull = car == null;
        getOwner().DefaultGroupID.set(carIsNull ? null : car.DefaultGroupID);
        getOwner().DefaultParkNumber.set(carIsNull ? null : car.DefaultParkNumber);
        getOwner().DefaultOrderCount.set(carIsNull ? null : car.DefaultOrderCount);
        getOwner().IsReadyForAutoAssignment.set(carIsNull ? null : car.IsReadyForAutoAssignment);
        //TODO: сделать связку с блокировкой кнопки на Авто из-за изменения значения свойства IsReadyForAutoAssignment
    }

    @Override
    public void start() {
        super.start();

        // View of one parking by ID. Its parameter is read from IDCurrentParking when a load
        // starts, so startLoad() must follow a change of that property.
        _viewCurrentParkingInfo = new GenericDataProxyWrapper<ParkingInfo>("Taxi.ParkingInfo", "Taxi.Parkings.Info.ByID", true, getOwner().getProxyRepository()) {
            @Override
            protected ParamValue[] getParameters() {
                return new ParamValue[]{
                        new ParamValue("IDParking", getOwner().IDCurrentParking.get())
                };
            }

            @Override
            public void onError(boolean canTryLater, String text) {
                super.onError(canTryLater, text);
                // Besides the base error handling, a failed load marks the whole module as failed.
                setModuleFailure("Не удалось загрузить информацию о текущей стоянке");
            }

            @Override
            protected void beforeSubscribeOnDelta() {
                // Refreshes the counts once before delta subscription starts, so values from the
                // initial load reach the owner before any change arrives.
                checkCurrentParkingInfo();
            }

            @Override
            public void onDeltaUpdate(DataProxy dataProxy, DataItem row) {
                super.onDeltaUpdate(dataProxy, row);
                checkCurrentParkingInfo();
            }

            @Override
            public void onDeltaInsert(DataProxy dataProxy, DataItem row) {
                super.onDeltaInsert(dataProxy, row);
                checkCurrentParkingInfo();
            }

            @Override
            public void onDeltaDelete(DataProxy dataProxy, DataItem row) {
                super.onDeltaDelete(dataProxy, row);
                checkCurrentParkingInfo();
            }
        };

        // Same parking viewed through the default group. Its counts feed OrderCount, which
        // updateCurrentParkingInfo prefers over the ungrouped DefaultOrderCount.
        _viewCurrentParkingInfoByGroup = new GenericDataProxyWrapper<ParkingInfo>("Taxi.ParkingInfo", "Taxi.Parkings.Info.ByGroupAndID", true, getOwner().getProxyRepository()) {
            @Override
            protected ParamValue[] getParameters() {
                return new ParamValue[]{
                        new ParamValue("IDParking", getOwner().IDCurrentParking.get()),
                        new ParamValue("IDGroup", getDefaultGroupID())
                };
            }

            @Override
            public void onError(boolean canTryLater, String text) {
                super.onError(canTryLater, text);
                setModuleFailure("Не удалось загрузить информацию группы о текущей стоянке");
            }

            @Override
            protected void beforeSubscribeOnDelta() {
                checkCurrentParkingInfo();
            }

            @Override
            public void onDeltaUpdate(DataProxy dataProxy, DataItem row) {
                super.onDeltaUpdate(dataProxy, row);
                checkCurrentParkingInfo();
            }

            @Override
            public void onDeltaInsert(DataProxy dataProxy, DataItem row) {
                super.onDeltaInsert(dataProxy, row);
                checkCurrentParkingInfo();
            }

            @Override
            public void onDeltaDelete(DataProxy dataProxy, DataItem row) {
                super.onDeltaDelete(dataProxy, row);
                checkCurrentParkingInfo();
            }
        };

        // All four Integer properties that make up the parking text share one listener. Any change
        // rebuilds CurrentParkingInfo.
        getOwner().DefaultParkNumber.register(_listenerCurrentParkingPropertyChanged);
        getOwner().DefaultOrderCount.register(_listenerCurrentParkingPropertyChanged);
        getOwner().CarsCount.register(_listenerCurrentParkingPropertyChanged);
        getOwner().OrderCount.register(_listenerCurrentParkingPropertyChanged);
        getOwner().IDCurrentParking.register(_listenerIDCurrentParking);
        getOwner().DefaultGroupID.register(_listenerDefaultGroupID);
    }

    @Override
    protected boolean useStaticParkingInfo() {
        // Parking info here comes from the live views started in start(), not from static data.
        return false;
    }

    @Override
    protected String getParkingInfoByID(Long id) {
        return getParkingName(id);
    }

    /**
     * Linear search over the after-logon parkings. A null id gives "<Стоянка не указана>", and an
     * id with no match, or a missing list, gives "<Стоянка не найдена>".
     */
    protected String getParkingName(Long id) {
        Parking[] allParkings = getOwner().getAfterLogonInfo().Parkings;

        String notFoundText = id == null ? "<Стоянка не указана>" : "<Стоянка не найдена>";
        if (allParkings == null || id == null)
            return notFoundText;

        for (Parking parking : allParkings)
            if (parking.ID == id)
                return parking.Name;

        return notFoundText;
    }

    private PropertyChangedEventListener<Long> _listenerIDCurrentParking = new PropertyChangedEventListener<Long>() {
        @Override
        public void onPropertyChanged(Long oldValue, Long newValue) {
            onIDCurrentParkingChanged(oldValue, newValue);
        }
    };

    /**
     * Because getDefaultGroupID() falls back to 0, only a zero ID makes this false.
     */
    private boolean hasDefaultGroup() {
        Long groupID = getDefaultGroupID();
        return groupID != null && groupID != 0;
    }

    private PropertyChangedEventListener<Long> _listenerDefaultGroupID = new PropertyChangedEventListener<Long>() {
        @Override
        public void onPropertyChanged(Long oldValue, Long newValue) {
            // Group handling applies only when the owner reports CP version 2. Other versions
            // ignore default-group changes entirely.
            if (getOwner().getCPVersion() == 2) {
                // A null or 0 group closes the group view. A real group starts it only if a
                // parking is already selected, because its parameters need IDCurrentParking.
                if (newValue == null || newValue == 0)
                    _viewCurrentParkingInfoByGroup.close();
                else {
                    if (getOwner().IDCurrentParking.isNotNull())
                        _viewCurrentParkingInfoByGroup.startLoad();
                }
                getOwner().refreshUI();
            }
        }
    };

    /**
     * A null parking closes both views. Otherwise the main view reloads, and the group view
     * reloads only when a default group exists. CurrentParkingInfo is set to the bare parking name
     * at first and is replaced by the fuller text once the views report counts.
     */
    protected void onIDCurrentParkingChanged(Long oldValue, Long newValue) {
        if (newValue == null) {
            _viewCurrentParkingInfo.close();
            _viewCurrentParkingInfoByGroup.close();
        } else {
            _viewCurrentParkingInfo.startLoad();
            if (hasDefaultGroup())
                _viewCurrentParkingInfoByGroup.startLoad();
        }
        getOwner().CurrentParkingInfo.set(getParkingInfoByID(newValue));
    }

    private final PropertyChangedEventListener<Integer> _listenerCurrentParkingPropertyChanged = new PropertyChangedEventListener<Integer>() {
        @Override
        public void onPropertyChanged(Integer oldValue, Integer newValue) {
            updateCurrentParkingInfo();
        }
    };

    /**
     * OrderCount comes from the group view and wins when present. Example: the group view gives no
     * row, so OrderCount is null, and DefaultOrderCount 3 with CarsCount 5 gives text built from 5
     * cars and 3 orders for the current parking name.
     */
    protected void updateCurrentParkingInfo() {
        Integer orderCount = getOwner().OrderCount.get();
        if (orderCount == null)
            orderCount = getOwner().DefaultOrderCount.get();
        // The text is built by the v1_1 ParkingInfo helper from name, default park number, car
        // count and order count.
        getOwner().CurrentParkingInfo.set(ru.cylevel.cx.crossplatform.taxi.v1_1.data.ParkingInfo.getInfo(getParkingName(getOwner().IDCurrentParking.get()), getOwner().DefaultParkNumber.get(), getOwner().CarsCount.get(), orderCount, true));
    }


    /**
     * Only the first row of each view is used. A closed or empty view turns its counts into null.
     * Each set below can fire the shared listener, so the text may be rebuilt up to three times
     * per call.
     */
    private void checkCurrentParkingInfo() {
        GenericDataProxy<ParkingInfo> proxy = _viewCurrentParkingInfo.get();
        GenericDataProxy<ParkingInfo> proxyByGroup = _viewCurrentParkingInfoByGroup.get();
        ParkingInfo info = proxy == null ? null : proxy.firstOrNull();
        ParkingInfo infoByGroup = proxyByGroup == null ? null : proxyByGroup.firstOrNull();
        // CarsCount and DefaultOrderCount come from the ungrouped view, and OrderCount from the
        // group view.
        getOwner().CarsCount.set(info == null ? null : info.CarsCount);
        getOwner().DefaultOrderCount.set(info == null ? null : info.OrdersCount);
        getOwner().OrderCount.set(infoByGroup == null ? null : infoByGroup.OrdersCount);
    }


    @Override
    public Parking[] getParkings() {
        // Computed once. Later changes to the after-logon parking list are not reflected while the
        // cache is set.
        if (_visibleParkings == null) {
            List<Parking> visibleParkings = CxCollections.select(getOwner().getAfterLogonInfo().Parkings, SELECTOR_VISIBLE_PARKING);
            _visibleParkings = visibleParkings.toArray(new Parking[visibleParkings.size()]);
        }
        return _visibleParkings;
    }

    /**
     * Keeps only parkings whose IsVisible flag is set. It is public and static, so it holds no
     * module state.
     */
    public static final ItemSelector<Parking> SELECTOR_VISIBLE_PARKING = new ItemSelector<Parking>() {
        @Override
        public boolean allow(Parking o) {
            return o.IsVisible;
        }
    };

    @Override
    public void registerSyncMethods(Map<String, SyncCallMethod> methods) {
        super.registerSyncMethods(methods);
        methods.put("Taxi.IsReadyForAutoAssignment", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] parameters, ParameterValuesParcelable result) {
                // A null property is reported as false, because only Boolean.TRUE passes the
                // check.
                result.getValues().add(new ParamValue("Result", Boolean.TRUE.equals(getOwner().IsReadyForAutoAssignment.get())));
            }
        });
        methods.put("Taxi.GetParkingsList", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] parameters, ParameterValuesParcelable result) {
                // Returns the cached visible parkings encoded as Base64 under the result values.
                DataHelper.putAsBase64(getParkings(), result, "список стоянок");
            }
        });
        methods.put("Taxi.GetParkingsCRC", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] parameters, ParameterValuesParcelable result) {
                // Returns the checksum of the parking list from the after-logon data, so a caller
                // can tell whether its copy of the list is stale.
                result.getValues().add(new ParamValue("Result", getOwner().getAfterLogonInfo().ParkingsCRC));
            }
        });
    }

    @Override
    public void registerAsyncMethods(Map<String, AsyncCallMethod> methods) {
        super.registerAsyncMethods(methods);
        methods.put("Taxi.GetParkingExtraInfo", new AsyncCallMethod() {
            @Override
            public void perform(final UUID callID, ParameterValuesParcelable parameters) {
                // The parking ID is checked before the car, so when both are missing the caller
                // gets the parking error. Validation failures are reported as not fatal.
                Long parkingID = (Long) parameters.getConstValue("IDParking");
                Long carID = getOwner().IDCurrentCar.get();
                if (parkingID == null) {
                    callFailed(callID, "Не указана стоянка", false);
                    return;
                }
                if (carID == null) {
                    callFailed(callID, "Отсутствует текущая машина", false);
                    return;
                }
                // Server arguments are ordered car ID, then parking ID.
                getRemoteCallController().startRemoteCall(new TypedRemoteCall<StringRequestResult>("Taxi.GetParkingExtraInfo", callID, new BinarySerializableArgs(carID, parkingID)) {
                    @Override
                    protected void onSuccessTyped(StringRequestResult response, boolean fatal) {
                        String result = response.getValue();
                        // A null or empty server string is replaced with a readable message, so
                        // success always carries non-empty text under "RESULT".
                        if (result == null || result.length() == 0)
                            result = "Не удалось получить информацию о стоянке. Сервер не вернул результат";
                        callSuccess(callID, new ParamValue("RESULT", result));
                    }

                    @Override
                    public StringRequestResult readTypedResult(DataReaderLevel reader) throws IOException {
                        return new StringRequestResult(reader);
                    }

                    @Override
                    protected void onError(String errorMessage, boolean fatal) {
                        // Wraps the server error with a module-specific message before failing the
                        // call, keeping the fatal flag.
                        errorMessage = getRCErrorMessage(errorMessage, "Не удалось получить информацию о стоянке", fatal);
                        callFailed(callID, errorMessage, fatal);
                    }
                });
            }
        });
        methods.put("Taxi.SetReadyForAutoAssignment", new AsyncCallMethod() {
            @Override
            public void perform(final UUID callID, ParameterValuesParcelable parameters) {
                // Any value other than Boolean.TRUE, including a missing parameter, requests
                // false.
                final boolean value = Boolean.TRUE.equals(parameters.getConstValue("VALUE"));
                Long carID = getOwner().IDCurrentCar.get();
                if (carID == null) {
                    callFailed(callID, "Отсутствует текущая машина", false);
                    return;
                }
                getRemoteCallController().startRemoteCall(new TypedRemoteCall<RequestResult>("Taxi.SetReadyForAutoAssignment", callID, new BinarySerializableArgs(carID, value)) {
                    @Override
                    protected void onSuccessTyped(RequestResult response, boolean fatal) {
                        // The local flag changes only after the server confirms. A failed call
                        // leaves IsReadyForAutoAssignment as it was.
                        getOwner().IsReadyForAutoAssignment.set(value);
                        //TODO: сделать связку с блокировкой кнопки на Авто из-за изменения значения свойства IsReadyForAutoAssignment
                        getOwner().callSuccess(callID);
                    }

                    @Override
                    public RequestResult readTypedResult(DataReaderLevel reader) throws IOException {
                        return new RequestResult(reader);
                    }

                    @Override
                    protected void onError(String errorMessage, boolean fatal) {
                        // Same error path as the parking query, but with the auto-assignment
                        // message.
                        errorMessage = getRCErrorMessage(errorMessage, "Не удалось изменить состояние автоназначения", fatal);
                        callFailed(callID, errorMessage, fatal);
                    }
                });
            }
        });
    }
}
