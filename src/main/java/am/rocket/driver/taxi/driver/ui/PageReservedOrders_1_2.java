/*
 * Specialises the reserved-orders page for the plain Order type. It ties a periodic UI refresh to
 * the owner activity's handler, and it gives every non-previous order a row whose button reserves
 * or unreserves the order depending on whether its state is 11.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItem;

import android.content.Context;
import android.os.Handler;

import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.Order;

public class PageReservedOrders_1_2 extends PageReservedOrders_1_1<Order> {

	public PageReservedOrders_1_2(UIContent owner, Context activity, String name) {
		super(owner, activity, name);
	}

	@Override
	protected Handler getHandler() {
		return _owner.getActivity().getHandler();
	}

	/**
	 * The refresh timer runs only while the page is active and the owner's service is active.
	 */
	@Override
	protected boolean shouldStartRefreshUITimer() {
		return isActive() && _owner.isServiceActive();
	}

	@Override
	protected void onRefreshUITimer() {
		// Only redraws the existing rows; it does not reload orders.
		if (_owner.getModulesReady() && _exListAdapter != null)
			_exListAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected CxExpandableListGroupItem createOrderListItem(Order order) {
		// Previous orders keep the base row with its car-based accept or refuse logic, while all
		// others get OrderListItemEx.
		if (order.IsPrevious)
			return super.createOrderListItem(order);
		else
			return new OrderListItemEx(order);
	}
	
	protected void onItemButtonClick(Order order) {
		// state 11 - planned order
		if (order.State != 11)
			_owner.startCall("Taxi.ReserveOrder", new ParamValue("IDOrder", order.ID));
		else
			_owner.startCall("Taxi.UnreserveOrder", new ParamValue("IDOrder", order.ID));
	}

	/**
	 * Row whose layout, dialog text and click action turn on state 11 instead of on whether the
	 * order has a car.
	 */
	class OrderListItemEx extends CxListExItemOrder<Order> {
		
		public OrderListItemEx(Order order) {
			super(_owner, order);
		}

		@Override
		protected int getChildLayoutID() {
			return isPlanned() ? 
					R.layout.cx_list_item_child_refuse : 
					R.layout.cx_list_item_child_accept;
		}

		private boolean isPlanned() {
			return getDataItem().State == 11;
		}
		
		@Override
		protected void onDialogOk() {
			super.onDialogOk();
			onItemButtonClick(getDataItem());
		}
		
		@Override
		public String getDialogText() {
			// The order name is shown as is, without the formatting the base row applies.
			return isPlanned() ? 
					"Отказаться от заказа \"" + getDataItem().Name + "\""
				  : "Принять заказ \"" + getDataItem().Name + "\"";
		}
	}
}
