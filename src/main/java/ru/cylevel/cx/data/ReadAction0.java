/*
 * Callback that reads from a data source and returns a result.
 */
package ru.cylevel.cx.data;

public interface ReadAction0<DataSource, TResult> {

    public TResult perform(DataSource source);
}
