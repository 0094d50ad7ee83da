/*
 * Like WriteAction, but perform also receives one parameter; applyUpdates defaults to true.
 */
package ru.cylevel.cx.data;

public abstract class WriteActionParameterized<DataSource, Param> {

    public abstract void perform(DataSource source, Param p);
    public boolean applyUpdates = true;
}
