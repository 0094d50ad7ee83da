/*
 * Get and set access to a value addressed by row and column.
 */
package ru.cylevel.cx.data.dataset;

public interface FastDataAccess<TRow, TCol> {

    public Object get(TRow row, TCol column);

    public Object set(TRow row, TCol column, Object value);
}
