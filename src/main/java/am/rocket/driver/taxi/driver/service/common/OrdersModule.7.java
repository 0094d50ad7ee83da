package am.rocket.driver.taxi.driver.service.common;
import am.rocket.driver.common.data.BinarySerializableArgs;
import am.rocket.driver.common.data.NDoubleRequestResult;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.common.service.TypedRemoteCall;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.data.ActiveMarkupsSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkup;
import ru.cylevel.cx.crossplatform.taxi.data.AfterLogonRequestData;
import ru.cylevel.cx.crossplatform.taxi.data.CarStates;
import ru.cylevel.cx.crossplatform.taxi.data.DiscountCard;
import ru.cylevel.cx.crossplatform.taxi.data.OrderStates;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaximeter;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AcceptedOrderInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.utils.Action2;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.Func2;
import ru.cylevel.cx.utils.ItemSelector;

public abstract class OrdersModule<TOrder extends Order, TAfterLogonInfo extends AfterLogonInfo, TAcceptedOrderInfo extends AcceptedOrderInfo, TTerminalParams extends TerminalParams, TServiceContent extends ServiceContent<TAfterLogonInfo, TTerminalParams>>
        extends ServiceModuleBase implements OrdersModuleBase {

    private ArrayList<TOrder> _ordersCache;
    private Long _idClosingOrRefusingOrder;
    private GenericDataProxyWrapper<TOrder> _viewCurrentOrder;
    private GenericDataProxyWrapper<ActiveMarkup> _viewActiveMarkups;
    private GenericDataProxyWrapper<DiscountCard> _viewDiscountCard;
    protected ITaximeter CurrentTaximeter;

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
                // With no error handler from the caller, the remote call is failed with a generic
                // message that falls back to a connection or internal error text when the server
                // gave none.
                if (onError_ == null)
                    OrdersModule.this.callFailed(id_, ("Не удалось рассчитать стоимость заказа: " + (message_ == null ? (isConnectionError_ ? "Ошибка связи" : "Внутренняя ошибка") : message_)), isConnectionError_);
                else
                    onError_.perform(message_, isConnectionError_);
            }
        });
    }

    private void resetIDClosingOrRefusingOrder(Long idOrder_) {
        // The marker is cleared only when it refers to this order. idOrder_ must not be null.
        if (idOrder_.equals(_idClosingOrRefusingOrder))
            _idClosingOrRefusingOrder = null;
    }

    private double getDistance() {
        GpsService service_ = GpsService.tryGetInstance();
        // The distance counts as 0 when there is no GPS service, no GPS provider, or no tracked
        // value.
        Double dbl_ = service_ != null && service_.hasGpsProvider() ? service_.TrackedDistance.get() : null;
        return dbl_ == null ? 0 : dbl_;
    }

    @Override
    public boolean shouldWriteToCache() {
        // Something is worth saving if orders are waiting in the offline cache, or a taximeter is
        // running for a current order known by id or UUID.
        return (_ordersCache != null && _ordersCache.isEmpty() == false)
                || (CurrentTaximeter != null && (getOwner().IDCurrentOrder.isNotNull() || getOwner().CurrentOrderUUID.isNotNull()));
    }

    @Override
    public boolean write(DataWriterLevel writer_) throws IOException {
        // Each section is a version int followed by a nested sub-writer block; read() consumes the
        // blocks in this same order, so the two must change together.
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

    @Override
    public boolean read(DataReaderLevel reader_) throws IOException {
        int num_;
        DataReaderLevel temp_;
        // The offline-orders block is read only to skip past it; its content is released unread,
        // so orders are not restored through this path.
        num_ = reader_.readInt(); // serviceContentBaseVersion
        temp_ = reader_.getReader().get();
        if (temp_ != null)
            temp_.release();
        num_ = reader_.readInt(); // taximeter versionNum
        // Taximeter data is loaded only when the stored version equals the current one; on a
        // mismatch the block is still released so the reader stays aligned, and false is returned.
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

    public void writeOfflineData(DataWriterLevel writer_) throws IOException {
        CxLog.w("OrdersModule.writeOfflineData");
        synchronized (this) {
            CxLog.w("OrdersModule.writeOfflineData(Inside lock)");
            if (_ordersCache != null && _ordersCache.isEmpty() == false) {
                // The null check in the ternary can never be true here because the enclosing if
                // has already excluded a null cache.
                Order[] orders_ = _ordersCache == null ? null : _ordersCache.toArray(new Order[_ordersCache.size()]);
                AfterLogonRequestData.OfflineData offlineData_ = new AfterLogonRequestData.OfflineData(orders_);
                offlineData_.IDCar = getOwner().IDCurrentCar.get();
                offlineData_.IDDriver = getOwner().getIDDriver();
                offlineData_.write(writer_);
            }
        }
    }

    private void writeTaximeter(DataWriterLevel writer_) throws IOException {
        Long idOrder_ = getOwner().IDCurrentOrder.get();
        UUID uuidOrder_ = getOwner().CurrentOrderUUID.get();
        Integer orderState_ = getOwner().CurrentOrderState.get();
        // With neither an order id nor a UUID nothing is written, so the block is empty and
        // readTaximeter must cope with an empty or null reader.
        if (idOrder_ == null && uuidOrder_ == null)
            return;
        writer_.putNLong(idOrder_);
        writer_.putUUID(uuidOrder_);
        writer_.putNInt(orderState_);
        if (CurrentTaximeter != null) {
            CurrentTaximeter.write(writer_);

            Date date_ = new Date();
            // Logs the taximeter state at most once every 40000 ms (40 s), although writes may
            // happen far more often.
            if (_lastTaximeterStateOutput == null || (date_.getTime() - _lastTaximeterStateOutput.getTime() >= 40000)) {
                _lastTaximeterStateOutput = date_;
                CxLog.w("TAXIMETR: Текущее состояние\n" + getTaximeterDetailCost() + getTotalDistanceStr(getDistance()));
            }
        }
    }

    private void readTaximeter(DataReaderLevel reader_) throws IOException {
        final Long idOrder_ = reader_.readNLong();
        final UUID uuidOrder_ = reader_.readUUID();
        final Integer orderState_ = reader_.readNInt();
        CxLog.w("OrdersModule.read: Order(ID: {0} UUID: {1})", idOrder_, uuidOrder_);
        final Long idServiceContentOrder_ = getOwner().getAfterLogonInfo().CurrentOrder;
        final UUID uuidServiceContentOrder_ = getOwner().getAfterLogonInfo().CurrentOrderUUID;
        // The saved taximeter is restored only if its order still matches the current order
        // reported after logon, by id or by UUID; otherwise the saved state is dropped.
        boolean isNeedTaximeter_ = idServiceContentOrder_ != null && idServiceContentOrder_.equals(idOrder_);
        boolean isNeedTaximeterUUID_ = uuidServiceContentOrder_ != null && uuidServiceContentOrder_.equals(uuidOrder_);
        final ITaximeter taximeter_;
        if (isNeedTaximeter_ || isNeedTaximeterUUID_) {
            CxLog.w("OrdersModule.read: Order(ID: {0} UUID: {1}) This order is still active, loading Taximeter", idOrder_, uuidOrder_);
            // createTaximeter reads from the same reader, so it must come after the id, UUID and
            // state fields are read.
            taximeter_ = createTaximeter(reader_);
            getOwner().processAndRefresh(new Func2<ITaximeter, Integer, Boolean>() {
                @Override
                public Boolean perform(ITaximeter taximeter_, Integer orderState_) {
                    // The current order id and UUID are taken from the after-logon info, not from
                    // the saved values, because the server data is the one that was matched.
                    getOwner().IDCurrentOrder.set(getOwner().getAfterLogonInfo().CurrentOrder);
                    getOwner().CurrentOrderUUID.set(getOwner().getAfterLogonInfo().CurrentOrderUUID);
                    getOwner().CurrentOrderState.set(orderState_);
                    CurrentTaximeter = taximeter_;
                    setCurrentOrderTaxTariff(getTaximeterTariff(taximeter_));
                    return false;
                }
            }, taximeter_, orderState_);
        } else if (idOrder_ != null || uuidOrder_ != null) {
            CxLog.w("OrdersModule.read: Order(ID: {0} UUID: {1}) This order is not active already", idOrder_, uuidOrder_);
        }
    }

    private boolean canWorkWithTaximeter() {
        return hasTaximeter() || (getCurrentOrderTaxTariff() != null && GpsService.hasInstance());
    }

    private void addOrderMarkupInCache(final long idMarkup_) {
        CxLog.w("OrdersModule.addOrderMarkupInCache: " + idMarkup_);
        synchronized (this) {
            CxLog.w("OrdersModule.addOrderMarkupInCache(Inside lock): " + idMarkup_);
            // Makes sure the current order is the last entry in the offline cache, so the new
            // markup is recorded on the cached copy.
            final TOrder order = checkAndGetOrderFromCache();
            checkCurrentOrderMarkupsSet("Unable to add markup");
            ActiveMarkup activeMarkup_;
            {
                activeMarkup_ = new ActiveMarkup();
                // The active markup id comes from the order's cached markup list, so it stays in
                // step with what the order will later send.
                activeMarkup_.ID = order.addCachedMarkup(idMarkup_);
                activeMarkup_.IDOrder = order.ID;
                activeMarkup_.IDMarkup = idMarkup_;
                activeMarkup_.AddedByTerminal = true;
                activeMarkup_.CanDelete = true;
                activeMarkup_.ViewOnTerminal = true;
                _viewActiveMarkups.get().getInnerList().add(activeMarkup_);
            }
            // The taximeter markups are refreshed before listeners are notified, so any listener
            // already sees the updated cost data.
            refreshTaximeterMarkups();
            _viewActiveMarkups.get().performOnChanged();
        }
    }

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

    protected boolean setOrderStateInCache(final int state_) {
        CxLog.w("OrdersModule.setOrderState: " + state_);
        synchronized (this) {
            // While a reconnect call is running, no state change is cached and false is returned,
            // so the caller can retry later.
            if (getOwner().isReconnectRemoteCallActive())
                return false;
            CxLog.w("OrdersModule.setOrderState(Inside lock): " + state_);
            // State 9 is refused here; cancelling cannot be recorded offline.
            if (state_ == 9)
                throw new CxInvalidOperationException("Unable to set order state to Canceled in cahce");
            final TOrder order = checkAndGetOrderFromCache();
            order.setState(state_);
            // Reaching state 7 or 8 clears the current order view and drops the offline markups
            // and discount card, since no order stays active afterwards.
            if (state_ == 7 || state_ == 8) {
                _viewCurrentOrder.get().getInnerList().clear();
                _viewActiveMarkups.setOfflineInstance(null);
                _viewDiscountCard.setOfflineInstance(null);
            }
            checkCurrentOrder(true);
            return true;
        }
    }

    private TOrder newRoadSideOrderInCache(UUID uuidOrder_, Long idWorkShift_) {
        CxLog.w("OrdersModule.newRoadSideOrderInCache: " + uuidOrder_);
        TOrder order;
        synchronized (this) {
            CxLog.w("OrdersModule.newRoadSideOrderInCache(Inside lock): " + uuidOrder_);
            final Long idCar_ = getOwner().IDCurrentCar.get();
            // A roadside order needs the current car id, so without one an exception is thrown and
            // nothing is cached.
            if (idCar_ == null)
                throw new CxInvalidOperationException("Unable to create roadside order in cache (IDCar is null)");
            checkCurrentOrderSet("Unable to create roadside order in cache");
            order = createRoadsideOrder(uuidOrder_, idCar_);
            // The new roadside order replaces whatever the current order view held, and is
            // appended to the offline cache.
            _viewCurrentOrder.get().getInnerList().clear();
            _viewCurrentOrder.get().getInnerList().add(order);
            checkOrderCache();
            _ordersCache.add(order);
        }

        // These steps run outside the lock. The markups proxy is keyed by the new order's id, so
        // markups added offline attach to this order.
        _viewDiscountCard.setOfflineInstance(null);
        _viewActiveMarkups.setOfflineInstance((ActiveMarkupsSet) getOwner().getProxyRepository().getExistingOrCreateProxy("Taxi.ActiveMarkup", "Taxi.Markups.Active", new ParameterValuesParcelable(new ParamValue("inIDOrder", order.ID))));
        getOwner().processWithSingleRefresh(_actionSetTmpOrderDataAfterAddNewOrder, order.ID, uuidOrder_, idWorkShift_);
        checkCurrentOrder(true);
        // Saving is sped up so the offline-created order is stored soon.
        getOwner().speedUpSaveData();

        return order;
    }

    private TOrder checkAndGetOrderFromCache() {
        checkOrderCache();
        final TOrder lastCacheOrder_ = getLastCacheOrder();
        checkCurrentOrderSet("Unable to set order state in cache");
        TOrder curCacheOrder_ = getCurrentOrder("Unable to set order state in cache");
        // Orders are compared by id. If the current order is not already the last cached entry, it
        // is appended, so the cache can hold repeated entries of the same order after other
        // orders.
        if (lastCacheOrder_ != null && curCacheOrder_.ID == lastCacheOrder_.ID)
            return lastCacheOrder_;
        else {
            _ordersCache.add(curCacheOrder_);
            return curCacheOrder_;
        }
    }

    private TOrder getCurrentOrder(String errorText_) {
        // Only the first item of the current order view is treated as the current order; an empty
        // view throws.
        final TOrder result = _viewCurrentOrder.get().firstOrNull();
        if (result == null)
            throw new CxInvalidOperationException(errorText_ + " (current order is null)");
        return result;
    }

    @SuppressWarnings("unchecked")
    private TOrder getLastCacheOrder() {
        final int size_ = _ordersCache.size();
        return (TOrder) (size_ > 0 ? _ordersCache.get(size_ - 1) : null);
    }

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

    private Date _lastTaximeterStateOutput;

    /**
     * Returns true only when the call's order id equals the current order id and that order is in
     * state 2. Otherwise it reports the failure through callFailed and returns false.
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

    public boolean checkCanGetOrderFromDistribution(UUID uuidRemoteCall_, Long idCall_) {
        Long idServiceContentOrder_ = getOwner().IDCurrentOrder.get();
        // A different active order blocks acceptance. No current order, or the same order with a
        // null state or state 0, allows it. State 3 means it was already accepted.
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

    public boolean checkCanCreateNewOrder(UUID uuidRemoteCall_) {
        Integer state_ = getOwner().CurrentState.get();
        // A new order may only be created in car state 2, with no current order, and with a
        // roadside tariff present. The state value is unboxed, so a null CurrentState throws.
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

    protected void fixOrderWithTaximeter(UUID remoteCall_, Long orderID_) {
        // With a taximeter the cost is already known locally, so the order is fixed without a
        // server call.
        stopTaximeter(true);
        callSuccess(remoteCall_);
        getOwner().refreshUI();
    }

    protected void fixOrderWithoutTaximeter(UUID remoteCall_, Long orderID_) {
        // Without a taximeter the cost is requested from the server, and state 12 is set only
        // after it arrives. A null error handler sends failures to the default callFailed message.
        startGetOrderCost(remoteCall_, orderID_, new Action2<UUID, Double>() {
            @Override
            public void perform(UUID remoteCall_, Double orderPrice_) {
                getOwner().CurrentOrderCost.set(orderPrice_);
                setCurrentOrderState(12);
                callSuccess(remoteCall_);
            }
        }, null);
    }
}
