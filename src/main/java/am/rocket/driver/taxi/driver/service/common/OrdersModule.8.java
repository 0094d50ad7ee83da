package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;
import am.rocket.driver.taxi.driver.utils.Notifications;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkup;
import ru.cylevel.cx.crossplatform.taxi.data.DiscountCard;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;
import ru.cylevel.cx.crossplatform.taxi.data.OrderAddress;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaxTariff;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaximeter;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AcceptedOrderInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.utils.CxComparer;

/**
 * Orders module: creates the data views for the current, reserved and active
 * orders, markups, destinations and the discount card of the current order.
 */
public abstract class OrdersModule <
	TOrder extends Order,
	TAfterLogonInfo extends AfterLogonInfo,
	TAcceptedOrderInfo extends AcceptedOrderInfo,
	TTerminalParams extends TerminalParams,
	TServiceContent extends ServiceContent<TAfterLogonInfo, TTerminalParams>
	>
	extends ServiceModuleBase implements OrdersModuleBase {	

	protected boolean cantCloseWOGPS() {
		return false;
	}
	
	// данные
		
		/**
		 * Данные текущего заказа.
		 */
		private GenericDataProxyWrapper<TOrder> _viewCurrentOrder;
		
		/**
		 * Данные зарезервированных заказов.
		 */
		private GenericDataProxyWrapper<TOrder> _viewReservedOrders;
		protected boolean HavePlanned;
		private List<Long> _plannedOrdersId;
		
		private List<Long> _previousOrdersId;
		
		/**
		 * Данные активных заказов.
		 */
		private GenericDataProxyWrapper<TOrder> _viewActiveOrders;
		
		/**
		 * Данные текущих наценок такси.
		 */
		private GenericDataProxyWrapper<ActiveMarkup> _viewActiveMarkups;
		
		/**
		 * Адреса текущего заказа.
		 */
		private GenericDataProxyWrapper<OrderAddress> _viewDestinations;

		/**
		 * Идентификатор закрываемого заказа.
		 */
		private Long _idClosingOrRefusingOrder;		

		/**
		 * Данные дисконтной карты текущего заказа.
		 */
		private GenericDataProxyWrapper<DiscountCard> _viewDiscountCard;
		
	protected abstract int getTaximeterOfflineDataVersion();
	
	private GenericDataProxyWrapper<Markup> _viewMarkups;

	/**
	 * Создать представления данных.
	 */
	protected void createViews() {
		_viewCurrentOrder = new GenericDataProxyWrapper<TOrder>(
			getOrderProxyType(), "Taxi.OrderByCar", true, getOwner().getProxyRepository()
		) {
			@Override
			protected void beforeSubscribeOnDelta() {
				// The current order is evaluated before the module readiness check. The readiness
				// check can then see the freshly selected order.
				checkCurrentOrder(true);
				checkModuleReady();
			}

			@Override
			protected ParamValue[] getParameters() {
				// The current-order, reserved-order and active-order views all filter by the
				// current car. Markups, destinations and the discount card are filtered by the
				// current order or its card instead.
				return new ParamValue[]{
					new ParamValue("inIDCar", getOwner().IDCurrentCar.get())
				};
			}

			@Override
			public void onError(boolean recoverable, String errorMessage) {
				super.onError(recoverable, errorMessage);
				// A recoverable error still lets the module proceed to its readiness check. Any
				// other error marks the whole module as failed.
				if(recoverable) {
					checkModuleReady();
				} else {
					setModuleFailure("Не удалось загрузить информацию о текущих заказах:" + '\n' + errorMessage);
				}
			}
			@Override
			public void onDeltaUpdate(DataProxy proxy, DataItem item) {
				super.onDeltaUpdate(proxy, item);
				// Every insert, update and delete re-runs the current order check. Any change to
				// the car's orders can change which order is current.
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
				// A deleted row that matches the order this driver is closing or refusing is the
				// expected result of that action. It only clears the marker. Any other deletion
				// counts as a cancellation from outside and raises a notification.
				if (item != null)
				{
					if (
						_idClosingOrRefusingOrder != null &&
						_idClosingOrRefusingOrder.equals(item.ID)
					)
					{
						// Clearing the marker means a later deletion with the same ID would be
						// reported as an external cancellation.
						_idClosingOrRefusingOrder = null;
					}
					else
					{
						Notifications.onOrderClosed(); // Внешняя отмена
					}
				}
			}
		};
		_viewReservedOrders = new GenericDataProxyWrapper<TOrder>(
			getOrderProxyType(), "Taxi.OrdersReserved", true, getOwner().getProxyRepository()
		) {
			private static final int MIN_NOTIFICATION_INTERVAL = 3000;
			
			/**
			 * Выбор данных.
			 */
			@Override
			protected void beforeSubscribeOnDelta() {
				
				// Both ID lists are rebuilt from the full list on every selection. Stale IDs from
				// an earlier car or session therefore never survive a reload.
				_plannedOrdersId = new ArrayList<Long>();
				_previousOrdersId = new ArrayList<Long>();
				
				Long currentCarID = getOwner().IDCurrentCar.get();
				// Loading the initial list raises no notifications. Only later deltas that add an
				// ID not already tracked cause one.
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
				// HavePlanned is kept equal to whether the planned list is non-empty. It is
				// recomputed after every change to that list.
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
				// Deleted orders are dropped from both lists. If the same ID comes back later, it
				// is treated as new and notifies again.
				_plannedOrdersId.remove(item.ID);
				_previousOrdersId.remove(item.ID);
				HavePlanned = !_plannedOrdersId.isEmpty();
			}

			/**
			 * Проверить необходимость сигнализации.
			 */
			private void checkNotification(DataItem item) {
				Order order = (Order) item;

				// An update to an order that is already tracked does not notify again. An order
				// that leaves the reservable state is removed from the list, so it notifies again
				// if it becomes reservable later.
				if (order.IDCar == null && order.IsPrevious) {
					if (!_previousOrdersId.contains(order.ID)) {
						_previousOrdersId.add(order.ID);
						// The reservation setting is checked first. While reserving is off,
						// checkLastNotificationTime is never reached, so the throttle timestamp is
						// not moved.
						if (getOwner().getTerminalParams().CanReserveOrder && checkLastNotificationTime())
							Notifications.onNewOrderForReserve();
					}
				} else
					_previousOrdersId.remove(order.ID);
	
				if (CxComparer.isEqual(order.IDCar,getOwner().IDCurrentCar.get()) && !order.IsPrevious) {
					if (!_plannedOrdersId.contains(order.ID)) {
						_plannedOrdersId.add(order.ID);
						// Planned-order notifications have no time throttle. Each newly tracked
						// planned ID notifies once.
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
				// Notifications are throttled to one per interval of more than 3000 ms. Example:
				// with a last notification at 10000, a call at 13000 returns false and one at
				// 13001 returns true. Only calls that pass reset the timestamp, so rejected calls
				// do not extend the silence.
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
		_viewActiveOrders = new GenericDataProxyWrapper<TOrder>(
			getOrderProxyType(),"Taxi.OrdersDistibution", true, getOwner().getProxyRepository()
		) {
			// This view and the reserved-orders view each hold their own _lastNotification. The
			// two throttles therefore run independently.
			private static final int MIN_NOTIFICATION_INTERVAL = 3000;

			@Override
			public void onDeltaInsert(DataProxy proxy, DataItem item) {
				super.onDeltaInsert(proxy, item);
				// Only inserted orders notify. Updates and deletions of distributed orders are
				// silent.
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
				// Active markups and the general markup list both feed the taximeter markups.
				// Either view changing triggers a refresh.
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
				
				// Destinations are re-read on the initial selection too. No change notification is
				// raised there, because checkNotification runs only from deltas.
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
			private void checkNotification() {
				// A destination change is announced only when isActualOrderModification(true)
				// agrees. Not every address delta alerts the driver.
				if (isActualOrderModification(true))
				{
					Notifications.onChangedDestination();
				}
			}
		};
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
				
				// The card is re-read on every delta and on selection, so the current order's
				// discount data follows the server copy.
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
				// Markups are pushed into the taximeter before the readiness check runs.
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
				// No parameters means the general markup list is not filtered by car or order.
				return null;
			}
		};
	}

	/**
	 * Включены ли фоновые уведомления об активных заказах.
	 */
	private boolean isActiveOrdersNotificationEnabled() {
		// A missing setting, or one that is not a Boolean, counts as disabled.
		return Boolean.TRUE.equals(getOwner().getSettings().getValue("ORDERS_BACKGROUND_NOTIFY"));
	}
	
	/**
	 * Тип открываемой таблицы заказов
	 */
	protected String getOrderProxyType() {
		return "Taxi.Order";
	}
	
	/**
	 * Показывать ли расстояния в таксометре.
	 */
	protected boolean showDist() {
		return true;
	}
	
	/**
	 * Запрещено ли закрытие заказа без расстояния.
	 */
	protected boolean cantCloseWODist() {
		return false;
	}


	/**
	 * Максимальное расстояние для ожидания.
	 */
	protected double getMaxDistanceForWait() {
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
		return null;
	}
	
	/**
	 * Использовать типовой контроль расстояния.
	 */
	protected boolean needCheckDistance() {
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

	protected  boolean RepeatMsg(){ return false; }

	protected abstract TAcceptedOrderInfo createAcceptedOrderInfo();

	protected abstract TOrder createRoadsideOrder(UUID requestUID, Long idTariffArea);

	protected abstract ITaxTariff createTaxTariff();

	/**
	 * By default no delivery address is taken from an order.
	 */
	protected AddressInfo getDeliveryFromOrder(TOrder order, AddressInfo info) {
		return null;
	}

	/**
	 * Список тарифных зон.
	 */
	protected abstract NamedItem[] getRoadsideTariffAreaList();

	protected abstract ITaxTariff getTaxTariffEmptyInstance();

	protected abstract ITaxTariff getTaxTariffFromRequestResult(TAcceptedOrderInfo acceptedOrderInfo);

	protected abstract boolean useStaticAddressesInfo();
}
