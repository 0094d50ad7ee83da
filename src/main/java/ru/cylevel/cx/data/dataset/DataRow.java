/*
 * Holds one row of a DataSet as an array of original values plus a current copy made on the first
 * change, with per-column changed flags, and caches the row's primary key as a single value or a
 * KeyComposite. Reads return the current value when an edit exists, otherwise the original. Writes
 * pass through setWithKeyCheck, which converts the value by FieldType and skips unchanged values;
 * for key columns it keeps the cached key and the data set's key map in step, and then setInternal
 * stores the value. applyChanges promotes the edits and cancelChanges drops them; both return the
 * row to Original. Public get and set calls hold the shared RWLock for reading or writing.
 */
package ru.cylevel.cx.data.dataset;

import java.util.Arrays;

import ru.cylevel.cx.data.FieldType;
import ru.cylevel.cx.data.RWLock;
import ru.cylevel.cx.exception.CxEmptyNameException;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.CxComparer;

public class DataRow {

    /**
     * Cached key for primary keys of two or more columns; stays null for single-column keys.
     */
    private KeyComposite _keyCurrentComposite;

    private Object _keyCurrentSimple;    // Для составных ключей используется KeyComposite
    /**
     * Key as of the last applyChanges or initPrimaryKey(true); cancelChanges restores the current
     * key from it.
     */
    private Object _keyOriginal;    // Для составных ключей используется KeyComposite

    private Object _tag;

    /**
     * Allocated together with _valuesCurrent and null whenever no edit is pending.
     */
    private boolean[] _valuesChangedFlags;

    /**
     * Pending edits; null means the row is unchanged and reads fall back to _valuesOriginal.
     */
    private Object[] _valuesCurrent;

    private DataRowState _state;

    private DataSet _dataSet;

    private final RWLock _lock;

    /**
     * Sized to the column count at construction; this length also sets the index range accepted by
     * checkColumnIndex.
     */
    private Object[] _valuesOriginal;

    protected DataRow(DataSet dataSet, RWLock lock) {
        if (dataSet == null) {
            throw new CxNullArgumentException("dataSet_");
        }
        if (lock == null) {
            throw new CxNullArgumentException("lock_");
        }
        _state = DataRowState.Created;
        this._dataSet = dataSet;
        this._lock = lock;
        _valuesOriginal = new Object[this._dataSet.getColumnsCountInternal()];
    }

    /**
     * Sets every primary key column at once. The row must be editable, the data set must support a
     * primary key, and the number of values must match the key: a two-column key called with one
     * value throws "2 value(s) but 1". Values are converted to the column types, and nothing
     * changes when the result equals the current key.
     */
    public void setKey(Object... values) {

        _lock.lockWrite();
        try {
            checkStateEdit();
            _dataSet.checkSupportsPrimaryKey();
            if (_dataSet._primaryKey.length != values.length) {
                throw new CxInvalidArgumentException("values_",
                        "Primary key contains {0} value(s) but {1} specified", _dataSet._primaryKey.length, values.length);
            }

            if (values.length == 1) {
                Object newValue = values[0];
                if (newValue == null) {
                    throwNullKeyException();
                }

                DataColumn pkColumn = _dataSet._primaryKey[0];
                // The value is converted before the comparison, so the equality check and the
                // stored value both use the column's type.
                newValue = FieldType.tryConvertValue(pkColumn.fieldType(), newValue);
                if (!newValue.equals(_keyCurrentSimple)) {
                    if (_state != DataRowState.Created) {   // Если данная строка добавлена в набор данных, то проверяем на уникальность ключа
                        _dataSet.setRowKey(newValue, this);
                        // This runs before _keyCurrentSimple is updated, so getPrimaryKey still
                        // yields the old key to remove; the new key was registered first, so a
                        // throwing setRowKey leaves the map and the row untouched.
                        _dataSet._rowsKeyMap.remove(getPrimaryKey());
                    }
                    setInternal(pkColumn.getIndex(), newValue);
                    this._keyCurrentSimple = newValue;
                }
            }
            else {
                // Проверяем корректность значений
                for (int i = 0; i < values.length; i++) {
                    Object newValue = values[i];
                    if (newValue == null) {
                        throwNullKeyException();
                    }
                    // The converted values are written back into the caller's array, and
                    // KeyComposite then keeps that same array as its storage.
                    values[i] = FieldType.tryConvertValue(_dataSet._primaryKey[i].fieldType(), newValue);
                }

                // KeyComposite rejects an empty array or more than 24 values.
                KeyComposite keyComposite = new KeyComposite(values);   // Здесь может быть выброшено исключение

                if (!keyComposite.equals(this._keyCurrentComposite)) {
                    if (_state != DataRowState.Created) {   // Если данная строка добавлена в набор данных, то проверяем на уникальность ключа
                        _dataSet.setRowKey(keyComposite, this);
                        // The old composite key is removed only after the new one is registered,
                        // the same order as the single-column branch.
                        _dataSet._rowsKeyMap.remove(getPrimaryKey());
                    }

                    for (int i = 0; i < values.length; i++) {
                        setInternal(_dataSet._primaryKey[i].getIndex(), values[i]);
                    }
                    this._keyCurrentComposite = keyComposite;
                }
            }
        }
        finally {
            _lock.unlockWrite();
        }
    }

