/*
 * Base for the tabbed driver UI of a MainTabs activity: builds the top bar with alert and call
 * buttons, forwards toasts, and wraps every service call made through ServiceHelper. Synchronous
 * calls return name/value pairs, which are reduced to a map or a single typed value. Asynchronous
 * calls take callbacks that build the same map, and ServiceCallCB also hides the progress bar. A
 * CxTerminateUIException on either path detaches the UI and closes the activity. createTopView
 * must run before setTopViewState has a visible effect, and createPageHome must run before onShow.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.CxService;
import am.rocket.driver.common.ui.ApplicationUIContent;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.ui.CxStaticTabsAdapter;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.ui.MainTabs;
import am.rocket.driver.common.ui.ServiceAsyncCallCB;
import am.rocket.driver.common.ui.ServiceHelper;
import am.rocket.driver.common.utils.CxLog;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.ItemSelector;

public abstract class UIContentBase implements ApplicationUIContent {
    protected final UIContentBase _me = this;

    //region Ctor
    public UIContentBase(MainTabs owner_) {
        // A null owner is rejected at once, because getActivity, the toasts and the progress bar
        // handling all dereference it.
        if (owner_ == null)
            throw new CxNullArgumentException("owner_");
        this._owner = owner_;
    }

    protected final MainTabs _owner;
    //endregion

    //region Empty dialogs CB

    public static class ServiceCallCBNoUI implements ServiceAsyncCallCB {
        /**
         * Subclass hook that receives the result as a name-to-value map; the default does nothing.
         * startCall with this callback type never shows the progress bar, so nothing here hides
         * it.
         */
        protected void onSuccess(Map<String, Object> router, byte[] attachment) {
        }

        @Override
        public final void onSuccess(ParamValue[] result, byte[] attachment) {
            Map<String, Object> router = new HashMap<String, Object>();
            // Names become map keys, so when two results share a name the later one wins.
            for (int i = 0; i < result.length; i++)
                router.put(result[i].getName(), result[i].getValue());

            onSuccess(router, attachment);
        }

        @Override
        public void onError(String error) {
        }

    }

    /**
     * Callback for the startCall overloads that show the progress bar; success and error both hide
     * it again.
     */
    public static class ServiceCallCB implements ServiceAsyncCallCB {

        private UIContentBase _owner;

        public ServiceCallCB(UIContentBase owner) {
            _owner = owner;
        }

        protected void onSuccess(Map<String, Object> router, byte[] attachment) {
        }

        @Override
        public final void onSuccess(ParamValue[] result, byte[] attachment) {
            // If hiding the progress bar throws, the finally block still builds the map and calls
            // the hook, and the exception propagates afterwards.
            try {
                _owner.getActivity().hideProgressBar();
            } finally {
                Map<String, Object> router = new HashMap<String, Object>();
                for (int i = 0; i < result.length; i++)
                    router.put(result[i].getName(), result[i].getValue());

                onSuccess(router, attachment);
            }
        }

        @Override
        public void onError(String error) {
            // Errors hide the progress bar and show the error text as a toast; subclasses can
            // override this.
            _owner.getActivity().hideProgressBar();
            _owner.showToast(error);
        }
    }

    /**
     * Default callback for startCall without an explicit one. It is built from _me, which is
     * declared earlier and so is already assigned.
     */
    public final ServiceCallCB EMPTY_SERVICE_CALL_CB = new ServiceCallCB(_me);
    //endregion

    //region Tabs management
    public MainTabs getActivity() {
        return this._owner;
    }

    public void setTabsVisible(boolean visible) {
        this.getActivity().setTabsVisible(visible);
    }

    protected CxViewPage[] _pages;
    private PageHome _pageHome;
    private CxStaticTabsAdapter _tabsAdapter;
    private ImageButton _topViewWarn;
    private ImageButton _topViewCall;
    private TextView _topViewText;
    private View _topView;
    private ItemSelector<CxViewPage> _visiblePagesSelector = new ItemSelector<CxViewPage>() {
        @Override
        public boolean allow(CxViewPage item) {
            return item.isVisible();
        }
    };

    @Override
    public View createTopView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        _topView = inflater.inflate(R.layout.top_view, parent);
        _topViewText = (TextView) _topView.findViewById(R.id.top_view_text_info);
        _topViewWarn = (ImageButton) _topView.findViewById(R.id.top_view_btn_warn);
        _topViewCall = (ImageButton) _topView.findViewById(R.id.top_view_btn_call);

        _topViewWarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert button sends "Taxi.Alert" with no parameters through the default
                // callback, so the progress bar stays visible until the service answers.
                startCall("Taxi.Alert");
            }
        });

        _topViewCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both availability checks are synchronous service calls made on every tap. When
                // both calls are allowed, the driver picks from a dialog with the first entry
                // preselected: 0 requests a dispatcher call and any other choice a client call.
                // When neither is allowed, the tap does nothing.
                final Boolean canRequestClientCall = canRequestClientCall();
                final Boolean canRequestCall = canRequestCall();
                if (canRequestCall && canRequestClientCall) {
                    final String[] strings = {"Звонок диспетчеру", "Звонок клиенту"};
                    CxDialogs.singleChoice(getActivity(), "Запросить звонок", strings, 0, true, new Action1<Integer>() {
                        @Override
                        public void perform(Integer argument) {
                            if (argument == 0)
                                requestCall();
                            else
                                requestCallToClient();
                        }
                    }, null);
                } else if (canRequestCall)
                    requestCall();
                else if (canRequestClientCall)
                    requestCallToClient();
            }
        });

        return _topView;
    }

    private void requestCallToClient() {
        // On success the base class has already hidden the progress bar, and this adds a
        // confirmation toast. Errors fall through to the base toast.
        startCall("Taxi.RequestCallToClient", new ServiceCallCB(this) {
            @Override
            protected void onSuccess(Map<String, Object> router, byte[] attachment) {
                showToast("Заказан звонок клиенту");
            }
        });
    }

    private void requestCall() {
        startCall("Taxi.RequestCall", new ServiceCallCB(this) {
            @Override
            protected void onSuccess(Map<String, Object> router, byte[] attachment) {
                showToast("Заказан звонок диспетчерской");
            }
        });
    }

    /**
     * Formats with MessageFormat before delegating; for example, "Order {0}" with 12 gives "Order
     * 12".
     */
    public void setTopViewState(boolean isShowTopView, String format, Object... arguments) {
        setTopViewState(isShowTopView, MessageFormat.format(format, arguments));
    }

    public void setTopViewState(boolean isShowTopView, String stateText) {
        // Each view is null-checked because createTopView may not have run yet. The warn button
        // shows only when the top view is enabled and "Taxi.CanSendAlarm" returns true.
        if (_topViewText != null) this._topViewText.setText(stateText);

        if (_topViewWarn != null)
            this._topViewWarn.setVisibility(isShowTopView && this.canSendAlarm() ? View.VISIBLE : View.GONE);

        // the call availability is queried even when the call button is absent
        boolean showCall = isShowTopView && (this.canRequestClientCall() || this.canRequestCall());
        if (_topViewCall != null) this._topViewCall.setVisibility(showCall ? View.VISIBLE : View.GONE);
    }

    public Boolean canRequestCall() {
        // Returns the single Boolean value of a synchronous call. This is null when the service
        // returns zero or several values, and serviceCallSingle throws if the UI was terminated.
        return serviceCallBool("Taxi.CanRequestCall");
    }

    public Boolean canRequestClientCall() {
        return serviceCallBool("Taxi.CanRequestClientCall");
    }

    public Boolean canSendAlarm() {
        return serviceCallBool("Taxi.CanSendAlarm");
    }

    public List<CxViewPage> getVisiblePages() {
        // Keeps the pages of _pages whose isVisible returns true. _pages is not assigned in this
        // class.
        return CxCollections.select(_pages, _visiblePagesSelector);
    }

    @Override
    public boolean hasTopView() {
        return true;
    }

    @Override
    public void onShow(CxStaticTabsAdapter adapter) {
        // Stores the adapter and passes it to the home page, so createPageHome must have run
        // first.
        this._tabsAdapter = adapter;
        this._pageHome.setTabsAdapter(_tabsAdapter);
    }

    public CxStaticTabsAdapter getTabsAdapter() {
        return this._tabsAdapter;
    }

    public View getTopView() {
        return this._topView;
    }

    //endregion

    //region Toast

    @Override
    public void showToast(String message) {
        this._owner.showToast(message);
    }

    public void showToast(String messageFormat, Object... arguments) {
        this._owner.showToast(messageFormat, arguments);
    }

    //endregion

    //region Lifekycle

    @Override
    public void suspend() {
        // Only the page the adapter currently shows gets onHide. Before onShow has supplied an
        // adapter, nothing happens.
        CxStaticTabsAdapter tabsAdapter = this.getTabsAdapter();
        CxViewPage currentPage = tabsAdapter == null ? null : tabsAdapter.getCurrentPage();

        if (currentPage != null) currentPage.onHide();

    }

    //endregion

    //region Service management

    protected void disconnect() {
        try {
            // If disconnect throws, detachUIFromService is skipped and the exception is only
            // logged.
            getService().disconnect();

            ServiceHelper.detachUIFromService();
        } catch (RemoteException e) {
            CxLog.w(e, "RemoteException while service call: disconnect");
        } catch (Exception e) {
            CxLog.w(e, "Exception while service call: disconnect");
        }
    }

    protected CxService getService() {
        return ServiceHelper.getService();
    }

    protected PageHome getPageHome() {
        return _pageHome;
    }

    //endregion

    //region Tab creators

    protected CxViewPage createPageHome(Context context) {
        _pageHome = new PageHome(this, context);
        return _pageHome;
    }

    //endregion

    //region Utils

    public ParamValue[] serviceCall(String method, ParamValue... params) {

        try {
            // A terminated UI is detached and closed, and the caller gets null as the result.
            return ServiceHelper.serviceCall(method, new ParameterValuesParcelable(params));
        } catch (ServiceHelper.CxTerminateUIException e) {
            onUITerminateException(e);
            return null;
        }
    }

    public Map<String, Object> serviceCallAsMap(String method, ParamValue... params) {
        return getMapOrNull(serviceCall(method, params));
    }

    /**
     * Same name-to-value conversion as the callbacks, except that a null result stays null instead
     * of becoming an empty map.
     */
    private static Map<String, Object> getMapOrNull(ParamValue[] empty) {
        if (empty == null)
            return null;
        Map<String, Object> router = new HashMap<String, Object>();

        for (int i = 0; i < empty.length; i++)
            router.put(empty[i].getName(), empty[i].getValue());

        return router;
    }

    public Boolean serviceCallBool(String method, ParamValue... params) {
        // The typed wrappers cast the single value, so a value of another type throws
        // ClassCastException, while a null from serviceCallSingle passes through.
        return (Boolean) serviceCallSingle(method, params);
    }

    public String serviceCallStr(String method, ParamValue... params) {
        return (String) serviceCallSingle(method, params);
    }

    public Integer serviceCallInt(String method, ParamValue... params) {
        return (Integer) serviceCallSingle(method, params);
    }

    public Long serviceCallLong(String method, ParamValue... params) {
        return (Long) serviceCallSingle(method, params);
    }

    public Double serviceCallDouble(String method, ParamValue... params) {
        return (Double) serviceCallSingle(method, params);
    }

    public Date serviceCallDate(String method, ParamValue... params) {
        return (Date) serviceCallSingle(method, params);
    }

    public String getParamString(String name) {
        // Parameters are read by sending "Common.GetParam" with the name under "NAME"; each getter
        // casts to its expected type.
        return serviceCallStr("Common.GetParam", new ParamValue("NAME", name));
    }

    public Integer getParamInt(String name) {
        return serviceCallInt("Common.GetParam", new ParamValue("NAME", name));
    }

    public Double getParamDouble(String name) {
        return serviceCallDouble("Common.GetParam", new ParamValue("NAME", name));
    }

    public Boolean getParamBool(String name) {
        return serviceCallBool("Common.GetParam", new ParamValue("NAME", name));
    }

    public Object serviceCallSingle(String method, ParamValue... params) {
        ParamValue[] result = serviceCall(method, params);
        // serviceCall returns null only after the UI was terminated, and that case becomes an
        // exception here. A result with zero or several values is logged and yields null; for
        // example, two values give null plus a warning listing both.
        if (result == null)
            throw new CxInvalidOperationException("Single result is required for method serviceCallSingle({0}), actual: null", method);
        if (result.length == 1)
            return result[0].getValue();

        CxLog.w(new CxInvalidOperationException("Single result is required for method serviceCallSingle({0}), actual: {1}", method,
                Arrays.toString(result)), "Unable to process serivce call");
        return null;
    }

    public void startCall(String method, ParamValue... params) {
        try {
            ServiceHelper.startCall(method, params, EMPTY_SERVICE_CALL_CB);
            // The progress bar is shown once the call has started, and EMPTY_SERVICE_CALL_CB hides
            // it when the call completes.
            this._owner.showProgressBar();
        } catch (ServiceHelper.CxTerminateUIException e) {
            onUITerminateException(e);
        }
    }

    private void onUITerminateException(ServiceHelper.CxTerminateUIException e) {
        // Each recovery step has its own try, so the activity is still closed when detaching
        // fails.
        CxLog.w(e, "Error while service async call");
        try {
            ServiceHelper.detachUIFromService();
        } catch (Exception ex) {
            CxLog.w(ex, "Error while detachUIFromService");
        }
        try {
            MainTabs owner = this.getActivity();
            if (owner != null)
                owner.close(false);
        } catch (Exception ex) {
            CxLog.w(ex, "Error while closing activity");
        }
    }

    public void startCall(String method, ServiceCallCB cb, ParamValue... params) {
        try {
            ServiceHelper.startCall(method, params, cb);
            this._owner.showProgressBar();
        } catch (ServiceHelper.CxTerminateUIException e) {
            // Same recovery as onUITerminateException, but without logging the termination
            // exception itself.
            try {
                ServiceHelper.detachUIFromService();
            } catch (Exception ex) {
                CxLog.w(ex, "Error while detachUIFromService");
            }
            try {
                MainTabs owner = this.getActivity();
                if (owner != null)
                    owner.close(false);
            } catch (Exception ex) {
                CxLog.w(ex, "Error while closing activity");
            }
        }
    }

    public void startCall(String method, ServiceCallCBNoUI cb, ParamValue... params) {
        try {
            // No progress bar is shown here, which matches ServiceCallCBNoUI never hiding one.
            ServiceHelper.startCall(method, params, cb);
        } catch (ServiceHelper.CxTerminateUIException e) {
            try {
                ServiceHelper.detachUIFromService();
            } catch (Exception ex) {
                CxLog.w(ex, "Error while detachUIFromService");
            }
            try {
                MainTabs owner = this.getActivity();
                if (owner != null)
                    owner.close(false);
            } catch (Exception ex) {
                CxLog.w(ex, "Error while closing activity");
            }
        }
    }

//endregion
}
