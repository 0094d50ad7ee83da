package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.gpsservice.GpsService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkup;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;
import ru.cylevel.cx.crossplatform.taxi.data.OrderStates;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaximeter;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AcceptedOrderInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.utils.Func0;

public abstract class OrdersModule<TOrder extends Order, TAfterLogonInfo extends AfterLogonInfo, TAcceptedOrderInfo extends AcceptedOrderInfo,
        TTerminalParams extends TerminalParams, TServiceContent extends ServiceContent<TAfterLogonInfo, TTerminalParams>>
        extends ServiceModuleBase implements OrdersModuleBase {
    private final CxMainService _service;

    private GenericDataProxyWrapper<ActiveMarkup> _viewActiveMarkups;

    private GenericDataProxyWrapper<Markup> _viewMarkups;

    protected ITaximeter CurrentTaximeter;
	
	/**
	 * Starts taximeter waiting according to the WaitingMethod parameter, and only while the
	 * current order is in state 4. byNotification marks a call caused by a successful client
	 * notification rather than a state change.
	 */
	private void checkStartWaiting(boolean byNotification)
	{
		Integer state = getOwner().CurrentOrderState.get();
		
		// 4 = awaiting client
		if (state != 4)
			return;
		
		// Values outside 1 to 7 fall through the switch and do nothing.
		int method = getOwner().Params.get().WaitingMethod;
        boolean canStart = hasInactiveNotWaitingTaximeter();
        final Date now = InternalClock.now();
        switch (method) {
            case 1:
                if (canStart) {
                    CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По времени подачи", "Переход заказа в состояние 'Ожидание клиента'");
                    setStartWaiting(getOwner().CurrentOrderDeliveryTime.get());
                }
                break;
            case 2:
                if (canStart) {
                    CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По состоянию", "Переход заказа в состояние 'Ожидание клиента'");
                    setStartWaiting(now);
                }
                break;
            case 3:
                // This mode logs on every call, but only a notification with an idle taximeter
                // starts waiting.
                CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По оповещению", "Успешное оповещение клиента");
                if (canStart && byNotification)
                    setStartWaiting(now);
                break;
            case 4:
                if (canStart) {
                    CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По состоянию, но не раньше времени подачи", "Переход заказа в состояние 'Ожидание клиента'");
                    setStartWaitAfterTime(now);
                }
                break;
            case 5:
                if (canStart && byNotification) {
                    CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По оповещению, но не раньше времени подачи", !byNotification ? "Переход заказа в состояние 'Ожидание клиента'" : "Успешное оповещение клиента");
                    setStartWaitAfterTime(now);
                }
                break;
            case 6:
                if (canStart) {
                    CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По состоянию, но не позже времени подачи", "Переход заказа в состояние 'Ожидание клиента'");
                    setStartWaitBeforeTime(now);
                }
                break;
            case 7:
                // Unlike the other modes, a notification alone passes this check, even when the
                // taximeter is missing or already running.
                if (canStart || byNotification) {
                    CxLog.w("TAXIMETR: Проверка времени начала ожидания (Режим: {0} Событие: {1})", "По оповещению, но не позже времени подачи", !byNotification ? "Переход заказа в состояние 'Ожидание клиента'" : "Успешное оповещение клиента");
                    // Passing null makes setStartWaitBeforeTime fall back to the delivery time
                    // alone, so a state change without a notification starts waiting at delivery
                    // time.
                    setStartWaitBeforeTime(!byNotification ? null : now);
                }
                break;
        }
	}
	
	private void setStartWaiting(Date currentTime) {
		CurrentTaximeter.setStartWaitingTime(currentTime);
		CurrentTaximeter.startWaiting();
	}
	
	private void setStartWaitBeforeTime(Date currentTime) {
		Date deliveryTime = getOwner().CurrentOrderDeliveryTime.get();
		// The names read inverted: isDeliveryNull is true when a delivery time exists, and
		// isCurrNull is true when a current time was passed.
		boolean isDeliveryNull = deliveryTime != null;
		boolean isCurrNull = currentTime != null;
		// Delivery time wins when there is no current time, or when it is not later than the
		// current time, so waiting never starts after the delivery time. Example: delivery 10:00,
		// now 10:05 gives 10:00; delivery 10:10, now 10:05 gives 10:05.
		boolean useDeliveryTime = isDeliveryNull && (!isCurrNull || !deliveryTime.after(currentTime));
		// With neither a current nor a delivery time, the method returns without starting the
		// taximeter.
		if(isCurrNull)
			CurrentTaximeter.setStartWaitingTime(useDeliveryTime ? deliveryTime : currentTime);
		else if(isDeliveryNull)
			CurrentTaximeter.setStartWaitingTime(deliveryTime);
		else return;
		CurrentTaximeter.startWaiting();
	}
	
	private void setStartWaitAfterTime(Date currentTime) {
		Date deliveryTime = getOwner().CurrentOrderDeliveryTime.get();
		// Waiting starts at the delivery time unless that time is missing or already past.
		// Example: delivery 10:10, now 10:05 gives 10:10; delivery 10:00, now 10:05 gives 10:05.
		CurrentTaximeter.setStartWaitingTime(deliveryTime != null && !deliveryTime.before(currentTime) ? deliveryTime : currentTime);
		CurrentTaximeter.startWaiting();
	}

    /**
     * Waiting may start only when a taximeter exists and is neither waiting nor started, so a
     * running taximeter keeps its original start time.
     */
    private boolean hasInactiveNotWaitingTaximeter() {
        return CurrentTaximeter != null && !CurrentTaximeter.isWaiting() && !CurrentTaximeter.isStarted();
    }

    /**
     * Tracking is stopped and the taximeter is dropped, so nothing from the previous order carries
     * over.
     */
    private void onOrderChanged() {
		if (GpsService.hasInstance())
			GpsService.getInstance().stopTracking();
		
		if (CurrentTaximeter != null) {
			CurrentTaximeter.stop();
			CurrentTaximeter = null;
		}
	}

    public boolean hasTaximeter() {
        return CurrentTaximeter != null;
    }
	
	public boolean isTaximeterActive() {
		return CurrentTaximeter != null && CurrentTaximeter.isStarted();
	}
	
	public double getTaximeterCost() {
        try {
            if (CurrentTaximeter != null)
                return CurrentTaximeter.getCost();
            // Without a taximeter, the cost recorded on the current order is returned instead. Any
            // failure is logged and yields 0.
            return getCurrentOrder("getTaximeterCost").Cost;
        } catch (Throwable e) {
            CxLog.w(e, "Error while calculating Taximeter cost");
            return 0D;
        }
    }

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

    public String getTaximeterDetailCost() {
		try
		{
			if (CurrentTaximeter != null)
            {
                String result = checkGPSForDetailedCost(CurrentTaximeter.getInfo());

                // The discounted line is added only when the current order has a discount card
                // value.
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

    private String checkGPSForDetailedCost(String text) {
        // The warning is added when there is no GPS service instance or its check fails. The
        // second warning needs an instance and reports GPS being disabled during tracking.
        if(!GpsService.hasInstance() || !GpsService.check(_service))
            text += "\nНа момент расчета отсутствует GPS!";
        if(GpsService.hasInstance() && GpsService.IsGPSDisabledOnTracking())
            text += "\nВо время выполнения заказа выключался модуль GPS!";

        return text;
    }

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
	 * Taximeter markups are the active markups of the order, matched by ID against the markup
	 * list. IDs not found in the list are skipped.
	 */
	private void refreshTaximeterMarkups() {
        if (CurrentTaximeter != null) {
            CxLog.d(20, "Refreshing taximeter markups");

            Markup[] markups = null;
            boolean hasMarkupsSet = _viewMarkups.get() != null, hasCurrentOrderMarkupsSet = _viewActiveMarkups.get() != null;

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

            // Null is passed both when either list is unset and when no markup matched, which
            // clears the taximeter markups.
            CurrentTaximeter.setCurrentMarkups(markups);
        }
    }

	public NamedItem[] getAreaList() {
		if (CurrentTaximeter != null)
			return CurrentTaximeter.getAreaList();
		else
			return null;
	}
	
	public boolean setCurrentArea(long areaID) {
		if (CurrentTaximeter != null) {
			CurrentTaximeter.setCurrArea(areaID);
			return true;
		} else
            return false;
    }
	
	public Long getCurrentArea() {
		if (CurrentTaximeter != null)
			return CurrentTaximeter.getCurrentAreaID();
		else
			return null;
	}
	
	public boolean hasTaximeterAreas() {
		if (CurrentTaximeter != null) {
			NamedItem[] areas = CurrentTaximeter.getAreaList();
			return areas != null && areas.length > 0;
		} else
			return false;
	}

    /**
     * An empty area list is reported before a missing current area. An area without a name is
     * shown by its ID.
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

    private void startSetOrderCost(UUID callID, final Double cost, final Func0<Boolean> onSuccess) {
        Long orderID = getOwner().IDCurrentOrder.get();
        Integer state = getOwner().CurrentOrderState.get();

        // The cost can be changed only for a current order in state 12. Anything else fails the
        // call without a remote request.
        if (orderID == null)
            callFailed(callID, "Отсутствует текущий заказ", false);
        else if (state.intValue() != 12)
            callFailed(callID, "Невозможно изменить стоимость заказа в состоянии: " + OrderStates.getStateCaption(state), false);
        else getRemoteCallController().startRemoteCall(new RemoteCallEx<RequestResult>("Taxi.SetOrderCost", callID, "изменение стоимости заказа", getOwner().IDCurrentCar.get(), orderID, cost) {
            @Override
            protected void onSuccessTyped(RequestResult result, boolean isNew) {
                // The base success handling runs only when onSuccess returns true.
                if (onSuccess.perform())
                    super.onSuccessTyped(result, isNew);
            }

            @Override
            public RequestResult readTypedResult(DataReaderLevel reader) throws IOException {
                return new RequestResult(reader);
            }
        });
    }
}