    /**
     * Возвращает текущее значение первичного ключа (или составного ключа)
     */
    Object getPrimaryKey() {
        // For a composite key _keyCurrentSimple stays null, so the composite is returned; when
        // neither key has been set, for example on a Created row before any key assignment, this
        // throws.
        if (_keyCurrentSimple != null) {
            return this._keyCurrentSimple;
        }
        else if (_keyCurrentComposite != null) {
            return this._keyCurrentComposite;
        }
        else {
            throw new CxException("Primary key is not specified for this row");
        }
    }

    Object getOriginalPrimaryKey() {
        if (_keyOriginal != null) {
            return this._keyOriginal;
        }
        else {
            throw new CxException("Original primary key is not specified for this row");
        }
    }

    /**
     * Rebuilds the cached key from the pending values if an edit exists, otherwise from the
     * originals; with saveOriginal it also becomes the original key. Without key columns nothing
     * is set, and a null value in a single key column leaves the key null.
     */
    void initPrimaryKey(boolean saveOriginal) {
        if (_dataSet._primaryKey.length > 1) {
            Object[] vals = _valuesCurrent == null ? this._valuesOriginal : this._valuesCurrent;
            _keyCurrentComposite = new KeyComposite(collectPKeyValues(vals));
            if (saveOriginal) {
                _keyOriginal = this._keyCurrentComposite;
            }
        }
        else if (_dataSet._primaryKey.length == 1) {
            if (_valuesCurrent != null) {
                _keyCurrentSimple = _valuesCurrent[_dataSet._primaryKey[0].getIndex()];
            }
            else {
                _keyCurrentSimple = _valuesOriginal[_dataSet._primaryKey[0].getIndex()];
            }
            if (saveOriginal) {
                _keyOriginal = _keyCurrentSimple;
            }
        }
    }

    /**
     * Gathers values in key order, not column order: key columns at indexes 3 and 0 give [vals[3],
     * vals[0]].
     */
    private Object[] collectPKeyValues(Object[] vals) {
        Object[] pkeyValues = new Object[_dataSet._primaryKey.length];
        for (int i = 0; i < pkeyValues.length; i++) {
            pkeyValues[i] = vals[_dataSet._primaryKey[i].getIndex()];
        }
        return pkeyValues;
    }

    private void applyKeyToOriginal() {
        if (_dataSet.hasPrimaryKey()) {
            // Called after the values are promoted, so the original key matches the new original
            // values.
            this._keyOriginal = _dataSet._primaryKey.length == 1 ? this._keyCurrentSimple : this._keyCurrentComposite;
        }
    }

    /**
     * Used by cancelChanges so the cached key again matches the original values.
     */
    private void revertKeyFromOriginal() {
        if (_dataSet.hasPrimaryKey()) {
            if (_dataSet._primaryKey.length == 1) {
                this._keyCurrentSimple = this._keyOriginal;
            }
            else {
                this._keyCurrentComposite = (KeyComposite) _keyOriginal;
            }
        }
    }

    private void throwNullKeyException() throws CxInvalidArgumentException {
        throw new CxInvalidArgumentException("values_", "Key value can not be null");
    }

    public DataRowState state() {
        return this._state;
    }

    /**
     * Once the row is Disposed, getDataSet returns null, and checkStateRead refuses every read.
     */
    void setState(DataRowState state) {
        this._state = state;
        if (state == DataRowState.Disposed) {
            _dataSet = null;
        }
    }

    protected void checkStateEdit() {
        if (!_state.isEditable()) {
            throw new CxInvalidOperationException("Row is not editable, row state {0}", _state.toString());
        }
    }

    protected void checkStateRead() {
        if (!_state.allowRead()) {
            throw new CxInvalidOperationException("Reading from disposed row is not available");
        }
    }

