/*
 * Keeps the UI-side cache of DataProxy objects whose data comes from a CxService reached through a
 * service connection. load merges equal requests as clones and sends the rest to the service. It
 * finishes tasks that are already done, and it stores pending ones by task ID until
 * processGetDataResult receives them. A finished request either reuses a cached proxy, or fetches
 * bytes with getData, reads them into its destination proxy and registers it by view name and
 * parameters. Callbacks for the request and its clones then run on the UI thread. Releasing a
 * proxy removes it from the caches and calls closeData; data modification is refused.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.DataActionCallback;
import am.rocket.driver.common.data.DataProxyRepositoryCache;
import am.rocket.driver.common.data.GetDataRequestParamsEx;
import am.rocket.driver.common.data.GetDataRequestParamsTyped;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.CxService;
import am.rocket.driver.common.service.CxServiceTask;
import am.rocket.driver.common.utils.CxLog;

import android.os.RemoteException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataModification;
import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataProxyFactory;
import ru.cylevel.cx.crossplatform.data.binary.DataReader;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataTransaction;
import ru.cylevel.cx.crossplatform.data.binary.DataTransactionAction;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.CxCollections;

public class DataProxyRepositoryUI extends DataProxyRepositoryCache {
    /**
     * Supplies the service for each remote call and the UI thread for delivering callbacks.
     */
    private final ServiceHelper.CxServiceConnection _owner;

    public DataProxyRepositoryUI(ServiceHelper.CxServiceConnection owner, DataProxyFactory factory) {
        super(factory);
        _owner = owner;
        _activeRequests = new HashMap<UUID, GetDataRequestParamsEx>();
    }

    /**
     * Pending requests keyed by service task ID: load adds tasks in state 1 and
     * processGetDataResult removes them.
     */
    private final Map<UUID, GetDataRequestParamsEx> _activeRequests;

    protected CxService getService() {
        return _owner.getService();
    }

    @Override
    protected synchronized void onProxyReleased(DataProxy dataProxy) {
        if (dataProxy == null)
            throw new CxNullArgumentException("proxy_");

        // If the proxy is missing from the main collection, it is still finalized and closed under
        // its own ID, so the service receives closeData either way.
        String id = dataProxy.getID();
        DataProxy removed = tryRemove(id);
        if (removed != null) {
            CxLog.d(20,
                    "DataProxyRepositoryUI.onProxyReleased: DataProxy removed from main collection(ID:{0})",
                    id);
            finalizeAndCloseProxy(removed, id);
        } else {
            CxLog.w(
                    "DataProxyRepositoryUI.onProxyReleased: Proxy was not found in the main collection, (DataProxy: {0})",
                    dataProxy);
            finalizeAndCloseProxy(dataProxy, id);
        }
    }

    private void finalizeAndCloseProxy(DataProxy removed, String instanceID) {
        // A null ID skips everything: the proxy is not finalized, not removed from the per-view
        // map and not closed on the service.
        if (instanceID == null) {
            CxLog.w("UI: Warning unable to finalizeAndCloseProxy, InstanceID is null. DataProxy: {0}", removed);
            return;
        }

        finalizeProxy(removed);
        // View name and parameters are read after finalizeProxy, and they locate the proxy's entry
        // in the per-view map.
        Object params = getProxyParameters(removed);
        String viewName = getProxyViewName(removed);

        removeFromMap(instanceID, removed, viewName, params);

        try {
            CxService service = getService();
            // A missing service only logs a warning; the proxy has already been removed locally,
            // so it is not closed remotely.
            if (service == null)
                CxLog.w("Unable to call service method closeData(\"{0}\") service is null", instanceID);
            else
                service.closeData(instanceID);
        } catch (RemoteException ex) {
            CxLog.w(ex, "RemoteException while closing DataProxy (InstanceID: {0})", instanceID);
        }
    }

    private boolean removeFromMap(String instanceID, DataProxy removed, String viewName, Object params) {
        // The map entry can be located only when the proxy has both a view name and parameters;
        // otherwise nothing is removed and the method returns false.
        if (viewName != null && params != null) {
            DataProxy value = getExistingProxies(viewName).remove(params);
            // The entry is removed before this check, so on a mismatch the other proxy is already
            // out of the map when the exception is thrown.
            if (value != removed)
                throw new CxInvalidOperationException("Specified DataProxy was not located in the existing proxies collection");

            CxLog.d(20,
                    "DataProxyRepositoryUI.onProxyReleased: DataProxy was finally removed from existing items collection (ID:{0} ViewName:{1} Parameters:{2})",
                    instanceID, viewName, params);
            return true;
        }
        return false;
    }

    protected boolean processGetDataResult(CxServiceTask result) {
        CxLog.d(20, "processGetDataResult START");
        // 2: task finished successfully
        if (result.getState() != 2)
            return false;

        // The request is removed before processing, so a second delivery of the same task ID
        // returns false, and a request whose processing throws is not retried here.
        GetDataRequestParamsEx ex = _activeRequests.remove(result.getID());
        if (ex == null) {
            CxLog.d(20, "processGetDataResult Destination not found");
            return false;
        }

        try {
            processGetDataSuccess(result, ex);
        } catch (Exception e) {
            CxLog.w(e, "Error while processing getData result");
            return false;
        }
        CxLog.d(20, "processGetDataResult FINISH");
        return true;
    }

    public synchronized <TDataProxy> boolean load(
            final String proxyTypeName,
            final String viewName,
            final boolean useExisting,
            final ParameterValuesParcelable params,
            final DataActionCallback<TDataProxy> callback) {
        DataProxy init;
        // The cache lookup uses only viewName and params; useExisting is only logged here and
        // passed into the new request.
        init = getExisting(viewName, params);
        if (init != null) {
            CxLog.d(20, "DataProxyRepositoryUI.load: DataProxy reusing (ViewName: {0} IsPublic: {1} ViewID {2})", viewName, useExisting, init.getID());
            reuseProxy(init);
            // A cached proxy goes to the callback at once on the caller's thread, and false is
            // returned because nothing is left pending.
            callback.onSuccess((TDataProxy) init);
            return false;
        }

        try {
            init = createProxy(proxyTypeName);
        } catch (java.lang.ClassCastException ex) {
            throw new CxException(ex, "Unable to cast created DataProxy to destination class");
        }

        init.toString();

        GetDataRequestParamsEx[] array = new GetDataRequestParamsEx[]{
                new GetDataRequestParamsTyped<TDataProxy>(init, callback, null, viewName, useExisting, params)
        };

        // Example: a task in state 1 counts 0 of 1 processed, so true means a result is still to
        // come; a finished task or a failed service call counts 1 and gives false.
        int processedCount = load(array);
        return processedCount < array.length;
    }

    public int load(GetDataRequestParamsEx... params) {
        synchronized (this) {
            List<GetDataRequestParamsEx> toProcess = new ArrayList<GetDataRequestParamsEx>();
            int processed = 0;

            for (int i = 0; i < params.length; i++) {
                GetDataRequestParamsEx elem = params[i];
                // Requests equal under SELECTOR_EQUAL_GET_DATA_PARAM are sent once. Example: [A,
                // B, A2] with A2 equal to A sends [A, B], and A2 gets A's result as a clone in
                // doProcessDone.
                GetDataRequestParamsEx existingInList = CxCollections.first(toProcess, elem, SELECTOR_EQUAL_GET_DATA_PARAM);
                if (existingInList != null) {
                    existingInList.attachClone(elem);
                    CxLog.d(20, "UI: Loading will be processed as clone: " + elem);
                    continue;
                }

                toProcess.add(elem);
            }

            CxServiceTask[] tasks = null;
            CxLog.d(20, "DataProxyRepositoryUI.load: Before service call");
            for (GetDataRequestParamsEx elem : toProcess) {
                // Each request receives a destination proxy before the service call;
                // readGetDataResult later fills that proxy with the returned data.
                if (elem.getDestination() == null)
                    elem.setDestination(createProxy(elem.getProxyType()));
            }

            try {
                // A null service fails with an exception that the generic catch handles, so tasks
                // stays null and the error branch below runs.
                CxService service = getService();
                GetDataRequestParamsEx[] ids = toProcess.toArray(new GetDataRequestParamsEx[toProcess.size()]);
                tasks = service.load(ids);
            } catch (RemoteException ex) {
                CxLog.w(ex, "RemoteException while service call: load");
            } catch (Exception ex) {
                CxLog.w(ex, "Exception while service call: load");
            }

            // A failed service call answers every request, clones included, with a connection
            // error at once, so each counts as processed.
            if (tasks == null) {
                // The error goes to the original params array, so requests merged as clones are
                // answered too.
                for (GetDataRequestParamsEx elem : params)
                    elem.processError(7, "Отсутствует подключение к серверу");
                return params.length;
            }

            int i = 0;
            for (GetDataRequestParamsEx elem : toProcess) {
                if (elem.isClone()) {
                    // i walks toProcess and tasks in step, so it is advanced even for clone
                    // entries that are skipped.
                    i++;
                    continue;
                }

                CxServiceTask task = tasks[i];
                int status = task.getState();
                switch (status) {
                    case 1:
                        // Pending on the service side; processGetDataResult later completes it
                        // through _activeRequests.
                        _activeRequests.put(task.getID(), elem);
                        break;
                    case 2:
                        // Finished during the call, so it counts as processed and is completed
                        // here.
                        processed++;
                        processGetDataSuccess(task, elem);
                        break;
                    // States 4 and 5 are neither stored nor counted, and no callback is made for
                    // them here.
                    case 4:
                        break;
                    case 5:
                        break;
                    default:
                        throw new CxInvalidOperationException("Invalid task state: " + status);
                }

                i++;
            }
            return processed;
        }
    }

    private void processGetDataSuccess(CxServiceTask result, GetDataRequestParamsEx elem) {
        String instanceID;
        // An explicit instanceID on the request skips the cache lookup, and data is always fetched
        // for it.
        if (elem.instanceID != null)
            instanceID = elem.instanceID;
        else {
            instanceID = result.getResultResourceID();
            DataProxy existing;
            // With no resource ID from the task, the proxy must already be cached under the
            // request's view name and parameters, or the call throws.
            if (instanceID == null) {
                if (elem.viewName == null)
                    throw new CxInvalidOperationException("Unable to find existing DataProxy without view name");
                existing = getExisting(elem.viewName, elem.getParams());
                if (existing == null)
                    throw new CxException("Unable to find existing view (ViewName: {0} Params: {1})", elem.viewName, elem.getParams());
            } else
                existing = tryGet(instanceID);

            // The existing proxy is handed to the callback with one more reference; no fresh data is
            // read for it.
            if (existing != null) {
                reuseProxy(existing);
                startProcessDone(elem, existing);
                return;
            }
        }

        byte[] data = getDataFromService(instanceID);
        readGetDataResult(elem, data, instanceID);
    }

    private void startProcessDone(final GetDataRequestParamsEx elem, final DataProxy elemDestination) {
        // Callbacks are posted to the UI thread through the owner, so they run after this method
        // returns, not inside it.
        _owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doProcessDone(elem, elemDestination);
            }
        });
    }

    protected void readGetDataResult(GetDataRequestParamsEx param_, byte[] data_,
                                     String instanceID) {
        if (param_ == null)
            throw new CxNullArgumentException("param_");

        if (data_ == null)
            throw new CxInvalidOperationException(
                    "Unable to process  GetData result, data is not available. ViewID: {0} ViewName: {1} Parameters: {2}",
                    param_.instanceID, param_.viewName, Arrays.toString(param_.params));

        ByteArrayInputStream stream = new ByteArrayInputStream(data_);
        try {
            DataProxy proxy = param_.getDestination();
            // One shared reader is used for each read; it is reset and the stream closed in the
            // finally blocks even when initialization fails.
            _getDataReader.setStream(stream);
            DataReaderLevel readerLevel = _getDataReader.get();
            try {
                CxLog.d(30, "DataProxy initialization (InstanceID: {0} ViewName: {1} Params: {2})",
                        proxy.getID(), param_.viewName, param_.getParams());
                initializeNewProxy(proxy, instanceID, param_.viewName, param_.getParams(), readerLevel);
                CxLog.d(40, "DataProxy initialized (InstanceID: {0})",
                        proxy.getID());
            } catch (IOException e) {
                throw new CxException(e, "Error while initializing new DataProxy. ID: " + instanceID);
            }
            CxLog.d(20, "DataProxy loaded (InstanceID: {0})", proxy.getID());

            HashMap<ParameterValuesParcelable, DataProxy> values = new HashMap<ParameterValuesParcelable, DataProxy>();
            // Registers the new proxy under its view name and parameters, so later loads with
            // equal arguments reuse it instead of calling the service.
            values.put(param_.getParams(), proxy);
            addExisting(param_.viewName, values);

            startProcessDone(param_, proxy);
        } finally {
            try {
                _getDataReader.reset();
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    CxLog.w(e, "Error while closing ByteArrayInputStream");
                }
            }
        }
    }

    private final DataReader _getDataReader = new DataReader();

    public synchronized void doProcessDone(GetDataRequestParamsEx param, DataProxy destination_) {
        if (destination_ == null)
            throw new CxNullArgumentException("destination_");

        try {
            // The main callback runs first; if it throws, the clones are never served, and a
            // failing clone stops the clones after it.
            param.processDone(destination_);
        } catch (Exception ex) {
            throw new CxException(ex, "Error while processing loaded callback. ProxyID: " + destination_.getID());
        }

        GetDataRequestParamsEx[] clones = param.getClones();
        if (clones != null) {
            for (GetDataRequestParamsEx elem : clones) {
                try {
                    // reuseProxy is called once for each clone, just as it is when a cached proxy
                    // is handed to a single request.
                    reuseProxy(destination_);
                    elem.setDestination(destination_);
                    elem.processDone(destination_);
                } catch (Exception ex) {
                    throw new CxException(ex, "Error while loaded callback for clone request. ProxyID: {0} ViewName: {1}",
                            param.instanceID, param.viewName);
                }
            }
        }
    }

    @Override
    protected void startProcessing(DataTransaction transaction, DataTransactionAction action) {
        // The repository is read-only: each of the three modification entry points throws.
        throw new CxInvalidOperationException("Data modfication is not supported");
    }

    @Override
    public boolean transaction(DataTransactionAction action) {
        throw new CxInvalidOperationException("Data modfication is not supported");
    }

    @Override
    public void processModificationResult(DataModification result, DataReaderLevel transactionLevel) {
        throw new CxInvalidOperationException("Data modfication is not supported");
    }

    protected void processDataChanged(String instanceID) {
        DataProxy proxy = tryGet(instanceID);
        // An unknown ID is only logged; a known proxy is reloaded in place from fresh service data
        // by _reloadProxyAction.
        if (proxy == null) {
            CxLog.d(20,
                    "DataProxyRepositoryUI.dataChanged: unable to find destination DataProxy with id: "
                            + instanceID);
        } else {
            byte[] data;
            data = getDataFromService(instanceID);
            try {
                BinaryRWHelper.read(data, proxy, _reloadProxyAction);
            } catch (IOException e) {
                throw new CxException("Error while reloading DataProxy: " + instanceID);
            }
        }
    }

    private byte[] getDataFromService(String instanceID) {
        CxService service = getService();
        try {
            // Any failure, including a null service, is rethrown wrapped in a CxException.
            return service.getData(instanceID);
        } catch (Exception ex) {
            throw new CxException(ex, "Error while getting DataProxy data");
        }
    }

    /**
     * Passes the reader level to the proxy's reload method; the null return value is not used.
     */
    private BinaryRWHelper.ReadActionParameterized1<DataProxy, Object> _reloadProxyAction = new BinaryRWHelper.ReadActionParameterized1<DataProxy, Object>() {
        @Override
        public Object read(DataReaderLevel level, DataProxy item) throws IOException {
            item.reload(level);
            return null;
        }
    };
}
