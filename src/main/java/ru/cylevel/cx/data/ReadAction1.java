/*
 * Callback that reads from a data source with one extra parameter and returns a result.
 */
package ru.cylevel.cx.data;

public interface ReadAction1<DataSource, TParam, TResult> {

    public TResult perform(DataSource source, TParam p1);
}
