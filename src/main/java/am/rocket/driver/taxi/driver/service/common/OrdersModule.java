package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.BinarySerializableArgs;
import am.rocket.driver.common.data.ContentRequestResult;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.common.service.TypedRemoteCall;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.utils.Notifications;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkup;
import ru.cylevel.cx.crossplatform.taxi.data.CarStates;
import ru.cylevel.cx.crossplatform.taxi.data.DiscountCard;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;
import ru.cylevel.cx.crossplatform.taxi.data.OrderAddress;
import ru.cylevel.cx.crossplatform.taxi.data.OrderStates;
import ru.cylevel.cx.crossplatform.taxi.taximeter.DiscountInfo;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaxTariff;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaximeter;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AcceptedOrderInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressesInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.utils.Action0;
import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.Action3;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.Func1;
import ru.cylevel.cx.utils.ItemConverter;
import ru.cylevel.cx.utils.PropertyChangedEventListener;

public abstract class OrdersModule<TOrder extends Order, TAfterLogonInfo extends AfterLogonInfo, TAcceptedOrderInfo extends AcceptedOrderInfo, TTerminalParams extends TerminalParams, TServiceContent extends ServiceContent<TAfterLogonInfo, TTerminalParams>>
		extends ServiceModuleBase implements OrdersModuleBase {


    public final PropertyWithEventSynchronized<Long> IDRoadsideOrderTaxTariff;

    public final PropertyWithEventSynchronized<ITaxTariff> CurrentOrderTaxTariff;

    public final PropertyWithEventSynchronized<ITaxTariff> RoadsideOrderTaxTariff;

    private static final String DotNET_NEW_LINE = "\r\n";
    private static final String MESSAGE_CHECK_START_WAIT_TIME = "TAXIMETR: \u041f\u0440\u043e\u0432\u0435\u0440\u043a\u0430 \u0432\u0440\u0435\u043c\u0435\u043d\u0438 \u043d\u0430\u0447\u0430\u043b\u0430 \u043e\u0436\u0438\u0434\u0430\u043d\u0438\u044f (\u0420\u0435\u0436\u0438\u043c: {0} \u0421\u043e\u0431\u044b\u0442\u0438\u0435: {1})";
    private static final String MESSAGE_CLIENT_NOTIFIED = "\u0423\u0441\u043f\u0435\u0448\u043d\u043e\u0435 \u043e\u043f\u043e\u0432\u0435\u0449\u0435\u043d\u0438\u0435 \u043a\u043b\u0438\u0435\u043d\u0442\u0430";
    private static final String MESSAGE_LOAD_CURRENT_ORDER = "\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438 \u043e \u0442\u0435\u043a\u0443\u0449\u0438\u0445 \u0437\u0430\u043a\u0430\u0437\u0430\u0445";
    private static final String MESSAGE_ON_SET_ORDER_WAITING = "\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u0437\u0430\u043a\u0430\u0437\u0430 \u0432 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435 '\u041e\u0436\u0438\u0434\u0430\u043d\u0438\u0435 \u043a\u043b\u0438\u0435\u043d\u0442\u0430'";

    /**
     * Copies only ID, name, fast address and coordinates. Any other field of OrderAddress is
     * dropped.
     */
    public static final ItemConverter<OrderAddress, AddressInfo> CONVERTER_ORDER_ADDRESS = new ItemConverter<OrderAddress, AddressInfo>() {
        @Override
        public AddressInfo convert(OrderAddress address) {
            AddressInfo info = new AddressInfo();
            info.ID = address.ID;
            info.Name = address.Name;
            info.FastAddress = address.FastAddress;
            info.Lat = address.Lat;
            info.Lon = address.Lon;
            return info;
        }
    };

    protected DiscountInfo CurrentDiscountInfo;
    private GenericDataProxyWrapper<ActiveMarkup> _viewActiveMarkups;
    private GenericDataProxyWrapper<TOrder> _viewCurrentOrder;
    private GenericDataProxyWrapper<TOrder> _viewReservedOrders;
    private GenericDataProxyWrapper<TOrder> _viewActiveOrders;
    private GenericDataProxyWrapper<OrderAddress> _viewDestinations;
    private GenericDataProxyWrapper<DiscountCard> _viewDiscountCard;
    private GenericDataProxyWrapper<Markup> _viewMarkups;

	protected ITaximeter CurrentTaximeter;
    private Long _idClosingOrRefusingOrder;
    private Date _lastOrderChangedNotification;
    private Date _lastTaximeterStateOutput;
    private Date _orderStateChangeTimeForModificationNotify;
    private ArrayList<TOrder> _ordersCache;
    protected boolean HavePlanned;
    private List<Long> _plannedOrdersId;

    private List<Long> _previousOrdersId;



    private PropertyChangedEventListener<Integer> _currentStateChanged = new PropertyChangedEventListener<Integer>() {
        @Override
        public void onPropertyChanged(Integer oldValue, Integer newValue) {

            // Car state 1 closes the current-order view. States 0 and 1 skip the reloads below, so
            // no order data is fetched in them.
            if (newValue == 1 && _viewCurrentOrder != null)
                _viewCurrentOrder.close();

            // Markups and the discount card are kept only in car states 3 and 7, which are the
            // states the order paths set for an active or newly assigned order.
            if (newValue != 3 && newValue != 7) {
                if (_viewActiveMarkups != null)
                    _viewActiveMarkups.close();

                if (_viewDiscountCard != null)
                    _viewDiscountCard.close();
            }

            if (newValue != 0 && newValue != 1) {
                if (_viewCurrentOrder != null)
                    _viewCurrentOrder.startLoad();

                if (_viewReservedOrders != null)
                    _viewReservedOrders.startLoad();

                // The active-orders view is touched only when that notification is enabled, so it
                // is not null-checked here.
                if (isActiveOrdersNotificationEnabled())
                    _viewActiveOrders.startLoad();
            }

            checkModuleReady();
        }
    };

    PropertyChangedEventListener<Long> _idCurrentCarChanged = new PropertyChangedEventListener<Long>() {
        @Override
        public void onPropertyChanged(Long oldValue, Long newValue) {
            // Changing car invalidates all order data. The order views reload only when a car is
            // set, so a null car leaves the module without an order.
            closeCurrentOrderSetAndResetInfo();

            _viewActiveMarkups.close();
            _viewDiscountCard.close();

            if (newValue != null) {
                _viewCurrentOrder.startLoad();
                _viewReservedOrders.startLoad();
            }

            checkModuleReady();
        }
    };

    PropertyChangedEventListener<Long> _idRoadsideOrderTaxTariffChanged = new PropertyChangedEventListener<Long>() {
        @Override
        public void onPropertyChanged(Long oldValue, final Long newValue) {
            CxLog.d(20, "Service: Reset TaxTariff for roadside orders");
            // The old roadside tariff is cleared at once, so nothing uses it while the new one
            // loads or after the ID becomes null.
            RoadsideOrderTaxTariff.set(null);

            if (newValue != null && GpsService.hasInstance()) {
                // The car ID is captured here so the success callback can compare it with the car
                // current at reply time.
                final Long idCar = getOwner().IDCurrentCar.get();
                CxLog.d(20, "Service: Loading TaxTariff for roadside orders (IDTaxTariff:{0} IDCar:{1})", newValue, idCar);
                RoadsideOrderTaxTariff.set(null);
                if (idCar == null)
                    return;
                TypedRemoteCall<ContentRequestResult<ITaxTariff>> remoteCall = new TypedRemoteCall<ContentRequestResult<ITaxTariff>>("Taxi.GetTaxTariff", new BinarySerializableArgs(null, getOwner().IDCurrentCar.get())) {
                    @Override
                    public ContentRequestResult<ITaxTariff> readTypedResult(DataReaderLevel level) throws IOException {
                        return new ContentRequestResult<ITaxTariff>(createTaxTariff(), level);
                    }

                    @Override
                    protected void onSuccessTyped(ContentRequestResult<ITaxTariff> result, boolean cached) {
                        CxLog.d(20, "Service: Roadside TaxTariff loaded (IDTaxTariff:{0} IDCar:{1})", newValue, idCar);
                        // The tariff is applied only if neither the tariff ID nor the current car
                        // changed while the call was in flight, so a slow reply cannot overwrite
                        // the tariff of a newer selection.
                        if (CxComparer.isEqual(IDRoadsideOrderTaxTariff.get(), newValue) && CxComparer.isEqual(getOwner().IDCurrentCar.get(), idCar)) {
                            ITaxTariff taxTariff = result.getContent();
                            setRoadsideOrderTaxTariff(taxTariff);
                        } else
                            CxLog.d(20, "Service: Skipping new roadside order tariff. Cause: IDRoadsideOrderTaxTariff or IDCurrentCar has changed");
                    }

                    @Override
                    protected void onError(String message, boolean isConnectionError) {
                        CxLog.w("Service: Unable to load TaxTariff for roadside orders (IDTaxTariff:{0} IsConnectionError:{2} Message:{1})", newValue, message, Boolean.valueOf(isConnectionError));
                    }
                };
                getRemoteCallController().startRemoteCall(remoteCall);
            }
        }
    };

    PropertyChangedEventListener<Integer> _notifyResultChanged = new PropertyChangedEventListener<Integer>() {
        @Override
        public void onPropertyChanged(Integer oldValue, Integer newValue) {
            // Waiting is checked only on notify result 1. A null result, for example after a
            // reset, is ignored.
            if (newValue != null && newValue == 1) {
                checkStartWaiting(true);
            }
        }
    };

    private boolean _addressesChanged = true;

    private final Action0 _actionResetOrderInfoAndCarState = new Action0() {
        @Override
        public void perform() {
            CxLog.d(20, "Service: OrdersModule.ResetOrderInfoAndCarState");

            // The order info is reset first, then the car is moved from state 7 or 3 back to 2, so
            // listeners never see an active car state with an order already cleared.
            _actionResetOrderInfo.perform();

            Integer state = getOwner().CurrentState.get();
            if (state == 7 || state == 3)
                getOwner().CurrentState.set(2);
        }
    };

    private final Action0 _actionResetOrderInfo = new Action0() {
        @Override
        public void perform() {
            CxLog.d(20, "Service: OrdersModule.ResetOrderInfo");

            setIDCurrentOrder(null);
            getOwner().CurrentOrderUUID.set(null);
            getOwner().CurrentOrderInfo.set(null);

            setCurrentOrderState(0);
            getOwner().CurrentOrderStateChangeTime.set(null);
            setDeliveryTime(null);

            getOwner().CurrentOrderCost.set(null);

            CurrentOrderTaxTariff.set(null);

            getOwner().CurrentOrderNotifyResult.set(null);

            // The flag forces the next addresses refresh to rebuild even if the new order's
            // addresses look unchanged.
            _addressesChanged = true;
            getOwner().CurrentOrderAddresses.set(null);

            setIDDiscountCard(null);
            _actionResetDiscountInfo.perform();
        }
    };

    private final Action1<TOrder> _actionUpdateOrderInfoAndState = new Action1<TOrder>() {
        @Override
        public void perform(TOrder o) {
            CxLog.d(20, "Service: OrdersModule.UpdateOrderInfoAndState");

            // The UUID is cleared only when the order ID really changed, so a UUID assigned at
            // creation survives later refreshes of the same order.
            boolean orderChanged = setIDCurrentOrder(o.ID);
            if (orderChanged)
                getOwner().CurrentOrderUUID.set(null);
            getOwner().CurrentOrderInfo.set(o.Name);

            int newState = o.State;
            boolean orderStateChanged = setCurrentOrderState(newState);
            getOwner().CurrentOrderStateChangeTime.set(o.LastStateTime);
            setDeliveryTime(o.DeliveryTime);

            getOwner().CurrentOrderCost.set(o.Cost);

            getOwner().CurrentOrderNotifyResult.set(o.NotifyResult);

            refreshAddressesInfo(o);

            if (orderStateChanged &&  newState == 2) { // Назначен новый заказ
                Notifications.onOrderAssigned();
            }

            setIDDiscountCard(o.IDDiscountCard);

            // Discount data is dropped when the order has no card or the discount flag is off,
            // even if a card ID is present.
            if (o.IDDiscountCard == null || !o.IsDiscount) {
                _viewDiscountCard.close();
                _actionResetDiscountInfo.perform();
            }

            boolean isActiveOrder = OrderStates.isActiveOrMovingToOrder(newState);
            Integer currentCarState = getOwner().CurrentState.get();
            if (currentCarState != 1 || currentCarState != 5 || currentCarState != 4) {
                if (newState == 2) {
                    getOwner().CurrentState.set(7);
                } else if (isActiveOrder) {
                    getOwner().CurrentState.set(3);
                } else {
                    CxLog.d(20, "Unexpected active order state {0}. Car state has not changed: {1}",
                            OrderStates.getStateCaption(newState), CarStates.getStateCaption(currentCarState));
                }
            }

            if (isActiveOrder) {
				loadMarkupsDestinationsAndDiscount();
            }

            // Вызываем событие изменения заказа, если изменился заказ или его состояние или отсутствует таксометр
			if (orderChanged || orderStateChanged || CurrentTaximeter == null)
                onOrderStateChanged(newState);

            checkModuleReady();
        }
    };

	private final Action0 _actionSetStatesMovingTo = new Action0() {
        @Override
        public void perform() {
            CxLog.d(20, "Service: OrdersModule.SetStatesMovingTo");
            // Sets both the order state and the car state to 3, the moving-to-order state.
            // Markups, destinations and the discount are loaded for the now active order.
            setCurrentOrderState(3);
            getOwner().CurrentState.set(3);

            loadMarkupsDestinationsAndDiscount();

            checkModuleReady();
        }
    };

    private final Action1<String> _actionSetTmpOrderDataAfterGetFromDistribution = new Action1<String>() {
        @Override
        public void perform(String orderInfo) {
            CxLog.d(20, "Service: OrdersModule.SetStatesMovingForOrderFromDistribution");
            // An order taken from distribution has no ID yet, so only the state and display text
            // are set. Addresses are reset to null until loaded.
            setCurrentOrderState(3);
            getOwner().CurrentState.set(3);
            getOwner().CurrentOrderInfo.set(orderInfo);
            getOwner().CurrentOrderStateChangeTime.set(InternalClock.now());
            setDeliveryTime(null);
            getOwner().CurrentOrderCost.set(null);
            getOwner().CurrentOrderNotifyResult.set(null);

            _addressesChanged = true;

            getOwner().CurrentOrderAddresses.set(null);

            setIDDiscountCard(null);
            _actionResetDiscountInfo.perform();

            // Passing true forces markups and destinations to load, even though the order data is
            // still temporary.
            loadMarkupsAndDestinations(true);

            checkModuleReady();
        }
    };

    private final Action3<Long, UUID, Long> _actionSetTmpOrderDataAfterAddNewOrder = new Action3<Long, UUID, Long>() {
        @Override
        public void perform(Long idOrder, UUID uuidOrder, Long newCurrentAreaID) {
            CxLog.d(20, "Service: OrdersModule.SetTmpOrderDataAfterAddNewOrder (OrderID: {0})", idOrder);
            setIDCurrentOrder(idOrder);
            getOwner().CurrentOrderUUID.set(uuidOrder);
            setCurrentOrderState(5);
            getOwner().CurrentState.set(3);
            getOwner().CurrentOrderInfo.set("Заказ с бордюра");
            getOwner().CurrentOrderStateChangeTime.set(InternalClock.now());
            setDeliveryTime(null);
            getOwner().CurrentOrderCost.set(null);
            getOwner().CurrentOrderNotifyResult.set(null);

            _addressesChanged = true;

            // A roadside order starts with an empty address set rather than null, unlike the reset
            // paths, which use null.
            getOwner().CurrentOrderAddresses.set(AddressesInfo.EMPTY);

            setIDDiscountCard(null);
            _actionResetDiscountInfo.perform();

            ITaxTariff roadsideTaxTariff = getRoadsideOrderTaxTariff();

            ITaxTariff orderTaxTariff = null;
            // The order gets its own tariff, built by writing the roadside tariff to binary and
            // reading it back into a fresh instance. Later changes to the order tariff then leave
            // the shared roadside tariff untouched. With no roadside tariff loaded, the order
            // tariff is set to null.
            if (roadsideTaxTariff != null) {
                // тариф для заказа - копия тарифа заказов с бордюра
                orderTaxTariff = createTaxTariff();
                try {
                    BinaryRWHelper.read(
                            BinaryRWHelper.write((BinarySerializable)roadsideTaxTariff), orderTaxTariff);
                } catch (IOException e) {
                    // A serialization failure is rethrown unchecked, so the new order is left half
                    // set up, with its ID, state and addresses already assigned.
                    throw new CxException(e, "Unable to clone TaxTariff");
                }
            }
            setCurrentOrderTaxTariff(orderTaxTariff);

            // The state-change event is raised before the taximeter area is set and the order is
            // checked. Handlers therefore see order state 5 with the freshly cloned tariff.
            onOrderStateChanged(5);

            if (CurrentTaximeter != null && newCurrentAreaID != null)
                CurrentTaximeter.setCurrArea(newCurrentAreaID);

            checkCurrentOrder(false);

            loadMarkupsAndDestinations(true);

            checkModuleReady();
        }
    };

    private final Action0 _actionRefreshCurrentOrderDiscountCard = new Action0() {
        @Override
        public void perform() {
            DiscountCard discountCard = null;
            // The view may not have loaded yet. In that case the card name and value are set to
            // null and no discount calls start.
            if (_viewDiscountCard.get() != null)
                discountCard = (DiscountCard) _viewDiscountCard.get().firstOrNull();
            getOwner().CurrentOrderDiscountCardName.set(discountCard == null ? null : discountCard.Name);
            getOwner().CurrentOrderDiscountCardValue.set(discountCard == null ? null : discountCard.DiscountSum);

            // The maximum discount and the write-off limit are fetched separately and only when
            // enabled. Until they arrive, the reset values apply: percent 1.0 and write-off 0.0.
            if (useMaxDiscount() && discountCard != null) {
                getRemoteCallController().startRemoteCall(getAndUpdateMaxDiscount(discountCard.ID));
            }
            if(useDiscountMaxSummWriteOff() && discountCard != null) {
                getRemoteCallController().startRemoteCall(getAndUpdateDiscountMaxSummWriteOff(discountCard.ID));
            }
        }
    };

    private final Action0 _actionResetDiscountInfo = new Action0() {
        @Override
        public void perform() {
            getOwner().CurrentOrderDiscountCardName.set(null);
            getOwner().CurrentOrderDiscountCardValue.set(null);
            // These defaults are 1.0 for the maximum discount share and 0.0 for the maximum
            // write-off.
            getOwner().CurrentOrderDiscountMaxPercent.set(1.0);
            getOwner().CurrentOrderDiscountMaxSummWriteOff.set(0.0);
        }
    };

    private Func1<ITaxTariff, Boolean> _actionSetRoadsideOrderTaxTariff = new Func1<ITaxTariff, Boolean>() {
        @Override
        public Boolean perform(ITaxTariff taxTarif) {
            // A null tariff is stored as the empty-tariff instance, so RoadsideOrderTaxTariff
            // holds null only while a reload is pending. The result reports whether the property
            // value changed.
            return RoadsideOrderTaxTariff.set(taxTarif == null ? getTaxTariffEmptyInstance() : taxTarif);
        }
    };

    private SyncCallMethod _syncMethodGetCurrentAreaName = new SyncCallMethod() {
        @Override
        public void perform(ParamValue[] params, ParameterValuesParcelable result) {
            // The field is read once into a local, so a concurrent reset cannot null it between
            // the two taximeter calls.
            ITaximeter taximeter = CurrentTaximeter;
            if (taximeter != null) {
                String currentAreaName = getAreaName(taximeter.getAreaList(), taximeter.getCurrentAreaID());
                result.getValues().add(new ParamValue("RESULT", currentAreaName));
            } else {
                // The result always contains a RESULT entry, with placeholder text when no
                // taximeter exists.
                result.getValues().add(new ParamValue("RESULT", "<Отсутствует таксометр>"));
            }
        }
    };

}
