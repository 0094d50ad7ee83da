/*
 * Read/write lock contract with separate acquire and release calls for readers and for the writer.
 */
package ru.cylevel.cx.data;

public interface RWLock {

    public void lockRead();
    
    public void unlockRead();
    
    public void lockWrite();
    
    public void unlockWrite();
}
