package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.BinarySerializableArgs;
import am.rocket.driver.common.data.BoolRequestResult;
import am.rocket.driver.common.data.ContentRequestResult;
import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.common.service.TypedRemoteCall;
import am.rocket.driver.common.utils.Base64;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.utils.Notifications;

import java.io.IOException;
import java.util.UUID;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.data.communication.RemoteCall;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkup;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;
import ru.cylevel.cx.crossplatform.taxi.data.OrderAddress;
import ru.cylevel.cx.crossplatform.taxi.data.OrderStates;
import ru.cylevel.cx.crossplatform.taxi.data.Parking;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaxTariff;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AcceptedOrderInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressesInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.ParkingsInfo;
import ru.cylevel.cx.utils.CxArrays;
import ru.cylevel.cx.utils.CxComparer;

//         Магия Java для фиксации типов
public abstract class OrdersModule<TOrder extends Order, TAfterLogonInfo extends AfterLogonInfo, TAcceptedOrderInfo extends AcceptedOrderInfo, TTerminalParams extends TerminalParams, TServiceContent extends ServiceContent<TAfterLogonInfo, TTerminalParams>>
        extends ServiceModuleBase implements OrdersModuleBase {

    private boolean _addressesChanged = true;
    private final NamedItem[] _runTimes;
    public final PropertyWithEventSynchronized<ITaxTariff> CurrentOrderTaxTariff;


    /**
     * Returns true only when the client is online or has a taximeter, orderIDForAction is the
     * current order, the order state is 3, 4, 5 or 6, and no reconnect remote call is running.
     * Every false result has already reported callFailed for callID with a reason.
     */
    public boolean checkCanEditOrderMarkups(UUID callID, Long orderIDForAction, String actionDescription) {
        String errorPrefix = "Невозможно " + actionDescription + " наценку";
        Long currentOrderID = getOwner().IDCurrentOrder.get();
        Integer currentOrderState = getOwner().CurrentOrderState.get();
        if (!getOwner().isOnline() && !hasTaximeter()) {
            callFailed(callID, errorPrefix + ". Отсутствует подключение к серверу", false);
        } else if (currentOrderID != null) {
            if (currentOrderID.equals(orderIDForAction)) {
                if (currentOrderState != null) {
                    boolean isMarkupCanBeAddedInCurrentState = currentOrderState.intValue() == 5;

                    if (currentOrderState.intValue() == 3
                            || currentOrderState.intValue() == 4
                            || isMarkupCanBeAddedInCurrentState
                            || currentOrderState.intValue() == 6) {
                        // In state 5 with a taximeter present, markups are accepted only while the
                        // taximeter is running. States 3, 4 and 6 skip this check.
                        if (hasTaximeter() && !isTaximeterActive() && isMarkupCanBeAddedInCurrentState) {
                            callFailed(callID, errorPrefix + " после остановки таксометра", false);
                            return false;
                        }
                        // While a reconnect call is active, the edit is rejected with a retry hint
                        // rather than being queued.
                        if (getOwner().isReconnectRemoteCallActive())
                            callFailed(callID, errorPrefix + "\nПовторите попытку через несколько секунд", false);
                        else
                            return true;
                    } else {
                        callFailed(callID, errorPrefix + " для заказа в статусе " + OrderStates.getStateCaption(currentOrderState), false);
                    }
                } else
                    callFailed(callID, errorPrefix + ". Не задан статус активного заказа", false);
            } else
                callFailed(callID, errorPrefix + ". В данный момент активен другой заказ", false);
        } else
            callFailed(callID, errorPrefix + ". Отсутствует активный заказ", false);
        return false;
    }


    private void handleGetPlanningParams(final UUID callID) {
        final boolean useReleaseMechanic = getOwner().Params.get().UseReleaseMechanic;
        Integer currentOrderState = getOwner().CurrentOrderState.get();
        final boolean isCompleted = currentOrderState != null && currentOrderState.intValue() == 6;

        // Planning is skipped when the release mechanic is off or the order is in state 6. No
        // server call is made in that case.
        if (!useReleaseMechanic || isCompleted)
            callSuccessDoNotUsePlanning(callID);
        else {

            final Long currentOrderID = getOwner().IDCurrentOrder.get();
            if (currentOrderID == null)
                callFailed(callID, "Не удалось получить параметры планирования: Отсутствует текущий заказ", false);
            else {
                // Asks the server whether this car must choose a destination parking for the
                // current order. Every path ends in exactly one callSuccess or callFailed for
                // callID, except a serialization failure, which reports callFailed from
                // getParkingsData and then sends nothing further.
                getRemoteCallController().startRemoteCall(new TypedRemoteCall<BoolRequestResult>("Taxi.NeedSetDestinationParking", new BinarySerializableArgs(getOwner().IDCurrentCar.get(), currentOrderID)) {
                    @Override
                    public BoolRequestResult readTypedResult(DataReaderLevel _level) throws IOException {
                        return new BoolRequestResult(_level);
                    }

                    @Override
                    protected void onError(String errorMessage, boolean isIdempotent) {
                        // An idempotent error is treated as "planning not needed" and answered
                        // with empty params rather than a failure, so the caller can proceed
                        // without parkings.
                        if (isIdempotent)
                            callSuccessDoNotUsePlanning(callID);
                        else
                            callFailed(callID, "Не удалось получить параметры планирования: " + errorMessage, false);
                    }

                    @Override
                    protected void onSuccessTyped(BoolRequestResult result, boolean fromCache) {
                        if (result.getValue()) {
                            // Parkings already held by the cars module are reused; a second server
                            // call is made only when none are cached.
                            Parking[] parkings = getOwner().getCarsModule().getParkings();
                            if (parkings != null)
                                checkSerializeParkingsAndCallSuccess(callID, parkings);
                            else
                                getRemoteCallController().startRemoteCall(createGetParkingsForPlanningCall(callID));
                        } else
                            callSuccessWithParkings(callID, null);
                    }

                    private TypedRemoteCall<ContentRequestResult<ParkingsInfo>> createGetParkingsForPlanningCall(final UUID callID) {
                        return new TypedRemoteCall<ContentRequestResult<ParkingsInfo>>("Taxi.GetParkingsInfo", new BinarySerializableArgs(getOwner().IDCurrentCar.get())) {
                            @Override
                            public ContentRequestResult<ParkingsInfo> readTypedResult(DataReaderLevel level) throws IOException {
                                return new ContentRequestResult<>(new ParkingsInfo(), level);
                            }

                            @Override
                            protected void onSuccessTyped(ContentRequestResult<ParkingsInfo> result, boolean fromCache) {
                                checkSerializeParkingsAndCallSuccess(callID, getOwner().getCarsModule().getParkings(result.getContent().Parkings));
                            }

                            @Override
                            protected void onError(String errorMessage, boolean isIdempotent) {
                                if (isIdempotent)
                                    callSuccessDoNotUsePlanning(callID);
                                else
                                    callFailed(callID, "Не удалось загрузить информацию о стоянках: " + errorMessage, isIdempotent);
                            }
                        };
                    }

                    private void checkSerializeParkingsAndCallSuccess(UUID callID, Parking[] parkings) {
                        // Null and empty parking lists are both answered with a null ParkingsList
                        // instead of serializing an empty array.
                        if (parkings == null || parkings.length == 0)
                            callSuccessWithParkings(callID, null);
                        else {
                            byte[] parkingsData = getParkingsData(callID, parkings);
                            // A null result means getParkingsData has already reported callFailed,
                            // so no success is sent for the same callID.
                            if (parkingsData != null)
                                callSuccessWithParkings(callID, parkingsData);
                        }
                    }
                });
            }
        }
    }

    private void callSuccessDoNotUsePlanning(UUID callID) {
        // Both params are sent with no value, which tells the caller that planning is not used.
        callSuccess(callID, new ParamValue("ArrivalTimes"), new ParamValue("ParkingsList"));
    }

    private void callSuccessWithParkings(UUID callID, byte[] parkingsData) {
        // getRunTimesData is evaluated before the ParkingsList param. If it fails to serialize,
        // callFailed is issued and callSuccess still follows with a null ArrivalTimes.
        callSuccess(callID, new ParamValue("ArrivalTimes", getRunTimesData(callID)), new ParamValue("ParkingsList", getB64OrNull(parkingsData)));
    }

    private String getB64OrNull(byte[] data) {
        return data == null ? null : Base64.encodeLines(data);
    }

    private byte[] getParkingsData(UUID callID, Parking[] parkings) {
        byte[] parkingsData = null;
        try {
            parkingsData = BinaryRWHelper.write(parkings);
        } catch (IOException e) {
            callFailed(callID, "Не удалось загрузить информацию о стоянках: Ошибка сериализации", false);
        }
        return parkingsData;
    }

    private String getRunTimesData(UUID callID) {
        if (_runTimes == null || _runTimes.length == 0)
            return null;
        else {
            byte[] runTimesData = null;
            try {
                runTimesData = BinaryRWHelper.write(_runTimes);
            } catch (IOException e) {
                callFailed(callID, "Не удалось загрузить информацию о времени прибытия: Ошибка сериализации", false);
            }
            return getB64OrNull(runTimesData);
        }
    }




    protected void stopTaximeter(boolean successfully) {
        // Maps the outcome onto order states 7 for success and 8 otherwise.
        onOrderStateChanged(successfully ? 7 : 8);
    }

    private GenericDataProxyWrapper<TOrder> _viewCurrentOrder;

    private GenericDataProxyWrapper<ActiveMarkup> _viewActiveMarkups;
    private GenericDataProxyWrapper<Markup> _viewMarkups;
    private GenericDataProxyWrapper<OrderAddress> _viewDestinations;

    /**
     * When static addresses are in use, CurrentOrderAddresses is left untouched here. Otherwise a
     * new AddressesInfo object is always set, even if nothing changed.
     */
    private void refreshAddressesInfo(TOrder order) {
        if (useStaticAddressesInfo())
            return;
        AddressesInfo currentAddresses = getOwner().CurrentOrderAddresses.get();
        AddressesInfo newAddresses = new AddressesInfo();
        // With no order, the previous delivery is kept and destinations are rebuilt from the
        // destinations view. The addresses are always flagged as changed.
        if (order == null) {
            if (currentAddresses != null)
                newAddresses.Delivery = currentAddresses.Delivery;
            if (_viewDestinations.get() != null)
                newAddresses.Destinations = CxArrays.convert(_viewDestinations.get().getInnerList(),
                        new AddressInfo[_viewDestinations.get().getInnerList().size()], CONVERTER_ORDER_ADDRESS);
            _addressesChanged = true;
        } else {
            boolean noCurrentAddresses = currentAddresses == null;
            // With an order, destinations are carried over from the current addresses. Delivery is
            // taken from the order, with the old delivery passed as the fallback.
            newAddresses.Destinations = noCurrentAddresses ? null : currentAddresses.Destinations;
            newAddresses.Delivery = getDeliveryFromOrder(order, noCurrentAddresses ? null : currentAddresses.Delivery);
            // the delivery address is compared by reference
            if (noCurrentAddresses || newAddresses.Delivery != currentAddresses.Delivery) {
                _addressesChanged = true;
                if (isActualOrderModification(false))
                    Notifications.onChangedDelivery();
            }
        }
        getOwner().CurrentOrderAddresses.set(newAddresses);
    }

    /**
     * State 1 counts as ready at once. In other states the current order view must be loaded
     * first. Only state 3 also waits for the tariff (when a GPS service instance exists), then the
     * markups, then the active markups, in that order.
     */
    protected boolean checkModuleReady() {
        Integer currentState = getOwner().CurrentState.get();
        if (currentState.intValue() != 1) {
            if (_viewCurrentOrder.get() != null) {
                boolean requiresOrderData = currentState.intValue() == 3;
                boolean activeMarkupsLoaded = _viewActiveMarkups.get() != null;
                boolean markupsLoaded = _viewMarkups.get() != null;
                boolean taxTariffLoaded = CurrentOrderTaxTariff.isNotNull();
                if (!requiresOrderData) {
                    setReady();
                    return true;
                }
                if (!taxTariffLoaded && GpsService.hasInstance()) {
                    setProcessing("Загрузка информации о тарифе");
                    return false;
                }
                if (!markupsLoaded) {
                    setProcessing("Загрузка наценок");
                    return false;
                }
                if (!activeMarkupsLoaded) {
                    setProcessing("Загрузка наценок для заказа");
                    return false;
                }
                setReady();
                return true;
            }
            setProcessing("Загрузка информации о текущих заказах");
            return false;
        }
        setReady();
        return true;
    }

    private void checkCurrentOrder(boolean resetIfNoOrder) {
        // Only the first order in the view is treated as current.
        TOrder order = _viewCurrentOrder.get() == null ? null : _viewCurrentOrder.get().firstOrNull();
        if (order != null) {
            long orderID = order.ID;
            UUID newOrderUUID = getOwner().CurrentOrderUUID.get();
            // A new order UUID with no order ID yet means an order is being set up, so the check
            // stops here rather than overwriting that state.
            if (newOrderUUID != null && getOwner().IDCurrentOrder.isNull()) {
                CxLog.w("Service: Current order check cancelled. Cause: there is a new order UUID: {0}", newOrderUUID);
                return;
            }
            boolean isSameOrder = CxComparer.isEqual(getOwner().IDCurrentOrder.get(), Long.valueOf(orderID));
            boolean stateNeedsRefresh = getOwner().CurrentState.get().intValue() == 7;
            int orderState = order.State;
            // Switching from state 7 to state 2 forces the UI to refresh when a different order
            // arrives already in state 2.
            if (!isSameOrder && stateNeedsRefresh && orderState == 2) {
                CxLog.w("Service: OrdersModule.checkCurrentOrder Reset state to refresh UI (new order is Assigned)");
                getOwner().CurrentState.set(2);
            }
            // Addresses and tariff are loaded only for active or moving-to-order states. The order
            // info update still runs for every state.
            if (OrderStates.isActiveOrMovingToOrder(orderState))
                loadAddressesAndTaxTariff(orderID, CurrentOrderTaxTariff.get());
            getOwner().processWithSingleRefresh(_actionUpdateOrderInfoAndState, order);
        } else if (resetIfNoOrder)
            resetCurrentOrderInfoAndCarState();
    }

    /**
     * Builds at most two remote calls and starts them in one batch. Nothing is started when
     * neither call is needed.
     */
    private void loadAddressesAndTaxTariff(final long idOrder, ITaxTariff tariff) {
        boolean noAddresses = getOwner().CurrentOrderAddresses.isNull();
        RemoteCall[] calls = null;
        TypedRemoteCall<ContentRequestResult<AddressesInfo>> loadAddressesCall;
        // Addresses are fetched from the server only in static addresses mode, and only when none
        // are held yet.
        if (noAddresses && useStaticAddressesInfo())
            loadAddressesCall = createLoadAddressesCall(idOrder);
        else
            loadAddressesCall = null;

        TypedRemoteCall<ContentRequestResult<ITaxTariff>> loadTaxTariffCall;
        // The tariff is requested only when none is set and a GPS service instance exists.
        if (tariff == null && GpsService.hasInstance()) {
            final Long idCar = getOwner().IDCurrentCar.get();
            setProcessing("Загрузка информации о тарифе");
            loadTaxTariffCall = new TypedRemoteCall<ContentRequestResult<ITaxTariff>>("Taxi.GetTaxTariff", new BinarySerializableArgs(idOrder, idCar)) {
                @Override
                public ContentRequestResult<ITaxTariff> readTypedResult(DataReaderLevel level) throws IOException {
                    return new ContentRequestResult<>(createTaxTariff(), level);
                }

                @Override
                protected void onSuccessTyped(ContentRequestResult<ITaxTariff> result, boolean fromCache) {
                    // The reply is applied only if the order and car are still the ones the
                    // request was made for. A late reply for an earlier order is logged and
                    // dropped.
                    if (CxComparer.isEqual(Long.valueOf(idOrder), getOwner().IDCurrentOrder.get())
                            && CxComparer.isEqual(idCar, getOwner().IDCurrentCar.get())) {
                        setCurrentOrderTaxTariff(result.getContent());
                        Integer orderState = getOwner().CurrentOrderState.get();
                        // The current state is re-applied so that it is handled with the newly
                        // loaded tariff.
                        if (orderState != null)
                            onOrderStateChanged(orderState);
                        checkModuleReady();
                    } else
                        CxLog.w("Skipping Taxi.GetTaxTariff result params (IDOrder: {0}, IDCar: {1}) actual (IDOrder: {2}, IDCar: {3})",
                                idOrder, idCar, getOwner().IDCurrentOrder.get(), getOwner().IDCurrentCar.get());
                }

                @Override
                protected void onError(String errorMessage, boolean isIdempotent) {
                    if (isIdempotent) {
                        Integer orderState = getOwner().CurrentOrderState.get();
                        // orderState is unboxed without a null check here. States 1 to 3 re-run
                        // checkModuleReady; any other state just clears the processing status.
                        if (orderState.intValue() != 1 && orderState.intValue() != 2 && orderState.intValue() != 3)
                            setProcessing(null);
                        else
                            checkModuleReady();
                    } else
                        setModuleFailure("Не удалось загрузить информацию о тарифе таксометра:\n" + errorMessage);
                }
            };
        } else
            loadTaxTariffCall = null;

        if (loadTaxTariffCall != null) {
            if (loadAddressesCall != null)
                calls = new RemoteCall[]{loadTaxTariffCall, loadAddressesCall};
            else
                calls = new RemoteCall[]{loadTaxTariffCall};
        } else if (loadAddressesCall != null)
            calls = new RemoteCall[]{loadAddressesCall};
        if (calls != null)
            getRemoteCallController().startRemoteCall(calls);
    }

}
