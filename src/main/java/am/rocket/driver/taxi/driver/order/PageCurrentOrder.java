/*
 * Shows the driver's current order as an expandable list whose rows are picked from the owner's
 * order state and service flags, then re-read from the owner once per UI timer tick. refreshItems
 * rebuilds _listItems when the page is shown or refreshed, and refreshItemsContent makes each row
 * pull fresh values from the owner and notifies the adapter. Action rows send service calls
 * through the owner, most of them after a confirm dialog. The running row chains planning params,
 * arrival time, parking and area dialogs before it sets state 5. The paid row can poll a payment
 * result through Endpoint; while pendingCalculationsOrder is set, both refresh paths return at
 * once, and endPendingCalculations clears the flag once the result dialog is closed.
 */
package am.rocket.driver.taxi.driver.order;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.ui.listex.CxExpandableInfoListAdapter;
import am.rocket.driver.common.ui.listex.CxExpandableListChildItem;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItem;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItemDoubleText;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItemText;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItemTextBase;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItemTextImageClickable;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItemTextImageSimple;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.taxi.driver.service.rocket.Endpoint;
import am.rocket.driver.taxi.driver.ui.RocketDataFormatter;
import am.rocket.driver.taxi.driver.ui.UIContent;
import am.rocket.driver.taxi.driver.ui.UIContentBase;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.Parking;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.Action2;

public class PageCurrentOrder extends CxViewPage {

    /**
     * Tag for the logcat line written by the payment polling in getMapper.
     */
    private static final String TAG = "___" + PageCurrentOrder.class.getSimpleName();

    /**
     * Every row reads its data, and sends its service calls, through this owner.
     */
    final UIContent _owner;
    @SuppressLint("SimpleDateFormat")
    public final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    private ExpandableListView _exList;
    private CxExpandableInfoListAdapter _adapter;
    /**
     * The adapter is built over this same list instance in onViewCreated, so clearing and
     * refilling it in refreshItems changes what is shown once the adapter is notified.
     */
    private ArrayList<CxExpandableListGroupItem> _listItems;
    private CxExInfoListGroupItemTaximeterValues _itemTaximeterValues;
    private CxExInfoListGroupItemTaximeterAreas _itemTaximeterAreas;
    private final CxExpandableListGroupItemTextBase<CxExpandableListChildItem> _itemAddresses;
    /**
     * Counts the unforced content refreshes since the adapter was last notified.
     */
    private int _refreshCount = 0;
    /**
     * Set by the paid row when it starts polling for a payment result. While it is true, the list
     * is neither rebuilt nor refreshed.
     */
    boolean pendingCalculationsOrder = false;

    public PageCurrentOrder(UIContent owner, Context context) {
        super(context, R.drawable.art_212_thunderbolt, R.string.title_page_current_order, "CurrentOrder");
        this._owner = owner;
        _listItems = new ArrayList<>();
        // The taximeter row starts with the text 0,00 until its first refresh.
        _itemTaximeterValues = new CxExInfoListGroupItemTaximeterValues(_owner, "0,00");
        _itemTaximeterAreas = new CxExInfoListGroupItemTaximeterAreas(_owner);
        // Built here, like the two taximeter rows, because these constructors take the owner. The
        // other rows are field initializers that reach the owner only when their methods run.
        this._itemAddresses = new CxGroupItemAddresses(_owner);
    }

    public View createView(ViewGroup parent) {
        return inflate(parent, R.layout.page_current_order);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        this._exList = (ExpandableListView) view.findViewById(R.id.list_ex_order);
        // The adapter works straight on _listItems, so this must run before any
        // notifyDataSetChanged can take effect.
        this._adapter = new CxExpandableInfoListAdapter(view.getContext(), this._listItems);
        this._exList.setAdapter(this._adapter);
    }

    /**
     * The list is rebuilt each time the page is shown, so it matches the order state at that
     * moment.
     */
    public void onShow() {
        super.onShow();
        this.refreshItems();
    }

    public void onHide() {
        // Closes any open area-selection dialog of the owner before the page hides.
        this._owner.closeDialogSelectArea();
        super.onHide();
    }

    @Override
    public void refresh() {
        super.refresh();
        this.refreshItems();
    }

    @Override
    protected void setIsVisible(boolean val) {
        super.setIsVisible(val);
        // Called for both directions, but the helper acts only when the page becomes hidden.
        collapseAndScrollToTheTop(val);
    }

    /**
     * Does nothing while visible, before the view exists, or when the list is empty. Otherwise it
     * collapses every group and selects the first one, so the page starts at the top the next time
     * it is shown.
     */
    private void collapseAndScrollToTheTop(boolean val) {
        if (val || this._exList == null || this._adapter == null)
            return;
        int items_count = this._adapter.getGroupCount();
        if (items_count <= 0)
            return;
        for (int i = 0; i < items_count; i++) {
            this._exList.collapseGroup(i);
        }
        this._exList.setSelection(0);
    }

    protected Handler getHandler() {
        // The handler comes from the owner's activity.
        return _owner.getActivity().getHandler();
    }

    /**
     * Returns true only while the page is active and the owner reports the service as active.
     */
    protected boolean shouldStartRefreshUITimer() {
        return this.isActive() && this._owner.isServiceActive();
    }

