/*
 * Binds a DataSet to a DataProvider made by a DataProviderFactory and moves data both ways through
 * it. The provider constructors create the provider and call initialize(), which gives it the
 * dataset's RWLock, a DeltaReceiverAccess and the storage view; load() then fills rows through
 * getRecords and freezes the parameters. applyUpdates() hands the provider a DeltaSourceAccess,
 * which lists removed and new or changed rows under the write lock so each can be accepted or
 * cancelled. Incoming changes go through DeltaReceiverAccess: nextChange picks or creates a row,
 * putValue fills it and postRow settles its state. While DeltaProcessed listeners are subscribed
 * (_allowNotify), each change is also recorded as a ChangedRow and later handed to them.
 */
package ru.cylevel.cx.data.provider;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import ru.cylevel.cx.data.DataChangeType;
import ru.cylevel.cx.data.DataParameter;
import ru.cylevel.cx.data.DataParametersOwner;
import ru.cylevel.cx.data.RWLock;
import ru.cylevel.cx.data.ReadAction0;
import ru.cylevel.cx.data.ReadActionThrowable;
import ru.cylevel.cx.data.WriteAction;
import ru.cylevel.cx.data.WriteActionParameterized;
import ru.cylevel.cx.data.dataset.DataColumn;
import ru.cylevel.cx.data.dataset.DataRow;
import ru.cylevel.cx.data.dataset.DataRowState;
import ru.cylevel.cx.data.dataset.DataSet;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.CxLog;

/**
 * DataSet that works with a DataProvider in order to manage connected data.
 */
public class ProviderDataSet extends DataSet implements AutoCloseable, DataParametersOwner {
    /**
     * True while at least one DeltaProcessed listener is subscribed; it is recomputed after every
     * subscribe and unsubscribe, and DeltaReceiverAccess checks it to decide whether to build
     * ChangedRow records at all.
     */
    private boolean _allowNotify;
    /**
     * Always refers to this instance; inner classes use it to reach the outer dataset's _lock and
     * to name the sender in notification error messages.
     */
    private final ProviderDataSet _dataSet;

    /**
     * The factory that built _provider; genID calls are delegated to it.
     */
    private DataProviderFactory _owner;
    private DataProvider _provider;
    private boolean _isActive;
    private DeltaReceiverAccess _deltaReceiver;
    private DBDeltaSource _deltaSource;
    /**
     * Used only for logging, toString and getProviderName; with the SQL constructor it holds a
     * combined label, not the bare provider name.
     */
    private String _providerName;

    private final ArrayList<DeltaProcessedListener> _deltaProcessedListeners;

    /**
     * Creates a new ProviderDataSet for the provider by the provider name.
     *
     * @param providerFactory the DataProviderFactory object, that creates the specified DataProvider
     *                        object; must not be null
     * @param providerName    a name of the provider that will be used for a data source
     */
    public ProviderDataSet(DataProviderFactory providerFactory, String providerName) {
        // this() runs first, so the listener list and the instance ID exist before the argument
        // check; an ID is used up even when the check throws, e.g. counter at 3 gives this
        // instance ID 4 regardless.
        this();

        if (providerFactory == null) throw new CxNullArgumentException("providerFactory_");

        _providerName = providerName;
        CxLog.trace(CxLog.TraceLevel.Data3, "Creating ProviderDataSet: {0}", _providerName);

        _owner = providerFactory;
        // Created before initialize(), which calls several methods on _provider and so needs it
        // assigned.
        _provider = providerFactory.createProvider(_providerName);

        initialize();
    }

    /**
     * Creates a new ProviderDataSet for the specified provider name and SQL query.
     *
     * @param providerFactory the DataProviderFactory object, that creates the specified DataProvider
     *                        object; must not be null
     * @param providerName    a name of the provider that will be used for a data source
     * @param SQL             an SQL query that will be used by the provider for accessing data
     */
    public ProviderDataSet(DataProviderFactory providerFactory, String providerName, String SQL) {
        this();

        if (providerFactory == null)
            throw new CxNullArgumentException("providerFactory_");

        // For example, providerName "orders" and SQL "select * from t" give the label "orders,
        // SQL: select * from t"; MessageFormat prints a null argument as "null".
        _providerName = MessageFormat.format("{0}, SQL: {1}", providerName, SQL);
        CxLog.trace(CxLog.TraceLevel.Data3, "Creating ProviderDataSet: {0}", _providerName);

        _owner = providerFactory;
        // The provider receives the bare name and the SQL separately, while _providerName keeps
        // only the combined label.
        _provider = providerFactory.createProvider(providerName, SQL);

        initialize();
    }

