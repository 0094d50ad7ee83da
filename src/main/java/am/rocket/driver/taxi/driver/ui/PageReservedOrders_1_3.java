/*
 * Adds a "hot orders" section to the reserved-orders page, loaded by a second data-proxy wrapper
 * for a parking spot the owner reports. On show and refresh the page asks for that parking ID and
 * either loads hot orders or drops them. On every rebuild, beforeNotifyDataSetChanged appends the
 * hot section after the base sections. Clicks on hot orders in state 14 are routed by the car's
 * current state.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.common.ui.listex.CxExpandableListSeparatorItem;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.CarStates;
import ru.cylevel.cx.crossplatform.taxi.data.Order;

public class PageReservedOrders_1_3 extends PageReservedOrders_1_2 {

	private GenericDataProxyWrapperUI<Order> _viewOrdersHot;
	
	/**
	 * Set by reloadHotOrders before each load and read by the hot wrapper's getParameters, so it
	 * must be assigned before startLoad.
	 */
	private Long _idParking;
	private final CxExpandableListSeparatorItem	_separatorItemHot = new CxExpandableListSeparatorItem("Горящие заказы");

	public PageReservedOrders_1_3(UIContent owner, Context activity, String name) {
		super(owner, activity, name);

		// Queries "Taxi.OrdersHot" with the default group ID and the stored parking ID; both
		// callbacks rebuild the whole list through tryReload.
		_viewOrdersHot = new GenericDataProxyWrapperUI<Order>(name, "Taxi.OrdersHot", true) {						
			
			@Override
			protected ParamValue[] getParameters() {
				return new ParamValue[] { 
						new ParamValue("inIDGroup", _owner.serviceCallLong("Taxi.GetDefaultGroupID")),
						new ParamValue("inIDParking", _idParking)
				};
			}
			
			@Override
			public void afterReload(DataProxy proxy) {
				tryReload();
			}
			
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
	
	@Override 
	public void onShow() {
		super.onShow();
		
		reloadHotOrders();
	}

	private void reloadHotOrders() {
		_idParking = _owner.serviceCallLong("Taxi.GetIDParkingForHotOrders");
		// A missing or zero parking ID closes the hot wrapper and rebuilds at once so the hot
		// section disappears. Otherwise the load's afterReload does the rebuild.
		if (_idParking == null || _idParking == 0) {
			_viewOrdersHot.close();
			tryReload();
		} else {
			_viewOrdersHot.startLoad();
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		
		reloadHotOrders();
	}
	
	@Override
	protected void beforeNotifyDataSetChanged(boolean is_desc_order) {
		super.beforeNotifyDataSetChanged(is_desc_order);
		
		final GenericDataProxy<Order> proxyOrders = _viewOrdersHot.get();

		// The proxy's own inner list is sorted in place with the same comparator the base sections
		// use.
		List<Order> listOrdersHot = proxyOrders == null ? null : proxyOrders.getInnerList();
		if (listOrdersHot != null && !listOrdersHot.isEmpty()) {
			addItemToExList(_separatorItemHot);
			Collections.sort(listOrdersHot, is_desc_order ? comparatorAsc : comparatorDesc);
			addItemsToExList(listOrdersHot);
		}		
	}
	
	@Override
	protected void closeTemporaryData() {
		super.closeTemporaryData();
		
		_viewOrdersHot.close();
	}

	@Override
	protected void onItemButtonClick(Order order) {
		// state 14 - order on distribution (hot order)
		if (order.State == 14)
			switch (_owner.getCurrentState()) {
			case 3:
			case 4:
			case 7:
				super.onItemButtonClick(order);
				break;
			case 2:
				_owner.showGetOrderFromDistributionDialogRocketWrapper(order, false);
				break;
			default:
				_owner.showToast("Невозможно принять горящий заказ находясь в состоянии \"" + CarStates.getStateCaption(_owner.getCurrentState()) + "\"");
				break;
			}
		else
			super.onItemButtonClick(order);
	}	
}