    /**
     * Runs on each timer tick; getUpdateUIInterval returns 1000 ms. It refreshes the row contents
     * with a forced notify, but only when modules are ready. When no order state is known it logs
     * and returns without touching the list.
     */
    protected void onRefreshUITimer() {
        Integer currentOrderState = this._owner.getCurrentOrderState();
        if (currentOrderState == null) {
            CxLog.w("UI: Unable to refresh CurrentOrder (CurrentOrderState is null)");
            return;
        }
        if (this._owner.getModulesReady()) {
            refreshItemsContent(true);
        }
        // The planned-order warning only writes a log line here; nothing is shown to the user.
        Boolean needsPlannedWarning = this._owner.needPlannedWarning();
        if (needsPlannedWarning != null && needsPlannedWarning)
            CxLog.d(20, "Сообщение о запланированном заказе");
    }

    /**
     * Makes each row re-read its values and then tells the adapter to redraw. Example without
     * forcing: calls 1 to 9 only refresh the rows and return. On call 10 the count is 10, 10 % 10
     * is 0, the adapter is notified and the count goes back to 0.
     */
    private void refreshItemsContent(boolean forceNotify) {
        // While a payment result is awaited, the rows keep their last values.
        if (pendingCalculationsOrder)
            return;

        if (this._adapter != null && this._listItems != null) {
            // Rows are refreshed even when the adapter is not notified, so current values are
            // ready for the next redraw.
            for (CxExpandableListGroupItem item : _listItems)
                item.refresh();
            // Without forcing, the adapter is notified only on every 10th refresh
            if (!forceNotify) {
                this._refreshCount++;
                if (this._refreshCount % 10 != 0)
                    return;
            }
            this._adapter.notifyDataSetChanged();
            // Also reset after a forced notify, so the unforced count starts again from 0.
            this._refreshCount = 0;
        }
    }

    public boolean isPendingCalculationsOrder() {
        return pendingCalculationsOrder;
    }

    /**
     * Rebuilds the rows for the current order state. The order of the add calls is the order on
     * screen. The same row instances are reused on every rebuild, so any state kept inside a row
     * survives.
     */
    private void refreshItems() {
        if (pendingCalculationsOrder)
            return;

        Integer currentOrderState = this._owner.getCurrentOrderState();
        // Cleared before the checks, so a null state or modules that are not ready leave an empty
        // list once the adapter is notified below.
        this._listItems.clear();
        if (currentOrderState != null && this._owner.getModulesReady()) {
            switch (currentOrderState) {
                // State 3: moving-to countdown and the button that requests state 4. The running
                // button appears only when the skip-states flag is set, and the driver-refusal
                // button only when the service allows it.
                case 3:
                    this._owner.closeDialogSelectArea();
                    this._listItems.add(this._itemOrderMovingTo);
                    this._listItems.add(this._itemWaiting);
                    if (this.canSkipOrderStates())
                        this._listItems.add(this._itemRunning);
                    if (this._owner.serviceCallBool("Taxi.CanCancelOrderByDriver"))
                        this._listItems.add(this._itemRefuseByDriver);
                    this._listItems.add(this._itemAddresses);
                    addCallToClient();
                    this._listItems.add(_itemRocketPayer);
                    this._listItems.add(_itemRocketTips);
                    this._listItems.add(this._itemOrderInfo);
                    break;
                // State 4: elapsed waiting time and the running button, plus client refusal when
                // the service allows it.
                case 4:
                    this._listItems.add(this._itemOrderWaiting);
                    this._listItems.add(this._itemRunning);
                    if (this._owner.serviceCallBool("Taxi.CanCancelOrderByClient"))
                        this._listItems.add(this._itemRefuseByClient);
                    this._listItems.add(this._itemAddresses);
                    addCallToClient();
                    this._listItems.add(_itemRocketPayer);
                    this._listItems.add(_itemRocketTips);
                    this._listItems.add(this._itemOrderInfo);
                    break;
                // State 5. With a taximeter, the values row comes first. Inside this case
                // isOrderFinishing is true, so isTaximeterActive alone decides the rest: active
                // gives the areas row (when areas exist) and close order; inactive gives discount
                // (with a card), paid and optionally not-paid. Without a taximeter, it shows the
                // running timer, standby and close order.
                case 5: {
                    if (this._owner.hasTaximeter()) {
                        this._listItems.add(this._itemTaximeterValues);
                        boolean isTaximeterActive = this._owner.isTaximeterActive();
                        boolean isOrderFinishing = currentOrderState != null && (currentOrderState == 5 || currentOrderState == 12);
                        if (this._owner.hasTaximeterAreas() && isTaximeterActive)
                            this._listItems.add(_itemTaximeterAreas);

                        if (isOrderFinishing && !isTaximeterActive) {
                            if (this._owner.hasDiscountCard())
                                this._listItems.add(this._itemOrderDiscount);
                            this._listItems.add(this._itemPaid);
                            if (this._owner.serviceCallBool("Taxi.CanCloseOrderUnpaid"))
                                this._listItems.add(this._itemNotPaid);
                        } else {
                            this._listItems.add(this._itemCloseOrder);
                        }
                    } else {
                        this._listItems.add(this._itemOrderRunning);
                        this._listItems.add(this._itemStandby);
                        this._listItems.add(this._itemCloseOrder);
                    }
                    this._listItems.add(this._itemAddresses);
                    addCallToClient();
                    this._listItems.add(_itemRocketPayer);
                    this._listItems.add(_itemRocketTips);
                    this._listItems.add(this._itemOrderInfo);
                    break;
                }
                // State 12 shows only cost rows and the closing choices. It has no addresses or
                // call-to-client row, but it adds the set-cost row when the service allows it.
                case 12:
                    this._owner.closeDialogSelectArea();
                    if (this._owner.hasTaximeter())
                        this._listItems.add(this._itemTaximeterValues);
                    else
                        this._listItems.add(this._itemOrderFixed);
                    if (this._owner.hasDiscountCard())
                        this._listItems.add(this._itemOrderDiscount);
                    this._listItems.add(this._itemPaid);
                    if (this._owner.serviceCallBool("Taxi.CanCloseOrderUnpaid"))
                        this._listItems.add(this._itemNotPaid);
                    if (this._owner.serviceCallBool("Taxi.CanSetOrderCost"))
                        this._listItems.add(this._itemSetCost);
                    this._listItems.add(_itemRocketPayer);
                    this._listItems.add(_itemRocketTips);
                    this._listItems.add(this._itemOrderInfo);
                    break;
                // State 6: standby timer, the running button to resume, and close order.
                case 6:
                    this._owner.closeDialogSelectArea();
                    this._listItems.add(this._itemOrderStandby);
                    this._listItems.add(this._itemRunning);
                    this._listItems.add(this._itemCloseOrder);
                    this._listItems.add(this._itemAddresses);
                    addCallToClient();
                    this._listItems.add(_itemRocketPayer);
                    this._listItems.add(_itemRocketTips);
                    this._listItems.add(this._itemOrderInfo);
                    break;
                default:
                    // For any other state (e.g. 9 once refused) the list stays empty; the adapter
                    // is told below.
                    CxLog.w("{0}.refreshItems: Invalid current order state: {1}", this.getClass().getSimpleName(), currentOrderState);
                    break;
            }
            // A forced refresh, so the adapter is notified of the new list even if no row value
            // changed.
            this.refreshItemsContent(true);
        } else {
            // This branch is also taken when the state is known but modules are not ready, even
            // though the message only mentions a null state.
            CxLog.w("{0}.refreshItems: Current order state is null", this.getClass().getSimpleName());
            if (this._adapter != null)
                this._adapter.notifyDataSetChanged();
        }
    }

