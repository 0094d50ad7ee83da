/*
 * Callback that changes a data source, with a public applyUpdates flag that defaults to true.
 */
package ru.cylevel.cx.data;

public abstract class WriteAction<DataSource> {

    public abstract void perform(DataSource source);
    public boolean applyUpdates = true;
}
