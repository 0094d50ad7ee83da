/*
 * Read callback like ReadAction0 whose perform may throw the declared checked exception type.
 */
package ru.cylevel.cx.data;

public interface ReadActionThrowable<DataSource, TResult, TException extends Exception> {

    public TResult perform(DataSource source) throws TException;
}
