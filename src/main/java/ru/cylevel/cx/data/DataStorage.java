/*
 * Contract for a store described by a column count, typed named columns and primary-key column
 * indexes, and filled through append and put between beginLoading and endLoading.
 */
package ru.cylevel.cx.data;

public interface DataStorage {

    public void setColumnsCount(int count);

    public void setPrimaryKey(int... columnIndexes);

    public void setColumn(int columnIndex, String name, FieldType type);

    public void append();

    public void put(int columnIndex, Object value);

    public void beginLoading();

    public void endLoading();
}
