/*
 * Holds at most one loaded typed proxy, the "view", for a named view, and replaces it when the
 * subclass's parameters change. startLoad compares the current view's parameters with
 * getParameters. If they differ, it closes the old view and passes the new parameters to the
 * subclass's startLoad(params). The loaded proxy comes back through onSuccess, which checks the
 * parameters again, swaps the proxy in and subscribes this object to its delta and reload events.
 * close undoes the subscription and releases the view; the delta, reload and error callbacks only
 * log.
 */
package am.rocket.driver.common.data;

import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;

import java.util.Arrays;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataProxyReloadListener;
import ru.cylevel.cx.crossplatform.data.binary.OnReceiveDeltaListener;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.utils.CxArrays;

public abstract class GenericDataProxyWrapperBase<TItem, TRepo extends DataProxyRepositoryCache> 
	implements OnReceiveDeltaListener, DataActionCallback<GenericDataProxy<TItem>>, DataProxyReloadListener {

	protected GenericDataProxy<TItem> _view;
	protected final String _typeName;
	protected final String _viewName;
	protected final boolean _isPublic;
	
	public GenericDataProxyWrapperBase(String typeName, String viewName, boolean isPublic) {
		this._typeName = typeName;
		this._viewName = viewName;
		this._isPublic = isPublic;
	}
	
	public GenericDataProxy<TItem> get() {
		return _view;
	}
	
	public void setOfflineInstance(GenericDataProxy<TItem> view) {
		// Stores the view directly, without close() and without subscribing this object to its
		// delta or reload events.
		_view = view;
		CxLog.d(20, "{0}View({1}) Set offline instance: {2}", getLogPrefix(), _viewName, view==null ? "<null>" :view);
	}	
	
	public boolean startLoad() {
		GenericDataProxy<TItem> view = _view;
		ParamValue[] params = getParameters();
		// Returns false without loading when the parameters match. For example, a view loaded with
		// [a=1] and current parameters [a=1] gives no reload. A null array and an empty array also
		// count as equal.
		if (view != null && isEqualParameters(view.getParams(), params)) {
			CxLog.d(30, "{0}View({1}) do not load (has actual parameters)", getLogPrefix(), _viewName);
			return false;
		}		
		
		// пытаемся загрузить
		close();
		CxLog.d(20, "{0}View({1}) is loading. Params: {2}", getLogPrefix(), _viewName, getParamsStr(params));
		// The subclass begins the load. Its boolean becomes this method's result, and the loaded
		// proxy is expected back through onSuccess or onError.
		return startLoad(params);
	}
	
	private String getParamsStr(ParamValue[] params) {
		return params==null || params.length == 0 ? "<No params>" : Arrays.toString(params);
	}
	
	protected abstract ParamValue[] getParameters();
	protected abstract boolean startLoad(ParamValue[] params);
	protected abstract String getLogPrefix();
	protected abstract TRepo getRepository();
	
	public void close() {
		GenericDataProxy<TItem> view = _view;
		
		// The field is cleared before unsubscribing, so hasView turns false and a repeated close
		// finds nothing, even if one of the calls below throws.
		_view = null;
		
		if (view != null) {
			CxLog.d(20, "{0}View({1}) is closing", getLogPrefix(), _viewName);
			// The nested finally blocks make removeOnReload and release run even when an earlier
			// removal throws.
			try {
				view.removeOnReceiveDelta(this);				
			} finally {
				try {
					view.removeOnReload(this);
				} finally {
					view.release();	
				}
			}			
		}
	}
	
	@Override
	public void onDeltaInsert(DataProxy proxy, DataItem inserted) {
		CxLog.d(20, "{0}View({1}).Insert: {2}", getLogPrefix(), _viewName, inserted);
	}
	
	@Override
	public void onDeltaUpdate(DataProxy proxy, DataItem updated) {
		CxLog.d(20, "{0}View({1}).Update: {2}", getLogPrefix(),_viewName, updated);		
	}

	@Override
	public void onDeltaDelete(DataProxy proxy, DataItem deleted) {
		CxLog.d(20, "{0}View({1}).Delete: {2}", getLogPrefix(), _viewName, deleted);		
	}
	
	
	@Override
	public void onSuccess(GenericDataProxy<TItem> result) {
		boolean isOk = false;
		if (_view != result) {
			ParamValue[] resultParams = result.getParams();
			ParamValue[] thisParams = getParameters();
			isOk = isEqualParameters(resultParams, thisParams);
						
			// The parameters changed while the load was running. For example, the load started
			// with [a=1] but getParameters now returns [a=2]. The late result is released and the
			// current view is kept.
			if (!isOk) {
				CxLog.d(30, "{0}View({1}) is closing after load. Not actual parameters. Current: {2} Loaded: {3}", getLogPrefix(), _viewName, Arrays.toString(thisParams), Arrays.toString(resultParams));
				result.release();
				return;
			}
			
			// Releases and unsubscribes the previous view before the new one is stored.
			close();
			_view = result;			
			
			List<TItem> innerList = result.getInnerList();
			CxLog.d(20, "{0}View({1}) is loaded Params: {2} rows count: {3}", getLogPrefix(), _viewName, getParamsStr(resultParams), innerList==null ? "null" : innerList.size());
			
			// subscribe on delta
			beforeSubscribeOnDelta();
			
			_view.addOnReceiveDelta(this);
			_view.addOnReload(this);
			
			afterSubscribeOnDelta();
			
		} else {
			result.release();
		}
	}
	
	public boolean hasView() {
		return _view != null;
	}
	
	@Override
	public void onError(boolean isConnectionError, String message) {
		CxLog.w("{0}View({1}) Unable to load. IsConnectionError: {2}, Message: {3}", getLogPrefix(),_viewName, isConnectionError, message);
	}
	
	protected void beforeSubscribeOnDelta() {}
	protected void afterSubscribeOnDelta() {}

	@Override
	public void beforeReload(DataProxy proxy) {
		CxLog.d(20, "{0}View({1}) will be reloaded rows count: {2}", getLogPrefix(),_viewName, proxy==null ? "null" : proxy.size());
	}

	@Override
	public void afterReload(DataProxy proxy) {
		CxLog.d(20, "{0}View({1}) is reloaded rows count: {2}", getLogPrefix(),_viewName, proxy==null ? "null" : proxy.size());
	}
	
	/**
	 * Compares the two arrays without regard to order. They must have the same length, and each
	 * element of resultParams must be contained in thisParams. [a,b] against [b,a] is equal, null
	 * against [] is equal, and [a] against [] is not. Only containment is checked, so [a,a]
	 * against [a,b] also counts as equal.
	 */
	private boolean isEqualParameters(ParamValue[] resultParams, ParamValue[] thisParams) {
		boolean isResultNullOrEmpty = resultParams == null || resultParams.length == 0;
		boolean isThisNullOrEmpty = thisParams == null || thisParams.length == 0;
		if (isResultNullOrEmpty && isThisNullOrEmpty)
			return true;
		
		if (isResultNullOrEmpty == false && isThisNullOrEmpty == false && resultParams.length == thisParams.length) {
			for (ParamValue param : resultParams) {
				if (CxArrays.contains(thisParams, param) == false)
					return false;
			}
			
			return true;
		}
		
		return false;
	}

}