    /**
     * Shared by all instances and incremented in the no-argument constructor, so the first dataset
     * created gets ID 1 and every later one the next number.
     */
    private static AtomicLong _instanceCounter = new AtomicLong();

    /**
     * Stays -1 only until the constructor assigns the counter value; it appears in toString and
     * notification traces.
     */
    private long _instanceID = -1;
    private static final boolean DEBUG = true;

    /**
     * Initializes a new ProviderDataSet object without a provider and assigns it an instance number.
     */
    public ProviderDataSet() {
        super(false);

        // Among the constructors, only the two provider constructors go on to call initialize(),
        // so only they set _provider, _owner and the delta objects.
        _deltaProcessedListeners = new ArrayList<>();
        _allowNotify = false;
        _dataSet = this;

        _instanceID = _instanceCounter.incrementAndGet();
    }

    /**
     * The order matters: the delta receiver and the provider must get _lock before any data flows,
     * so provider and dataset serialize on one RWLock.
     */
    private void initialize() {
        _isActive = false;
        _deltaSource = new DeltaSourceAccess();
        // The dataset's own lock is passed in; the receiver's constructor writes it back into
        // _lock, so _lock stays the same object.
        _deltaReceiver = new DeltaReceiverAccess(this, this._lock);
        _provider.setLockObject(_lock);
        _provider.setDeltaReceiver(_deltaReceiver);

        // Parameters stay editable until the data is loaded
        _provider.setCanChangeParams(true);
        // The provider gets the same storage accessor that load() later passes to getRecords.
        _provider.setInitStructure(getStorageAccess());
    }

    /**
     * Closes the dataset's underlying data provider.
     */
    @Override
    public void close() {
        // Local state is cleared first so the dataset reads as inactive and empty even if closing
        // the provider fails.
        _isActive = false;
        _rowsActive.clear();
        _rowsRemoved.clear();
        _rowsNew.clear();
        _rowsKeyMap.clear();

        // After this, applyUpdates passes a null delta source to the provider.
        _deltaReceiver = null;
        _deltaSource = null;

        if (_provider != null) {
            CxLog.trace(CxLog.TraceLevel.Data3, "Closing ProviderDataSet: {0}", _providerName);
            // _provider is set to null only after close() succeeds; if close throws, the error is
            // only logged and a later close() tries again, whereas after success a second call
            // just logs "Second closing".
            try {
                _provider.close();
                _provider = null;
            } catch (Throwable e) {
                CxLog.log(e, "Error while closing provider {0}", _providerName);
            }
        } else {
            CxLog.trace(CxLog.TraceLevel.Data3, "Second closing ProviderDataSet: {0}", _providerName);
        }
    }


    /* public methods (this class overrides some from DataSet) */

    public <TResult> TResult read(ReadAction0<ProviderDataSet, TResult> action) {
        // Holds the read lock for the whole action; a RuntimeException from the action propagates,
        // and the lock is released in finally.
        if (action == null) throw new CxNullArgumentException("action_");
        RWLock rwLock = this.getLock();
        rwLock.lockRead();
        try {
            return action.perform(this);
        } finally {
            rwLock.unlockRead();
        }
    }

    /**
     * Same as the other read, but lets the action throw the checked exception type TException
     * straight to the caller.
     */
    public <TResult, TException extends Exception> TResult read(ReadActionThrowable<ProviderDataSet, TResult, TException> action) throws TException {
        if (action == null) throw new CxNullArgumentException("action_");
        RWLock rwLock = this.getLock();
        rwLock.lockRead();
        try {
            return action.perform(this);
        } finally {
            rwLock.unlockRead();
        }
    }

    /**
     * The whole action runs under the write lock, then its applyUpdates flag picks between saving
     * and discarding the edits; if the action throws, neither runs and pending edits stay in the
     * rows.
     */
    public void write(WriteAction<ProviderDataSet> action) {
        if (action == null) throw new CxNullArgumentException("action_");
        RWLock rwLock = this.getLock();
        rwLock.lockWrite();
        try {
            action.perform(this);
            // applyUpdates takes _lock for writing again while this method still holds it.
            if (action.applyUpdates) applyUpdates();
            else cancelUpdates();
        } finally {
            rwLock.unlockWrite();
        }
    }

