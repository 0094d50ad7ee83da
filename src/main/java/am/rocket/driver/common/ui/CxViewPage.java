/*
 * Base class for a tab page. A subclass builds the view in createView; getView creates it once and
 * caches it, and the icon, caption and tag come from the constructor. onShow and onHide set the
 * active flag, and onShow also starts a refresh timer that repeats itself. A progress indicator,
 * found by ID in the created view, counts its shows and stays visible until each show has a
 * matching hide. The inner callback class hides that indicator and shows a toast when a data load
 * fails.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.data.DataActionCallback;
import am.rocket.driver.common.utils.CxLog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

public abstract class CxViewPage {
    /**
     * Set only when the context is a CxActivity and null otherwise; when it is null, the error
     * callback skips its toast.
     */
    private final CxActivity _activity;
    protected View _view;
    protected final Context _context;
    private int _drawableID = -1;
    private int _tabCaptionID = -1;
    /**
     * Time of the last timer refresh or the last setUpdateTime call; while it is null, the next
     * timer tick refreshes at once.
     */
    private Date _updateTime;
    private boolean _isVisible;
    private boolean _isActive;
    /**
     * Counts showProgressBar calls not yet matched by hideProgressBar; the bar is hidden only when
     * the count returns to zero.
     */
    private int _progressCounter = 0;
    private View _progressBar;

    String _tabTag;

    public CxViewPage(Context context, int drawableID, int tabCaptionID, String tabTag) {
        this._context = context;
        this._drawableID = drawableID;
        this._tabCaptionID = tabCaptionID;
        this._tabTag = tabTag;
        this._isVisible = true;
        this._isActive = false;
        this._activity = context instanceof CxActivity ? (CxActivity) context : null;
    }

    /**
     * Returns the visibility of page on UI.
     *
     * @return the visibility of page on UI.
     */
    public boolean isVisible() {
        return _isVisible;
    }

    protected void setIsVisible(boolean value) {
        _isVisible = value;
    }

    public boolean isActive() {
        return _isActive;
    }

    protected boolean hasCurrentView() {
        return _view != null;
    }

    protected View getCurrentView() {
        return _view;
    }

    protected View getView(ViewGroup parent) {
        CxLog.d(40, "UI: {0}.getView", getClass().getName());
        // Only the first call creates the view and passes it to onViewCreated; later calls return
        // the cached view and ignore parent.
        if (_view == null) {
            _view = createView(parent);
            onViewCreated(_view);
        }
        return _view;
    }

    protected void onViewCreated(View view) {
        CxLog.d(30, "UI: {0}.onViewCreated", getClass().getName());
        // Null when the layout has no progress_page view; each progress method then does nothing,
        // and isProgressBarVisible returns false.
        _progressBar = view.findViewById(R.id.progress_page);
    }

    public abstract View createView(ViewGroup parent);

    protected View inflate(ViewGroup container, int resourceID) {
        return inflate(container, resourceID, false);
    }

    protected View inflate(ViewGroup container, int resourceID, boolean attachToRoot) {
        Context context = container.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater.inflate(resourceID, container, attachToRoot);
    }

    public int getDrawableID() {
        return _drawableID;
    }

    public CharSequence getTabLabel() {
        return _context.getResources().getText(_tabCaptionID);
    }

    public String getTabTag() {
        return _tabTag;
    }

    public void onShow() {
        CxLog.d(30, "UI: {0}.onShow", getClass().getName());
        _isActive = true;
        // Nothing is posted unless a subclass overrides both getHandler and
        // shouldStartRefreshUITimer, because the base versions return null and false.
        scheduleUpdateUI();
    }

    public void onHide() {
        CxLog.d(30, "UI: {0}.onHide", getClass().getName());
        _isActive = false;
        closeTemporaryData();
    }

    public void refresh() {
        CxLog.d(30, "UI: {0}.refresh", getClass().getName());
    }

    protected void closeTemporaryData() {
        CxLog.d(30, "UI: {0}.onCloseTemporaryData", getClass().getName());
    }

    protected DataProxyRepositoryUI getRepository() {
        return ServiceHelper.getDataRepositoryUI();
    }

    public synchronized void showProgressBar() {
        CxLog.d(40, "UI: {0}.showProgressBar", getClass().getName());
        if (hasProgressBar()) {
            _progressBar.setVisibility(View.VISIBLE);
            // Example: two shows take the counter from 0 to 2; a negative counter counts as zero,
            // so the next show sets it to 1.
            _progressCounter = _progressCounter < 0 ? 1 : _progressCounter + 1;
            CxLog.d(30, "UI: {0} Progress bar is shown", getClass().getName());
        }
    }

    public synchronized void hideProgressBar() {
        CxLog.d(40, "UI: {0}.hideProgressBar", getClass().getName());
        if (hasProgressBar()) {
            // Example: with the counter at 2, the first hide leaves 1 and the bar stays visible;
            // the second reaches 0 and hides it. A hide at 0 keeps 0 and hides the bar again.
            if (_progressCounter > 0)
                _progressCounter--;
            else
                _progressCounter = 0;

            if (_progressCounter == 0) {
                _progressBar.setVisibility(View.GONE);
                CxLog.d(30, "UI: {0} Progress bar is hidden", getClass().getName());
            }
        }
    }

    public synchronized boolean isProgressBarVisible() {
        return hasProgressBar() && (_progressBar.getVisibility() == View.VISIBLE);
    }

    public boolean hasProgressBar() {
        return _progressBar != null;
    }

    private Runnable _refreshUITask = new Runnable() {
        @Override
        public void run() {
            boolean update;
            if (shouldStartRefreshUITimer()) {
                CxLog.d(30, "UI: {0}.refreshUITask(Processing)", getClass().getName());
                // The task posts itself again before refreshing, so the chain repeats every
                // interval until shouldStartRefreshUITimer returns false or getHandler returns
                // null.
                scheduleUpdateUI();
                Date now = new Date();
                // The page refreshes only when more than 90% of the interval has passed; with the
                // 15 s default that is 13,500 ms, so a recent setUpdateTime call skips this tick.
                if (_updateTime != null)
                    update = _updateTime.getTime() + (int) (getUpdateUIInterval() * 0.9) < now
                            .getTime();
                else
                    update = true;

                if (update) {
                    _updateTime = now;
                    onRefreshUITimer();
                }

            } else
                CxLog.d(30, "UI: {0}.refreshUITask(Canceled)", getClass().getName());
        }
    };

    public void scheduleUpdateUI() {
        Handler handler = getHandler();
        if (shouldStartRefreshUITimer() && handler != null) {
            CxLog.d(30, "UI: {0}.scheduleUpdateUI(Scheduled)", getClass().getName());
            handler.postDelayed(_refreshUITask, getUpdateUIInterval());
        } else
            CxLog.d(30, "UI: {0}.scheduleUpdateUI(Not Scheduled)", getClass().getName());
    }

    protected Handler getHandler() {
        return null;
    }

    protected int getUpdateUIInterval() {
        return 15 * 1000; // 15 seconds
    }

    protected void onRefreshUITimer() {
    }

    protected boolean shouldStartRefreshUITimer() {
        return false;
    }

    /**
     * Lets a subclass record a refresh done outside the timer, so that a tick within 90% of the
     * interval skips onRefreshUITimer.
     */
    protected void setUpdateTime() {
        _updateTime = new Date();
    }

    /**
     * The class is inner, so each callback belongs to one page and uses that page's progress bar
     * and activity; subclasses still supply the success handling.
     */
    public abstract class DataActionCallbackEx<TData> implements DataActionCallback<TData> {

        protected DataActionCallbackEx() {
        }

        @Override
        public void onError(boolean networkError, String errorMessage) {
            // Matches the showProgressBar made before the load; the toast text uses errorMessage
            // when present and otherwise a network or internal error text chosen by networkError.
            hideProgressBar();
            if (_activity != null)
                _activity.showToast("Не удалось загрузить данные:\n"
                        + (errorMessage == null ? (networkError ? "Ошибка связи" : "Внутренняя ошибка")
                                : errorMessage));
        }

    }
}