    /**
     * The state and index are checked before the lock is taken; the state is checked again while
     * the read lock is held.
     */
    public Object get(int index) {
        checkStateRead();
        checkColumnIndex(index);
        _lock.lockRead();
        try {
            return this.internalGetWithStateCheck(index);
        }
        finally {
            _lock.unlockRead();
        }
    }

    public Object get(String name) {
        checkStateRead();
        // A null name or a blank name such as "  " is rejected before any lookup.
        if (name == null || name.trim().isEmpty()) {
            throw new CxEmptyNameException("columnName_");
        }
        _lock.lockRead();
        try {
            DataColumn column = _dataSet.getColumnInternal(name);
            if (column == null) {
                throw newColumnNotFound(name);
            }
            return internalGetWithStateCheck(column.getIndex());
        }
        finally {
            _lock.unlockRead();
        }
    }

    public Object get(DataColumn column) {
        checkStateRead();
        if (column == null) {
            throw new CxNullArgumentException("column_");
        }
        _lock.lockRead();
        try {
            // internalGet verifies through checkColumnIsMember that the column belongs to this
            // row's data set.
            return internalGet(column);
        }
        finally {
            _lock.unlockRead();
        }
    }

    protected Object internalGet(DataColumn column) {
        checkStateRead();
        _dataSet.checkColumnIsMember(column);
        return internalGet(column.getIndex());
    }

    private Object internalGetWithStateCheck(int index) {
        checkStateRead();
        return internalGet(index);
    }

    /**
     * Performs no lock and no checks; every caller validates the index or column first.
     */
    private Object internalGet(int index) {
        // Возвращаем редактируемое значение
        if (_valuesCurrent != null) {
            return _valuesCurrent[index];
        }
        else {
            // Возвращаем оригинальное значение
            return _valuesOriginal[index];
        }
    }

    /**
     * The index is validated against the row's array length before the lock, and the column object
     * is then resolved from the data set.
     */
    public void set(int index, Object value) {
        checkColumnIndex(index);
        _lock.lockWrite();
        try {
            DataColumn column = _dataSet.getColumnInternal(index);
            this.setWithKeyCheck(column, value);
        }
        finally {
            _lock.unlockWrite();
        }
    }

    public void set(String name, Object value) {
        if (name == null || name.trim().isEmpty()) {
            throw new CxEmptyNameException("columnName_");
        }
        _lock.lockWrite();
        try {
            DataColumn column = _dataSet.getColumnInternal(name);
            if (column == null) {
                throw newColumnNotFound(name);
            }
            setWithKeyCheck(column, value);
        }
        finally {
            _lock.unlockWrite();
        }
    }

    /**
     * Goes through internalSet, so a column object from another data set is rejected by reference.
     */
    public void set(DataColumn column, Object value) {
        if (column == null) {
            throw new CxNullArgumentException("column_");
        }
        _lock.lockWrite();
        try {
            this.internalSet(column, value);
        }
        finally {
            _lock.unlockWrite();
        }
    }

    /**
     * Внутренний метод для изменения значения без блокировки
     */
    protected void internalSet(DataColumn column, Object value) throws CxException {
        if (column.getDataSet() != this._dataSet) {
            throw new CxInvalidOperationException("Specified column is not a member of current DataSet");
        }
        setWithKeyCheck(column, value);
    }

