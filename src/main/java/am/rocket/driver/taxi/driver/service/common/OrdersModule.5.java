package am.rocket.driver.taxi.driver.service.common;
import am.rocket.driver.common.data.BinarySerializableArgs;
import am.rocket.driver.common.data.ContentRequestResult;
import am.rocket.driver.common.data.NDoubleRequestResult;
import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.common.service.TypedRemoteCall;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.utils.Notifications;

import java.io.IOException;
import java.util.Date;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.taxi.data.DiscountCard;
import ru.cylevel.cx.crossplatform.taxi.data.OrderStates;
import ru.cylevel.cx.crossplatform.taxi.taximeter.DiscountInfo;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaxTariff;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaximeter;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AcceptedOrderInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressesInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.crossplatform.utils.InternalClock;

public abstract class OrdersModule<TOrder extends Order, TAfterLogonInfo extends AfterLogonInfo, TAcceptedOrderInfo extends AcceptedOrderInfo, TTerminalParams extends TerminalParams, TServiceContent extends ServiceContent<TAfterLogonInfo, TTerminalParams>>
        extends ServiceModuleBase
        implements OrdersModuleBase {
    protected ITaximeter CurrentTaximeter;
    public final PropertyWithEventSynchronized<ITaxTariff> CurrentOrderTaxTariff;

    /**
     * Id of the order for which a closing or refusing status arrived. It suppresses change
     * notifications for that order.
     */
    private Long _idClosingOrRefusingOrder; // заказ, на котором был прислан статус на завершение или отказ - нужен для подавления вывода нотификации

    /**
     * Start of the quiet period after an order or state change, during which modification
     * notifications are suppressed.
     */
    private Date _orderStateChangeTimeForModificationNotify;
    /**
     * Time of the last change notification, used for the 2 s spacing.
     */
    private Date _lastOrderChangedNotification;

    private GenericDataProxyWrapper<TOrder> _viewCurrentOrder;
    private GenericDataProxyWrapper<DiscountCard> _viewDiscountCard;

    protected DiscountInfo CurrentDiscountInfo;

    // ----------------------------------------------------------------------------------------------------
    // address info
    private boolean _addressesChanged = true;

    private TypedRemoteCall<ContentRequestResult<AddressesInfo>> createLoadAddressesCall(long idOrder) {
        return new TypedRemoteCall<ContentRequestResult<AddressesInfo>>("Taxi.GetAddressesInfo", new BinarySerializableArgs(idOrder)) {

            @Override
            protected void onSuccessTyped(ContentRequestResult<AddressesInfo> result, boolean outOfMemory) {
                AddressesInfo addrInfo = result.getContent();
                if (addrInfo == null)
                    addrInfo = AddressesInfo.EMPTY;
                // The flag is raised before the property is set, so listeners fired by set already
                // see it.
                _addressesChanged = true;
                OrdersModule.this.getOwner().CurrentOrderAddresses.set(addrInfo);
            }

            @Override
            public ContentRequestResult<AddressesInfo> readTypedResult(DataReaderLevel rdr)
                    throws IOException {
                // The reader fills a fresh AddressesInfo. A null content still falls back to
                // AddressesInfo.EMPTY on success, so the owner property is never set to null.
                return new ContentRequestResult<AddressesInfo>(new AddressesInfo(), rdr);
            }

            @Override
            protected void onError(String message, boolean isConnectionProblems) {
                CxLog.w("Error while loading AddressesInfo (IsConnectionError: {0} Message: {1})", isConnectionProblems, message);
            }
        };
    }

    // end of address info
    // ----------------------------------------------------------------------------------------------------

    // ----------------------------------------------------------------------------------------------------
    // discount
    protected TypedRemoteCall<ContentRequestResult<DiscountInfo>> getAndUpdateDiscount(long idOrder) {
        return new TypedRemoteCall<ContentRequestResult<DiscountInfo>>("Taxi.GetDiscountInfo", new BinarySerializableArgs(idOrder)) {

            @Override
            protected void onSuccessTyped(ContentRequestResult<DiscountInfo> result, boolean outOfMemory) {
                DiscountInfo discountInfo = result.getContent();
                // A null content is stored as is and passed on to the taximeter. There is no
                // fallback here, unlike the other discount calls.
                CurrentDiscountInfo = discountInfo;
                if (CurrentTaximeter != null) {
                    CurrentTaximeter.resetDiscount(CurrentDiscountInfo);
                }
            }

            @Override
            public ContentRequestResult<DiscountInfo> readTypedResult(DataReaderLevel rdr)
                    throws IOException {
                return new ContentRequestResult<DiscountInfo>(new DiscountInfo(), rdr);
            }

            @Override
            protected void onError(String message, boolean isConnectionProblems) {
                CxLog.w("Error while loading getAndUpdateDiscount (IsConnectionError: {0} Message: {1})", isConnectionProblems, message);
            }
        };
    }

    protected TypedRemoteCall<ContentRequestResult<NDoubleRequestResult>> getAndUpdateMaxDiscount(long idOrder) {
        return new TypedRemoteCall<ContentRequestResult<NDoubleRequestResult>>("Taxi.GetMaxDiscount", new BinarySerializableArgs(idOrder)) {

            @Override
            protected void onSuccessTyped(ContentRequestResult<NDoubleRequestResult> result, boolean outOfMemory) {
                NDoubleRequestResult maxDiscountResult = result.getContent();
                // With no value from the server, the max discount percent defaults to 1 and the
                // maximum write-off sum to 0.
                if (maxDiscountResult != null && maxDiscountResult.getValue() != null) {
                    OrdersModule.this.getOwner().CurrentOrderDiscountMaxPercent.set(maxDiscountResult.getValue());
                } else {
                    OrdersModule.this.getOwner().CurrentOrderDiscountMaxPercent.set(1d);
                }
            }

            @Override
            public ContentRequestResult<NDoubleRequestResult> readTypedResult(DataReaderLevel rdr)
                    throws IOException {
                return new ContentRequestResult<NDoubleRequestResult>(new NDoubleRequestResult(), rdr);
            }

            @Override
            protected void onError(String message, boolean isConnectionProblems) {
                CxLog.w("Error while loading getAndUpdateMaxDiscount (IsConnectionError: {0} Message: {1})", isConnectionProblems, message);
            }
        };
    }

    /**
     * Builds the call that loads the maximum sum that may be written off for the order into
     * CurrentOrderDiscountMaxSummWriteOff.
     */
    protected TypedRemoteCall<ContentRequestResult<NDoubleRequestResult>> getAndUpdateDiscountMaxSummWriteOff(long idOrder) {
        return new TypedRemoteCall<ContentRequestResult<NDoubleRequestResult>>("Taxi.GetDiscountMaxSummWriteOff", new BinarySerializableArgs(idOrder)) {

            @Override
            protected void onSuccessTyped(ContentRequestResult<NDoubleRequestResult> result, boolean outOfMemory) {
                NDoubleRequestResult maxDiscountResult = result.getContent();
                if (maxDiscountResult != null && maxDiscountResult.getValue() != null) {
                    OrdersModule.this.getOwner().CurrentOrderDiscountMaxSummWriteOff.set(maxDiscountResult.getValue());
                } else {
                    OrdersModule.this.getOwner().CurrentOrderDiscountMaxSummWriteOff.set(0d);
                }

            }

            @Override
            public ContentRequestResult<NDoubleRequestResult> readTypedResult(DataReaderLevel rdr)
                    throws IOException {
                return new ContentRequestResult<NDoubleRequestResult>(new NDoubleRequestResult(), rdr);
            }

            @Override
            protected void onError(String message, boolean isConnectionProblems) {
                CxLog.w("Error while loading getAndUpdateDiscountMaxSummWriteOff (IsConnectionError: {0} Message: {1})", isConnectionProblems, message);
            }
        };
    }

    // end of discount
    // ----------------------------------------------------------------------------------------------------

    private void closeCurrentOrderSetAndResetInfo() {
        // The order info is reset even if closing the view throws. The exception still propagates
        // afterwards.
        try {
            _viewCurrentOrder.close();
        } finally {
            resetCurrentOrderInfo();
        }
    }

    protected void resetCurrentOrderInfo() {
        getOwner().processWithSingleRefresh(_actionResetOrderInfo);
    }

    protected void resetCurrentOrderInfoAndCarState() {
        getOwner().processWithSingleRefresh(_actionResetOrderInfoAndCarState);
    }

    private void checkAndLoadDiscountInfo() {
        // The discount card is loaded only if the order has the discount flag and a card id. Any
        // other case, including no loaded order, clears the discount info.
        Order oldOrder = _viewCurrentOrder.get() != null ? _viewCurrentOrder.get().firstOrNull() : null;
        if (oldOrder != null && oldOrder.IsDiscount && oldOrder.IDDiscountCard != null) { // у заказа есть дисконтная карта - грузим её
            _viewDiscountCard.startLoad();
        } else { // иначе сбрасываем информацию о скидке
            getOwner().processAndRefresh(_actionResetDiscountInfo);
        }
    }

    private boolean setIDCurrentOrder(Long idOrder) {
        // The window and onOrderChanged run only when the id actually changed. Setting the same id
        // again returns false and does nothing.
        if (getOwner().IDCurrentOrder.set(idOrder)) {
            _orderStateChangeTimeForModificationNotify = InternalClock.now();
            onOrderChanged();
            return true;
        }

        return false;
    }
    private String getTotalDistanceStr(double totalDistance){
        return "\r\nОбщее расстояние: " + formatDistance(totalDistance) + " км.";
    }

    private void setIDDiscountCard(Long idDiscountCard) {
        getOwner().CurrentOrderIDDiscountCard.set(idDiscountCard);
    }

    protected boolean setCurrentOrderState(Integer newState) {
        Integer oldState = getOwner().CurrentOrderState.get();
        if (getOwner().CurrentOrderState.set(newState)) {
            // A null old or new state counts as not active.
            boolean wasActiveOrMovingToOrder = oldState != null ? OrderStates.isActiveOrMovingToOrder(oldState) : false;
            boolean isActiveOrMovingToOrder = newState != null ? OrderStates.isActiveOrMovingToOrder(newState) : false;
            // The suppression window restarts when the order becomes active from inactive, and on
            // any change to a non-active state. Moves between two active states keep the old
            // window.
            if ((!wasActiveOrMovingToOrder && isActiveOrMovingToOrder) || !isActiveOrMovingToOrder) { // произошло нечто такое, что ждёт-не дождется вывода нотификации, когда можно
                _orderStateChangeTimeForModificationNotify = InternalClock.now();
            }
            return true;
        }

        return false;
    }

    private boolean setDeliveryTime(Date newDeliveryTime) {
        Date oldDeliveryTime = getOwner().CurrentOrderDeliveryTime.get();
        if (getOwner().CurrentOrderDeliveryTime.set(newDeliveryTime)) {
            // No notification when the delivery time first appears or is cleared. It fires only on
            // a change between two non-null times.
            if (oldDeliveryTime != null && newDeliveryTime != null && isActualOrderModification(false)) {
                Notifications.onChangedDeliveryTime();
            }
            return true;
        }

        return false;
    }

    /**
     * Decides whether a change to the current order should be shown to the driver. It does this as
     * a side effect, since a true result records the notification time. Call it only when a
     * notification will actually be raised.
     */
    private boolean isActualOrderModification(boolean forClosing) {
        Integer orderState = getOwner().CurrentOrderState.get();
        boolean isBusyOrder = orderState != null;
        if (isBusyOrder) {
            boolean isOnOrderState = orderState.intValue() == 3;
            Integer carState = getOwner().CurrentState.get();
            // For closing, the order must be active or moving to order, and also either in state 3
            // or with car state 3. Otherwise only order states 3 and 4 count as busy.
            if (forClosing) {
                isBusyOrder = OrderStates.isActiveOrMovingToOrder(orderState)
                        && (isOnOrderState || carState != null && carState.intValue() == 3);
            } else {
                isBusyOrder = isOnOrderState || orderState.intValue() == 4;
            }
        }
        // The order for which a closing or refusing status arrived gets no notification. This
        // compares by value, so a null current id never matches.
        boolean isClosingOrder = (_idClosingOrRefusingOrder != null) && _idClosingOrRefusingOrder.equals(getOwner().IDCurrentOrder.get());

        if (isBusyOrder && !isClosingOrder) { // новое состояние - занято и заказ не на закрытии
            Date now = InternalClock.now();
            long nowAndTotalDiff = now.getTime();
            // Notification only fires when more than 10000 ms have passed since the last order or
            // state change. A change 9 s after the switch is suppressed, one after 10.5 s can
            // notify.
            if (_orderStateChangeTimeForModificationNotify == null || (nowAndTotalDiff - _orderStateChangeTimeForModificationNotify.getTime() > 10000L)) { // уже прошло хотя бы 10 секунд с последней смены заказа
                // или его состояния
                if (_lastOrderChangedNotification == null || (nowAndTotalDiff - _lastOrderChangedNotification.getTime() > 2000L)) { // никогда не было нотификации об изменении
                    // или уже с момента последней нотификации прошло хотя бы 2с

                    _lastOrderChangedNotification = now;
                    return true;
                }
            }
        }
        return false;
    }

    private void refreshCurrentOrderDiscountCard() {
        getOwner().processWithSingleRefresh(_actionRefreshCurrentOrderDiscountCard);
    }

    protected void setCurrentOrderTaxTariff(ITaxTariff tariff) {
        // A null tariff is replaced by the empty tariff instance, so CurrentOrderTaxTariff holds a
        // non-null value whenever the empty instance is non-null.
        CurrentOrderTaxTariff.set(tariff == null ? getTaxTariffEmptyInstance() : tariff);
    }

    protected void setRoadsideOrderTaxTariff(ITaxTariff tariff) {
        getOwner().processAndRefresh(_actionSetRoadsideOrderTaxTariff, tariff);
    }

    /**
     * Order state codes drive the taximeter. 3 starts going to the client, 4 stops going, 5 starts
     * the ride, and 7, 8, 9 and 12 close it. Other codes are ignored.
     */
    private void onOrderStateChanged(int orderState) {
        switch (orderState) {
            case 3: {
                // создаём новый таксиметр
                checkAndCreateTaximeter();
                // GPS tracking is restarted only when a taximeter exists, so a state change
                // without a tariff or GPS provider leaves tracking alone.
                if (CurrentTaximeter != null) {
                    if (GpsService.hasInstance()) {
                        GpsService.getInstance().restartTracking();
                    }
                    CurrentTaximeter.goingStart();
                }
                break;
            }
            case 4: {
                checkAndCreateTaximeter();
                ITaximeter currentTaximeter = CurrentTaximeter;
                if (currentTaximeter != null) {
                    currentTaximeter.goingStop();
                }
                break;
            }
            case 5: {
                // запуск таксиметра, при отсутствии режима берётся первый из тарифа
                checkAndCreateTaximeter();
                ITaximeter currentTaximeter = CurrentTaximeter;
                if (currentTaximeter != null) {
                    currentTaximeter.stopWaiting();
                    // With no area chosen the first area of the tariff is used. An empty list only
                    // logs and the taximeter still starts.
                    if (CurrentTaximeter.getCurrentAreaID() == null) {
                        NamedItem[] modes = CurrentTaximeter.getAreaList();

                        if (modes != null && modes.length > 0) {
                            CurrentTaximeter.setCurrArea(modes[0].ID);
                        } else {
                            CxLog.w("TAXIMETR: Внимание в тарифе таксометра отсутствуют режимы!");
                        }
                    }

                    if (GpsService.hasInstance()) {
                        GpsService.getInstance().restartTracking();
                    }
                    CurrentTaximeter.start();
                }
                break;
            }
            case 7:
            case 8:
            case 9:
            case 12: {
                // закрытие таксиметра
                ITaximeter currentTaximeter = CurrentTaximeter;
                if (currentTaximeter != null) {
                    currentTaximeter.stop();
                    // This calls GpsService.getInstance without the hasInstance check made in the
                    // other branches.
                    GpsService.getInstance().stopTracking();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns true only when a new taximeter was created. A taximeter is created only when a
     * tariff exists and GPS has a provider. The existing taximeter is reused and only rechecks
     * waiting.
     */
    private boolean checkAndCreateTaximeter() {
        if (CurrentTaximeter == null) {
            ITaxTariff tariff = getCurrentOrderTaxTariff();
            if (tariff == null)
                return false;
            if (GpsService.hasInstance() && GpsService.getInstance().hasGpsProvider()) {
                CurrentTaximeter = createTaximeter(tariff);
                // The new taximeter gets the already loaded discount, since a discount that
                // arrived earlier was not applied to any taximeter.
                CurrentTaximeter.resetDiscount(CurrentDiscountInfo);
                checkStartWaiting(false);
                refreshTaximeterMarkups();
                return true;
            }
            CxLog.w("Unable to use taximeter GPSProvider is not available");
            return false;
        }
        checkStartWaiting(false);

        return false;
    }
}
