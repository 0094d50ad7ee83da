/*
 * Builds the active-orders list, split by the driver's default group when one exists. fillItems
 * asks the service for the default group id and stores it in _idDefaultGroup, which
 * SELECTOR_IS_DEFAULT_GROUP reads while CxCollections.convertAndSplit turns each order into a row
 * through createListItem and sends it to the main list or to _otherItems. Separators then frame
 * the two parts. A UI timer only redraws the adapter, and each row's button opens the distribution
 * dialog for its order.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.common.ui.listex.CxExpandableListGroupItem;
import am.rocket.driver.common.ui.listex.CxExpandableListSeparatorItem;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.taxi.data.Order;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.ItemConverter;
import ru.cylevel.cx.utils.ItemSelector;

public class PageActiveOrders_1_2 extends PageActiveOrdersBase<Order> {
    public PageActiveOrders_1_2(UIContent owner, Context context, String pageName) {
        super(owner, context, pageName);
    }

    private final CxExpandableListSeparatorItem _separatorItemGroupOrders = new CxExpandableListSeparatorItem("Заказы группы");
    private final CxExpandableListSeparatorItem _separatorItemOtherOrders = new CxExpandableListSeparatorItem("Заказы вне группы");
    /**
     * Set at the start of every fillItems call; the selector compares each order's IDGroup against
     * it, so it must be updated before the split runs.
     */
    private Long _idDefaultGroup;

    private final ItemSelector<Order> SELECTOR_IS_DEFAULT_GROUP = new ItemSelector<Order>() {
        @Override
        public boolean allow(Order dataValue) {
            return CxComparer.isEqual(_idDefaultGroup, dataValue.IDGroup);
        }
    };

    private final ItemConverter<Order, CxExpandableListGroupItem> CONVERTER_ORDER_LIST_ITEM = new ItemConverter<Order, CxExpandableListGroupItem>() {
        @Override
        public CxExpandableListGroupItem convert(Order source) {
            return createListItem(source);
        }
    };

    private final ArrayList<CxExpandableListGroupItem> _otherItems = new ArrayList<>();

    @Override
    protected void fillItems(List<Order> ordersList, boolean close) {
        _idDefaultGroup = _owner.serviceCallLong("Taxi.GetDefaultGroupID");
        // A null or zero id means there is no default group, and the base class fills the list
        // without splitting.
        boolean hasGroup = _idDefaultGroup != null && _idDefaultGroup != 0;
        setUpdateTime();
        if(!hasGroup) {
            super.fillItems(ordersList, close);
        }else {
            // This list is a field reused across calls, so it is emptied before each split.
            _otherItems.clear();
            int count = CxCollections.convertAndSplit(ordersList, _exListItems, _otherItems, close, SELECTOR_IS_DEFAULT_GROUP, CONVERTER_ORDER_LIST_ITEM);
            // The group separator goes to index 0 only when the split reports at least one
            // matching order.
            if(count > 0) {
                _exListItems.add(0, _separatorItemGroupOrders);
            }
            // Orders outside the group follow their own separator at the end of the list.
            if(!_otherItems.isEmpty()) {
                _exListItems.add( _separatorItemOtherOrders);
                _exListItems.addAll(_otherItems);
            }
        }
    }

    @Override
    protected Handler getHandler() {
        return _owner.getActivity().getHandler();
    }

    @Override
    protected boolean shouldStartRefreshUITimer() {
        // The refresh timer runs only while this page is active and the service is active.
        return isActive() && _owner.isServiceActive();
    }

    @Override
    protected void onRefreshUITimer() {
        // Redraws the existing rows without rebuilding them, and only once modules are ready and
        // an adapter exists.
        if (_owner.getModulesReady()) {
            if (_exListAdapter != null) {
                _exListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected CxExpandableListGroupItem createListItem(Order order) {
        return new CxListExItemActiveOrder(order);
    }

    public class CxListExItemActiveOrder extends CxListExItemOrder<Order>{
        public CxListExItemActiveOrder(Order dataValue) {
            super(PageActiveOrders_1_2.this._owner, dataValue);
        }

        @Override
        protected void handleButtonClick(View view) {
            // A row without an order attached ignores the click.
            final Order order = getDataItem();
            if(order != null) {
                PageActiveOrders_1_2.this._owner.showGetOrderFromDistributionDialogRocketWrapper(order, true);
            }
        }
    }
}