    /**
     * Unlike the unparameterized write, this one refuses an inactive dataset; the exception is
     * thrown inside try, so the write lock is still released.
     */
    public <TParam1> void write(TParam1 param1,
                                WriteActionParameterized<ProviderDataSet, TParam1> action) {
        if (action == null) throw new CxNullArgumentException("action_");
        RWLock rwLock = this.getLock();
        rwLock.lockWrite();
        try {
            if (!this.isActive())
                throw new CxInvalidOperationException("Unable to edit inactive ProviderDataSet");
            action.perform(this, param1);
            if (action.applyUpdates) applyUpdates();
            else cancelUpdates();
        } finally {
            rwLock.unlockWrite();
        }
    }


    @Override
    public int getParamsCount() {
        return _provider.getParamsCount();
    }

    @Override
    public Iterable<DataParameter> getParams() {
        // The lock covers only the call to the provider; the caller iterates the returned Iterable
        // after the lock is released.
        _lock.lockRead();
        try {
            return _provider.getParams();
        } finally {
            _lock.unlockRead();
        }
    }

    @Override
    public DataParameter getParam(String paramName) {
        _lock.lockRead();
        try {
            return _provider.getParam(paramName);
        } finally {
            _lock.unlockRead();
        }
    }

    @Override
    public Object getParamValue(String paramName) throws CxInvalidArgumentException {
        _lock.lockRead();
        try {
            return _provider.getParamValue(paramName);
        } finally {
            _lock.unlockRead();
        }
    }

    @Override
    public DataParameter setParamValue(String paramName, Object value) throws CxInvalidArgumentException {
        // Whether a parameter may change is decided by the provider's canChangeParams flag, which
        // load() turns off and closeDataInternal() turns back on.
        _lock.lockWrite();
        try {
            return _provider.setParamValue(paramName, value);
        } finally {
            _lock.unlockWrite();
        }
    }

    @Override
    public boolean canChangeParams() {
        _lock.lockRead();
        try {
            return _provider.canChangeParams();
        } finally {
            _lock.unlockRead();
        }
    }

    /**
     * Loads data from the underlying data provider.
     */
    public void load() {
        // Loading runs under the write lock so no reader sees half-filled rows.
        _lock.lockWrite();
        try {
            // Open data by the underlying provider
            _provider.getRecords(getStorageAccess(), 0);
            // Set only after getRecords returns; if it throws, the dataset stays inactive and
            // parameters stay editable.
            _isActive = true;
            // Parameters are frozen once data exists, so rows and parameter values cannot go out
            // of step until closeDataInternal().
            _provider.setCanChangeParams(false);
        } finally {
            _lock.unlockWrite();
        }
    }

    /**
     * Saves changes in the data back to the underlying data provider.
     *
     * @return the value returned by the provider for the applied updates
     */
    public int applyUpdates() {
        _lock.lockWrite();
        try {
            // The provider drives _deltaSource through startReading, focus, applyChanges or
            // cancelChanges, and endReading; startReading locks _lock for writing again inside
            // this lock.
            return _provider.applyUpdates(_deltaSource);
        } finally {
            _lock.unlockWrite();
        }
    }

    /**
     * Returns the name of the provider that will be used for a data source.
     */
    public String getProviderName() {
        return _providerName;
    }

    /**
     * Determines whether data was loaded to the dataset.
     *
     * @return <code>true</code> - records from the provider were loaded (data is available);
     * <code>false</code> - no data was loaded to the dataset yet (data is inaccessible).
     */
    public boolean isActive() {
        return _isActive;
    }

    @Override
    protected void closeDataInternal() {
        // After the base class drops the data, the dataset is marked inactive and parameters
        // become editable again for the next load().
        super.closeDataInternal();
        _isActive = false;
        _provider.setCanChangeParams(true);
    }


    /* Event subscription methods */

    /**
     * Subscribes the specified listener object for the DeltaProcessed event
     *
     * @param listener the object that will receive notification about the DeltaProcessed event
     * @return <code>true</code> - the specified listener was successfully subscribed
     * for this event;
     * <p/>
     * <code>false</code> - the specified listener was already subscribed and
     * duplicate subscription was skipped
     */
    public boolean subscribeDeltaProcessed(DeltaProcessedListener listener) {
        // Returns false for a duplicate instead of throwing, so subscribing twice is harmless.
        if (listener == null) throw new CxNullArgumentException("listener_");
        boolean listenerSubscribed = false;
        // The read lock alone does not serialize concurrent subscribe calls, so the list's own
        // monitor guards it. _allowNotify is recomputed in finally, so it matches the list's
        // emptiness even if logging throws.
        getLock().lockRead();
        synchronized (_deltaProcessedListeners) {
            try {
                // contains compares with equals, so a listener equal to one already registered
                // counts as a duplicate.
                if (!_deltaProcessedListeners.contains(listener)) {
                    CxLog.trace(CxLog.TraceLevel.Data4, "Registering ProviderDataSet.DeltaProcessed event subscriber (Providername: {0}, Subscriber: {1})", _providerName, listener);
                    listenerSubscribed = _deltaProcessedListeners.add(listener);
                } else
                    CxLog.trace(CxLog.TraceLevel.Data4, "Subscriber for event ProviderDataSet.DeltaProcessed already registered (Providername: {0}, Subscriber: {1})", _providerName, listener);
            } finally {
                _allowNotify = !_deltaProcessedListeners.isEmpty();
                getLock().unlockRead();
            }
        }
        return listenerSubscribed;
    }