    /**
     * The call row is added only when the service allows direct calls. Callers place it right
     * after the addresses row.
     */
    private void addCallToClient() {
        if (this._owner.serviceCallBool("Taxi.CanDirectCallToClient"))
            this._listItems.add(this._itemCallToClient);
    }

    /**
     * Returns the service flag boxed; it is unboxed where it is used as an if condition.
     */
    private Boolean canSkipOrderStates() {
        return this._owner.serviceCallBool("Taxi.CanSkipOrdersStates");
    }

    /**
     * A double-text row whose refresh pushes both the main and the extra text to their views.
     * Subclasses set both values first and then call super.refresh.
     */
    class GroupItemDoubleTextAllowRefresh extends CxExpandableListGroupItemDoubleText<CxExpandableListChildItem> {

        public GroupItemDoubleTextAllowRefresh(String text, String extraText, CxExpandableListChildItem child,
                                               int layoutResourceForInflate, int iconResId) {
            super(text, extraText, child, layoutResourceForInflate, iconResId);
        }

        @Override
        public void refresh() {
            refreshText();
            refreshExtraText();
        }
    }

    private CxExpandableListGroupItemTextImageSimple<CxExpandableListChildItem> _itemOrderInfo = new CxExpandableListGroupItemTextImageSimple<CxExpandableListChildItem>("<Информация о заказе>", Integer.valueOf(R.drawable.art_215_info)) {

        // The row's text is rebuilt from the owner's current order info on each refresh.
        public void refresh() {
            this.setText(RocketDataFormatter.getCurrentOrderPayerRocketWrapperContent(PageCurrentOrder.this._owner.getCurrentOrderInfo()));
        }

        @Override
        public void setupView(View v) {
            super.setupView(v);
            // The info row is made non-clickable after the base setup.
            v.setClickable(false);
        }
    };

    /**
     * Elapsed time since the last state change. The extra line carries the owner's client
     * notification info.
     */
    private CxExpandableListGroupItemDoubleText<CxExpandableListChildItem> _itemOrderWaiting = new GroupItemDoubleTextAllowRefresh("0:00:00", null,
            null, R.layout.cx_list_group_item_order_active, R.drawable.art_031_clock) {

        public void refresh() {
            this.setText(getTimeInState(PageCurrentOrder.this._owner.getStateChangeTime()));
            _extraText = PageCurrentOrder.this._owner.getClientNotificationInfo();
            Boolean needSpeedWarning = PageCurrentOrder.this._owner.needSpeedWarning();
            // The speed warning dialog is opened from this refresh whenever the owner returns
            // true. With a one-second timer, the check runs each tick.
            if (needSpeedWarning != null && true == needSpeedWarning)
                CxDialogs.information(PageCurrentOrder.this._owner.getActivity(), "Движение при статусе \"Жду\"! Возможно вы забыли сменить статус.", null);
            super.refresh();
        }
    };

