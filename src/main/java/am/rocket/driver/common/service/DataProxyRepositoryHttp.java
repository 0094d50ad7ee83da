/*
 * Keeps a cache of data proxies keyed by view name and parameters, fills it from a server
 * connection, and counts references to each proxy. A load request either reuses a cached proxy or
 * creates an empty destination proxy and sends it in a GetData transaction. While a transaction is
 * in flight, or before enableGetData, requests wait in a queue, and an equal request is attached
 * to a queued one as a clone. processGetDataResult reads the binary response in request order,
 * caches the proxies, runs the callbacks, completes queued requests from the cache and starts the
 * rest as the next batch. It then replays the callback responses that were buffered during the
 * transaction. Locks are taken in the order this, then _connection.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.data.DataActionCallback;
import am.rocket.driver.common.data.DataProxyRepositoryCache;
import am.rocket.driver.common.data.GetDataRequestParamsEx;
import am.rocket.driver.common.data.GetDataRequestParamsTyped;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.http.CxRequestResult;
import am.rocket.driver.common.utils.CxLog;

import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataProxyFactory;
import ru.cylevel.cx.crossplatform.data.binary.DataReader;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataTransaction;
import ru.cylevel.cx.crossplatform.data.binary.DataTransactionAction;
import ru.cylevel.cx.crossplatform.data.communication.CallbackRequestData;
import ru.cylevel.cx.crossplatform.data.communication.CallbackResponseData;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.utils.CxCollections;

public class DataProxyRepositoryHttp extends DataProxyRepositoryCache {
	/**
	 * Reused for every callback response; handleCBResponseData resets it in a finally block so
	 * that each response is parsed from a clean state.
	 */
	private final DataReader _cbResponseReader = new DataReader();
	private CxServerConnection _connection;
	/**
	 * IDs of proxies whose last reference was released. onProxyReleased adds them, reuseProxy
	 * takes them out again, and getDestroyedNames drains and finalizes them.
	 */
	private List<String> _destroyedIDs = new ArrayList<String>();
	/**
	 * Requests waiting because a GetData transaction is active or loading is not yet enabled. Each
	 * entry may carry clones of equal requests that share its result.
	 */
	private List<GetDataRequestParamsEx> _getDataQueue = new ArrayList<GetDataRequestParamsEx>();
	/**
	 * Stays false until enableGetData, so startLoad only queues requests until then.
	 */
	private boolean _allowGetData = false;
	/**
	 * Cleared by connectionLost, which notifies the connection and the callback only on the
	 * transition from true.
	 */
	private boolean _isOnline = true;
	/**
	 * Set through setCallback. The callback-request and connection-loss paths use it without a
	 * null check, so it must be set before they run.
	 */
	private CxMainService _callback;
	/**
	 * Proxies held by the UI. Each holds at most one reference, taken in reuseProxyInternal and
	 * dropped in releaseProxyFromUI, and dataProxyChanged forwards changes only for these.
	 */
	private List<DataProxy> _uiUsedProxy = new ArrayList<DataProxy>();
	/**
	 * Raw callback responses that arrived while a GetData was active, replayed in arrival order
	 * once that transaction ends.
	 */
	private List<byte[]> _cachedCBResponseQueue;
	
	public DataProxyRepositoryHttp(CxServerConnection connection, DataProxyFactory dataFactory) {
		super(dataFactory);
		_connection = connection;
		_cachedCBResponseQueue = new ArrayList<byte[]>();
	}
	
	/**
	 * Opens loading only once. Queued requests are moved out and started as one batch, and
	 * startLoad queues them again only if the connection already has a GetData in flight.
	 */
	public synchronized void enableGetData() {
		if (!_allowGetData) {
			_allowGetData = true;
			int cnt = _getDataQueue.size();
			if (cnt > 0) {
				GetDataRequestParamsEx[] arr = _getDataQueue.toArray(new GetDataRequestParamsEx[cnt]);
				_getDataQueue.clear();
				startLoad(arr);
			}
		}
	}
	
	/**
	 * Returns false when the proxy comes from the cache, with the callback already run under this
	 * lock. Otherwise it returns startLoad's result: true when the request was sent or queued, and
	 * false when the connection refused and the error was reported. Null params become
	 * EMPTY_PARAMS, so the cache key is the same for both.
	 */
	public synchronized <TProxy> boolean load(String resultClass, String viewName, boolean useAlias, ParameterValuesParcelable _params, DataActionCallback<TProxy> actionCallback) {
		final ParameterValuesParcelable params = _params != null ? _params : GetDataRequestParamsEx.EMPTY_PARAMS;
		DataProxy proxy = getExisting(viewName, params);
		if (proxy != null) {
			CxLog.d(20, "DataProxy reusing (ViewName: {0} IsPublic: {1} ViewID {2})", viewName, useAlias, proxy.getID());
			reuseProxy(proxy);
			actionCallback.onSuccess((TProxy)proxy);
			return false;
		} else {  //new proxy load
			try {
				proxy = createProxy(resultClass);
			} catch (ClassCastException e) {
				throw new CxException(e, "Unable to cast created DataProxy to destination class");
			} 
			
			proxy.toString();
			@SuppressWarnings("unchecked")
			GetDataRequestParamsTyped<TProxy> task = new GetDataRequestParamsTyped<TProxy>(proxy, actionCallback, null, viewName, useAlias, params);
			GetDataRequestParamsEx[] rp = new GetDataRequestParamsEx[1];
			rp[0] = task;
			return startLoad(rp);
		}
	}
	
	/**
	 * Returns one task per request, in the same order. A cached proxy is reused for the UI and
	 * gives a state-2 task carrying its ID. Any other request gets a new destination and a state-1
	 * task. The state-1 requests are posted to the handler, so their load starts after this lock
	 * is released, and checkExistingAndStartLoad checks the cache again because another load may
	 * have finished in between. Example: three requests with one cached give cnt 1, so two are
	 * posted.
	 */
	protected CxServiceTask[] loadForUI(GetDataRequestParamsEx[] params, Handler handler) {
		
		synchronized (this) {
			CxServiceTask[] tasks = new CxServiceTask[params.length];
			
			int cnt = 0;
			for (int i=0; i<params.length; i++) {
				GetDataRequestParamsEx param = params[i];
				
				String viewName = param.viewName;
				ParameterValuesParcelable readOnlyParams = param.getParams();
				
				CxServiceTask task = new CxServiceTask();
				
				DataProxy proxy = getExisting(viewName, readOnlyParams);
				if (proxy != null) {
					CxLog.d(20, "Service: DataProxy reusing for UI. Proxy: {0} Params: {1}", proxy, param);
					// forUI true and fakeReuse false: the proxy joins the UI list and gains a
					// reference, unless it is already listed.
					reuseProxyInternal(proxy, true, false);
					cnt++;
					task.setState(2);
					task.setResultResourceID(proxy.getID());
				} else {
					proxy = createProxy(param.getProxyType());
					CxLog.d(30, "Service: Created destination DataProxy for UI Proxy: {0} Params: {1}", proxy, param);
					param.setDestination(proxy);
					task.setState(1);
				}
				
				tasks[i] = task;
			}
			// When every request was served from the cache, nothing is posted.
			if (cnt < tasks.length) {
				final List<GetDataRequestParamsEx> arr = getAcceptedGetDataParams(params, tasks, cnt);
				if (arr != null) {
					CxLog.d(20, "Service: Will start load data for UI. Params: " + arr);
					handler.post(new Runnable() {
						public void run() {
							checkExistingAndStartLoad(arr);
						}
					});
				}
			}
			return tasks;
		}
	}
	
	@SuppressWarnings("unchecked")
	public synchronized <TProxy extends DataProxy> TProxy getExistingOrCreateProxy(String destinationType, String viewName, ParameterValuesParcelable _params) {
		ParameterValuesParcelable params = (_params != null) ? _params : GetDataRequestParamsEx.EMPTY_PARAMS;

		DataProxy existingItem = getExisting(viewName, params);
		if (existingItem != null) {
			CxLog.d(20, "DataProxyRepositoryHttp.getExistingOrCreateProxy: DataProxy reusing (ViewName: {0} ViewID {1})", viewName, existingItem.getID());
			reuseProxy(existingItem);
			return (TProxy) existingItem;
		} else {
			DataProxy newInst;
			try {
				newInst = createProxy(destinationType);
			} catch (ClassCastException e) {
				throw new CxException(e, "DataProxyRepositoryHttp.getExistingOrCreateProxy: Unable to cast created DataProxy to destination class");
			} 

			String instanceID = "TempView_" + viewName + UUID.randomUUID().toString();
	
			try {
				initializeNewProxy(newInst, instanceID, viewName, params, null);
			} catch (Exception e) {
				throw new CxException(e, "DataProxyRepositoryHttp.getExistingOrCreateProxy: Unable to initialize proxy (ViewName: {0})", viewName);
			}
			
			// Later lookups with the same view name and parameters return this proxy instead of
			// loading from the server.
			putProxyToMaps(newInst, viewName, params);
			
			CxLog.d(30, "DataProxyRepositoryHttp.getExistingOrCreateProxy: DataProxy initialized (InstanceID: {0})", instanceID);
			return (TProxy) newInst;
		}
	}
	
	/**
	 * Takes the locks in the same order as startLoad and processCallbackResponse. Entries already
	 * in the cache are completed at once and removed from the caller's list. Returns false when
	 * none are left, otherwise the result of startLoad for the remainder.
	 */
	protected boolean checkExistingAndStartLoad(List<GetDataRequestParamsEx> list) {
		synchronized (this) {
			synchronized (_connection) {
				for (Iterator<GetDataRequestParamsEx> iter = list.iterator(); iter.hasNext();) {
					GetDataRequestParamsEx key = iter.next();
					DataProxy proxy = getExisting(key.viewName, key.getParams());
					if (proxy != null) {
						CxLog.d(20, "Service: DataProxy reusing for UI. Proxy: {0} Params: {1}", proxy, key);
						key.setDestination(proxy);
						reuseProxyInternal(proxy, true, false);
						processDone(key, proxy);
						iter.remove();
					}
				}
				return list.isEmpty() ? false : startLoad(list.toArray(new GetDataRequestParamsEx[list.size()]));
			}
		}
	}
	
	/**
	 * When the connection has a GetData active, or loading is not enabled, each item is queued and
	 * true is returned. An item equal to a queued one under SELECTOR_EQUAL_GET_DATA_PARAM becomes
	 * that entry's clone, so only one request is sent and the clone receives the same proxy.
	 */
	protected boolean startLoad(GetDataRequestParamsEx[] items) {
		synchronized (this) {
			synchronized (_connection) {
				if (_connection.isGetDataActive() || !_allowGetData) { //если в данный момент выполняется другая GetData операция (или загрузка ещё не разрешена), то стартуем загрузку позже
					for (int i=0; i<items.length; i++) {
						GetDataRequestParamsEx par = items[i];
						GetDataRequestParamsEx existing = CxCollections.first(_getDataQueue, par, SELECTOR_EQUAL_GET_DATA_PARAM);
						if (existing != null) {
							existing.attachClone(par);
							CxLog.d(20, "Loading is queued as clone: " + par);
						} else {
							_getDataQueue.add(par);
							CxLog.d(20, "Loading is queued: " + par);
						}
					}
					return true;
				}
				else {
					CxLog.d(20, "Loading is starting. Items: " + Arrays.toString(items));
					return startGetDataWithOnlineCheck(items);
				}
			}
		}
	}
	
	/**
	 * If the connection will not start the transaction, each request gets error code 7. An
	 * exception from one request's error handler is logged, so the remaining requests are still
	 * notified.
	 */
	protected boolean startGetDataWithOnlineCheck(GetDataRequestParamsEx[] params) {
		boolean get = _connection.startGetData(params);
		if (!get) {
			for (GetDataRequestParamsEx param : params) {
				try {
					param.processError(7, "Отсутствует подключение к серверу");
				} catch (Throwable th) {
					CxLog.w(th, "Error while GetDataRequestParamsEx.processError. Param: {0}", param);
				}
			}
			return false;
		}
		return true;
	}
	
	protected DataProxy getByInstanceID(String instanceID) {
		return tryGet(instanceID);
	}
	
	/**
	 * Gathers the requests whose task has state 1, which are the ones that received a new
	 * destination in loadForUI. lastTaskIndex is the count of reused requests. Example: five
	 * requests with two reused give a list sized for three, and five reused out of five return
	 * null.
	 */
	private List<GetDataRequestParamsEx> getAcceptedGetDataParams(GetDataRequestParamsEx[] params, CxServiceTask[] tasks, int lastTaskIndex) {
		if (params.length - lastTaskIndex == 0)
			return null;
		
		List<GetDataRequestParamsEx> arr = new ArrayList<GetDataRequestParamsEx>(params.length - lastTaskIndex);
		for (int i=0; i<params.length; i++) {
			CxServiceTask task = tasks[i];
			if (task != null && task.getState() == 1) {
				arr.add(params[i]);
			}
		}
		
		return arr;
	}
	
	/**
	 * The response is read sequentially. For each request, in array order, it holds an int result
	 * code, a message when the code is not 1, and on success an instance ID (only when the request
	 * has none) followed by a nested level with the proxy data. The array order must therefore
	 * match the server's, and any read error throws and abandons the remaining items.
	 */
	protected void processGetDataResult(GetDataRequestParamsEx[] paramsArray, byte[] responseBuffer) {
		List<GetDataRequestParamsEx> finishedList;
		synchronized (this) {
			CxLog.d(20, "processGetDataResult START (Items count: {0})", paramsArray != null ? paramsArray.length : null);
			ByteArrayInputStream stream = new ByteArrayInputStream(responseBuffer);
			try
			{
				DataReader reader = new DataReader();
				reader.setStream(stream);
				DataReaderLevel readerLev = reader.get();
				
				for (int paramIndex=0, cnt=paramsArray.length; paramIndex<cnt; paramIndex++) {
					final GetDataRequestParamsEx param = paramsArray[paramIndex];
					CxLog.d(30, "Processing: {0}", param);
					boolean isOk;
					String message = null;
					int resultCode;
					
					try {
						resultCode = readerLev.readInt(); 
						isOk = resultCode == 1;
						if (!isOk) {
							message = readerLev.readString();
						}
					} catch (IOException e) {
						throw new CxException(e, "Error while reading GetData result code and message");
					}
					
					if (isOk) {
						String instanceID;
						try {
							// A request that already has an instanceID has no ID in the response,
							// so nothing is read for it.
							if (param.instanceID == null) {
								instanceID = param.instanceID = readerLev.readString();
							} else {
								instanceID = param.instanceID;
							}
						} catch (IOException e) {
							throw new CxException(e, "Error while reading new DataProxy ID");
						}
						
						DataProxy proxy = param.getDestination();
						try {
							CxLog.d(30, "DataProxy before initialize (InstanceID: {0} ViewName: {1} Params: {2})", instanceID, param.viewName, param.getParams());
							DataReaderLevel proxyLevel = readerLev.getReader().get();
							// Without a nested level the proxy stays uninitialized, but it is
							// still cached and reported as done.
							if (proxyLevel != null) {
								initializeNewProxy(proxy, instanceID, param.viewName, param.getParams(), proxyLevel);
								proxyLevel.release();
							}
							CxLog.d(30, "DataProxy initialized (InstanceID: {0})", proxy.getID()); 
						} catch (IOException e) {
							throw new CxException(e, "Error while initializing new DataProxy. ID: " + instanceID + " Param: " + param);
						}
						
						CxLog.d(20, "DataProxy loaded (Item: {0}, Param: {1})", proxy, param);
						// Caching here lets later requests for the same view and parameters reuse
						// the proxy, including the queued ones checked below.
						putProxyToMaps(proxy, param.viewName, param.getParams());
					} else {
						CxLog.d(10, "DataProxy loading error (ResultCode: {0} Message: {1}, Param: {2})", resultCode, message, param);
						// Only stored here; processLoadResult reports it to the request and its
						// clones.
						param.setError(resultCode, message);
					}
				}
				reader.reset();
	
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
					CxLog.w(e, "Error while closing temporary ByteArrayInputStream");
				}
			}
			
			finishedList = new ArrayList<GetDataRequestParamsEx>();
			
			// Callbacks for this batch run while the lock is still held, unlike the queued
			// requests completed below.
			processLoadResult(paramsArray);
			
			if (!_getDataQueue.isEmpty()) {	//if queued GetData requests are present then
				for (Iterator<GetDataRequestParamsEx> iter = _getDataQueue.iterator(); iter.hasNext();) {
					GetDataRequestParamsEx queuedParam = iter.next();
					// Queued requests satisfied by this batch, and their clones, are completed from
					// the cache rather than sent again. Their callbacks run after the lock is
					// released, and the remaining requests start as the next GetData transaction.
					DataProxy proxy = queuedParam.instanceID == null ? getExisting(queuedParam.viewName, queuedParam.getParams()) : tryGet(queuedParam.instanceID);
					if (proxy != null) {
						CxLog.d(20, "Queued DataProxy loading: Corresponding item found (Item: {0} Parameters: {1})", proxy, queuedParam.getParams());
						//Delayed report data loading done
						finishedList.add(queuedParam);
						// The request and each clone take their own reference, so each one's later
						// release balances its own share.
						reuseProxy(proxy);
						queuedParam.setDestination(proxy);
						GetDataRequestParamsEx[] clones = queuedParam.getClones();
						if (clones != null) {
							for (GetDataRequestParamsEx cln : clones) {
								finishedList.add(cln);
								reuseProxy(proxy);
								cln.setDestination(proxy);
							}
						}
						iter.remove();
					} else {
						CxLog.d(20, "Queued DataProxy loading: Corresponding items not found (Parameters: {0})", queuedParam.getParams());
					}
				}
			}
			
			// The requests still queued go out as one new transaction. If the connection refuses,
			// each of them gets an error through startGetDataWithOnlineCheck.
			if (!_getDataQueue.isEmpty()) { //if queue is not empty, then start next GetData transaction for queued items
				GetDataRequestParamsEx[] oldQueue = new GetDataRequestParamsEx[_getDataQueue.size()];
				_getDataQueue.toArray(oldQueue);
				_getDataQueue.clear();
				startProcessingGetDataQueue(oldQueue);
			}
		}
			
		// Runs outside the lock. The first callback that throws stops the remaining callbacks and
		// also skips the callback-response replay below.
		for (GetDataRequestParamsEx par : finishedList) {
			DataProxy proxy = par.getDestination();
			try {
				par.processDone(proxy);
			} catch (Exception e) {
				throw new CxException(e, "Error while loaded callback. ProxyID: {0} ViewName: {1}", par, proxy);
			}
		}
			
		// Callback responses that arrived during the transaction are handled now that it is
		// finished.
		synchronized (this) {
			if (!_cachedCBResponseQueue.isEmpty()) {
				processCBResponseQueue();
			}
		}
		
		CxLog.d(20, "processGetDataResult END");
	}
	
	/**
	 * A successful request gets its destination, and each clone takes another reference to that
	 * same proxy before its own done callback. A failed request reports its stored code and
	 * message to itself and to every clone. An exception from a clone's callback is wrapped and
	 * stops the loop.
	 */
	private void processLoadResult(GetDataRequestParamsEx[] paramArray) {
		for (GetDataRequestParamsEx param : paramArray) {
			if (param.isOk()) {
				DataProxy proxy = param.getDestination();
				processDone(param, proxy);
				
				GetDataRequestParamsEx[] clones = param.getClones();
				if (clones != null) {
					for (GetDataRequestParamsEx cln : clones) {
						try {
							reuseProxy(proxy);
							cln.setDestination(proxy);
							cln.processDone(proxy);
						} catch (Exception e) {
							throw new CxException(e, "Error while loaded callback for clone request. ProxyID: {0} ViewName: {1}", param.instanceID, param.viewName);
						}
					}
				}
			} else {
				String message = param.getErrorMessage();
				int resultCode = param.getResultCode();
				param.processError(resultCode, message);
				
				GetDataRequestParamsEx[] clones = param.getClones();
				if (clones != null) {
					for (GetDataRequestParamsEx cln : clones)
						cln.processError(resultCode, message);
				}
			}
		}
	}
	
	private void processDone(GetDataRequestParamsEx param, DataProxy proxy) {
		try {
			param.processDone(proxy);
		} catch (Exception e) {
			throw new CxException(e, "Error while loaded callback. Proxy: {0}", proxy);
		}
	}
	
	/**
	 * The cache has two levels: view name, then parameters, then proxy. The inner map is created
	 * for a view's first proxy, and equal parameters replace an earlier entry.
	 */
	private void putProxyToMaps(DataProxy proxy, String viewName, ParameterValuesParcelable params) {
		Map<ParameterValuesParcelable, DataProxy> vals = this.getExistingProxies(viewName);
		if (vals == null) {
			vals = new HashMap<ParameterValuesParcelable, DataProxy>();
			addExisting(viewName, vals);
		}
		
		vals.put(params, proxy);
	}
	
	/**
	 * The finally block replays the buffered callback responses even when an error handler throws.
	 */
	public void processGetDataError(GetDataRequestParamsEx[] rps, CxRequestResult<byte[]> result) {
		try {
			handleErrors(rps, result);
		} finally {
			synchronized(this) {
				if (!_cachedCBResponseQueue.isEmpty()) {
					processCBResponseQueue();
				}
			}
		}
	}
	
	/**
	 * Only the last buffered item is passed startNextCBRequest true, and askNextRequest is true,
	 * so one new callback request is started for the whole queue, before that last item is parsed.
	 * Example: three items get false, false, true. The queue is cleared even when an item throws,
	 * which drops the items after it.
	 */
	protected void processCBResponseQueue() {
		try {
			CxLog.d(20, "Start processing CBResponseQueue (Size: {0})", _cachedCBResponseQueue.size());
			for (Iterator<byte[]> iter = _cachedCBResponseQueue.iterator(); iter.hasNext();) {
				byte[] arr = iter.next();
				try {
					handleCBResponseData(arr, !iter.hasNext(), true);
				} catch (Throwable th) {
					throw new CxException(th, "Error while processing CBResponseQueue item");
				}
				CxLog.d(20, "CBResponseQueue item processed");
			}
		} finally {
			_cachedCBResponseQueue.clear();
		}
	}
	
	/**
	 * Turns the connection result into a code and message for every request and then for every
	 * queued one. Results 4, 2 and 3 give code 7; 6, 5 and any other value give code 6. The
	 * messages for 2 and 3 include the response code. Always returns true unless a handler throws.
	 */
	public boolean handleErrors(GetDataRequestParamsEx[] params, CxRequestResult<byte[]> result) {
	//обработка ошибок при GetData
		String msg;
		int resultCode;
		switch (result.getResult()) {
		case 4:
			msg = "Ошибка подключения";
			resultCode = 7;
			break;
		 case 6:
			 resultCode = 6;
			 msg = "Некорректный адрес запроса";
			 break;
		 case 2:
			 resultCode = 7;
			 msg = "Некорректный результат запроса: " + result.getResponseCode();
			 break;
		 case 3:
			 resultCode = 7;
			 msg = "Превышен таймаут запроса" + result.getResponseCode();
			 break;
		 case 5:
			 resultCode = 6;
			 msg = "Внутренняя ошибка";
			 break;
		 default:
			 resultCode = 6;
			 msg = "Неизвестный код ошибки: " + result.getResult();
		}
		try {
			for (GetDataRequestParamsEx param : params) {
				param.processError(resultCode, msg);
			}
		} finally {
			// The queue is taken under the lock; the errors, which call into the UI's process, are
			// reported after it is released, as processGetDataResult does with its callbacks.
			GetDataRequestParamsEx[] oldQueue;
			// The lock is held only while the queue is copied and emptied.
			synchronized (this) {
				oldQueue = new GetDataRequestParamsEx[_getDataQueue.size()];
				_getDataQueue.toArray(oldQueue);
				_getDataQueue.clear();
			}
			if (oldQueue.length > 0) {
				CxLog.d(10, "Queued DataProxy loading: Error reporting (ItemsCount: {0})", oldQueue.length);
				for (GetDataRequestParamsEx par : oldQueue)
					par.processError(resultCode, msg);
			}
		}
		
		return true;
	}
	
	private boolean startProcessingGetDataQueue(GetDataRequestParamsEx[] params) {
		CxLog.d(20, "Queued DataProxy loading: Start GetData (ItemsCount: {0})", params.length);
		return startGetDataWithOnlineCheck(params);
	}
	
	/**
	 * While a GetData is active the raw response is buffered for replay. Otherwise it is handled
	 * now, with the next callback request started only after a successful parse.
	 */
	public synchronized void processCallbackResponse(CallbackRequestData data, byte[] responseBuffer) {
		synchronized (_connection) {
			if (_connection.isGetDataActive()) {
				_cachedCBResponseQueue.add(responseBuffer);
			} else {
				handleCBResponseData(responseBuffer, true, false);
			}
		}
	}
	
	/**
	 * Supports two orders. With askNextRequest (the replay path) the next request starts before
	 * parsing. Without it, the next request starts only after a successful parse. A failed result,
	 * a null result or a read exception calls connectionLost, and no further request is started.
	 */
	public void handleCBResponseData(byte[] responseBuffer, boolean startNextCBRequest, boolean askNextRequest) {
		
		ByteArrayInputStream stream = new ByteArrayInputStream(responseBuffer);
		try {
			_cbResponseReader.setStream(stream);
			try {
				boolean sendNextCBRequest = false;
				try {
					if (askNextRequest && startNextCBRequest) {
						CxLog.d(30, "Starting next CB request (Before handle cached response)");
						_connection.startRequestCallback(_callback.getContent().getCallbackRequestExtraData());
					}
					CallbackResponseData responseData = CallbackResponseData.read(this, _cbResponseReader);
					
					if (responseData != null) {
						if (responseData.isSuccess()) {
							CxLog.w("Callback processed successfully changes count: " + (responseData.changes != null ? responseData.changes.length : 0));
							// Only the direct path starts a request here; the replay path already
							// started it above.
							sendNextCBRequest = !askNextRequest && startNextCBRequest;
						} else {
							logAndStartReconnect(null, "Callback processed with error. ResultCode: {0} Message: {1}", responseData.resultCode, responseData.errorMessage);
						}
					} else {
						logAndStartReconnect(null, "Callback processed with error. CallbackResponseData is null");
					}
				} catch (IOException e) {
					logAndStartReconnect(e, "IO error while reading callback response");
				} catch (Exception e) {
					logAndStartReconnect(e, "Error while reading callback response");
				}
				
				if (sendNextCBRequest) {
					CxLog.d(30, "Starting next CB request");
					try {
						// An error while starting the request also counts as a lost connection.
						_connection.startRequestCallback(_callback.getContent().getCallbackRequestExtraData());	//для перехвата ошибок
					} catch (Throwable th) {
						logAndStartReconnect(th, "Error while starting callback request");
					}
				}
			} finally {
				// Resetting the shared reader in a finally block keeps a failed parse from
				// affecting the next response.
				_cbResponseReader.reset();
			}
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				CxLog.w(e, "Error while closing temporary ByteArrayInputStream");
			}
		}
	}
	
	/**
	 * Picks the log overload by whether there is an exception and whether there are format
	 * parameters, then marks the connection as lost.
	 */
	private void logAndStartReconnect(Throwable exception, String message, Object... params) {
		if (exception == null) {
			if (params != null && params.length > 0)
				CxLog.w(message, params);
			else
				CxLog.w(message);
		} else {
			if (params != null && params.length > 0)
				CxLog.w(exception, message, params);
			else
				CxLog.w(exception, message);
		}
		
		connectionLost();
	}
	
	/**
	 * Only logs; unlike a failed callback response, it does not call connectionLost.
	 */
	public void processCallbackFail(CxRequestResult<byte[]> result) {
		if (result.getException() != null)
			CxLog.w(result.getException(), "Error while callback request, result code: " + result.getResponseCode());
		else
			CxLog.w("Error while callback request, result code: " + result.getResponseCode());
	}
	
	// ОБЩИЕ ДАННЫЕ МЕТОДЫ:
	@Override
	protected void dataProxyChanged(DataProxy proxy, boolean replaceData) {
		if (_uiUsedProxy.contains(proxy)) {
			_callback.dataProxyChanged(proxy, replaceData);
		}
	}
	
	@Override
	protected int reuseProxy(DataProxy proxy) {
		// A count of one or more means the proxy is in use again. Its ID leaves the destroyed list
		// so that getDestroyedNames will not finalize it. Example: a proxy released to zero and
		// reused before the drain returns 1 and stays alive.
		int refCnt = super.reuseProxy(proxy);
		if (refCnt >= 1) {
			_destroyedIDs.remove(proxy.getID());
		}
		return refCnt;
	}
	
	public synchronized void reuseProxy(DataProxy proxy, boolean forUI, boolean fakeReuse) {
		reuseProxyInternal(proxy, forUI, fakeReuse);
	}
	
	/**
	 * On the UI path a proxy already in the list gains no second reference. With fakeReuse, a
	 * proxy not yet listed is added without a reference. Outside the UI path, fakeReuse skips
	 * counting entirely.
	 */
	private void reuseProxyInternal(DataProxy proxy, boolean forUI, boolean fakeReuse) {
		if (forUI) {
			if (!_uiUsedProxy.contains(proxy)) {
				_uiUsedProxy.add(proxy);	//сначала добавить в uiUsedProxy, потом уже reuse
				if (!fakeReuse) {
					reuseProxy(proxy);
				}
			} else if (fakeReuse) {
				//фиктивный reuse: счетчик ссылок не меняем, но Release в любом случае вызываем
				proxy.release();
			}
		} else {
			if (!fakeReuse)
				reuseProxy(proxy);
		}
	}
	
	/**
	 * Looks the proxy up by ID; returns false with a warning when it is not registered.
	 */
	protected boolean releaseProxyFromUI(String instanceID) {
		DataProxy proxy = tryGet(instanceID);
		if (proxy != null) {
			return releaseProxyFromUI(proxy);
		} else {
			CxLog.w("releaseProxyFromUI: Unable to find DataProxy with specified ID: " + instanceID);
			return false;
		}
	}
	
	/**
	 * Releases only proxies in the UI list and removes them from it, so each UI reference is
	 * dropped at most once.
	 */
	protected boolean releaseProxyFromUI(DataProxy proxy) {
		boolean removed = _uiUsedProxy.remove(proxy);
		if (removed) {
			proxy.release();
			CxLog.d(20, "DataProxy released from UI (InstanceID: {0})", proxy.getID());
			return true;
		}
		return false;
	}
	
	@Override
	protected void onProxyReleased(DataProxy proxy) {
		String id = proxy.getID();
		if (_destroyedIDs.contains(id)) {
			CxLog.w("WARNING! Proxy with id {0} is already placed to the list of the destroyed items", id);
		} else {
			_destroyedIDs.add(id);
		}
	}
	
	/**
	 * Drains the destroyed IDs. Each one still registered is removed from the main collection,
	 * finalized and removed from its view's parameter map. A missing or different entry in that
	 * map throws. All drained IDs are returned, including those no longer registered.
	 */
	public String[] getDestroyedNames() {
		synchronized(this) {
			String[] arr = new String[_destroyedIDs.size()];
			_destroyedIDs.toArray(arr);
			_destroyedIDs.clear();
			
			for (String id : arr) {
				DataProxy tryGet = tryRemove(id);
				if (tryGet != null) {
					CxLog.d(20, "DataProxy was finally removed from main collection(ID:{0})", id);
					finalizeProxy(tryGet);
					
					CxLog.d(30, "DataProxy was finallized (closed) (ID:{0})", id);
					
					String viewName = getProxyViewName(tryGet);
					Object pm = getProxyParameters(tryGet);
					String instance = tryGet.getID();
					if (viewName != null && pm != null) {
						DataProxy removedProxy = getExistingProxies(viewName).remove(pm);
						if (removedProxy == null) {
							throw new CxInvalidOperationException("Specified DataProxy was not located in the existing proxies collection(DestroyedID: {0}, ViewID:{1}, ViewName:{2}, Parameters:{3}, Proxy: {4})",
									id, instance, viewName, pm, tryGet);
						} else if (removedProxy != tryGet) {
							throw new CxInvalidOperationException("The object, that was removed from the existing proxies collection, is not equal specified DataProxy (ID:{0}, ViewName:{1}, Parameters:{2}, Proxy: {3}, RemovedItem: {4})",
									id, viewName, pm, tryGet, removedProxy);
						} else {
							CxLog.d(20, "DataProxy was finally removed from existing items collection (ID:{0} ViewName:{1} Parameters:{2})", id, viewName, pm);
						}
					}
				}
			}
			
			return arr;
		}
	}

	@Override
	protected void startProcessing(DataTransaction tran, DataTransactionAction action) {
		synchronized (_connection) {
			if (_connection.isApplyUpatesActive()) {
				CxLog.w("ApplyUpdates queue is not supported yet!!!");
				action.onError(tran, "Невозможно выполнение двух транзакций одновременно", false);
			}
			else
				_connection.startApplyUpdates(tran, action);
		}
	}
	
	protected void setCallback(CxMainService callback) {
		_callback = callback;
	}

	/**
	 * Works on a copy because releaseProxyFromUI removes entries from the list being iterated.
	 */
	protected void releaseUIProxies() {
		DataProxy[] arr = new DataProxy[_uiUsedProxy.size()];
		arr = _uiUsedProxy.toArray(arr);
		for (DataProxy prox : arr) {
			releaseProxyFromUI(prox);
		}
	}

	public boolean isOnline() {
		return _isOnline;
	}
	
	/**
	 * Only the first call after going offline notifies the connection and the callback; later
	 * calls just log.
	 */
	public synchronized void connectionLost() {
		CxLog.w("Service: Connection lost");
		if (_isOnline) {
			_isOnline = false;
			_connection.connectionLost();
			_callback.connectionLost();
		}
	}
}
