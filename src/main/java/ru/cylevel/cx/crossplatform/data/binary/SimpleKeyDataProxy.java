/*
 * Base for proxies whose items are keyed by a single long ID: it loads full item lists, applies
 * insert, update and delete deltas by that ID, and serialises the list as a count followed by each
 * item. Subclasses supply the storage and per-item parsing through the abstract element and read
 * methods. Deltas notify OnReceiveDeltaListener subscribers, while local changes reported through
 * onChange notify OnItemModifyListener subscribers; both notifications copy the listener list
 * before calling out. Lookups by ID or UUID are linear scans returning the first match.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.util.UUID;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;
import ru.cylevel.cx.crossplatform.exception.CxException;
import ru.cylevel.cx.crossplatform.exception.CxInvalidArgumentException;
import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.exception.CxNullArgumentException;
import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

public abstract class SimpleKeyDataProxy extends DataProxy
{
    /**
     * Type code of the ID field; subclasses append their own field codes after it, as NamedItems
     * does.
     */
    protected static final int[] DataItemFieldTypes =
    {
        7
    };
    /**
     * Registered listeners; adding and removing are synchronized, while notification works on a
     * copied array.
     */
    private Vector _listenersOnReceiveDelta;
    private Vector _listenersOnModify;

    public SimpleKeyDataProxy()
    {
        _listenersOnReceiveDelta = new Vector();
        _listenersOnModify = new Vector();
    }

    /**
     * Replaces the whole list: clears it, reads an item count, then one item per index, logging
     * the failing index before rethrowing any IOException or RuntimeException.
     */
    public void readData(DataReaderLevel level_) throws IOException
    {
        prepareLoad();
        int itemsCount = level_.readInt();
        for (int i = 0; i < itemsCount; i++)
        {
            DataItem item;
            try
            {
                item = readItem(level_, i, false);
            } catch(IOException e)
            {
                InternalLog.log(e, "IOException while reading DataItem в„– ", DataUtils.getInt(i));
                throw e;
            } catch(RuntimeException e)
            {
                InternalLog.log(e, "RuntimeException while reading DataItem в„– ", DataUtils.getInt(i));
                throw e;
            }
            addElement(item);
        }

    }

    /**
     * Like the method above but the caller supplies the count, and besides IOException it logs
     * CxException rather than every RuntimeException. A zero or negative count just clears the
     * list.
     */
    public void readData(DataReaderLevel level_, int itemsCount) throws IOException
    {
        prepareLoad();
        for (int i = 0; i < itemsCount; i++)
        {
            DataItem item;
            try
            {
                item = readItem(level_, i, false);
            } catch(IOException e)
            {
                InternalLog.log(e, "IOException while reading DataItem в„– ", DataUtils.getInt(i));
                throw e;
            } catch(CxException e)
            {
                InternalLog.log(e, "CxException while reading DataItem в„– ", DataUtils.getInt(i));
                throw e;
            }
            addElement(item);
        }

    }

    private void prepareLoad()
    {
        removeAllElements();
    }

    /**
     * A null id is rejected; no match returns null.
     */
    public DataItem getDataItemByUUID(UUID id_)
    {
        if (id_ == null)
            throw new CxNullArgumentException("id_");
        for (int i = 0; i < size(); i++)
        {
            DataItem item = elementAt(i);
            if (id_.equals(item.getUUID()))
                return item;
        }
        return null;
    }

    /**
     * Returns the first item whose ID equals id_, or null.
     */
    public DataItem getDataItemByID(long id_)
    {
        for (int i = 0; i < size(); i++)
        {
            DataItem item = elementAt(i);
            if (item.ID == id_)
                return item;
        }
        return null;
    }

    /**
     * Throws if the item was not in the list; otherwise it is removed first and a DataRemove is
     * queued on the given transaction.
     */
    public void remove(DataItem elementInfo_, DataTransaction dataTransactionForExchange_)
    {
        if (!removeElement(elementInfo_))
            throw new CxInvalidArgumentException("item_", "Element is not located in collection ElementInfo:" + elementInfo_);
        else
        {
            dataTransactionForExchange_.addOperation(new DataRemove(this, elementInfo_));
            return;
        }
    }

    /**
     * Rejects an insert whose key already exists, then reads the item with index -1 and the delta
     * flag set, adds it and notifies delta listeners.
     */
    protected void processDeltaInsert(DeltaRow delta_, DataReaderLevel deltaContentInfo_) throws IOException
    {
        long itemID = delta_.keyValues[0];
        DataItem exisiteItem = getDataItemByID(itemID);
        if (exisiteItem != null)
            throw new CxInvalidOperationException("Unable to process insert. Item with ID: " + delta_.keyValues[0] + " already exists: " + exisiteItem);
        DataItem item = readItem(deltaContentInfo_, -1, true);
        addElement(item);
        notifyOnDelta(item, UpdateKind.UPDATE_KIND_INSERT);
    }

    /**
     * Delta layout: a bool telling whether the ID changed, the new long ID if so, then the
     * subclass fields read by processUpdate. The item is found by the old key first, e.g. key 5
     * with flag true and 9 moves item 5 to ID 9.
     */
    protected void processDeltaUpdate(DeltaRow delta_, DataReaderLevel deltaContentInfo_) throws IOException
    {
        long itemID = delta_.keyValues[0];
        DataItem item = getDataItemByID(itemID);
        if (item == null)
            throw new CxInvalidOperationException("Unable to process update. Item with ID: " + delta_.keyValues[0] + " does not exist");
        boolean isIDChanged = deltaContentInfo_.readBool();
        if (isIDChanged)
            item.ID = deltaContentInfo_.readLong();        
        processUpdate(delta_, deltaContentInfo_, item);
        notifyOnDelta(item, UpdateKind.UPDATE_KIND_UPDATE);
    }

    /**
     * Removes only the first item with the key and notifies; an unknown key is ignored without
     * error.
     */
    protected void processDeltaDelete(DeltaRow delta_)
    {
        int itemsCount = size();
        long itemID = delta_.keyValues[0];
        for (int i = 0; i < itemsCount; i++)
        {
            DataItem item = elementAt(i);
            if (item.ID == itemID)
            {
                removeElementAt(i);
                notifyOnDelta(item, UpdateKind.UPDATE_KIND_DELETE);
                return;
            }
        }
    }

    public synchronized void addOnReceiveDelta(OnReceiveDeltaListener listener_)
    {
        if (listener_ == null)
            throw new CxNullArgumentException("listener_");
        _listenersOnReceiveDelta.addElement(listener_);
    }

    public synchronized boolean removeOnReceiveDelta(OnReceiveDeltaListener listener_)
    {
        if (listener_ == null)
            throw new CxNullArgumentException("listener_");
        return _listenersOnReceiveDelta.removeElement(listener_);
    }

    /**
     * Each listener gets the callback matching updateKind_; any other kind value calls nothing.
     */
    protected void notifyOnDelta(DataItem item_, int updateKind_)
    {
        if (_listenersOnReceiveDelta == null || _listenersOnReceiveDelta.isEmpty())
            return;
        // A snapshot is taken once, so a listener removed during the callback loop is still
        // called this round.
        Object[] listeners = _listenersOnReceiveDelta.toArray();
        int itemsCount = listeners.length;
        for (int i = 0; i < itemsCount; i++)
        {
            OnReceiveDeltaListener listener = (OnReceiveDeltaListener) listeners[i];
            switch (updateKind_)
            {
                case UpdateKind.UPDATE_KIND_INSERT:
                    listener.onDeltaInsert(this, item_);
                    break;

                case UpdateKind.UPDATE_KIND_UPDATE:
                    listener.onDeltaUpdate(this, item_);
                    break;

                case UpdateKind.UPDATE_KIND_DELETE:
                    listener.onDeltaDelete(this, item_);
                    break;
            }
        }

    }

    public synchronized void addOnModify(OnItemModifyListener listener_)
    {
        if (listener_ == null)
            throw new CxNullArgumentException("listener_");
        _listenersOnModify.addElement(listener_);
    }

    public synchronized boolean removeOnModify(OnItemModifyListener listener_)
    {
        boolean result;
        if (listener_ == null)
            throw new CxNullArgumentException("listener_");
        result = _listenersOnModify.removeElement(listener_);
        return result;
    }
    
    /**
     * Mirrors notifyOnDelta for local modifications, with the same snapshot and the same silent
     * skip of unknown kinds.
     */
    protected void notifyOnModify(DataItem item_, int updateKind_)
    {
        if (_listenersOnModify == null || _listenersOnModify.isEmpty())
            return;
        Object[] listeners = _listenersOnModify.toArray();
        int itemsCount = listeners.length;
        for (int i = 0; i < itemsCount; i++)
        {
            OnItemModifyListener listener = (OnItemModifyListener) listeners[i];
            switch (updateKind_)
            {
                case UpdateKind.UPDATE_KIND_INSERT:
                    listener.onItemInsert(this, item_);
                    break;

                case UpdateKind.UPDATE_KIND_UPDATE:
                    listener.onItemUpdate(this, item_);
                    break;

                case UpdateKind.UPDATE_KIND_DELETE:
                    listener.onItemDelete(this, item_);
                    break;
                    
            }
        }

    }

    /**
     * Writes the count, then each item in list order; always returns true.
     */
    public boolean write(DataWriterLevel level_) throws IOException
    {
        int itemsCount = size();
        level_.putInt(itemsCount);

        for (int i = 0; i < itemsCount; i++)
            elementAt(i).write(level_);

        return true;
    }

    /**
     * Called by SimpleDataContract after applying an update; it forwards to the modify listeners
     * only.
     */
    protected void onChange(DataItem item_, int kind_)
    {
        notifyOnModify(item_, kind_);
    }

    /**
     * readItem gets -1 as index and true for isDeltaRead when called for a delta insert.
     */
    protected abstract DataItem readItem(DataReaderLevel level_, int itemIndex_, boolean isDeltaRead) throws IOException;
    protected abstract void processUpdate(DeltaRow delta_, DataReaderLevel columnReader_, DataItem item_) throws IOException;
    protected abstract void addElement(DataItem item_);
    protected abstract DataItem elementAt(int index_);
    protected abstract boolean removeElement(Object item);
    protected abstract void removeElementAt(int deltaUpdate);

    public int[] getFieldsTypes()
    {
        return DataItemFieldTypes;
    }

    /**
     * Null reads as false and only 1 as true, so 0 or 2 both give false.
     */
    protected static boolean readBoolFromNInt(DataReaderLevel dataReaderLevel_) throws IOException
    {
        Integer intFlag = dataReaderLevel_.readNInt();
        if (intFlag == null)
            return false;
        return intFlag.intValue() == 1;
    }

    /**
     * Same rule without a null case: only 1 is true.
     */
    protected static boolean readBoolFromInt(DataReaderLevel dataReaderLevel_) throws IOException
    {
        int intFlag = dataReaderLevel_.readInt();
        return intFlag == 1;
    }

}