    /**
     * Counts down to the delivery time, or counts up with a leading minus once it has passed. The
     * extra line shows the delivery time, or says that none is set.
     */
    private CxExpandableListGroupItemDoubleText<CxExpandableListChildItem> _itemOrderMovingTo = new GroupItemDoubleTextAllowRefresh("0:00:00", null, null,
            R.layout.cx_list_group_item_order_active, R.drawable.art_618_timer) {

        // Keeps the last late/on-time result, so setupView can colour a freshly built view without
        // recomputing it.
        private boolean _isLate = false;

        public void refresh() {
            int sec; // Если отрицательный, то мы опаздываем
            Date now, delivetyTime;
            _extraText = "";
            delivetyTime = PageCurrentOrder.this._owner.getDeliveryTime();
            if (delivetyTime != null) {
                now = InternalClock.now();
                // Example: delivery at 12:10:00 and now 12:05:30 gives 270000 ms, so sec is 270
                // and the text is 0:04:30. Ninety seconds late gives sec = -90 and the text
                // -0:01:30.
                sec = (int) (delivetyTime.getTime() - now.getTime()) / 1000;
                if (sec >= 0) {
                    this.setText(getSecAsHHMMSS(sec));
                    this._isLate = false;
                    _extraText += "Подача: " + TIME_FORMAT.format(delivetyTime);
                } else {
                    this.setText("-" + getSecAsHHMMSS(-sec));
                    this._isLate = true;
                    _extraText += "ОПОЗДАНИЕ! Подача: " + TIME_FORMAT.format(delivetyTime);
                }
            } else {
                this._isLate = false;
                this.setText("0:00:00");
                _extraText += "Не задано время подачи";
            }
            // The colour is applied before super.refresh pushes the new extra text.
            this.refreshExtraTextColor();
            super.refresh();
        }

        @Override
        public void setupView(View v) {
            super.setupView(v);
            // Tips and estimated price are read from the order info each time the view is set up,
            // not on the timer refresh.
            String currentOrderInfo = PageCurrentOrder.this._owner.getCurrentOrderInfo();
            String currentOrderTipsRocketWrapper = RocketDataFormatter.getCurrentOrderTipsRocketWrapper(currentOrderInfo);
            String estimatedPrice = RocketDataFormatter.getCurrentOrderEstimatedPriceRocketWrapper(currentOrderInfo);

            // The tips block is hidden only when there is no order info; an empty tips string
            // still leaves it visible.
            v.findViewById(R.id.tips_container).setVisibility(currentOrderInfo == null ? View.GONE : View.VISIBLE);
            ((TextView)v.findViewById(R.id.text_tips)).setText(currentOrderTipsRocketWrapper);
            // The estimated price block is hidden when there is no order info or when the price is
            // null or empty.
            v.findViewById(R.id.estimated_price_container).setVisibility(currentOrderInfo == null || estimatedPrice == null || estimatedPrice.isEmpty() ? View.GONE : View.VISIBLE);
            ((TextView)v.findViewById(R.id.text_estimated_price)).setText(estimatedPrice);
            refreshExtraTextColor();
        }

        // The extra-text view may not exist yet before setupView, so this returns early. A late
        // order uses the warning colour; otherwise the light colour is used.
        private void refreshExtraTextColor() {
            if (this._viewExtraText == null)
                return;
            int textColorRes = this._isLate ? R.color.text_color_warn : R.color.text_color_light3;
            this._viewExtraText.setTextColor(PageCurrentOrder.this._owner.getActivity().getResources().getColor(textColorRes));
        }
    };

    /**
     * Elapsed time in the running state, with the client notification info as the extra line.
     */
    private CxExpandableListGroupItemDoubleText<CxExpandableListChildItem> _itemOrderRunning = new GroupItemDoubleTextAllowRefresh("0:00:00", null,
            null, R.layout.cx_list_group_item_order_active, R.drawable.art_416_play) {

        public void refresh() {
            this.setText(getTimeInState(PageCurrentOrder.this._owner.getStateChangeTime()));
            _extraText = PageCurrentOrder.this._owner.getClientNotificationInfo();
            super.refresh();
        }
    };

    /**
     * Elapsed time in the standby state, shown in the same layout as the running row.
     */
    private CxExpandableListGroupItemDoubleText<CxExpandableListChildItem> _itemOrderStandby = new GroupItemDoubleTextAllowRefresh("0:00:00", null,
            null, R.layout.cx_list_group_item_order_active, R.drawable.art_417_pause) {

        public void refresh() {
            this.setText(getTimeInState(PageCurrentOrder.this._owner.getStateChangeTime()));
            _extraText = PageCurrentOrder.this._owner.getClientNotificationInfo();
            super.refresh();
        }
    };

    /**
     * Shows the owner's order cost text. It is used in state 12 when there is no taximeter.
     */
    private CxExpandableListGroupItemText<CxExpandableListChildItem> _itemOrderFixed = new CxExpandableListGroupItemText<CxExpandableListChildItem>("0,00", null,
            R.layout.cx_list_group_item_order_fixed) {

        @Override
        public void refresh() {
            this.setText(PageCurrentOrder.this._owner.getCurrentOrderCostText());
            this.refreshText();
        }

    };

    /**
     * Shows the discounted cost. It is added only when the owner reports a discount card.
     */
    private DiscountCostItem _itemOrderDiscount = new DiscountCostItem();

    class DiscountCostItem extends CxExpandableListGroupItemText<CxExpandableListChildItem> {

        public DiscountCostItem() {
            super("0,00", null, R.layout.cx_list_group_item_discount_cost);
        }

        @Override
        public void refresh() {
            this.setText(PageCurrentOrder.this._owner.getCurrentOrderDiscountedCostText());
            this.refreshText();
        }

    }

    /**
     * Requests state 4 straight away, with no confirm dialog.
     */
    private CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> _itemWaiting = new CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem>(
            "Ожидание клиента", R.drawable.art_031_clock) {

        @Override
        public void onClick(View v) {
            PageCurrentOrder.this._owner.startCall("Taxi.SetOrderState", new ParamValue("State", 4));
        }
    };

