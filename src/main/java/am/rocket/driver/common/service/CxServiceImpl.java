/*
 * Implements the service-side Binder interface that a UI client calls to connect, disconnect, load
 * and release data and invoke server methods, delegating the work to the owning CxMainService.
 * Most requests are posted to the owner's handler and return at once, while getState, getData,
 * load and serviceCall answer on the calling thread. A single client callback registered by
 * attachUI carries results back: load registers this object as the result handler, so onSuccess
 * and onError forward finished loads, and callSuccess, callFailed, notify and refreshUI push the
 * other events. The login task, the callback and the attach counter are shared between Binder
 * threads and the handler and are guarded by this object's monitor.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.GetDataRequestParamsEx;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.utils.CxLog;

import android.os.ParcelUuid;
import android.os.RemoteException;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.exception.CxNullArgumentException;

public class CxServiceImpl extends CxService.Stub 
		implements Closeable, GetDataRequestParamsEx.InternalResultHandler
{
	/**
	 * Never null; the constructor rejects a null owner.
	 */
	private final CxMainService _owner;

	/**
	 * The most recent login task; connect replaces it, close cancels it with false, and
	 * cancelConnecting and connect cancel it with true.
	 */
	private LoginTask _loginTask;

	/** Обработчик обратных вызовов */
	private CxServiceClient _clientCallback;

	/** Счётчик вызовов attachUI */
	private int _attachCount;

	public CxServiceImpl(CxMainService owner_)
	{
		super();
		if (owner_ == null)
			throw new CxNullArgumentException("owner_");
		_owner = owner_;
	}

	@Override
	public synchronized void close() throws IOException
	{
		if(_loginTask != null)
			_loginTask.cancel(false);
	}

	@Override
	public void cancelConnecting() throws RemoteException
	{
		// Read once into a local without locking, so the null check and the cancel act on the same
		// task even if connect replaces the field meanwhile.
		LoginTask loginTask = _loginTask;
		if (loginTask == null)
		{
			CxLog.d(10,
					"CxService.cancelConnecting: There is no active LoginTask");
			return;
		}

		CxLog.w("CxService.cancelConnecting");
		loginTask.cancel(true);
	}

	@Override
	public synchronized void connect(final String address1_, final String address2_, final String login_,
			final String password_, final CxServiceLogonCallback callbackParam_) throws RemoteException
	{
		CxLog.w("CxService.Connect");

		// Returns at once; all work runs on the owner's handler, and failures reach the client
		// through callbackParam_.processError rather than as exceptions.
		_owner.getHandler().post(new Runnable() {
			@Override
			public void run() {
				final byte[] afterLogonRequestData_;

				try {
					// If the request data cannot be built, no task is created and any earlier
					// login task is left running.
					afterLogonRequestData_ = ServiceContentFactory.getAfterLogonRequestData(_owner, callbackParam_,
							address1_, address2_, login_, null);
				} catch (Exception e1_) {
					Log.e("TAG", "Error while starting LoginTask", e1_);
					CxLog.w(e1_, "Error while starting LoginTask");
					callProcessError(callbackParam_, "Ошибка при получении параметров подключения");
					return;
				}
				
				try
				{
					// Cancels any previous task before replacing _loginTask, so close and
					// cancelConnecting always act on the running one.
					LoginTask loginTask;
					synchronized (CxServiceImpl.this)
					{
						if (_loginTask != null)
							_loginTask.cancel(true);
						loginTask = new LoginTask(_owner, callbackParam_, false, null);
						_loginTask = loginTask;
					}

					// Started outside the lock so that a slow start does not block close or the
					// other synchronized methods.
					loginTask.safeExecute(address1_, address2_, login_, password_, afterLogonRequestData_);
				}
				catch(Exception e)
				{
					CxLog.w(e, "Error while starting LoginTask");
					callProcessError(callbackParam_, "Ошибка при создании задачи");
				}
				CxLog.d(10, "Service connect URL1:" + address1_ + " URL2:" + address2_ + " L:" + login_);
			}

		});
	}

	/**
	 * Does nothing for a null callback; a RemoteException from the client is logged, not rethrown.
	 */
	private void callProcessError(CxServiceLogonCallback callback_, String error_)
	{
		try
		{
			if(callback_ != null)
				callback_.processError(error_);
		}
		catch (RemoteException e)
		{
			CxLog.w(e, "RemoteException while processing callback");
		}
	}

	@Override
	public synchronized void disconnect() throws RemoteException {
		_owner.getHandler().post(new Runnable() {

			@Override
			public void run() {
				CxLog.d(10, "CxMainService.disconnect: Start");
				_owner.disconnect();
			}
		});
	}

	@Override
	public synchronized void attachUI(CxServiceClient client_) throws RemoteException {
		// A later attachUI replaces the earlier client; the counter only grows and lets detachUI
		// tell whether a newer attach happened.
		_clientCallback = client_;
		_attachCount++;
		CxLog.d(10, "Service attachUI");
		_owner.hideNotification();
	}

	@Override
	public synchronized void detachUI() throws RemoteException
	{
		CxLog.d(10, "Service detachUI post task");
		// Snapshot of the counter. Example: attachUI makes it 1, detachUI saves 1, and attachUI
		// makes it 2 before the posted task runs; the task then sees 2, not 1, and keeps the new
		// callback.
		final int attachCount = _attachCount;
		_owner.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				try
				{
					CxLog.d(10, "Service detachUI in main thread start");
					_owner.showNotification();
		
					CxServerConnection connection = _owner.getConnection();
		
					if (connection != null)
						connection.getDataProxyRepository().releaseUIProxies();
				}
				finally
				{
					// Cleared in finally so the UI reference is dropped even if releasing proxies
					// throws. This runs later on the handler, so it is skipped if an attachUI was
					// made in between.
					synchronized (CxServiceImpl.this)
					{
						if (_attachCount == attachCount)
							_clientCallback = null;
					}
				}
			}
		});
	}

	@Override
	public String getRemoteAddress() throws RemoteException {
		// Returns null when there is no connection, like getState, which checks
		// for one.
		CxServerConnection connection = _owner.getConnection();
		return connection == null ? null : connection.getAddress();
	}

	@Override
	public synchronized CxServiceState getState() throws RemoteException {
		// No connection gives Initialized; otherwise isOnline chooses Connected or Offline.
		if (_owner.getConnection() != null) {
			if (_owner.getConnection().isOnline())
				return CxServiceState.Connected;
			return CxServiceState.Offline;
		}
		return CxServiceState.Initialized;
	}

	@Override
	public synchronized byte[] getData(String instanceId_) throws RemoteException {
		CxServerConnection connection = _owner.getConnection();
		if (connection == null)
			return null;
		DataProxyRepositoryHttp repository = connection.getDataProxyRepository();
		// The repository's monitor is held across both the lookup and the serialization. The
		// method returns null for no connection, an unknown instance id or a write error.
		synchronized (repository)
		{
			DataProxy proxy = repository.getByInstanceID(instanceId_);
			if (proxy == null) {
				CxLog.d(30,
						"CxServiceImpl.getData: Requested DataProxy does not exists (InstanceID: {0})", instanceId_);
				return null;
			}
			try {
				return BinaryRWHelper.write(proxy);
			}
			catch (IOException e) {
				CxLog.w(e,
						"CxServiceImpl.getData: Error while writing DataProxy data (InstanceID: {0})", proxy.getID());
				return null;
			}
		}
	}

	@Override
	public CxServiceTask[] load(GetDataRequestParamsEx[] data_) throws RemoteException {
		CxServiceTask[] answer;
		synchronized (this) {
			CxLog.d(30, "CxMainService.load: Before processing");
			// The answer array is indexed like data_, one task per request, and is returned to the
			// caller after the loop.
			answer = _owner.getConnection().getDataProxyRepository()
					.loadForUI(data_, _owner.getHandler());

			for (int i = 0; i < data_.length; ++i) {
				CxServiceTask result = answer[i];
				// Only tasks in state 1 get their result through this handler later
				if (result.getState() == 1) {
					// Registers this object as the request's result handler under the task id, so
					// onSuccess or onError later reports under that id.
					data_[i].setInternalResultHandlerOptions(result.getID(),
							this);
				}
			}
			CxLog.d(30, "CxMainService.load: After processing");
		}
		return answer;
	}

	@Override
	public synchronized void closeData(final String instanceID_) throws RemoteException {
		if (instanceID_ == null) {
			CxLog.w("CxMainService.closeData: Warning instanceID_ is null");
			return;
		}

		_owner.getHandler().post(new Runnable() {
			@Override
			public void run()
			{
				CxLog.d(30, "CxMainService.closeData: Before processing, InstanceID: " + instanceID_);

				try
				{
					DataProxyRepositoryHttp dataProxyRepository;

					CxServerConnection connection = _owner.getConnection();

					if (connection == null)
						dataProxyRepository = null;
					else
						dataProxyRepository = connection.getDataProxyRepository();

					if (dataProxyRepository == null)
					{
						CxLog.w("CxMainService.closeData: Unable to perform (connection: {0}, dataProxyRepository: {1}, InstanceID: {2})",
								connection, dataProxyRepository, instanceID_);
						return;
					}

					dataProxyRepository.releaseProxyFromUI(instanceID_);
				}
				finally
				{
					CxLog.d(30, "CxMainService.closeData: After processing, InstanceID: " + instanceID_);
				}
			}
		});
	}

	@Override
	public synchronized void startCall(final ParcelUuid id_,
			final String methodName_, final ParameterValuesParcelable parameters_) throws RemoteException {
		// The first attempt is numbered 1; later attempts are reposted by tryStartCall.
		postToUIStartCall(id_, methodName_, parameters_, 1);
	}

	private void postToUIStartCall(final ParcelUuid id_,
			final String methodName_, final ParameterValuesParcelable parameters_, final int attemptsCount_)
	{
		// Each attempt is a separate handler post, so a retry waits behind other queued work
		// instead of sleeping on the handler thread.
		_owner.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				if (attemptsCount_ == 1)
					CxLog.d(30, "CxMainService.startCall: Before processing, Method: " + methodName_);

				boolean result = false;

				try
				{
					result = tryStartCall(id_, methodName_, parameters_, attemptsCount_);
				}
				finally
				{
					// Logged only by the attempt that finished; an attempt that reposted itself
					// returns false and stays silent.
					if(result)
						CxLog.d(30, "CxMainService.startCall: After processing, Method: " + methodName_);
				}
			}
		});
	}

	/**
	 * Returns true once the call has been started or a failure reported, and false when it was
	 * reposted. Example: with content still missing, attempts 1 to 4 each repost with the next
	 * number, and attempt 5 reports a failure after 5 tries. A disconnected service fails at once,
	 * whatever the attempt.
	 */
	private boolean tryStartCall(ParcelUuid id_, String methodName_,
			ParameterValuesParcelable parameters_, int attemptsCount_)
	{
		ApplicationServiceContent serviceContent = _owner.getContent();

		if (serviceContent == null)
		{
			if (_owner.isDisconnected())
			{
				CxLog.w("CxMainService.startCall: Unable to process, service is disconnected. Method: " + methodName_);
				// tryAgain_ is false, so the client is told not to repeat the call.
				callFailed(id_.getUuid(), "Ошибка при выполнении метода " + methodName_ + ".\nСлужба приложения отключена", false);
				return true;
			}

			if (attemptsCount_ >= 5)
			{
				CxLog.w("CxMainService.startCall: Failed to process within {0} tries. Method: {1}",
						attemptsCount_, methodName_);
				callFailed(id_.getUuid(), "Ошибка при выполнении метода " + methodName_ + ".\nНе удалось выполнить метод за " + attemptsCount_ + " попыток", false);
				return true;
			}

			CxLog.w("CxMainService.startCall: Unable to process, service content is null. Will repost to UI thread. Method: " + methodName_);
			postToUIStartCall(id_, methodName_, parameters_, attemptsCount_ + 1);

			return false;
		}

		if (attemptsCount_ > 1)
			CxLog.w("CxMainService.startCall: Before processing reposted call, Method: " + methodName_);

		serviceContent.startCall(id_.getUuid(), methodName_, parameters_);

		return true;
	}

	@Override
	public ParameterValuesParcelable serviceCall(String methodName_,
			ParameterValuesParcelable parameters_) throws RemoteException
	{
		// Runs on the calling Binder thread and blocks it: up to five checks for service content,
		// 200 ms apart.
		final int maxTryCount = 5;
		for (int i = 0; i < maxTryCount; i++)
		{
			ApplicationServiceContent content = _owner.getContent();

			// Answered inside the loop before the null check, so the probe reports at once whether
			// content exists and never waits.
			if ("Common.IsServiceActive".equals(methodName_))
				return new ParameterValuesParcelable(new ParamValue("RESULT", content != null));

			if (content == null)
			{
				if (_owner.isDisconnected())
				{
					return new ParameterValuesParcelable(new ParamValue("RESULT_UIExit", true));
				}

				CxLog.w("CxMainService.serviceCall: ApplicationServiceContent is null, Method: {0} Attempt: {1}",
						methodName_, (i + 1));

				try
				{
					Thread.sleep(200l);
				}
				catch (InterruptedException e)
				{
				}

				continue;
			}

			CxLog.d(30, "CxMainService.serviceCall: Before processing, Method: {0}", methodName_);

			try
			{
				// Once content exists there is no retry: the result is returned, or on any
				// exception it is logged and null is returned.
				return content
							.serviceCall(methodName_, parameters_ == null ? null : parameters_.createValuesArray());
			}
			catch (Throwable e)
			{
				CxLog.w(e, "Error while processing service call, Method: {0}", methodName_);
			}
			finally
			{
				CxLog.d(40, "CxMainService.serviceCall: After processing, Method: {0}", methodName_);
			}

			return null;
		}

		// Reached only when all five checks found no content while the service was not
		// disconnected.
		return new ParameterValuesParcelable(new ParamValue("RESULT_UIRestart", true));
	}

	/**
	 * Сброс UI
	 * @param fullContent_
	 * @param inform_
	 */
	public void refreshUI(boolean fullContent_, boolean inform_)
	{
		// The callback is read once into a local, because detachUI can clear the field from the
		// handler thread; each of the notify methods below does the same.
		CxServiceClient cb = _clientCallback;
		if (!checkClientCallback(cb, "refreshUI")) return;

		try
		{
			cb.refreshUI(fullContent_, inform_);
		}
		catch (RemoteException e)
		{
			CxLog.w(e, "RemoteException while calling client callback (Method name: refreshUI)");
		}
	}

	/**
	 * Оповещение об изменении заданного элемента данных
	 * @param dataProxyID_ Идентификатор элемента данных
	 */
	public void notifyUIDataChanged(String dataProxyID_)
	{
		CxServiceClient cb = _clientCallback;
		if (!checkClientCallback(cb,"notifyUIDataChanged")) return;

		try
		{
			cb.dataChanged(dataProxyID_);
		}
		catch (RemoteException e)
		{
			CxLog.w(e, "RemoteException while calling client callback (method:dataChanged, DataProxyID:{0})",
					dataProxyID_);
		}
	}

	/**
	 * Оповещение о системном сообщении
	 * @param id_ Идентификатор системного сообщения
	 * @param data_  Данные системного сообщения
	 */
	public void notify(String id_, String data_)
	{
		CxServiceClient cb = _clientCallback;
		if (!checkClientCallback(cb,"notify")) return;

		try
		{
			cb.notify(id_, data_);
		}
		catch (RemoteException e)
		{
			CxLog.w(e, "RemoteException while calling client callback (notify, NotificationID:{0})",id_);
		}
	}

	/**
	 * Информирует об ошибке асинхронного выполнения задачи
	 * @param taskID_ Идентификатор задачи
	 * @param details_ Информация об ошибке
	 * @param tryAgain_ Возможность повторного вызова метода
	 */
	public void callFailed(UUID taskID_, String details_, boolean tryAgain_)
	{
		CxServiceClient cb = _clientCallback;
		if (!checkClientCallback(cb,"callFailed")) return;

		try
		{
			// A failed task carries only the id, the retry flag and the details, with no answer or
			// binary data.
			cb.processCallResult(CxServiceTask.createFail(taskID_, tryAgain_, details_), null, null);
		}
		catch (RemoteException e)
		{
			CxLog.w(e, "RemoteException while calling client callback (method:dataChanged, DataProxyID:{0})", taskID_);
		}
	}

	/**
	 * Информирует об успешном завершении асинхронного выполнения задачи
	 * @param taskID_ Идентификатор задачи
	 * @param result_ Результат асинхронного выполнения задачи
	 * @param binaryData_ Бинарные данные
	 */
	public void callSuccess(UUID taskID_, ParamValue[] result_, byte[] binaryData_)
	{
		CxServiceClient cb = _clientCallback;
		if (!checkClientCallback(cb,"callSuccess")) return;

		try
		{
			ParameterValuesParcelable result = new ParameterValuesParcelable(result_);
			cb.processCallResult(CxServiceTask.createDone(taskID_), result, binaryData_);
		}
		catch (RemoteException e)
		{
			CxLog.w(e, "RemoteException while calling client callback (method:dataChanged, DataProxyID:{0})", taskID_);
		}
	}

	@Override
	public void onSuccess(UUID id_, DataProxy result_) {
		CxServiceClient cb = _clientCallback;

		// Without a client the loaded proxy is released here, since nothing will take it.
		if (!checkClientCallback(cb, "onSuccess")) {
			if (result_ != null)
				result_.release();
			return;
		}

		// Checked after the callback test. Without a UI, the result is released above.
		if (result_ == null)
			throw new CxNullArgumentException("result_");

		final String dataProxyID = result_.getID();

		boolean proxyProcessed = false;
		try {
			cb.processLoadDataResponse(CxServiceTask.createDone(
					id_, dataProxyID));
			proxyProcessed = true;
		} catch (Exception e) {
			CxLog.w(e, 
					"Error while calling callback: processLoadDataResponse (TaskID: {0}, DataProxyID: {1})",
							id_, dataProxyID);
		}

		// A delivered proxy is handed back to the repository through reuseProxy; one whose
		// delivery failed is released instead.
		if (proxyProcessed) {
			_owner.getConnection().getDataProxyRepository()
					.reuseProxy(result_, true, true);
		} else {
			result_.release();
		}
	}

	@Override
	public void onError(UUID id_, String requestErrorMessage_) {

		CxServiceClient cb = _clientCallback;

		// Unlike onSuccess there is no proxy to release, so a missing client simply drops the
		// error.
		if (!checkClientCallback(cb, "onError")) {
			return;
		}

		try {
			cb.processLoadDataResponse(CxServiceTask.createFail( id_, false, requestErrorMessage_));
		} catch (Exception e) {
			CxLog.w(e, 
					"Error while calling callback: processLoadDataResponse (TaskID: {0} RequestErrorMessage: {1})",
							id_, requestErrorMessage_);
		}
	}

	/**
	 * Logs and returns false for a null callback, letting each caller return early without
	 * reaching the client.
	 */
	protected boolean checkClientCallback(CxServiceClient cb, String method)
	{
		if (cb == null)
		{
			CxLog.d(30, "Service: Unable to call client method \"{0}\" (ClientCallback is not defined)", method);
			return false;
		}

		return true;
	}
}
