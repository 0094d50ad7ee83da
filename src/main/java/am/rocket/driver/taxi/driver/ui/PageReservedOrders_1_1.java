/*
 * Builds a page that lists the current car's orders in one expandable list and lets the driver
 * reserve or unreserve them. A data-proxy wrapper loads the orders, and every reload runs
 * tryReload. tryReload splits the orders into planned, reserved and available groups and trims the
 * available group by the reserve window and by the dispatcher and service lists fetched from the
 * owner. It then sorts each group by delivery time and lays the groups out under separators before
 * notifying the adapter. Subclasses hook in through createOrderListItem,
 * beforeNotifyDataSetChanged and the add methods.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.ui.listex.CxExpandableInfoGroupDataItem;
import am.rocket.driver.common.ui.listex.CxExpandableInfoListAdapter;
import am.rocket.driver.common.ui.listex.CxExpandableListEmptyItem;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItem;
import am.rocket.driver.common.ui.listex.CxExpandableListSeparatorItem;
import am.rocket.driver.common.utils.Base64;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;
import am.rocket.driver.taxi.driver.utils.DataHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.Func2;
import ru.cylevel.cx.utils.ItemSelector;

public class PageReservedOrders_1_1<TOrder extends Order> extends CxViewPage {

	private final static String TAG = "___PRO_1_1";
	
	protected UIContent		_owner;
	protected CxExpandableInfoListAdapter	_exListAdapter;

	/**
	 * Backing list shared with the adapter; tryReload clears and refills it in display order, so
	 * anything added outside tryReload is lost on the next reload.
	 */
	private final ArrayList<CxExpandableListGroupItem>	_exListItems;
	private final CxExpandableListEmptyItem	_emptyItemReserved = new CxExpandableListEmptyItem("Нет забронированных заказов", "Вы можете добавить их, выбрав из списка ниже и нажав \"Принять\"");
	private final CxExpandableListEmptyItem _emptyItemPlanned = new CxExpandableListEmptyItem("Нет запланированных заказов", "", R.layout.cx_list_item_no_items_double_caption);
	private final CxExpandableListSeparatorItem	_separatorItemPlanned = new CxExpandableListSeparatorItem("Запланированные заказы");
	private final CxExpandableListSeparatorItem	_separatorItemReserved = new CxExpandableListSeparatorItem("Забронированные заказы");
	private final CxExpandableListSeparatorItem	_separatorItemAvailable = new CxExpandableListSeparatorItem("Доступные заказы");

	/**
	 * Reused on every tryReload: cleared first, then refilled by the split and trimmed by the
	 * filters.
	 */
	private final List<TOrder>				plannedOrders = new ArrayList<TOrder>();
	private final List<TOrder>				reservedOrders = new ArrayList<TOrder>();
	private final List<TOrder>				availableOrders = new ArrayList<TOrder>();

	private GenericDataProxyWrapperUI<TOrder> _viewOrders;
	/**
	 * Read once per item when a CxListExItemReservedOrder is built, so a new value only shows
	 * after the next tryReload rebuilds the rows.
	 */
	private boolean _canCancelPreviousOrder;

	public PageReservedOrders_1_1(final UIContent owner, Context activity, String name) {
		super(activity, R.drawable.art_614_lock, R.string.title_page_reserved_orders, "ReservedOrders");
		_owner = owner;
		_exListItems = new ArrayList<CxExpandableListGroupItem>();

		// Loads "Taxi.OrdersReserved" for the owner's current car; both callbacks rebuild the list
		// through tryReload.
		_viewOrders = new GenericDataProxyWrapperUI<TOrder>(name, "Taxi.OrdersReserved", true) {						
			
			@Override
			protected ParamValue[] getParameters() {
				return new ParamValue[] { 
						new ParamValue("inIDCar", _owner.getCurrentCar())
				};
			}
			
			@Override
			public void afterReload(DataProxy proxy) {
				tryReload();
			}
			
			// Once delta subscription is set up, an active page rebuilds and drops its progress
			// bar, while a hidden page closes the wrapper.
			@Override
			protected void afterSubscribeOnDelta() {
				super.afterSubscribeOnDelta();
				if (isActive()) {
					tryReload();
					hideProgressBar();
				} else {
					close();
				}
			}
			
		};
	}
	
	private void refreshCanCancelPreviousOrder() {
		Boolean oc = _owner.serviceCallBool("Taxi.CanCancelPreviousOrder");
		// A null reply from the service call counts as false.
		_canCancelPreviousOrder = oc != null ? oc : false;
	}
	
	@Override
	public View createView(ViewGroup parent) {
		return inflate(parent, R.layout.page_reserved_orders);
	}

	@Override
	protected void onViewCreated(View view) {
		super.onViewCreated(view);

		ExpandableListView ll = (ExpandableListView)view.findViewById(R.id.listex_reserved_orders);
		_exListItems.add(_separatorItemReserved);
		_exListAdapter = new CxExpandableInfoListAdapter(view.getContext(), _exListItems);
		ll.setAdapter(_exListAdapter);
		
		// Must run before any row is created, because each row copies this flag in its
		// constructor.
		refreshCanCancelPreviousOrder();
	}

	@Override 
	public void onShow() {
		super.onShow();
		refreshCanCancelPreviousOrder();
		// The progress bar is shown only when startLoad returns true; the wrapper's callbacks hide
		// it again.
		if (_viewOrders.startLoad())
			showProgressBar();
	}

	@Override
	public void onHide() {
		super.onHide();
		hideProgressBar();
	}
	
	@Override
	protected void closeTemporaryData() {
		super.closeTemporaryData();
		
		_viewOrders.close();
	}

	/**
	 * Returns false and leaves the list untouched when no data is loaded yet or the view has not
	 * been created (adapter still null).
	 */
	protected boolean tryReload() {
		final GenericDataProxy<TOrder> proxyOrders = _viewOrders.get();

		if (proxyOrders == null || _exListAdapter == null)
			return false;

		final List<TOrder> listOrders = proxyOrders.getInnerList();
		plannedOrders.clear();
		reservedOrders.clear();
		availableOrders.clear();

		setUpdateTime();		
		
		final Long idCar = _owner.getCurrentCar();
		
		Integer reserveMinutes = _owner.serviceCallInt("Taxi.GetReserveOrderIntervalMinutes");
		
		// The first selector matches orders of this car in state 11 that are not previous orders,
		// and the second matches any order of this car. The lists are passed in planned, reserved,
		// available order.
		CxCollections.split(listOrders, plannedOrders, reservedOrders, availableOrders, 
			new ItemSelector<TOrder>() {
				
				@Override
				public boolean allow(TOrder item) {
					return CxComparer.isEqualGeneric(idCar, item.IDCar) // целые числа с Long можно сравнить вот так 
							&& item.State == 11 // и проверить состояние
							&& !item.IsPrevious; // и проверить, был ли это заказ свободный или предыдущий
				}
			},
			new ItemSelector<TOrder>() {
	
				@Override
				public boolean allow(TOrder item) {
					return CxComparer.isEqualGeneric(idCar, item.IDCar);
				}
			}
		);
		
		//Убираем из списка доступных заказы,
		//которые не могут быть взяты исходя из настройки "Количество минут для бронирования заказа"
		if (reserveMinutes != null && reserveMinutes > 0) {
			// For example, 30 reserve minutes gives now + 30 * 60 * 1000 = now + 1,800,000 ms as
			// the window end; a null or non-positive setting skips this filter.
			long curexpiretime = InternalClock.now().getTime() + reserveMinutes * 60 * 1000;
			// Drops available orders with no delivery time or due after the window end; only
			// orders due within the reserve window stay.
			CxCollections.remove(availableOrders, curexpiretime, SELECTOR_EXPIRED_ORDER);
		}
		
		//Обрабатываем диспетчеры
		if (Dispatchers == null) {
			// Dispatchers are fetched and decoded only while the field is null, so later reloads
			// reuse the first result; an empty reply or a decode IOException leaves an empty list,
			// which turns the filter off.
			String dispatchers = (String)_owner.serviceCallSingle("Taxi.GetDispatchers");
		
			if (dispatchers != null && dispatchers.length() > 0)
				try {
					Dispatchers = BinaryRWHelper.readCollection(Base64.decodeLines(dispatchers), DataHelper.NAMED_ITEM_READER);
				} catch (IOException e) {
					Dispatchers = new ArrayList<NamedItem>();
				}
			else
				Dispatchers = new ArrayList<NamedItem>();
			
			DispatchersIDs = new ArrayList<Long>();

			for (int i = 0; i < Dispatchers.size(); i++) {
				DispatchersIDs.add(Long.valueOf(Dispatchers.get(i).ID));
			}
		}
		
		// Removes available orders whose dispatcher is set but absent from the fetched list;
		// orders with no dispatcher stay.
		if (Dispatchers.size() > 0) {
			CxCollections.remove(availableOrders, DispatchersIDs, SELECTOR_DISPATCHER_ORDER);
		}
		
		//Обрабатываем сервисы
		if (Services == null) {
			// Same one-time fetch and decode as for dispatchers, yielding the service ID list used
			// below.
			String services = (String)_owner.serviceCallSingle("Taxi.GetServices");
			
			if (services != null && services.length() > 0)
				try {
					Services = BinaryRWHelper.readCollection(Base64.decodeLines(services), DataHelper.NAMED_ITEM_READER);
				} catch (IOException e) {
					Services = new ArrayList<NamedItem>();
				}
			else
				Services = new ArrayList<NamedItem>();
		
			ServicesIDs = new ArrayList<Long>();

			for (int i = 0; i < Services.size(); i++) {
				ServicesIDs.add(Long.valueOf(Services.get(i).ID));
			}
		}
		
		// Removes available orders whose service is set but absent from the fetched list; orders
		// with no service stay.
		if (Services.size() > 0) {
			CxCollections.remove(availableOrders, ServicesIDs, SELECTOR_SERVICE_ORDER);
		}
		
		
		_exListItems.clear();
		// A RESERVED_ORDERS_SORT value of 0 selects comparatorAsc for every group, and any other
		// value selects comparatorDesc.
		boolean is_desc_order = CxComparer.isEqual(_owner.getParamInt("RESERVED_ORDERS_SORT"), 0);

		// The planned and reserved sections always appear, each holding either its sorted orders
		// or its placeholder item. The available section appears only when it has orders.
		_exListItems.add(_separatorItemPlanned);
		if (plannedOrders == null || plannedOrders.isEmpty())
			_exListItems.add(_emptyItemPlanned);
		else {
			Collections.sort(plannedOrders, is_desc_order ? comparatorAsc : comparatorDesc);
			addItemsToExList(plannedOrders);
		}

		_exListItems.add(_separatorItemReserved);
		if (reservedOrders == null || reservedOrders.isEmpty()) {
			_exListItems.add(_emptyItemReserved);
		} else {
			Collections.sort(reservedOrders, is_desc_order ? comparatorAsc : comparatorDesc);
			addItemsToExList(reservedOrders);
		}

		if (availableOrders != null && !availableOrders.isEmpty()) {
			addItemToExList(_separatorItemAvailable);
			Collections.sort(availableOrders, is_desc_order ? comparatorAsc : comparatorDesc);
			addItemsToExList(availableOrders);
		}

		// Runs after all sections are added and before the adapter refresh, so a subclass can
		// append its own sections at the end.
		beforeNotifyDataSetChanged(is_desc_order);

		_exListAdapter.notifyDataSetChanged();
		
		return true;
	}

	/**
	 * Empty hook; the flag passes on the sort choice made in tryReload.
	 */
	protected void beforeNotifyDataSetChanged(boolean is_desc_order) {
		
	}

	/**
	 * Row for one order; when its button is shown, the child layout, the dialog text and the
	 * server call all turn on whether the order has a car.
	 */
	public class CxListExItemReservedOrder extends CxExpandableInfoGroupDataItem<TOrder>  
	{
		private final boolean _hasChildButton;

		public CxListExItemReservedOrder(Context context, TOrder order) {
			super(context, order);

			// The button shows for previous orders, or for every order when the owner reported
			// that previous orders can be cancelled.
			_hasChildButton = order.IsPrevious || _canCancelPreviousOrder;
		}

		@Override
		public int getLayoutID() {
			return R.layout.cx_list_item_fixed;
		}

		@Override
		protected int getChildLayoutID() {
			// With no car the child layout is the accept one, otherwise the refuse one.
			if (_hasChildButton)
				return getDataItem().IDCar == null ? R.layout.cx_list_item_child_accept : R.layout.cx_list_item_child_refuse;
			
			return R.layout.cx_list_item_child_no_button;
		}

		@Override
		public int getChildButtonID() {
			return R.id.cx_list_item_button;
		}
		
		@Override
		public void setupView(View view) {
			TextView tv = (TextView)view.findViewById(R.id.cx_list_item_text);
			if (tv != null)
				tv.setText(getDataFormatted(getDataItem().Name));
		}
		
		@Override
		public void setupChildView(View view) {
			super.setupChildView(view);
			TextView tv = (TextView)view.findViewById(R.id.cx_list_item_text);
			if (tv != null)
				tv.setText(getDataFormatted(getDataItem().Name));
		}

		@Override
		public boolean childHasButton() {
			return _hasChildButton;
		}

		@Override
		public String getDialogText() {
			return getDataItem().IDCar == null ? "Принять заказ \"" + getDataFormatted(getDataItem().Name) + "\"" : 
				"Отказаться от заказа \"" + getDataFormatted(getDataItem().Name) + "\"";
		}
		
		/**
		 * Confirming sends "Taxi.ReserveOrder" for an order with no car and "Taxi.UnreserveOrder"
		 * otherwise, with the order ID as "IDOrder".
		 */
		@Override
		protected void onDialogOk() {
			super.onDialogOk();
			if (getDataItem().IDCar == null)
				_owner.startCall("Taxi.ReserveOrder", new ParamValue("IDOrder", getDataItem().ID));
			else
				_owner.startCall("Taxi.UnreserveOrder", new ParamValue("IDOrder", getDataItem().ID));
		}
	}

	protected void addItemsToExList(final List<TOrder> listOrders) {
		for (TOrder order : listOrders) 
			_exListItems.add(createOrderListItem(order));
	}
	
	protected void addItemToExList(CxExpandableListGroupItem item) {
		_exListItems.add(item);
	}

	/**
	 * Subclasses override this to pick a row type per order; addItemsToExList builds every order
	 * row through it.
	 */
	protected CxExpandableListGroupItem createOrderListItem(TOrder order) {
		return new CxListExItemReservedOrder(_owner.getActivity(), order);
	}
	
	/**
	 * Orders without a delivery time sort before timed ones; two untimed orders compare equal, and
	 * timed ones compare by date. E.g. (null, 10:00) gives -1 and (10:00, null) gives 1.
	 */
	private int compareOrders(TOrder lhs, TOrder rhs) {
		boolean ln = lhs.DeliveryTime == null;
		boolean rn = rhs.DeliveryTime == null;
		if (ln != rn)
			return ln ? -1 : 1; 
		else if (ln && rn)
			return 0;
		
		return lhs.DeliveryTime.compareTo(rhs.DeliveryTime);
	}
	
	private String getDataFormatted(String name) {
		return RocketDataFormatter.getCurrentOrderInfoRocketWrapper(name);
	}
	
	protected final Comparator<TOrder> comparatorAsc = new Comparator<TOrder>() {
		@Override
		public int compare(TOrder lhs, TOrder rhs) 
		{
			return compareOrders(lhs, rhs);
		}
	};

	/**
	 * Same ordering with the arguments swapped, so untimed orders come last.
	 */
	protected final Comparator<TOrder> comparatorDesc = new Comparator<TOrder>() {
		@Override
		public int compare(TOrder lhs, TOrder rhs) 
		{
			return compareOrders(rhs, lhs);
		}
	};

	private final Func2<TOrder, Long, Boolean> SELECTOR_EXPIRED_ORDER = 
			new Func2<TOrder, Long, Boolean>() {
		@Override
		public Boolean perform(TOrder order, Long curexpiretime) {
			// True removes the order from the list: it has no delivery time or is due after the
			// reserve window ends.
			return (order.DeliveryTime == null || order.DeliveryTime.getTime() > curexpiretime);
		}
	};

	/**
	 * Filled lazily by tryReload; DispatchersIDs holds the same entries' IDs as Long for the
	 * contains check.
	 */
	private List<NamedItem> Dispatchers;
	private List<Long> DispatchersIDs;
	private final Func2<TOrder, List<Long>, Boolean> SELECTOR_DISPATCHER_ORDER = 
			new Func2<TOrder, List<Long>, Boolean>() {
		@Override
		public Boolean perform(TOrder order, List<Long> DispatchersIDs) {
			// True marks the order for removal; an order with no dispatcher is never removed.
			if (order.IDDispatcher == null) return false;
			return !DispatchersIDs.contains(order.IDDispatcher);
		}
	};
	
	/**
	 * Filled lazily like the dispatcher fields; ServicesIDs holds the entries' IDs as Long.
	 */
	private List<NamedItem> Services;
	private List<Long> ServicesIDs;
	private final Func2<TOrder, List<Long>, Boolean> SELECTOR_SERVICE_ORDER = 
			new Func2<TOrder, List<Long>, Boolean>() {
		@Override
		public Boolean perform(TOrder order, List<Long> ServicesIDs) {
			if (order.IDService == null) return false;
			return !ServicesIDs.contains(order.IDService);
		}
	};
	
}