    /**
     * Payer title row; a click does nothing.
     */
    private CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> _itemRocketPayer = new CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem>(
            null, R.drawable.art_703_charges) {

        @Override
        public void onClick(View v) {
        }

        @Override
        public void setupView(View v) {
            super.setupView(v);

            // The title is read from the order info each time the view is set up.
            String message = RocketDataFormatter.getCurrentOrderPayerRocketWrapperTitle(PageCurrentOrder.this._owner.getCurrentOrderInfo());
            setText(message);
            // An empty title hides this row.
            v.setVisibility("".equals(message) ? View.GONE : View.VISIBLE);
        }

    };

    private CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> _itemRocketTips = new CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem>(
            null, R.drawable.art_709_coins) {

        @Override
        public void onClick(View v) {
        }

        @Override
        public void setupView(View v) {
            super.setupView(v);

            String message = RocketDataFormatter.getCurrentOrderTipsRocketWrapper(PageCurrentOrder.this._owner.getCurrentOrderInfo());
            // The label prefix is added to the text, but visibility is judged on the message
            // alone.
            setText("ЧАЕВЫЕ: " + message);
            // An empty tips text hides this row.
            v.setVisibility("".equals(message) ? View.GONE : View.VISIBLE);
        }

    };

    /**
     * Starting the order goes through a dialog chain: planning params, then arrival time, then
     * parking if any exist, then the taximeter area if needed, and finally state 5.
     */
    private CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> _itemRunning = new CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem>(
            "Выполнение", R.drawable.art_416_play) {

        @Override
        public void onClick(View v) {

            // The service answer arrives in onSuccess, and every following dialog is opened from
            // there.
            PageCurrentOrder.this._owner.startCall("Taxi.GetPlanningParams", new UIContentBase.ServiceCallCB(PageCurrentOrder.this._owner) {

                @Override
                protected void onSuccess(Map<String, Object> publishedResult, byte[] attachment) {
                    // Parkings come as a base64 string in the answer. The text passed is the error
                    // message the owner uses if reading fails.
                    List<Parking> parkingsList = PageCurrentOrder.this._owner.readParkingsInfoFromB64((String) publishedResult.get("ParkingsList"), "Ошибка при получении списка стоянок");
                    String arrivalTimesData_ = (String) publishedResult.get("ArrivalTimes");
                    // When the owner does not show the arrival-time dialog, the order is started
                    // with no arrival time and no parking.
                    if (!showSelectArrivalTimeDialog(arrivalTimesData_, parkingsList, 0))
                        checkAndSetOrderRunning(null, null, null);
                }

                // Opens the arrival-time dialog with the given index preselected and returns
                // whether the owner showed it. Being reopened with the last choice lets later
                // steps step back here.
                private boolean showSelectArrivalTimeDialog(String arrivalTimesData_, List<Parking> parkings, int selected) {
                    return PageCurrentOrder.this._owner.showArrivalTimesDialog("Укажите время выполнения заказа", false, true, arrivalTimesData_, selected, new Action2<Integer, List<NamedItem>>() {
                        @Override
                        public void perform(Integer selected_, List<NamedItem> items) {
                            // The ID of the chosen arrival time goes on to the state-5 call.
                            Long idArrivalTime = items.get(selected_).ID;
                            // Without parkings, the area step comes next. Cancelling that area
                            // dialog reopens this dialog with the same choice.
                            if (parkings == null || parkings.isEmpty())
                                checkAndSetOrderRunning(idArrivalTime, null, new Action1<Boolean>() {
                                    @Override
                                    public void perform(Boolean canceled) {
                                        showSelectArrivalTimeDialog(arrivalTimesData_, parkings, selected_);
                                    }
                                });
                            else
                                selectParkingAndSetOrderRunning(arrivalTimesData_, parkings, -1, selected_, idArrivalTime);
                        }

                    });
                }

                // Asks for the finishing parking. Cancelling it reopens the arrival-time dialog at
                // prevSelectedIndex, and cancelling a later area dialog reopens this one at the
                // chosen parking. The first call passes -1 as the preselected index.
                private void selectParkingAndSetOrderRunning(String arrivalTimesData_, List<Parking> parkings, int selected, int prevSelectedIndex, Long idArrivalTime) {
                    if (parkings == null || parkings.isEmpty()) {
                        checkAndSetOrderRunning(idArrivalTime, null, null);
                        return;
                    }
                    PageCurrentOrder.this._owner.showSelectParkingDialog("Укажите район завершения заказа", parkings, selected, new Action1<Integer>() {
                                @Override
                                public void perform(Integer index) {
                                    // The chosen parking's ID travels with the arrival time ID to
                                    // the area check.
                                    checkAndSetOrderRunning(idArrivalTime, parkings.get(index).ID, new Action1<Boolean>() {
                                        @Override
                                        public void perform(Boolean canceled) {
                                            if (parkings != null && !parkings.isEmpty()) {
                                                selectParkingAndSetOrderRunning(arrivalTimesData_, parkings, index, prevSelectedIndex, idArrivalTime);
                                            }
                                        }
                                    });
                                }
                            },
                            new Action1<Boolean>() {
                                @Override
                                public void perform(Boolean canceled) {
                                    showSelectArrivalTimeDialog(arrivalTimesData_, parkings, prevSelectedIndex);
                                }
                            }
                    );
                }
            });
        }

        // Asks for an area only when the owner reports a tariff through hasCurrentOrderTaxTaxriff,
        // no area is current yet, and area data is present. In any other case it goes straight to
        // setOrderRunning. Choosing an area stores it first and only then requests state 5;
        // cancelling runs onCancel.
        private void checkAndSetOrderRunning(Long idArrivalTime_, final Long idParking_, Action1<Boolean> onCancel) {
            // A synchronous service call. The map it returns supplies the current area and the
            // encoded area list.
            Map<String, Object> info = PageCurrentOrder.this._owner.hasCurrentOrderTaxTaxriff() ? PageCurrentOrder.this._owner.serviceCallAsMap("Taxi.GetTaximeterAreasInfo") : null;
            if (info == null)
                setOrderRunning(idArrivalTime_, idParking_);
            else {
                Long currentArea = (Long) info.get("CURRENT");
                String taximeterAreasData = (String) info.get("DATA_BASE64");
                if (currentArea == null && taximeterAreasData != null && taximeterAreasData.length() > 0)
                    showSelectAreaDialog(currentArea, taximeterAreasData, new Action2<List<NamedItem>, Integer>() {
                        @Override
                        public void perform(List<NamedItem> areas, Integer selected) {
                            PageCurrentOrder.this._owner.setCurrentArea(selected, areas, true);
                            PageCurrentOrder.this.setOrderRunning(idArrivalTime_, idParking_);
                        }
                    }, onCancel);
                else
                    setOrderRunning(idArrivalTime_, idParking_);
            }
        }
    };

