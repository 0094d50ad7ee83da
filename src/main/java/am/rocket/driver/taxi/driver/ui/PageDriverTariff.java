/*
 * Shows the driver's tariff plans as an expandable list in three sections: the active plan,
 * purchased plans that can be activated, and available plans that can be bought. tryReload first
 * takes a Base64 string from a synchronous service call and falls back to an asynchronous
 * "Taxi.GetTariffs" call; either way the bytes reach reloadItems, which rebuilds the list.
 * Activating or buying a plan goes through a confirmation dialog and then a service call that
 * shares the same refresh callback, so the page is rebuilt from each successful response.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.ui.listex.CxExpandableInfoListAdapter;
import am.rocket.driver.common.ui.listex.CxExpandableListChildItem;
import am.rocket.driver.common.ui.listex.CxExpandableListEmptyItem;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItem;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItemText;
import am.rocket.driver.common.ui.listex.CxExpandableListSeparatorItem;
import am.rocket.driver.common.utils.Base64;
import am.rocket.driver.common.utils.CxLog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.TariffsPlanInfo;

public class PageDriverTariff extends CxViewPage {

    /**
     * Separator and placeholder items are created once and added again on every rebuild, so their
     * instances never change between reloads.
     */
    private final CxExpandableListSeparatorItem _separatorItemActive = new CxExpandableListSeparatorItem("Активный тариф");

    private final CxExpandableListSeparatorItem _separatorItemPurchased = new CxExpandableListSeparatorItem("Приобретенные тарифы");

    private final CxExpandableListSeparatorItem _separatorItemAvailable = new CxExpandableListSeparatorItem("Доступные тарифы");

    private final CxExpandableListEmptyItem _noActiveItem = new CxExpandableListEmptyItem("Отсутствует активный тариф", "Вы можете активировать один из тарифов ниже");

    private final CxExpandableListEmptyItem _noPurchasedItem = new CxExpandableListEmptyItem("Нет приобретенных тарифов", "Вы можете приобрести тарифы, представленные ниже");

    private final UIContent _owner;

    private ArrayList<CxExpandableListGroupItem> _listItems;

    private CxExpandableInfoListAdapter _adapter;

    private ExpandableListView _exList;

    /**
     * Shared by the GetTariffs, SetActivePlan and BuyTariffPlan calls; the success bytes of each
     * are parsed as tariff data by reloadItems.
     */
    private UIContentBase.ServiceCallCB _refreshDataServiceCB;

    private TariffsPlanInfo _tariffs;


    public PageDriverTariff(UIContent owner, Context context) {
        super(context, R.drawable.xpart_449_auction, R.string.title_page_driver_tariff, "DriverTariff");

        _owner = owner;

        // Calls the base onSuccess first, then hands the raw response bytes to reloadItems on this
        // page.
        _refreshDataServiceCB = new UIContentBase.ServiceCallCB(_owner) {

            @Override
            protected void onSuccess(Map<String, Object> extra, byte[] data) {
                super.onSuccess(extra, data);

                reloadItems(data);
            }
        };
    }

    @Override
    public View createView(ViewGroup parent) {
        return inflate(parent, R.layout.page_driver_tariff);
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    protected void onViewCreated(View container) {
        super.onViewCreated(container);

        // Created only once the view exists; reloadItems fills it and then notifies _adapter, and
        // it returns early while this is still null.
        _listItems = new ArrayList<CxExpandableListGroupItem>();

        _exList = container.findViewById(R.id.exListView);
        _adapter = new CxExpandableInfoListAdapter(container.getContext(), _listItems);
        _exList.setAdapter(_adapter);
    }

    @Override
    public void onShow() {
        super.onShow();

        tryReload();
    }

    @Override
    public void refresh() {
        super.refresh();

        tryReload();
    }

    private void tryReload() {
        // Before onViewCreated there is no adapter, so a show or refresh that arrives early loads
        // nothing.
        if (_adapter == null)
            return;

        // A usable synchronous result avoids the network round trip; the asynchronous call is used
        // only when this result is null or shorter than four characters.
        String listData = _owner.serviceCallStr("Taxi.GetTariffsSync");
        if (listData != null && listData.length() >= 4) {
            byte[] bytes = Base64.decodeLines(listData);
            reloadItems(bytes);
        } else {
            _owner.startCall("Taxi.GetTariffs", _refreshDataServiceCB);
        }
    }

    /**
     * Rebuilds the list in a fixed order: active separator, then the active plan or a placeholder;
     * purchased separator, then one activate item per purchased plan or a placeholder; available
     * separator, then one purchase item per plan. For example, one active plan, no purchased plans
     * and two available plans give seven rows: separator, plan, separator, placeholder, separator,
     * plan, plan.
     */
    protected void reloadItems(byte[] data) {
        if (_listItems == null || _adapter == null)
            return;

        try {
            _listItems.clear();

            // A new TariffsPlanInfo is created on every reload, so values from an earlier response
            // never mix with the new one.
            _tariffs = new TariffsPlanInfo();
            BinaryRWHelper.read(data, _tariffs);

            _listItems.add(_separatorItemActive);
            if (_tariffs.ActivetedPlan != null) {
                _listItems.add(new CxExpandableListGroupItemText(_tariffs.ActivetedPlan.Name, null, R.layout.cx_list_item));
            } else {
                _listItems.add(_noActiveItem);
            }

            _listItems.add(_separatorItemPurchased);
            if (_tariffs.PurchasedPlanList != null && _tariffs.PurchasedPlanList.length > 0) {
                for (int i = 0; i < _tariffs.PurchasedPlanList.length; i++) {
                    _listItems.add(new ItemActivate(_tariffs.PurchasedPlanList[i]));
                }
            } else {
                _listItems.add(_noPurchasedItem);
            }

            _listItems.add(_separatorItemAvailable);
            // This section has no placeholder, so when no plans are available it shows only its
            // separator.
            if (_tariffs.TariffPlanList != null && _tariffs.TariffPlanList.length > 0) {
                for (int i = 0; i < _tariffs.TariffPlanList.length; i++) {
                    _listItems.add(new ItemPurchase(_tariffs.TariffPlanList[i]));
                }
            }

        } catch (IOException e) {
            // Parsing stops at the failure, so rows already added stay in the list; the driver is
            // told by a toast and the error is logged.
            CxLog.w(e, "UI: Unable to update tariffs");
            _owner.showToast("Не удалось обновить информацию о тарифах");
        }

        // Runs after both success and failure, so the view always matches whatever _listItems
        // holds at this point.
        _adapter.notifyDataSetChanged();
    }

    /**
     * Row for a purchased plan; tapping it asks for confirmation, and confirming sends the plan's
     * ID to make it the active plan.
     */
    class ItemActivate extends CxExpandableListGroupItemText<CxExpandableListChildItem> implements DialogInterface.OnClickListener {

        /**
         * Kept because inside the anonymous View.OnClickListener below, this refers to that
         * listener and not to the item, and the dialog needs the item as its click listener.
         */
        private ItemActivate _me = this;
        private NamedItem _item;

        public ItemActivate(NamedItem item) {
            super(item.Name, null, R.layout.cx_list_item);
            _item = item;

        }

        @Override
        public void setupView(View view) {
            super.setupView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CxDialogs.confirm(
                            _owner.getActivity(),
                            "Активировать тариф " + _item.Name + "?",
                            _me);
                }
            });
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            _owner.startCall("Taxi.SetActivePlan", _refreshDataServiceCB,
                    new ParamValue("IDTariff", _item.ID));
        }
    }

    /**
     * Row for an available plan, built like ItemActivate but with a purchase prompt and a buy
     * call.
     */
    class ItemPurchase extends CxExpandableListGroupItemText<CxExpandableListChildItem> implements DialogInterface.OnClickListener {

        private ItemPurchase _me = this;
        private NamedItem _item;

        public ItemPurchase(NamedItem item) {
            super(item.Name, null, R.layout.cx_list_item);
            _item = item;
        }

        @Override
        public void setupView(View view) {
            super.setupView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CxDialogs.confirm(
                            _owner.getActivity(),
                            "Купить тариф " + _item.Name + "?",
                            _me);
                }
            });
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            _owner.startCall("Taxi.BuyTariffPlan", _refreshDataServiceCB,
                    new ParamValue("IDTariff", _item.ID));
        }

    }
}
