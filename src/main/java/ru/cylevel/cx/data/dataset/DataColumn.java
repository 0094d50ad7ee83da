/*
 * Describes one data set column: its name and field type, plus its position in row value arrays,
 * whether it belongs to the primary key, its position inside that key and the owning DataSet. Only
 * the name and type come from the constructor; the package-private setters let the data set fill
 * in the rest.
 */
package ru.cylevel.cx.data.dataset;

import ru.cylevel.cx.data.FieldType;

public class DataColumn {

    /**
     * Owning data set; DataRow.internalSet compares it by reference to reject columns from another
     * set.
     */
    private DataSet _dataSet;
    private boolean _inKey;
    /**
     * Slot of this column in each row's original and current value arrays.
     */
    private int _index;
    /**
     * Position inside the primary key; DataRow uses it to replace one element of a composite key.
     */
    private int _keyIndex;
    private String _name;
    private FieldType _fieldType;

    public DataColumn(String name, FieldType fieldType) {
        _name = name;
        _fieldType = fieldType;
    }

    public final String getName() {
        return this._name;
    }

    public final FieldType fieldType() {
        return this._fieldType;
    }

    public final int getIndex() {
        return _index;
    }

    void setIndex(int index) {
        this._index = index;
    }

    public final boolean inKey() {
        return _inKey;
    }

    void setInKey(boolean value) {
        this._inKey = value;
    }

    public final int keyIndex() {
        return this._keyIndex;
    }

    void setKeyIndex(int value) {
        this._keyIndex = value;
    }

    public final DataSet getDataSet() {
        return _dataSet;
    }

    void setDataSet(DataSet value) {
        this._dataSet = value;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName()
                + '{' + "name=" + _name
                + ", fieldType=" + _fieldType
                + ", index=" + _index
                + ", inKey=" + _inKey
                + '}';
    }
}
