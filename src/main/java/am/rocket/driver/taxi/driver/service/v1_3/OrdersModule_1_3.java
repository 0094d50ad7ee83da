/*
 * Keeps a live server view of "hot" orders for the driver's parking and notifies the driver when
 * new orders appear in it. start() registers listeners on the current parking, the release parking
 * and the current state, and each one re-runs checkOrdersHotView, which opens or closes the view.
 * The parking used is the current parking, or the release parking when there is no current one.
 * The view built in createViews tracks the IDs it has seen through delta inserts, deletes and full
 * reloads, and limits notifications to one per 3 seconds. _viewOrdersHot is assigned only in
 * createViews, so createViews must run before any check reaches close() or startLoad().
 */
package am.rocket.driver.taxi.driver.service.v1_3;

import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.taxi.driver.service.common.GenericDataProxyWrapper;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;
import am.rocket.driver.taxi.driver.service.v1_2.OrdersModule_1_2;
import am.rocket.driver.taxi.driver.utils.Notifications;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.Order;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.ItemConverter;
import ru.cylevel.cx.utils.PropertyChangedEventListener;

@SuppressWarnings("unchecked")
public class OrdersModule_1_3<TOrder extends Order> extends OrdersModule_1_2<TOrder, ServiceContent_1_3> {

	public OrdersModule_1_3(ServiceContent_1_3 content, OrdersModuleBase baseModule, CxMainService service, NamedItem[] runOrArrivalTimes) {
		super(content, baseModule, service, runOrArrivalTimes);
	}

    /**
     * Wrapper for the "Taxi.OrdersHot" proxy; it stays null until createViews runs.
     */
    private GenericDataProxyWrapper<TOrder> _viewOrdersHot;

	@Override
	public void start() {
		super.start();
		// The two parking listeners also refresh the UI after re-checking, because the parking id
		// is part of what is shown; the state listener only re-checks.
		getOwner().IDReleaseParking.register(new PropertyChangedEventListener<Long>() {
			@Override
			public void onPropertyChanged(Long oldVal, Long newVal) 
			{
				checkOrdersHotView(getOwner().CurrentState.get());
				getOwner().refreshUI();
			}
		});
		getOwner().IDCurrentParking.register(new PropertyChangedEventListener<Long>() {
			@Override
			public void onPropertyChanged(Long oldVal, Long newVal) 
			{
				checkOrdersHotView(getOwner().CurrentState.get());
				getOwner().refreshUI();
			}
		});
		getOwner().CurrentState.register(new PropertyChangedEventListener<Integer>() {
			@Override
			public void onPropertyChanged(Integer oldVal, Integer newVal) 
			{
				checkOrdersHotView(newVal);
			}
		});
		// Runs one check at once so the view matches the state and parking already present at
		// start, without waiting for the first change.
		checkOrdersHotView(getOwner().CurrentState.get());
	}

	/**
	 * Parking 0 is treated like no parking. For example, parking 12 with state 2 loads the view,
	 * while parking 12 with state 5 closes it.
	 */
	private void checkOrdersHotView(Integer val)
	{
		// Hot orders are loaded only with a known parking and outside states 5, 1 and 0
		Long idParkingForHotOrders = getIDParkingForHotOrders();
		// The null checks come before the == comparisons with int literals, which unbox the Long
		// and Integer values, so a null value never reaches the unboxing.
		if (idParkingForHotOrders == null 
			|| idParkingForHotOrders == 0 
			|| val==null
			|| val==5
			|| val==1
			|| val==0)
		{
			_viewOrdersHot.close();
		} else {
			_viewOrdersHot.startLoad();
		}

	}


