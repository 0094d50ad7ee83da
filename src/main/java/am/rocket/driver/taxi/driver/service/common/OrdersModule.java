/*
 * Keeps the driver's current-order state in step with server data and with a running taximeter.
 * start builds data-proxy views for the car's orders, markups, destinations and discount card, and
 * registers listeners that later close or reload those views. View callbacks feed
 * checkCurrentOrder, refreshAddressesInfo and refreshTaximeterMarkups, which write into the
 * owner's properties and call onOrderStateChanged to create, start and stop the taximeter. Named
 * sync and async methods let clients read costs, areas and addresses, and accept, change or close
 * orders. After connection errors several of them edit an in-memory orders cache instead, which
 * getOfflineData and write/read persist.
 */
package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.BinarySerializableArgs;
import am.rocket.driver.common.data.BoolRequestResult;
import am.rocket.driver.common.data.ContentRequestResult;
import am.rocket.driver.common.data.NDoubleRequestResult;
import am.rocket.driver.common.data.NLongRequestResult;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.AsyncCallMethod;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.common.service.TypedRemoteCall;
import am.rocket.driver.common.utils.Base64;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.data.ActiveMarkupsSet;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;
import am.rocket.driver.taxi.driver.utils.DataHelper;
import am.rocket.driver.taxi.driver.utils.Notifications;
import am.rocket.driver.taxi.driver.utils.Params;

import android.location.Location;
import android.os.Build;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.data.communication.RemoteCall;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;
import ru.cylevel.cx.crossplatform.data.communication.SimpleRemoteCall;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkup;
import ru.cylevel.cx.crossplatform.taxi.data.AfterLogonRequestData;
import ru.cylevel.cx.crossplatform.taxi.data.CarStates;
import ru.cylevel.cx.crossplatform.taxi.data.DiscountCard;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;
import ru.cylevel.cx.crossplatform.taxi.data.OrderAddress;
import ru.cylevel.cx.crossplatform.taxi.data.OrderStates;
import ru.cylevel.cx.crossplatform.taxi.data.Parking;
import ru.cylevel.cx.crossplatform.taxi.taximeter.DiscountInfo;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaxTariff;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaximeter;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AcceptedOrderInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressesInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.ParkingsInfo;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.utils.Action0;
import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.Action2;
import ru.cylevel.cx.utils.Action3;
import ru.cylevel.cx.utils.CxArrays;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.EventListener1;
import ru.cylevel.cx.utils.Func0;
import ru.cylevel.cx.utils.Func1;
import ru.cylevel.cx.utils.Func2;
import ru.cylevel.cx.utils.ItemConverter;
import ru.cylevel.cx.utils.ItemSelector;
import ru.cylevel.cx.utils.PropertyChangedEventListener;

//         Магия Java для фиксации типов
/**
 * Orders module: creates the data views for the current, reserved and active
 * orders, markups, destinations and the discount card of the current order.
 */
