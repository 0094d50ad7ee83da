/*
 * Carries field changes for the items of one data proxy, named by proxy ID, and serialises them.
 * The item constructor builds a single update that changes one field, keyed by the item ID as a
 * long; the stream constructor rebuilds any number of updates with no item attached.
 * performClientSide walks the updates, applies each through updateItem, which subclasses must
 * override, and reports it to the proxy as an update.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.exception.CxNullArgumentException;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;
import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

public class SimpleDataContract implements DataContractBinary
{
    /**
     * Each update key is one value of type code 7, the same code SimpleKeyDataProxy uses for its
     * ID field.
     */
    public static final int[] KEY_VALUES_TYPES = {
        7
    };
    private DataProxy _proxy;
    private String _dataProxyID;
    private int[] _fieldTypes;
    private DataContract.UpdateItem[] _updates;

    public SimpleDataContract(DataProxy proxy_, DataItem item_, int fieldIndex_, Object newValue_)
    {
        if (proxy_ == null)
            throw new CxNullArgumentException("proxy_");
        if (item_ == null)
            throw new CxNullArgumentException("item_");
        _proxy = proxy_;
        _fieldTypes = _proxy.getFieldsTypes();
        _dataProxyID = _proxy.getID();
        _updates = new DataContract.UpdateItem[1];
        // The arrays span every field of the proxy and only fieldIndex_ is marked changed, so
        // fieldIndex_ must lie in 0 to fieldsCount-1 or the store throws
        // ArrayIndexOutOfBoundsException.
        int fieldsCount = _fieldTypes.length;
        Object newValues[] = new Object[fieldsCount];
        boolean isChanged[] = new boolean[fieldsCount];
        Object keys[] = new Object[1];
        keys[0] = DataUtils.getLong(item_.ID);
        newValues[fieldIndex_] = newValue_;
        isChanged[fieldIndex_] = true;
        _updates[0] = new SimpleUpdateItem(item_, keys, newValues, isChanged);
    }

    public String getDataProxyID()
    {
        return _dataProxyID;
    }

    public DataContract.UpdateItem[] getUpdates()
    {
        return _updates;
    }

    /**
     * The default throws, so performClientSide fails on its first update unless a subclass
     * overrides this.
     */
    protected void updateItem(SimpleDataContract.SimpleUpdateItem updateItem_)
    {
        throw new CxInvalidOperationException("Method updateItem is not implemented in class " + this.getClass().getName());
    }

    public void performClientSide()
    {
        // An inactive proxy is only logged; nothing is applied and the owner is not notified.
        if (!_proxy.isActive())
        {
            InternalLog.log("SimpleDataContract.performClientSide: DataProxy related with DataContract is not active. ProxyID: ", _dataProxyID);
            return;
        }
        // The finally block tells the owner the proxy changed even when an update throws part way
        // through.
        try
        {
            for (int i = 0; i < _updates.length; i++)
            {
                SimpleDataContract.SimpleUpdateItem updateItem = (SimpleDataContract.SimpleUpdateItem) _updates[i];
                updateItem(updateItem);
                _proxy.onChange(updateItem.getItem(), UpdateKind.UPDATE_KIND_UPDATE);
            }
        }
        finally
        {
            _proxy.getOwner().dataProxyChanged(_proxy, false);
        }
    }

    public SimpleDataContract(DataReaderLevel level_) throws IOException
    {
        if (level_ == null)
            throw new CxNullArgumentException("level_");
        read(level_, KEY_VALUES_TYPES);
    }

    /**
     * Layout: proxy ID, field type array, update count, then for each update its keys and the
     * changed-field flags with values; read expects this order.
     */
    public boolean write(DataWriterLevel level_) throws IOException
    {
        level_.putString(_dataProxyID);
        ArraySerializer.write(_fieldTypes, level_);
        level_.putInt(_updates.length);
        for (int i = 0; i < _updates.length; i++)
        {
            DataContract.UpdateItem item = _updates[i];
            ArraySerializer.write(item.getKeyValues(), KEY_VALUES_TYPES, level_, false);
            ArraySerializer.writeFlagsAndValues(level_, _fieldTypes, item.getNewValues(), item.getIsChanged(), false);
        }
        return true;
    }

    public void read(DataReaderLevel level_, int[] keyFieldsTypes_) throws IOException
    {
        _dataProxyID = level_.readString();
        _fieldTypes = ArraySerializer.readInt(level_);
        int updatesLength = level_.readInt();
        _updates = new DataContract.UpdateItem[updatesLength];
        int fieldsCount = _fieldTypes.length;
        for (int i = 0; i < _updates.length; i++)
        {
            Object keys[] = ArraySerializer.read(level_, keyFieldsTypes_);
            Object newValues[] = new Object[fieldsCount];
            boolean isChanged[] = new boolean[fieldsCount];
            // readFlagsAndValues fills the flags and values and returns how many fields changed;
            // an update with none is rejected as invalid.
            int modifedFieldsCount = ArraySerializer.readFlagsAndValues(level_, _fieldTypes, isChanged, newValues);
            if (modifedFieldsCount <= 0)
                throw new CxInvalidOperationException("Invalid UpdateItem: Required at least one modified field");
            // Updates read from the stream carry no DataItem, so getItem returns null for them.
            _updates[i] = new SimpleUpdateItem(null, keys, newValues, isChanged);
        }

    }

    /**
     * Inner, non-static class with a private constructor, so only its contract creates instances
     * and each is tied to that contract.
     */
    public class SimpleUpdateItem implements DataContract.UpdateItem {
        private Object[] _keyValues;
        private Object[] _newValues;
        private boolean[] _isChanged;
        private DataItem _item;

        private SimpleUpdateItem(DataItem item_, Object[] keyValues_, Object[] newValues_, boolean[] isChanged_)
        {
            _item = item_;
            _keyValues = keyValues_;
            _newValues = newValues_;
            _isChanged = isChanged_;
        }

        public Object[] getKeyValues()
        {
            return _keyValues;
        }

        public Object[] getNewValues()
        {
            return _newValues;
        }

        public boolean[] getIsChanged()
        {
            return _isChanged;
        }

        public DataItem getItem()
        {
            return _item;
        }

    }


}
