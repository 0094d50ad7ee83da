package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.data.BinarySerializableArgs;
import am.rocket.driver.common.data.ContentRequestResult;
import am.rocket.driver.common.data.NLongRequestResult;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.AsyncCallMethod;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.common.service.TypedRemoteCall;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.gpsservice.GpsService;

import android.location.Location;
import android.os.Build;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.UUID;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;
import ru.cylevel.cx.crossplatform.data.communication.SimpleRemoteCall;
import ru.cylevel.cx.crossplatform.taxi.data.OrderStates;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AcceptedOrderInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressesInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.Func0;

public abstract class OrdersModule<
        TOrder extends Order,
        TAfterLogonInfo extends AfterLogonInfo,
        TAcceptedOrderInfo extends AcceptedOrderInfo,
        TTerminalParams extends TerminalParams,
        TServiceContent extends ServiceContent<TAfterLogonInfo, TTerminalParams>
        > extends ServiceModuleBase implements OrdersModuleBase {

    private final ServiceModuleBase _module = this;
    private final CxMainService _service;
    private Long _idClosingOrRefusingOrder = null;

    @Override
    public void registerAsyncMethods(Map<String, AsyncCallMethod> aMethods) {
        aMethods.put("Taxi.AcceptAssignedOrder", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final Long idOrder = (Long) params.getConstValue("IDOrder");
                final Long idArrivalTime = (Long) params.getConstValue("IDArrivalTime");

                final Long idCurrentOrder = getOwner().IDCurrentOrder.get();
                final Integer currentOrderState = getOwner().CurrentOrderState.get();

                if (checkCanAcceptRefuseAssignedOrder(_module, id, idOrder, idCurrentOrder, currentOrderState, "подтвердить заказ")) {
                    BinarySerializableArgs args = new BinarySerializableArgs(getOwner().IDCurrentCar.get(), idCurrentOrder, idArrivalTime);
                    getRemoteCallController().startRemoteCall(new TypedRemoteCall<ContentRequestResult<TAcceptedOrderInfo>>("Taxi.SetMovingTo", args) {
                        @Override
                        protected void onSuccessTyped(ContentRequestResult<TAcceptedOrderInfo> result, boolean wasProcessedOffline) {
                            final boolean hasOrder = CxComparer.isEqualGeneric(idOrder, getOwner().IDCurrentOrder.get());
                            final boolean isAssigned = getOwner().CurrentOrderState.get() == 2;

                            if (hasOrder) setCurrentOrderTaxTariff(getTaxTariffFromRequestResult(result.getContent()));

                            final Integer currentState = getOwner().CurrentState.get();
                            if (hasOrder && isAssigned && (currentState == 7 || currentState == 3))
                                getOwner().processWithSingleRefresh(_actionSetStatesMovingTo);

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
        aMethods.put("Taxi.RefuseAssignedOrder", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final Long idOrder = (Long) params.getConstValue("IDOrder");

                final Long idCurrentOrder = getOwner().IDCurrentOrder.get();
                final Integer currentOrderState = getOwner().CurrentOrderState.get();

                if (checkCanAcceptRefuseAssignedOrder(_module, id, idOrder, idCurrentOrder, currentOrderState, "отказаться от заказа")) {
                    BinarySerializableArgs args = new BinarySerializableArgs(getOwner().IDCurrentCar.get(), idCurrentOrder, 0L);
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
                            if (info.TradingTime != null && info.TradingTime > 0) {
                                CxLog.d(10, "Trading started (IDOrder: {0} Time: {1})", info.OrderID, info.TradingTime);
                                getOwner().CurrentState.set(8);
                            } else {
                                final boolean hasOrder = CxComparer.isEqualGeneric(idOrder, getOwner().IDCurrentOrder.get());
                                final boolean isAssigned = getOwner().CurrentOrderState.get() == 2;
                                final Integer currentStatus = getOwner().CurrentState.get();
                                boolean isStopped = currentStatus == 7;
                                boolean isPaused = currentStatus == 3;

                                if (hasOrder) setCurrentOrderTaxTariff(getTaxTariffFromRequestResult(info));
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

                if (loadAddressesCall != null) getRemoteCallController().startRemoteCall(call, loadAddressesCall);
                else getRemoteCallController().startRemoteCall(call);
            }
        });
        aMethods.put("Taxi.NewRoadsideOrder", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                if (checkCanCreateNewOrder(id)) {
                    final UUID newOrderUUID = UUID.randomUUID();
                    final Long idArea = (Long) params.getConstValue("IDArea");
                    getOwner().CurrentOrderUUID.set(newOrderUUID);

                    BinarySerializableArgs args = new BinarySerializableArgs(getOwner().IDCurrentCar.get(), getOwner().getIDDriver(), newOrderUUID);
                    getRemoteCallController().startRemoteCall(new TypedRemoteCall<NLongRequestResult>("Taxi.NewRoadsideOrder", args) {
                        @Override
                        protected void onSuccessTyped(NLongRequestResult result, boolean wasProcessedOffline) {
                            Long newOrderId = result.getValue();
                            if (newOrderId == null)
                                callFailed(id, "Не удалось создать заказ (Сервер не вернул ID)", false);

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
        aMethods.put("Taxi.AddMarkup", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final long idOrder = getOwner().IDCurrentOrder.get();
                final long idMarkup = (long) params.getConstValue("IDMarkup");

                if (!checkCanEditOrderMarkups(id, idOrder, "добавить")) return;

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
        aMethods.put("Taxi.SetOrderState", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable params) {
                final Long idOrder = getOwner().IDCurrentOrder.get();
                final AddressesInfo addresses = getOwner().CurrentOrderAddresses.get();
                final Integer currentOrderState = getOwner().CurrentOrderState.get();
                final int cs = (int) params.getConstValue("State");

                final Integer minSpeedThreshold = getWaitSpeedThreshold();
                final GpsService gpsService = GpsService.tryGetInstance();
                final Double gpsSpeed = gpsService == null ? null : gpsService.LastSpeed.get();
                final Location lastLocation = gpsService == null ? null : gpsService.LastLocation.get();
                final boolean needCheckSpeed = minSpeedThreshold != null && minSpeedThreshold > 0;

                if (idOrder == null) {
                    callFailed(id, "Отсутствует текущий заказ", false);
                    return;
                }

                if (currentOrderState == 2 ||
                        currentOrderState == 9 ||
                        currentOrderState == 7 ||
                        currentOrderState == 11) {
                    callFailed(id, "Невозможно изменить состояние заказа. Текущее состояние: " +
                            OrderStates.getStateCaption(currentOrderState), false);
                    return;
                }

                if (cs == 4 && needCheckSpeed && gpsSpeed != null && gpsSpeed > minSpeedThreshold) {
                    callFailed(id, "Невозможно перевести заказ в состояние \"" + OrderStates.getStateCaption(cs) + "\" до остановки автомобиля", false);
                    return;
                }

                if (needCheckDistance() && cs == 4 &&
                        addresses != null && addresses.Delivery != null && addresses.Delivery.Lat != null && addresses.Delivery.Lon != null &&
                        lastLocation != null) {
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

                if (cs == 9) _idClosingOrRefusingOrder = idOrder;

                final Object[] args = new Object[]{getOwner().IDCurrentCar.get(), idOrder, cs, idArrivalTime, idParking};

                CxLog.w("Service: Set order state (IDCar: {0} IDOrder: {1} State: {2} IDArrivalTime: {3} IDParking {4}) ", args);

                getRemoteCallController().startRemoteCall(new SimpleRemoteCall("Taxi.SetOrderState", new BinarySerializableArgs(args)) {
                    @Override
                    protected void onSuccess(RequestResult requestResult, boolean wasProcessedOffline) {
                        getOwner().CurrentOrderStateChangeTime.set(InternalClock.now());
                        setCurrentOrderState(cs);
                        onOrderStateChanged(cs);
                        callSuccess(id);
                    }

                    @Override
                    public RequestResult readResult(DataReaderLevel aLevel) throws IOException {
                        return new RequestResult(aLevel);
                    }

                    @Override
                    protected void onError(String reason, boolean isConnectionError) {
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
                startSetOrderCost(id, cost, new Func0<Boolean>() {
                    @Override
                    public Boolean perform() {
                        return true;
                    }
                });
            }
        });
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
                        final Double currentDistance = getDistance();

                        stopTaximeter(isPaid);

                        String taximeterInfo = getTaximeterDetailCost();

                        Double taximeterCost = getTaximeterCost();
                        // A card payment is sent as a negative cost
                        if (paidWithCard) taximeterCost = taximeterCost > 0 ? -taximeterCost : -1.0d;
                        final Double cost = taximeterCost;

                        final boolean hasTaximeterDetail = taximeterInfo != null && taximeterInfo.length() > 0;

                        // Пытаемся послать добавить информацию о полной дистанции
                        if (hasTaximeterDetail) {
                            taximeterInfo = taximeterInfo.replace("\r\n", "\n").replace("\r", "\n").replace("\n", "\r\n");
                            taximeterInfo += getTotalDistanceStr(currentDistance);

                            taximeterInfo += "\r\nВерсия таксометра: " + getOwner().getCPVersion() +
                                    "\r\nВерсия приложения: " + CxLog.getApplicationVersion(_service) +
                                    "\r\nВерсия Android: " + Build.VERSION.RELEASE;

                            CxLog.w("TAXIMETR: Завершение заказа, детализация:\n" + taximeterInfo);
                        }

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
                                if (isConnectionError && hasTaximeterDetail && taximeterDetailCost != null) {
                                    checkCurrentOrderSet("Unable to process offline order closing");
                                    Order order = getCurrentOrder("Unable to process offline order closing");
                                    order.TaximeterInfo = taximeterDetailCost + "\r\nЗаказ завершен автономно.";
                                    order.Cost = cost;
                                    if (setOrderStateInCache(isPaid ? 7 : 8)) {
                                        callSuccess(id);
                                    } else
                                        callFailed(id, "В данный момент невозможно завершить заказ.\nПовторите попытку через несколько секунд", false);

                                    getOwner().CurrentState.set(2);
                                    callSuccess(id);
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
                        final String transactionCode = paidWithCard ? (String) params.getConstValue("transaction") : null;
                        final Double currentDistance = getDistance();

                        stopTaximeter(isPaid);

                        String taximeterInfo = getTaximeterDetailCost();

                        final Double cost = getTaximeterCost();
                        Double costBase = getTaximeterBaseCost();

                        final boolean hasTaximeterDetail = taximeterInfo != null && taximeterInfo.length() > 0;

                        // Пытаемся послать добавить информацию о полной дистанции
                        if (hasTaximeterDetail) {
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
                                if (isConnectionError && hasTaximeterDetail && taximeterDetailCost != null) {
                                    checkCurrentOrderSet("Unable to process offline order closing");
                                    Order order = getCurrentOrder("Unable to process offline order closing");
                                    order.TaximeterInfo = taximeterDetailCost + "\r\nЗаказ завершен автономно.";
                                    order.Cost = cost;
                                    if (setOrderStateInCache(isPaid ? 7 : 8)) {
                                        callSuccess(id);
                                    } else
                                        callFailed(id, "В данный момент невозможно завершить заказ.\nПовторите попытку через несколько секунд", false);

                                    getOwner().CurrentState.set(2);
                                    callSuccess(id);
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
        aMethods.put("Taxi.GetPlanningParams", new AsyncCallMethod() {
            @Override
            public void perform(UUID id, ParameterValuesParcelable aValuesMap) {
                handleGetPlanningParams(id);
            }
        });
    }
}
