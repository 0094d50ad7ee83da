/*
 * Lifecycle states of a DataRow, with predicates grouping them for edit and read checks and a
 * mapping of pending states to data change types.
 */
package ru.cylevel.cx.data.dataset;

import ru.cylevel.cx.data.DataChangeType;
import ru.cylevel.cx.exception.CxException;

public enum DataRowState {

    Created,
    New,
    Original,
    Modified,
    Removed,
    Disposed;

    /**
     * Removed and Disposed rows reject edits.
     */
    public boolean isEditable() {
        return this == Created || this == New || this == Original || this == Modified;
    }

    public boolean isNewOrChanged() {
        return this == New || this == Modified;
    }

    public boolean isRemovedOrDisposed() {
        return this == Removed || this == Disposed;
    }

    /**
     * Only Disposed blocks reads, so Removed rows stay readable.
     */
    public boolean allowRead() {
        return this != Disposed;
    }

    /**
     * Only Removed, New and Modified map; Created, Original and Disposed throw.
     */
    public DataChangeType toDataChangeType() {
        switch (this) {
            case Removed:
                return DataChangeType.Delete;

            case New:
                return DataChangeType.Insert;

            case Modified:
                return DataChangeType.Update;

            default:
                throw new CxException("State {0} is not convertible to DataChangeType enum", this);
        }
    }
}
