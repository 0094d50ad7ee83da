/*
 * Base for a client-held data set that is identified by an ID and registered with a
 * DataProxyRepository. initialize activates it and sets its owner, ID, view name and parameters.
 * Reference counting through incRef and release decides when the owner is told the proxy is
 * released. Changes arrive either as delta rows, passed to subclass insert, update and delete
 * hooks under the delta lock, or as a full reload wrapped in before and after listener
 * notifications. Delta work and listener edits use one monitor, and reference counting and closing
 * use another.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;
import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.exception.CxNullArgumentException;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

public abstract class DataProxy implements BinarySerializable, DataProxyBase {

    /**
     * Guarded by _syncRefCountAndClose. It starts at 0, so calling release before any incRef
     * throws.
     */
    private int _refCount;
    private boolean _isActive = false;
    /**
     * Held while applying deltas and while adding or removing reload listeners.
     */
    private final Object _syncDeltaProcessing = new Object();
    private final Object _syncRefCountAndClose = new Object();
    private DataProxyRepository _owner = null;
    private Object _parameters;
    private String _viewName;

    protected String _id;
    private Vector _reloadListeners = new Vector();

    public DataProxy() {

    }

    public DataProxyRepository getOwner() {
        return _owner;
    }

    public String getID() {
        return _id;
    }

    /**
     * Sets the fields and the active flag without taking either lock.
     */
    protected final void initialize(DataProxyRepository owner_, String id_, String viewName, Object parameters_) throws IOException {
        if (owner_ == null)
            throw new CxNullArgumentException("owner_");
        if (id_ == null)
            throw new CxNullArgumentException("id_");
        _isActive = true;
        _owner = owner_;
        _id = id_;
        _viewName = viewName;
        _parameters = parameters_;
    }

    public abstract boolean write(DataWriterLevel writer) throws IOException;

    public abstract void readData(DataReaderLevel reader, int count) throws IOException;

    protected abstract void readData(DataReaderLevel reader) throws IOException;

    public abstract int size();

    public abstract String getDataType();

    public abstract int[] getFieldsTypes();

    /**
     * Requires initialize to have set the owner. Example: after two incRef calls, the first
     * release returns false, the second notifies the owner and returns true, and a third throws.
     */
    public boolean release() {
        synchronized (_syncRefCountAndClose) {
            if (_refCount <= 0)
                throw new CxInvalidOperationException("DataProxy already released and uregistered: " + this);
            _refCount--;
            if (_refCount <= 0) {
                _owner.proxyReleased(this);
                return true;
            } else {
                return false;
            }
        }
    }

    protected int incRef() {
        synchronized (_syncRefCountAndClose) {
            return ++_refCount;
        }
    }

    /**
     * Only clears the active flag; the reference count and the owner registration are left
     * unchanged.
     */
    protected void close() {
        synchronized (_syncRefCountAndClose) {
            _isActive = false;
        }
    }

    public boolean isActive() {
        return _isActive;
    }

    /**
     * Processes count rows in stream order. Each insert or update handler must consume its row's
     * payload from the same reader, so the next DeltaRow starts at the right position. A row with
     * none of the three flags is skipped without reading anything further.
     */
    public void readDelta(DataReaderLevel reader, int count) throws IOException {
        synchronized (_syncDeltaProcessing) {
            for (int i = 0; i < count; i++) {
                DeltaRow row = new DeltaRow();
                row.read(reader);
                if (row.isInsert) {
                    processDeltaInsert(row, reader);
                } else if (row.isUpdate) {
                    processDeltaUpdate(row, reader);
                } else if (row.isDelete) {
                    processDeltaDelete(row);
                }
            }
        }
    }

    protected abstract void processDeltaDelete(DeltaRow row);

    protected abstract void processDeltaInsert(DeltaRow row, DataReaderLevel reader) throws IOException;

    protected abstract void processDeltaUpdate(DeltaRow row, DataReaderLevel reader) throws IOException;

    protected abstract void removeAllElements();

    protected String getViewName() {
        return _viewName;
    }

    protected Object getParameters() {
        return _parameters;
    }

    /**
     * The finally block runs readData even if the before-notification throws. If readData itself
     * throws, no afterReload notification is sent.
     */
    public void reload(DataReaderLevel reader) throws IOException {
        try {
            notifyOnReload(true);
        } finally {
            readData(reader);
        }
        notifyOnReload(false);
    }

    public void addOnReload(DataProxyReloadListener listener) {
        if (listener == null)
            throw new CxNullArgumentException("listener_");
        // Uses the same lock as readDelta, so the listener list does not change while deltas are
        // being applied.
        synchronized (_syncDeltaProcessing) {
            _reloadListeners.addElement(listener);
        }
    }

    public boolean removeOnReload(DataProxyReloadListener listener) {
        if (listener == null)
            throw new CxNullArgumentException("listener_");
        synchronized (_syncDeltaProcessing) {
            return _reloadListeners.removeElement(listener);
        }
    }

    protected void notifyOnReload(boolean isBefore) {
        if (_reloadListeners == null || _reloadListeners.isEmpty())
            return;
        // The listener list is copied without the delta lock; adding or removing during a reload
        // takes effect from the next notification.
        Vector listeners = (Vector) _reloadListeners.clone();
        for (int i = 0, count = listeners.size(); i < count; i++) {
            DataProxyReloadListener listener = (DataProxyReloadListener) listeners.elementAt(i);
            // A listener that throws is logged, and the loop moves on to the remaining listeners.
            try {
                if (isBefore)
                    listener.beforeReload(this);
                else
                    listener.afterReload(this);
            } catch (Exception e) {
                InternalLog.log(e, "Error while OnReload notification. Listener ", listener, " caused error while ",
                        (isBefore ? "beforeReload call" : "afterReload call"));
            }
        }

    }

    /**
     * Passes false as the second argument to the owner; requires initialize to have set the owner.
     */
    public void performOnChanged() {
        _owner.dataProxyChanged(this, false);
    }

    public String toString() {
        return getClass().getSimpleName() + "(ID: " + _id + ", Name: " + _viewName + ", Params: " + _parameters + ", RefCount: " + _refCount + ")";
    }

    protected abstract void onChange(DataItem item, int reason);
}
