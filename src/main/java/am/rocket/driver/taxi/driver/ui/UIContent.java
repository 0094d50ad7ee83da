/*
 * Runs the taxi driver's main tabbed screen from state that it reads through named service calls.
 * Each refresh reads the car state, the online flag and module readiness, and a per-state setView
 * method then decides which pages are visible, which home-menu items apply and which page becomes
 * current. The last applied UI state and online flag are cached, so a repeated refresh with the
 * same values leaves the pages alone. One field per dialog kind (assigned order, arrival times,
 * parking, area, trading, news) lets closeDialogs dismiss them all on each layout change. onShow
 * starts a keep-alive loop that posts itself every two seconds until suspend clears the shown
 * flag.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.ui.CxActivity;
import am.rocket.driver.common.ui.CxDialogSingleChoiceGrouped;
import am.rocket.driver.common.ui.CxDialogWebView;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.ui.CxGroupDialogSingleChoice;
import am.rocket.driver.common.ui.CxGroupDialogSingleChoiceGrouped;
import am.rocket.driver.common.ui.CxStaticTabsAdapter;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.ui.MainTabs;
import am.rocket.driver.common.ui.ServiceHelper;
import am.rocket.driver.common.ui.list.MenuListItem;
import am.rocket.driver.common.utils.Base64;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.taxi.driver.data.NewsPublicationSet;
import am.rocket.driver.taxi.driver.order.PageCurrentOrder;
import am.rocket.driver.taxi.driver.service.rocket.Endpoint;
import am.rocket.driver.taxi.driver.utils.ActiveOrdersSortMode;
import am.rocket.driver.taxi.driver.utils.AddressAction;
import am.rocket.driver.taxi.driver.utils.DataHelper;
import am.rocket.driver.taxi.driver.utils.NaviSystems;
import am.rocket.driver.taxi.driver.utils.NotificationTypes;
import am.rocket.driver.taxi.driver.utils.OtherSettings;
import am.rocket.driver.taxi.driver.utils.ReservedOrdersSortMode;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.NewsPublication;
import ru.cylevel.cx.crossplatform.taxi.data.OrderStates;
import ru.cylevel.cx.crossplatform.taxi.data.Parking;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.Action2;
import ru.cylevel.cx.utils.CxArrays;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.CxConvert;
import ru.cylevel.cx.utils.ItemConverter;
import ru.cylevel.cx.utils.ItemSelector;

/**
 * Many branches below are gated on _crossplatformVersion, which the constructor fixes. The page
 * classes chosen in getPages, the visibility of menu items and several service calls all depend on
 * that value.
 */
public class UIContent extends UIContentBase {

    /**
     * Used only by the Log.e call in setupByState.
     */
    private static final String TAG = "___" + UIContent.class.getSimpleName();

    /**
     * Static, so one instance is shared by every UIContent. It heads the general preference items
     * in _paramsMenuItems and draws its caption through the title view of the light separator
     * layout.
     */
    private final static MenuListItem SEPARATOR_PREFERENCES =
            new MenuListItem(false) {
                @Override
                public String getItemText() {
                    return "Параметры";
                }

                @Override
                public int getTextViewID() {
                    return android.R.id.title;
                }

                @Override
                public int getViewLayoutID() {
                    return R.layout.cx_list_separator_light_with_text;
                }
            };

    /**
     * Placed in _paramsMenuItems between the general preference items and the SoundPrefsItem rows.
     */
    private final static MenuListItem SEPARATOR_PREFERENCES_NOTIFICATION =
            new MenuListItem(false) {
                @Override
                public String getItemText() {
                    return "Параметры уведомлений";
                }

                @Override
                public int getTextViewID() {
                    return android.R.id.title;
                }

                @Override
                public int getViewLayoutID() {
                    return R.layout.cx_list_separator_light_with_text;
                }
            };

    /**
     * Builds a fresh Parking for each collection element and lets it read its own fields from the
     * reader level. readParkingsInfoFromB64 uses it.
     */
    public final static BinaryRWHelper.ReadAction<Parking> READER_PARKING = new BinaryRWHelper.ReadAction<Parking>() {

        @Override
        public Parking read(DataReaderLevel reader) throws IOException {
            Parking result = new Parking();
            result.read(reader);
            return result;
        }
    };

    /**
     * These three flags are read from the owner's settings on every call, not cached. getPages
     * checks them when it builds the page list, and every setView method checks the first two
     * again before it touches those pages.
     */
    public boolean paymentCardsSupportEnabled() {
        return _owner.getSettings().isCards();
    }

    public boolean bonusesEnabled() {
        return _owner.getSettings().isBonuses();
    }

    public boolean favouriteClientsEnabled() {
        return _owner.getSettings().isFavouriteClients();
    }


    /**
     * Overridable factories. getPages throws a RuntimeException if one of them returns null while
     * its feature flag is on.
     */
    public CxViewPage getPaymentCardsViewPage(UIContent content, Context context) {
        return new PagePaymentCards(content, context);
    }

    public CxViewPage getBonusesViewPage(UIContent content, Context context) {
        return new PageBonuses(content, context);
    }

    public CxViewPage getFavouriteClientsViewPage(UIContent content, Context context) {
        return new PageFavouriteClients(content, context);
    }

    /**
     * Supplies the caption for each parking in the plain single-choice dialog, which the
     * crossplatform-version-below-2 path uses when no parking has a group.
     */
    public static ItemConverter<Parking, CharSequence> PARKING_CONVERTER = new ItemConverter<Parking, CharSequence>() {

        @Override
        public CharSequence convert(Parking source) {
            return source.Name;
        }
    };

    /**
     * Group key for the grouped parking dialogs. showSelectParkingDialog chooses a grouped dialog
     * only when at least one parking has a non-blank GroupCaption.
     */
    public static ItemConverter<Parking, String> PARKING_GET_GROUP = new ItemConverter<Parking, String>() {

        @Override
        public String convert(Parking source) {
            return source.GroupCaption;
        }
    };

    /**
     * Groups news publications under their Category header in the list dialog built by
     * showSelectInfoDialog.
     */
    public static ItemConverter<NewsPublication, String> INFO_GET_GROUP = new ItemConverter<NewsPublication, String>() {

        @Override
        public String convert(NewsPublication source) {
            return source.Category;
        }
    };

    /**
     * Loaded from the service on every refreshView and overwritten locally after a successful car
     * change, so the "Машина" menu text stays current between refreshes.
     */
    private String _currentCarName;
    /**
     * Each field holds at most one open dialog of its kind. The matching close method clears the
     * field before it dismisses, and closeDialogs calls all six close methods.
     */
    private Dialog _dialogArrivalTime;
    private Dialog _dialogSelectArea;
    private Dialog _dialogTrading;
    private Dialog _dialogSelectParking;
    private Dialog _dialogSelectInfo;
    private Dialog _dialogInfo;

    /**
     * Last module readiness seen. checkModulesState compares each incoming value with it to detect
     * a transition, and onShow seeds it.
     */
    private boolean _isModulesReady;
    /**
     * Set when the ringtone picker is launched. isFromMainTabsRequest reads and clears it, so the
     * next online, order or trading layout lands on the home page, where the sound preferences are
     * listed, instead of switching to the orders page.
     */
    private Action2<Intent, Integer> _soundDialogCallback;
    /**
     * Set true at the end of onShow and false in suspend. It gates the keep-alive loop and makes
     * getCurrentPage return null while the content is hidden.
     */
    private boolean _isShown = false;
    /**
     * Floor for window brightness and the default when no brightness parameter is stored. The seek
     * bar's progress is measured from this value.
     */
    private final double MIN_BRIGHTNESS = 0.1;

    /**
     * Reschedules itself before doing any work, so once started it repeats every 2000 ms for as
     * long as _isShown stays true. The first tick after suspend does nothing and does not repost,
     * which ends the loop.
     */
    private final Runnable _taskServiceKeepAlive = new Runnable() {

        @Override
        public void run() {
            if (_isShown) {
                scheduleServiceKeepAlive();
                // The KeepAlive call is skipped while the current-order page is showing, but the
                // reschedule above still happens, so the loop carries on.
                if (getCurrentPage() != _pageCurrentOrder)
                    serviceCall("Common.KeepAlive");
            }
        }
    };


    /**
     * The proxy name is passed on to the order pages created in getPages. The version drives
     * feature gating and the compatibility check in refreshUI.
     */
    public UIContent(MainTabs owner, String ordersProxyName, int crossplatformVersion) {
        super(owner);
        _ordersProxyName = ordersProxyName;
        _crossplatformVersion = crossplatformVersion;
    }

    /**
     * Holds the one in-flight terminal-info request. A new request disposes the previous one, so
     * only the newest order's dialog can appear.
     */
    private Disposable getTerminalInfoDisposable;

    /**
     * Order matters: the progress bar is reset, readiness is read, stored brightness is applied,
     * the online flag is read, and then either the full view or the loading view is shown. The
     * finally block sets _isShown even if a step throws, so getCurrentPage and the keep-alive loop
     * still work afterwards.
     */
    @Override
    public void onShow(CxStaticTabsAdapter tabsAdapter) {
        try {
            super.onShow(tabsAdapter);
            getActivity().resetProgressBar();
            // Seeding the cached readiness here means the first checkModulesState call reports a
            // change only if readiness really moves after this point.
            _isModulesReady = getModulesReady();
            // Brightness is applied only when the service feature index is at least 1, which is
            // the same gate that hides the brightness preference.
            if (hasFeatures1())
                setBrightness(getParamDouble("SCREEN_BRIGHTNESS"));
            _isOnline = getIsOnline();
            // If modules are not ready, only the loading layout is applied. The full state view is
            // left to a later refreshUI, once checkModulesState lets it through.
            if (_isModulesReady)
                refreshView(_isOnline);
            else {
                setViewLoading(_isOnline);
                getActivity().showProgressBar(getModulesProcessingInfo());
            }
            // The first keep-alive tick runs 2000 ms from now, by which time the finally block
            // below has set _isShown.
            scheduleServiceKeepAlive();
        } finally {
            _isShown = true;
        }
    }

    /**
     * Resetting _uiState to Unknown makes the next checkAndUpdateUIState call report a change, so
     * the first refresh after resuming always rebuilds the page visibility.
     */
    @Override
    public void suspend() {
        super.suspend();
        _isShown = false;
        closeDialogs();
        _uiState = UIState.Unknown;
    }

    /**
     * Three checks run in order before the view updates: the service connection must be active,
     * the crossplatform version must still match, and the modules must be in a usable state. Any
     * failing check returns without refreshing.
     */
    @Override
    public void refreshUI(boolean isOnline, boolean isModulesReady) {
        CxLog.d(30, "UI: refreshUI START");
        if (!isServiceActive()) {
            CxLog.d(30, "UI: refreshUI END (service is inactive)");
            return;
        }
        // The page set built in getPages depends on the version, so a changed service version
        // makes the activity detach and close (without ending the process) instead of refreshing.
        if (!checkCPCompability()) {
            CxLog.d(30, "UI: refreshUI will restart main activity (crossplatform version changed)");
            ServiceHelper.detachUIFromService();
            getActivity().close(false);
            return;
        }
        // Returns false while modules stay not ready. Any readiness transition returns true, so
        // refreshView also runs when readiness drops.
        if (!checkModulesState(isModulesReady, isOnline)) {
            CxLog.d(30, "UI: refreshUI END (locked by modules)");
            return;
        }
        refreshView(isOnline);
        CxLog.d(30, "UI: refreshUI END");
    }

    /**
     * Versions count as compatible when they are equal, or when both are below 2. Example: built
     * with 1 and service reports 0 gives compatible; built with 2 and service reports 3 gives not
     * compatible.
     */
    private boolean checkCPCompability() {
        final int currentCPVersion = getServiceCPVersion();
        return (_crossplatformVersion == currentCPVersion) || ((_crossplatformVersion < 2) && (currentCPVersion < 2));
    }

    /**
     * Posts on the activity's handler, so the runnable runs on that handler's thread 2000 ms
     * later.
     */
    private void scheduleServiceKeepAlive() {
        getActivity().getHandler().postDelayed(_taskServiceKeepAlive, 2000);
    }

    /**
     * Reads the car state once and passes it to both setupByState and the news check, so both act
     * on the same value.
     */
    protected void refreshView(boolean isOnline) {
        final int currentState = getCurrentState();
        _currentCarName = (String) serviceCallSingle("Taxi.GetCurrentCarName");
        // setupByState returns false whenever the layout did not change (checkAndUpdateUIState saw
        // the same state and online flag). In that case the visible page is refreshed in place.
        if (!setupByState(currentState, isOnline))
            getTabsAdapter().getCurrentPage().refresh();
        // 7: an order is assigned to the car
        if (currentState != 7)
            checkNews(isOnline);
    }