public abstract class OrdersModule<TOrder extends Order, TAfterLogonInfo extends AfterLogonInfo, TAcceptedOrderInfo extends AcceptedOrderInfo, TTerminalParams extends TerminalParams, TServiceContent extends ServiceContent<TAfterLogonInfo, TTerminalParams>>
		extends ServiceModuleBase implements OrdersModuleBase {


    /**
     * Id of the tariff used for roadside orders. Each change goes to
     * _idRoadsideOrderTaxTariffChanged, which clears RoadsideOrderTaxTariff. For a non-null id,
     * with GPS running and a car set, it then starts a Taxi.GetTaxTariff load whose result is
     * stored only if neither the id nor the car changed in the meantime.
     */
    public final PropertyWithEventSynchronized<Long> IDRoadsideOrderTaxTariff;

    /**
     * Tariff of the current order, with three meanings. Null means not loaded yet. The instance
     * from getTaxTariffEmptyInstance() means a load finished without a tariff. Anything else is a
     * real tariff. checkModuleReady waits only while it is null, and getCurrentOrderTaxTariff
     * turns the empty marker back into null for callers.
     */
    public final PropertyWithEventSynchronized<ITaxTariff> CurrentOrderTaxTariff;

    /**
     * Roadside tariff, with the same null versus empty-marker rule as CurrentOrderTaxTariff. A new
     * roadside order gets a serialized copy of it, never this shared instance, so later changes
     * here do not alter a running order.
     */
    public final PropertyWithEventSynchronized<ITaxTariff> RoadsideOrderTaxTariff;

    private static final String DotNET_NEW_LINE = "\r\n";
    private static final String MESSAGE_CHECK_START_WAIT_TIME = "TAXIMETR: \u041f\u0440\u043e\u0432\u0435\u0440\u043a\u0430 \u0432\u0440\u0435\u043c\u0435\u043d\u0438 \u043d\u0430\u0447\u0430\u043b\u0430 \u043e\u0436\u0438\u0434\u0430\u043d\u0438\u044f (\u0420\u0435\u0436\u0438\u043c: {0} \u0421\u043e\u0431\u044b\u0442\u0438\u0435: {1})";
    private static final String MESSAGE_CLIENT_NOTIFIED = "\u0423\u0441\u043f\u0435\u0448\u043d\u043e\u0435 \u043e\u043f\u043e\u0432\u0435\u0449\u0435\u043d\u0438\u0435 \u043a\u043b\u0438\u0435\u043d\u0442\u0430";
    private static final String MESSAGE_LOAD_CURRENT_ORDER = "\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438 \u043e \u0442\u0435\u043a\u0443\u0449\u0438\u0445 \u0437\u0430\u043a\u0430\u0437\u0430\u0445";
    private static final String MESSAGE_ON_SET_ORDER_WAITING = "\u041f\u0435\u0440\u0435\u0445\u043e\u0434 \u0437\u0430\u043a\u0430\u0437\u0430 \u0432 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435 '\u041e\u0436\u0438\u0434\u0430\u043d\u0438\u0435 \u043a\u043b\u0438\u0435\u043d\u0442\u0430'";

    /**
     * Copies id, name, fast address and coordinates of an OrderAddress row into the AddressInfo
     * form held by CurrentOrderAddresses. refreshAddressesInfo applies it to each row of the
     * destinations view to build the Destinations array.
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

    /**
     * Last result of Taxi.GetDiscountInfo. It is passed to resetDiscount on the live taximeter
     * when it arrives, and again to each taximeter created later in checkAndCreateTaximeter. Until
     * a load succeeds it may be null.
     */
    protected DiscountInfo CurrentDiscountInfo;
    /**
     * Данные текущих наценок такси.
     */
    private GenericDataProxyWrapper<ActiveMarkup> _viewActiveMarkups;
    /**
     * Данные текущего заказа.
     */
    private GenericDataProxyWrapper<TOrder> _viewCurrentOrder;
    /**
     * Данные зарезервированных заказов.
     */
    private GenericDataProxyWrapper<TOrder> _viewReservedOrders;
    /**
     * Данные активных заказов.
     */
    private GenericDataProxyWrapper<TOrder> _viewActiveOrders;
    /**
     * Адреса текущего заказа.
     */
    private GenericDataProxyWrapper<OrderAddress> _viewDestinations;
    /**
     * Данные дисконтной карты текущего заказа.
     */
    private GenericDataProxyWrapper<DiscountCard> _viewDiscountCard;
    /**
     * Catalog of all markups, loaded once in start with no parameters. refreshTaximeterMarkups
     * looks up each active markup's IDMarkup here, so catalog changes also refresh the taximeter.
     */
    private GenericDataProxyWrapper<Markup> _viewMarkups;

	/**
	 * Taximeter of the current order, or null. It is created lazily by checkAndCreateTaximeter,
	 * carried over from an old module in the constructor, or restored by readTaximeter.
	 * onOrderChanged stops it and sets it to null when the order id changes. Many methods copy it
	 * to a local first so that one check and its calls use the same object.
	 */
	protected ITaximeter CurrentTaximeter;
    /**
     * Идентификатор закрываемого заказа.
     * Id of the order for which a closing or refusing status arrived. It suppresses change
     * notifications for that order.
     */
    private Long _idClosingOrRefusingOrder; // заказ, на котором был прислан статус на завершение или отказ - нужен для подавления вывода нотификации
    /**
     * Time of the last change notification that isActualOrderModification allowed. It keeps two
     * such notifications at least 2 seconds apart.
     */
    private Date _lastOrderChangedNotification;
    /**
     * Time of the last taximeter state log in writeTaximeter. It limits that log to one line per
     * 40 seconds.
     */
    private Date _lastTaximeterStateOutput;
    /**
     * Time of the last order switch, or of a state change that entered or left the
     * active-or-moving group. isActualOrderModification blocks change notifications for 10 seconds
     * after it.
     */
    private Date _orderStateChangeTimeForModificationNotify;
    /**
     * Orders changed while offline, in the order they were added. checkOrderCache creates the list
     * on demand. While it holds entries, shouldWriteToCache is true and writeOfflineData
     * serializes them. The cached edits run under this object's lock.
     */
    private ArrayList<TOrder> _ordersCache;
    /**
     * True while _plannedOrdersId has entries. The reserved-orders view recomputes it after every
     * load and change.
     */
    protected boolean HavePlanned;
    /**
     * Ids of reserved orders tied to the current car and not flagged IsPrevious. The reserved
     * view's beforeSubscribeOnDelta rebuilds the list, and its delta handlers keep it in step. A
     * new id here triggers the planned-order notification.
     */
    private List<Long> _plannedOrdersId;

    /**
     * Ids of orders flagged IsPrevious that have no car. The list lets the reserve notification
     * fire only for an id not seen before, not for every update of the same order.
     */
    private List<Long> _previousOrdersId;



    /**
     * Reacts to car-state changes. State 1 closes the current order view. Any state other than 3
     * or 7 closes the active-markups and discount-card views. Any state other than 0 or 1 reloads
     * current and reserved orders, plus distribution orders when background notify is on.
     * Readiness is checked last, after these closes and loads have changed what checkModuleReady
     * looks at.
     */
    private PropertyChangedEventListener<Integer> _currentStateChanged = new PropertyChangedEventListener<Integer>() {
        @Override
        public void onPropertyChanged(Integer oldValue, Integer newValue) {

            // Closing the view does not reset the order properties here; that happens through the
            // view's own callbacks or other paths.
            if (newValue == 1 && _viewCurrentOrder != null)
                _viewCurrentOrder.close();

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

                // Distribution orders are loaded only while the ORDERS_BACKGROUND_NOTIFY setting
                // is TRUE. _eventOnSetParam opens or closes this view when the setting changes at
                // runtime.
                if (isActiveOrdersNotificationEnabled())
                    _viewActiveOrders.startLoad();
            }

            checkModuleReady();
        }
    };

    /**
     * On a car switch, everything tied to the old car is dropped first. The current order view is
     * closed and the order info reset in one refresh, then the active-markups and discount views
     * are closed. Only a non-null new car gets fresh loads of its current and reserved orders.
     * Readiness is checked at the end.
     */
    PropertyChangedEventListener<Long> _idCurrentCarChanged = new PropertyChangedEventListener<Long>() {
        @Override
        public void onPropertyChanged(Long oldValue, Long newValue) {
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

    /**
     * Reloads the roadside tariff whenever its id changes. The tariff is cleared at once, so
     * canDoRoadsideOrders reports false while the load runs and also when the id becomes null.
     */
    PropertyChangedEventListener<Long> _idRoadsideOrderTaxTariffChanged = new PropertyChangedEventListener<Long>() {
        @Override
        public void onPropertyChanged(Long oldValue, final Long newValue) {
            CxLog.d(20, "Service: Reset TaxTariff for roadside orders");
            RoadsideOrderTaxTariff.set(null);

            if (newValue != null && GpsService.hasInstance()) {
                // The car id is captured now so the success handler can compare it with the car
                // current when the reply arrives.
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
                        // Both the tariff id and the car are compared with the values captured
                        // when the call started. A late reply for an older id or car is logged and
                        // dropped, so it cannot overwrite a newer tariff.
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

    /**
     * A notify result of 1 repeats the waiting check with byNotification set to true. Waiting
     * modes 3 and 5 in checkStartWaiting need this to start, and mode 7 uses it to move the
     * waiting start to the notification time.
     */
    PropertyChangedEventListener<Integer> _notifyResultChanged = new PropertyChangedEventListener<Integer>() {
        @Override
        public void onPropertyChanged(Integer oldValue, Integer newValue) {
            if (newValue != null && newValue == 1) {
                checkStartWaiting(true);
            }
        }
    };

    /**
     * Value returned by Taxi.ShouldReloadAddresses. Every path that replaces CurrentOrderAddresses
     * sets it to true, and this class only ever sets it to true.
     */
    private boolean _addressesChanged = true;

    /**
     * Resets the order info, then moves the car from state 7 or 3 back to 2. Other car states are
     * left as they are. It runs inside processWithSingleRefresh through
     * resetCurrentOrderInfoAndCarState, so all these changes reach the UI in one refresh.
     */
    private final Action0 _actionResetOrderInfoAndCarState = new Action0() {
        @Override
        public void perform() {
            CxLog.d(20, "Service: OrdersModule.ResetOrderInfoAndCarState");

            _actionResetOrderInfo.perform();

            Integer state = getOwner().CurrentState.get();
            if (state == 7 || state == 3)
                getOwner().CurrentState.set(2);
        }
    };

    /**
     * Clears every current-order property on the owner, including the tariff, notify result,
     * addresses and discount card. setIDCurrentOrder(null) runs first, so when an order was set,
     * onOrderChanged stops its taximeter and GPS tracking before the rest is cleared. The order
     * state is set to 0, not null.
     */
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

            // Null rather than the empty marker, so loadAddressesAndTaxTariff requests a tariff
            // again for the next order.
            CurrentOrderTaxTariff.set(null);

            getOwner().CurrentOrderNotifyResult.set(null);

            // Addresses become null, not EMPTY, so a later loadAddressesAndTaxTariff treats them
            // as missing and fetches them when addresses are static.
            _addressesChanged = true;
            getOwner().CurrentOrderAddresses.set(null);

            // The card id and the published discount values are cleared together. This leaves the
            // default limits of factor 1.0 and write-off 0.0.
            setIDDiscountCard(null);
            _actionResetDiscountInfo.perform();
        }
    };

    /**
     * Copies a server order row into the owner's properties and adjusts the car state.
     * checkCurrentOrder calls it, inside one refresh, whenever the current order view changes. It
     * also starts the loads an active order needs and calls onOrderStateChanged when the taximeter
     * has to follow.
     */
    private final Action1<TOrder> _actionUpdateOrderInfoAndState = new Action1<TOrder>() {
        @Override
        public void perform(TOrder o) {
            CxLog.d(20, "Service: OrdersModule.UpdateOrderInfoAndState");

            // A different order id stops the old taximeter inside setIDCurrentOrder. The UUID of a
            // locally created order is dropped, because the row now carries a server id.
            boolean orderChanged = setIDCurrentOrder(o.ID);
            if (orderChanged)
                getOwner().CurrentOrderUUID.set(null);
            // The row's Name field becomes the order info text.
            getOwner().CurrentOrderInfo.set(o.Name);

            int newState = o.State;
            boolean orderStateChanged = setCurrentOrderState(newState);
            // State time and delivery time are taken from the row. setDeliveryTime may raise a
            // delivery-time notification when both the old and the new time exist.
            getOwner().CurrentOrderStateChangeTime.set(o.LastStateTime);
            setDeliveryTime(o.DeliveryTime);

            getOwner().CurrentOrderCost.set(o.Cost);

            getOwner().CurrentOrderNotifyResult.set(o.NotifyResult);

            // Runs after the new state is stored, because the delivery-change notification inside
            // refreshAddressesInfo depends on the current order state.
            refreshAddressesInfo(o);

            // Only a change into state 2 notifies. Repeated updates of an order that is already
            // assigned stay silent.
            if (orderStateChanged &&  newState == 2) { // Назначен новый заказ
                Notifications.onOrderAssigned();
            }

            // The card id is stored before the check below, and the discount view's inID parameter
            // reads it when that view loads later.
            setIDDiscountCard(o.IDDiscountCard);

            // A missing card, or an order whose IsDiscount flag is off, closes the card view and
            // restores the default discount limits. Any card data from an earlier order is thereby
            // dropped.
            if (o.IDDiscountCard == null || !o.IsDiscount) {
                _viewDiscountCard.close();
                _actionResetDiscountInfo.perform();
            }

            // This result decides both the car state below and whether markups, destinations and
            // the discount card are loaded.
            boolean isActiveOrder = OrderStates.isActiveOrMovingToOrder(newState);
            Integer currentCarState = getOwner().CurrentState.get();
            // Car states 1, 5 and 4 are never overridden here. In any other car state, an order in
            // state 2 moves the car to 7, an active or moving-to order moves it to 3, and any
            // other order state only writes a log line.
            if (currentCarState != 1 && currentCarState != 5 && currentCarState != 4) {
                if (newState == 2) {
                    getOwner().CurrentState.set(7);
                } else if (isActiveOrder) {
                    getOwner().CurrentState.set(3);
                } else {
                    CxLog.d(20, "Unexpected active order state {0}. Car state has not changed: {1}",
                            OrderStates.getStateCaption(newState), CarStates.getStateCaption(currentCarState));
                }
            }

            // The loads start on every update of an active order, not only when it becomes active,
            // so markups, destinations and the discount card are requested again each time the row
            // changes.
            if (isActiveOrder) {
				loadMarkupsDestinationsAndDiscount();
            }

            // Вызываем событие изменения заказа, если изменился заказ или его состояние или отсутствует таксометр
			if (orderChanged || orderStateChanged || CurrentTaximeter == null)
                onOrderStateChanged(newState);

            checkModuleReady();
        }
    };

	/**
	 * Applied after Taxi.SetMovingTo succeeds for an assigned order. It sets both the order state
	 * and the car state to 3 and starts loading markups, destinations and the discount card. It
	 * does not call onOrderStateChanged itself, so the taximeter is not created here.
	 */
	private final Action0 _actionSetStatesMovingTo = new Action0() {
        @Override
        public void perform() {
            CxLog.d(20, "Service: OrdersModule.SetStatesMovingTo");
            setCurrentOrderState(3);
            getOwner().CurrentState.set(3);

            loadMarkupsDestinationsAndDiscount();

            checkModuleReady();
        }
    };

    /**
     * Temporary data for an order taken from distribution, used until its server row arrives.
     * Order and car state become 3, the caller's text becomes the order info, the state time is
     * set to now, and cost, notify result, addresses and discount are cleared. The order id is not
     * set here.
     */
    private final Action1<String> _actionSetTmpOrderDataAfterGetFromDistribution = new Action1<String>() {
        @Override
        public void perform(String orderInfo) {
            CxLog.d(20, "Service: OrdersModule.SetStatesMovingForOrderFromDistribution");
            setCurrentOrderState(3);
            getOwner().CurrentState.set(3);
            getOwner().CurrentOrderInfo.set(orderInfo);
            getOwner().CurrentOrderStateChangeTime.set(InternalClock.now());
            setDeliveryTime(null);
            getOwner().CurrentOrderCost.set(null);
            getOwner().CurrentOrderNotifyResult.set(null);

            // Addresses become null and the flag is raised, so clients reload them and static
            // addresses are fetched again.
            _addressesChanged = true;

            getOwner().CurrentOrderAddresses.set(null);

            setIDDiscountCard(null);
            _actionResetDiscountInfo.perform();

            // Markups and destinations are loaded. The discount card is not loaded, because its id
            // was just cleared.
            loadMarkupsAndDestinations(true);

            checkModuleReady();
        }
    };

    /**
     * Fills in a just-created roadside order before, or without, a server row. It sets state 5,
     * car state 3, empty addresses and a copy of the roadside tariff, then starts the taximeter
     * through onOrderStateChanged(5). The parameters are the order id, an optional UUID and an
     * optional area id for the taximeter.
     */
    private final Action3<Long, UUID, Long> _actionSetTmpOrderDataAfterAddNewOrder = new Action3<Long, UUID, Long>() {
        @Override
        public void perform(Long idOrder, UUID uuidOrder, Long newCurrentAreaID) {
            CxLog.d(20, "Service: OrdersModule.SetTmpOrderDataAfterAddNewOrder (OrderID: {0})", idOrder);
            setIDCurrentOrder(idOrder);
            getOwner().CurrentOrderUUID.set(uuidOrder);
            setCurrentOrderState(5);
            getOwner().CurrentState.set(3);
            // A fixed caption is used as order info until a server row replaces it through
            // _actionUpdateOrderInfoAndState.
            getOwner().CurrentOrderInfo.set("Заказ с бордюра");
            getOwner().CurrentOrderStateChangeTime.set(InternalClock.now());
            setDeliveryTime(null);
            getOwner().CurrentOrderCost.set(null);
            getOwner().CurrentOrderNotifyResult.set(null);

            _addressesChanged = true;

            // EMPTY rather than null marks the addresses as known to be empty, so
            // loadAddressesAndTaxTariff does not request addresses for this order.
            getOwner().CurrentOrderAddresses.set(AddressesInfo.EMPTY);

            setIDDiscountCard(null);
            _actionResetDiscountInfo.perform();

            ITaxTariff roadsideTaxTariff = getRoadsideOrderTaxTariff();

            ITaxTariff orderTaxTariff = null;
            // Without a roadside tariff, null goes to setCurrentOrderTaxTariff, which stores the
            // empty marker. The taximeter then cannot be created, since checkAndCreateTaximeter
            // needs a real tariff.
            if (roadsideTaxTariff != null) {
                // тариф для заказа - копия тарифа заказов с бордюра
                orderTaxTariff = createTaxTariff();
                // The copy is a round trip: the roadside tariff is written to bytes, and those
                // bytes are read into a fresh createTaxTariff() instance. An IOException is
                // rethrown unchecked as CxException, which ends this action.
                try {
                    BinaryRWHelper.read(
                            BinaryRWHelper.write((BinarySerializable)roadsideTaxTariff), orderTaxTariff);
                } catch (IOException e) {
                    throw new CxException(e, "Unable to clone TaxTariff");
                }
            }
            setCurrentOrderTaxTariff(orderTaxTariff);

            // Runs the state-5 branch of onOrderStateChanged at once. That branch creates the
            // taximeter from the copied tariff, picks the first area if none is set, and starts
            // it.
            onOrderStateChanged(5);

            // The requested area is set after the start, so it replaces the first-area default
            // picked in onOrderStateChanged.
            if (CurrentTaximeter != null && newCurrentAreaID != null)
                CurrentTaximeter.setCurrArea(newCurrentAreaID);

            // Syncs with whatever row the current order view already holds. With false, an empty
            // view does not reset the data just written.
            checkCurrentOrder(false);

            loadMarkupsAndDestinations(true);

            checkModuleReady();
        }
    };

    /**
     * Publishes the first discount-card row's name and sum on the owner, or nulls when the view
     * has no row. When the corresponding options are on, it also starts loads of the maximum
     * discount factor and the maximum write-off for that card.
     */
    private final Action0 _actionRefreshCurrentOrderDiscountCard = new Action0() {
        @Override
        public void perform() {
            DiscountCard discountCard = null;
            // The view can be null after close or before loading, which leaves the card null and
            // the published values null.
            if (_viewDiscountCard.get() != null)
                discountCard = (DiscountCard) _viewDiscountCard.get().firstOrNull();
            getOwner().CurrentOrderDiscountCardName.set(discountCard == null ? null : discountCard.Name);
            getOwner().CurrentOrderDiscountCardValue.set(discountCard == null ? null : discountCard.DiscountSum);

            // Each limit load starts only when its option method returns true and a card exists.
            // Otherwise the limits set earlier stay unchanged.
            if (useMaxDiscount() && discountCard != null) {
                getRemoteCallController().startRemoteCall(getAndUpdateMaxDiscount(discountCard.ID));
            }
            if(useDiscountMaxSummWriteOff() && discountCard != null) {
                getRemoteCallController().startRemoteCall(getAndUpdateDiscountMaxSummWriteOff(discountCard.ID));
            }
        }
    };

    /**
     * Default discount limits. A factor of 1.0 lets the discount cover the whole cost, and a
     * write-off of 0.0 counts as no limit in getDiscountedCost.
     */
    private final Action0 _actionResetDiscountInfo = new Action0() {
        @Override
        public void perform() {
            getOwner().CurrentOrderDiscountCardName.set(null);
            getOwner().CurrentOrderDiscountCardValue.set(null);
            getOwner().CurrentOrderDiscountMaxPercent.set(1.0);
            getOwner().CurrentOrderDiscountMaxSummWriteOff.set(0.0);
        }
    };

    /**
     * Stores the empty marker instead of null, so hasRoadsideOrderTariff can tell a finished load
     * without a tariff from one not yet done. It returns whether the property changed.
     */
    private Func1<ITaxTariff, Boolean> _actionSetRoadsideOrderTaxTariff = new Func1<ITaxTariff, Boolean>() {
        @Override
        public Boolean perform(ITaxTariff taxTarif) {
            return RoadsideOrderTaxTariff.set(taxTarif == null ? getTaxTariffEmptyInstance() : taxTarif);
        }
    };

    /**
     * Answers Taxi.GetCurrentAreaName. With a taximeter, getAreaName supplies the name or a
     * placeholder; without one, a fixed text is returned.
     */
    private SyncCallMethod _syncMethodGetCurrentAreaName = new SyncCallMethod() {
        @Override
        public void perform(ParamValue[] params, ParameterValuesParcelable result) {
            // The field is read once into a local, so the check and the calls use the same
            // taximeter even if the field changes in between.
            ITaximeter taximeter = CurrentTaximeter;
            if (taximeter != null) {
                String currentAreaName = getAreaName(taximeter.getAreaList(), taximeter.getCurrentAreaID());
                result.getValues().add(new ParamValue("RESULT", currentAreaName));
            } else {
                result.getValues().add(new ParamValue("RESULT", "<Отсутствует таксометр>"));
            }
        }
    };
    private final CxMainService _service;
    /**
     * This instance typed as ServiceModuleBase, passed to the static
     * checkCanAcceptRefuseAssignedOrder from inside anonymous classes.
     */
    private final ServiceModuleBase _module = this;
    /**
     * Named run-time items that are serialized into the ArrivalTimes value of planning replies. A
     * null or empty array sends a null value.
     */
    private final NamedItem _runTimes[];
    private TServiceContent _owner;

    protected TServiceContent getOwner() {
        return _owner;
    }

    /**
     * Builds the module without starting it; listeners are registered in start. From an old
     * module, only the taximeter and the current order tariff are carried over. The roadside
     * tariff properties always start empty, so the roadside tariff must be loaded again through
     * its id property.
     */
    public OrdersModule(TServiceContent owner, OrdersModuleBase old, CxMainService service, NamedItem[] runTimes) {
        super(owner);

        _runTimes = runTimes;
        _service = service;
        _owner = owner;
        OrdersModule<TOrder, TAfterLogonInfo, TAcceptedOrderInfo, TTerminalParams, TServiceContent> oldort = null;
        if (old != null) {
            // getOldModule gives null when old is not an OrdersModule. In that case all three
            // properties start empty, as when there is no old module.
            oldort = getOldModule(old);
            if (oldort != null) {

                // The same taximeter object is kept, so an order in progress keeps its state
                // across the new module.
                this.CurrentTaximeter = oldort.CurrentTaximeter;

                IDRoadsideOrderTaxTariff = new PropertyWithEventSynchronized<Long>("IDRoadsideOrderTaxTariff");
                // The current tariff is carried over as well. Without it, checkModuleReady would
                // wait for a tariff in car state 3 while GPS exists.
                CurrentOrderTaxTariff = new PropertyWithEventSynchronized<ITaxTariff>("CurrentOrderTaxTariff", oldort.CurrentOrderTaxTariff.get());
                RoadsideOrderTaxTariff = new PropertyWithEventSynchronized<ITaxTariff>("RoadsideOrderTaxTariff");

            } else {

                IDRoadsideOrderTaxTariff = new PropertyWithEventSynchronized<Long>("IDRoadsideOrderTaxTariff");
                CurrentOrderTaxTariff = new PropertyWithEventSynchronized<ITaxTariff>("CurrentOrderTaxTariff");
                RoadsideOrderTaxTariff = new PropertyWithEventSynchronized<ITaxTariff>("RoadsideOrderTaxTariff");
            }
        } else {
            IDRoadsideOrderTaxTariff = new PropertyWithEventSynchronized<Long>("IDRoadsideOrderTaxTariff");
            CurrentOrderTaxTariff = new PropertyWithEventSynchronized<ITaxTariff>("CurrentOrderTaxTariff");
            RoadsideOrderTaxTariff = new PropertyWithEventSynchronized<ITaxTariff>("RoadsideOrderTaxTariff");
        }
    }

    @Override
    public PropertyWithEventSynchronized<Long> getIDRoadsideOrderTaxTariffProperty() {
        return IDRoadsideOrderTaxTariff;
    }

    /**
     * True only for a real tariff. Both null (not loaded) and the empty marker (loaded, none) give
     * false, and the marker is compared by reference.
     */
    public boolean hasCurrentOrderTaxTariff() {
        ITaxTariff ttcurr = CurrentOrderTaxTariff.get();
        return ttcurr != null && ttcurr != getTaxTariffEmptyInstance();
    }

    /**
     * Maps the empty marker to null, so callers see null both while the tariff is not loaded and
     * when there is none.
     */
    public ITaxTariff getCurrentOrderTaxTariff() {
        ITaxTariff ttcurr = CurrentOrderTaxTariff.get();
        return ttcurr == getTaxTariffEmptyInstance() ? null : ttcurr;
    }

    public ITaxTariff getRoadsideOrderTaxTariff() {
        ITaxTariff ttcurr = RoadsideOrderTaxTariff.get();
        return ttcurr == getTaxTariffEmptyInstance() ? null : ttcurr;
    }

    /**
     * Roadside orders need three things: the terminal parameter, a real roadside tariff and a
     * running GPS service.
     */
    public boolean canDoRoadsideOrders() {
        boolean hasTariff = hasRoadsideOrderTariff();
        return getOwner().Params.get().CanDoRoadsideOrders && hasTariff && GpsService.hasInstance();
    }

    public boolean hasRoadsideOrderTariff() {
        ITaxTariff ttcurr = RoadsideOrderTaxTariff.get();
        return ttcurr != null && ttcurr != getTaxTariffEmptyInstance();
    }

    /**
     * Casts the old module to this module's generic type. A ClassCastException, raised when old is
     * not an OrdersModule, is logged and turns into null. The generic arguments are not checked at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    private OrdersModule<TOrder, TAfterLogonInfo, TAcceptedOrderInfo, TTerminalParams, TServiceContent> getOldModule(OrdersModuleBase old) {
        try {
            return (OrdersModule<TOrder, TAfterLogonInfo, TAcceptedOrderInfo, TTerminalParams, TServiceContent>) old;
        } catch (Exception e) {
            CxLog.w(e, "Unable to cast old OrdersModule to the type " + getClass().getName());
            return null;
        }
    }

    /**
     * Starts the module and must run once after construction. It creates the views, wires GPS
     * values into the taximeter, registers the owner listeners and loads the markup catalog. Then,
     * depending on the car state, it either reports ready or loads the current and reserved
     * orders. Car state 1, or no car, leaves nothing to wait for, so the module is ready at once.
     */
    @Override
    public void start() {
        createViews();

        if (GpsService.hasInstance()) {
            initLocationHandlers();

            Integer orderState = getOwner().CurrentOrderState.get();
            // Tracking starts again for an order already in state 5 or 3 when this module starts.
            if (orderState != null &&
                    (orderState == 5 || orderState == 3)) {
                GpsService.getInstance().startTracking();
            }
        } else {
            if (CurrentTaximeter != null) {
                CxLog.w("GpsService is not available. Will set CurrentTaximeter.CurrSpeed to 0");
                // Without GPS no speed updates arrive, so the taximeter's speed is set to 0 once
                // here.
                CurrentTaximeter.setCurrSpeed(0);
            }
        }

        // Listeners are registered only after createViews, because they close and reload those
        // views.
        getOwner().CurrentState.register(_currentStateChanged);
        getOwner().IDCurrentCar.register(_idCurrentCarChanged);
        IDRoadsideOrderTaxTariff.register(_idRoadsideOrderTaxTariffChanged);
        getOwner().CurrentOrderNotifyResult.register(_notifyResultChanged);

        _viewMarkups.startLoad();
        // Listens for settings changes, so background order notifications can be switched on and
        // off at runtime.
        getOwner().getSettings().EventSetParam.register(_eventOnSetParam);

        Integer state = getOwner().CurrentState.get();
        if (state == 1) {
            setReady();
        } else {
            if (getOwner().IDCurrentCar.isNull()) {
                setReady();
            } else {
                // Car state 3 needs the full order data and car state 7 needs the order row. In
                // both cases the module shows processing text until later callbacks run
                // checkModuleReady.
                boolean needLoadOrderInfo = state == 3;
                boolean needGather = state == 7;

                // If startLoad returns false and the car state is 3, markups and destinations are
                // requested directly. If it returns true, car states 3 and 7 show processing text,
                // and any other state ends with setReady, whatever checkModuleReady decided.
                boolean rq = _viewCurrentOrder.startLoad();
                if (!rq) {
                    if (needLoadOrderInfo) {
                        loadMarkupsAndDestinations(false);
                    }
                } else {
                    if (needLoadOrderInfo || needGather)
                        setProcessing("Загрузка информации о текущих заказах");
                    else {
                        checkModuleReady();
                        setReady();
                    }
                }

                // Reserved orders are always loaded for a set car; distribution orders only with
                // background notify on.
                _viewReservedOrders.startLoad();
                if (isActiveOrdersNotificationEnabled())
                    _viewActiveOrders.startLoad();
            }
        }
    }

    /**
     * Follows the ORDERS_BACKGROUND_NOTIFY setting. A TRUE value loads distribution orders only
     * when a car is set and the car state is not null, 0 or 1. Any other value closes the view.
     */
    private final EventListener1<Params.EventArgs> _eventOnSetParam = new EventListener1<Params.EventArgs>() {
        @Override
        public void processEvent(Params.EventArgs eventArgs) {
            if ("ORDERS_BACKGROUND_NOTIFY".equals(eventArgs.getName())) {
                if (Boolean.TRUE.equals(eventArgs.getValue())) {

                    Integer state = getOwner().CurrentState.get();

                    if (state == null ||
                            state == 0 || state == 1 || !getOwner().IDCurrentCar.isNotNull())
                        return;

                    _viewActiveOrders.startLoad();
                } else {
                    _viewActiveOrders.close();
                }
            }
        }
    };

    /**
     * Starts the active-markups load. Unless addresses come from the one-time
     * Taxi.GetAddressesInfo call, it also starts the destinations view load.
     */
    protected void loadMarkupsAndDestinations(boolean drawActions) {
        _viewActiveMarkups.startLoad();

        if (!useStaticAddressesInfo()) {
            _viewDestinations.startLoad();
        }
    }

    /**
     * Adds the discount-card check to the markups and destinations loads. It is used when an order
     * becomes or stays active.
     */
    private void loadMarkupsDestinationsAndDiscount() {
        loadMarkupsAndDestinations(false);
        checkAndLoadDiscountInfo();
    }

    /**
     * Forwards GPS tracked distance and last speed to whichever taximeter is current when each
     * value changes. A taximeter created later therefore gets updates without registering again.
     * Speed is cut to an int, so 37.9 becomes 37.
     */
    protected void initLocationHandlers() {
        GpsService.getInstance().TrackedDistance.register(new PropertyChangedEventListener<Double>() {
            @Override
            public void onPropertyChanged(Double oldValue, Double newValue) {
                if (CurrentTaximeter != null)
                    CurrentTaximeter.setCurrDistance(newValue);
            }
        });
        GpsService.getInstance().LastSpeed.register(new PropertyChangedEventListener<Double>() {
            @Override
            public void onPropertyChanged(Double oldValue, Double newValue) {
                if (CurrentTaximeter != null)
                    CurrentTaximeter.setCurrSpeed(newValue.intValue());
            }
        });
    }

    /**
     * Returns the serialized orders cache, or null when shouldWriteToCache is false or writing
     * fails. The bytes come from writeOfflineData, not from write, so they never include taximeter
     * state. They hold no orders when only a running taximeter made shouldWriteToCache true.
     */
    @Override
    public byte[] getOfflineData() {
        if (!shouldWriteToCache())
            return null;

        try {
            return BinaryRWHelper.write(new BinaryRWHelper.WriteAction() {
                @Override
                public void write(DataWriterLevel level) throws IOException {
                    writeOfflineData(level);
                }
            });
        } catch (IOException e) {
            CxLog.w(e, "Error while writing orders module offline data");
            return null;
        }
    }

    /**
     * Registers the synchronous methods by name. Each one answers from the owner's properties or
     * from the current taximeter and adds its value to the result list, mostly under the RESULT
     * key. Taxi.HasTaximeterAreas uses CURRENT instead, and Taxi.SetTaximeterCurrentArea adds
     * nothing.
     */
    @Override
    public void registerSyncMethods(Map<String, SyncCallMethod> res) {
        // While an active or moving-to order has a taximeter, the stored cost is first refreshed
        // from it. The discounted cost is then computed from that stored cost.
        res.put("Taxi.GetCurrentOrderDiscountedCost", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                Integer state = getOwner().CurrentOrderState.get();
                if (state != null && hasTaximeter() && OrderStates.isActiveOrMovingToOrder(state)) {
                    getOwner().CurrentOrderCost.set(getTaximeterCost());
                }
                result.getValues().add(new ParamValue("RESULT", getDiscountedCost()));
            }
        });
        // Same refresh as above, but it returns the stored cost without discount, which can be
        // null when no cost was ever set.
        res.put("Taxi.GetCurrentOrderCost", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                Integer state = getOwner().CurrentOrderState.get();
                if (state != null && hasTaximeter() && OrderStates.isActiveOrMovingToOrder(state)) {
                    getOwner().CurrentOrderCost.set(getTaximeterCost());
                }
                result.getValues().add(new ParamValue("RESULT", getOwner().CurrentOrderCost.get()));
            }
        });

        res.put("Taxi.HasTaximeter", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", hasTaximeter()));
            }
        });

        // getCurrentOrderTaxTariff maps the empty marker to null, so a loaded but empty tariff
        // reports false.
        res.put("Taxi.HasCurrentOrderTaxTaxriff", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", getCurrentOrderTaxTariff() != null));
            }
        });

        res.put("Taxi.IsTaximeterActive", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", isTaximeterActive()));
            }
        });

        res.put("Taxi.GetTaximeterDetail", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                String cost = getTaximeterDetailCostShort();
                result.getValues().add(new ParamValue("RESULT", cost));
            }
        });

        res.put("Taxi.GetTaximeterAreas", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                // getAreaList gives null when there is no taximeter, and that null is what
                // DataHelper receives.
                DataHelper.putAsBase64(getAreaList(), result, "список режимов");
            }
        });

        res.put("Taxi.GetRoadsideTariffAreas", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                DataHelper.putAsBase64(getRoadsideTariffAreaList(), result, "список режимов");
            }

        });

        res.put("Taxi.GetTaximeterAreasInfo", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                DataHelper.putAsBase64(getAreaList(), result, "список режимов");
                result.getValues().add(new ParamValue("CURRENT", getCurrentArea()));
            }
        });

        res.put("Taxi.HasTaximeterAreas", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                // Answers under CURRENT, not RESULT, unlike the other boolean checks.
                result.getValues().add(new ParamValue("CURRENT", hasTaximeterAreas()));
            }
        });

        res.put("Taxi.GetCurrentAreaName", _syncMethodGetCurrentAreaName);

        // Joins the non-empty area names with a slash. Areas named City, blank and Airport give
        // City/Airport. No taximeter, or no named area, gives null.
        res.put("Taxi.GetAvailableAreasText", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                StringBuilder sb = null;
                ITaximeter taxim = CurrentTaximeter;

                if (taxim != null) {
                    NamedItem[] items = taxim.getAreaList();
                    for (NamedItem ni : items) {
                        if (ni.Name == null || ni.Name.length() == 0)
                            continue;

                        if (sb == null) {
                            sb = new StringBuilder(ni.Name);
                        } else {
                            sb.append("/");
                            sb.append(ni.Name);
                        }
                    }
                }

                result.getValues().add(new ParamValue("RESULT", sb != null ? sb.toString() : null));
            }
        });

        // Takes the new area id from the first call parameter. The area changes only for an order
        // that OrderStates counts as active, or for order state 3 when the terminal may skip order
        // states. Otherwise it only logs. No result value is added in either case.
        res.put("Taxi.SetTaximeterCurrentArea", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                Integer orderState = getOwner().CurrentOrderState.get();
                Long area = (Long) caller[0].getValue();

                TerminalParams tp = getOwner().Params.get();
                boolean canSkipOrdersStates = tp.CanSkipOrdersStates;

                if (orderState != null &&
                        (OrderStates.isActiveOrder(orderState)
                                ||
                                (orderState == 3 && canSkipOrdersStates))) {
                    // Without a taximeter, setCurrentArea does nothing and returns false, yet the
                    // change is still logged.
                    setCurrentArea(area);
                    CxLog.w("Service: Taximeter area changed, new value: {0}",
                            area);
                } else {
                    CxLog.w("Service: Unable to set taximeter area. Invalid order state: {0}", orderState);
                }
            }
        });

        res.put("Taxi.GetCurrentOrderDistance", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", getDistance()));
            }
        });

        // A manual cost is offered only when no taximeter exists and the terminal parameter allows
        // it.
        res.put("Taxi.CanSetOrderCost", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT",
                        !hasTaximeter() && getOwner().Params.get().CanSetOrderCost));
            }
        });

        // Reports the _addressesChanged flag as it stands; nothing here resets it.
        res.put("Taxi.ShouldReloadAddresses", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", _addressesChanged));
            }
        });

        res.put("Taxi.GetAddresses", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                AddressesInfo items = getOwner().CurrentOrderAddresses.get();
                DataHelper.putAsBase64(items, result, "информацию о адресах");
            }
        });

        res.put("Taxi.CanShowAddress", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                // showDist returns true in this class; subclasses may override it.
                result.getValues().add(new ParamValue("RESULT", showDist()));
            }
        });

        res.put("Taxi.RepeatPlannedMsg", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", RepeatMsg()));
            }
        });

        res.put("Taxi.HasOrdersCache", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", hasOrdersCache()));
            }
        });

        res.put("Taxi.GetClientPhone", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                // getClientPhone picks the phone. With the prefix rule below, 7123 becomes +7123,
                // while a number starting with 8, or null, is returned unchanged.
                String phone = getClientPhone();
                // numbers stored with country code 7 get a leading plus
                if (phone != null)
                    if (phone.length() > 0)
                        if (phone.startsWith(("7")))
                            phone = "+" + phone;

                result.getValues().add(new ParamValue("RESULT", phone));
            }
        });

        // A direct call is offered only when the terminal flag is set and the current order has
        // some non-blank phone.
        res.put("Taxi.CanDirectCallToClient", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                boolean canCall = getOwner().Params.get().CanDirectCallToClient;
                result.getValues().add(new ParamValue("RESULT", canCall && getClientPhone() != null));
            }
        });

        // Roadside creation is offered in any known car state except 8, and only when
        // canDoRoadsideOrders also holds.
        res.put("Taxi.CanCreateRoadsideOrders", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                Integer state = getOwner().CurrentState.get();
                boolean stateOk = state != null && state != 8;
                result.getValues().add(new ParamValue("RESULT", stateOk && canDoRoadsideOrders()));
            }
        });

        // True when addresses are kept live by the destinations view rather than loaded once.
        res.put("Taxi.NotifyOrderChanged", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", !useStaticAddressesInfo()));
            }
        });
    }

    /**
     * Reads the first row of the current order view and returns its first non-blank trimmed phone.
     * It returns null when there is no view, no row or no usable phone. A recall phone made only
     * of spaces falls through to the order phone.
     */
    private String getClientPhone() {
        String phone = null;
        TOrder order = null;

        GenericDataProxy<TOrder> dp = _viewCurrentOrder.get();
        if (dp != null) {
            order = dp.firstOrNull();
        }

        if (order != null) {
            // the recall phone takes precedence over the order phone
            String[] temp = new String[2];
            temp[0] = order.RecallPhone != null ? order.RecallPhone.trim() : null;
            temp[1] = order.Phone != null ? order.Phone.trim() : null;
            for (String s : temp) {
                if (s == null || s.length() == 0)
                    continue;

                phone = s;
                break;
            }
        }

        return phone;
    }

    /**
     * True while offline changes wait in the cache.
     */
    private boolean hasOrdersCache() {
        return _ordersCache != null && !_ordersCache.isEmpty();
    }

    /**
     * Computes the cost after discount from four owner properties. The discount is the card value,
     * capped by cost times the maximum factor, then by the write-off limit when one is set. The
     * result never drops below 0. Example: cost 500, factor 0.5, card 300, limit 200. The cap is
     * 250, the card makes it 250, the limit makes it 200, so 300 is returned.
     */
    private double getDiscountedCost() {
        Double costO = getOwner().CurrentOrderCost.get();
        Double discountCardValueO = getOwner().CurrentOrderDiscountCardValue.get();
        Double discountPercentO = getOwner().CurrentOrderDiscountMaxPercent.get();
        Double maxSumWriteOffO = getOwner().CurrentOrderDiscountMaxSummWriteOff.get();

        // Without a card value or a cost no discount applies, and the raw cost is returned as is,
        // or 0 when there is no cost.
        if(discountCardValueO == null || costO == null)
            return costO == null ? 0d : costO;

        // A missing factor counts as 1, letting the discount reach the whole cost.
        Double discountPercent = discountPercentO == null ? 1d : discountPercentO;

        // The factor cap, worked through: cost 400 with factor 0.25 caps the discount at 100, so a
        // card worth 60 gives 60 and a card worth 150 gives 100.
        double cost = costO;
        double maxSum = cost * discountPercent;
        double disCard = discountCardValueO;
        double maxWriteOff = maxSum < disCard ? maxSum : disCard;
        double discountOfCost;

        // a missing write-off limit, or one below half a kopeck, counts as no limit
        if(maxSumWriteOffO != null && maxSumWriteOffO.doubleValue() >= 0.005d)
            discountOfCost = maxWriteOff > maxSumWriteOffO.doubleValue() ? maxSumWriteOffO.doubleValue() : maxWriteOff;
        else
            discountOfCost = maxWriteOff;

        // The clamp matters only with a factor above 1. For example, cost 100, factor 2 and card
        // 150 would otherwise give minus 50.
        cost = Math.max(cost - discountOfCost, 0d);

        return cost;
    }

    /**
     * Registers the asynchronous methods. Each one checks the current order and state on the
     * calling thread, starts a remote call, and ends with callSuccess or callFailed for the given
     * call id from the call's handlers. Many handlers read the owner properties again on reply,
     * because the order may have changed while the call ran. Taxi.CloseOrder is registered in one
     * of two forms, chosen by the owner's version number.
     */
    @Override
    public void registerAsyncMethods(Map<String, AsyncCallMethod> aMethods) {
        // Accepts the assigned current order through Taxi.SetMovingTo with the chosen arrival
        // time. The check passes only when the requested id is the current order and that order is
        // in state 2.
        aMethods.put("Taxi.AcceptAssignedOrder", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final Long idOrder = (Long) params.getConstValue("IDOrder");
                final Long idArrivalTime = (Long) params.getConstValue("IDArrivalTime");

                // Owner values are read once here and used both for the check and for the call
                // arguments.
                final Long idCurrentOrder = getOwner().IDCurrentOrder.get();
                final Integer currentOrderState = getOwner().CurrentOrderState.get();

                if (checkCanAcceptRefuseAssignedOrder(_module, id, idOrder, idCurrentOrder, currentOrderState, "подтвердить заказ")) {
                    // Call arguments: car id, current order id and the chosen arrival-time id.
                    BinarySerializableArgs args = new BinarySerializableArgs(getOwner().IDCurrentCar.get(), idCurrentOrder, idArrivalTime);
                    getRemoteCallController().startRemoteCall(new TypedRemoteCall<ContentRequestResult<TAcceptedOrderInfo>>("Taxi.SetMovingTo", args) {
                        @Override
                        protected void onSuccessTyped(ContentRequestResult<TAcceptedOrderInfo> result, boolean wasProcessedOffline) {
                            // On reply the order must still be current. The returned tariff is
                            // stored whenever it is. The move to state 3 happens only if the order
                            // is also still in state 2 and the car is in state 7 or 3.
                            final boolean hasOrder = CxComparer.isEqualGeneric(idOrder, getOwner().IDCurrentOrder.get());
                            final boolean isAssigned = getOwner().CurrentOrderState.get() == 2;

                            if (hasOrder) setCurrentOrderTaxTariff(getTaxTariffFromRequestResult(result.getContent()));

                            final Integer currentState = getOwner().CurrentState.get();
                            if (hasOrder && isAssigned && (currentState == 7 || currentState == 3))
                                getOwner().processWithSingleRefresh(_actionSetStatesMovingTo);

                            // callSuccess is sent even when the order changed meanwhile and
                            // nothing was applied locally.
                            callSuccess(id);
                        }

                        @Override
                        public ContentRequestResult<TAcceptedOrderInfo> readTypedResult(DataReaderLevel aLevel) throws IOException {
                            return new ContentRequestResult<TAcceptedOrderInfo>(createAcceptedOrderInfo(), aLevel);
                        }

                        @Override
                        protected void onError(String reason, boolean isConnectionError) {
                            callFailed(id, reason, isConnectionError);
                        }
                    });
                }
            }
        });
        // Refuses the assigned order by calling Taxi.SetMovingTo with arrival time 0. On success
        // the order info is reset if the order is still current and assigned; the car state is
        // left unchanged.
        aMethods.put("Taxi.RefuseAssignedOrder", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final Long idOrder = (Long) params.getConstValue("IDOrder");

                final Long idCurrentOrder = getOwner().IDCurrentOrder.get();
                final Integer currentOrderState = getOwner().CurrentOrderState.get();

                if (checkCanAcceptRefuseAssignedOrder(_module, id, idOrder, idCurrentOrder, currentOrderState, "отказаться от заказа")) {
                    BinarySerializableArgs args = new BinarySerializableArgs(getOwner().IDCurrentCar.get(), idCurrentOrder, 0L);
                    // The order is marked as closing before the call starts, so its delete is not
                    // reported as an outside cancel even if the delete arrives before this reply.
                    // A failed call removes the mark again.
                    _idClosingOrRefusingOrder = idOrder;
                    getRemoteCallController().startRemoteCall(new TypedRemoteCall<ContentRequestResult<TAcceptedOrderInfo>>("Taxi.SetMovingTo", args) {
                        @Override
                        protected void onSuccessTyped(ContentRequestResult<TAcceptedOrderInfo> result, boolean wasProcessedOffline) {
                            final boolean hasOrder = CxComparer.isEqualGeneric(idOrder, getOwner().IDCurrentOrder.get());
                            final boolean isAssigned = getOwner().CurrentOrderState.get() == 2;

                            if (hasOrder && isAssigned) getOwner().processWithSingleRefresh(_actionResetOrderInfo);
                            callSuccess(id);
                        }

                        @Override
                        public ContentRequestResult<TAcceptedOrderInfo> readTypedResult(DataReaderLevel aLevel) throws IOException {
                            return new ContentRequestResult<TAcceptedOrderInfo>(createAcceptedOrderInfo(), aLevel);
                        }

                        @Override
                        protected void onError(String reason, boolean isConnectionError) {
                            resetIDClosingOrRefusingOrder(idOrder);
                            callFailed(id, reason, isConnectionError);
                        }
                    });
                }
            }
        });
        // Takes an order offered in distribution. checkCanGetOrderFromDistribution allows this
        // when no order is current, or when the current order is the same one with state null or
        // 0.
        aMethods.put("Taxi.GetOrderFromDistribution", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final Long idOrder = (Long) params.getConstValue("IDOrder");
                final Long idArrivalTime = (Long) params.getConstValue("IDArrivalTime");

                final String orderInfo = (String) params.getConstValue("OrderInfo");

                if (checkCanGetOrderFromDistribution(id, idOrder)) {
                    startGetOrderFromDistibutionAndLoadAddresses(id, idOrder, idArrivalTime, orderInfo);
                }
            }

            // When addresses are static, still missing and order trading is off, the address load
            // is started together with Taxi.SetMovingTo in one controller call.
            private void startGetOrderFromDistibutionAndLoadAddresses(final UUID id, final Long idOrder, final Long idArrivalTime, final String orderInfo) {
                final TypedRemoteCall<?> loadAddressesCall;
                if (useStaticAddressesInfo() && getOwner().CurrentOrderAddresses.isNull() && !getOwner().Params.get().UseOrderTrading) {
                    loadAddressesCall = createLoadAddressesCall(idOrder);
                } else loadAddressesCall = null;

                BinarySerializableArgs args = new BinarySerializableArgs(getOwner().IDCurrentCar.get(), idOrder, idArrivalTime);
                TypedRemoteCall<ContentRequestResult<TAcceptedOrderInfo>> call = new TypedRemoteCall<ContentRequestResult<TAcceptedOrderInfo>>("Taxi.SetMovingTo", args) {
                    @Override
                    protected void onSuccessTyped(ContentRequestResult<TAcceptedOrderInfo> result, boolean wasProcessedOffline) {
                        TAcceptedOrderInfo info = result.getContent();

                        if (info != null) {
                            // A positive trading time means the order went to trading. Only the
                            // car state changes, to 8, and the call still reports success.
                            if (info.TradingTime != null && info.TradingTime > 0) {
                                CxLog.d(10, "Trading started (IDOrder: {0} Time: {1})", info.OrderID, info.TradingTime);
                                getOwner().CurrentState.set(8);
                            } else {
                                // The owner's values are read on reply, since the current order or
                                // state may have changed while the call ran.
                                final boolean hasOrder = CxComparer.isEqualGeneric(idOrder, getOwner().IDCurrentOrder.get());
                                final boolean isAssigned = getOwner().CurrentOrderState.get() == 2;
                                final Integer currentStatus = getOwner().CurrentState.get();
                                boolean isStopped = currentStatus == 7;
                                boolean isPaused = currentStatus == 3;

                                if (hasOrder) setCurrentOrderTaxTariff(getTaxTariffFromRequestResult(info));
                                // Temporary order data is written only while the order is current,
                                // still in state 2, and the car is in state 7 or 3. The tariff
                                // above needs only the first of these.
                                if (hasOrder && isAssigned && (isStopped || isPaused)) {
                                    getOwner().processWithSingleRefresh(_actionSetTmpOrderDataAfterGetFromDistribution, orderInfo);
                                }
                            }

                            callSuccess(id);
                        } else
                            callFailed(id, "Не удалоссь принять заказ. Сервер не вернул результат операции", false);
                    }

                    @Override
                    public ContentRequestResult<TAcceptedOrderInfo> readTypedResult(DataReaderLevel aLevel) throws IOException {
                        return new ContentRequestResult<TAcceptedOrderInfo>(createAcceptedOrderInfo(), aLevel);
                    }

                    @Override
                    protected void onError(String reason, boolean isConnectionError) {
                        callFailed(id, reason, isConnectionError);
                    }
                };

                // When addresses are needed, both calls go to the controller in a single
                // startRemoteCall.
                if (loadAddressesCall != null) getRemoteCallController().startRemoteCall(call, loadAddressesCall);
                else getRemoteCallController().startRemoteCall(call);
            }
        });
        // Creates a roadside order. If the server cannot be reached and no reconnect call is
        // running, the order is created in the local cache instead and the call still succeeds.
        aMethods.put("Taxi.NewRoadsideOrder", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                if (checkCanCreateNewOrder(id)) {
                    // The UUID is made on the device and stored on the owner before the call.
                    // While it is set and no order id exists, checkCurrentOrder skips syncing. The
                    // same UUID identifies the order if it has to be created offline.
                    final UUID newOrderUUID = UUID.randomUUID();
                    final Long idArea = (Long) params.getConstValue("IDArea");
                    getOwner().CurrentOrderUUID.set(newOrderUUID);

                    // Server arguments: car id, driver id and the new UUID. The requested area id
                    // is used only locally, for the taximeter and the cached order.
                    BinarySerializableArgs args = new BinarySerializableArgs(getOwner().IDCurrentCar.get(), getOwner().getIDDriver(), newOrderUUID);
                    getRemoteCallController().startRemoteCall(new TypedRemoteCall<NLongRequestResult>("Taxi.NewRoadsideOrder", args) {
                        @Override
                        protected void onSuccessTyped(NLongRequestResult result, boolean wasProcessedOffline) {
                            Long newOrderId = result.getValue();
                            // A null id from the server clears the UUID, syncs again with a reset
                            // if the view is empty, and fails the call.
                            if (newOrderId == null) {
                                getOwner().CurrentOrderUUID.set(null);
                                checkCurrentOrder(true);
                                callFailed(id, "Не удалось создать заказ (Сервер не вернул ID)", false);
                                return;
                            }

                            // Temporary data is applied only if no order appeared meanwhile and
                            // the car is still in state 2 or 3. The UUID is passed as null here.
                            final boolean noCurrentOrder = getOwner().IDCurrentOrder.isNull();
                            final Integer currentStatus = getOwner().CurrentState.get();
                            final boolean isWaiting =
                                    currentStatus == 2 ||
                                            currentStatus == 3;

                            if (noCurrentOrder && isWaiting) {
                                getOwner().processWithSingleRefresh(_actionSetTmpOrderDataAfterAddNewOrder,
                                        newOrderId, null, idArea);
                            }

                            callSuccess(id);
                        }

                        @Override
                        public NLongRequestResult readTypedResult(DataReaderLevel aLevel) throws IOException {
                            return new NLongRequestResult(aLevel);
                        }

                        @Override
                        protected void onError(String reason, boolean isConnectionError) {
                            // A connection error during a reconnect call asks the user to retry.
                            // Without one, the order is created offline. Any other error clears
                            // the UUID, syncs again and fails the call.
                            if (isConnectionError) {
                                if (getOwner().isReconnectRemoteCallActive()) {
                                    callFailed(id, "В данный момент невозможно создать заказ.\nПовторите попытку через несколько секунд", false);
                                } else {
                                    newRoadSideOrderInCache(newOrderUUID, idArea);
                                    callSuccess(id);
                                }
                            } else {
                                getOwner().CurrentOrderUUID.set(null);
                                checkCurrentOrder(true);
                                callFailed(id, reason, isConnectionError);
                            }
                        }
                    });
                }
            }
        });
        // Adds a markup to the current order on the server. On a connection error, when
        // canWorkWithTaximeter holds, the markup is added to the cached order and to the
        // active-markups list instead, and the call succeeds.
        aMethods.put("Taxi.AddMarkup", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final long idOrder = getOwner().IDCurrentOrder.get();
                final long idMarkup = (long) params.getConstValue("IDMarkup");

                if (!checkCanEditOrderMarkups(id, idOrder, "добавить")) return;

                // Arguments: car id, current order id and catalog markup id.
                SimpleRemoteCall addMarkupCall = new SimpleRemoteCall("Taxi.AddMarkupToOrder",
                        new BinarySerializableArgs(getOwner().IDCurrentCar.get(), idOrder, idMarkup)) {
                    @Override
                    protected void onSuccess(RequestResult requestResult, boolean wasProcessedOffline) {
                        callSuccess(id);
                    }

                    @Override
                    public RequestResult readResult(DataReaderLevel level) throws IOException {
                        return new RequestResult(level);
                    }

                    @Override
                    protected void onError(String reason, boolean isConnectionError) {
                        // The offline fallback needs a taximeter that exists or can be created,
                        // because the offline markup only affects the local cost.
                        if (isConnectionError && canWorkWithTaximeter()) {
                            addOrderMarkupInCache(idMarkup);
                            callSuccess(id);
                        } else {
                            callFailed(id, reason, isConnectionError);
                            callFailed(id, "Не удалось добавить наценку: " + (reason != null ? reason : (isConnectionError ? "Ошибка связи" : "Внутренняя ошибка")), isConnectionError);
                        }
                    }
                };

                getRemoteCallController().startRemoteCall(addMarkupCall);
            }
        });
        // Removes a markup. Here IDMarkup is an active-markup row id, and removeOrderMarkupInCache
        // matches it against ActiveMarkup.ID when working offline.
        aMethods.put("Taxi.RemoveMarkup", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final long idOrder = getOwner().IDCurrentOrder.get();
                final long idMarkup = (long) params.getConstValue("IDMarkup");

                if (!checkCanEditOrderMarkups(id, idOrder, "удалить")) return;

                SimpleRemoteCall removeMarkupCall = new SimpleRemoteCall("Taxi.RemoveMarkupToOrder",
                        new BinarySerializableArgs(getOwner().IDCurrentCar.get(), idOrder, idMarkup)) {
                    @Override
                    protected void onSuccess(RequestResult requestResult, boolean wasProcessedOffline) {
                        callSuccess(id);
                    }

                    @Override
                    public RequestResult readResult(DataReaderLevel aLevel) throws IOException {
                        return new RequestResult(aLevel);
                    }

                    @Override
                    protected void onError(String reason, boolean isConnectionError) {
                        if (isConnectionError && canWorkWithTaximeter()) {
                            removeOrderMarkupInCache(idMarkup);
                            callSuccess(id);
                        } else {
                            callFailed(id, reason, isConnectionError);
                            callFailed(id, "Не удалось удалить наценку: " + (reason != null ? reason : (isConnectionError ? "Ошибка связи" : "Внутренняя ошибка")), isConnectionError);
                        }
                    }
                };

                getRemoteCallController().startRemoteCall(removeMarkupCall);
            }
        });
        // Reserve and unreserve take the order id from the request, not from the current order.
        // Neither call changes any local state.
        aMethods.put("Taxi.ReserveOrder", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final long idOrder = (long) params.getConstValue("IDOrder");
                SimpleRemoteCall reserveOrderCall = new SimpleRemoteCall("Taxi.ReserveOrder",
                        new BinarySerializableArgs(getOwner().IDCurrentCar.get(), idOrder)) {
                    @Override
                    protected void onSuccess(RequestResult requestResult, boolean wasProcessedOffline) {
                        callSuccess(id);
                    }

                    @Override
                    public RequestResult readResult(DataReaderLevel aLevel) throws IOException {
                        return new RequestResult(aLevel);
                    }

                    @Override
                    protected void onError(String reason, boolean isConnectionError) {
                        callFailed(id, reason, isConnectionError);
                        callFailed(id, "Не удалось забронировать заказ: " + (reason != null ? reason : (isConnectionError ? "Ошибка связи" : "Внутренняя ошибка")), isConnectionError);
                    }
                };

                getRemoteCallController().startRemoteCall(reserveOrderCall);
            }
        });
        aMethods.put("Taxi.UnreserveOrder", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final long idOrder = (long) params.getConstValue("IDOrder");
                SimpleRemoteCall reserveOrderCall = new SimpleRemoteCall("Taxi.UnReserveOrder",
                        new BinarySerializableArgs(getOwner().IDCurrentCar.get(), idOrder)) {
                    @Override
                    protected void onSuccess(RequestResult requestResult, boolean wasProcessedOffline) {
                        callSuccess(id);
                    }

                    @Override
                    public RequestResult readResult(DataReaderLevel aLevel) throws IOException {
                        return new RequestResult(aLevel);
                    }

                    @Override
                    protected void onError(String reason, boolean isConnectionError) {
                        callFailed(id, reason, isConnectionError);
                        callFailed(id, "Не удалось снять резервацию заказа: " + (reason != null ? reason : (isConnectionError ? "Ошибка связи" : "Внутренняя ошибка")), isConnectionError);
                    }
                };

                getRemoteCallController().startRemoteCall(reserveOrderCall);
            }
        });
        // Changes the current order's state. It refuses when there is no order, when the order is
        // in state 2, 9, 7 or 11, or when state 4 is asked for while the car moves too fast or is
        // too far from the delivery point. On success the new state is applied locally at once.
        aMethods.put("Taxi.SetOrderState", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final Long idOrder = getOwner().IDCurrentOrder.get();
                final AddressesInfo addresses = getOwner().CurrentOrderAddresses.get();
                final Integer currentOrderState = getOwner().CurrentOrderState.get();
                final int cs = (int) params.getConstValue("State");

                // Threshold, GPS speed and location are read before the checks. Without a GPS
                // service, speed and location stay null, which skips both checks.
                final Integer minSpeedThreshold = getWaitSpeedThreshold();
                final GpsService gpsService = GpsService.tryGetInstance();
                final Double gpsSpeed = gpsService == null ? null : gpsService.LastSpeed.get();
                final Location lastLocation = gpsService == null ? null : gpsService.LastLocation.get();
                final boolean needCheckSpeed = minSpeedThreshold != null && minSpeedThreshold > 0;

                if (idOrder == null) {
                    callFailed(id, "Отсутствует текущий заказ", false);
                    return;
                }

                // These states cannot be changed through this method; state 2 is handled by the
                // accept and refuse methods.
                if (currentOrderState == 2 ||
                        currentOrderState == 9 ||
                        currentOrderState == 7 ||
                        currentOrderState == 11) {
                    callFailed(id, "Невозможно изменить состояние заказа. Текущее состояние: " +
                            OrderStates.getStateCaption(currentOrderState), false);
                    return;
                }

                // Example: with threshold 5, a GPS speed of 12 blocks state 4, while exactly 5
                // passes, since the test is strictly greater.
                if (cs == 4 && needCheckSpeed && gpsSpeed != null && gpsSpeed > minSpeedThreshold) {
                    callFailed(id, "Невозможно перевести заказ в состояние \"" + OrderStates.getStateCaption(cs) + "\" до остановки автомобиля", false);
                    return;
                }

                // The distance check runs only when needCheckDistance is on, the target is 4, the
                // delivery point has both coordinates, and a last location exists.
                if (needCheckDistance() && cs == 4 &&
                        addresses != null && addresses.Delivery != null && addresses.Delivery.Lat != null && addresses.Delivery.Lon != null &&
                        lastLocation != null) {
                    // distanceBetween writes metres into the array, and the division gives
                    // kilometres: 2350 m becomes 2.35, shown as 2.35 km.
                    float[] resultsFloat = new float[1];
                    Location.distanceBetween(addresses.Delivery.Lat, addresses.Delivery.Lon, lastLocation.getLatitude(), lastLocation.getLongitude(), resultsFloat);
                    double distanceToDelivery = ((double) resultsFloat[0] / 1000);

                    if (distanceToDelivery > getMaxDistanceForWait()) {
                        callFailed(id, "Невозможно перевести заказ в состояние \"" + OrderStates.getStateCaption(cs) + "\". До места подачи еще " +
                                MessageFormat.format("{0,number,0.##}", distanceToDelivery) + " км.", false);
                        return;
                    }
                }

                final Long idArrivalTime = (Long) params.getConstValue("IDArrivalTime");
                final Long idParking = (Long) params.getConstValue("IDParking");

                // State 9 marks the order as closing, so its delete is not reported as an outside
                // cancel.
                if (cs == 9) _idClosingOrRefusingOrder = idOrder;

                // The same array feeds the log line and the call: car, order, target state,
                // arrival-time id and parking id.
                final Object[] args = new Object[]{getOwner().IDCurrentCar.get(), idOrder, cs, idArrivalTime, idParking};

                CxLog.w("Service: Set order state (IDCar: {0} IDOrder: {1} State: {2} IDArrivalTime: {3} IDParking {4}) ", args);

                getRemoteCallController().startRemoteCall(new SimpleRemoteCall("Taxi.SetOrderState", new BinarySerializableArgs(args)) {
                    @Override
                    protected void onSuccess(RequestResult requestResult, boolean wasProcessedOffline) {
                        // On success the change time and state are set locally at once, without
                        // waiting for the order row.
                        getOwner().CurrentOrderStateChangeTime.set(InternalClock.now());
                        setCurrentOrderState(cs);
                        // onOrderStateChanged then starts, pauses or stops the taximeter to match
                        // the new state.
                        onOrderStateChanged(cs);
                        callSuccess(id);
                    }

                    @Override
                    public RequestResult readResult(DataReaderLevel aLevel) throws IOException {
                        return new RequestResult(aLevel);
                    }

                    @Override
                    protected void onError(String reason, boolean isConnectionError) {
                        // The closing mark for state 9 is removed on any error. Offline, state 9
                        // always fails. Other states go through setOrderStateInCache, which
                        // refuses while a reconnect call is active.
                        final boolean isCloseOrder = cs == 9;
                        if (isCloseOrder) resetIDClosingOrRefusingOrder(idOrder);

                        if (isConnectionError && canWorkWithTaximeter()) {
                            if (isCloseOrder) {
                                callFailed(id, "Не возможно отменить заказ без подключения к серверу", true);
                            } else if (setOrderStateInCache(cs)) {
                                callSuccess(id);
                            } else
                                callFailed(id, "В данный момент невозможно изменить состояние заказа.\nПовторите попытку через несколько секунд", false);
                        } else {
                            callFailed(id, reason, isConnectionError);
                            callFailed(id, "Не удалось изменить состояние заказа: " + (reason != null ? reason : (isConnectionError ? "Ошибка связи" : "Внутренняя ошибка")), isConnectionError);
                        }
                    }
                });
            }
        });
        // Fixes the final cost. With a taximeter, it is stopped as paid and the call succeeds at
        // once. Without one, the server cost is fetched and the order moves to state 12, the only
        // state in which Taxi.SetOrderCost is accepted.
        aMethods.put("Taxi.FixOrder", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final Long idOrder = getOwner().IDCurrentOrder.get();
                final Integer currentOrderState = getOwner().CurrentOrderState.get();

                if (idOrder == null) {
                    callFailed(id, "Отсутствует текущий заказ", false);
                } else if (currentOrderState == 2 ||
                        currentOrderState == 9 ||
                        currentOrderState == 7 ||
                        currentOrderState == 11) {
                    callFailed(id, "Невозможно произвести расчет стоимости заказа в состоянии: " +
                            OrderStates.getStateCaption(currentOrderState), false);
                } else {
                    if (hasTaximeter()) fixOrderWithTaximeter(id, idOrder);
                    else fixOrderWithoutTaximeter(id, idOrder);
                }
            }
        });
        aMethods.put("Taxi.SetOrderCost", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final Double cost = (Double) params.getConstValue("Cost");
                // The success function always returns true, so the base success handling runs as
                // soon as the server answers.
                startSetOrderCost(id, cost, new Func0<Boolean>() {
                    @Override
                    public Boolean perform() {
                        return true;
                    }
                });
            }
        });
        // Owners below version 4 get the older Taxi.CloseOrder argument list, without base cost
        // and card flag. A card payment is sent as a negative cost instead.
        if (getOwner().getCPVersion() < 4) {
            aMethods.put("Taxi.CloseOrder", new AsyncCallMethod() {
                @Override
                public void perform(final UUID id, ParameterValuesParcelable params) {
                    final Long idOrder = getOwner().IDCurrentOrder.get();
                    final Integer currentOrderState = getOwner().CurrentOrderState.get();

                    if (idOrder == null) {
                        callFailed(id, "Отсутствует текущий заказ", false);
                    } else if (currentOrderState == 2 ||
                            currentOrderState == 9 ||
                            currentOrderState == 7 ||
                            currentOrderState == 11) {
                        callFailed(id, "Невозможно закрыть заказ в состоянии: " +
                                OrderStates.getStateCaption(currentOrderState), false);
                    } else {
                        final boolean isPaid = (Boolean) params.getConstValue("IsPaid");
                        final boolean paidWithCard = (boolean) params.getConstValue("paidWithCard");
                        // Distance is read before stopTaximeter, which also stops GPS tracking
                        // when a taximeter exists.
                        final Double currentDistance = getDistance();

                        // The taximeter is stopped first, so the cost and detail read below
                        // reflect its final state.
                        stopTaximeter(isPaid);

                        String taximeterInfo = getTaximeterDetailCost();

                        Double taximeterCost = getTaximeterCost();
                        // A card payment is sent as a negative cost
                        if (paidWithCard) taximeterCost = taximeterCost > 0 ? -taximeterCost : -1.0d;
                        // Example: a cost of 350 paid by card is sent as -350, and a cost of 0 as
                        // -1.
                        final Double cost = taximeterCost;

                        // Whether detail text exists decides whether the distance is sent and
                        // whether an offline close is possible.
                        final boolean hasTaximeterDetail = taximeterInfo != null && taximeterInfo.length() > 0;

                        // Пытаемся послать добавить информацию о полной дистанции
                        if (hasTaximeterDetail) {
                            // Normalizes line breaks: CR LF and lone CR first become LF, then
                            // every LF becomes CR LF, so mixed input ends with CR LF only.
                            taximeterInfo = taximeterInfo.replace("\r\n", "\n").replace("\r", "\n").replace("\n", "\r\n");
                            taximeterInfo += getTotalDistanceStr(currentDistance);

                            // The owner version, application version and Android release are
                            // appended to the detail text sent to the server.
                            taximeterInfo += "\r\nВерсия таксометра: " + getOwner().getCPVersion() +
                                    "\r\nВерсия приложения: " + CxLog.getApplicationVersion(_service) +
                                    "\r\nВерсия Android: " + Build.VERSION.RELEASE;

                            CxLog.w("TAXIMETR: Завершение заказа, детализация:\n" + taximeterInfo);
                        }

                        // The order is marked as closing just before the call, so its delete is
                        // not reported as an outside cancel. Any error removes the mark.
                        _idClosingOrRefusingOrder = idOrder;

                        final String taximeterDetailCost = taximeterInfo;
                        SimpleRemoteCall closeOrderCall = new SimpleRemoteCall("Taxi.CloseOrder",
                                new BinarySerializableArgs(getOwner().IDCurrentCar.get(),
                                        idOrder,
                                        isPaid,
                                        taximeterInfo,
                                        cost,
                                        !hasTaximeterDetail ? null : currentDistance)) {
                            @Override
                            protected void onSuccess(RequestResult requestResult, boolean wasProcessedOffline) {
                                // On success only car state 3 moves to 2; the order itself is left
                                // to later row updates.
                                if (getOwner().CurrentState.get() == 3)
                                    getOwner().CurrentState.set(2);

                                callSuccess(id);
                                getOwner().speedUpSaveData();
                            }

                            @Override
                            public RequestResult readResult(DataReaderLevel aLevel) throws IOException {
                                return new RequestResult(aLevel);
                            }

                            @Override
                            protected void onError(String reason, boolean isConnectionError) {
                                resetIDClosingOrRefusingOrder(idOrder);
                                // A connection error with detail text closes the order offline.
                                // The cached order gets the detail with an offline note and the
                                // cost, and setOrderStateInCache applies 7 when paid or 8
                                // otherwise. That empties the current order view.
                                if (isConnectionError && hasTaximeterDetail && taximeterDetailCost != null) {
                                    // These checks throw CxInvalidOperationException when there is
                                    // no view or no row, before anything is changed.
                                    checkCurrentOrderSet("Unable to process offline order closing");
                                    Order order = getCurrentOrder("Unable to process offline order closing");
                                    order.TaximeterInfo = taximeterDetailCost + "\r\nЗаказ завершен автономно.";
                                    order.Cost = cost;
                                    // A false result means a reconnect call is running. The user
                                    // is then asked to retry, and the car state is not touched.
                                    if (setOrderStateInCache(isPaid ? 7 : 8)) {
                                        getOwner().CurrentState.set(2);
                                        callSuccess(id);
                                    } else
                                        callFailed(id, "В данный момент невозможно завершить заказ.\nПовторите попытку через несколько секунд", false);

                                    getOwner().speedUpSaveData();
                                } else {
                                    callFailed(id, reason, isConnectionError);
                                    callFailed(id, "Не удалось закрыть заказ: " + (reason != null ? reason : (isConnectionError ? "Ошибка связи" : "Внутренняя ошибка")), isConnectionError);
                                }
                            }
                        };

                        getRemoteCallController().startRemoteCall(closeOrderCall);
                    }
                }
            });
        } else {
            // Version 4 and later also send the base cost and the card flag. This form can refuse
            // to close when GPS was off during tracking, and can require a destination when there
            // is no detail text.
            aMethods.put("Taxi.CloseOrder", new AsyncCallMethod() {
                @Override
                public void perform(final UUID id, ParameterValuesParcelable params) {
                    final Long idOrder = getOwner().IDCurrentOrder.get();
                    final Integer currentOrderState = getOwner().CurrentOrderState.get();

                    if (idOrder == null) {
                        callFailed(id, "Отсутствует текущий заказ", false);
                    } else if (currentOrderState == 2 ||
                            currentOrderState == 9 ||
                            currentOrderState == 7 ||
                            currentOrderState == 11) {
                        callFailed(id, "Невозможно закрыть заказ в состоянии: " +
                                OrderStates.getStateCaption(currentOrderState), false);
                    } else {
                        final boolean isPaid = (Boolean) params.getConstValue("IsPaid");
                        final boolean paidWithCard = (boolean) params.getConstValue("paidWithCard");
                        // The transaction code is read only for card payments. It goes into the
                        // detail text, or a note says it is missing.
                        final String transactionCode = paidWithCard ? (String) params.getConstValue("transaction") : null;
                        final Double currentDistance = getDistance();

                        stopTaximeter(isPaid);

                        String taximeterInfo = getTaximeterDetailCost();

                        // Cost and base cost are read after the stop, like the detail. A card
                        // payment keeps its positive cost here, with the flag sent alongside.
                        final Double cost = getTaximeterCost();
                        Double costBase = getTaximeterBaseCost();

                        final boolean hasTaximeterDetail = taximeterInfo != null && taximeterInfo.length() > 0;

                        // Пытаемся послать добавить информацию о полной дистанции
                        if (hasTaximeterDetail) {
                            // cantCloseWOGPS returns false in this class, so this refusal applies
                            // only where a subclass overrides it.
                            if (cantCloseWOGPS() && (!GpsService.hasInstance() || GpsService.IsGPSDisabledOnTracking())) {
                                callFailed(id, "Невозможно закрыть заказ, так как во время выполнения выключался модуль GPS!", false);
                                return;
                            }

                            taximeterInfo = taximeterInfo.replace("\r\n", "\n").replace("\r", "\n").replace("\n", "\r\n");
                            taximeterInfo += getTotalDistanceStr(currentDistance);

                            if (paidWithCard) {
                                if (transactionCode != null) {
                                    taximeterInfo += "\r\nЗаказ оплачен по банковской карте. Номер транзакции: " + transactionCode;
                                } else {
                                    taximeterInfo += "\r\nЗаказ оплачен по банковской карте. Номер транзакции: отсутствует";
                                }
                            }

                            taximeterInfo += "\r\nВерсия таксометра: " + getOwner().getCPVersion() +
                                    "\r\nВерсия приложения: " + CxLog.getApplicationVersion(_service) +
                                    "\r\nВерсия Android: " + Build.VERSION.RELEASE;

                            CxLog.w("TAXIMETR: Завершение заказа, детализация:\n" + taximeterInfo);
                        } else {
                            // Without detail text, cantCloseWODist can require at least one
                            // destination in CurrentOrderAddresses.
                            if (cantCloseWODist()) {
                                AddressesInfo addresses = getOwner().CurrentOrderAddresses.get();
                                if (addresses == null ||
                                        addresses.Destinations == null ||
                                        addresses.Destinations.length < 1) {
                                    callFailed(id, "Невозможно закрыть заказ, так как нет информации о пункте назначения", false);
                                    return;
                                }
                            }
                        }

                        final String taximeterDetailCost = taximeterInfo;
                        // The mark is set after the checks above, so a refused close leaves no
                        // stale mark behind.
                        _idClosingOrRefusingOrder = idOrder;

                        SimpleRemoteCall closeOrderCall = new SimpleRemoteCall("Taxi.CloseOrder",
                                new BinarySerializableArgs(getOwner().IDCurrentCar.get(),
                                        idOrder,
                                        isPaid,
                                        taximeterInfo,
                                        cost,
                                        !hasTaximeterDetail ? null : currentDistance,
                                        costBase,
                                        paidWithCard)) {
                            @Override
                            protected void onSuccess(RequestResult requestResult, boolean wasProcessedOffline) {
                                if (getOwner().CurrentState.get() == 3)
                                    getOwner().CurrentState.set(2);

                                callSuccess(id);
                                getOwner().speedUpSaveData();
                            }

                            @Override
                            public RequestResult readResult(DataReaderLevel aLevel) throws IOException {
                                return new RequestResult(aLevel);
                            }

                            @Override
                            protected void onError(String reason, boolean isConnectionError) {
                                resetIDClosingOrRefusingOrder(idOrder);
                                // Same offline close as the older form. It needs a connection
                                // error and detail text; otherwise the call fails with the reason.
                                if (isConnectionError && hasTaximeterDetail && taximeterDetailCost != null) {
                                    checkCurrentOrderSet("Unable to process offline order closing");
                                    Order order = getCurrentOrder("Unable to process offline order closing");
                                    order.TaximeterInfo = taximeterDetailCost + "\r\nЗаказ завершен автономно.";
                                    order.Cost = cost;
                                    if (setOrderStateInCache(isPaid ? 7 : 8)) {
                                        getOwner().CurrentState.set(2);
                                        callSuccess(id);
                                    } else
                                        callFailed(id, "В данный момент невозможно завершить заказ.\nПовторите попытку через несколько секунд", false);

                                    getOwner().speedUpSaveData();
                                } else {
                                    callFailed(id, reason, isConnectionError);
                                    callFailed(id, "Не удалось закрыть заказ: " + (reason != null ? reason : (isConnectionError ? "Ошибка связи" : "Внутренняя ошибка")), isConnectionError);
                                }
                            }
                        };

                        getRemoteCallController().startRemoteCall(closeOrderCall);
                    }
                }
            });
        }
        // Planning parameters are resolved in handleGetPlanningParams, which may run up to two
        // remote calls.
        aMethods.put("Taxi.GetPlanningParams", new AsyncCallMethod() {
            @Override
            public void perform(UUID id, ParameterValuesParcelable aValuesMap) {
                handleGetPlanningParams(id);
            }
        });
    }


    /**
     * Checks whether a markup change is allowed and reports the reason through callFailed when it
     * returns false. The module must be online or have a taximeter. The order must be the current
     * one, its state must be 3, 4, 5 or 6, and no reconnect call may be running. In state 5, a
     * taximeter that exists but is not started also blocks the change.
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
                        // A stopped taximeter in state 5 no longer counts cost, so an offline
                        // markup would not be priced.
                        if (hasTaximeter() && !isTaximeterActive() && isMarkupCanBeAddedInCurrentState) {
                            callFailed(callID, errorPrefix + " после остановки таксометра", false);
                            return false;
                        }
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


    /**
     * Answers a planning request. Without the release mechanic, or for an order in state 6, it
     * succeeds with empty ArrivalTimes and ParkingsList. Otherwise Taxi.NeedSetDestinationParking
     * decides. False gives run times and no parkings. True adds parkings from the cars module,
     * loading them with Taxi.GetParkingsInfo when that module has none.
     */
    private void handleGetPlanningParams(final UUID callID) {
        final boolean useReleaseMechanic = getOwner().Params.get().UseReleaseMechanic;
        Integer currentOrderState = getOwner().CurrentOrderState.get();
        final boolean isCompleted = currentOrderState != null && currentOrderState.intValue() == 6;

        if (!useReleaseMechanic || isCompleted)
            callSuccessDoNotUsePlanning(callID);
        else {

            final Long currentOrderID = getOwner().IDCurrentOrder.get();
            if (currentOrderID == null)
                callFailed(callID, "Не удалось получить параметры планирования: Отсутствует текущий заказ", false);
            else {
                getRemoteCallController().startRemoteCall(new TypedRemoteCall<BoolRequestResult>("Taxi.NeedSetDestinationParking", new BinarySerializableArgs(getOwner().IDCurrentCar.get(), currentOrderID)) {
                    @Override
                    public BoolRequestResult readTypedResult(DataReaderLevel _level) throws IOException {
                        return new BoolRequestResult(_level);
                    }

                    @Override
                    protected void onError(String errorMessage, boolean isIdempotent) {
                        // When the error flag is true, the request still succeeds as if planning
                        // were not used; otherwise it fails with the message.
                        if (isIdempotent)
                            callSuccessDoNotUsePlanning(callID);
                        else
                            callFailed(callID, "Не удалось получить параметры планирования: " + errorMessage, false);
                    }

                    @Override
                    protected void onSuccessTyped(BoolRequestResult result, boolean fromCache) {
                        // Parkings already held by the cars module are used directly; otherwise
                        // one more remote call fetches them.
                        if (result.getValue()) {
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
                                // The loaded parkings go through the cars module's getParkings
                                // before being serialized.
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
                        if (parkings == null || parkings.length == 0)
                            callSuccessWithParkings(callID, null);
                        else {
                            // When serialization fails, callFailed has already been sent and null
                            // comes back, so no success follows.
                            byte[] parkingsData = getParkingsData(callID, parkings);
                            if (parkingsData != null)
                                callSuccessWithParkings(callID, parkingsData);
                        }
                    }
                });
            }
        }
    }

    /**
     * Values with a name and no content stand for no arrival times and no parkings.
     */
    private void callSuccessDoNotUsePlanning(UUID callID) {
        callSuccess(callID, new ParamValue("ArrivalTimes"), new ParamValue("ParkingsList"));
    }

    /**
     * Run times and parkings are sent as Base64 text; null data becomes a null value.
     */
    private void callSuccessWithParkings(UUID callID, byte[] parkingsData) {
        callSuccess(callID, new ParamValue("ArrivalTimes", getRunTimesData(callID)), new ParamValue("ParkingsList", getB64OrNull(parkingsData)));
    }

    /**
     * Base64.encodeLines output, or null for null input.
     */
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

    /**
     * Serializes the run-time items; an empty or missing array gives null without calling the
     * serializer.
     */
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




    /**
     * Sends 7 for success or 8 otherwise to onOrderStateChanged. Both stop the taximeter and GPS
     * tracking, and neither changes the stored order state.
     */
    protected void stopTaximeter(boolean successfully) {
        onOrderStateChanged(successfully ? 7 : 8);
    }

    /**
     * Rebuilds CurrentOrderAddresses when addresses are live. A null order means the destinations
     * changed: the delivery is kept and the destinations are converted from the view. An order
     * means the row changed: the destinations are kept and the delivery comes from
     * getDeliveryFromOrder. Nothing happens when addresses are static.
     */
    private void refreshAddressesInfo(TOrder order) {
        if (useStaticAddressesInfo())
            return;
        AddressesInfo currentAddresses = getOwner().CurrentOrderAddresses.get();
        AddressesInfo newAddresses = new AddressesInfo();
        // Without a destinations view the Destinations array stays null, and the flag is raised in
        // either case.
        if (order == null) {
            if (currentAddresses != null)
                newAddresses.Delivery = currentAddresses.Delivery;
            if (_viewDestinations.get() != null)
                newAddresses.Destinations = CxArrays.convert(_viewDestinations.get().getInnerList(),
                        new AddressInfo[_viewDestinations.get().getInnerList().size()], CONVERTER_ORDER_ADDRESS);
            _addressesChanged = true;
        } else {
            // Absent addresses give null as the previous delivery, so the first row always counts
            // as a change.
            boolean noCurrentAddresses = currentAddresses == null;
            newAddresses.Destinations = noCurrentAddresses ? null : currentAddresses.Destinations;
            newAddresses.Delivery = getDeliveryFromOrder(order, noCurrentAddresses ? null : currentAddresses.Delivery);
            // the delivery address is compared by reference
            if (noCurrentAddresses || newAddresses.Delivery != currentAddresses.Delivery) {
                // The delivery is compared by reference, so a new AddressInfo with equal fields
                // still counts as changed. The base getDeliveryFromOrder returns null, so with it
                // a change is seen only when the old delivery was non-null.
                _addressesChanged = true;
                // Throttled by isActualOrderModification(false), which allows only order states 3
                // and 4.
                if (isActualOrderModification(false))
                    Notifications.onChangedDelivery();
            }
        }
        getOwner().CurrentOrderAddresses.set(newAddresses);
    }

    /**
     * Decides readiness in a fixed order. Car state 1 is ready at once. Otherwise the current
     * order view must exist. For car state 3, the tariff (only when GPS exists), the markup
     * catalog and the order's active markups must then be loaded, and the first missing one sets
     * processing text. It returns true when it set ready.
     */
    protected boolean checkModuleReady() {
        Integer currentState = getOwner().CurrentState.get();
        if (currentState.intValue() != 1) {
            if (_viewCurrentOrder.get() != null) {
                boolean requiresOrderData = currentState.intValue() == 3;
                boolean activeMarkupsLoaded = _viewActiveMarkups.get() != null;
                boolean markupsLoaded = _viewMarkups.get() != null;
                boolean taxTariffLoaded = CurrentOrderTaxTariff.isNotNull();
                // Only car state 3 needs the extra data; any other state is ready once the order
                // view exists.
                if (!requiresOrderData) {
                    setReady();
                    return true;
                }
                // Without GPS no taximeter can be built, so a missing tariff does not block
                // readiness.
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

    /**
     * Syncs owner state with the first row of the current order view. A pending UUID with no order
     * id means a roadside order is being created, so the sync waits. An empty view resets order
     * info and car state only when resetIfNoOrder is true.
     */
    private void checkCurrentOrder(boolean resetIfNoOrder) {
        TOrder order = _viewCurrentOrder.get() == null ? null : _viewCurrentOrder.get().firstOrNull();
        if (order != null) {
            long orderID = order.ID;
            UUID newOrderUUID = getOwner().CurrentOrderUUID.get();
            // This keeps the data written by _actionSetTmpOrderDataAfterAddNewOrder from being
            // replaced before the server id is known.
            if (newOrderUUID != null && getOwner().IDCurrentOrder.isNull()) {
                CxLog.w("Service: Current order check cancelled. Cause: there is a new order UUID: {0}", newOrderUUID);
                return;
            }
            boolean isSameOrder = CxComparer.isEqual(getOwner().IDCurrentOrder.get(), Long.valueOf(orderID));
            boolean stateNeedsRefresh = getOwner().CurrentState.get().intValue() == 7;
            int orderState = order.State;
            // A different order arriving in state 2 while the car is in state 7 would not change
            // the car state in _actionUpdateOrderInfoAndState, so the car is moved to 2 first.
            if (!isSameOrder && stateNeedsRefresh && orderState == 2) {
                CxLog.w("Service: OrdersModule.checkCurrentOrder Reset state to refresh UI (new order is Assigned)");
                getOwner().CurrentState.set(2);
            }
            // An active or moving-to order gets missing addresses and tariff loaded before its row
            // is applied.
            if (OrderStates.isActiveOrMovingToOrder(orderState))
                loadAddressesAndTaxTariff(orderID, CurrentOrderTaxTariff.get());
            // Row values are applied inside one refresh, so listeners see all of them together.
            getOwner().processWithSingleRefresh(_actionUpdateOrderInfoAndState, order);
        } else if (resetIfNoOrder)
            resetCurrentOrderInfoAndCarState();
    }

    /**
     * Starts, in one startRemoteCall, whichever of two loads is needed: static addresses when none
     * are stored, and the order tariff when none is known and GPS exists. Passing the tariff in
     * lets the empty marker count as known, so an order without a tariff is not requested again.
     */
    private void loadAddressesAndTaxTariff(final long idOrder, ITaxTariff tariff) {
        boolean noAddresses = getOwner().CurrentOrderAddresses.isNull();
        RemoteCall[] calls = null;
        TypedRemoteCall<ContentRequestResult<AddressesInfo>> loadAddressesCall;
        // Addresses are fetched here only when they are static; live addresses come from the
        // destinations view instead.
        if (noAddresses && useStaticAddressesInfo())
            loadAddressesCall = createLoadAddressesCall(idOrder);
        else
            loadAddressesCall = null;

        TypedRemoteCall<ContentRequestResult<ITaxTariff>> loadTaxTariffCall;
        // The car id is captured so the reply can be checked against the car current at that time.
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
                    // The result is kept only if the order and car are unchanged.
                    // onOrderStateChanged then runs again, so a taximeter can now be created from
                    // the new tariff.
                    if (CxComparer.isEqual(Long.valueOf(idOrder), getOwner().IDCurrentOrder.get())
                            && CxComparer.isEqual(idCar, getOwner().IDCurrentCar.get())) {
                        setCurrentOrderTaxTariff(result.getContent());
                        Integer orderState = getOwner().CurrentOrderState.get();
                        if (orderState != null)
                            onOrderStateChanged(orderState);
                        checkModuleReady();
                    } else
                        CxLog.w("Skipping Taxi.GetTaxTariff result params (IDOrder: {0}, IDCar: {1}) actual (IDOrder: {2}, IDCar: {3})",
                                idOrder, idCar, getOwner().IDCurrentOrder.get(), getOwner().IDCurrentCar.get());
                }

                @Override
                protected void onError(String errorMessage, boolean isIdempotent) {
                    // When the error flag is true, order states 1, 2 and 3 recheck readiness and
                    // any other state calls setProcessing(null). Otherwise the module fails with
                    // the message.
                    if (isIdempotent) {
                        Integer orderState = getOwner().CurrentOrderState.get();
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

        // Builds a call array with only the loads that are needed, tariff first; nothing starts
        // when neither is needed.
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

    // ----------------------------------------------------------------------------------------------------
    // address info

    private TypedRemoteCall<ContentRequestResult<AddressesInfo>> createLoadAddressesCall(long idOrder) {
        // Builds a Taxi.GetAddressesInfo call without starting it. A null result is stored as
        // AddressesInfo.EMPTY so the addresses count as loaded. Errors are only logged, leaving
        // the addresses as they were.
        return new TypedRemoteCall<ContentRequestResult<AddressesInfo>>("Taxi.GetAddressesInfo", new BinarySerializableArgs(idOrder)) {

            @Override
            protected void onSuccessTyped(ContentRequestResult<AddressesInfo> result, boolean outOfMemory) {
                AddressesInfo addrInfo = result.getContent();
                // EMPTY keeps the addresses non-null, so loadAddressesAndTaxTariff does not
                // request them again.
                if (addrInfo == null)
                    addrInfo = AddressesInfo.EMPTY;
                _addressesChanged = true;
                OrdersModule.this.getOwner().CurrentOrderAddresses.set(addrInfo);
            }

            @Override
            public ContentRequestResult<AddressesInfo> readTypedResult(DataReaderLevel rdr)
                    throws IOException {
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
        // Builds a Taxi.GetDiscountInfo call. Its result replaces CurrentDiscountInfo and is
        // pushed into the live taximeter; a later taximeter gets it at creation.
        return new TypedRemoteCall<ContentRequestResult<DiscountInfo>>("Taxi.GetDiscountInfo", new BinarySerializableArgs(idOrder)) {

            @Override
            protected void onSuccessTyped(ContentRequestResult<DiscountInfo> result, boolean outOfMemory) {
                DiscountInfo discountInfo = result.getContent();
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

    /**
     * Builds a Taxi.GetMaxDiscount call. A missing value restores factor 1.0, which removes the
     * percentage cap in getDiscountedCost.
     */
    protected TypedRemoteCall<ContentRequestResult<NDoubleRequestResult>> getAndUpdateMaxDiscount(long idOrder) {
        return new TypedRemoteCall<ContentRequestResult<NDoubleRequestResult>>("Taxi.GetMaxDiscount", new BinarySerializableArgs(idOrder)) {

            @Override
            protected void onSuccessTyped(ContentRequestResult<NDoubleRequestResult> result, boolean outOfMemory) {
                NDoubleRequestResult maxDiscountResult = result.getContent();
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
     * Builds a Taxi.GetDiscountMaxSummWriteOff call. A missing value stores 0, which
     * getDiscountedCost treats as no write-off limit.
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
        // finally makes sure the order info is reset even if closing the view throws.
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

    /**
     * Loads the discount card only for a row with IsDiscount set and a card id. Otherwise it
     * resets the discount properties through processAndRefresh.
     */
    private void checkAndLoadDiscountInfo() {
        Order oldOrder = _viewCurrentOrder.get() != null ? _viewCurrentOrder.get().firstOrNull() : null;
        if (oldOrder != null && oldOrder.IsDiscount && oldOrder.IDDiscountCard != null) { // у заказа есть дисконтная карта - грузим её
            _viewDiscountCard.startLoad();
        } else { // иначе сбрасываем информацию о скидке
            getOwner().processAndRefresh(_actionResetDiscountInfo);
        }
    }

    /**
     * Returns true only when the id actually changed. A change restarts the 10-second notification
     * quiet time, then stops and drops the current taximeter, since it belongs to the old order.
     */
    private boolean setIDCurrentOrder(Long idOrder) {
        if (getOwner().IDCurrentOrder.set(idOrder)) {
            _orderStateChangeTimeForModificationNotify = InternalClock.now();
            onOrderChanged();
            return true;
        }

        return false;
    }
    /**
     * Appends a CR LF line with the total distance formatted by formatDistance, followed by the km
     * label.
     */
    private String getTotalDistanceStr(double totalDistance){
        return "\r\nОбщее расстояние: " + formatDistance(totalDistance) + " км.";
    }

    private void setIDDiscountCard(Long idDiscountCard) {
        getOwner().CurrentOrderIDDiscountCard.set(idDiscountCard);
    }

    /**
     * Returns whether the state changed. The notification quiet time restarts when the order
     * enters the active-or-moving group, or when the new state is outside that group. A change
     * between two states of the group does not restart it.
     */
    protected boolean setCurrentOrderState(Integer newState) {
        Integer oldState = getOwner().CurrentOrderState.get();
        if (getOwner().CurrentOrderState.set(newState)) {
            // A null old or new state counts as outside the group.
            boolean wasActiveOrMovingToOrder = oldState != null ? OrderStates.isActiveOrMovingToOrder(oldState) : false;
            boolean isActiveOrMovingToOrder = newState != null ? OrderStates.isActiveOrMovingToOrder(newState) : false;
            if ((!wasActiveOrMovingToOrder && isActiveOrMovingToOrder) || !isActiveOrMovingToOrder) { // произошло нечто такое, что ждёт-не дождется вывода нотификации, когда можно
                _orderStateChangeTimeForModificationNotify = InternalClock.now();
            }
            return true;
        }

        return false;
    }

    /**
     * Notifies about a changed delivery time only when both the old and the new time exist, so
     * setting the first time or clearing it stays silent. It returns whether the value changed.
     */
    private boolean setDeliveryTime(Date newDeliveryTime) {
        Date oldDeliveryTime = getOwner().CurrentOrderDeliveryTime.get();
        if (getOwner().CurrentOrderDeliveryTime.set(newDeliveryTime)) {
            if (oldDeliveryTime != null && newDeliveryTime != null && isActualOrderModification(false)) {
                Notifications.onChangedDeliveryTime();
            }
            return true;
        }

        return false;
    }

    /**
     * Decides whether a change notification should be shown, and records its time when the answer
     * is yes. With forClosing true it needs an active-or-moving order with order state 3 or car
     * state 3; with false, order state 3 or 4. It is blocked for an order being closed, within 10
     * s of the last switch, and within 2 s of the last allowed one. Switch at 0 s, calls at 11 s
     * and 12 s: true, then false.
     */
    private boolean isActualOrderModification(boolean forClosing) {
        Integer orderState = getOwner().CurrentOrderState.get();
        boolean isBusyOrder = orderState != null;
        if (isBusyOrder) {
            boolean isOnOrderState = orderState.intValue() == 3;
            Integer carState = getOwner().CurrentState.get();
            if (forClosing) {
                isBusyOrder = OrderStates.isActiveOrMovingToOrder(orderState)
                        && (isOnOrderState || carState != null && carState.intValue() == 3);
            } else {
                isBusyOrder = isOnOrderState || orderState.intValue() == 4;
            }
        }
        // A pending close or refusal of the current order blocks the notification.
        boolean isClosingOrder = (_idClosingOrRefusingOrder != null) && _idClosingOrRefusingOrder.equals(getOwner().IDCurrentOrder.get());

        if (isBusyOrder && !isClosingOrder) { // новое состояние - занято и заказ не на закрытии
            Date now = InternalClock.now();
            // The time in milliseconds, used for both the 10-second and the 2-second gaps.
            long nowAndTotalDiff = now.getTime();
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

    /**
     * Null becomes the empty marker, so checkModuleReady stops waiting and
     * hasCurrentOrderTaxTariff reports false.
     */
    protected void setCurrentOrderTaxTariff(ITaxTariff tariff) {
        CurrentOrderTaxTariff.set(tariff == null ? getTaxTariffEmptyInstance() : tariff);
    }

    /**
     * The roadside tariff is set through the owner's processAndRefresh with
     * _actionSetRoadsideOrderTaxTariff.
     */
    protected void setRoadsideOrderTaxTariff(ITaxTariff tariff) {
        getOwner().processAndRefresh(_actionSetRoadsideOrderTaxTariff, tariff);
    }

    /**
     * Drives the taximeter for an order state. State 3 creates it if possible and calls
     * goingStart. State 4 creates it and calls goingStop. State 5 creates it, ends waiting, picks
     * the first area if none is set and starts it. States 7, 8, 9 and 12 stop it and GPS tracking.
     * Other states do nothing, and the taximeter is never cleared here.
     */
    private void onOrderStateChanged(int orderState) {
        switch (orderState) {
            case 3: {
                // создаём новый таксиметр
                checkAndCreateTaximeter();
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
                    // Only an unset area is replaced, so an area chosen earlier is kept.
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
                    GpsService.getInstance().stopTracking();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Creates the taximeter when none exists, a real tariff is known and GPS has a provider. The
     * new one gets the current discount, a waiting check and the active markups. It returns true
     * only when it created one. An existing taximeter just gets another waiting check.
     */
    private boolean checkAndCreateTaximeter() {
        if (CurrentTaximeter == null) {
            ITaxTariff tariff = getCurrentOrderTaxTariff();
            if (tariff == null)
                return false;
            if (GpsService.hasInstance() && GpsService.getInstance().hasGpsProvider()) {
                CurrentTaximeter = createTaximeter(tariff);
                // CurrentDiscountInfo may still be null here if no discount load has finished.
                CurrentTaximeter.resetDiscount(CurrentDiscountInfo);
                checkStartWaiting(false);
                refreshTaximeterMarkups();
                return true;
            }
            CxLog.w("Unable to use taximeter GPSProvider is not available");
            return false;
        }
        // Repeating the check on an existing taximeter lets it start waiting once the order
        // reaches state 4.
        checkStartWaiting(false);

        return false;
    }
	
	/**
	 * Starts the waiting time for order state 4 according to the terminal's WaitingMethod. Modes
	 * 1, 2, 4 and 6 start on the state change, modes 3 and 5 only on a successful client
	 * notification, and mode 7 on either. Apart from that mode-7 case, only a taximeter that
	 * exists and is neither waiting nor started can start waiting. Unknown modes do nothing.
	 */
	private void checkStartWaiting(boolean byNotification)
	{
		Integer state = getOwner().CurrentOrderState.get();
		
		// 4 = awaiting client
		if (state != 4)
			return;
		
		int method = getOwner().Params.get().WaitingMethod;
        boolean canStart = hasInactiveNotWaitingTaximeter();
        final Date now = InternalClock.now();
        switch (method) {
            // Mode 1 takes the delivery time itself as the start, and that may be null.
            case 1:
                if (canStart) {
                    CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По времени подачи", "Переход заказа в состояние 'Ожидание клиента'");
                    setStartWaiting(getOwner().CurrentOrderDeliveryTime.get());
                }
                break;
            // Mode 2 starts at the current time.
            case 2:
                if (canStart) {
                    CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По состоянию", "Переход заказа в состояние 'Ожидание клиента'");
                    setStartWaiting(now);
                }
                break;
            // Mode 3 always logs, but starts only on a notification.
            case 3:
                CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По оповещению", "Успешное оповещение клиента");
                if (canStart && byNotification)
                    setStartWaiting(now);
                break;
            // Mode 4 starts at the later of delivery time and now.
            case 4:
                if (canStart) {
                    CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По состоянию, но не раньше времени подачи", "Переход заказа в состояние 'Ожидание клиента'");
                    setStartWaitAfterTime(now);
                }
                break;
            // Mode 5 is mode 4 triggered by a notification only.
            case 5:
                if (canStart && byNotification) {
                    CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По оповещению, но не раньше времени подачи", !byNotification ? "Переход заказа в состояние 'Ожидание клиента'" : "Успешное оповещение клиента");
                    setStartWaitAfterTime(now);
                }
                break;
            // Mode 6 starts at the earlier of delivery time and now.
            case 6:
                if (canStart) {
                    CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По состоянию, но не позже времени подачи", "Переход заказа в состояние 'Ожидание клиента'");
                    setStartWaitBeforeTime(now);
                }
                break;
            case 7:
                // Unlike the other modes, a notification passes this check while a taximeter
                // exists, even when it is already waiting: the start then moves to the
                // notification if that came before the delivery time.
                if (canStart || byNotification && hasTaximeter()) {
                    CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По оповещению, но не позже времени подачи", !byNotification ? "Переход заказа в состояние 'Ожидание клиента'" : "Успешное оповещение клиента");
                    // Without a notification null is passed, so setStartWaitBeforeTime uses the
                    // delivery time, or does nothing when there is none.
                    setStartWaitBeforeTime(!byNotification ? null : now);
                }
                break;
        }
	}
	
	/**
	 * Expects CurrentTaximeter to be non-null; every caller has checked it through
	 * hasInactiveNotWaitingTaximeter or hasTaximeter. The time is set before waiting starts.
	 */
	private void setStartWaiting(Date currentTime) {
		CurrentTaximeter.setStartWaitingTime(currentTime);
		CurrentTaximeter.startWaiting();
	}
	
	/**
	 * Starts waiting at the earlier of the delivery time and the given time. With only one of
	 * them, it uses that one; with neither, it returns without starting. Delivery 10:05 with
	 * notification 10:02 gives 10:02; with notification 10:07 it gives 10:05.
	 */
	private void setStartWaitBeforeTime(Date currentTime) {
		Date deliveryTime = getOwner().CurrentOrderDeliveryTime.get();
		boolean isDeliveryNull = deliveryTime != null;
		boolean isCurrNull = currentTime != null;
		boolean useDeliveryTime = isDeliveryNull && (!isCurrNull || !deliveryTime.after(currentTime));
		if(isCurrNull)
			CurrentTaximeter.setStartWaitingTime(useDeliveryTime ? deliveryTime : currentTime);
		else if(isDeliveryNull)
			CurrentTaximeter.setStartWaitingTime(deliveryTime);
		else return;
		CurrentTaximeter.startWaiting();
	}
	
	/**
	 * Starts waiting at the later of the delivery time and the given time, or at the given time
	 * when there is no delivery time. Delivery 10:05 with now 10:02 gives 10:05.
	 */
	private void setStartWaitAfterTime(Date currentTime) {
		Date deliveryTime = getOwner().CurrentOrderDeliveryTime.get();
		CurrentTaximeter.setStartWaitingTime(deliveryTime != null && !deliveryTime.before(currentTime) ? deliveryTime : currentTime);
		CurrentTaximeter.startWaiting();
	}

    /**
     * Waiting can start only when a taximeter exists and is neither waiting nor started.
     */
    private boolean hasInactiveNotWaitingTaximeter() {
        return CurrentTaximeter != null && !CurrentTaximeter.isWaiting() && !CurrentTaximeter.isStarted();
    }

    /**
     * Runs when the order id changes. It stops GPS tracking and the old taximeter and clears the
     * field, so the next state change builds a new taximeter from the new order's tariff.
     */
    private void onOrderChanged() {
		if (GpsService.hasInstance())
			GpsService.getInstance().stopTracking();
		
		if (CurrentTaximeter != null) {
			CurrentTaximeter.stop();
			CurrentTaximeter = null;
		}
	}

    /**
     * True while a taximeter object exists, whether or not it is started.
     */
    public boolean hasTaximeter() {
        return CurrentTaximeter != null;
    }
	
	/**
	 * True only while the taximeter is started; after stop it reports false.
	 */
	public boolean isTaximeterActive() {
		return CurrentTaximeter != null && CurrentTaximeter.isStarted();
	}
	
	/**
	 * Returns the taximeter's cost, or else the Cost field of the current order row. Any error,
	 * including a missing view, a missing row or a null cost, is logged and gives 0.
	 */
	public double getTaximeterCost() {
        try {
            if (CurrentTaximeter != null)
                return CurrentTaximeter.getCost();
            return getCurrentOrder("getTaximeterCost").Cost;
        } catch (Throwable e) {
            CxLog.w(e, "Error while calculating Taximeter cost");
            return 0D;
        }
    }

    /**
     * Base cost exists only with a taximeter; otherwise, and on error, it is null.
     */
    public Double getTaximeterBaseCost() {
        try {
            if (CurrentTaximeter != null)
                return CurrentTaximeter.getBaseCost();
            return null;
        } catch (Throwable e) {
            CxLog.w(e, "Error while calculating Taximeter cost");
            return null;
        }
    }

    /**
     * Returns the taximeter detail text, with GPS warnings added and the discounted cost appended
     * when a card value is set. Without a taximeter it returns an empty string, and on any
     * exception a fixed error text.
     */
    public String getTaximeterDetailCost() {
		try
		{
			if (CurrentTaximeter != null)
            {
                String result = checkGPSForDetailedCost(CurrentTaximeter.getInfo());

                // The discounted line is added only while a card value is published.
                if(getOwner().CurrentOrderDiscountCardValue.isNotNull())
                    result += "\nС учетом дисконта: " + formatCost(getDiscountedCost());

                return result;
            }
			return ""; 
		}
		catch (Throwable e)
		{
			CxLog.w(e, "Error while calculating Taximeter detail cost");
			return "Ошибка при расчете";
		}
	}

    /**
     * Appends one warning when GPS is missing or fails GpsService.check right now, and another
     * when GPS was off during tracking.
     */
    private String checkGPSForDetailedCost(String text) {
        if(!GpsService.hasInstance() || !GpsService.check(_service))
            text += "\nНа момент расчета отсутствует GPS!";
        if(GpsService.hasInstance() && GpsService.IsGPSDisabledOnTracking())
            text += "\nВо время выполнения заказа выключался модуль GPS!";

        return text;
    }

    /**
     * Same as getTaximeterDetailCost, built from the taximeter's short info.
     */
    public String getTaximeterDetailCostShort() {
		try
		{
			if (CurrentTaximeter != null)
            {
                String result = checkGPSForDetailedCost(CurrentTaximeter.getShortInfo());

                if(getOwner().CurrentOrderDiscountCardValue.isNotNull())
                    result += "\nС учетом дисконта: " + formatCost(getDiscountedCost());

                return result;
            }
			return ""; 
		}
		catch (Throwable e)
		{
			CxLog.w(e, "Error while calculating Taximeter detail cost");
			return "Ошибка при расчете";
		}
	}
	
	/**
	 * Gives the taximeter the catalog Markup of each active markup of the order, skipping ids not
	 * in the catalog. Until both views are loaded, or when nothing matches, it passes null, which
	 * clears the taximeter's markups.
	 */
	private void refreshTaximeterMarkups() {
        if (CurrentTaximeter != null) {
            CxLog.d(20, "Refreshing taximeter markups");

            Markup[] markups = null;
            boolean hasMarkupsSet = _viewMarkups.get() != null, hasCurrentOrderMarkupsSet = _viewActiveMarkups.get() != null;

            // Both views must hold data, since each active markup is looked up in the catalog by
            // IDMarkup.
            if (hasMarkupsSet && hasCurrentOrderMarkupsSet) {
                ArrayList<Markup> markupsList = new ArrayList<>();
                for (ActiveMarkup inMarkup : _viewActiveMarkups.get().getInnerList()) {
                    Markup markup = (Markup) _viewMarkups.get().getDataItemByID(inMarkup.IDMarkup);

                    if (markup != null)
                        markupsList.add(markup);
                }

                if (!markupsList.isEmpty())
                    markups = markupsList.toArray(new Markup[markupsList.size()]);
            } else
                CxLog.d(20, "Unable to refresh taximeter markups: HasMarkupsSet: {0} HasCurrentOrderMarkupsSet: {1}", hasMarkupsSet, hasCurrentOrderMarkupsSet);

            // Called even when markups is null, so stale markups do not stay on the taximeter.
            CurrentTaximeter.setCurrentMarkups(markups);
        }
    }

	/**
	 * Areas of the current taximeter's tariff, or null without one.
	 */
	public NamedItem[] getAreaList() {
		if (CurrentTaximeter != null)
			return CurrentTaximeter.getAreaList();
		else
			return null;
	}
	
	/**
	 * Returns false, with no change, when there is no taximeter.
	 */
	public boolean setCurrentArea(long areaID) {
		if (CurrentTaximeter != null) {
			CurrentTaximeter.setCurrArea(areaID);
			return true;
		} else
            return false;
    }
	
	/**
	 * Null both without a taximeter and when no area is set.
	 */
	public Long getCurrentArea() {
		if (CurrentTaximeter != null)
			return CurrentTaximeter.getCurrentAreaID();
		else
			return null;
	}
	
	/**
	 * True only for a taximeter with at least one area.
	 */
	public boolean hasTaximeterAreas() {
		if (CurrentTaximeter != null) {
			NamedItem[] areas = CurrentTaximeter.getAreaList();
			return areas != null && areas.length > 0;
		} else
			return false;
	}

    /**
     * Placeholders, checked in this order: the current taximeter has no areas, no area is
     * selected, or the id is not found in the given list. A matched area without a name shows its
     * id after a prefix.
     */
    protected String getAreaName(NamedItem[] areas, Long CurrentArea) {
        if (!hasTaximeterAreas())
            return "<Нет режимов>";

        if (CurrentArea == null)
            return "<Не задано>";

        if (areas != null)
            for (NamedItem review : areas)
                if (CurrentArea.equals(review.ID)) {
                    return (review.Name == null ? "Режим: " + review.ID : review.Name);
                }

        return "<Не найдено>";
    }

    /**
     * Sends a manual cost only for the current order in state 12; other states fail with the state
     * caption. The onSuccess function decides whether the base success handling runs when the
     * server answers.
     */
    private void startSetOrderCost(UUID callID, final Double cost, final Func0<Boolean> onSuccess) {
        Long orderID = getOwner().IDCurrentOrder.get();
        Integer state = getOwner().CurrentOrderState.get();

        if (orderID == null)
            callFailed(callID, "Отсутствует текущий заказ", false);
        else if (state.intValue() != 12)
            callFailed(callID, "Невозможно изменить стоимость заказа в состоянии: " + OrderStates.getStateCaption(state), false);
        else getRemoteCallController().startRemoteCall(new RemoteCallEx<RequestResult>("Taxi.SetOrderCost", callID, "изменение стоимости заказа", getOwner().IDCurrentCar.get(), orderID, cost) {
            @Override
            protected void onSuccessTyped(RequestResult result, boolean isNew) {
                // A false result from onSuccess skips the base handling, so the call gets no
                // success report from here.
                if (onSuccess.perform())
                    super.onSuccessTyped(result, isNew);
            }

            @Override
            public RequestResult readTypedResult(DataReaderLevel reader) throws IOException {
                return new RequestResult(reader);
            }
        });
    }

    /**
     * Requests the server's cost for an order. Success goes to onSuccess_ with the call id. Errors
     * go to onError_, or to callFailed with a default message when onError_ is null.
     */
    protected void startGetOrderCost(final UUID id_, final Long idOrder, final Action2<UUID, Double> onSuccess_, final Action2<String, Boolean> onError_) {
        getRemoteCallController().startRemoteCall(new TypedRemoteCall<NDoubleRequestResult>("Taxi.GetOrderCost", new BinarySerializableArgs(getOwner().IDCurrentCar.get(), idOrder)) {

            @Override
            protected void onSuccessTyped(NDoubleRequestResult data_, boolean cached_) {
                onSuccess_.perform(id_, data_.getValue());
            }

            @Override
            public NDoubleRequestResult readTypedResult(DataReaderLevel reader_) throws IOException {
                return new NDoubleRequestResult(reader_);
            }

            @Override
            protected void onError(String message_, boolean isConnectionError_) {
                if (onError_ == null)
                    OrdersModule.this.callFailed(id_, ("Не удалось рассчитать стоимость заказа: " + (message_ == null ? (isConnectionError_ ? "Ошибка связи" : "Внутренняя ошибка") : message_)), isConnectionError_);
                else
                    onError_.perform(message_, isConnectionError_);
            }
        });
    }

    /**
     * Clears the closing mark only if it still points at this order, so a newer close of another
     * order keeps its mark.
     */
    private void resetIDClosingOrRefusingOrder(Long idOrder_) {
        if (idOrder_.equals(_idClosingOrRefusingOrder))
            _idClosingOrRefusingOrder = null;
    }

    /**
     * Tracked GPS distance, or 0 when there is no GPS service, no provider or no value.
     */
    private double getDistance() {
        GpsService service_ = GpsService.tryGetInstance();
        Double dbl_ = service_ != null && service_.hasGpsProvider() ? service_.TrackedDistance.get() : null;
        return dbl_ == null ? 0 : dbl_;
    }

    /**
     * True when offline orders wait in the cache, or when a taximeter runs for an order known by
     * id or UUID.
     */
    @Override
    public boolean shouldWriteToCache() {
        return (_ordersCache != null && _ordersCache.isEmpty() == false)
                || (CurrentTaximeter != null && (getOwner().IDCurrentOrder.isNotNull() || getOwner().CurrentOrderUUID.isNotNull()));
    }

    /**
     * Writes two versioned blocks, each through a child writer released after use. Version 1
     * carries the orders cache, then getTaximeterOfflineDataVersion() carries the taximeter block.
     * read depends on exactly this layout.
     */
    @Override
    public boolean write(DataWriterLevel writer_) throws IOException {
        writer_.putInt(1);
        DataWriterLevel temp_ = writer_.getWriter().get();
        writeOfflineData(temp_);
        temp_.release();
        writer_.putInt(getTaximeterOfflineDataVersion());
        temp_ = writer_.getWriter().get();
        writeTaximeter(temp_);
        temp_.release();
        return true;
    }

    /**
     * Skips the orders-cache block and restores the taximeter only when its stored version equals
     * the current one. Otherwise it logs and returns false. The child readers are released in both
     * cases.
     */
    @Override
    public boolean read(DataReaderLevel reader_) throws IOException {
        int num_;
        DataReaderLevel temp_;
        num_ = reader_.readInt(); // serviceContentBaseVersion
        temp_ = reader_.getReader().get();
        if (temp_ != null)
            temp_.release();
        num_ = reader_.readInt(); // taximeter versionNum
        // A version mismatch leaves the taximeter block unread rather than risk reading it in the
        // wrong format.
        boolean canRead_ = num_ == getTaximeterOfflineDataVersion();
        temp_ = reader_.getReader().get();
        if (canRead_ == false)
            CxLog.w("Unable to load ServiceContent data: Unknown version: {0}, current version: {1}",
                    num_, getTaximeterOfflineDataVersion());
        else if (temp_ != null)
            readTaximeter(temp_);
        if (temp_ != null)
            temp_.release();
        return canRead_;
    }

    /**
     * Writes the cached orders together with the car and driver ids as offline data. It holds this
     * object's lock, the same lock the cache edits use. An empty cache writes nothing.
     */
    public void writeOfflineData(DataWriterLevel writer_) throws IOException {
        CxLog.w("OrdersModule.writeOfflineData");
        synchronized (this) {
            CxLog.w("OrdersModule.writeOfflineData(Inside lock)");
            if (_ordersCache != null && _ordersCache.isEmpty() == false) {
                Order[] orders_ = _ordersCache == null ? null : _ordersCache.toArray(new Order[_ordersCache.size()]);
                AfterLogonRequestData.OfflineData offlineData_ = new AfterLogonRequestData.OfflineData(orders_);
                offlineData_.IDCar = getOwner().IDCurrentCar.get();
                offlineData_.IDDriver = getOwner().getIDDriver();
                offlineData_.write(writer_);
            }
        }
    }

    /**
     * Writes the order id, UUID and state, then the taximeter's own data when one exists. With no
     * id and no UUID it writes nothing. It also logs the taximeter state at most once per 40
     * seconds.
     */
    private void writeTaximeter(DataWriterLevel writer_) throws IOException {
        Long idOrder_ = getOwner().IDCurrentOrder.get();
        UUID uuidOrder_ = getOwner().CurrentOrderUUID.get();
        Integer orderState_ = getOwner().CurrentOrderState.get();
        if (idOrder_ == null && uuidOrder_ == null)
            return;
        writer_.putNLong(idOrder_);
        writer_.putUUID(uuidOrder_);
        writer_.putNInt(orderState_);
        if (CurrentTaximeter != null) {
            CurrentTaximeter.write(writer_);

            Date date_ = new Date();
            // Example: writes at 0 s, 30 s and 45 s log at 0 s and 45 s only, since the gap must
            // be at least 40000 ms.
            if (_lastTaximeterStateOutput == null || (date_.getTime() - _lastTaximeterStateOutput.getTime() >= 40000)) {
                _lastTaximeterStateOutput = date_;
                CxLog.w("TAXIMETR: Текущее состояние\n" + getTaximeterDetailCost() + getTotalDistanceStr(getDistance()));
            }
        }
    }

    /**
     * Restores the taximeter only when the stored order matches the after-logon current order by
     * id or by UUID. In that case the current order id, UUID and state, the taximeter and its
     * tariff are set together in one processAndRefresh. A stored order that no longer matches is
     * only logged.
     */
    private void readTaximeter(DataReaderLevel reader_) throws IOException {
        final Long idOrder_ = reader_.readNLong();
        final UUID uuidOrder_ = reader_.readUUID();
        final Integer orderState_ = reader_.readNInt();
        CxLog.w("OrdersModule.read: Order(ID: {0} UUID: {1})", idOrder_, uuidOrder_);
        final Long idServiceContentOrder_ = getOwner().getAfterLogonInfo().CurrentOrder;
        final UUID uuidServiceContentOrder_ = getOwner().getAfterLogonInfo().CurrentOrderUUID;
        boolean isNeedTaximeter_ = idServiceContentOrder_ != null && idServiceContentOrder_.equals(idOrder_);
        boolean isNeedTaximeterUUID_ = uuidServiceContentOrder_ != null && uuidServiceContentOrder_.equals(uuidOrder_);
        final ITaximeter taximeter_;
        if (isNeedTaximeter_ || isNeedTaximeterUUID_) {
            CxLog.w("OrdersModule.read: Order(ID: {0} UUID: {1}) This order is still active, loading Taximeter", idOrder_, uuidOrder_);
            // The taximeter is read from the stream right away, then handed to processAndRefresh
            // as an argument.
            taximeter_ = createTaximeter(reader_);
            getOwner().processAndRefresh(new Func2<ITaximeter, Integer, Boolean>() {
                @Override
                public Boolean perform(ITaximeter taximeter_, Integer orderState_) {
                    getOwner().IDCurrentOrder.set(getOwner().getAfterLogonInfo().CurrentOrder);
                    getOwner().CurrentOrderUUID.set(getOwner().getAfterLogonInfo().CurrentOrderUUID);
                    getOwner().CurrentOrderState.set(orderState_);
                    CurrentTaximeter = taximeter_;
                    // The tariff comes from the restored taximeter, so no tariff load is needed
                    // for this order.
                    setCurrentOrderTaxTariff(getTaximeterTariff(taximeter_));
                    return false;
                }
            }, taximeter_, orderState_);
        } else if (idOrder_ != null || uuidOrder_ != null) {
            CxLog.w("OrdersModule.read: Order(ID: {0} UUID: {1}) This order is not active already", idOrder_, uuidOrder_);
        }
    }

    /**
     * Offline fallbacks need a taximeter, or one that could be created from a known tariff with
     * GPS present.
     */
    private boolean canWorkWithTaximeter() {
        return hasTaximeter() || (getCurrentOrderTaxTariff() != null && GpsService.hasInstance());
    }

    /**
     * Adds a markup offline. The cached current order assigns a cached markup id, a matching
     * ActiveMarkup row is appended to the view, then the taximeter is refreshed and the view's
     * change event raised. It throws CxInvalidOperationException when the order or the
     * active-markups data is missing.
     */
    private void addOrderMarkupInCache(final long idMarkup_) {
        CxLog.w("OrdersModule.addOrderMarkupInCache: " + idMarkup_);
        synchronized (this) {
            CxLog.w("OrdersModule.addOrderMarkupInCache(Inside lock): " + idMarkup_);
            final TOrder order = checkAndGetOrderFromCache();
            checkCurrentOrderMarkupsSet("Unable to add markup");
            ActiveMarkup activeMarkup_;
            {
                activeMarkup_ = new ActiveMarkup();
                // The order assigns this row's id, so a later offline remove can find the markup
                // by it.
                activeMarkup_.ID = order.addCachedMarkup(idMarkup_);
                activeMarkup_.IDOrder = order.ID;
                activeMarkup_.IDMarkup = idMarkup_;
                activeMarkup_.AddedByTerminal = true;
                activeMarkup_.CanDelete = true;
                activeMarkup_.ViewOnTerminal = true;
                _viewActiveMarkups.get().getInnerList().add(activeMarkup_);
            }
            refreshTaximeterMarkups();
            _viewActiveMarkups.get().performOnChanged();
        }
    }

    /**
     * Removes a markup offline by its active-markup id, from both the cached order and the view's
     * list, then refreshes the taximeter and raises the change event.
     */
    private void removeOrderMarkupInCache(final long idActiveMarkup_) {
        CxLog.w("OrdersModule.removeOrderMarkupInCache: " + idActiveMarkup_);
        synchronized (this) {
            CxLog.w("OrdersModule.removeOrderMarkupInCache(Inside lock): " + idActiveMarkup_);
            final TOrder order = checkAndGetOrderFromCache();
            checkCurrentOrderMarkupsSet("Unable to remove markup");
            order.removeMarkup(idActiveMarkup_);
            CxCollections.remove(_viewActiveMarkups.get().getInnerList(), new ItemSelector<ActiveMarkup>() {
                @Override
                public boolean allow(ActiveMarkup item_) {
                    return item_.ID == idActiveMarkup_;
                }
            });
            refreshTaximeterMarkups();
            _viewActiveMarkups.get().performOnChanged();
        }
    }

    /**
     * Applies a state to the cached current order and syncs again. It returns false while a
     * reconnect call is active and throws for state 9. States 7 and 8 empty the current order view
     * and clear the offline markup and discount views, so checkCurrentOrder(true) then resets the
     * order info and car state.
     */
    protected boolean setOrderStateInCache(final int state_) {
        CxLog.w("OrdersModule.setOrderState: " + state_);
        synchronized (this) {
            // While a reconnect call runs, the server may soon answer, so the cache is left alone.
            if (getOwner().isReconnectRemoteCallActive())
                return false;
            CxLog.w("OrdersModule.setOrderState(Inside lock): " + state_);
            if (state_ == 9)
                throw new CxInvalidOperationException("Unable to set order state to Canceled in cahce");
            final TOrder order = checkAndGetOrderFromCache();
            order.setState(state_);
            if (state_ == 7 || state_ == 8) {
                _viewCurrentOrder.get().getInnerList().clear();
                _viewActiveMarkups.setOfflineInstance(null);
                _viewDiscountCard.setOfflineInstance(null);
            }
            // Applies the edited row, or resets when states 7 and 8 emptied the view.
            checkCurrentOrder(true);
            return true;
        }
    }

    /**
     * Creates a roadside order offline. createRoadsideOrder builds it from the UUID and car id, it
     * replaces the view's rows, and it is appended to the cache. Outside the lock, the
     * active-markups view gets an offline proxy for the new order id, the temporary data is
     * applied and the state synced again. The last argument is passed on as the area id.
     */
    private TOrder newRoadSideOrderInCache(UUID uuidOrder_, Long idWorkShift_) {
        CxLog.w("OrdersModule.newRoadSideOrderInCache: " + uuidOrder_);
        TOrder order;
        synchronized (this) {
            CxLog.w("OrdersModule.newRoadSideOrderInCache(Inside lock): " + uuidOrder_);
            final Long idCar_ = getOwner().IDCurrentCar.get();
            if (idCar_ == null)
                throw new CxInvalidOperationException("Unable to create roadside order in cache (IDCar is null)");
            checkCurrentOrderSet("Unable to create roadside order in cache");
            order = createRoadsideOrder(uuidOrder_, idCar_);
            // The view is emptied first, so the new order becomes its first and only row.
            _viewCurrentOrder.get().getInnerList().clear();
            _viewCurrentOrder.get().getInnerList().add(order);
            checkOrderCache();
            _ordersCache.add(order);
        }

        _viewDiscountCard.setOfflineInstance(null);
        // An offline markup proxy for the new order lets offline markup edits find a list to
        // change.
        _viewActiveMarkups.setOfflineInstance((ActiveMarkupsSet) getOwner().getProxyRepository().getExistingOrCreateProxy("Taxi.ActiveMarkup", "Taxi.Markups.Active", new ParameterValuesParcelable(new ParamValue("inIDOrder", order.ID))));
        // The temporary data sets the order id, so the checkCurrentOrder below no longer waits on
        // the UUID.
        getOwner().processWithSingleRefresh(_actionSetTmpOrderDataAfterAddNewOrder, order.ID, uuidOrder_, idWorkShift_);
        checkCurrentOrder(true);
        getOwner().speedUpSaveData();

        return order;
    }

    /**
     * Returns the cached copy of the current order. If the last cache entry has the same id it is
     * reused; otherwise the view's row object is appended and returned. Repeated offline edits of
     * one order therefore share one cache entry.
     */
    private TOrder checkAndGetOrderFromCache() {
        checkOrderCache();
        final TOrder lastCacheOrder_ = getLastCacheOrder();
        checkCurrentOrderSet("Unable to set order state in cache");
        TOrder curCacheOrder_ = getCurrentOrder("Unable to set order state in cache");
        // Only the last entry is compared, so an order already cached earlier but not last gets a
        // second entry.
        if (lastCacheOrder_ != null && curCacheOrder_.ID == lastCacheOrder_.ID)
            return lastCacheOrder_;
        else {
            _ordersCache.add(curCacheOrder_);
            return curCacheOrder_;
        }
    }

    /**
     * Returns the first row of the current order view, or throws with the caller's text when there
     * is none. The view itself must not be null.
     */
    private TOrder getCurrentOrder(String errorText_) {
        final TOrder result = _viewCurrentOrder.get().firstOrNull();
        if (result == null)
            throw new CxInvalidOperationException(errorText_ + " (current order is null)");
        return result;
    }

    /**
     * Returns the last cache entry, or null when the cache is empty; the cache must exist already.
     */
    @SuppressWarnings("unchecked")
    private TOrder getLastCacheOrder() {
        final int size_ = _ordersCache.size();
        return (TOrder) (size_ > 0 ? _ordersCache.get(size_ - 1) : null);
    }

    /**
     * Throws before any change when the current order view has no data.
     */
    private void checkCurrentOrderSet(String errorText_) {
        if (_viewCurrentOrder.get() == null)
            throw new CxInvalidOperationException(errorText_ + " (Current order set is null)");
    }

    private void checkCurrentOrderMarkupsSet(String errorText_) {
        if (_viewActiveMarkups.get() == null)
            throw new CxInvalidOperationException(errorText_ + " (Active markups is null)");
    }

    private void checkOrderCache() {
        if (_ordersCache == null)
            _ordersCache = new ArrayList<>();
    }

    /**
     * Shared check for accept and refuse. The current order must exist, equal the requested id,
     * have a state, and be in state 2. The first rule that fails is reported through callFailed on
     * the given module, and false is returned.
     */
    public static boolean checkCanAcceptRefuseAssignedOrder(ServiceModuleBase serviceModuleBase_, UUID uuidRemoteCall_, Long idCall_, Long idServiceContentOrder_, Integer orderState_, String logActionName_) {
        if (idServiceContentOrder_ == null)
            serviceModuleBase_.callFailed(uuidRemoteCall_, "Не удалось " + logActionName_ + ": Отсутствует текущий заказ", false);
        else if (CxComparer.isEqualGeneric(idCall_, idServiceContentOrder_) == false)
            serviceModuleBase_.callFailed(uuidRemoteCall_, "Не удалось " + logActionName_ + ": Текущий заказ изменился", false);
        else if (orderState_ == null)
            serviceModuleBase_.callFailed(uuidRemoteCall_, "Не удалось " + logActionName_ + ": Отсутствует статус текущего заказа", false);
        else if (orderState_.intValue() != 2)
            serviceModuleBase_.callFailed(uuidRemoteCall_, "Невозможно " + logActionName_ + " в состоянии " + OrderStates.getStateCaption(orderState_), false);
        else
            return true;
        return false;
    }

    /**
     * Allows taking a distribution order when none is current, or when the current one is the same
     * order with state null or 0. A different current order, or the same one in any other state,
     * fails; state 3 gets its own message.
     */
    public boolean checkCanGetOrderFromDistribution(UUID uuidRemoteCall_, Long idCall_) {
        Long idServiceContentOrder_ = getOwner().IDCurrentOrder.get();
        if (idServiceContentOrder_ != null && idServiceContentOrder_.equals(idCall_) == false)
            callFailed(uuidRemoteCall_, "Не удалось принять заказ: Уже есть активный заказ", false);
        else if (idServiceContentOrder_ == null)
            return true;
        else {
            Integer orderState_ = getOwner().CurrentOrderState.get();
            if (orderState_ == null || orderState_.intValue() == 0)
                return true;
            if (orderState_.intValue() == 3)
                callFailed(uuidRemoteCall_, "Не удалось принять заказ: Заказ уже был принят", false);
            else
                callFailed(uuidRemoteCall_, "Невозможно принять заказ в состоянии " + OrderStates.getStateCaption(orderState_), false);
        }
        return false;
    }

    /**
     * Roadside creation needs car state 2, no current order and a real roadside tariff. The first
     * unmet rule is reported.
     */
    public boolean checkCanCreateNewOrder(UUID uuidRemoteCall_) {
        Integer state_ = getOwner().CurrentState.get();
        if (state_.intValue() != 2) {
            callFailed(uuidRemoteCall_, "Невозможно создать заказ, находясь в состоянии: " + CarStates.getStateCaption(state_), false);
        } else if (getOwner().IDCurrentOrder.isNotNull()) {
            callFailed(uuidRemoteCall_, "Не удалось создать заказ: Уже есть активный заказ", false);
        } else if (hasRoadsideOrderTariff() == false) {
            callFailed(uuidRemoteCall_, "Не удалось создать заказ: Отсутствует тариф для заказов \"с бордюра\"", false);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Stops the taximeter as paid, reports success at once and refreshes the UI. The stored order
     * state is not changed here.
     */
    protected void fixOrderWithTaximeter(UUID remoteCall_, Long orderID_) {
        stopTaximeter(true);
        callSuccess(remoteCall_);
        getOwner().refreshUI();
    }

    /**
     * Asks the server for the cost, stores it and sets order state 12, after which
     * Taxi.SetOrderCost is accepted. A failure goes to callFailed with a default message.
     */
    protected void fixOrderWithoutTaximeter(UUID remoteCall_, Long orderID_) {
        startGetOrderCost(remoteCall_, orderID_, new Action2<UUID, Double>() {
            @Override
            public void perform(UUID remoteCall_, Double orderPrice_) {
                getOwner().CurrentOrderCost.set(orderPrice_);
                setCurrentOrderState(12);
                callSuccess(remoteCall_);
            }
        }, null);
    }
	

	/**
	 * In this class closing is always allowed even when GPS was off; subclasses may forbid it.
	 */
	protected boolean cantCloseWOGPS() {
		return false;
	}
	
	// данные
		
	protected abstract int getTaximeterOfflineDataVersion();

	/**
	 * Создать представления данных.
	 */
	protected void createViews() {
		// Current order of the car, loaded with inIDCar. Every load and change runs
		// checkCurrentOrder(true), so an empty view resets the order and the car state.
		_viewCurrentOrder = new GenericDataProxyWrapper<TOrder>(
			getOrderProxyType(), "Taxi.OrderByCar", true, getOwner().getProxyRepository()
		) {
			@Override
			protected void beforeSubscribeOnDelta() {
				// Applies the loaded row and rechecks readiness, since checkModuleReady first
				// needs this view to exist.
				checkCurrentOrder(true);
				checkModuleReady();
			}

			@Override
			protected ParamValue[] getParameters() {
				// The parameter is read at each load, so a reload after a car switch uses the new
				// car.
				return new ParamValue[]{
					new ParamValue("inIDCar", getOwner().IDCurrentCar.get())
				};
			}

			@Override
			public void onError(boolean recoverable, String errorMessage) {
				super.onError(recoverable, errorMessage);
				if(recoverable) {
					checkModuleReady();
				} else {
					setModuleFailure("Не удалось загрузить информацию о текущих заказах:" + '\n' + errorMessage);
				}
			}
			@Override
			public void onDeltaUpdate(DataProxy proxy, DataItem item) {
				super.onDeltaUpdate(proxy, item);
				checkCurrentOrder(true);
			}		
			@Override
			public void onDeltaInsert(DataProxy proxy, DataItem item) {
				super.onDeltaInsert(proxy, item);
				checkCurrentOrder(true);
			}		
			@Override
			public void onDeltaDelete(DataProxy proxy, DataItem item) {
				super.onDeltaDelete(proxy, item);
				checkCurrentOrder(true);
				// Deleting the order marked as closing only clears the mark; any other deleted
				// order counts as an outside cancel and notifies.
				if (item != null)
				{
					if (
						_idClosingOrRefusingOrder != null &&
						_idClosingOrRefusingOrder.equals(item.ID)
					)
					{
						_idClosingOrRefusingOrder = null;
					}
					else
					{
						Notifications.onOrderClosed(); // Внешняя отмена
					}
				}
			}
		};
		// Reserved orders for the car. From its rows it keeps two id lists, orders planned for
		// this car and unassigned previous orders, and notifies when a new id joins either one.
		_viewReservedOrders = new GenericDataProxyWrapper<TOrder>(
			getOrderProxyType(), "Taxi.OrdersReserved", true, getOwner().getProxyRepository()
		) {
			// Minimum gap in milliseconds between reserve notifications. Planned-order
			// notifications are not throttled.
			private static final int MIN_NOTIFICATION_INTERVAL = 3000;
			
			/**
			 * Выбор данных.
			 */
			@Override
			protected void beforeSubscribeOnDelta() {
				
				// Both lists are built again from scratch, so ids from an earlier car or load do
				// not linger.
				_plannedOrdersId = new ArrayList<Long>();
				_previousOrdersId = new ArrayList<Long>();
				
				Long currentCarID = getOwner().IDCurrentCar.get();
				for(Order order : _viewReservedOrders.get().getInnerList()) {
					// Заказы, запланированные на текущую машину
					if (!order.IsPrevious && CxComparer.isEqual(order.IDCar, currentCarID)) {
						_plannedOrdersId.add(order.ID);
					}
					// Записываем в список - свободные и предварительные заказы
					if (order.IsPrevious && order.IDCar == null) {
						_previousOrdersId.add(order.ID);
					}
				}
				HavePlanned = !_plannedOrdersId.isEmpty();
			}
			
			@Override
			protected ParamValue[] getParameters() {
				return new ParamValue[]{
					new ParamValue("inIDCar", getOwner().IDCurrentCar.get())
				};
			}
			@Override
			public void onDeltaUpdate(DataProxy proxy, DataItem item) {
				super.onDeltaUpdate(proxy, item);
				checkNotification(item);
			}
			@Override
			public void onDeltaInsert(DataProxy proxy, DataItem item) {
				super.onDeltaInsert(proxy, item);
				checkNotification(item);
			}
			@Override
			public void onDeltaDelete(DataProxy proxy, DataItem item) {
				super.onDeltaDelete(proxy, item);
				_plannedOrdersId.remove(item.ID);
				_previousOrdersId.remove(item.ID);
				HavePlanned = !_plannedOrdersId.isEmpty();
			}

			/**
			 * Проверить необходимость сигнализации.
			 */
			private void checkNotification(DataItem item) {
				// An order moves between lists as its fields change. When it stops matching a
				// list's condition it leaves that list. A notification fires only when an id first
				// enters a list; for the reserve list, also only when the terminal can reserve and
				// 3 seconds have passed.
				Order order = (Order) item;

				if (order.IDCar == null && order.IsPrevious) {
					if (!_previousOrdersId.contains(order.ID)) {
						_previousOrdersId.add(order.ID);
						if (getOwner().getTerminalParams().CanReserveOrder && checkLastNotificationTime())
							Notifications.onNewOrderForReserve();
					}
				} else
					_previousOrdersId.remove(order.ID);
	
				if (CxComparer.isEqual(order.IDCar,getOwner().IDCurrentCar.get()) && !order.IsPrevious) {
					if (!_plannedOrdersId.contains(order.ID)) {
						_plannedOrdersId.add(order.ID);
						Notifications.onOrderPlanned();
					}
				}
				else
					_plannedOrdersId.remove(order.ID);
					
				HavePlanned = !_plannedOrdersId.isEmpty();
			}
			
			/** Время последнего уведомления	*/
			private Long _lastNotification;
			/**
			 * Проверить ограничение по интервалу между сообщением.
			 */
			private boolean checkLastNotificationTime() {
				// Example: a notification at 0 s allows none at 2.5 s, but one at 3.1 s passes,
				// since the gap must exceed 3000 ms.
				final long now = InternalClock.now().getTime();
				if (
					_lastNotification == null ||
					now - _lastNotification > MIN_NOTIFICATION_INTERVAL
				) {
					_lastNotification = now;
					return true;
				}
				return false;
			}
		};
		// Distribution orders for the car. Each insert notifies about a new order at most once per
		// 3 seconds, with its own timer separate from the reserved view.
		_viewActiveOrders = new GenericDataProxyWrapper<TOrder>(
			getOrderProxyType(),"Taxi.OrdersDistibution", true, getOwner().getProxyRepository()
		) {
			private static final int MIN_NOTIFICATION_INTERVAL = 3000;

			@Override
			public void onDeltaInsert(DataProxy proxy, DataItem item) {
				super.onDeltaInsert(proxy, item);
				// Only inserts notify; updates and deletes of distribution orders are silent.
				if (checkLastNotificationTime())
					Notifications.onOrderNew();
			}

			@Override
			protected ParamValue[] getParameters() {
				return new ParamValue[]{
					new ParamValue("inIDCar", getOwner().IDCurrentCar.get())
				};
			}
			
			/** Время последнего уведомления	*/
			private Long _lastNotification;
			
			/**
			 * Проверить ограничение по интервалу между сообщением.
			 */
			private boolean checkLastNotificationTime() {
				final long now = InternalClock.now().getTime();
				if (
					_lastNotification == null ||
					now - _lastNotification > MIN_NOTIFICATION_INTERVAL
				) {
					_lastNotification = now;
					return true;
				}
				return false;
			}
		};
		// Active markups of the current order, keyed by inIDOrder. A load and every change refresh
		// the taximeter's markups. A successful load and recoverable errors also recheck
		// readiness.
		_viewActiveMarkups = new GenericDataProxyWrapper<ActiveMarkup>(
			"Taxi.ActiveMarkup",
			"Taxi.Markups.Active", usePublicOrderMarkupsView(), getOwner().getProxyRepository()
		) {
			
			/**
			 * Обработка успешной загрузки.
			 */
			@Override
			public void onSuccess(GenericDataProxy<ActiveMarkup> view) {
				super.onSuccess(view);
				checkModuleReady();
			}
			
			@Override
			protected ParamValue[] getParameters() {
				// The order id is read at each load, so reloads follow the current order.
				return new ParamValue[]{
					new ParamValue("inIDOrder", getOwner().IDCurrentOrder.get())
				};
			}

			@Override
			public void onError(boolean recoverable, String errorMessage) {
				super.onError(recoverable, errorMessage);
				if(recoverable) {
					checkModuleReady();
				} else {
					setModuleFailure("Не удалось загрузить информацию о наценках текущего заказа:" + '\n' + errorMessage);
				}
			}
			/**
			 * Выбор данных.
			 */
			@Override
			protected void beforeSubscribeOnDelta() {	
				// Pushes the loaded markups into the taximeter as soon as the data is there.
				refreshTaximeterMarkups();
			}
			/**
			 * Обработка изменения существующей записи.
			 */
			@Override
			public void onDeltaUpdate(DataProxy proxy, DataItem item) {
				super.onDeltaUpdate(proxy, item);
				refreshTaximeterMarkups();
			}
			/**
			 * Обработка добавления записи.
			 */
			@Override
			public void onDeltaInsert(DataProxy proxy, DataItem item) {
				super.onDeltaInsert(proxy, item);
				refreshTaximeterMarkups();
			}		
			/**
			 * Обработка удаления записи.
			 */
			@Override
			public void onDeltaDelete(DataProxy proxy, DataItem item) {
				super.onDeltaDelete(proxy, item);
				refreshTaximeterMarkups();
			}
		};
		// Destinations of the current order. Each change rebuilds CurrentOrderAddresses from the
		// view and may notify about a changed destination.
		_viewDestinations = new GenericDataProxyWrapper<OrderAddress>(
			"Taxi.OrderAddress", "Taxi.Destinations.Active", true, getOwner().getProxyRepository()
		) {
			
			/**
			 * Обработка успешной загрузки.
			 */
			@Override
			public void onSuccess(GenericDataProxy<OrderAddress> view) {
				super.onSuccess(view);
				checkModuleReady();
			}

			@Override
			protected ParamValue[] getParameters() {
				return new ParamValue[]{
					new ParamValue("inIDOrder", getOwner().IDCurrentOrder.get())
				};
			}
			
			@Override
			public void onError(boolean recoverable, String errorMessage) {
				super.onError(recoverable, errorMessage);
				if(recoverable) {
					checkModuleReady();
				} else {
					setModuleFailure("Не удалось загрузить информацию о пунктах назначения");
				}
			}
			/**
			 * Получение списка.
			 */
			@Override
			protected void beforeSubscribeOnDelta() {
				
				// A null order tells refreshAddressesInfo to take destinations from this view and
				// keep the delivery.
				refreshAddressesInfo(null);
			}
			/**
			 * Обработка изменения существующей записи.
			 */
			@Override
			public void onDeltaUpdate(DataProxy proxy, DataItem item) {
				super.onDeltaUpdate(proxy, item);
				refreshAddressesInfo(null);
				checkNotification();
			}
			/**
			 * Обработка добавления записи.
			 */
			@Override
			public void onDeltaInsert(DataProxy proxy, DataItem item) {
				super.onDeltaInsert(proxy, item);
				refreshAddressesInfo(null);
				checkNotification();
			}		
			/**
			 * Обработка удаления записи.
			 */
			@Override
			public void onDeltaDelete(DataProxy proxy, DataItem item) {
				super.onDeltaDelete(proxy, item);
				refreshAddressesInfo(null);
				checkNotification();
			}
			// Uses the closing rules of isActualOrderModification. Changes during order state 3,
			// or car state 3 with an active order, notify, subject to the 10-second and 2-second
			// limits.
			private void checkNotification() {
				if (isActualOrderModification(true))
				{
					Notifications.onChangedDestination();
				}
			}
		};
		// Discount card chosen by CurrentOrderIDDiscountCard. Every load and change publishes its
		// name and value again through refreshCurrentOrderDiscountCard.
		_viewDiscountCard =
			new GenericDataProxyWrapper<DiscountCard>(
				 "Taxi.DiscountCard",
				 "Taxi.Terminal.DiscountCard",
				 false,
				 getOwner().getProxyRepository()
		){
			/**
			 * Обработка успешной загрузки.
			 */
			@Override
			public void onSuccess(GenericDataProxy<DiscountCard> view) {
				super.onSuccess(view);
				checkModuleReady();
			}
			@Override
			protected ParamValue[] getParameters() {
				// The card id is read at each load, so _actionUpdateOrderInfoAndState must store
				// it before the load starts.
				return new ParamValue[]{
					new ParamValue("inID", getOwner().CurrentOrderIDDiscountCard.get())
				};
			}
			
			@Override
			public void onError(boolean recoverable, String errorMessage) {
				super.onError(recoverable, errorMessage);
				if(recoverable) {
					checkModuleReady();
				} else {
					setModuleFailure("Не удалось загрузить информацию о дисконте текущего заказа:" + '\n' + errorMessage);
				}
			}
			@Override
			protected void beforeSubscribeOnDelta() {
				
				refreshCurrentOrderDiscountCard();
			}
			@Override
			public void onDeltaUpdate(DataProxy proxy, DataItem item) {
				super.onDeltaUpdate(proxy, item);
				refreshCurrentOrderDiscountCard();
			}		
			@Override
			public void onDeltaInsert(DataProxy proxy, DataItem item) {
				super.onDeltaInsert(proxy, item);
				refreshCurrentOrderDiscountCard();
			}		
			@Override
			public void onDeltaDelete(DataProxy proxy, DataItem item) {
				super.onDeltaDelete(proxy, item);
				refreshCurrentOrderDiscountCard();
			}
		};	
		// Markup catalog with no parameters. Changes refresh the taximeter's markups, since active
		// markups are looked up here.
		_viewMarkups = new GenericDataProxyWrapper<Markup>(
			"Taxi.Markup", "Taxi.Markups", true, getOwner().getProxyRepository()
		) {
			
			@Override
			public void onError(boolean recoverable, String errorMessage) {
				super.onError(recoverable, errorMessage);
				if(recoverable) {
					checkModuleReady();
				} else {
					setModuleFailure("Не удалось загрузить информацию о наценках");
				}
			}
			@Override
			protected void beforeSubscribeOnDelta() {
				refreshTaximeterMarkups(); 
				checkModuleReady();
			}		
			@Override
			public void onDeltaUpdate(DataProxy proxy, DataItem item) {
				super.onDeltaUpdate(proxy, item);
				refreshTaximeterMarkups();
			}		
			@Override
			public void onDeltaInsert(DataProxy proxy, DataItem item) {
				super.onDeltaInsert(proxy, item);
				refreshTaximeterMarkups();
			}		
			@Override
			public void onDeltaDelete(DataProxy proxy, DataItem item) {
				super.onDeltaDelete(proxy, item);
				refreshTaximeterMarkups();
			}

			@Override
			protected ParamValue[] getParameters() {
				// No parameters: the same catalog serves every car and order.
				return null;
			}
		};
	}

	/**
	 * Включены ли фоновые уведомления об активных заказах.
	 */
	private boolean isActiveOrdersNotificationEnabled() {
		// Only a Boolean TRUE counts as on; a missing or non-boolean value is off.
		return Boolean.TRUE.equals(getOwner().getSettings().getValue("ORDERS_BACKGROUND_NOTIFY"));
	}
	
	/**
	 * Тип открываемой таблицы заказов
	 */
	protected String getOrderProxyType() {
		// Proxy type shared by the current, reserved and distribution order views; subclasses may
		// change it.
		return "Taxi.Order";
	}
	
	/**
	 * Показывать ли расстояния в таксометре.
	 */
	protected boolean showDist() {
		// True here, so Taxi.CanShowAddress reports true unless a subclass overrides it.
		return true;
	}
	
	/**
	 * Запрещено ли закрытие заказа без расстояния.
	 */
	protected boolean cantCloseWODist() {
		// False here, so closing does not require a destination.
		return false;
	}


	/**
	 * Максимальное расстояние для ожидания.
	 */
	protected double getMaxDistanceForWait() {
		// Used only when needCheckDistance is on, which is false in this class.
		return 0.0;
	}

	/**
	 * Создать таксометр из двоичных данных.
	 */
	protected abstract ITaximeter createTaximeter(final DataReaderLevel binaryData) throws IOException;

	/**
	 * Создать таксометр по тарифу.
	 */
	protected abstract ITaximeter createTaximeter(final ITaxTariff taxTariff);
	
	/**
	 * Форматировать цену.
	 */
	protected abstract String formatCost(double cost);
	
	/**
	 * Форматировать дистанцию.
	 */
	protected abstract String formatDistance(double distance);

	/**
	 * Тариф таксометра.
	 */
	protected abstract ITaxTariff getTaximeterTariff(ITaximeter taximeter);
	
	/**
	 * Проверять ли скорость ожидания.
	 */
	protected boolean needCheckWaitingSpeed() {
		return false;
	}
	
	/**
	 * Вернуть лимит скорости ожидания.
	 */
	protected double waitingSpeedLimit() {
		return 0.0;
	}
	
	/**
	 * Вернуть порог скорости ожидания.
	 */
	protected Integer getWaitSpeedThreshold() {
		// Null disables the speed check for order state 4 in Taxi.SetOrderState.
		return null;
	}
	
	/**
	 * Использовать типовой контроль расстояния.
	 */
	protected boolean needCheckDistance() {
		// False here, so the distance-to-delivery check is off.
		return false;
	}
	
	/**
	 * Использовать новую схему скидок.
	 */
	protected boolean useNewDiscount() {
		return false;
	}
	
	/**
	 * Использовать максимальную скидку.
	 */
	protected boolean useMaxDiscount() {
		return false;
	}
	
	protected boolean useDiscountMaxSummWriteOff() {
		return false;
	}

	protected boolean usePublicOrderMarkupsView() {
		return false;
	}

	/**
	 * Value returned by Taxi.RepeatPlannedMsg; false in this class.
	 */
	protected  boolean RepeatMsg(){ return false; }

	/**
	 * Creates an empty result object that the Taxi.SetMovingTo replies are read into.
	 */
	protected abstract TAcceptedOrderInfo createAcceptedOrderInfo();

	/**
	 * Builds the order object for an offline roadside order from its UUID and a second id, the car
	 * id here.
	 */
	protected abstract TOrder createRoadsideOrder(UUID requestUID, Long idTariffArea);

	/**
	 * Fresh empty tariff used as a read target, both for loaded tariffs and for the roadside copy.
	 */
	protected abstract ITaxTariff createTaxTariff();

	/**
	 * Base version gives no delivery address for an order row, so refreshAddressesInfo sees a
	 * delivery change only when a delivery existed before.
	 */
	protected AddressInfo getDeliveryFromOrder(TOrder order, AddressInfo info) {
		return null;
	}

	/**
	 * Список тарифных зон.
	 */
	protected abstract NamedItem[] getRoadsideTariffAreaList();

	/**
	 * Must return the same instance on each call, because tariffs are compared with it by
	 * reference to tell the empty marker from a real tariff.
	 */
	protected abstract ITaxTariff getTaxTariffEmptyInstance();

	/**
	 * Extracts the order tariff from a Taxi.SetMovingTo reply; a null result is stored as the
	 * empty marker.
	 */
	protected abstract ITaxTariff getTaxTariffFromRequestResult(TAcceptedOrderInfo acceptedOrderInfo);

	/**
	 * True means addresses come once from Taxi.GetAddressesInfo; false means the destinations view
	 * keeps them live and refreshAddressesInfo rebuilds them on each change.
	 */
	protected abstract boolean useStaticAddressesInfo();
}