    /**
     * Requests state 6 straight away, with no confirm dialog.
     */
    private CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> _itemStandby = new CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem>(
            "Простой", R.drawable.art_417_pause) {

        @Override
        public void onClick(View v) {
            PageCurrentOrder.this._owner.startCall("Taxi.SetOrderState", new ParamValue("State", 6));
        }

    };

    private CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> _itemCloseOrder = new CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem>(
            "Завершить заказ", R.drawable.art_418_stop_playing) {

        // Runs only after the user confirms, and then asks the service to fix the order.
        private DialogInterface.OnClickListener _okAction = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PageCurrentOrder.this._owner.startCall("Taxi.FixOrder");
            }
        };

        @Override
        public void onClick(View v) {
            CxDialogs.confirm(PageCurrentOrder.this._owner.getActivity(), "Завершить заказ?", this._okAction);
        }
    };

    /**
     * Requests state 9 after confirmation. The row is shown in state 3 when the service allows
     * cancellation by the driver.
     */
    private CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> _itemRefuseByDriver = new CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem>(
            "Отказ от заказа", R.drawable.art_201_delete2) {

        private DialogInterface.OnClickListener _okAction = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PageCurrentOrder.this._owner.startCall("Taxi.SetOrderState", new ParamValue("State", 9));
            }
        };

        @Override
        public void onClick(View v) {
            CxDialogs.confirm(PageCurrentOrder.this._owner.getActivity(), "Отказаться от заказа?", this._okAction);
        }
    };

    /**
     * Sends the same state 9 as the driver-refusal row, but is offered in state 4 and guarded by
     * the client-cancel flag.
     */
    private CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> _itemRefuseByClient = new CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem>(
            "Клиент отказался", R.drawable.art_284_user_delete) {

        private DialogInterface.OnClickListener _okAction = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PageCurrentOrder.this._owner.startCall("Taxi.SetOrderState", new ParamValue("State", 9));
            }
        };

        @Override
        public void onClick(View v) {
            CxDialogs.confirm(PageCurrentOrder.this._owner.getActivity(), "Клиент отказался от заказа?", this._okAction);
        }
    };

    /**
     * Opens a number input prefilled with the current order cost and sends the entered value as
     * Cost. No cancel action is given.
     */
    private CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> _itemSetCost = new CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem>(
            "Изменить стоимость", R.drawable.art_100_pen) {

        @Override
        public void onClick(View v) {
            CxDialogs.inputDouble(PageCurrentOrder.this._owner.getActivity(), "Укажите стоимость заказа", PageCurrentOrder.this._owner.getCurrentOrderCost(),
                    new Action1<Double>() {

                        @Override
                        public void perform(Double result) {
                            PageCurrentOrder.this._owner.startCall("Taxi.SetOrderCost", new ParamValue("Cost", result));
                        }
                    }
                    , null);
        }
    };

    /**
     * Closes the order as paid after confirmation, and may then wait for a payment result from
     * Endpoint.
     */
    private CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> _itemPaid = new CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem>(
            "Оплачен", R.drawable.art_206_ok) {

        // The polling state below lives in this listener instance, so a new tap on the paid row
        // reuses and resets it.
        private DialogInterface.OnClickListener _firstTimeAction = new DialogInterface.OnClickListener() {
            private Disposable getInfoDisposable;
            private int requestCounter = 0;
            private boolean done;
            private long IDOrder = 0;

            {
                getInfoDisposable = null;
                done = false;
            }

            // Starts a new polling run. It disposes of any run still active and resets the counter
            // and flag. The final answer is handled on the main thread: OK shows success, anything
            // else shows an error dialog. A stream error only ends the wait, with no dialog.
            private void getInfo() {

                if (getInfoDisposable != null && !getInfoDisposable.isDisposed())
                    getInfoDisposable.dispose();
                requestCounter = 0;
                done = false;


                // The first request goes out at once; the mapper decides whether to stop or to ask
                // again.
                getInfoDisposable = Endpoint.getInfo(IDOrder, "")
                        .flatMap(getMapper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                r -> {
                                    if ("OK".equals(r))
                                        showSuccess();
                                    else
                                        showError(r);
                                }, e -> {
                                    e.printStackTrace();
                                    endPendingCalculations();
                                });

            }

            // Polls the order info every 3 seconds until a non-empty answer or 10 empty answers
            private Function<String, ObservableSource<? extends String>> getMapper() {
                // Each call recurses through getMapper, so the chain keeps going until done is
                // set; requestCounter and done live in this listener and are reset when getInfo
                // starts a new polling.
                return (String r) -> {
                    Log.e(TAG, "getInfo:map: "  + r);
                    // Example: ten empty answers in a row make requestCounter reach 10. The empty
                    // string is then passed on, and subscribe treats it as an error message.
                    if ("".equals(r)) {
                        requestCounter ++;
                        if (requestCounter >= 10)
                            done = true;
                    } else {
                        if ("OK".equals(r))
                            done = true;
                        else {
                            if (r.length() > 0)
                                done = true;
                            else
                                if (done)
                                    done = true;
                        }
                    }

                    // A finished run passes the last answer on to the subscriber as one value.
                    if (done)
                        return Observable.just(r);

                    // The next request waits 3 seconds. Worst case: 10 requests with 9 waits,
                    // about 27 seconds plus request time.
                    return Observable.just(true).delay(3, TimeUnit.SECONDS)
                            .flatMap(v -> Endpoint.getInfo(IDOrder, ""))
                            .flatMap(getMapper());
                };
            }

            public void onClick(DialogInterface dialog, int which) {
                // The close call is started before the payer is checked, so it is sent for every
                // payer type.
                PageCurrentOrder.this._owner.startCall("Taxi.CloseOrder", new ParamValue("IsPaid", true), new ParamValue("paidWithCard", false));
                Endpoint.RocketOrderPayer info = RocketDataFormatter
                        .getCurrentOrderPayerRocketWrapper(PageCurrentOrder.this._owner.getCurrentOrderInfo());

                // Payer types ME, CORPORATION and ROADSIDE end here with no polling. Any other
                // value, null included, starts the wait for a payment result.
                if (info == Endpoint.RocketOrderPayer.ME) {
                }
                else if (info == Endpoint.RocketOrderPayer.CORPORATION) {
                }
                else if (info == Endpoint.RocketOrderPayer.ROADSIDE) {
                }
                else {
                    showProgressBar();
                    IDOrder = PageCurrentOrder.this._owner.getCurrentOrder();
                    // Set before polling starts, so the list stays frozen until
                    // endPendingCalculations runs.
                    pendingCalculationsOrder = true;
                    getInfo();
                }
            }
        };

        @Override
        public void onClick(View v) {
            CxDialogs.confirm(PageCurrentOrder.this._owner.getActivity(), "Закрыть заказ в состоянии \"Оплачен\"?", this._firstTimeAction);
        }
    };

    private CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> _itemNotPaid = new CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem>(
            "Не оплачен", R.drawable.art_204_delete3) {

        private DialogInterface.OnClickListener _okAction = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closes the order as not paid, after its own confirm dialog.
                PageCurrentOrder.this._owner.startCall("Taxi.CloseOrder", new ParamValue("IsPaid", false), new ParamValue("paidWithCard", false));
            }
        };

        @Override
        public void onClick(View v) {
            CxDialogs.confirm(PageCurrentOrder.this._owner.getActivity(), "Закрыть заказ в состоянии \"Не оплачен\"?", this._okAction);
        }
    };

    private CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> _itemCallToClient = new CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem>(
            "Позвонить клиенту", R.drawable.art_636_phone) {

        private DialogInterface.OnClickListener _okAction = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The phone number is fetched only after the user confirms. A null or blank number
                // shows a toast and stops.
                String callToNumber = PageCurrentOrder.this._owner.serviceCallStr("Taxi.GetClientPhone");
                if (callToNumber == null || callToNumber.trim().length() <= 0)
                {
                    PageCurrentOrder.this._owner.showToast("Телефон клиента не задан");
                    return;
                }
                // On Android 6 and later the call permission is requested if it is missing, but
                // the call is still tried right after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(PageCurrentOrder.this._owner.getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PageCurrentOrder.this._owner.getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                            10055);
                }
                // Anything thrown while starting the call, such as a missing permission, is logged
                // and reported with a toast.
                try {
                    Intent test = new Intent(Intent.ACTION_CALL);
                    test.setData(Uri.parse("tel:" + callToNumber));
                    PageCurrentOrder.this._owner.getActivity().startActivity(test);
                } catch (Throwable e) {
                    CxLog.w(e, "Unable to call to number: " + callToNumber);
                    PageCurrentOrder.this._owner.showToast("Не удалось позвонить клиенту");
                }
            }
        };

        @Override
        public void onClick(View v) {
            CxDialogs.confirm(PageCurrentOrder.this._owner.getActivity(), "Позвонить клиенту?", this._okAction);
        }
    };

    @Override
    protected int getUpdateUIInterval() {
        // The page's UI refresh timer runs every 1000 ms.
        return 1000;
    }

    @SuppressLint("DefaultLocale")
    public final static String getSecAsHHMMSS(final int seconds) {
        int hours, min, sec;
        sec = seconds % 60;
        min = (seconds / 60) % 60;
        hours = seconds / 3600;
        return String.format("%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(min), Integer.valueOf(sec));
    }

    @SuppressLint("DefaultLocale")
    public final static String getSecAsHHMM(final int seconds) {
        int hours, min;
        min = (seconds / 60) % 60;
        hours = seconds / 3600;
        return String.format("%02d:%02d", Integer.valueOf(hours), Integer.valueOf(min));
    }

    /**
     * Formats the time elapsed since stateChangeTime; for example, 65 seconds ago gives 0:01:05. A
     * result of zero or less gives 0:00:00 followed by a dash, and a null time gives 0:00:00
     * followed by an asterisk.
     */
    public String getTimeInState(Date stateChangeTime) {
        String timeText;
        int sec;
        if (stateChangeTime != null) {
            sec = (int) (InternalClock.now().getTime() - stateChangeTime.getTime()) / 1000;
            timeText = (sec > 0) ? getSecAsHHMMSS(sec) : "0:00:00 -";
        } else {
            timeText = "0:00:00 *";
        }
        return timeText;
    }

    /**
     * Shows the current area name and the list of available areas. It implements Action2 so it can
     * serve as its own callback for the area dialog.
     */
    class CxExInfoListGroupItemTaximeterAreas extends CxExpandableListGroupItemTextImageClickable<CxExpandableListChildItem> implements Action2<List<NamedItem>, Integer> {

        /**
         * The same owner as the page's, passed in by the constructor.
         */
        private UIContent _owner;
        private String _areasText;

        public CxExInfoListGroupItemTaximeterAreas(UIContent owner) {
            super("Город", R.drawable.art_140_bullets, R.layout.cx_list_group_item_taximeter_areas);
            this._owner = owner;
        }

        public void refresh() {
            this.setText(this._owner.serviceCallStr("Taxi.GetCurrentAreaName"));
            // Stored here and written to its view in setupView, so it appears on the next view
            // setup.
            this._areasText = this._owner.serviceCallStr("Taxi.GetAvailableAreasText");
            this.refreshText();
        }

        public void setupView(View v) {
            super.setupView(v);
            TextView txtAreasText = (TextView) v.findViewById(R.id.text_items_list);
            if (txtAreasText != null)
                txtAreasText.setText(this._areasText);
        }

        @Override
        public void onClick(View v) {
            // Reads the area info on each click and preselects the current area. No cancel action
            // is passed.
            Map<String, Object> info = this._owner.serviceCallAsMap("Taxi.GetTaximeterAreasInfo");
            Long selected = (Long) info.get("CURRENT");
            PageCurrentOrder.this.showSelectAreaDialog(selected, (String) info.get("DATA_BASE64"), this, null);
        }

        @Override
        public void perform(List<NamedItem> availableAreas, Integer selected) {
            // Stores the chosen area with false as the third argument, while the order-start path
            // passes true.
            this._owner.setCurrentArea(selected, availableAreas, false);
        }
    }

    /**
     * Decodes the area list from base64 through the owner. If the list is null or empty, no dialog
     * opens and only a warning toast is shown.
     */
    public void showSelectAreaDialog(Long currentArea, String data_b64, Action2<List<NamedItem>, Integer> okAction, Action1<Boolean> onCancel) {
        List<NamedItem> areas = this._owner.getTaximeterAreas(data_b64);
        if (areas != null && !areas.isEmpty())
            _owner.showSelectAreaDialog(currentArea, areas, okAction, onCancel);
        else {
            CxLog.w("Unable show select area dialog (no taximeter areas)");
            this._owner.showToast("В тарифе отсутствуют режимы");
        }
    }

    private void setOrderRunning(Long IDArrivalTime, Long IDParking) {
        // IDArrivalTime and IDParking may be null when the dialog chain skipped those steps.
        this._owner.startCall("Taxi.SetOrderState", new ParamValue("State", 5), new ParamValue("IDArrivalTime", IDArrivalTime), new ParamValue("IDParking", IDParking));
    }

    /**
     * The wait ends only when the user dismisses the success dialog.
     */
    final void showSuccess() {
        PageCurrentOrder pco = this;
        CxDialogs.information(
                pco._owner.getActivity(),
                "Оплата успешно произведена.",
                (dialog, which) -> {
                    pco.endPendingCalculations();
                }
                );
    }

    /**
     * The message is first read as JSON with keys R, Y and N for the two titles and the body. If
     * parsing fails, the defaults and the raw text remain. If only a later key is missing, the
     * titles already read are kept.
     */
    final void showError(String mess) {
        String title1 = "Внимание!";
        String title2 = "Невозможно закрыть заказ";
        String message = mess;
        try {
            JSONObject obj = new JSONObject(mess);
            title1 = obj.getString("R");
            title2 = obj.getString("Y");
            message = obj.getString("N");
        } catch (Exception e) {
            e.printStackTrace();
        }
        PageCurrentOrder pco = this;
        // Closing the dialog with OK ends the wait, just as the success dialog does.
        CxDialogs.confirmRedYellowTitle(pco._owner.getActivity(),

                title1,
                title2,

                message, "OK", (dialog, which) -> pco.endPendingCalculations());
    }

    /** Ends the wait for a payment's result: the progress bar goes and the list follows the order again. */
    private void endPendingCalculations() {
        pendingCalculationsOrder = false;
        hideProgressBar();
        // The flag is cleared first, so any refresh this call triggers is no longer skipped.
        _owner.refreshUI(_owner.getIsOnline(), _owner.getModulesReady());
    }
}