    /**
     * Synchronized on this instance. When modules are not ready and the service reports a failure
     * message, it shows the loading layout and an error dialog whose button closes the activity
     * (not the process) and disconnects. Example for stored→incoming readiness: false→true hides
     * the progress bar and returns true; true→true returns true; false→false updates the progress
     * text and returns false.
     */
    protected synchronized boolean checkModulesState(final boolean isModulesReady, boolean isOnline) {
        final CxActivity activity = getActivity();
        if (!isModulesReady) {
            final String moduleFailure = getModuleFailure();
            // A null failure message means modules are still loading rather than failed, so no
            // error dialog is shown.
            if (moduleFailure != null) {
                CxLog.w("UI: Module failure, will restart main activity. Message:\n" + moduleFailure);
                setViewLoading(isOnline);
                activity.showProgressBar();
                CxDialogs.error(activity, moduleFailure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exit(activity, false);
                    }
                });
            }
        }
        // On a transition the cached value is updated first, so the next call with the same
        // readiness takes the non-transition path.
        if (_isModulesReady != isModulesReady) {
            _isModulesReady = isModulesReady;
            if (isModulesReady)
                activity.hideProgressBar();
            else
                activity.showProgressBar(getModulesProcessingInfo());
            return true;
        }
        // While still loading, the progress text is refreshed on every call with the latest
        // processing info from the service.
        if (!isModulesReady)
            activity.setProgressInfo(getModulesProcessingInfo());
        return _isModulesReady;
    }

    /**
     * The activity is closed before disconnect runs. closeProcess is false on the module-failure
     * path and true on the canExit confirmation paths.
     */
    private void exit(CxActivity activity, boolean closeProcess) {
        activity.close(closeProcess);
        disconnect();
    }

    public Boolean getIsOnline() {
        return (Boolean) (serviceCallSingle("Common.IsOnline"));
    }

    public Boolean getModulesReady() {
        return (Boolean) serviceCallSingle("Common.IsModulesReady");
    }

    protected String getModuleFailure() {
        return (String) serviceCallSingle("Common.GetModuleFailure");
    }

    protected String getModulesProcessingInfo() {
        return (String) serviceCallSingle("Common.GetModuleProcessingInfo");
    }


    /**
     * The raw service result goes through CxConvert.extractInt, whereas canExit casts the same
     * call's result to Integer directly.
     */
    protected int getCurrentState() {
        final Object obj = serviceCallSingle("Taxi.GetCurrentState");
        return CxConvert.extractInt(obj, "current car state");
    }

    /**
     * Maps each car state code to a top caption and a setView method, and returns that method's
     * result. Every branch sets the caption first. setTopViewStateWithOnlineCheck prefixes it when
     * the connection is lost. An unknown code throws CxInvalidOperationException, which propagates
     * out of refreshView.
     */
    private boolean setupByState(int state, boolean isOnline) {
        switch (state) {
            case 1:
                setTopViewStateWithOnlineCheck(isOnline, "Не на линии\n");
                return setViewOffline(isOnline);
            case 2:
                Log.e(TAG, "setupByState: " + _pageCurrentOrder.isPendingCalculationsOrder());
                // While the current-order page reports a pending calculation, state 2 returns true
                // without touching the caption or the layout. refreshView therefore does not
                // refresh the current page either.
                if (_pageCurrentOrder.isPendingCalculationsOrder()) {
                    return true;
                }

                // A pending parking choice takes priority over the normal online layout in state
                // 2.
                if (serviceCallBool("Taxi.ShouldSelectParking")) {
                    setTopViewStateWithOnlineCheck(isOnline, "Выберите стоянку\n");
                    return setViewSelectParking(isOnline);
                }
                setTopViewStateWithOnlineChack(isOnline, "На линии\n{0}", getParkingInfoNotNull());
                return setViewOnline(isOnline);
            case 3:
                setTopViewStateWithOnlineCheck(isOnline, OrderStates.getStateCaption(getCurrentOrderState()));
                return setViewOrder(isOnline);
            case 4:
                setTopViewStateWithOnlineChack(isOnline, "Перерыв\n{0}", getParkingInfoNotNull());
                return setViewPause(isOnline);
            case 5:
                setTopViewStateWithOnlineCheck(isOnline, "Поломка\n");
                return setViewBreakdown(isOnline);
            case 8:
                setTopViewStateWithOnlineChack(isOnline, "Распределение закза\n{0}", getParkingInfoNotNull());
                return setViewTrading(isOnline);
            // State 7 falls back to the online layout when there is no current order id or the
            // formatted order info is null or empty, so an assignment without data never opens an
            // empty dialog.
            case 7:
                String assignedInfo = RocketDataFormatter.getCurrentOrderInfoRocketWrapper(getCurrentOrderInfo());
                if ((getCurrentOrder() == null) || (assignedInfo == null) || (assignedInfo.length() == 0)) {
                    setTopViewStateWithOnlineChack(isOnline, "На линии\n{0}", getParkingInfoNotNull());
                    return setViewOnline(isOnline);
                }
                setTopViewStateWithOnlineCheck(isOnline, "Новый заказ\n");
                return setViewAssigned(isOnline);
            // State 6 has no case and throws along with any other unlisted code.
            default:
                throw new CxInvalidOperationException("Unknown Car state: " + state);
        }
    }

    /**
     * Runs only while online. A null list (version below 3, short or unreadable data) skips the
     * check. Publications that are not marked important are dropped. The first remaining one opens
     * with showListOnClose false, so closing each publication opens the next until the list is
     * empty.
     */
    private void checkNews(boolean isOnline) {
        if (isOnline) {
            List<NewsPublication> undeliveredPublications = getUndeliveredPublications();
            if (undeliveredPublications != null) {
                CxCollections.remove(undeliveredPublications, NewsPublicationSet.SELECTOR_IS_NOT_IMPORTANT);
                if (!undeliveredPublications.isEmpty())
                    showInfoDialog(undeliveredPublications, undeliveredPublications.get(0), false);
            }
        }
    }

    /**
     * Fills the template with MessageFormat before applying the offline prefix. Example: "На
     * линии\n{0}" with parking info "P1" becomes "На линии\nP1". Quotes and braces in the template
     * follow MessageFormat rules.
     */
    public void setTopViewStateWithOnlineChack(boolean isOnline, String stateCaptionTemplate, Object... formattingParameters) {
        setTopViewStateWithOnlineCheck(isOnline, MessageFormat.format(stateCaptionTemplate, formattingParameters));
    }

    /**
     * When offline, the caption is shown behind the "Нет связи: " prefix so the driver sees both
     * the state and the lost connection.
     */
    private void setTopViewStateWithOnlineCheck(boolean isOnline, String stateCaption) {
        setTopViewState(isOnline, isOnline ? stateCaption : ("Нет связи: " + stateCaption));
    }

    /**
     * Cache of the last applied layout. _isOnline starts true and is also overwritten by onShow.
     */
    private UIState _uiState = UIState.Unknown;
    private boolean _isOnline = true;

    public UIState getUIState() {
        return _uiState;
    }

    /**
     * Called before every layout rebuild and on suspend, so no dialog from a previous state
     * survives a state change.
     */
    protected void closeDialogs() {
        closeArrivalTimeDialog();
        closeDialogSelectArea();
        closeTradingDialog();
        closeSelectParkingDialog();
        closeSelectInfoDialog();
        closeInfoDialog();
    }

    /**
     * Returns true and stores the new pair when either the state or the online flag differs.
     * Example: CarOnline/true followed by CarOnline/false returns true and rebuilds the offline
     * variant. A second identical call returns false.
     */
    protected boolean checkAndUpdateUIState(UIState newState, boolean isOnline) {
        if ((_uiState == newState) && (_isOnline == isOnline))
            return false;
        _uiState = newState;
        _isOnline = isOnline;
        return true;
    }

    /**
     * Loads publications through a data proxy when the news menu item is clicked. The proxy shows
     * the list dialog once the first data arrives and then closes itself, so each click is a
     * one-off load.
     */
    private GenericDataProxyWrapperUI<NewsPublication> _viewNewsPublications = new GenericDataProxyWrapperUI<NewsPublication>("Taxi.NewsPublication", "Taxi.News.Publications", true) {

        @Override
        protected ParamValue[] getParameters() {
            // The default group id becomes the filter parameter. Null stays null, 0 is also sent
            // as null, and any other value is passed as is. Example: 15 sends 15, 0 sends null.
            final Long defaultGroupID = serviceCallLong("Taxi.GetDefaultGroupID");
            return new ParamValue[]{new ParamValue("inIDGroup", (defaultGroupID == null) || (defaultGroupID != 0) ? defaultGroupID : null)};
        }

        // A toast appears only for errors outside the subscribe phase, with the details appended
        // after a colon when present.
        @Override
        public void onError(boolean isSubscribe, String details) {
            super.onError(isSubscribe, details);
            if (!isSubscribe)
                showToast("Не удалось загрузить информацию" + (details == null ? "" : (":\n" + details)));
        }

        // An empty result still opens the dialog, with an "Отсутствует доступная информация" toast
        // on top. Closing the proxy afterwards stops further deltas from reopening the list.
        @Override
        protected void afterSubscribeOnDelta() {
            final List<NewsPublication> publications = get().getInnerList();
            if ((publications == null) || publications.isEmpty())
                showToast("Отсутствует доступная информация");
            showSelectInfoDialog(publications);
            close();
        }
    };

    /**
     * Closes any open info or list dialog, marks delivery on each publication, then opens the
     * grouped "Рубрики" list. Picking an item opens it with showListOnClose true, so closing it
     * returns here.
     */
    private void showSelectInfoDialog(final List<NewsPublication> publications) {
        closeInfoDialog();
        closeSelectInfoDialog();
        final List<NewsPublication> undeliveredPublications = getUndeliveredPublications();
        final boolean useDeliveredFlag = undeliveredPublications != null;
        // If the service supplies an undelivered list, a publication counts as delivered when its
        // ID is absent from that list. Otherwise every publication counts as delivered. Example:
        // undelivered IDs {5}, publications 4 and 5: 4 is delivered, 5 is not.
        for (NewsPublication newsPublication : publications)
            newsPublication.TmpIsDelivered = (!useDeliveredFlag) || (CxCollections.first(undeliveredPublications, newsPublication.ID, NewsPublicationSet.SELECTOR_BY_ID) == null);

        // No item is preselected (-1). The close callback clears the stored field so
        // closeSelectInfoDialog does not dismiss a stale dialog.
        final CxGroupDialogSingleChoice<NewsPublication> dialog = new CxGroupDialogSingleChoice<NewsPublication>(getActivity(), true, "Рубрики", publications, -1, null, "Закрыть",
                new Action1<NewsPublication>() {

                    @Override
                    public void perform(NewsPublication source) {
                        showInfoDialog(publications, source, true);
                    }
                }, new Action1<Boolean>() {

            @Override
            public void perform(Boolean source) {
                closeSelectInfoDialog();
            }
        }, INFO_GET_GROUP, -1, -1, -1, false, true, false) {

            // Rows for undelivered publications get the emphasized typeface from setBold.
            @Override
            protected void setupChild(View view, NewsPublication item) {
                super.setupChild(view, item);
                setBold(view, !item.TmpIsDelivered);
            }

            // A category header is emphasized when any publication in that group is undelivered. A
            // null group list leaves it normal.
            @Override
            protected void setupGroup(View view, String groupName) {
                super.setupGroup(view, groupName);
                final List<NewsPublication> groupedList = _adapter.getGroupItems(groupName);
                setBold(view, groupedList == null ? false : CxCollections.any(groupedList, NewsPublicationSet.SELECTOR_IS_UNDELIVERED));
            }

            // Despite its name, setBold applies Typeface.ITALIC when the flag is true and NORMAL
            // otherwise, derived from the current typeface. It does nothing if the row has no
            // cx_list_item_text view.
            private void setBold(View view, boolean isBold) {
                final TextView textView = (TextView) view.findViewById(R.id.cx_list_item_text);
                if (textView != null) {
                    Typeface base = textView.getTypeface();
                    textView.setTypeface(Typeface.create(base, isBold ? Typeface.ITALIC : Typeface.NORMAL));
                }
            }
        };
        // The dialog is shown before it is stored, and closeSelectInfoDialog dismisses it through
        // the field.
        dialog.show();
        _dialogSelectInfo = dialog;
    }

    /**
     * Returns null when the version is below 3, when the service value is null or shorter than 4
     * characters, or when decoding fails (logged). Callers treat null as "delivery tracking
     * unavailable", which differs from an empty list.
     */
    private List<NewsPublication> getUndeliveredPublications() {
        if (_crossplatformVersion < 3)
            return null;
        final String value = serviceCallStr("Taxi.GetUndeliveredPublications");
        if ((value != null) && (value.length() >= 4)) {
            try {
                return BinaryRWHelper.readCollection(Base64.decodeLines(value), READER_PUBLICATION);
            } catch (IOException e) {
                CxLog.w(e, "Unable to read NewsPublications");
                return null;
            }
        } else
            return null;
    }

    /**
     * An instance field rather than static, unlike the parking readers. Each element becomes a new
     * NewsPublication built with a null argument that then reads itself.
     */
    final BinaryRWHelper.ReadAction<NewsPublication> READER_PUBLICATION = new BinaryRWHelper.ReadAction<NewsPublication>() {

        @Override
        public NewsPublication read(DataReaderLevel reader) throws IOException {
            NewsPublication result = new NewsPublication(null);
            result.read(reader);
            return result;
        }
    };

    /**
     * A null item falls back to the list. Otherwise the item's content is fetched asynchronously
     * by news ID and content UUID and shown in a web-view dialog. A null RESULT also falls back to
     * the list. Example with showListOnClose false and [A, B]: closing A removes A and opens B;
     * closing B empties the list and stops.
     */
    private void showInfoDialog(final List<NewsPublication> publications, final NewsPublication item, final boolean showListOnClose) {
        closeInfoDialog();
        closeSelectInfoDialog();
        if (item == null)
            showSelectInfoDialog(publications);
        else
            startCall("Taxi.GetNewsItem",
                    new ServiceCallCB(this) {

                        @Override
                        protected void onSuccess(Map<String, Object> result, byte[] blob) {
                            super.onSuccess(result, blob);
                            final String value = (String) result.get("RESULT");
                            if (value == null)
                                showSelectInfoDialog(publications);
                            else {
                                closeInfoDialog();
                                // The info dialog is closed again because the fetch is
                                // asynchronous, and another info dialog may have opened since the
                                // first close.
                                _dialogInfo = CxDialogWebView.showWithContent(getActivity(), true, item.Name == null ? "Информация" : item.Name, value,
                                        null, "Закрыть", null,
                                        new Action1<Boolean>() {//onClose

                                            @Override
                                            public void perform(Boolean source) {
                                                // The item is reported as delivered each time its
                                                // dialog closes, whichever way it was closed.
                                                serviceCall("Taxi.SetIsDelivered", new ParamValue("PriorID", item.ID));
                                                if (showListOnClose)
                                                    showSelectInfoDialog(publications);
                                                else {
                                                    // Removes the item from the caller's list in place,
                                                    // so the list passed in by checkNews shrinks as the
                                                    // driver reads through it.
                                                    publications.remove(item);
                                                    if (!publications.isEmpty())
                                                        showInfoDialog(publications, publications.get(0), showListOnClose);
                                                }
                                            }
                                        });
                            }
                        }
                    }, new ParamValue("ID", item.IDNews), new ParamValue("UUID", item.ContentUUID));
    }

    /**
     * Returns true only when there is no service connection. Every other path returns false, and
     * leaving happens later inside the dialog callbacks. Any exception, including an unknown
     * state, is logged and also yields false.
     */
    @Override
    public boolean canExit(final CxActivity activity) {
        try {
            if (!ServiceHelper.hasServiceConnection())
                return true;
            final Object stateObj = serviceCallSingle("Taxi.GetCurrentState");
            // A null state throws into the catch below, which turns it into a logged false.
            if (stateObj == null)
                throw new CxInvalidOperationException("Invalid state: null");
            final int currentState = (Integer) stateObj;
            switch (currentState) {
                // offline or breakdown
                case 1:
                case 5:
                    // Confirming disconnects and ends the process immediately, with no service
                    // call first.
                    CxDialogs.confirm(activity, "Отключиться от сервера?", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exit(getActivity(), true);
                        }
                    });
                    break;

                // online or pause
                case 2:
                case 4:
                    // Confirming first sends SetOffline with isExit true. The app exits only in
                    // onSuccess, so a failed call leaves the driver in the app.
                    CxDialogs.confirm(activity, "Уйти с линии и отключиться?", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface di, int which) {
                            startCall("Taxi.SetOffline", new ServiceCallCB(_me) {

                                @Override
                                protected void onSuccess(Map<String, Object> result, byte[] blob) {
                                    exit(getActivity(), true);
                                    // Exit has already been requested, so a MESSAGE in the result
                                    // only appears as a toast alongside the closing activity.
                                    if (result != null) {
                                        final String message = (String) result.get("MESSAGE");
                                        if (message != null)
                                            showToast("Не удалось корреткно выйти из приложения: " + message);
                                    }
                                }

                                @Override
                                public void onError(String message) {
                                    super.onError(message);
                                }
                            }, new ParamValue("isExit", true));
                        }
                    });
                    break;

                // States 3, 7 and 8 block exit with an explanatory toast and no dialog.
                case 3:
                    activity.showToast("Невозможно выйти из приложения при выполнении заказа.\nВы можете свернуть приложение, при этом выполнение заказа будет продолжено");
                    break;

                case 7:
                    activity.showToast("Невозможно выйти из приложения при назначенном заказе.\nВы можете свернуть приложение, при этом ожидание приёма заказа будет продолжено");
                    break;

                case 8:
                    activity.showToast("Невозможно выйти из приложения во время торгов по заказу.\nВы можете свернуть приложение, при этом распределение заказа будет продолжено");
                    break;

                default:
                    throw new CxInvalidOperationException("Invalid Car state: " + currentState);
            }
        } catch (Exception ex) {
            CxLog.w(ex, "Error while canExit check");
        }
        return false;
    }

    /**
     * Page fields are filled by getPages. The setView methods toggle them by reference, so
     * getPages must run before any layout method.
     */
    private CxViewPage _pageReservedOrders;
    private PageCurrentOrder _pageCurrentOrder;
    private CxViewPage _pageActiveOrders;
    private PageDriverTariff _pageDriverTariff;
    private PageMarkups _pageMarkups;
    private CxViewPage _pageParkings;
    private PageChat _pageChat;
    private CxViewPage _pagePaymentCards;
    private CxViewPage _pageBonuses;
    private CxViewPage _pageFavouriteClients;

    /**
     * Chooses page classes by crossplatform version: below 2 uses the _1_1 reserved, active and
     * parking pages; 2 uses the _1_2 ones; 3 and above use reserved _1_3 with the _1_2 active and
     * parking pages. The order is fixed: reserved, current order, active, tariff, home, markups,
     * parkings, chat, then optional extras. The result is also stored in _pages.
     */
    @Override
    public CxViewPage[] getPages(Context context) {
        if (_crossplatformVersion < 2) {
            _pageReservedOrders = new PageReservedOrders_1_1(this, context, _ordersProxyName);
            _pageActiveOrders = new PageActiveOrders_1_1(this, context, _ordersProxyName);
            _pageParkings = new PageParkings_1_1(this, context);
        } else {
            if (_crossplatformVersion >= 3)
                _pageReservedOrders = new PageReservedOrders_1_3(this, context, _ordersProxyName);
            else
                _pageReservedOrders = new PageReservedOrders_1_2(this, context, _ordersProxyName);
            if (_crossplatformVersion >= 2) {
                _pageActiveOrders = new PageActiveOrders_1_2(this, context, _ordersProxyName);
                _pageParkings = new PageParkings_1_2(this, context);
            }
        }
        _pageCurrentOrder = new PageCurrentOrder(this, context);
        _pageDriverTariff = new PageDriverTariff(this, context);
        _pageMarkups = new PageMarkups(this, context);
        _pageChat = new PageChat(this, context);
        final List<CxViewPage> pages = new ArrayList<CxViewPage>();
        pages.add(_pageReservedOrders);
        pages.add(_pageCurrentOrder);
        pages.add(_pageActiveOrders);
        pages.add(_pageDriverTariff);
        pages.add(createPageHome(context));
        pages.add(_pageMarkups);
        pages.add(_pageParkings);
        pages.add(_pageChat);

        // Optional pages are collected separately and appended after the eight fixed ones, in the
        // order payment cards, bonuses, favourite clients.
        List<CxViewPage> additionalPages = new ArrayList<>();
        if (paymentCardsSupportEnabled()) {
            _pagePaymentCards = getPaymentCardsViewPage(this, context);
            if (_pagePaymentCards == null) {
                throw new RuntimeException("getPaymentCardsViewPage returned empty view page.");
            }
            additionalPages.add(_pagePaymentCards);
        }
        if (bonusesEnabled()) {
            _pageBonuses = getBonusesViewPage(this, context);
            if (_pageBonuses == null) {
                throw new RuntimeException("getBonusesViewPage returned empty view page.");
            }

            additionalPages.add(_pageBonuses);
        }
        if (favouriteClientsEnabled()) {
            _pageFavouriteClients = getFavouriteClientsViewPage(this, context);
            if (_pageFavouriteClients == null) {
                throw new RuntimeException("getFavouriteClientsViewPage returned empty view page.");
            }
            additionalPages.add(_pageFavouriteClients);
        }
        pages.addAll(additionalPages);

        // Copied into an array sized to the list, so the length is 8 plus the number of enabled
        // optional pages.
        final CxViewPage[] result = new CxViewPage[pages.size()];
        for (int i = 0; i < pages.size(); i++)
            result[i] = pages.get(i);
        _pages = result;
        return result;
    }

    /**
     * The "Загрузка" caption is set on every call, even when the layout is unchanged. On a change,
     * only the home page stays visible among the fixed pages, with an empty menu and no preference
     * items, and it becomes the target page.
     */
    protected boolean setViewLoading(boolean isOnline) {
        setTopViewState(isOnline, "Загрузка");
        if (checkAndUpdateUIState(UIState.ModulesLoading, isOnline)) {
            closeDialogs();
            CxViewPage currentPage = getCurrentPage();
            getTabsAdapter().setPageVisibility(_pageReservedOrders, false, false);
            getTabsAdapter().setPageVisibility(_pageCurrentOrder, false, false);
            getTabsAdapter().setPageVisibility(_pageActiveOrders, false, false);
            getTabsAdapter().setPageVisibility(_pageDriverTariff, false, false);
            // In each setPageVisibility call the second argument is the visibility; the third is
            // passed through as each layout requires.
            getTabsAdapter().setPageVisibility(getPageHome(), true, false);
            getTabsAdapter().setPageVisibility(_pageMarkups, false, false);
            getTabsAdapter().setPageVisibility(_pageParkings, false, false);
            getTabsAdapter().setPageVisibility(_pageChat, false, false);
            if (paymentCardsSupportEnabled()) {
                getTabsAdapter().setPageVisibility(_pagePaymentCards, isOnline, true);
            }
            if (bonusesEnabled()) {
                getTabsAdapter().setPageVisibility(_pageBonuses, isOnline, true);
            }
            // Null menu and preference arrays leave the home page with only the visible-page
            // entries while modules load.
            getPageHome().setItems(null, getVisiblePages(), null);
            return getTabsAdapter().refreshAndSetCurrentPage(currentPage, getPageHome());
        }
        return false;
    }

    /**
     * Same page set as the online layout, but with the current-order page hidden and the home page
     * as the target. When online, the assigned-order dialog opens after the pages are refreshed;
     * closeDialogs above ensures no earlier copy remains.
     */
    protected boolean setViewAssigned(boolean isOnline) {
        if (checkAndUpdateUIState(UIState.CarAssigned, isOnline)) {
            closeDialogs();
            CxViewPage currentPage = getCurrentPage();
            getTabsAdapter().setPageVisibility(_pageReservedOrders, isOnline && canReserveOrders(), false);
            getTabsAdapter().setPageVisibility(_pageCurrentOrder, false, false);
            getTabsAdapter().setPageVisibility(_pageActiveOrders, isOnline, false);
            getTabsAdapter().setPageVisibility(_pageDriverTariff, false, false);
            getTabsAdapter().setPageVisibility(getPageHome(), true, false);
            getTabsAdapter().setPageVisibility(_pageMarkups, false, false);
            getTabsAdapter().setPageVisibility(_pageParkings, isOnline, false);
            getTabsAdapter().setPageVisibility(_pageChat, isOnline && showChat(), false);
            if (paymentCardsSupportEnabled()) {
                getTabsAdapter().setPageVisibility(_pagePaymentCards, isOnline, true);
            }
            if (bonusesEnabled()) {
                getTabsAdapter().setPageVisibility(_pageBonuses, isOnline, true);
            }
            // Offline, the menu shrinks to the exit item only. The preference items stay in both
            // cases.
            getPageHome().setItems(isOnline ? _menuItemsOnline : _menuItemsConnectionLost, getVisiblePages(), _paramsMenuItems);
            final boolean result = getTabsAdapter().refreshAndSetCurrentPage(currentPage, getPageHome());
            if (isOnline)
                showAssignedOrderDialog();
            return result;
        }
        return false;
    }

    /**
     * Reserved orders appear only when online and the service allows reservations. Chat and
     * parkings follow the online flag. The target page is active orders when online, unless the
     * layout was triggered by a return from the ringtone picker.
     */
    protected boolean setViewOnline(final boolean isOnline) {
        if (checkAndUpdateUIState(UIState.CarOnline, isOnline)) {
            closeDialogs();
            CxViewPage currentPage = getCurrentPage();

            getTabsAdapter().setPageVisibility(_pageReservedOrders, isOnline && canReserveOrders(), false);
            getTabsAdapter().setPageVisibility(_pageCurrentOrder, false, false);
            getTabsAdapter().setPageVisibility(_pageActiveOrders, isOnline, false);
            getTabsAdapter().setPageVisibility(_pageDriverTariff, false, false);
            getTabsAdapter().setPageVisibility(getPageHome(), true, false);
            getTabsAdapter().setPageVisibility(_pageMarkups, false, false);
            getTabsAdapter().setPageVisibility(_pageParkings, isOnline, false);
            getTabsAdapter().setPageVisibility(_pageChat, isOnline && showChat(), false);
            if (paymentCardsSupportEnabled()) {
                getTabsAdapter().setPageVisibility(_pagePaymentCards, isOnline, true);
            }
            if (bonusesEnabled()) {
                getTabsAdapter().setPageVisibility(_pageBonuses, isOnline, true);
            }

            // The offline variant here keeps the roadside-order item next to exit, unlike the
            // other states' connection-lost menu.
            getPageHome().setItems(isOnline ? _menuItemsOnline : _menuItemsConnectionLostOnline, getVisiblePages(), _paramsMenuItems);

            // Because of short-circuiting, isFromMainTabsRequest is not called while offline, so
            // the picker flag survives until an online refresh consumes it.
            return getTabsAdapter().refreshAndSetCurrentPage(currentPage,
                    isOnline && !isFromMainTabsRequest() ? _pageActiveOrders : getPageHome());
        }
        return false;
    }

    /**
     * Forces the parkings page visible and current so a parking must be chosen. Home is visible
     * only while offline. The menu uses the connection-lost set even when online.
     */
    protected boolean setViewSelectParking(boolean isOnline) {
        if (checkAndUpdateUIState(UIState.CarSelectParking, isOnline)) {
            closeDialogs();
            CxViewPage currentPage = getCurrentPage();
            getTabsAdapter().setPageVisibility(_pageReservedOrders, false, false);
            getTabsAdapter().setPageVisibility(_pageCurrentOrder, false, false);
            getTabsAdapter().setPageVisibility(_pageActiveOrders, false, false);
            getTabsAdapter().setPageVisibility(_pageDriverTariff, false, false);
            getTabsAdapter().setPageVisibility(getPageHome(), !isOnline, false);
            getTabsAdapter().setPageVisibility(_pageMarkups, false, false);
            getTabsAdapter().setPageVisibility(_pageParkings, true, false);
            getTabsAdapter().setPageVisibility(_pageChat, false, false);
            if (paymentCardsSupportEnabled()) {
                getTabsAdapter().setPageVisibility(_pagePaymentCards, isOnline, true);
            }
            if (bonusesEnabled()) {
                getTabsAdapter().setPageVisibility(_pageBonuses, isOnline, true);
            }
            getPageHome().setItems(_menuItemsConnectionLost, getVisiblePages(), _paramsMenuItems);
            return getTabsAdapter().refreshAndSetCurrentPage(currentPage, _pageParkings);
        }
        return false;
    }

    /**
     * The tariff page is shown only when online and the service reports that tariffs can be
     * bought. The service is not asked while offline.
     */
    protected boolean setViewOffline(boolean isOnline) {
        if (checkAndUpdateUIState(UIState.CarOffline, isOnline)) {
            closeDialogs();
            CxViewPage currentPage = getCurrentPage();
            getTabsAdapter().setPageVisibility(_pageReservedOrders, false, false);
            getTabsAdapter().setPageVisibility(_pageCurrentOrder, false, false);
            getTabsAdapter().setPageVisibility(_pageActiveOrders, false, false);
            getTabsAdapter().setPageVisibility(_pageDriverTariff, isOnline && serviceCallBool("Taxi.CanBuyTariffs"), false);
            getTabsAdapter().setPageVisibility(getPageHome(), true, false);
            getTabsAdapter().setPageVisibility(_pageMarkups, false, false);
            getTabsAdapter().setPageVisibility(_pageParkings, false, false);
            getTabsAdapter().setPageVisibility(_pageChat, isOnline && showChat(), false);
            if (paymentCardsSupportEnabled()) {
                getTabsAdapter().setPageVisibility(_pagePaymentCards, isOnline, true);
            }
            if (bonusesEnabled()) {
                getTabsAdapter().setPageVisibility(_pageBonuses, isOnline, true);
            }
            getPageHome().setItems(isOnline ? _menuItemsOffline : _menuItemsConnectionLost, getVisiblePages(), _paramsMenuItems);
            return getTabsAdapter().refreshAndSetCurrentPage(currentPage, getPageHome());
        }
        return false;
    }

    /**
     * Order state 12 makes the markups page's third visibility argument false. CxComparer.isEqual
     * is used because the state may be null.
     */
    protected boolean setViewOrder(boolean isOnline) {
        final boolean isMarkupsAvailable = !CxComparer.isEqual(getCurrentOrderState(), 12);
        final boolean isMarkupsVisible = _pageMarkups.isVisible();
        final boolean isTaxiMeterBookView = hasTaximeter();
        // The layout is also rebuilt when the markups page's visibility differs from (online or
        // taximeter present), even if the state and online flag are unchanged. When
        // checkAndUpdateUIState returns true, the second test is not evaluated.
        if (checkAndUpdateUIState(UIState.CarOrder, isOnline) || (isMarkupsVisible != (isOnline || isTaxiMeterBookView))) {
            closeDialogs();
            CxViewPage currentPage = getCurrentPage();
            getTabsAdapter().setPageVisibility(_pageReservedOrders, isOnline && canReserveOrders(), false);
            getTabsAdapter().setPageVisibility(_pageCurrentOrder, true, false);
            getTabsAdapter().setPageVisibility(_pageActiveOrders, false, false);
            getTabsAdapter().setPageVisibility(_pageDriverTariff, false, false);
            getTabsAdapter().setPageVisibility(getPageHome(), true, false);
            // Markups is always made visible here. Its third argument is true only when markups
            // are available and either the app is online or a taximeter exists.
            getTabsAdapter().setPageVisibility(_pageMarkups, true, isMarkupsAvailable && (isOnline || isTaxiMeterBookView));
            getTabsAdapter().setPageVisibility(_pageParkings, false, false);
            getTabsAdapter().setPageVisibility(_pageChat, isOnline && showChat(), false);
            if (paymentCardsSupportEnabled()) {
                getTabsAdapter().setPageVisibility(_pagePaymentCards, isOnline, true);
            }
            if (bonusesEnabled()) {
                getTabsAdapter().setPageVisibility(_pageBonuses, isOnline, true);
            }
            getPageHome().setItems(_menuItemsActiveOrder, getVisiblePages(), _paramsMenuItems);
            // Lands on the current-order page unless the layout was triggered by a return from the
            // ringtone picker.
            return getTabsAdapter().refreshAndSetCurrentPage(currentPage,
                    isFromMainTabsRequest() ? getPageHome() : _pageCurrentOrder);
        }
        return false;
    }

    /**
     * Breakdown keeps only home and, when online, chat visible among the fixed pages. The menu
     * offers the online, offline and exit actions.
     */
    protected boolean setViewBreakdown(boolean isOnline) {
        if (checkAndUpdateUIState(UIState.CarBreakdown, isOnline)) {
            closeDialogs();
            CxViewPage currentPage = getCurrentPage();
            getTabsAdapter().setPageVisibility(_pageReservedOrders, false, false);
            getTabsAdapter().setPageVisibility(_pageCurrentOrder, false, false);
            getTabsAdapter().setPageVisibility(_pageActiveOrders, false, false);
            getTabsAdapter().setPageVisibility(_pageDriverTariff, false, false);
            getTabsAdapter().setPageVisibility(getPageHome(), true, false);
            getTabsAdapter().setPageVisibility(_pageMarkups, false, false);
            getTabsAdapter().setPageVisibility(_pageParkings, false, false);
            getTabsAdapter().setPageVisibility(_pageChat, isOnline && showChat(), false);
            if (paymentCardsSupportEnabled()) {
                getTabsAdapter().setPageVisibility(_pagePaymentCards, isOnline, true);
            }
            if (bonusesEnabled()) {
                getTabsAdapter().setPageVisibility(_pageBonuses, isOnline, true);
            }
            getPageHome().setItems(isOnline ? _menuItemsBreakdown : _menuItemsConnectionLost, getVisiblePages(), _paramsMenuItems);
            return getTabsAdapter().refreshAndSetCurrentPage(currentPage, getPageHome());
        }
        return false;
    }

    /**
     * Pause hides the parkings page but passes true as its third argument. Reserved orders stay
     * available when online and allowed.
     */
    protected boolean setViewPause(boolean isOnline) {
        if (checkAndUpdateUIState(UIState.CarPause, isOnline)) {
            closeDialogs();
            CxViewPage currentPage = getCurrentPage();
            getTabsAdapter().setPageVisibility(_pageReservedOrders, isOnline && canReserveOrders(), false);
            getTabsAdapter().setPageVisibility(_pageCurrentOrder, false, false);
            getTabsAdapter().setPageVisibility(_pageActiveOrders, false, false);
            getTabsAdapter().setPageVisibility(_pageDriverTariff, false, false);
            getTabsAdapter().setPageVisibility(getPageHome(), true, false);
            getTabsAdapter().setPageVisibility(_pageMarkups, false, false);
            // Parkings page is hidden in pause, with its third visibility argument set to true.
            getTabsAdapter().setPageVisibility(_pageParkings, false, true);
            getTabsAdapter().setPageVisibility(_pageChat, isOnline && showChat(), false);
            if (paymentCardsSupportEnabled()) {
                getTabsAdapter().setPageVisibility(_pagePaymentCards, isOnline, true);
            }
            if (bonusesEnabled()) {
                getTabsAdapter().setPageVisibility(_pageBonuses, isOnline, true);
            }
            getPageHome().setItems(isOnline ? _menuItemsPause : _menuItemsConnectionLost, getVisiblePages(), _paramsMenuItems);
            return getTabsAdapter().refreshAndSetCurrentPage(currentPage, getPageHome());
        }
        return false;
    }

    /**
     * Like the online layout, but when online a blocking trading progress dialog opens.
     * closeDialogs dismisses it on the next layout change.
     */
    protected boolean setViewTrading(boolean isOnline) {
        if (checkAndUpdateUIState(UIState.CarTrading, isOnline)) {
            closeDialogs();
            CxViewPage currentPage = getCurrentPage();
            getTabsAdapter().setPageVisibility(_pageReservedOrders, isOnline && canReserveOrders(), false);
            getTabsAdapter().setPageVisibility(_pageCurrentOrder, false, false);
            getTabsAdapter().setPageVisibility(_pageActiveOrders, isOnline, false);
            getTabsAdapter().setPageVisibility(_pageDriverTariff, false, false);
            getTabsAdapter().setPageVisibility(getPageHome(), true, false);
            getTabsAdapter().setPageVisibility(_pageMarkups, false, false);
            getTabsAdapter().setPageVisibility(_pageParkings, isOnline, false);
            getTabsAdapter().setPageVisibility(_pageChat, isOnline && showChat(), false);
            if (paymentCardsSupportEnabled()) {
                getTabsAdapter().setPageVisibility(_pagePaymentCards, isOnline, false);
            }
            if (bonusesEnabled()) {
                getTabsAdapter().setPageVisibility(_pageBonuses, isOnline, true);
            }
            getPageHome().setItems(isOnline ? _menuItemsOnline : _menuItemsConnectionLost, getVisiblePages(), _paramsMenuItems);
            if (isOnline)
                showTradingDialog();
            return getTabsAdapter().refreshAndSetCurrentPage(currentPage,
                    isOnline && !isFromMainTabsRequest() ? _pageActiveOrders : getPageHome());
        }
        return false;
    }

    /**
     * Read-and-clear: the finally block nulls the callback after the test, so only the first call
     * after a picker launch returns true and later calls return false.
     */
    private boolean isFromMainTabsRequest() {
        try {
            return _soundDialogCallback != null;
        } finally {
            _soundDialogCallback = null;
        }
    }

    /**
     * Null while hidden. The setView methods pass this to refreshAndSetCurrentPage as the
     * previously current page.
     */
    public CxViewPage getCurrentPage() {
        return _isShown ? getTabsAdapter().getCurrentPage() : null;
    }

    /**
     * Switches to the home page only if the current layout made it visible, so in the
     * select-parking layout while online this does nothing.
     */
    @Override
    public void showMenu() {
        if (getPageHome().isVisible())
            getTabsAdapter().setCurrentPage(getPageHome());
    }

    /**
     * The field is cleared before dismissing, so a re-entrant close during dismiss finds null and
     * cannot dismiss twice. The other close methods follow the same pattern.
     */
    private void closeTradingDialog() {
        final Dialog dialog = _dialogTrading;
        _dialogTrading = null;
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Replaces any earlier trading dialog, so at most one is ever open.
     */
    private void showTradingDialog() {
        closeTradingDialog();
        _dialogTrading = ProgressDialog.show(getActivity(), "Ожидание", "Проводятся торги по заказу");
    }

    /**
     * With no current order id, it only logs a warning. Otherwise the dialog depends on whether
     * arrival times are required and present: without times it shows an accept/refuse confirmation
     * (or accept-only information when refusal is not allowed), accepting with arrival-time ID 1;
     * with times it shows a single-choice list.
     */
    private void showAssignedOrderDialog() {
        final Long idOrder = getCurrentOrder();
        if (idOrder == null)
            CxLog.w("UI: Unable to show assigned order dialog (IDCurrentOrder is NULL)");
        else {
            closeArrivalTimeDialog();
            final String infoTmp = RocketDataFormatter.getCurrentOrderInfoRocketWrapper(getCurrentOrderInfo());
            final String info = infoTmp == null ? "Вы назначены на заказ: <Нет информации о заказе>" : infoTmp;
            // Cast straight to Boolean from the service result, then unboxed.
            final boolean canRefuse = (Boolean) serviceCallSingle("Taxi.CanRefuseAssignedOrder");
            final boolean mustChooseTime = serviceCallBool("Taxi.GetMustChooseTime");
            // Arrival times are requested only when the service says a time must be chosen;
            // otherwise the simpler accept dialogs below are used.
            final String arrivalTimes = mustChooseTime ? (String) serviceCallSingle("Taxi.GetArrivalTimes") : null;
            // A null or empty times string takes the no-choice path even when choosing a time is
            // required.
            if ((arrivalTimes == null) || (arrivalTimes.length() <= 0)) {
                if (canRefuse) {
                    _dialogArrivalTime = CxDialogs.confirm(getActivity(), info, false, "Принять", "Отказ", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            acceptAssignedOrder(idOrder, 1);
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            refuseAssignedOrder(idOrder);
                        }
                    });
                } else {
                    _dialogArrivalTime = CxDialogs.information(getActivity(), info, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            acceptAssignedOrder(idOrder, 1);
                        }
                    });
                }
            } else {
                // Colors from the first tips marker, and separately from the first price marker,
                // through the end of the text. When both are present the spans overlap. Example:
                // "A\nЦЕНА: 5" colors from index 1, the newline, to the end.
                SpannableString spannableString = new SpannableString(info);

                if (info.contains("\nЧАЕВЫЕ:")) {
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#FFCC33")),
                            info.indexOf("\nЧАЕВЫЕ:"),
                            info.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (info.contains("\nЦЕНА:")) {
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#FFCC33")),
                            info.indexOf("\nЦЕНА:"),
                            info.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // If the times cannot be read, showArrivalTimesDialog returns false and no dialog
                // appears. The return value is not checked here.
                showArrivalTimesDialog(info, spannableString, canRefuse, false, arrivalTimes, 0, new Action2<Integer, List<NamedItem>>() {

                    @Override
                    public void perform(Integer index, List<NamedItem> items) {
                        // Items with a positive ID are arrival-time choices. The appended refuse
                        // item has ID 0 and routes to refusal.
                        final NamedItem item = items.get(index);
                        if (item.ID > 0)
                            acceptAssignedOrder(idOrder, item.ID);
                        else
                            refuseAssignedOrder(idOrder);
                    }
                });
            }
        }
    }

    /**
     * Decodes the time choices. An empty list gets a single accept item with ID 1, and a refuse
     * item with ID 0 is appended when allowed. Example: decoded [ID 3], canRefuse gives [3, 0];
     * choosing index 1 passes index 1 and that list to onAccept. Returns false, with no dialog, if
     * the list cannot be read.
     */
    public boolean showArrivalTimesDialog(final String title, final boolean canRefuse, final boolean forceSelectItem, final String arrivalTimes,
                                          final int defaultIndex, final Action2<Integer, List<NamedItem>> onAccept) {
        final List<NamedItem> items = readNamedItemsFromB64(arrivalTimes, "Ошибка при получении списка времен прибытия");
        if (items == null)
            return false;
        // The fallback accept item uses ID 1, the same arrival-time ID the no-choice dialogs send.
        if (items.isEmpty())
            items.add(new NamedItem(1, "Принять"));
        // Appended after the decoded items, so refusal is always the last choice.
        if (canRefuse)
            items.add(new NamedItem(0, "Отказ от заказа"));
        // Labels come from each NamedItem through CONVERTER_NAMED_ITEM, in list order, so a choice
        // index maps straight back into items.
        final CharSequence[] strArray = CxArrays.convert(items, new CharSequence[items.size()], CxDialogs.CONVERTER_NAMED_ITEM);
        _dialogArrivalTime = CxDialogs.singleChoice(getActivity(), title, strArray, defaultIndex, forceSelectItem,
                new Action1<Integer>() {

                    @Override
                    public void perform(Integer arg0) {
                        onAccept.perform(arg0, items);
                    }
                }, null);
        return true;
    }

    /**
     * Same as the overload above, but also passes a styled message to the dialog, used for the
     * colored tips and price text.
     */
    public boolean showArrivalTimesDialog(final String title, SpannableString spannableString, final boolean canRefuse, final boolean forceSelectItem, final String arrivalTimes,
                                          final int defaultIndex, final Action2<Integer, List<NamedItem>> onAccept) {
        final List<NamedItem> items = readNamedItemsFromB64(arrivalTimes, "Ошибка при получении списка времен прибытия");
        if (items == null)
            return false;
        if (items.isEmpty())
            items.add(new NamedItem(1, "Принять"));
        if (canRefuse)
            items.add(new NamedItem(0, "Отказ от заказа"));
        final CharSequence[] strArray = CxArrays.convert(items, new CharSequence[items.size()], CxDialogs.CONVERTER_NAMED_ITEM);
        _dialogArrivalTime = CxDialogs.singleChoice(getActivity(), title, spannableString, strArray, defaultIndex, forceSelectItem,
                new Action1<Integer>() {

                    @Override
                    public void perform(Integer arg0) {
                        onAccept.perform(arg0, items);
                    }
                }, null);
        return true;
    }

    /**
     * Returns null for a null or empty string, for zero decoded bytes, or on a read failure
     * (logged, with a toast of errorMessage). A readable empty collection comes back as an empty
     * list, which the arrival-time dialogs turn into a single accept item.
     */
    public List<NamedItem> readNamedItemsFromB64(final String value, final String errorMessage) {
        try {
            final byte[] collectionBytes = value == null || value.length() == 0 ? null : Base64.decodeLines(value);
            return collectionBytes == null || collectionBytes.length == 0 ? null : BinaryRWHelper.readCollection(collectionBytes, DataHelper.NAMED_ITEM_READER);
        } catch (IOException ex) {
            CxLog.w(ex, "UI: Unable to read NamedItems collection from Base64");
            showToast(errorMessage);
            return null;
        }
    }

    /**
     * Same contract as readNamedItemsFromB64, but reads Parking elements with READER_PARKING.
     */
    public List<Parking> readParkingsInfoFromB64(final String value, final String errorMessage) {
        try {
            final byte[] collectionBytes = value == null || value.length() == 0 ? null : Base64.decodeLines(value);
            return collectionBytes == null || collectionBytes.length == 0 ? null : BinaryRWHelper.readCollection(collectionBytes, READER_PARKING);
        } catch (IOException ex) {
            CxLog.w(ex, "UI: Unable to read Parking collection from Base64");
            showToast(errorMessage);
            return null;
        }
    }

    /**
     * Chooses the preselected parking, then picks the dialog class by version and grouping. A
     * valid defaultItemIndex is used as is. Otherwise the nearest parking within 5 km of the
     * cached location wins, and if none qualifies the first parking is used. onAccept always
     * receives an index into items.
     */
    public void showSelectParkingDialog(String title, final List<Parking> items, int defaultItemIndex, final Action1<Integer> onAccept, final Action1<Boolean> onCancel) {
        // True when at least one parking has a non-blank group caption. That switches to a grouped
        // dialog.
        final boolean hasGroups = CxCollections.any(items, new ItemSelector<Parking>() {

            @Override
            public boolean allow(Parking source) {
                return (source.GroupCaption != null) && (source.GroupCaption.trim().length() > 0);
            }
        });
        int index;
        Parking item;
        if ((defaultItemIndex >= 0) && (defaultItemIndex < items.size())) {
            index = defaultItemIndex;
            item = items.get(defaultItemIndex);
        } else {
            index = defaultItemIndex;
            item = null;
            // The cached location is refreshed at most every 5 seconds by getCachedLocation.
            Map<String, Object> locationData = getCachedLocation();
            final Double latitude1 = (Double) locationData.get("LAT");
            final Double longitude1 = (Double) locationData.get("LON");
            if ((latitude1 != null) || (longitude1 != null)) {
                int currentIndex = 0;
                Double shortestDistance = null;
                for (final Parking parking : items) {
                    // Parkings missing either coordinate are skipped but still advance
                    // currentIndex, so index stays aligned with the list.
                    if ((parking.Latitude != null) && (parking.Longitude != null)) {
                        final float[] results = new float[1];
                        Location.distanceBetween(latitude1, longitude1, parking.Latitude, parking.Longitude, results);
                        // Location.distanceBetween returns metres in results[0]; dividing by 1000
                        // gives kilometres.
                        final double distance = results[0] / 1000.0;
                        // Only parkings closer than 5 km qualify, and the strict comparison keeps
                        // the earlier parking on a tie. Example: parkings at 3.2 km and 1.4 km
                        // select the second; all farther than 5 km select none here.
                        if ((distance < 5) && ((shortestDistance == null) || (distance < shortestDistance))) {
                            index = currentIndex;
                            shortestDistance = distance;
                            item = parking;
                        }
                    }
                    ++currentIndex;
                }
            }
        }

        // Falls back to the first parking. With an empty list, item stays null and index keeps the
        // caller's value.
        if ((item == null) && !items.isEmpty()) {
            index = 0;
            item = items.get(0);
        }

        // Versions below 2 use the CxDialogs helpers, which take the index. Later versions use
        // dialog classes that take the preselected Parking object and a parkings-per-row setting.
        if (_crossplatformVersion < 2) {
            if (hasGroups)
                _dialogSelectParking = CxDialogs.singleChoiceGrouped(getActivity(), title, items, index, true,
                        new Action1<Parking>() {

                            @Override
                            public void perform(Parking source) {
                                onAccept.perform(items.indexOf(source));
                            }
                        }, onCancel, PARKING_GET_GROUP, R.drawable.art_655_flag1_disabled, R.drawable.art_655_flag1, getExpandParkings());
            else
                _dialogSelectParking = CxDialogs.singleChoice(getActivity(), title, items, index, true, PARKING_CONVERTER, onAccept, onCancel);
        } else if (hasGroups) {
            // Grouped dialogs report the chosen Parking, so indexOf turns it back into the index
            // onAccept expects.
            final CxGroupDialogSingleChoiceGrouped<Parking> dialog = new CxGroupDialogSingleChoiceGrouped<Parking>(getActivity(), true, title, items, item, new Action1<Parking>() {

                @Override
                public void perform(Parking source) {
                    onAccept.perform(items.indexOf(source));
                }
            }, onCancel, PARKING_GET_GROUP, -1, -1, -1, getExpandParkings(), getParkingsPerRow()) {

                @Override
                protected Parking[] createItemsArray(int length) {
                    return new Parking[length];
                }
            };
            dialog.show();
            _dialogSelectParking = dialog;
        } else {
            final CxDialogSingleChoiceGrouped<Parking> dialog = new CxDialogSingleChoiceGrouped<Parking>(getActivity(), true, title, items, item, onAccept, onCancel, getParkingsPerRow()) {

                @Override
                protected Parking[] createItemsArray(int length) {
                    return new Parking[length];
                }
            };
            dialog.show();
            _dialogSelectParking = dialog;
        }
    }

    /**
     * Rejects a null order and only logs for state 0. Otherwise it fetches terminal info for the
     * order asynchronously, builds an "Принять: …?" message with the tips and price tails colored,
     * and opens the distribution dialog on the main thread. Failures are only printed.
     */
    public void showGetOrderFromDistributionDialogRocketWrapper(Order order, boolean useTrading) {
        if (order == null)
            throw new CxNullArgumentException("order_");
        if (order.State == 0)
            CxLog.w("UI: Unable to show get order from distribution dialog (Order.State = Unknown, Order: {0})", order);
        else {
            closeArrivalTimeDialog();
            long idOrder = order.ID;
            final String orderInfo = order.Name;

            // The captured reference lets the success lambda call back into this instance when the
            // result is delivered.
            UIContent content = this;
            Consumer<SpannableString> getTerminalInfoSuccessConsumer = spannableStringPair -> content.showGetOrderFromDistributionDialog(idOrder, spannableStringPair.toString(), spannableStringPair, orderInfo, useTrading);


            // Disposing the previous subscription stops a slower earlier request from opening a
            // dialog after this one.
            if (getTerminalInfoDisposable != null && !getTerminalInfoDisposable.isDisposed()) {
                getTerminalInfoDisposable.dispose();
            }

            // Formatting runs in map steps, off the main thread as far as the Endpoint stream's
            // scheduler allows, and only the final dialog call is moved to the main thread with
            // observeOn.
            getTerminalInfoDisposable = Endpoint.getTerminalInfo(idOrder, orderInfo)
                    .map(orderData -> "Принять: " + RocketDataFormatter.getCurrentOrderInfoRocketWrapper(orderData) + "?")
                    .map(message -> {
                        SpannableString spannableString = new SpannableString(message);

                        if (message.contains("\nЧАЕВЫЕ:")) {
                            spannableString.setSpan(
                                    new ForegroundColorSpan(Color.parseColor("#FFCC33")),
                                    message.indexOf("\nЧАЕВЫЕ:"),
                                    message.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (message.contains("\nЦЕНА:")) {

                            spannableString.setSpan(
                                    new ForegroundColorSpan(Color.parseColor("#FFCC33")),
                                    message.indexOf("\nЦЕНА:"),
                                    message.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        return spannableString;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getTerminalInfoSuccessConsumer, Throwable::printStackTrace);
        }
    }

    /**
     * Time choices are needed when the service requires choosing a time, or when trading is in use
     * and usePreliminary is set. With times, a closable list appears and only choices with a
     * positive ID take the order. Without times, the order is taken with arrival-time ID 1, either
     * directly or after confirmation, depending on the GET_FROM_DISTRIBUTION_CONFIRMATION
     * parameter.
     */
    private void showGetOrderFromDistributionDialog(final long idOrder, String info,
                                                    SpannableString spannableString, final String orderInfo,
                                                    final boolean usePreliminary) {
        final boolean mustChooseTime = (Boolean) serviceCallBool("Taxi.GetMustChooseTime");
        // The trading check is made only when usePreliminary is true, because of short-circuiting.
        final boolean hasTradingTime = usePreliminary && (Boolean) serviceCallBool("Taxi.UseOrderTrading");
        final String arrivalTimes = (mustChooseTime || hasTradingTime) ? (String) serviceCallSingle("Taxi.GetArrivalTimes") : null;
        if ((arrivalTimes != null) && (arrivalTimes.length() > 0)) {
            try {
                final List<NamedItem> items = BinaryRWHelper.readCollection(Base64.decodeLines(arrivalTimes), DataHelper.NAMED_ITEM_READER);
                // An empty decoded list gets a single accept item with ID 1. No refuse item is
                // added on this path.
                if (items.isEmpty())
                    items.add(new NamedItem(1, "Принять"));
                _dialogArrivalTime = CxDialogs.singleChoiceClosable(getActivity(), info, spannableString, items, 0, CxDialogs.CONVERTER_NAMED_ITEM, new Action1<Integer>() {

                    @Override
                    public void perform(Integer index) {
                        final NamedItem item = items.get(index);
                        // Choices with ID 0 or below are ignored, and the dialog simply closes.
                        if (item.ID > 0)
                            getOrderFromDistribution(idOrder, item.ID, orderInfo);
                    }
                }, null);
            } catch (IOException e) {
                // The arrival dialog is closed before rethrowing, so a read failure leaves no
                // stale dialog open.
                closeArrivalTimeDialog();
                throw new CxException(e, "Unable to read times of arrival data");
            }
        } else {
            // GET_FROM_DISTRIBUTION_CONFIRMATION is the same parameter that
            // _prefsGetFromDistributionConfirmation edits.
            if (getParamBool("GET_FROM_DISTRIBUTION_CONFIRMATION"))
                _dialogArrivalTime = CxDialogs.confirm(getActivity(), info, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getOrderFromDistributionWithoutArrivalTime(idOrder, orderInfo);
                    }
                });
            else
                getOrderFromDistributionWithoutArrivalTime(idOrder, orderInfo);
        }
    }

    /**
     * Arrival-time ID 1 matches the default accept ID used when no times are offered.
     */
    private void getOrderFromDistributionWithoutArrivalTime(long idOrder, final String orderInfo) {
        getOrderFromDistribution(idOrder, 1, orderInfo);
    }

    public void closeDialogSelectArea() {
        final Dialog dialog = _dialogSelectArea;
        _dialogSelectArea = null;
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Closes the area dialog, then sends the area change only for a non-negative index while the
     * order state is 5, or the state is 4 or 3 when selectOnlyWhenOrderIsNull is set. Example:
     * state 4 with the flag false sends nothing.
     */
    public void setCurrentArea(Integer newAreaIndex, List<NamedItem> areas, boolean selectOnlyWhenOrderIsNull) {
        closeDialogSelectArea();
        final Integer currentState = getCurrentOrderState();
        final boolean hasNewAreaID = (newAreaIndex != null) && (newAreaIndex >= 0);
        final boolean canSelect = (currentState == 5) || (selectOnlyWhenOrderIsNull && ((currentState == 4) || (currentState == 3)));
        if (hasNewAreaID && canSelect)
            serviceCall("Taxi.SetTaximeterCurrentArea", new ParamValue("IDArea", areas.get(newAreaIndex).ID));
    }

    public void showSelectAreaDialog(final Long areaId, final List<NamedItem> areas, final Action2<List<NamedItem>, Integer> onSelect) {
        showSelectAreaDialog(areaId, areas, onSelect, null);
    }

    /**
     * With exactly one area, onSelect runs at once with index 0 and no dialog opens. Otherwise the
     * area matching areaId is preselected, falling back to index 0.
     */
    public void showSelectAreaDialog(final Long areaId, final List<NamedItem> areas, final Action2<List<NamedItem>, Integer> onSelect, final Action1<Boolean> onCancel) {
        closeDialogSelectArea();
        if (areas.size() == 1)
            onSelect.perform(areas, 0);
        else
            _dialogSelectArea = CxDialogs.singleChoiceClosable(getActivity(),
                    "Выберите режим",
                    areas,
                    getItemIndexOrZero(areas, areaId),
                    CxDialogs.CONVERTER_NAMED_ITEM,
                    new Action1<Integer>() {

                        @Override
                        public void perform(Integer source) {
                            onSelect.perform(areas, source);
                        }
                    }, onCancel);
    }

    /**
     * Returns null for a missing string or a read failure (logged, with a toast). The
     * roadside-order menu treats null as "start the order without an area".
     */
    public List<NamedItem> getTaximeterAreas(final String areasData) {
        try {
            return areasData == null || areasData.length() == 0 ? null : BinaryRWHelper.readCollection(Base64.decodeLines(areasData), DataHelper.NAMED_ITEM_READER);
        } catch (IOException ex) {
            CxLog.w(ex, "Unable to deserialize taximeter areas");
            showToast("Ошибка при получении режимов таксометра");
            return null;
        }
    }

    protected void closeArrivalTimeDialog() {
        final Dialog dialog = _dialogArrivalTime;
        _dialogArrivalTime = null;
        if (dialog != null)
            dialog.dismiss();
    }

    protected void closeSelectParkingDialog() {
        final Dialog dialog = _dialogSelectParking;
        _dialogSelectParking = null;
        if (dialog != null)
            dialog.dismiss();
    }

    protected void closeSelectInfoDialog() {
        final Dialog dialog = _dialogSelectInfo;
        _dialogSelectInfo = null;
        if (dialog != null)
            dialog.dismiss();
    }

    protected void closeInfoDialog() {
        final Dialog dialog = _dialogInfo;
        _dialogInfo = null;
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * The dialog closes before the call starts. On error, the assigned-order dialog reopens only
     * if an order is still current and the car state is still 7, so the driver can try again.
     */
    protected void acceptAssignedOrder(Long idOrder, long arrivalTimeID) {
        closeArrivalTimeDialog();
        startCall("Taxi.AcceptAssignedOrder",
                new ServiceCallCB(_me) {

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        // Both values are re-read from the service at error time rather than
                        // captured earlier.
                        if ((getCurrentOrder() != null) && (getCurrentState() == 7))
                            showAssignedOrderDialog();
                    }
                },
                new ParamValue("IDOrder", idOrder),
                new ParamValue("IDArrivalTime", arrivalTimeID));
    }

    /**
     * Fire-and-forget: no callback is passed, so failures are left to startCall's own handling.
     */
    protected void getOrderFromDistribution(Long idOrder, long arrivalTimeID, final String orderInfo) {
        closeArrivalTimeDialog();
        startCall("Taxi.GetOrderFromDistribution",
                new ParamValue("IDOrder", idOrder),
                new ParamValue("IDArrivalTime", arrivalTimeID),
                new ParamValue("OrderInfo", orderInfo));
    }

    /**
     * Mirrors acceptAssignedOrder: on error the dialog reopens while the order is still assigned.
     */
    protected void refuseAssignedOrder(Long idOrder) {
        closeArrivalTimeDialog();
        startCall("Taxi.RefuseAssignedOrder", new ServiceCallCB(_me) {

            @Override
            public void onError(String message) {
                super.onError(message);
                if ((getCurrentOrder() != null) && (getCurrentState() == 7))
                    showAssignedOrderDialog();
            }
        }, new ParamValue("IDOrder", idOrder));
    }

    /**
     * Getters from here on are thin wrappers over named service calls and cache nothing, so every
     * call goes to the service.
     */
    public Long getIDDriver() {
        return serviceCallLong("Taxi.GetIDDriver");
    }

    public String getPassword() {
        return serviceCallStr("Taxi.GetPassword");
    }

    protected Long getCurrentCar() {
        return serviceCallLong("Taxi.GetIDCurrentCar");
    }

    public Long getCurrentOrder() {
        return serviceCallLong("Taxi.GetIDCurrentOrder");
    }

    public Integer getCurrentOrderState() {
        return serviceCallInt("Taxi.GetCurrentOrderState");
    }

    /**
     * A null cost is shown as 0. The pattern keeps two decimals with the default locale's
     * separator. Example: 12.5 becomes "12.50".
     */
    public String getCurrentOrderCostText() {
        final Double cost = getCurrentOrderCost();
        return MessageFormat.format("{0,number,0.00}", cost == null ? 0 : (double) cost);
    }

    public String getCurrentOrderDiscountedCostText() {
        final Double cost = getCurrentOrderDiscountedCost();
        return MessageFormat.format("{0,number,0.00}", cost == null ? 0 : (double) cost);
    }

    public Date getStateChangeTime() {
        return serviceCallDate("Taxi.GetCurrentOrderStateChangeTime");
    }

    public Date getDeliveryTime() {
        return serviceCallDate("Taxi.GetCurrentOrderDeliveryTime");
    }

    public String getClientNotificationInfo() {
        return serviceCallStr("Taxi.GetClientNotificationInfo");
    }

    public String getTaximeterDetail() {
        return serviceCallStr("Taxi.GetTaximeterDetail");
    }

    /**
     * Null becomes "" so MessageFormat in setupByState does not print the word null into the
     * caption.
     */
    public String getParkingInfoNotNull() {
        final String info = serviceCallStr("Taxi.GetCurrentParkingInfo");
        return info == null ? "" : info;
    }

    public Boolean canSendMessages() {
        return serviceCallBool("Taxi.CanSendMessages");
    }

    /**
     * Returns true unconditionally, so chat visibility depends only on the online flag in every
     * layout.
     */
    private Boolean showChat() {
        return true;
    }

    private Boolean canReserveOrders() {
        return serviceCallBool("Taxi.CanReserveOrders");
    }

    public String getCurrentOrderInfo() {
        return serviceCallStr("Taxi.GetCurrentOrderInfo");
    }

    public Double getCurrentOrderCost() {
        return serviceCallDouble("Taxi.GetCurrentOrderCost");
    }

    public Double getCurrentOrderDiscountedCost() {
        return serviceCallDouble("Taxi.GetCurrentOrderDiscountedCost");
    }

    public boolean hasTaximeter() {
        return serviceCallBool("Taxi.HasTaximeter");
    }

    public boolean hasCurrentOrderTaxTaxriff() {
        return serviceCallBool("Taxi.HasCurrentOrderTaxTaxriff");
    }

    /**
     * Below version 4, false is returned without asking the service. needPlannedWarning applies
     * the same gate.
     */
    public boolean needSpeedWarning() {
        if (_crossplatformVersion < 4)
            return false;
        return serviceCallBool("Taxi.NeedSpeedWarning");
    }

    public boolean needPlannedWarning() {
        if (_crossplatformVersion < 4)
            return false;
        return serviceCallBool("Taxi.RepeatPlannedMsg");
    }

    public boolean hasTaximeterAreas() {
        return serviceCallBool("Taxi.HasTaximeterAreas");
    }

    public Double getCurrentOrderDistance() {
        return serviceCallDouble("Taxi.GetCurrentOrderDistance");
    }

    public boolean hasDiscountCard() {
        return serviceCallBool("Taxi.HasDiscountCard");
    }

    public boolean isTaximeterActive() {
        return serviceCallBool("Taxi.IsTaximeterActive");
    }

    /**
     * The connection check comes first, and short-circuiting keeps the service call from running
     * without a connection.
     */
    public boolean isServiceActive() {
        return ServiceHelper.hasServiceConnection() && serviceCallBool("Common.IsServiceActive");
    }

    public int getServiceCPVersion() {
        return serviceCallInt("Taxi.GetCPVersion");
    }

    public Boolean getExpandParkings() {
        return getParamBool("EXPAND_PARKINGS");
    }

    public Integer getParkingsPerRow() {
        return getParamInt("PARKINGS_PER_ROW");
    }

    /**
     * Returns the position of the first item whose ID equals id, and 0 for a null list, a null id
     * or no match, so "not found" looks like the first item. Example: IDs [4, 7] with id 7 gives
     * 1; id 9 gives 0.
     */
    public static int getItemIndexOrZero(final List<NamedItem> items, final Long id) {
        if ((items != null) && (id != null)) {
            int index = 0;
            for (NamedItem item : items) {
                if (id.equals(item.ID))
                    return index;
                ++index;
            }
        }
        return 0;
    }

    /**
     * Feature index 1 or higher enables brightness and the news menu item.
     */
    private boolean hasFeatures1() {
        return serviceCallInt("Taxi.GetFeaturesIndex") >= 1;
    }

    /**
     * The location map and the time it was fetched form a cache with a 5000 ms lifetime.
     */
    private Map<String, Object> _location;
    private Date _locationUpdateTime;
    private final static int LOCATION_EXPIRATION_DELAY = 5000;

    /**
     * Refetches when there is no cached time or the cache is more than 5 s old. Example: fetched
     * at t, a call at t+4 s returns the cached map and a call at t+6 s refetches. The returned map
     * is the service's own result.
     */
    public Map<String, Object> getCachedLocation() {
        final Date now = new Date();
        // The timestamp is set even if the service returned null, so a null result is also reused
        // for 5 s.
        if ((_locationUpdateTime == null) || (_locationUpdateTime.getTime() + LOCATION_EXPIRATION_DELAY < now.getTime())) {
            _location = serviceCallAsMap("Taxi.GetLocation");
            _locationUpdateTime = now;
        }
        return _location;
    }

    private List<Parking> _parkings;
    private Integer _parkingsCRC;

    /**
     * Reloads when nothing is cached, the cached list is empty, or the CRC reported by the service
     * changed. The new CRC is stored before loading, so if the list value is missing or shorter
     * than 4 characters, the previous list is kept under the new CRC.
     */
    public List<Parking> getCachedParkings() {
        final Integer parkingsCRC = serviceCallInt("Taxi.GetParkingsCRC");
        // CxComparer.isEqual handles null CRCs on either side.
        if ((_parkings == null) || _parkings.isEmpty() || (!CxComparer.isEqual(_parkingsCRC, parkingsCRC))) {
            _parkingsCRC = parkingsCRC;
            final String parkings = serviceCallStr("Taxi.GetParkingsList");
            // A new list replaces the cache before reading. A read failure logs, shows a toast and
            // returns null.
            if ((parkings != null) && (parkings.length() >= 4)) {
                _parkings = new ArrayList<Parking>();
                try {
                    BinaryRWHelper.readCollection(Base64.decodeLines(parkings), _parkings, READER_PARKING_INFO);
                } catch (IOException e) {
                    CxLog.w(e, "UI: Unable to update parkings");
                    showToast("Не удалось загрузить информацию о стоянках");
                    return null;
                }
            }
        }
        return _parkings;
    }

    /**
     * Used by getCachedParkings. Each element becomes a new Parking that reads itself.
     */
    public final static BinaryRWHelper.ReadAction<Parking> READER_PARKING_INFO = new BinaryRWHelper.ReadAction<Parking>() {

        @Override
        public Parking read(DataReaderLevel reader) throws IOException {
            Parking result = new Parking();
            result.read(reader);
            return result;
        }
    };

    /**
     * Preference items load their value lazily from the service on first display and write changes
     * back with Common.SetParam, then refresh the home page.
     */
    ListPrefsItem _prefsNaviSystem = new ListPrefsItem("PREF_NAVI_SYSTEM", "Навигация", NaviSystems.ITEMS);

    ListPrefsItem _prefsAddressAction = new ListPrefsItem("PREF_ADDRESS_CLICK_ACTION", "При нажатии на адрес", AddressAction.ITEMS);

    BooleanPrefsItem _prefsGetFromDistributionConfirmation = new BooleanPrefsItem("GET_FROM_DISTRIBUTION_CONFIRMATION", "Подтверждение при приеме заказа из распределения");

    BooleanPrefsItem _prefsAutoHideTabsForChat = new BooleanPrefsItem("AUTO_HIDE_TABS_FOR_CHAT", "Скрывать вкладки при переходе в Чат");

    BooleanPrefsItem _prefsExpandParkings = new BooleanPrefsItem("EXPAND_PARKINGS", "Раскрывать группы стоянок");

    /**
     * The -1 offset maps stored values onto item positions. Example: stored 2 shows item 1, and
     * choosing item 0 stores 1.
     */
    ListPrefsItem _prefsParkingsPerRow = new ListPrefsItem("PARKINGS_PER_ROW", "Отображение стоянок", OtherSettings.MENU_ITEMS_PARKINGS_PER_ROW, -1) {

        @Override
        public boolean isVisible() {
            return _crossplatformVersion >= 2;
        }
    };

    BooleanPrefsItem _prefsOrdersBackgroundNotify = new BooleanPrefsItem("ORDERS_BACKGROUND_NOTIFY", "В фоне уведомлять о новых заказах");

    /**
     * Visible only from version 2 on, as with the parkings-per-row and reserved-order sort items.
     */
    ListPrefsItem _prefsActiveOrdersSortMode = new ListPrefsItem("ACTIVE_ORDERS_SORT", "Порядок отображения заказов (Активные)", ActiveOrdersSortMode.ITEMS) {

        @Override
        public boolean isVisible() {
            return _crossplatformVersion >= 2;
        }
    };

    ListPrefsItem _prefsReservedOrdersSortMode = new ListPrefsItem("RESERVED_ORDERS_SORT", "Порядок отображения заказов (Бронь)", ReservedOrdersSortMode.ITEMS) {

        @Override
        public boolean isVisible() {
            return _crossplatformVersion >= 2;
        }
    };

    /**
     * Shown only when the service feature index is at least 1, the same gate onShow uses to apply
     * brightness.
     */
    private final BrightnessSystemPrefsItem _prefsBrightness = new BrightnessSystemPrefsItem("SCREEN_BRIGHTNESS", "Яркость") {

        @Override
        public boolean isVisible() {
            return hasFeatures1();
        }
    };

    /**
     * Boolean preference shown as a caption and an on/off label. Index 0 of ITEMS means true and
     * index 1 means false.
     */
    public class BooleanPrefsItem extends MenuListItem {

        private String _parameterName;
        public final String[] ITEMS = {"Вкл.", "Выкл."};
        private Boolean _value;
        private String _parameterCaption;

        public BooleanPrefsItem(String parameterName, String parameterCaption) {
            super(true, null);
            _parameterName = parameterName;
            _parameterCaption = parameterCaption;
        }

        @Override
        public String getItemText() {
            // Loads from the service only while it is active. A missing value becomes false so the
            // load is not retried. While the service is inactive, the value stays null and the
            // text shows "off".
            if ((_value == null) && isServiceActive()) {
                updateParamValue();
                if (_value == null)
                    _value = false;
            }
            return _parameterCaption + ": " + ITEMS[getValueIndex()];
        }

        private int getValueIndex() {
            // Anything other than Boolean.TRUE, null included, maps to the "off" label.
            return Boolean.TRUE.equals(_value) ? 0 : 1;
        }

        public void updateParamValue() {
            _value = getParamBool(_parameterName);
        }

        /**
         * Edits only if the service allows setting this parameter; otherwise a toast explains that
         * it is unavailable. Choice 0 stores true, and the value is cached before the service
         * write.
         */
        @Override
        public void onItemClick(View view) {
            super.onItemClick(view);
            if (checkCanSetParam(_parameterName))
                CxDialogs.singleChoice(UIContent.this.getActivity(), _parameterCaption, ITEMS, getValueIndex(), true, new Action1<Integer>() {

                    @Override
                    public void perform(Integer choice) {
                        _value = choice == 0;
                        serviceCall("Common.SetParam", new ParamValue("NAME", _parameterName), new ParamValue("VALUE", _value));
                        getPageHome().refresh();
                    }
                }, null);
        }

        @Override
        public int getViewLayoutID() {
            return R.layout.cx_list_item;
        }
    }

    /**
     * Integer preference picked from a fixed label list. The stored value plus the offset gives
     * the label position.
     */
    class ListPrefsItem extends MenuListItem {

        private String _parameterName;
        private String _parameterCaption;
        private Integer _value;
        private final String[] _items;
        /**
         * Added to the stored value to get the label index, and subtracted when a choice is saved.
         */
        private final int _itemsIndexOffset;

        public ListPrefsItem(String parameterName, String parameterCaption, final String[] items) {
            this(parameterName, parameterCaption, items, 0);
        }

        public ListPrefsItem(String parameterName, String parameterCaption, final String[] items, int itemsIndexOffset) {
            super(true, null);
            _parameterName = parameterName;
            _parameterCaption = parameterCaption;
            _items = items;
            _itemsIndexOffset = itemsIndexOffset;
        }

        /**
         * A missing service value becomes -1, which with offset 0 falls outside the labels and
         * shows "<Не задано>".
         */
        @Override
        public String getItemText() {
            if ((_value == null) && isServiceActive()) {
                updateParamValue();
                if (_value == null)
                    _value = -1;
            }
            // Any index outside the label array, including negative ones, shows "<Не задано>"
            // instead of throwing.
            final Integer index = _value == null ? null : (_value + _itemsIndexOffset);
            return _parameterCaption + ": " + ((index == null || index < 0 || index >= _items.length) ? "<Не задано>" : _items[index]);
        }

        public void updateParamValue() {
            _value = getParamInt(_parameterName);
        }

        @Override
        public void onItemClick(View view) {
            super.onItemClick(view);
            if (checkCanSetParam(_parameterName)) {
                // An unloaded value preselects position 0. A stored value is shifted by the
                // offset, so -1 with offset 0 passes -1 to the dialog.
                final int selectedIndex = _value == null ? 0 : (_value + _itemsIndexOffset);
                CxDialogs.singleChoice(UIContent.this.getActivity(), _parameterCaption, _items, selectedIndex, true, new Action1<Integer>() {

                    @Override
                    public void perform(Integer choice) {
                        // Converts the chosen position back to the stored value. Example with
                        // offset -1: position 2 stores 3.
                        _value = choice - _itemsIndexOffset;
                        serviceCall("Common.SetParam", new ParamValue("NAME", _parameterName), new ParamValue("VALUE", _value));
                        getPageHome().refresh();
                    }
                }, null);
            }
        }

        @Override
        public int getViewLayoutID() {
            return R.layout.cx_list_item;
        }
    }

    /**
     * Maps a seek bar to window brightness. The bar runs 0 to 90, and progress p means brightness
     * (p + 10) / 100, so 0 gives 0.1 and 90 gives 1.0. The stored value is shown as progress
     * (value - 0.1) × 100, truncated. Example: 0.5 gives 40.
     */
    public class BrightnessSystemPrefsItem extends MenuListItem implements SeekBar.OnSeekBarChangeListener {

        private final int MAX_INT_VALUE = 100;
        private final int MIN_INT_VALUE = 10;
        private final String _parameterName;
        private final String _parameterCaption;
        private Double _value;

        public BrightnessSystemPrefsItem(String parameterName, String parameterCaption) {
            super(false, R.layout.cx_list_item_seek_bar, -1, null);
            _parameterName = parameterName;
            _parameterCaption = parameterCaption;
        }

        @Override
        public String getItemText() {
            return _parameterCaption + ":";
        }

        @Override
        public void setupView(View view) {
            super.setupView(view);
            SeekBar seekBar = setProgress(view);
            if (seekBar != null) {
                // The range is 100 minus 10, so the bar cannot go below the 0.1 floor.
                seekBar.setMax(MAX_INT_VALUE - MIN_INT_VALUE);
                seekBar.setOnSeekBarChangeListener(this);
            }
        }

        /**
         * Sets the position from the stored value before the listener is attached in setupView,
         * and fromUser in onProgressChanged also stops this from writing back.
         */
        private SeekBar setProgress(View view) {
            final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seek_bar_value);
            if (seekBar != null) {
                // The int cast truncates instead of rounding.
                int progress = (int) ((getValue() - MIN_BRIGHTNESS) * 100);
                seekBar.setProgress(progress);
            }
            return seekBar;
        }

        /**
         * Loads lazily while the service is active. A missing value falls back to MIN_BRIGHTNESS.
         */
        protected double getValue() {
            if ((_value == null) && isServiceActive()) {
                _value = getParamDouble(_parameterName);
                if (_value == null) {
                    _value = MIN_BRIGHTNESS;
                }
            }
            return _value;
        }

        /**
         * Applies to the window first and stores the clamped value setBrightness returns, so the
         * parameter never holds less than the floor.
         */
        protected void setValue(double value) {

            _value = setBrightness(value);
            serviceCall("Common.SetParam", new ParamValue("NAME", _parameterName), new ParamValue("VALUE", _value));
        }

        /**
         * Only user drags save a value. Progress set in code is ignored, so drawing the row has no
         * side effects.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                setValue((double) (progress + MIN_INT_VALUE) / 100);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Changes only this activity window's brightness. The float cast means the returned value can
     * differ slightly from the input: 0.3 comes back as 0.30000001192092896.
     */
    private double setBrightness(double brightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = (float) brightness;
        // Clamps any value below 0.1, including a zero parameter, to MIN_BRIGHTNESS so
        // the screen never goes fully dark. The clamped value is returned and is what gets stored.
        if (params.screenBrightness < MIN_BRIGHTNESS) {
            params.screenBrightness = (float) MIN_BRIGHTNESS;
        }
        window.setAttributes(params);
        return params.screenBrightness;
    }

    /**
     * Each sound item pairs a notification-mode parameter with a ringtone parameter.
     */
    private final SoundPrefsItem _notifyOrderAssigned = new SoundPrefsItem("NOTIFICATION_ORDER_ASSIGNED", "SOUND_ORDER_ASSIGNED", "Заказ назначен");
    private final SoundPrefsItem _notifyOrderClosed = new SoundPrefsItem("NOTIFICATION_ORDER_CLOSED", "SOUND_ORDER_CLOSED", "Заказ завершен");
    private final SoundPrefsItem _notifyOrderPlanned = new SoundPrefsItem("NOTIFICATION_ORDER_PLANNED", "SOUND_ORDER_PLANNED", "Заказ запланирован");
    private final SoundPrefsItem _notifyOrderNew = new SoundPrefsItem("NOTIFICATION_ORDER_NEW", "SOUND_ORDER_NEW", "Новый заказ");
    private final SoundPrefsItem _notifyOrderForReserve = new SoundPrefsItem("NOTIFICATION_ORDER_FOR_RESERVE", "SOUND_ORDER_FOR_RESERVE", "Новый предварительный заказ");
    private final SoundPrefsItem _notifyOrderHot = new SoundPrefsItem("NOTIFICATION_ORDER_HOT", "SOUND_ORDER_HOT", "Новый горящий заказ");
    private final SoundPrefsItem _notifyNewMessage = new SoundPrefsItem("NOTIFICATION_NEW_MESSAGE", "SOUND_NEW_MESSAGE", "Сообщение");
    private final SoundPrefsItem _notifyConnectionLost = new SoundPrefsItem("NOTIFICATION_CONNECTION_LOST", "SOUND_CONNECTION_LOST", "Связь потеряна");
    private final SoundPrefsItem _notifyConnectionEstablished = new SoundPrefsItem("NOTIFICATION_CONNECTION_ESTABLISHED", "SOUND_CONNECTION_ESTABLISHED", "Связь восстановлена");
    private final SoundPrefsItem _notifyOrderChanged = new SoundPrefsItem("NOTIFICATION_ORDER_CHANGED", "SOUND_ORDER_CHANGED", "Изменение параметров заказа");


    /**
     * Notification row per event. The mode is an index into
     * NotificationTypes.MENU_ITEMS_NOTIFICATION, with -1 meaning unset. The ringtone is "" for the
     * standard sound and otherwise a ringtone URI string.
     */
    class SoundPrefsItem extends MenuListItem {

        private String _modeParamName;
        private Integer _valueMode;
        private String _ringtoneParamName;
        private String _valueRingtone;
        private String _soundCaption;

        public SoundPrefsItem(String modeParamName, String ringtoneParamName, String soundCaption) {
            super(true, R.layout.cx_list_item_pref_notification, R.id.cx_list_item_left_image, null);
            _soundCaption = soundCaption;
            _modeParamName = modeParamName;
            _ringtoneParamName = ringtoneParamName;
        }

        @Override
        public String getItemText() {
            return _soundCaption;
        }

        /**
         * Clicking the row edits the mode in onItemClick. The separate button edits the sound
         * through showDialog, after the same permission check.
         */
        @Override
        public void setupView(View view) {
            super.setupView(view);
            final int mode = getMode();
            setText(view, R.id.text_mode, "Режим: " + (mode < 0 ? "<Не задано>" : NotificationTypes.MENU_ITEMS_NOTIFICATION[mode]));
            final String ringtone = getRingtone();
            // An empty ringtone string is labelled as the standard sound, and any other value as a
            // ringtone.
            setText(view, R.id.text_sound, "Звук: " + ("".equals(ringtone) ? "Стандартый" : "Рингтон"));
            final ImageButton buttonSelectSound = (ImageButton) view.findViewById(R.id.button_select_sound);
            if (buttonSelectSound != null)
                buttonSelectSound.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (checkCanSetParam(_ringtoneParamName))
                            showDialog();
                    }
                });
        }

        /**
         * Option 0 resets the ringtone to "" and saves it. Option 1 opens the system ringtone
         * picker.
         */
        private void showDialog() {
            CxDialogs.singleChoice(UIContent.this.getActivity(), "Событие: " + _soundCaption, NotificationTypes.MENU_ITEMS_SOUND_MODE, "".equals(getRingtone()) ? 0 : 1, true,
                    new Action1<Integer>() {

                        @Override
                        public void perform(Integer selectedItemId) {
                            if (selectedItemId == 0) {
                                _valueRingtone = "";
                                serviceCall("Common.SetParam", new ParamValue("NAME", _ringtoneParamName), new ParamValue("VALUE", _valueRingtone));
                                getPageHome().refresh();
                            } else {
                                selectRingtone();
                            }
                        }
                    }, null);
        }

        /**
         * Passes the current ringtone to the picker when it parses as a Uri, and ignores parse
         * failures. The result callback is stored in _soundDialogCallback, which
         * isFromMainTabsRequest later reads, before the picker starts with request code 1.
         */
        private void selectRingtone() {
            String existingUri = getRingtone();
            Intent ringtonePickerIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            if (existingUri != null && existingUri.length() > 0) {
                Uri tempUri = null;
                try {
                    tempUri = Uri.parse(existingUri);
                } catch (Exception e) {

                }
                if (tempUri != null)
                    ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, tempUri);
            }
            _soundDialogCallback = new Action2<Intent, Integer>() {

                @Override
                public void perform(Intent intent, Integer resultCode) {
                    // A null result intent reopens the sound choice dialog instead of saving
                    // anything.
                    if (intent == null) {
                        showDialog();
                    } else {
                        final Uri pickedUri = (Uri) intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                        String ringtoneUri = pickedUri == null ? null : pickedUri.toString();
                        // A missing picked URI is saved as "", which displays as the standard
                        // sound.
                        if (ringtoneUri == null)
                            ringtoneUri = "";
                        _valueRingtone = ringtoneUri.toString();
                        serviceCall("Common.SetParam", new ParamValue("NAME", _ringtoneParamName), new ParamValue("VALUE", _valueRingtone));
                        getPageHome().refresh();
                    }
                }
            };
            // The activity routes the picker result to the given callback.
            UIContent.this.getActivity().startActivityForResult(ringtonePickerIntent, 1, _soundDialogCallback);
        }

        /**
         * Loads lazily while the service is active, and stores -1 for a missing value so setupView
         * shows "<Не задано>".
         */
        private int getMode() {
            if ((_valueMode == null) && isServiceActive()) {
                _valueMode = getParamInt(_modeParamName);
                if (_valueMode == null)
                    _valueMode = -1;
            }
            return _valueMode;
        }

        /**
         * Loads lazily. A missing value becomes "", meaning the standard sound.
         */
        private String getRingtone() {
            if ((_valueRingtone == null) && isServiceActive()) {
                _valueRingtone = getParamString(_ringtoneParamName);
                if (_valueRingtone == null)
                    _valueRingtone = "";
            }
            return _valueRingtone;
        }

        /**
         * Preselects the cached mode, or 0 when it is not loaded. The chosen index is stored as
         * the mode and the home page refreshed.
         */
        @Override
        public void onItemClick(View view) {
            super.onItemClick(view);
            if (checkCanSetParam(_ringtoneParamName)) {
                CxDialogs.singleChoice(UIContent.this.getActivity(), "Событие: " + _soundCaption, NotificationTypes.MENU_ITEMS_NOTIFICATION, _valueMode == null ? 0 : _valueMode, true, new Action1<Integer>() {

                    @Override
                    public void perform(Integer value) {
                        _valueMode = value;
                        serviceCall("Common.SetParam", new ParamValue("NAME", _modeParamName), new ParamValue("VALUE", _valueMode));
                        getPageHome().refresh();
                    }
                }, null);
            }
        }
    }

    /**
     * Shows a toast and returns false when the service forbids changing the parameter, so callers
     * simply skip opening the editor.
     */
    private boolean checkCanSetParam(String paramName) {
        if (canSetParam(paramName))
            return true;
        else {
            showToast("Функция недоступна для данной диспетчерской");
            return false;
        }
    }

    private Boolean canSetParam(final String parameterName) {
        return serviceCallBool("Common.CanSetParam", new ParamValue("NAME", parameterName));
    }

    /**
     * Visible when the service allows going online. From version 2 on, a non-empty cached parking
     * list makes the driver pick a parking, preselected by proximity, whose ID is sent with
     * SetOnline; otherwise SetOnline is sent without one.
     */
    private MenuListItem _menuGoOnline =
            new MenuListItem(true, R.drawable.art_226_triang_green) {

                @Override
                public boolean isVisible() {
                    return serviceCallBool("Taxi.CanGoOnline");
                }

                @Override
                public String getItemText() {
                    return "На линию";
                }

                @Override
                public void onItemClick(View view) {
                    // Versions below 2 skip the parking list entirely.
                    final List<Parking> parkings = _crossplatformVersion >= 2 ? getCachedParkings() : null;
                    if ((parkings == null) || parkings.isEmpty())
                        startCall("Taxi.SetOnline");
                    else
                        showSelectParkingDialog("Укажите район", parkings, -1, new Action1<Integer>() {

                            @Override
                            public void perform(Integer index) {
                                startCall("Taxi.SetOnline", new ParamValue("IDParking", parkings.get(index).ID));
                            }
                        }, null);
                }
            };

    /**
     * This item and the next form a toggle pair. When readiness can be set, exactly one is
     * visible, based on the current readiness. Example: when ready, "Автоназначение (готов)"
     * shows, and clicking it sends false.
     */
    private MenuListItem _menuSetNotReadyForAutoAssignment =
            new MenuListItem(true, R.drawable.art_206_ok) {

                @Override
                public boolean isVisible() {
                    return (_crossplatformVersion >= 2) && serviceCallBool("Taxi.CanSetIsReadyForAutoAssignment") && serviceCallBool("Taxi.IsReadyForAutoAssignment");
                }

                @Override
                public String getItemText() {
                    return "Автоназначение (готов)";
                }

                @Override
                public void onItemClick(View view) {
                    startCall("Taxi.SetReadyForAutoAssignment", new ParamValue("VALUE", false));
                }
            };

    /**
     * Visible when readiness can be set but the car is not ready; clicking sends true.
     */
    private MenuListItem _menuSetReadyForAutoAssignment =
            new MenuListItem(true, R.drawable.art_206_ok_disabled) {

                @Override
                public boolean isVisible() {
                    return (_crossplatformVersion >= 2) && serviceCallBool("Taxi.CanSetIsReadyForAutoAssignment") && (!serviceCallBool("Taxi.IsReadyForAutoAssignment"));
                }

                @Override
                public String getItemText() {
                    return "Автоназначение (не готов)";
                }

                @Override
                public void onItemClick(View view) {
                    startCall("Taxi.SetReadyForAutoAssignment", new ParamValue("VALUE", true));
                }
            };

    private MenuListItem _menuGoOffline =
            new MenuListItem(true, R.drawable.art_228_triang_yellow_disabled) {

                @Override
                public boolean isVisible() {
                    return serviceCallBool("Taxi.CanGoOffline");
                }

                @Override
                public String getItemText() {
                    return "Уйти с линии";
                }

                @Override
                public void onItemClick(View view) {
                    startCall("Taxi.SetOffline");
                }
            };

    /**
     * Reads roadside tariff areas. With none, the order starts without an area. Otherwise the area
     * dialog runs, auto-selecting a single area, and the chosen area ID is sent.
     */
    private MenuListItem _menuNewOrder =
            new MenuListItem(true, R.drawable.art_632_skills) {

                @Override
                public boolean isVisible() {
                    return serviceCallBool("Taxi.CanCreateRoadsideOrders");
                }

                @Override
                public String getItemText() {
                    return "Заказ с бордюра";
                }

                @Override
                public void onItemClick(View view) {
                    // getTaximeterAreas returns null for missing data, so an unreadable list also
                    // leads to an order without an area, after its toast.
                    List<NamedItem> areas = getTaximeterAreas(serviceCallStr("Taxi.GetRoadsideTariffAreas"));
                    if (areas == null)
                        startCall("Taxi.NewRoadsideOrder");
                    else
                        showSelectAreaDialog(null, areas, new Action2<List<NamedItem>, Integer>() {

                            @Override
                            public void perform(List<NamedItem> areas, Integer index) {
                                // A negative index sends a null area ID.
                                Long idArea = index >= 0 ? areas.get(index).ID : null;
                                startCall("Taxi.NewRoadsideOrder", new ParamValue("IDArea", idArea));
                            }
                        });
                }
            };

    /**
     * Always visible, since isVisible is not overridden.
     */
    private MenuListItem _menuExit =
            new MenuListItem(true, R.drawable.art_633_lamp_disabled) {

                @Override
                public String getItemText() {
                    return "Выход";
                }

                @Override
                public void onItemClick(View view) {
                    // canExit's return value is ignored. Its dialogs carry out the exit.
                    canExit(getActivity());
                }
            };

    private MenuListItem _menuGoBreakdown =
            new MenuListItem(true, R.drawable.art_227_triang_red) {

                @Override
                public boolean isVisible() {
                    return serviceCallBool("Taxi.CanSetBreakdown");
                }

                @Override
                public String getItemText() {
                    return "Поломка";
                }

                @Override
                public void onItemClick(View view) {
                    startCall("Taxi.SetBreak");
                }
            };

    private MenuListItem _menuGoPause =
            new MenuListItem(true, R.drawable.art_228_triang_yellow) {

                @Override
                public boolean isVisible() {
                    return serviceCallBool("Taxi.CanSetPause");
                }

                @Override
                public String getItemText() {
                    return "Перерыв";
                }

                @Override
                public void onItemClick(View view) {
                    startCall("Taxi.SetPause");
                }
            };

    /**
     * Visible only when online and balance requests are allowed. The RESULT value is shown in an
     * information dialog.
     */
    private MenuListItem _menuGetBalance =
            new MenuListItem(true, R.drawable.art_708_salary) {

                @Override
                public boolean isVisible() {
                    return serviceCallBool("Common.IsOnline") && serviceCallBool("Taxi.CanRequestBalance");
                }

                @Override
                public String getItemText() {
                    return "Запросить баланс";
                }

                @Override
                public void onItemClick(View view) {
                    startCall("Taxi.GetBalance", new ServiceCallCB(_me) {

                        @Override
                        protected void onSuccess(Map<String, Object> result, byte[] blob) {
                            super.onSuccess(result, blob);
                            // The value is concatenated, so a missing RESULT shows as "null".
                            CxDialogs.information(getActivity(), "Ваш баланс: " + result.get("RESULT"), null);
                        }
                    });
                }
            };

    /**
     * A progress bar covers the load, and both callbacks hide it before anything else. On failure
     * the error text is prefixed before the base class handles it.
     */
    private MenuListItem _menuGetBonusHistory =
            new MenuListItem(true, R.drawable.art_079_scroll) {

                @Override
                public boolean isVisible() {
                    return serviceCallBool("Taxi.AcceptRequests")
                            && serviceCallBool("Driver.Bonuses.IsEnabled") && serviceCallBool("Common.IsOnline");
                }

                @Override
                public String getItemText() {
                    return "История бонусов";
                }

                @Override
                public void onItemClick(View view) {
                    // Shown before the call starts, so it must be hidden on both the success and
                    // the error path.
                    getActivity().showProgressBar("Загрузка");
                    startCall("Driver.Bonuses.GetSmallHistoryFormatted",
                            new ServiceCallCB(_me) {

                                @Override
                                protected void onSuccess(Map<String, Object> result, byte[] blob) {
                                    getActivity().hideProgressBar();
                                    super.onSuccess(result, blob);
                                    CxDialogs.simpleMessage(getActivity(), "История бонусов", "" + result.get("RESULT"), "OK");
                                }

                                @Override
                                public void onError(String error) {
                                    getActivity().hideProgressBar();
                                    super.onError("Не удалось загрузить историю бонусов" + (error == null ? "" : ":\n" + error));
                                }
                            });
                }
            };

    /**
     * Requires version 4, a connection and permission to request statistics.
     */
    private MenuListItem _menuGetStatistics =
            new MenuListItem(true, R.drawable.art_079_scroll) {

                @Override
                public boolean isVisible() {
                    return (_crossplatformVersion >= 4) && serviceCallBool("Common.IsOnline") && serviceCallBool("Taxi.CanRequestStat");
                }

                @Override
                public String getItemText() {
                    return "Запросить статистику";
                }

                @Override
                public void onItemClick(View view) {
                    startCall("Taxi.GetStatistics", new ServiceCallCB(_me) {

                        @Override
                        protected void onSuccess(Map<String, Object> result, byte[] blob) {
                            super.onSuccess(result, blob);
                            CxDialogs.information(getActivity(), "" + result.get("RESULT"), null);
                        }
                    });
                }
            };

    /**
     * Shows the current car name. Clicking lists available cars decoded from the service, sets the
     * chosen one synchronously, and on success caches its name for the menu text.
     */
    private MenuListItem _menuSelectCar =
            new MenuListItem(true, R.drawable.other_car) {

                @Override
                public String getItemText() {
                    return "Машина: " + (_currentCarName == null ? "<Не задана>" : _currentCarName);
                }

                @Override
                public void onItemClick(View view) {
                    // The list is fetched synchronously on click. A read failure is rethrown as
                    // CxException.
                    final String data = (String) serviceCallSingle("Taxi.GetAvailableCars");
                    try {
                        final List<NamedDefaultItem> items = BinaryRWHelper.readCollection(Base64.decodeLines(data), DataHelper.NAMED_DEFAULT_ITEM_READER);
                        CxDialogs.singleChoiceClosable(getActivity(), null, items, 0, CxDialogs.CONVERTER_NAMED_DEFAULT_ITEM, new Action1<Integer>() {

                            @Override
                            public void perform(Integer source) {
                                final NamedDefaultItem car = items.get(source);
                                // A non-null return is an error message. Null means the car
                                // changed.
                                final String error = (String) serviceCallSingle("Taxi.SetCurrentCar", new ParamValue("IDCar", car.ID));
                                if (error != null)
                                    showToast("Не удалось изменить текущую машину:\n" + error);
                                else
                                    _currentCarName = car.Name;
                            }
                        }, null);

                    } catch (IOException e) {
                        throw new CxException(e, "Unable to read available cars data");
                    }
                }
            };

    /**
     * Needs version 3, feature index 1 and available publications. Clicking starts the news proxy,
     * whose afterSubscribeOnDelta opens the list.
     */
    private MenuListItem _menuInfo =
            new MenuListItem(true, R.drawable.art_215_info) {

                @Override
                public boolean isVisible() {
                    return (_crossplatformVersion >= 3) && hasFeatures1() && serviceCallBool("Taxi.HasPublications");
                }

                @Override
                public String getItemText() {
                    return "Новости";
                }

                @Override
                public void onItemClick(View view) {
                    // Nothing opens here directly; the dialog appears only once the proxy delivers
                    // data.
                    _viewNewsPublications.startLoad();
                }
            };

    /**
     * Menu sets used by the setView methods: active order, online, offline, pause and breakdown.
     * They must stay below the items they list, because instance fields initialize in textual
     * order and a later-declared item would still be null here.
     */
    MenuListItem[] _menuItemsActiveOrder =
            new MenuListItem[]{_menuGoBreakdown, _menuGetBalance, _menuGetStatistics, _menuGetBonusHistory, _menuInfo};

    MenuListItem[] _menuItemsOnline =
            new MenuListItem[]{_menuSetNotReadyForAutoAssignment, _menuSetReadyForAutoAssignment, _menuGoOffline, _menuNewOrder, _menuGoPause, _menuGoBreakdown, _menuExit, _menuGetBalance, _menuGetStatistics, _menuGetBonusHistory, _menuInfo};

    MenuListItem[] _menuItemsOffline =
            new MenuListItem[]{_menuGoOnline, _menuSelectCar, _menuExit, _menuGetBalance, _menuGetStatistics, _menuGetBonusHistory, _menuInfo};

    MenuListItem[] _menuItemsPause =
            new MenuListItem[]{_menuGoOnline, _menuGoOffline, _menuExit, _menuGetBalance, _menuGetStatistics, _menuGetBonusHistory, _menuInfo};

    MenuListItem[] _menuItemsBreakdown =
            new MenuListItem[]{_menuGoOnline, _menuGoOffline, _menuExit, _menuGetBalance, _menuGetStatistics, _menuGetBonusHistory, _menuInfo};

    /**
     * Used offline in most layouts, and even online in the select-parking layout.
     */
    MenuListItem[] _menuItemsConnectionLost = new MenuListItem[]{_menuExit};

    /**
     * Used by the online layout only when the connection is lost.
     */
    MenuListItem[] _menuItemsConnectionLostOnline =
            new MenuListItem[]{_menuNewOrder, _menuExit};

    /**
     * Preference rows appended under every non-loading menu. They are declared after all
     * preference and sound items for the same initialization-order reason.
     */
    MenuListItem[] _paramsMenuItems = new MenuListItem[]{SEPARATOR_PREFERENCES, _prefsBrightness, _prefsNaviSystem, _prefsAddressAction, _prefsGetFromDistributionConfirmation, _prefsAutoHideTabsForChat, _prefsExpandParkings, _prefsParkingsPerRow, _prefsOrdersBackgroundNotify, _prefsActiveOrdersSortMode, _prefsReservedOrdersSortMode, SEPARATOR_PREFERENCES_NOTIFICATION, _notifyOrderAssigned, _notifyOrderPlanned, _notifyOrderClosed, _notifyOrderNew, _notifyOrderForReserve, _notifyOrderHot, _notifyOrderChanged, _notifyNewMessage, _notifyConnectionLost, _notifyConnectionEstablished};

    /**
     * Both are assigned in the constructor after every field initializer has run. Items created by
     * those initializers read _crossplatformVersion inside their methods, not while they are being
     * built.
     */
    private final String _ordersProxyName;
    private final int _crossplatformVersion;
}