    /**
     * Unsubscribes the specified listener object from the DeltaProcessed event
     *
     * @param listener the object
     * @return <code>true</code> - the specified event listener was successfully removed
     * from the subscribers of this event;
     * <p/>
     * <code>false</code> - the specified event listener was not found in the subscribers of this event
     */
    public boolean unsubscribeDeltaProcessed(DeltaProcessedListener listener) {
        // Returns false when the listener was not registered; remove compares with equals and
        // removes one entry, and subscribe never stores duplicates.
        if (listener == null) throw new CxNullArgumentException("listener_");
        boolean listenerUnsubscribed = false;
        getLock().lockRead();
        synchronized (_deltaProcessedListeners) {
            try {
                listenerUnsubscribed = _deltaProcessedListeners.remove(listener);
                if (listenerUnsubscribed)
                    CxLog.trace(CxLog.TraceLevel.Data4, "Subscriber for event ProviderDataSet.DeltaProcessed unregistered (Providername: {0}, Subscriber: {1})", _providerName, listener);
                else
                    CxLog.trace(CxLog.TraceLevel.Data4, "Unable to remove unregistered subscriber for event ProviderDataSet.DeltaProcessed (Providername: {0}, Subscriber: {1})", _providerName, listener);
            } finally {
                // Once the last listener is gone, _allowNotify turns false and the receiver stops
                // collecting ChangedRow records from the next delta on.
                _allowNotify = !_deltaProcessedListeners.isEmpty();
                getLock().unlockRead();
            }
        }
        return listenerUnsubscribed;
    }


    /* internal methods */

    private DataRow locateRemovedRow(Object keyValue) {
        return locateRowByOriginalKey(keyValue, _rowsRemoved);
    }

    private DataRow locateActiveRowByOriginalKey(Object keyValue) {
        return locateRowByOriginalKey(keyValue, _rowsActive);
    }

    /**
     * Scans the list in order and returns the first row whose original key equals keyValue, or
     * null if none does; the cost grows linearly with the list size.
     */
    private DataRow locateRowByOriginalKey(Object keyValue, ArrayList<DataRow> rows) {
        if (keyValue == null) throw new CxNullArgumentException("keyValue_");
        Object value;
        for (DataRow row : rows) {
            value = getRowKeyOriginal(row);
            if (value.equals(keyValue)) return row;
        }
        return null;
    }

    /**
     * Works only with a primary key; for example, with key columns at indexes 0 and 2 and changed
     * flags [false, true, true], column 2 is flagged and the result is true.
     */
    private boolean rowIsKeyChanged(DataRow row) {
        if (!hasPrimaryKey())
            throw new CxInvalidOperationException("Primary key is not supported");
        boolean[] changedFlags = getRowValuesChangedFlags(row);
        for (DataColumn pkCol : _primaryKey) {
            if (changedFlags[pkCol.getIndex()]) return true;
        }
        return false;
    }

    /**
     * Generate an ID from DataProviderFactory.
     *
     * @return The ID generated.
     */
    public long genID() {
        // Delegates to the factory held in _owner.
        return _owner.genID();
    }

    /**
     * Generate an ID range from DataProviderFactory.
     *
     * @param range Range of IDs to generate.
     * @return The value returned by the factory.
     */
    public long genID(int range) {
        // Delegates the range request to the factory; the meaning of the returned value is defined
        // there.
        return _owner.genID(range);
    }

    @Override
    public String toString() {
        // For example "ProviderDataSet{ID=4, ProviderName=orders, IsActive=false}"; getSimpleName
        // gives the subclass name for subclasses.
        return getClass().getSimpleName()
                + "{"
                + "ID=" + this._instanceID
                + ", ProviderName=" + this._providerName
                + ", IsActive=" + this._isActive
                + "}";
    }


    /* DeltaReceiverAccess inner class */

