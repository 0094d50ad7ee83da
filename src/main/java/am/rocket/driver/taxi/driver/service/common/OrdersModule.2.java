package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;
import am.rocket.driver.taxi.driver.utils.DataHelper;
import am.rocket.driver.taxi.driver.utils.Params;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkup;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;
import ru.cylevel.cx.crossplatform.taxi.data.OrderAddress;
import ru.cylevel.cx.crossplatform.taxi.data.OrderStates;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaxTariff;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaximeter;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AcceptedOrderInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.utils.EventListener1;
import ru.cylevel.cx.utils.PropertyChangedEventListener;

public abstract class OrdersModule<TOrder extends Order, TAfterLogonInfo extends AfterLogonInfo, TAcceptedOrderInfo extends AcceptedOrderInfo, TTerminalParams extends TerminalParams, TServiceContent extends ServiceContent<TAfterLogonInfo, TTerminalParams>>
        extends ServiceModuleBase
        implements OrdersModuleBase {
    protected ITaximeter CurrentTaximeter;
    public final PropertyWithEventSynchronized<Long> IDRoadsideOrderTaxTariff;
    public final PropertyWithEventSynchronized<ITaxTariff> CurrentOrderTaxTariff;
    public final PropertyWithEventSynchronized<ITaxTariff> RoadsideOrderTaxTariff;

    private ArrayList<TOrder> _ordersCache;
    private GenericDataProxyWrapper<ActiveMarkup> _viewActiveMarkups;
    private GenericDataProxyWrapper<TOrder> _viewActiveOrders;
    private GenericDataProxyWrapper<TOrder> _viewCurrentOrder;
    private GenericDataProxyWrapper<OrderAddress> _viewDestinations;
    private GenericDataProxyWrapper<Markup> _viewMarkups;
    private GenericDataProxyWrapper<TOrder> _viewReservedOrders;
    private final CxMainService _service;
    private final ServiceModuleBase _module = this;
    private final NamedItem _runTimes[];
    private TServiceContent _owner;

    protected TServiceContent getOwner() {
        return _owner;
    }

    public OrdersModule(TServiceContent owner, OrdersModuleBase old, CxMainService service, NamedItem[] runTimes) {
        super(owner);

        _runTimes = runTimes;
        _service = service;
        _owner = owner;
        // When a previous module of the same generic type is passed in, the taximeter and the
        // current order tariff carry over, so a running order keeps its tariff across a module
        // rebuild. The roadside tariff and its id always start empty.
        OrdersModule<TOrder, TAfterLogonInfo, TAcceptedOrderInfo, TTerminalParams, TServiceContent> oldort = null;
        if (old != null) {
            oldort = getOldModule(old);
            if (oldort != null) {

                this.CurrentTaximeter = oldort.CurrentTaximeter;

                IDRoadsideOrderTaxTariff = new PropertyWithEventSynchronized<Long>("IDRoadsideOrderTaxTariff");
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

    public boolean hasCurrentOrderTaxTariff() {
        ITaxTariff ttcurr = CurrentOrderTaxTariff.get();
        // The shared empty tariff instance is treated the same as null, so callers never see it as
        // a real tariff.
        return ttcurr != null && ttcurr != getTaxTariffEmptyInstance();
    }

    public ITaxTariff getCurrentOrderTaxTariff() {
        ITaxTariff ttcurr = CurrentOrderTaxTariff.get();
        // Reference comparison maps the empty tariff sentinel to null; any other tariff is
        // returned unchanged.
        return ttcurr == getTaxTariffEmptyInstance() ? null : ttcurr;
    }

    public ITaxTariff getRoadsideOrderTaxTariff() {
        ITaxTariff ttcurr = RoadsideOrderTaxTariff.get();
        return ttcurr == getTaxTariffEmptyInstance() ? null : ttcurr;
    }

    public boolean canDoRoadsideOrders() {
        boolean hasTariff = hasRoadsideOrderTariff();
        // Roadside orders need the terminal permission, a real roadside tariff and a running GPS
        // service, all three at once.
        return getOwner().Params.get().CanDoRoadsideOrders && hasTariff && GpsService.hasInstance();
    }

    public boolean hasRoadsideOrderTariff() {
        ITaxTariff ttcurr = RoadsideOrderTaxTariff.get();
        return ttcurr != null && ttcurr != getTaxTariffEmptyInstance();
    }

    /**
     * Because of erasure the cast only checks against OrdersModule, so the generic arguments are
     * not verified here.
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
     * Views must exist before the listeners below are registered and before any of them is loaded.
     */
    @Override
    public void start() {
        createViews();

        if (GpsService.hasInstance()) {
            initLocationHandlers();

            Integer orderState = getOwner().CurrentOrderState.get();
            // In order states 5 and 3 the trip is under way, so distance tracking resumes right
            // after a restart.
            if (orderState != null &&
                    (orderState == 5 || orderState == 3)) {
                GpsService.getInstance().startTracking();
            }
        } else {
            // Without GPS no speed updates arrive, so the taximeter speed is pinned to zero rather
            // than left at a stale value.
            if (CurrentTaximeter != null) {
                CxLog.w("GpsService is not available. Will set CurrentTaximeter.CurrSpeed to 0");
                CurrentTaximeter.setCurrSpeed(0);
            }
        }

        getOwner().CurrentState.register(_currentStateChanged);
        getOwner().IDCurrentCar.register(_idCurrentCarChanged);
        IDRoadsideOrderTaxTariff.register(_idRoadsideOrderTaxTariffChanged);
        getOwner().CurrentOrderNotifyResult.register(_notifyResultChanged);

        _viewMarkups.startLoad();
        getOwner().getSettings().EventSetParam.register(_eventOnSetParam);

        Integer state = getOwner().CurrentState.get();
        // In state 1 there is nothing to load and the module is ready at once; the same holds when
        // no car is selected.
        if (state == 1) {
            setReady();
        } else {
            if (getOwner().IDCurrentCar.isNull()) {
                setReady();
            } else {
                boolean needLoadOrderInfo = state == 3;
                boolean needGather = state == 7;

                // A false result is handled like a load that did not start: markups and
                // destinations are still loaded when state 3 needs order info.
                boolean rq = _viewCurrentOrder.startLoad();
                if (!rq) {
                    if (needLoadOrderInfo) {
                        loadMarkupsAndDestinations(false);
                    }
                } else {
                    // States 3 and 7 keep the module in processing until the current order data
                    // arrives; other states are ready at once.
                    if (needLoadOrderInfo || needGather)
                        setProcessing("Загрузка информации о текущих заказах");
                    else {
                        checkModuleReady();
                        setReady();
                    }
                }

                _viewReservedOrders.startLoad();
                // Active orders are only loaded when background notification is turned on in
                // settings.
                if (isActiveOrdersNotificationEnabled())
                    _viewActiveOrders.startLoad();
            }
        }
    }

    private final EventListener1<Params.EventArgs> _eventOnSetParam = new EventListener1<Params.EventArgs>() {
        @Override
        public void processEvent(Params.EventArgs eventArgs) {
            // Turning the setting on starts loading active orders only when a car is set and the
            // state is neither null, 0 nor 1. Turning it off closes the view.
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

    protected void loadMarkupsAndDestinations(boolean drawActions) {
        _viewActiveMarkups.startLoad();

        // With static address info the destinations view is never loaded.
        if (!useStaticAddressesInfo()) {
            _viewDestinations.startLoad();
        }
    }

    private void loadMarkupsDestinationsAndDiscount() {
        loadMarkupsAndDestinations(false);
        checkAndLoadDiscountInfo();
    }

    protected void initLocationHandlers() {
        // These listeners check CurrentTaximeter on every event because the taximeter may be
        // replaced or cleared after registration.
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

    @Override
    public byte[] getOfflineData() {
        // A null return means no offline data is stored, both when caching is off and when writing
        // fails.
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

    @Override
    public void registerSyncMethods(Map<String, SyncCallMethod> res) {
        res.put("Taxi.GetCurrentOrderDiscountedCost", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                // During an active order, or while moving to one, the cost is refreshed from the
                // taximeter before it is read, so callers get the live amount.
                Integer state = getOwner().CurrentOrderState.get();
                if (state != null && hasTaximeter() && OrderStates.isActiveOrMovingToOrder(state)) {
                    getOwner().CurrentOrderCost.set(getTaximeterCost());
                }
                // The discount is applied on top of the cost that may have just been refreshed.
                result.getValues().add(new ParamValue("RESULT", getDiscountedCost()));
            }
        });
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

        // The registered name is kept exactly as spelled, because callers look the method up by
        // this string.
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
                result.getValues().add(new ParamValue("CURRENT", hasTaximeterAreas()));
            }
        });

        res.put("Taxi.GetCurrentAreaName", _syncMethodGetCurrentAreaName);

        res.put("Taxi.GetAvailableAreasText", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                // Area names are joined with slashes, and empty names are skipped. With no usable
                // names the result is null, not an empty string.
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

        res.put("Taxi.SetTaximeterCurrentArea", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                Integer orderState = getOwner().CurrentOrderState.get();
                // The first caller parameter must hold a Long area id, otherwise the cast fails.
                Long area = (Long) caller[0].getValue();

                TerminalParams tp = getOwner().Params.get();
                boolean canSkipOrdersStates = tp.CanSkipOrdersStates;

                // The area can change during an active order, or in state 3 when the terminal may
                // skip order states.
                if (orderState != null &&
                        (OrderStates.isActiveOrder(orderState)
                                ||
                                (orderState == 3 && canSkipOrdersStates))) {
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

        res.put("Taxi.CanSetOrderCost", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT",
                        !hasTaximeter() && getOwner().Params.get().CanSetOrderCost));
            }
        });

        res.put("Taxi.ShouldReloadAddresses", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", _addressesChanged));
            }
        });

        res.put("Taxi.GetAddresses", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                OrderAddress[] items = getOwner().CurrentOrderAddresses.get();
                DataHelper.putAsBase64(items, result, "информацию о адресах");
            }
        });

        res.put("Taxi.CanShowAddress", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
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
                String phone = getClientPhone();
                // numbers stored with country code 7 get a leading plus
                if (phone != null)
                    if (phone.length() > 0)
                        if (phone.startsWith(("7")))
                            phone = "+" + phone;

                result.getValues().add(new ParamValue("RESULT", phone));
            }
        });

        res.put("Taxi.CanDirectCallToClient", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                boolean canCall = getOwner().Params.get().CanDirectCallToClient;
                result.getValues().add(new ParamValue("RESULT", canCall && getClientPhone() != null));
            }
        });

        res.put("Taxi.CanCreateRoadsideOrders", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                Integer state = getOwner().CurrentState.get();
                // State 8 blocks roadside orders, as does a missing state.
                boolean stateOk = state != null && state != 8;
                result.getValues().add(new ParamValue("RESULT", stateOk && canDoRoadsideOrders()));
            }
        });

        res.put("Taxi.NotifyOrderChanged", new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] caller, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", !useStaticAddressesInfo()));
            }
        });
    }

    /**
     * The first non-empty trimmed number wins, so a blank recall phone falls back to the order
     * phone. The result is null when the current order is missing or both numbers are empty.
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

    private boolean hasOrdersCache() {
        return _ordersCache != null && !_ordersCache.isEmpty();
    }

    PropertyChangedEventListener<Integer> _notifyResultChanged = new PropertyChangedEventListener<Integer>() {
        @Override
        public void onPropertyChanged(Integer oldValue, Integer newValue) {
            if (newValue == null)
                return;

            // Result 1 is the only value that starts the waiting check; null and every other value
            // are ignored.
            if (newValue == 1) {
                checkStartWaiting(true);
            }
        }
    };

    private double getDiscountedCost() {
        Double costO = getOwner().CurrentOrderCost.get();
        Double discountCardValueO = getOwner().CurrentOrderDiscountCardValue.get();
        Double discountPercentO = getOwner().CurrentOrderDiscountMaxPercent.get();
        Double maxSumWriteOffO = getOwner().CurrentOrderDiscountMaxSummWriteOff.get();

        // Without a card value or a cost no discount applies, and the raw cost is returned as is,
        // which may be null.
        if(discountCardValueO == null || costO == null)
            return costO;

        Double discountPercent = discountPercentO == null ? 1d : discountPercentO;

        // A missing max percent means the whole cost may be covered by the card, so maxSum equals
        // the cost.
        double cost = costO;
        double maxSum = cost * discountPercent;
        double disCard = discountCardValueO;
        // The write-off is the smaller of the allowed share of the cost and the card balance.
        // Example: cost 500, percent 0.3 and card 200 give maxSum 150, so 150 is written off.
        double maxWriteOff = maxSum < disCard ? maxSum : disCard;
        double discountOfCost;

        // a write-off limit below half a kopeck counts as no limit
        if(maxSumWriteOffO.doubleValue() >= 0.005d)
            discountOfCost = maxWriteOff > maxSumWriteOffO.doubleValue() ? maxSumWriteOffO.doubleValue() : maxWriteOff;
        else
            discountOfCost = maxWriteOff;

        // The result is clamped at zero so a discount larger than the cost never yields a negative
        // amount.
        cost = Math.max(cost - discountOfCost, 0d);

        return cost;
    }

    /**
     * This starts as true, so the first query after creation reports that the addresses should be
     * reloaded.
     */
    private boolean _addressesChanged = true;
}