	@Override
	public void registerSyncMethods(Map<String, SyncCallMethod> map) {
		super.registerSyncMethods(map);
		// Returns the same parking id that the hot-order view uses, which may be null when neither
		// parking is set.
		map.put("Taxi.GetIDParkingForHotOrders", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] p, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT", getIDParkingForHotOrders()));
			}
		});
	}

    @Override
    protected void createViews()
    {
        super.createViews();
		// getParameters is called by the wrapper, so the group and parking values are read fresh
		// on each call rather than fixed at creation.
		_viewOrdersHot = new GenericDataProxyWrapper<TOrder>(getOrderProxyType(), "Taxi.OrdersHot", true, getProxyRepository()) {
			@Override
			protected ParamValue[] getParameters() {
				return new ParamValue[] {
					new ParamValue("inIDGroup", getDefaultGroupID()),
					new ParamValue("inIDParking", getIDParkingForHotOrders())
				};
			}

					// Minimum gap between hot-order notifications, in milliseconds.
					private final static int MIN_NOTIFICATION_INTERVAL = 3*1000;
					// IDs of the orders currently in the view; an ID not in this list counts as a
					// new order.
					private List<Long> _currentItems = new ArrayList<>();
					// Clock time in milliseconds of the last notification; it is null until the
					// first notification.
					private Long _lastNotification;
					// Set on the first subscribe, so the first full load does not notify about
					// orders that were already there.
					private boolean _isLoaded = false;

					@Override
					public void onDeltaInsert(DataProxy dp, DataItem item)
					{
						super.onDeltaInsert(dp, item);
						// A repeated insert of a known ID is ignored. A new ID is always recorded,
						// even when the throttle suppresses the notification.
						if (!_currentItems.contains(item.ID))
						{
							_currentItems.add(item.ID);

							if (checkLastNotificationTime()) {
								Notifications.onOrderHot();
							}
						}
					}

					@Override
					public void onDeltaDelete(DataProxy dp, DataItem item)
					{
						super.onDeltaDelete(dp, item);
						// Forgetting the ID lets a later reinsert of the same order count as new
						// again.
						_currentItems.remove(item.ID);
					}

					@Override
					protected void afterSubscribeOnDelta()
					{
						super.afterSubscribeOnDelta();
						// Takes the IDs of every order now loaded, so the list replaces the one
						// built from deltas.
						List<Long> items = CxCollections.convert(get().getInnerList(), CONVERTER_GET_ID);
						// The comparison must run before _currentItems is replaced; otherwise no
						// ID would ever look new.
						checkNotifyReload(items);
						_currentItems = items;
					}

					// Sends at most one notification per reload. For example, old [1,2] and new
					// [2,3] give one notification for order 3. The throttle is checked, and its
					// timestamp updated, before the lists are compared, so a reload with no new
					// IDs still starts a new 3-second window.
					private void checkNotifyReload(List<Long> newItems) {
						if (_isLoaded) {
							if (checkLastNotificationTime()) {
								for (Long id : newItems)
									if (!_currentItems.contains(id)) {
										Notifications.onOrderHot();
										break;
									}	
							}
						} else
							_isLoaded = true;
					}

					// For example, with the last notification at 10000 ms, a check at 12500 ms
					// gives false, and a check at 13001 ms gives true and stores 13001.
					private boolean checkLastNotificationTime() {
						long now = InternalClock.now().getTime();
						if (_lastNotification==null || now - _lastNotification > MIN_NOTIFICATION_INTERVAL) {
							_lastNotification = now;
							return true;
						}
						return false;
					}

		};
	}

	private	Long getDefaultGroupID()
	{
		// A missing DefaultGroupID is sent as group 0.
		Long val = (Long)getOwner().getExtraParam("DefaultGroupID");
		return val==null ? 0L : val;
	}

	private	Long getIDParkingForHotOrders()
	{
		// Prefers the current parking and falls back to the release parking; the result is null
		// only when both are unset.
		Long val = getOwner().IDCurrentParking.get();
		if (val==null)
			val = getOwner().IDReleaseParking.get();
		return val;
	}

	/**
	 * Maps an order to its ID for the full-reload comparison.
	 */
	private final ItemConverter<TOrder, Long> CONVERTER_GET_ID = new ItemConverter<TOrder, Long>() {
		@Override
		public Long convert(Order i) {
			return i.ID;
		}
	};
}