    /**
     * The value is converted and then compared by CxComparer.isEqual with the visible value; an
     * equal value returns early, so setting a field to its current value leaves an Original row
     * Original.
     */
    private void setWithKeyCheck(DataColumn column, Object value) throws CxException {
        checkStateEdit();
        value = FieldType.tryConvertValue(column.fieldType(), value);
        if (CxComparer.isEqual(value, internalGet(column.getIndex()))) // Если новое значение совпадает с текущем, выходим
            return;

        if (column.inKey()) {

            Object newKeyCurrent = null;
            try {
                // For a composite key on a row already in the set, a clone is updated here. The new
                // key replaces the old one, also in the key map, only after the uniqueness check.
                if (_dataSet._primaryKey.length > 1) {
                    // For a Created row with a composite key, newKeyCurrent stays null, so only
                    // the column value is written and the cached composite key is left unchanged
                    // here; initPrimaryKey builds it from the column values.
                    if (_state != DataRowState.Created) {
                        KeyComposite newKey = (KeyComposite) ((KeyComposite) _keyCurrentComposite).clone();
                        newKey.setValue(column.keyIndex(), value);
                        newKeyCurrent = newKey;
                    }
                }
                else {
                    // A single-column key rejects null here; for a composite key,
                    // KeyComposite.setValue rejects null.
                    if (value == null) {
                        throwNullKeyException();
                    }
                    newKeyCurrent = value;
                }
                if (_state != DataRowState.Created) {   // Если данная строка добавлена в набор данных, то проверяем на уникальность ключа
                    _dataSet.setRowKey(newKeyCurrent, this);
                    // The new key is registered before the old one is removed, and the cached key
                    // is assigned only afterwards, so a failed setRowKey leaves both the map and
                    // this row unchanged.
                    _dataSet._rowsKeyMap.remove(getPrimaryKey());
                }
                if (_dataSet._primaryKey.length == 1) {
                    this._keyCurrentSimple = value;
                }
                else if (newKeyCurrent != null) {
                    this._keyCurrentComposite = (KeyComposite) newKeyCurrent;
                }
            }
            catch (Exception e) {
                // Any failure in this block, including a null key or a rejected key, is rethrown
                // wrapped with this message, and the column value is not written.
                throw new CxException(e, "Unable to create new complex key");
            }
        }
        setInternal(column.getIndex(), value);
    }

    /**
     * Устанавливаем значение (перед установкой должны быть проведены все проверки)
     */
    private void setInternal(int index, Object value) {
        // При первом изменении копируем оригинальные значения; строка, уже добавленная в набор, становится Modified
        if (_valuesCurrent == null) {
            _valuesCurrent = new Object[_valuesOriginal.length];
            _valuesChangedFlags = new boolean[_valuesOriginal.length];
            System.arraycopy(_valuesOriginal, 0, _valuesCurrent, 0, _valuesOriginal.length);
            if (_state != DataRowState.Created && _state != DataRowState.New)
                _state = DataRowState.Modified;
        }

        _valuesCurrent[index] = value;
        _valuesChangedFlags[index] = true;
    }

    public Object getTag() {
        return this._tag;
    }

    public void setTag(Object value) {
        this._tag = value;
    }

    public DataSet getDataSet() {
        return _dataSet;
    }

    /**
     * Writes straight into the array without a state change, lock or changed flag.
     */
    void putToOriginal(int index, Object value) {
        _valuesOriginal[index] = value;
    }

    /**
     * Works only after an edit has allocated _valuesCurrent; otherwise the array is null.
     */
    void putToCurrent(int index, Object value) {
        _valuesCurrent[index] = value;
    }

    private void checkColumnIndex(int index) {
        // With 5 columns the valid range is 0..4.
        if (index < 0 || index >= _valuesOriginal.length) {
            throw new CxException("Column index {0} out of bounds (0..{1})", index, _valuesOriginal.length - 1);
        }
    }

    /**
     * These return the row's own arrays, so writes through them change the row directly.
     */
    protected Object[] getOriginalValuesArray() {
        return _valuesOriginal;
    }

    protected Object[] getCurrentValuesArray() {
        return this._valuesCurrent;
    }

    protected boolean[] getValuesChangedFlagsArray() {
        return _valuesChangedFlags;
    }

    /**
     * Применяет все внесенные изменения
     */
    protected void applyChanges() {
        // The current array itself becomes the original, without a copy.
        this._valuesOriginal = _valuesCurrent;
        _valuesCurrent = null;
        _valuesChangedFlags = null;
        this._state = DataRowState.Original;
        applyKeyToOriginal();
    }

    /**
     * Отменяет все внесенные изменения
     */
    protected void cancelChanges() {
        // Pending values and flags are dropped; the key is restored from _keyOriginal.
        _valuesCurrent = null;
        _valuesChangedFlags = null;
        this._state = DataRowState.Original;
        revertKeyFromOriginal();
    }

    /**
     * Returns the exception rather than throwing it; callers throw it themselves.
     */
    public static CxException newColumnNotFound(String columnName) throws CxException {
        return new CxException("Column \"{0}\" not found", columnName);
    }

    @Override
    public String toString() {
        // Shows the composite key when one is set, otherwise the simple key.
        return "DataRow{" + "KeyCurrent=" + (_keyCurrentComposite != null ? _keyCurrentComposite : _keyCurrentSimple) + ", KeyOriginal=" + _keyOriginal + ", State=" + _state + ", ValuesOriginal=" + Arrays.toString(_valuesOriginal) + ", ValuesCurrent=" + Arrays.toString(_valuesCurrent) + '}';
    }
}
