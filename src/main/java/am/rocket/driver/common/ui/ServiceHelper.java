/*
 * Keeps one process-wide connection between the UI activities and the background CxMainService,
 * and routes traffic both ways over it. createServiceConnection starts the service, binds to it
 * and reports the CxService interface through a callback once onServiceConnected runs. Until then
 * the pending callback marks the connection as initializing, and getServiceConnection refuses to
 * hand it out. Calls from the service arrive on CxServiceClientImpl and are posted to the owner
 * activity's UI thread, where they reach the DataProxyRepositoryUI or the activity. Asynchronous
 * calls started by startCall are matched back to their callbacks by task UUID, and most shared
 * static state is read and written under _syncRoot.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.CxService;
import am.rocket.driver.common.service.CxServiceClient;
import am.rocket.driver.common.service.CxServiceTask;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.taxi.driver.data.TaxiDataProxyFactory;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.os.RemoteException;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataProxyFactory;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.utils.ActionCallback;

public class ServiceHelper {
	/**
	 * Single lock shared by the nested classes and the static methods; it guards
	 * _serviceConection, _serviceCreateCallback, _serviceCalls and the connection's owner
	 * activity.
	 */
	private static final Object _syncRoot = new Object(); 
	
	/**
	 * Тип ошибки, которая завершает работу UI процесса
	 */
	public static class CxTerminateUIException extends CxException {

		/**
		 * The message is built with MessageFormat, so a format "Method {0}" with argument "login"
		 * yields "Method login"; a single quote in the format starts a quoted section and is not
		 * printed as written.
		 */
		public CxTerminateUIException(String format, Object... args) {
			super(MessageFormat.format(format, args));
		}

		/**
		 * Formats the message the same way as the other constructor and keeps the given exception
		 * as the cause.
		 */
		public CxTerminateUIException(Throwable source, String format,
				Object... args) {
			super(MessageFormat.format(format, args), source);
		}	
	}
	
	
	/**
	 * Binder callback object handed to the service in attachUI. The service invokes it on binder
	 * threads, so each method either takes _syncRoot or posts work to the owner activity's UI
	 * thread before touching the repository or the activity.
	 */
	public static class CxServiceClientImpl extends CxServiceClient.Stub {

		@Override
		public void processLoadDataResponse(final CxServiceTask task_) throws RemoteException
		{
			// The connection and repository are looked up again on the UI thread under the lock,
			// because either may have been torn down between the binder call and the moment the
			// runnable runs.
			runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					synchronized(_syncRoot) {					
						CxServiceConnection conn = tryGetServiceConnection();
						DataProxyRepositoryUI repo = (conn == null) ? null : conn.getRepository();
						
						//Если текущий репозиторий не может обработать
						// Результат или репозитория не создан
						if (
							(repo == null) || (repo.processGetDataResult(task_) == false)
							) {
							// When no repository accepts the result, the service is asked through
							// closeData to close the data instance named by the task's result
							// resource ID.
							String instanceID = task_.getResultResourceID();
							
							//Если задача не вернула идентификатор ресурса
							if (instanceID == null) {
								CxLog.w(
									"UI: Warning unable to processLoadDataResponse, ResultResourceID is null. Task: {0}", task_);
							}
							//Проинициализируем закрытие прокси
							else { 
								try {
									// ServiceHelper.getService can itself throw if the connection
									// is gone or still initializing; the general catch below logs
									// that case too.
									ServiceHelper.getService().closeData(instanceID);
								} catch (RemoteException e) {
									CxLog.w(e, "RemoteException while closing DataProxy (InstanceID: {0})", instanceID);
								}
								catch (Exception e) {
									CxLog.w(e, "Exception while closing DataProxy (InstanceID: {0})", instanceID);
								}
							}
						}	
					}
				}
			});
		}		
		
		/**
		 * Throws through getServiceConnection when there is no finished connection; without an
		 * owner activity the action is dropped with a warning.
		 */
		public void runOnUiThread(Runnable action) {
			synchronized (_syncRoot) {
				getServiceConnection().runOnUiThread(action);
			}
		}
		
		@Override
		public void dataChanged(final String instanceID_) throws RemoteException {
			
			//НЕОБХОДИМО ЭТО На UI СИНХРОНИЗАТОРЕ
			getServiceConnection().runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					synchronized(_syncRoot) {		
						//ПРОВЕРЯЕМ ЕСТЬ ЛИ РЕПОЗИТОРИЙ DataProxyRepositoryUI
						CxServiceConnection conn = tryGetServiceConnection();
						DataProxyRepositoryUI repo = (conn == null) ? null : conn.getRepository();
						// The repository is created in attachUI and cleared in detachUI; when it
						// is absent the event is only logged.
						if (repo != null) {
							repo.processDataChanged(instanceID_);
						}
						else {
							CxLog.w(
									"UI: Unable to process dataChanged service event. DataProxyRepositoryUI is not defined or was destroyed (DataProxyID: {0})",
									instanceID_);
						}							
					}
				}
			});
			
		}
				
		@Override
		public void processCallResult(final CxServiceTask task_, final ParameterValuesParcelable results_, final byte[] resultData_)
				throws RemoteException {
			synchronized(_syncRoot) {
				// The callback is removed before dispatch, so each task ID is answered at most
				// once; IDs cleared by detachUIFromService or never registered fall to the warning
				// branch.
				final ServiceAsyncCallCB cb = _serviceCalls.remove(task_.getID());
				
				if (cb != null) {
					//НЕОБХОДИМО ЭТО На UI СИНХРОНИЗАТОРЕ
					getServiceConnection().runOnUiThread(new Runnable() {
						@Override
						public void run() {						
							// State value 2 selects onSuccess with the values copied out of the
							// parcelable (null stays null) plus the raw result bytes; any other
							// state passes the task's error description to onError.
							if (task_.getState() == 2) {
								cb.onSuccess(results_ == null ? null : results_.createValuesArray(), resultData_);
							}
							else {
								cb.onError(task_.getErrorDescription());
							}	
						}
					});
				}
				else {
					CxLog.w(
						"UI: CxServiceClientImpl.processCallResult: Task with id {0} does not exist (Call result: {1})"
						,task_.getID(), task_.getStateString());
				}					
			}
		}

		@Override
		public void refreshUI(boolean isOnline, boolean modulesReady)
				throws RemoteException {
			CxLog.d(30, "UI: CxServiceClientImpl.refreshUI");
			// A missing or initializing connection is tolerated: the exception from
			// getServiceConnection is logged and the event is dropped.
			CxServiceConnection serviceConnection = null;
			try {
				serviceConnection = ServiceHelper.getServiceConnection();
			} catch (Exception e) {
				CxLog.w(e, "UI: Unable to get UI service connection");
			}
			if (serviceConnection != null) {
				serviceConnection.refreshUI(isOnline, modulesReady);
			}
		}		
		
		@Override
		public void notify(String id, String message) throws RemoteException {
			CxLog.d(30, "UI: CxServiceClientImpl.refreshUI");
			CxServiceConnection serviceConnection = null;
			try {
				serviceConnection = ServiceHelper.getServiceConnection();
			} catch (Exception e) {
				CxLog.w(e, "UI: Unable to get UI service connection");
			}
			if (serviceConnection != null) {
				// The connection skips null messages and a missing owner activity before posting
				// anything to the UI thread.
				serviceConnection.notify(id, message);
			}
		}		
	}	
	
	/**
	 * ServiceConnection passed to bindService; it holds the binder interface, the client stub, the
	 * data repository and the activity that receives UI work. One instance at a time lives in
	 * _serviceConection.
	 */
	public static class CxServiceConnection implements ServiceConnection {

		/**
		 * Null until onServiceConnected succeeds, and null again after onServiceDisconnected.
		 */
		private CxService _service;
		private CxServiceClientImpl _serviceClientImpl;
		private DataProxyRepositoryUI _repository;
		/**
		 * Target of runOnUiThread, refreshUI and notify; set by attachUIToService, cleared by
		 * detachUIFromService and on disconnect.
		 */
		private CxActivity _ownerActivity;
		
		@Override
		public void onServiceDisconnected(ComponentName name) {			
			
			synchronized (_syncRoot) {
				// Clearing the static connection below makes getServiceConnection throw from then
				// on, so a new connection has to be created.
				_service = null;
								
				//Очищаем соединение
				_serviceConection = null;
				
				CxLog.d(10, "UI: CxServiceConnection: Service disconnected");
				
				// The owner is cleared before it is finished so later posts are dropped; the
				// activity receives ACTIVITY_RESULT_SERVICE_STOPPED as its result.
				CxActivity ownerActivity = _ownerActivity;
				_ownerActivity = null;
				
				if (ownerActivity != null) {
					ownerActivity.setResult(ACTIVITY_RESULT_SERVICE_STOPPED);
					ownerActivity.finish();
				}					
			}						
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			
			synchronized (_syncRoot) {
				
				CxLog.d(10, "UI: CxServiceConnection.onServiceConnected: START");
				
				// The pending callback is captured first because the field is cleared below; while
				// it is non-null the connection counts as initializing, and clearing it is what
				// lets getServiceConnection return this connection.
				final ActionCallback<CxService, CxException> cb = _serviceCreateCallback;
				
				try {
					// asInterface wraps the raw binder in the CxService proxy; attachUI then
					// registers the client stub and builds the repository, logging its own errors
					// instead of throwing.
					_service = CxService.Stub.asInterface(binder);
					
					CxLog.d(10, "UI: CxServiceConnection.onServiceConnected: Before attachUI");
					
					_serviceClientImpl = new CxServiceClientImpl();
					
					attachUI(); 
				}
				catch (Throwable t) {
					_serviceConection = null;
					_serviceCreateCallback = null;
					
					if (cb != null) {
						cb.onError(
								new CxException(t, "Error while obtaining service interface"));
					}
				}
				// The field is cleared on every path, so the connection is usable by the time the
				// callback below is informed.
				_serviceCreateCallback = null;
				
				// A null interface means the bind produced nothing usable; the static connection
				// is dropped so a later createServiceConnection can start over.
				if (_service == null) {
					_serviceConection = null;
					
					CxLog.d(10, "UI: CxServiceConnection.onServiceConnected: The service interface is empty");
					
					if (cb != null) {
						cb.onError(
								new CxException("The service interface is empty"));
					}
				}
				else {
					CxLog.d(10, "UI: CxServiceConnection.onServiceConnected: Success, before create DataProxyRepositoryUI");
					
					if (cb != null) {
						// The callback runs while _syncRoot is held, so it may call back into
						// ServiceHelper (the lock is reentrant) while other threads wait until it
						// returns.
						cb.onSuccess(_service);
					}
				}				
			}
		}
		
		/**
		 * Overridable hook; each run of attachUI replaces any previous repository with a new one.
		 */
		protected void createDataProxyRepository(DataProxyFactory factory_) {			
			_repository = new DataProxyRepositoryUI(this, factory_);
		}	
		
		/**
		 * Default factory; a subclass can override this to give the repository another
		 * DataProxyFactory.
		 */
		protected DataProxyFactory createDataProxyFactory() {
			return new TaxiDataProxyFactory();
		}
		
		/**
		 * Called from onServiceConnected and again from attachUIToService. If the remote attach
		 * throws, no new repository is created and the error is only logged.
		 */
		protected void attachUI() {
			try {
				_service.attachUI(_serviceClientImpl);
				CxLog.d(20, "UI: ServiceHelper.attachUI: Attached successfully");
				
				DataProxyFactory factory = createDataProxyFactory();
				
				//Создаем репозиторий прокси данных
				createDataProxyRepository(factory);
				CxLog.d(20, "UI: ServiceHelper.attachUI: Data repository created (Repo: {0} DataProxyFactory: {1})", _repository, factory);
			}
			catch (Exception exp) {
				CxLog.w(exp, "UI: Error while attachUI");
			}
		}
		
		/**
		 * The repository is cleared only after the remote detach returns; if that throws, the old
		 * repository stays and the error is only logged.
		 */
		protected void detachUI() {
			try {
				CxLog.d(30, "UI: ServiceHelper.detachUI: START");
				_service.detachUI();
				
				CxLog.d(20, "UI: ServiceHelper.detachUI: Detached successfully");
				CxLog.d(20, "UI: ServiceHelper.detachUI: Data repository reset");
				_repository = null;
				
				CxLog.d(30, "UI: ServiceHelper.detachUI: END");					
			}
			catch (Exception exp) {
				CxLog.w(exp, "UI: Error while detachUI");
			}
		}
		
		public CxService getService() {
			return _service;
		}
		
		public DataProxyRepositoryUI getRepository() {
			return _repository;
		}
		
		/**
		 * Used by the client stub; when no activity owns the connection the action never runs and
		 * only a warning is written.
		 */
		public void runOnUiThread(Runnable action) {
			synchronized(_syncRoot) {
				if (_ownerActivity != null) {
					_ownerActivity.runOnUiThread(action);
				}
				else {
					CxLog.w(
							new CxInvalidOperationException("Unable to process task in UI thread"),
							"Owner activity is not defined");
				}
			}
		}
		
		protected void setOwnerActivity(CxActivity activity) {
			synchronized(_syncRoot) {
				_ownerActivity = activity;							
			}
		}
		
		/**
		 * Reads _ownerActivity once into a local without the lock, so the posted runnable targets
		 * that activity even if the field is cleared meanwhile; the log lines around it bracket
		 * only the posting, not the refresh.
		 */
		protected void refreshUI(final boolean isOnline_, final boolean modulesReady_) {
			
			//Проверяем наличие Активити на которую можно передать сообщение
			final CxActivity ownerActivity = _ownerActivity;
			if (ownerActivity == null) {
				CxLog.d(20, "UI: Cannot refresh UI (Main activity is not specified)");
				return;
			}				
			
			CxLog.d(30, "UI: Before refreshUI (MainActivity: {0})", 
					ownerActivity.getClass().getName());
			
			ownerActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {						
					ownerActivity.refreshUI(isOnline_, modulesReady_);			
				}
			});
			
			CxLog.d(30, "UI: After refreshUI (MainActivity: {0})", 
					ownerActivity.getClass().getName());					
		}
		
		protected void notify(final String id_, final String message_) {
			
			//Проверяем наличие Активити на которую можно передать сообщение
			final CxActivity ownerActivity = _ownerActivity;
			// A null message is skipped before the activity check, even when no activity is set.
			if (message_ == null) {
				CxLog.d(20, "UI: Notification skipped (Empty message) NotificationID: {0}", id_);
				
				return;
			}
			if (ownerActivity == null) {
				CxLog.d(20, "UI: Cannot notify. Main activity is not specified. (NotificationID: {0}; Message: {1})", 
						id_, message_);
				return;
			}				
			
			CxLog.d(30, "UI: Before notify (MainActivity: {0}; NotificationID: {1}; Message: {2})", 
					ownerActivity.getClass().getName(), id_, message_);
			
			ownerActivity.runOnUiThread(new Runnable() {					
				@Override
				public void run() {
					
					//Если нужно вывести важное сообщение, показываем диалог
					if ("NOTIFICATION_INTERNAL_MESSAGE".equals(id_)) {
					    CxDialogs.information(ownerActivity, message_, null);
					}
					else {
					   ownerActivity.showToast(message_);
					}
				}
			});
			
			CxLog.d(30, "UI: After notify (MainActivity: {0}; NotificationID: {1}; Message: {2})", 
					ownerActivity.getClass().getName(), id_, message_);					
		}
		
	}
	
	/**
	 * Returns true when the start call yields a component name; Android returns null when no such
	 * service exists. From API 26 the foreground variant is used, and the service then has to call
	 * startForeground itself within the system's time limit.
	 */
	private static boolean startService(Context context) {
		synchronized (_syncRoot) {			
			
			Intent i = new Intent(context, CxMainService.class);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				return context.startForegroundService(i) != null;
			}
			else {
				return context.startService(i) != null;
			} 
		}
	}

	/**
	 * Returns the result of Context.stopService, true when a running service was asked to stop.
	 */
	private static boolean stopService(Context context) {
		synchronized (_syncRoot) {
			return context.stopService(new Intent(context,
					CxMainService.class));
		}
	}

	/**
	 * Flags 0 means no BIND_AUTO_CREATE, so binding does not create the service;
	 * createServiceConnection starts it first and calls this while holding _syncRoot.
	 */
	private static boolean bindService(Context context) {
		return context.bindService(new Intent(context, CxMainService.class),
				_serviceConection, 0);
	}

	/**
	 * Android throws IllegalArgumentException for a connection that is not bound;
	 * closeServiceConnection catches and logs that.
	 */
	private static void unbindService(Context context,
			ServiceConnection serviceConection) {
		synchronized (_syncRoot) {
			context.unbindService(serviceConection);
		}
	}

	/**
	 * The one active connection; set by createServiceConnection, cleared by
	 * closeServiceConnection, onServiceDisconnected or a failed connect.
	 */
	private static CxServiceConnection _serviceConection;

	/**
	 * Активная коллекция обработчиков ответов на запросы
	 */
	private static final HashMap<UUID, ServiceAsyncCallCB> _serviceCalls = new HashMap<UUID, ServiceAsyncCallCB>();

	/**
	 * Throws when there is no finished connection; otherwise returns the proxy stored by
	 * onServiceConnected.
	 */
	public static CxService getService() {
		synchronized (_syncRoot) {
			return getServiceConnection().getService();
		}
	}

	/**
	 * Synchronous call across the process boundary. A null result passes through as null. A
	 * returned value named RESULT_UIExit or RESULT_UIRestart becomes CxTerminateUIException, as do
	 * RemoteException and any other failure, each with the method name and parameters filled into
	 * the message.
	 */
	public static ParamValue[] serviceCall(String methodName,
			ParameterValuesParcelable methodParams)
			throws CxTerminateUIException {

		try {
			ParameterValuesParcelable res = getService().serviceCall(
					methodName, methodParams);

			if (res == null) {
				return null;
			}

			for (ParamValue pv : res.getValues()) {
				if ("RESULT_UIExit".equals(pv.getName())
						|| "RESULT_UIRestart".equals(pv
								.getName())) {
					throw new CxTerminateUIException(
							"Ошибка прямого вызова фонового процесса приложения.\n"
									+ "Процесс не может обработать данный вызов.\n"
									+ "Вызываемый метод: {0}({1})", methodName,
							methodParams);
				}
			}
			return res.createValuesArray();
		} catch (RemoteException e) {
			throw new CxTerminateUIException(
					e,
					"Ошибка прямого вызова фонового процесса приложения.\n"
							+ "Возможно процесс был остановлен.\n"
							+ "Вызываемый метод: {0}({1})", methodName,
					methodParams);
		} catch (Exception e) {
			throw new CxTerminateUIException(
					e,
					"Ошибка прямого вызова фонового процесса приложения.\n"
							+ "Вызываемый метод: {0}({1})", methodName,
					methodParams);
		}

	}

	/**
	 * Two failure states: no connection at all, or a connection still waiting for
	 * onServiceConnected (the pending callback is set).
	 */
	public static CxServiceConnection getServiceConnection() {
		synchronized (_syncRoot) {
			if (_serviceConection == null) {
				throw new CxInvalidOperationException(
						"Service connection is not initialized");
			}
			if (_serviceCreateCallback != null) {
				throw new CxInvalidOperationException(
						"Connection to the service is not initialized (initialization in process)");
			}
			return _serviceConection;
		}
	}

	/**
	 * Same checks as getServiceConnection but returns null instead of throwing, which lets the
	 * service callbacks tolerate teardown.
	 */
	public static CxServiceConnection tryGetServiceConnection() {
		synchronized (_syncRoot) {
			if ((_serviceConection != null) && (_serviceCreateCallback == null)) {
				return _serviceConection;
			}
		}
		return null;
	}

	/**
	 * Null when there is no finished connection.
	 */
	public static CxService tryGetService() {
		synchronized (_syncRoot) {
			if ((_serviceConection != null) && (_serviceCreateCallback == null)) {
				return _serviceConection.getService();
			}
		}
		return null;

	}

	/**
	 * Non-null exactly while a connection attempt waits for onServiceConnected; the getters treat
	 * it as the initializing flag.
	 */
	private static ActionCallback<CxService, CxException> _serviceCreateCallback;

	/**
	 * RESULT_FIRST_USER is 1, so this is 2; onServiceDisconnected sets it as the owner activity's
	 * result before finishing it.
	 */
	public final static int ACTIVITY_RESULT_SERVICE_STOPPED = Activity.RESULT_FIRST_USER + 1;

	/**
	 * Returns true only when a bind was started and the outcome will arrive later through cb. It
	 * returns false when a request is already pending (or throws if throwErrorOnDoubleInit), when
	 * a connection exists (cb gets its current service at once, possibly null), or when start or
	 * bind fails (cb.onError is called).
	 */
	public static boolean createServiceConnection(final Activity caller,
			boolean throwErrorOnDoubleInit,
			final ActionCallback<CxService, CxException> cb) {
		synchronized (_syncRoot) {
			CxLog.d(10, "UI: ServiceHelper.createServiceConnection: START");			
			if (_serviceCreateCallback != null) {
				if (throwErrorOnDoubleInit) {
					throw new CxInvalidOperationException(
							"Creating is already started. Unable to process more than one createServiceConnection request");
				}
				CxLog.w(
						"UI: Creating is already started. Unable to process more than one createServiceConnection request");
				
				return false;
			}
			if (_serviceConection != null) {
				CxLog.d(10, "UI: ServiceHelper.createServiceConnection: ServiceConnection already exists, try to get Service");
				CxService service = _serviceConection.getService();
				CxLog.d(10, "UI: ServiceHelper.createServiceConnection: ServiceConnection already exists but Service is null");
				cb.onSuccess(service);
				
				return false;
			}

			// The application context is used so the binding is not tied to the calling activity's
			// lifetime.
			final Context context = caller.getApplicationContext();

			boolean serviceAlreadyCreated;
			try {				
				
				CxLog.d(10, "UI: ServiceHelper.createServiceConnection: Before startService");
				
				serviceAlreadyCreated = startService(context);
			} catch (Exception e) {
				cb.onError(new CxException(e, "Error while creating service"));
				return false;
			}

			// The callback is stored before the connection is created and bound; any failure below
			// clears both fields so a later request can start fresh.
			_serviceCreateCallback = cb;
			try {
				_serviceConection = new CxServiceConnection();							

				if (serviceAlreadyCreated) {
					CxLog.d(10, "UI: ServiceHelper.createServiceConnection: Service is already created");
				}
				else {
					CxLog.d(10, "UI: ServiceHelper.createServiceConnection: Creating of the service started");
				}				
								
				if (!bindService(context)) {
					throw new CxException("Unable to bind to the service");
				}

				return true;
			} catch (Throwable e) {
				_serviceCreateCallback = null;
				_serviceConection = null;
				CxLog.w(e, "UI: Error while binding to the service");
				cb.onError(new CxException(e, "Error while binding to the service"));
			}

			return false;
		}
	}

	/**
	 * Same condition as tryGetServiceConnection, but read without the lock.
	 */
	public static boolean hasServiceConnection() {
		return (_serviceConection != null) && (_serviceCreateCallback == null);
	}

	/**
	 * Detaches the UI if the service is known, unbinds, clears both static fields, then stops the
	 * service in finally even when nothing was connected. A pending creation request is only
	 * warned about; its callback is dropped without being called.
	 */
	public static void closeServiceConnection(Activity caller) {
		synchronized (_syncRoot) {
			if (_serviceCreateCallback != null) {
				CxLog.w("UI: ServiceHelper.closeServiceConnection: There is active createServiceConnection request");	
			}
			
			try {
				if (_serviceConection != null) {
					
					//Если соединение установлено, оповещаем об отключении UI
					if (_serviceConection.getService() != null) {
						_serviceConection.detachUI();
					}
					
					CxLog.d(10, "UI: ServiceHelper.closeServiceConnection: Before unbind service");	
					try {
						unbindService(caller.getApplicationContext(),
								_serviceConection); 
					} catch (Exception e) {						
						CxLog.w(e, "UI: Error while unbinding service");
					}
					_serviceConection = null;				
					_serviceCreateCallback = null;
				}
			} finally { 
				CxLog.d(10, "UI: ServiceHelper.closeServiceConnection: Before stop service");	
				try { 
					stopService(caller.getApplicationContext()); 
					CxLog.d(10, "UI: ServiceHelper.closeServiceConnection: After stop service");	
				} catch (Exception e) {					
					CxLog.w(e, "UI: Error while service stop");
				}
			}
		}
	}

	/**
	 * Does nothing unless a finished connection exists. The owner is set before attachUI so posts
	 * from the service have a target; attachUI also rebuilds the repository.
	 */
	public static void attachUIToService(CxActivity activity) {
		synchronized (_syncRoot) {
			if (hasServiceConnection()) {
				CxServiceConnection conn = getServiceConnection();						
				conn.setOwnerActivity(activity);
				
				conn.attachUI();
			}
		}
	}
	
	/**
	 * The owner is cleared and pending call callbacks are discarded before detaching, so late
	 * results only log a warning in processCallResult.
	 */
	public static void detachUIFromService() {
		synchronized (_syncRoot) {
			if (hasServiceConnection()) {
				CxServiceConnection conn = getServiceConnection();
				conn.setOwnerActivity(null);
				_serviceCalls.clear();
				
				conn.detachUI();	
			}
		}
	}
	
	/**
	 * The lock is held across the remote start and the map insert, so processCallResult, which
	 * takes the same lock, cannot look up this task ID on another thread before its callback is
	 * registered. On RemoteException the callback, if any, gets an error and nothing is
	 * registered; other failures propagate.
	 */
	public static void startCall(String methodName, ParamValue[] methodParams,
			ServiceAsyncCallCB callback) throws CxTerminateUIException {
		synchronized (_syncRoot) {
			UUID taskID = UUID.randomUUID();
			try {
				CxService service = getService();
				if (service != null) {
					service.startCall(new ParcelUuid(taskID), methodName,
							new ParameterValuesParcelable(methodParams));
					_serviceCalls.put(taskID, callback);
				}
				else {
					throw new CxTerminateUIException(
							"Ошибка обращения к фоновому процессу приложения.\n"
									+ "Возможно процесс был остановлен.\n"
									+ "Вызываемый метод: {0}({1})", methodName,
									methodParams);
				}

			} catch (RemoteException exp) {
				CxLog.w(exp, "UI: RemoteException while CxService.startCall(MethodName: {0})",
						methodName);

				if (callback != null) {
					callback.onError("Ошибка при обращении к службе.\n"
							+ "Рекомендуется перезапустить приложение");
				}
			}
		}

	}

	/**
	 * Counts calls started but not yet answered or cleared by detachUIFromService.
	 */
	public static int getActiveAsyncCallsCount() {
		synchronized (_syncRoot) {
			return _serviceCalls.size();
		}
	}

	/**
	 * Throws when no finished connection exists; returns null after detachUI or when attachUI
	 * failed before creating a repository.
	 */
	public static DataProxyRepositoryUI getDataRepositoryUI() {
		synchronized (_syncRoot) {
			return ServiceHelper.getServiceConnection().getRepository();
		}
	}

}
