/*
 * Base for service modules that passes readiness, progress, failures, UI refreshes and call
 * results on to the owning ServiceContentBase. Subclasses report state through setReady and
 * setProcessing, which keep a local ready flag and processing text so the owner hears only about
 * changes. The interface methods are empty defaults for subclasses to override. The inner
 * RemoteCallEx turns a remote call's outcome into callSuccess or callFailed for its own ID.
 */
package am.rocket.driver.common.service;

import java.util.Map;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializableArgs;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;
import ru.cylevel.cx.utils.CxComparer;

public abstract class ServiceModuleBase implements ServiceModule {
	
	private final ServiceContentBase _owner;
	private boolean _isReady = false;
	private String _processingInfo;
	
	
	public ServiceModuleBase(final ServiceContentBase owner) {
		_owner = owner;
	}
	
	/**
	 * Always clears the processing text, but notifies the owner only on the step from not ready to
	 * ready; a module starts not ready, so its first call notifies. The owner is told before the
	 * flag is set.
	 */
	protected void setReady() {
		_processingInfo = null;
		if (!_isReady) {
			_owner.moduleReady(this);
			_isReady = true;
		}
	}
	
	/**
	 * Notifies the owner when leaving the ready state or when the text differs from the last one
	 * by CxComparer.isEqual. For example, calling setProcessing("a") twice while not ready
	 * notifies once. Any notification also marks the module not ready.
	 */
	protected void setProcessing(final String processingInfo) {
		boolean isProcessingChanged = !CxComparer.isEqual(_processingInfo, processingInfo);
		if (_isReady || isProcessingChanged) { 
			_processingInfo = processingInfo;
			_isReady = false;
			_owner.moduleProcessing(this, processingInfo);
		}
	}
	
	public boolean isReady() {
		return _isReady;
	}
	
	protected void setModuleFailure(final String reason) {
		_owner.moduleFailure(this, reason);
	}
	
	public DataProxyRepositoryHttp getProxyRepository() {
		return _owner.getProxyRepository();
	}
	
	
	public RemoteCallController getRemoteCallController() {
		return _owner.getRemoteCallController();
	}
	
	public void refreshUI(boolean deep, boolean onlyIfDataChanged) {
		_owner.refreshUI(deep, onlyIfDataChanged);
	}
	
	public void callSuccess(UUID matchID, byte[] data, ParamValue... params) {
		_owner.callSuccess(matchID, data, params);
	}
	
	public void callSuccess(UUID matchID,  ParamValue... params) {
		_owner.callSuccess(matchID, params);
	}
	
	public void callSuccess(UUID matchID, byte[] data) {
		_owner.callSuccess(matchID, data);
	}
	
	public void callSuccess(UUID matchID) {
		_owner.callSuccess(matchID);
	}
	
	public void callFailed(UUID matchID, String reason, boolean isConnectionError) {
		_owner.callFailed(matchID, reason, isConnectionError);
	}

	@Override
	public void registerAsyncMethods(Map<String, AsyncCallMethod> target) {
	}

	@Override
	public void registerSyncMethods(Map<String, SyncCallMethod> target) {
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}
	
	/**
	 * Remote call bound to this module instance: success reports callSuccess with no data, and
	 * errors report callFailed with a prefix built from the action caption.
	 */
	public abstract class RemoteCallEx<TResult extends RequestResult> extends TypedRemoteCall<TResult>
	{
		private String _actionCaption;
		
		public RemoteCallEx(final String name, final UUID matchID, final String actionCaption, final Object... params) {
			this(name,matchID,actionCaption,new BinarySerializableArgs(params));
		}
		
		public RemoteCallEx(final String name, final UUID matchID, final String actionCaption, final BinarySerializable params) {
			super(name,matchID,params);
			_actionCaption = actionCaption;
		}		
		
		@Override
		protected void onSuccessTyped(TResult requestResult, boolean offlineLoaded) {
			callSuccess(getID());
		}
		
		@Override
		protected void onError(String errorMessage, boolean offlineLoaded) {					
			// A null message falls back to a connection error text when offlineLoaded is true and
			// to an unknown error text otherwise; offlineLoaded is also passed on as
			// isConnectionError.
			errorMessage = getMessageStart() + (errorMessage != null ? errorMessage : (offlineLoaded?"Ошибка связи":"Неизвестная ошибка"));
			callFailed(getID(), errorMessage, offlineLoaded);			
		}
		
		private String getMessageStart() {
			// A null caption gives a generic prefix; otherwise the caption is placed inside the
			// prefix, ending with a colon and space.
			return _actionCaption != null ? "Не удалось " + _actionCaption + ": " : "Не удалось выполнить операцию: ";
		}
	}

}