    class DeltaReceiverAccess implements DBDeltaReceiver {
        /**
         * Receives changes pushed by the provider; _deltaCounter numbers notification rounds for
         * the trace log, so the first round is delta 1.
         */
        private AtomicLong _deltaCounter;

        /**
         * The outer dataset, the same object as ProviderDataSet.this.
         */
        private ProviderDataSet _owner;
        /**
         * ChangedRow for the change now in progress; putValue writes new values into it and
         * postRow clears it.
         */
        private ChangedRow _notifyItem;
        /**
         * Created per delta only if listeners existed at startProcessingDelta, otherwise null;
         * notifySubscribers sets it back to null.
         */
        private ArrayList<ChangedRow> _notifyItems;
        private DataChangeType _currentChangeType;
        /**
         * Row and change type are held between nextChange and postRow, so putValue knows which row
         * it writes to.
         */
        private DataRow _currentRow;

        public DeltaReceiverAccess(ProviderDataSet owner, RWLock lock) {
            _owner = owner;
            _dataSet._lock = lock;
            _deltaCounter = new AtomicLong();
        }

        @Override
        public RWLock getLockObject() {
            return _owner._lock;
        }

        @Override
        public void startProcessingDelta() {
            // Listener presence is sampled here once per delta.
            if (_allowNotify) _notifyItems = new ArrayList<>();
        }

        @Override
        public void endProcessingDelta() {
            // Settles the last row of the delta, since otherwise postRow runs only when the next
            // change starts.
            postRow();
        }

        @Override
        public DataChangeType nextChange(DataChangeType changeType, StringBuffer traceHelper, Object rowIdByPK) {
            // The previous row is finished before _currentRow and _currentChangeType are replaced.
            postRow();
            _currentChangeType = changeType;
            _currentRow = null;
            // The existing row, if any, is found by its key value; nextChangeInternal decides from
            // that what the change really is.
            return nextChangeInternal(changeType, getRowByKeyInternal(rowIdByPK), traceHelper);
        }

        @Override
        public DataChangeType nextChange(DataChangeType changeType, StringBuffer traceHelper, Object... rowIdByPK) {
            postRow();
            _currentChangeType = changeType;
            _currentRow = null;
            // Varargs form for multi-column keys; the rest works as in the single-key overload.
            return nextChangeInternal(changeType, getRowByKeyInternal(rowIdByPK), traceHelper);
        }

        /**
         * Maps the provider's change onto local rows: Insert of an existing row becomes Update,
         * Update of a missing row becomes Insert, Delete of a missing row yields null, and Delete
         * of an existing row disposes it; e.g. Update for key 7 with no row creates one and
         * reports Insert.
         */
        private DataChangeType nextChangeInternal(DataChangeType changeType, DataRow foundRow, StringBuffer traceHelper) {
            final boolean isTrace = traceHelper != null;
            Object[] rowOriginalValues = null;
            // The original values are copied so the ChangedRow keeps them as they were before this
            // change, whatever putValue later writes to the row's originals.
            if (foundRow != null && (_allowNotify || isTrace)) {
                Object[] valuesOriginalTemp = _owner.getRowOriginalValues(foundRow);
                rowOriginalValues = new Object[valuesOriginalTemp.length];
                System.arraycopy(valuesOriginalTemp, 0, rowOriginalValues, 0, valuesOriginalTemp.length);
                if (isTrace) {
                    traceHelper.append("Original: ");
                    traceHelper.append(Arrays.toString(valuesOriginalTemp));
                }
            }
            DataChangeType changeTypeTransformed = changeType;
            switch (changeType) {
                case Insert:
                    if (foundRow == null) {
                        _currentRow = createRow();
                        changeTypeTransformed = changeType;
                    } else {
                        _currentRow = foundRow;
                        changeTypeTransformed = DataChangeType.Update;
                    }
                    break;
                case Update:
                    if (foundRow == null) {
                        _currentRow = createRow();
                        changeTypeTransformed = DataChangeType.Insert;
                    } else {
                        _currentRow = foundRow;
                        changeTypeTransformed = changeType;
                    }
                    break;
                case Delete:
                    if (foundRow == null) {
                        // Null tells the caller the delete matched nothing; _currentRow stays
                        // null, so a putValue now would throw.
                        changeTypeTransformed = null;
                    } else {
                        _currentRow = foundRow;
                        // finally marks the row Disposed even if disposeActiveRow throws.
                        try {
                            disposeActiveRow(foundRow);
                        } finally {
                            setRowState(foundRow, DataRowState.Disposed);
                        }
                        changeTypeTransformed = changeType;
                    }
                    break;
            }

            if (isTrace) {
                traceHelper.append(" TransfromedChangeType: ");
                traceHelper.append(changeTypeTransformed);
            }

            // An ignored delete produces no notification record.
            if (_allowNotify && changeTypeTransformed != null) {
                // Rows found before the change carry their old values; newly created rows get only
                // a column count, so getOld returns null for them.
                if (rowOriginalValues != null)
                    _notifyItem = new ChangedRow(_owner, _currentRow, rowOriginalValues, changeType, changeTypeTransformed);
                else
                    _notifyItem = new ChangedRow(_owner, _currentRow, _owner.getColumnsCountInternal(), changeType, changeTypeTransformed);
                _notifyItems.add(_notifyItem);
            }
            return changeTypeTransformed;
        }

