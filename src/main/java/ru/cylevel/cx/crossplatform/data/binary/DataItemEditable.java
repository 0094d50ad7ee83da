/*
 * Records edits to an item's fields as a modification. Each field slot holds a changed flag, the
 * first old value seen and the latest new value. writeContent writes the field count, then for
 * each field a flag, plus new and old values for fields that really differ, and finally the item
 * itself. readRequest reads key values and then, for each field, a flag with its optional value
 * pair. Subclasses describe more fields by overriding getFieldsTypes and getFieldsNames.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

public class DataItemEditable extends DataModification implements BinarySerializable {

    protected static final String[] DataItemFieldNames = { "ID" };

    protected final boolean[] _isChanged;
    protected final Object[] _newValues;
    protected final Object[] _oldValues;

    /**
     * getFieldsCount calls the overridable getFieldsTypes during construction. An override
     * therefore must not rely on the subclass's own instance fields, because they are not yet
     * assigned at this point.
     */
    public DataItemEditable(DataProxy dataProxy, DataItem item) {
        super(dataProxy, item);
        int count = getFieldsCount();
        _newValues = new Object[count];
        _oldValues = new Object[count];
        _isChanged = new boolean[count];
        InternalLog.debug("create ", this);
    }

    /**
     * Leaves the item null through the no-argument base constructor. readRequest and isChanged
     * work on such an instance, but writeContent needs an item.
     */
    protected DataItemEditable(int fieldsCount) {
        _isChanged = new boolean[fieldsCount];
        _newValues = new Object[fieldsCount];
        _oldValues = new Object[fieldsCount];
    }

    @Override
    public String toString() {
        return "DataItemEditable{" + "FieldsCount: " + getFieldsCount() + ", FieldsNames" + getFieldsNames()
                + ", FieldsTypes" + getFieldsTypes() + "," + "_item=" + getItem() + '}';
    }

    /**
     * Only the first call for a slot records oldValue, so repeated edits keep the original value.
     * For example, setValue(0, 5, 1) followed by setValue(0, 7, 5) leaves old 1 and new 7.
     */
    protected void setValue(int idx, Object newValue, Object oldValue) {
        _newValues[idx] = newValue;
        if (!_isChanged[idx]) {
            _isChanged[idx] = true;
            _oldValues[idx] = oldValue;
        }
    }

    /**
     * The primitive overloads convert their values to objects through DataUtils, then apply the
     * same first-old-value rule.
     */
    protected void setValue(int idx, int newValue, int oldValue) {
        _newValues[idx] = DataUtils.getInt(newValue);
        if (!_isChanged[idx]) {
            _isChanged[idx] = true;
            _oldValues[idx] = DataUtils.getInt(oldValue);
        }
    }

    protected void setValue(int idx, long newValue, long oldValue) {
        _newValues[idx] = DataUtils.getLong(newValue);
        if (!_isChanged[idx]) {
            _isChanged[idx] = true;
            _oldValues[idx] = DataUtils.getLong(oldValue);
        }
    }

    protected void setValue(int idx, double newValue, double oldValue) {
        _newValues[idx] = DataUtils.getDouble(newValue);
        if (!_isChanged[idx]) {
            _isChanged[idx] = true;
            _oldValues[idx] = DataUtils.getDouble(oldValue);
        }
    }

    protected void setValue(int idx, boolean newValue, boolean oldValue) {
        _newValues[idx] = DataUtils.getBool(newValue);
        if (!_isChanged[idx]) {
            _isChanged[idx] = true;
            _oldValues[idx] = DataUtils.getBool(oldValue);
        }
    }

    @Override
    protected void writeContent(DataWriterLevel writer) throws IOException {
        // The count comes from getFieldsTypes, and the loop below runs over _isChanged. Both
        // lengths were set from the same source in the main constructor.
        writer.putInt(getFieldsCount());
        for (int i = 0; i < _isChanged.length; i++) {
            Object newValue = _newValues[i];
            Object oldValue = _oldValues[i];
            // A field edited back to its original value, where old equals new, is sent with a
            // false flag and no values.
            if (_isChanged[i] && !isEqual(oldValue, newValue)) {
                writer.putBool(true);
                int type = getFieldType(i);
                // New is written before old, each with the field's declared type code; readRequest
                // reads them back in that same order.
                writer.putValue(newValue, type);
                writer.putValue(oldValue, type);
            } else {
                writer.putBool(false);
            }
        }
        // The item follows the field block, so its ID is sent even when no field changed.
        getItem().write(writer);
    }

    public void readRequest(DataReaderLevel reader) throws IOException {
        readKeyValues(reader);
        for (int i = 0; i < _isChanged.length; i++) {
            // Reads one flag per field, and reads a value pair only when the flag is true.
            if (reader.readBool()) {
                _isChanged[i] = true;
                int type = getFieldType(i);
                _newValues[i] = readValue(reader, type);
                _oldValues[i] = readValue(reader, type);
            } else {
                // Clears any earlier flag, so a reused instance reflects only the current request.
                _isChanged[i] = false;
            }
        }
    }

    /**
     * Returns true only if some flagged field actually differs. For example, an edit 1 → 7 → 1
     * stays flagged but reports false.
     */
    public boolean isChanged() {
        for (int i = 0; i < _isChanged.length; i++) {
            if (_isChanged[i]) {
                Object _oldValue = _oldValues[i];
                Object _newValue = _newValues[i];
                if (!isEqual(_oldValue, _newValue))
                    return true;
            }
        }
        return false;
    }

    /**
     * Null-safe comparison: two nulls are equal, and null is never equal to a non-null value.
     */
    protected boolean isEqual(Object _oldValue, Object _newValue) {
        return _oldValue != null ? _oldValue.equals(_newValue) : _newValue == null;
    }

    public int getFieldsCount() {
        return getFieldsTypes().length;
    }

    /**
     * The base layout comes from SimpleKeyDataProxy. The arrays sized in the constructor follow
     * the length of whatever this returns.
     */
    protected int[] getFieldsTypes() {
        return SimpleKeyDataProxy.DataItemFieldTypes;
    }

    protected String[] getFieldsNames() {
        return DataItemFieldNames;
    }

    private int getFieldType(int i) {
        return getFieldsTypes()[i];
    }

    /**
     * Kind 2 separates edits from DataAdd's kind 1 in the header that DataModification.write
     * emits.
     */
    public int getUpdateKind() {
        return 2;
    }

}
