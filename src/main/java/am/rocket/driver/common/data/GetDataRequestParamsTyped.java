/*
 * Request parameters that carry a typed DataActionCallback and send results to it directly,
 * instead of using the base class's internal handler. The newPublic and newLocal factories build
 * requests by proxy type with a null instanceID and no destination, and differ only in the
 * isPublicView flag. Their overloads take parameters as varargs or as a ready set; the shortest
 * overloads use no parameters and allowOffline false.
 */
package am.rocket.driver.common.data;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;

public class GetDataRequestParamsTyped<TProxy> extends GetDataRequestParamsEx {

	public static <TProxy> GetDataRequestParamsTyped<TProxy> newPublic(String proxyType, String viewName, DataActionCallback<TProxy> resultHandler, boolean allowOffline, ParamValue ...params) {
		return newPublic(proxyType, viewName, resultHandler, new ParameterValuesParcelable(params), allowOffline);
	}
	
	public static <TProxy> GetDataRequestParamsTyped<TProxy> newPublic(String proxyType, String viewName, DataActionCallback<TProxy> resultHandler, ParameterValuesParcelable params, boolean allowOffline) {
		// instanceID and destination are both null here, so the proxy type string alone identifies
		// the kind of result.
		return new GetDataRequestParamsTyped<TProxy>(proxyType, resultHandler, null, viewName, true, params, allowOffline);
	}
	
	public static <TProxy> GetDataRequestParamsTyped<TProxy> newPublic(String proxyType, String viewName, DataActionCallback<TProxy> resultHandler) {
		return newPublic(proxyType, viewName, resultHandler, null, false);
	}
	
	public static <TProxy> GetDataRequestParamsTyped<TProxy> newLocal(String proxyType, String viewName, DataActionCallback<TProxy> resultHandler, ParameterValuesParcelable params, boolean allowOffline) {
		return new GetDataRequestParamsTyped<TProxy>(proxyType, resultHandler, null, viewName, false, params, allowOffline);
	}
	
	public static <TProxy> GetDataRequestParamsTyped<TProxy> newLocal(String proxyType, String viewName, DataActionCallback<TProxy> resultHandler, boolean allowOffline, ParamValue ... params) {
		return new GetDataRequestParamsTyped<TProxy>(proxyType, resultHandler, null, viewName, false, new ParameterValuesParcelable(params), allowOffline);
	}
	
	public static <TProxy> GetDataRequestParamsTyped<TProxy> newLocal(String proxyType, String viewName, DataActionCallback<TProxy> resultHandler) {
		return newLocal(proxyType, viewName, resultHandler, null, false);
	}	
	
	private final DataActionCallback<TProxy> _callback;
	
	/**
	 * Sets allowOffline to false.
	 */
	public GetDataRequestParamsTyped(DataProxy dest, DataActionCallback<TProxy> resultHandler, String instanceID, String viewName, boolean isPublicView, ParameterValuesParcelable params) {
		this(dest, resultHandler, instanceID, viewName, isPublicView, params, false);
	}
	
	public GetDataRequestParamsTyped(DataProxy dest, DataActionCallback<TProxy> resultHandler, String instanceID, String viewName, boolean isPublicView, ParameterValuesParcelable params, boolean allowOffline) {
		super(dest, instanceID, viewName, isPublicView, params, allowOffline);
		_callback = resultHandler;
	}	
	
	protected GetDataRequestParamsTyped(String proxyType, DataActionCallback<TProxy> resultHandler, String instanceID, String viewName, boolean isPublicView, ParameterValuesParcelable params, boolean allowOffline) {
		super(proxyType, instanceID, viewName, isPublicView, params, allowOffline);
		_callback = resultHandler;
	}
	
	
	public DataActionCallback<TProxy> getCallback() {
		return _callback;
	}
	
	/**
	 * Overriding this method means no internal handler is needed; _callback must be non-null. The
	 * cast is unchecked because of erasure, so a proxy of the wrong type fails only where the
	 * callback uses it as TProxy.
	 */
	@Override
	public void processDone(DataProxy result) {
		_callback.onSuccess((TProxy) result);
	}

	@Override
	public void processError(int resultCode, String message) {
		// result code 7 marks a connection error
		_callback.onError(resultCode == 7, message);
	}
	
	
}