        @Override
        public void putValue(int colIndex, Object value) {
            // Needs a preceding nextChange that chose a row; the value goes into the row's
            // originals, and for a Modified row also into its current values.
            DataRow row = _currentRow;
            if (row == null)
                throw new CxInvalidOperationException("DeltaReceiverAccess.nextChange(): _currentRow == null");
            putValueToRowOriginal(row, colIndex, value);
            if (_currentRow.state() == DataRowState.Modified)
                putValueToRowCurrent(_currentRow, colIndex, value);
            // Recorded for every call, even if the value equals the old one.
            storeNewValueForNotification(colIndex, value);
        }

        private void storeNewValueForNotification(int colIndex, Object value) {
            if (ProviderDataSet.this._allowNotify) _notifyItem.setChangedValue(colIndex, value);
        }

        @Override
        public Object getSubscribersInfo() {
            // A snapshot array is taken under the list's monitor, so the later notification loop
            // is unaffected by subscribe or unsubscribe calls made meanwhile.
            if (_allowNotify) {
                synchronized (_deltaProcessedListeners) {
                    return _deltaProcessedListeners.toArray(new DeltaProcessedListener[_deltaProcessedListeners.size()]);
                }
            }
            // Null means no listeners; notifySubscribers treats it as nothing to do.
            return null;
        }

        @Override
        public void notifySubscribers(Object subscribersObj) {
            if (subscribersObj == null) return;
            DeltaProcessedListener[] subscribers = (DeltaProcessedListener[]) subscribersObj;

            try {
                long deltaI = _deltaCounter.incrementAndGet();
                CxLog.trace(CxLog.TraceLevel.Data4, "ProviderDataSet.DeltaProcessed notification START (ProviderName: {0}, DataSetNumber: {1}, DeltaNumber: {2})", _providerName, _instanceID, deltaI);
                CxLog.trace(CxLog.TraceLevel.Full, "Provider_{0} Delta_{1}: {2}", _instanceID, deltaI, _notifyItems);

                // _notifyItems is null when no listener was present at startProcessingDelta, even
                // if the snapshot holds listeners.
                if (_notifyItems != null) {
                    // Drop updates that carry no new values
                    Iterator<ChangedRow> iterator = _notifyItems.iterator();
                    while (iterator.hasNext()) {
                        ChangedRow item = iterator.next();
                        // An Update that received no putValue carries nothing to report; Inserts
                        // and Deletes are kept even without values.
                        if (!item.hasNewValues() && item.transformedChangeType() == DataChangeType.Update)
                            iterator.remove();
                    }

                    // Notify subscribers, each with its own copy of the changes
                    ChangedRowInfo[] notifyArray;
                    for (DeltaProcessedListener listener : subscribers) {
                        // Each listener gets a fresh array, so one listener reordering or nulling
                        // its array does not affect the next; the ChangedRow objects themselves
                        // are shared.
                        notifyArray = _notifyItems.toArray(new ChangedRowInfo[_notifyItems.size()]);
                        try {
                            listener.processDelta(notifyArray);
                        } catch (Throwable err) {
                            CxLog.log(err, "Error while delta processed notification. Sender object: {0},  Listener object: {1}, Changes:\n{2}", _dataSet, listener, Arrays.toString(notifyArray));
                            // The first failing listener ends the loop, so later listeners are not
                            // notified for this delta; finally still clears the list.
                            throw new CxException(err, "Error while delta processed notification. Sender: " + _dataSet);
                        }
                    }
                }

            } finally {
                CxLog.trace(CxLog.TraceLevel.Data4, "ProviderDataSet.DeltaProcessed notification END (ProviderName: {0})", _providerName);
                // Clearing here means a delta's records are delivered in at most one notification
                // round.
                _notifyItems = null;
            }
        }

