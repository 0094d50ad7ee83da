/*
 * Shows the orders offered for distribution to the owner's current car in an expandable list
 * headed by a separator, each row's child holding a button that opens the owner's take-order
 * dialog. An anonymous GenericDataProxyWrapperUI loads the view, and onShow starts it behind a
 * progress bar. beforeSubscribeOnDelta hides the bar and records the current order IDs; each
 * afterReload may announce unseen IDs through a service call, at most once per 3 seconds, then
 * records IDs again. tryReload rebuilds the list only when both data and adapter exist, so
 * whichever of onViewCreated and the data callbacks comes last fills it.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.ui.listex.CxExpandableInfoGroupDataItem;
import am.rocket.driver.common.ui.listex.CxExpandableInfoListAdapter;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItem;
import am.rocket.driver.common.ui.listex.CxExpandableListSeparatorItem;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.utils.CxComparer;

public class PageActiveOrdersBase<TOrder extends Order> extends CxViewPage {
	
    /**
     * Placed first by onViewCreated and by every rebuild, including when there are no orders.
     */
    protected final CxExpandableListSeparatorItem _separatorItemCommon = new CxExpandableListSeparatorItem("Распределение заказов");
    protected final ArrayList<CxExpandableListGroupItem> _exListItems;
    protected CxExpandableInfoListAdapter _exListAdapter;
    protected UIContent _owner;
    
    private final GenericDataProxyWrapperUI<TOrder> _viewOrders;

    /**
     * Order IDs from the last refresh; checkNotification compares each new load against them.
     */
    private List<Long> _currentIDs;

    private final String _proxyTypeName;
    
    public PageActiveOrdersBase(UIContent owner, Context context, String proxyTypeName) {
        super(context, R.drawable.art_079_scroll, R.string.title_page_active_orders, "ActiveOrders");
        _owner = owner;
        
        _proxyTypeName = proxyTypeName;
        
        _currentIDs = new ArrayList<Long>();

        _exListItems = new ArrayList<CxExpandableListGroupItem>();
        _viewOrders =  new GenericDataProxyWrapperUI<TOrder>(_proxyTypeName, "Taxi.OrdersDistibution", true) {
            @Override
            protected ParamValue[] getParameters() {
                // Evaluated when a load starts, so it uses whichever car the owner has at that
                // moment.
                return new ParamValue[] { new ParamValue("inIDCar", _owner.getCurrentCar()) };
            }

            @Override
            protected void beforeSubscribeOnDelta() {
                super.beforeSubscribeOnDelta();
                // IDs are recorded here without a notification check, so orders present when the
                // subscription starts are not announced later as new.
                hideProgressBar();
                refreshIDList();
                tryReload();
            }

            @Override
            public void afterReload(DataProxy data) {
                super.afterReload(data);
                // Must precede refreshIDList: it compares the reloaded list with the previous IDs,
                // which refreshIDList then replaces.
                if (_shouldNotify)
                    checkNotification();
                refreshIDList();
                tryReload();
            }
        };
    }

    @Override
    public View createView(ViewGroup parent) {
        return inflate(parent, R.layout.page_active_orders);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        ExpandableListView exListView = (ExpandableListView) view.findViewById(R.id.listex_active_orders);
        // The adapter starts with just the separator until tryReload finds data.
        _exListItems.add(_separatorItemCommon);
        _exListAdapter = new CxExpandableInfoListAdapter(view.getContext(), _exListItems);
        exListView.setAdapter(_exListAdapter);
        // Fills the list if data arrived before the view existed, when earlier tryReload calls
        // returned false.
        tryReload();
    }
    
    private boolean _shouldNotify = false;
    
    @Override
    public void onShow() {
        super.onShow();

        // Notifications stay on unless ORDERS_BACKGROUND_NOTIFY is exactly TRUE; null or false
        // leave them on.
        _shouldNotify = !Boolean.TRUE.equals(_owner.getParamBool("ORDERS_BACKGROUND_NOTIFY"));
        
        // Only logged; the load below is still started.
        if (getRepository() == null)
            CxLog.w("{0}.onShow: DataProxyRepositoryUI is null", getClass().getSimpleName());
        showProgressBar();
        // прогресс скрывается в beforeSubscribeOnDelta
        _viewOrders.startLoad();
    }
    
    @Override
    public void onHide() {
        super.onHide();
        hideProgressBar();
    }

    @Override
    protected void closeTemporaryData() {
        super.closeTemporaryData();
        // Cleared so the first announcement of the next session is not held back by the interval.
        _lastNotificationTime = null;
        _viewOrders.close();
    }
    
    private boolean tryReload() {
        List<TOrder> list = getViewInnerList();
        
        if (list != null && _exListAdapter != null) {
            _exListItems.clear();
    
            Integer sortOrder = _owner.getParamInt("ACTIVE_ORDERS_SORT");
            // Only a sort setting of exactly 0 reverses the order; null or any other value keeps
            // the loaded order.
            boolean isDesc = CxComparer.isEqual(sortOrder, Integer.valueOf(0));
            //  если список заказов пуст
            if (list.isEmpty()) {
                _exListItems.add(_separatorItemCommon);
            } else {
                fillItems(list, isDesc);
            }
            _exListAdapter.notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Adds the separator, then one row per order, last to first when isDesc is true: orders A, B,
     * C become separator, C, B, A.
     */
    protected void fillItems(List<TOrder> list, boolean isDesc) {
        _exListItems.add(_separatorItemCommon);
        if (isDesc) {
            for (int i = list.size() - 1; i>=0; --i)
                _exListItems.add(createListItem((TOrder) list.get(i)));
        } else {
            for (TOrder item : list) {
                _exListItems.add(createListItem(item));  
            }
        }
    }
    
    /**
     * Subclasses can override this to use another row type.
     */
    protected CxExpandableListGroupItem createListItem(TOrder order) {
        return new CxListExItemActiveOrder(_owner.getActivity(), order);
    }

    private static final int MIN_NOTIFICATION_INTERVAL = 3000;

    private Date _lastNotificationTime;
    
    private void checkNotification() {
        List<TOrder> list = getViewInnerList();
        if (list == null)
            return;

        // Allowed when nothing was announced yet or more than 3000 ms have passed: last at 10,000
        // ms, a check at 12,500 or exactly 13,000 is blocked, at 13,001 allowed.
        boolean isTimeValid = _lastNotificationTime == null || InternalClock.now().getTime() - _lastNotificationTime.getTime() > MIN_NOTIFICATION_INTERVAL;

        if (isTimeValid && !list.isEmpty()) {
            // With no previous IDs, any non-empty list counts as new.
            if (_currentIDs.isEmpty()) {
                notifyNewOrder();
            } else {
                // Linear very ineffective
                for (TOrder order : list) {
                    // Stops at the first unseen ID, so each check makes at most one service call.
                    if (!_currentIDs.contains(order.ID)) {
                        notifyNewOrder();
                        break;
                    }
                }
            }
        }   
    }
    
    private void notifyNewOrder() {
        // Stamped at the call so the interval counts from this announcement.
        _lastNotificationTime = InternalClock.now();
        _owner.serviceCall("Taxi.NotifyNewOrder");
    }
    
    private void refreshIDList() {
        _currentIDs.clear();
        List<TOrder> list = getViewInnerList();
        if (list != null) {
            for (TOrder order : list ) {
                _currentIDs.add(order.ID);
            }
        }
    }
    
    private List<TOrder> getViewInnerList() {
        GenericDataProxy<TOrder> proxy;
        // Null until the wrapper holds data, which makes tryReload and checkNotification do
        // nothing.
        return (proxy = _viewOrders.get()) == null ? null : proxy.getInnerList();
    }

    /**
     * Non-static so its button handler can reach the page's _owner.
     */
    private class CxListExItemActiveOrder extends CxExpandableInfoGroupDataItem<TOrder> {

        public CxListExItemActiveOrder(Context context, TOrder dataItem) {
            super(context, dataItem);
        }

        @Override
        public void setupView(View view) {
            TextView text = (TextView) view.findViewById(R.id.cx_list_item_text);
            text.setText(getDataItem().Name);
        }
        
        @Override
        public void setupChildView(View view) {
            super.setupChildView(view);
            TextView text = (TextView) view.findViewById(R.id.cx_list_item_text);
            text.setText(getDataItem().Name);
        }
        
        @Override
        protected void handleButtonClick(View view) {
            Order order = getDataItem();
            if (order != null) {
                // The null check skips rows without an order; otherwise the owner's take-order
                // dialog opens for this order.
                _owner.showGetOrderFromDistributionDialogRocketWrapper(order, true);
            }
        }

        @Override
        public int getLayoutID() {
            return R.layout.cx_list_item_fixed;
        }
    
        @Override
        protected int getChildLayoutID() {
            return R.layout.cx_list_item_child_accept;
        }
    
        @Override
        public String getDialogText() {
            return null;
        }

        @Override
        public boolean childHasButton() {
            return true;
        }

        @Override
        public int getChildButtonID() {
            return R.id.cx_list_item_button;
        }
        
    }
}