        /**
         * Corrects the state of the current row that is processing by the delta receiver.
         */
        private void postRow() {
            // By state: Created rows are added to the dataset, New rows get their key rebuilt and
            // become Modified for Insert or Update, Modified and Original rows get their key
            // rebuilt since putValue may have changed key columns; other states, such as Disposed
            // after a delete, are left alone.
            try {
                if (_currentRow != null) {
                    try {
                        switch (_currentRow.state()) {
                            case Created:
                                addOriginalRowWithoutChecks(_currentRow, true);
                                break;
                            case New:
                                reinitRowKey(_currentRow, true);
                                if (_currentChangeType == DataChangeType.Insert || _currentChangeType == DataChangeType.Update) _owner.setRowState(_currentRow, DataRowState.Modified);
                                break;
                            case Modified:
                            case Original:
                                reinitRowKey(_currentRow, true);
                                break;
                        }
                    } catch (Throwable err) {
                        // The error is wrapped with the change type and row; finally still resets
                        // the fields, so the next change starts clean.
                        throw new CxException(err, "Error while saving the row that was changed by delta (ChangeType: {0} Row: {1})", _currentChangeType, _currentRow);
                    }
                }
            } finally {
                _currentRow = null;
                _currentChangeType = null;
                _notifyItem = null;
            }
        }

        /* inner ChangedRow class */

        public class ChangedRow implements ChangedRowInfo {
            /**
             * ChangedRow is one change as handed to listeners: the type received from the
             * provider, the type applied, the row, old values and the values putValue wrote.
             */
            private DataChangeType _changeTypeOriginal;
            private DataChangeType _changeTypeTransformed;
            private DataRow _row;
            private Object[] _valuesOld;
            private Object[] _valuesNew;
            private boolean[] _valuesChangedFlags;
            /**
             * Set by the first setChangedValue; notifySubscribers drops Updates for which it
             * stayed false.
             */
            private boolean _hasNewValues = false;

            private ProviderDataSet _owner;
            /**
             * Built on first request and cached; volatile lets concurrent callers see the list,
             * and two racing callers at most build equal lists twice.
             */
            private volatile List<DataColumn> _changedColumnsList;

            public ChangedRow(ProviderDataSet owner,
                              DataRow row,
                              Object[] rowOriginalValues,
                              DataChangeType changeTypeOriginal,
                              DataChangeType changeTypeTransformed) {
                this(owner, row, changeTypeOriginal, changeTypeTransformed);
                _valuesOld = rowOriginalValues;
                // New-value and flag arrays match the old-value array in length, one slot per
                // column index.
                _valuesNew = new Object[rowOriginalValues.length];
                _valuesChangedFlags = new boolean[rowOriginalValues.length];
            }

            public ChangedRow(ProviderDataSet owner,
                              DataRow row,
                              int colsCount,
                              DataChangeType changeTypeOriginal,
                              DataChangeType changeTypeTransformed) {
                this(owner, row, changeTypeOriginal, changeTypeTransformed);
                // A row created by this change has no old values, so getOld returns null for every
                // column.
                _valuesOld = null;
                _valuesNew = new Object[colsCount];
                _valuesChangedFlags = new boolean[colsCount];
            }

            private ChangedRow(ProviderDataSet owner,
                               DataRow row,
                               DataChangeType changeTypeOriginal,
                               DataChangeType changeTypeTransformed) {
                _changeTypeOriginal = changeTypeOriginal;
                _changeTypeTransformed = changeTypeTransformed;
                _owner = owner;
                _row = row;
            }

            @Override
            public List<DataColumn> getChangedColumns() {
                // For example, flags [true, false, true] give columns 0 and 2; the list is fixed
                // at first call, so values set afterwards would not appear in it.
                List result = _changedColumnsList;
                if (result == null) {
                    ArrayList columns = new ArrayList<>();
                    for (int i = 0; i < _valuesChangedFlags.length; i++) {
                        if (_valuesChangedFlags[i]) columns.add(getColumnInternal(i));
                    }
                    result = Collections.unmodifiableList(columns);
                    _changedColumnsList = result;
                }
                return result;
            }

            @Override
            public ProviderDataSet getDataSet() {
                return _owner;
            }

            @Override
            public DataRow getRow() {
                return _row;
            }

            @Override
            public DataChangeType originalChangeType() {
                return _changeTypeOriginal;
            }

            @Override
            public DataChangeType transformedChangeType() {
                return _changeTypeTransformed;
            }

            @Override
            public Object getOld(DataColumn col) {
                checkColumnIsMember(col);
                return _valuesOld == null ? null : _valuesOld[col.getIndex()];
            }

            @Override
            public Object getNew(DataColumn col) {
                checkColumnIsMember(col);
                return _valuesNew[col.getIndex()];
            }

            void setChangedValue(int colIndex, Object value) {
                // Calling again for the same column keeps only the last value.
                _valuesNew[colIndex] = value;
                _valuesChangedFlags[colIndex] = true;
                _hasNewValues = true;
            }

            boolean hasNewValues() {
                return _hasNewValues;
            }

            @Override
            public String toString() {
                // This text appears in the Full-level trace of each delta's records.
                return "ChangedRow"
                        + "{"
                        + "_changeTypeOriginal=" + _changeTypeOriginal
                        + ", _changeTypeTransformed=" + _changeTypeTransformed
                        + ", _valuesOld=" + Arrays.toString(_valuesOld)
                        + ", _valuesNew=" + Arrays.toString(_valuesNew)
                        + "}";
            }

        }


    }


    /* DeltaSourceAccess inner class */

    class DeltaSourceAccess implements DBDeltaSource {
        /**
         * Snapshot of the rows to send, fixed at startReading; every rowIndex the provider passes
         * refers to this list. For example, two removed rows plus active rows A (Original) and B
         * (New) give [R1, R2, B], so startReading returns 3 and index 2 is B.
         */
        private ArrayList<DataRow> _changedRows;
        /**
         * Set by focus(); getChanges and getOriginalValue read from this row, so focus must come
         * first.
         */
        private DataRow _focusedChangedRow;

        @Override
        public int startReading() {
            // The write lock is held until endReading(), so the data cannot change
            // while it is being sent to the provider
            _lock.lockWrite();
            int rowsCount;
            _changedRows = new ArrayList<>();
            // Removed rows come first, followed by active rows whose state is new or changed, in
            // their active-list order.
            _changedRows.addAll(_rowsRemoved);
            for (DataRow row : _rowsActive) {
                if (row.state().isNewOrChanged()) {
                    _changedRows.add(row);
                }
            }
            rowsCount = _changedRows.size();
            return rowsCount;
        }

        @Override
        public void endReading() {
            // endReading must follow each startReading exactly once, since only it releases the
            // write lock taken there.
            _changedRows = null;
            _lock.unlockWrite();
        }

        @Override
        public DataChangeType focus(int rowIndex) {
            _focusedChangedRow = _changedRows.get(rowIndex);
            // The row's state is translated into the change type the provider should write.
            return _focusedChangedRow.state().toDataChangeType();
        }

        @Override
        public void getChanges(DBDeltaReader reader) {
            // Only columns flagged as changed are passed, each with its field type, original and
            // current value.
            boolean[] flags = getRowValuesChangedFlags(_focusedChangedRow);
            Object[] originalValues = getRowOriginalValues(_focusedChangedRow);
            Object[] currentValues = getRowCurrentValues(_focusedChangedRow);
            for (int i = 0; i < flags.length; i++) {
                if (flags[i]) {
                    reader.putChangedValue(i, _columnsList.get(i).fieldType(), originalValues[i], currentValues[i]);
                }
            }
        }

        @Override
        public void getOriginalValue(DBDeltaReader reader, int colIndex) {
            // Gives the original value of any column, flagged or not.
            Object originalValue = getRowOriginalValues(_focusedChangedRow)[colIndex];
            reader.putOriginalValue(colIndex, _columnsList.get(colIndex).fieldType(), originalValue);
        }

        @Override
        public void applyChanges(int rowIndex) {
            // Removed rows are disposed for good and New or Modified rows have their changes
            // accepted; any other state at this index throws.
            DataRow row = _changedRows.get(rowIndex);
            switch (row.state()) {
                case Removed:
                    disposeRemovedRow(row);
                    break;
                case New:
                case Modified:
                    acceptRowChanges(row);
                    break;
                default:
                    throw new CxException("Invalid row state: {0}", row.state());
            }
        }

        @Override
        public void cancelChanges(int rowIndex) {
            // Undoes local edits: a removed row is restored, a new row is disposed and a modified
            // row gets its changes cancelled; any other state throws.
            DataRow row = _changedRows.get(rowIndex);
            switch (row.state()) {
                case Removed:
                    restoreRemovedRow(row);
                    break;
                case New:
                    disposeNewRow(row);
                    break;
                case Modified:
                    cancelRowChanges(row);
                    break;
                default:
                    throw new CxException("Invalid row state: {0}", row.state());
            }
        }

    }

}
