/*
 * Wraps a ReentrantReadWriteLock so that every lock attempt waits at most SAFE_LOCK_TIMEOUT_MSEC,
 * 15 000 ms by default, and on timeout throws an exception carrying what is recorded about the
 * current holders. Each successful lockRead or lockWrite records the calling thread and a fresh
 * Exception as a call-stack snapshot, and the matching unlock clears them before releasing. Each
 * lock call must be paired with its unlock on the same thread.
 */
package ru.cylevel.cx.data;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ru.cylevel.cx.exception.CxException;

public class CxRWLock implements RWLock {

    private static final boolean DEBUG = true;
    private static final boolean LOG = false;
    /**
     * Public and mutable; it is read at every lock attempt and also quoted in the timeout
     * exception's message.
     */
    public static int SAFE_LOCK_TIMEOUT_MSEC = 15 * 1000;
    /**
     * Shared by all instances, so each lock gets a distinct number, starting at 1.
     */
    private static AtomicLong _atomicCounter = new AtomicLong();
    private long _lockID = -1;
    /**
     * Only one read snapshot is kept, so with several readers it holds the latest one and is
     * cleared by whichever reader unlocks first.
     */
    private Exception _callStackExceptionRead;
    private Exception _callStackExceptionWrite;
    private Thread _threadWrite;
    private final Object _owner;
    private ReentrantReadWriteLock _lockRW;
    private Lock _lockRead;
    private Lock _lockWrite;
    private final List<Thread> _threadsRead;

    public CxRWLock(Object owner) {
        this._owner = owner;
        _lockRW = new ReentrantReadWriteLock();
        _lockRead = _lockRW.readLock();
        _lockWrite = _lockRW.writeLock();
        _lockID = _atomicCounter.incrementAndGet();
        // A thread-safe list shared by all readers; it only feeds diagnostics and is changed after
        // the read lock is taken.
        this._threadsRead = new CopyOnWriteArrayList<Thread>();
    }

    public void lockRead() {
        try {
            // A timed tryLock is used instead of lock, so a deadlock shows up as
            // CxSafeRWLockTimeoutException instead of a hang; an interrupt is rethrown as
            // CxException.
            if (!_lockRead.tryLock(SAFE_LOCK_TIMEOUT_MSEC, TimeUnit.MILLISECONDS)) {
                throw new CxSafeRWLockTimeoutException(_lockID, true, _owner, _callStackExceptionRead, _callStackExceptionWrite, _threadsRead, _threadWrite);
            }
        } catch (InterruptedException ex) {
            throw new CxException(ex, "Unable to enter read lock (Lock number: {0})", _lockID);
        }
        // The snapshot is taken only once the lock is held, so its stack trace shows where the
        // current holder acquired it.
        _callStackExceptionRead = new Exception();
        _threadsRead.add(Thread.currentThread());
    }

    public void unlockRead() {
        _callStackExceptionRead = null;
        // remove drops only the first entry for this thread, so a reentrant reader that locked
        // twice stays listed until its second unlock.
        _threadsRead.remove(Thread.currentThread());
        _lockRead.unlock();
    }

    public void lockWrite() {
        try {
            if (!_lockWrite.tryLock(SAFE_LOCK_TIMEOUT_MSEC, TimeUnit.MILLISECONDS)) {
                throw new CxSafeRWLockTimeoutException(_lockID, false, _owner, _callStackExceptionRead, _callStackExceptionWrite, _threadsRead, _threadWrite);
            }
        } catch (InterruptedException ex) {
            throw new CxException(ex, "Unable to enter write lock (Lock number: {0})", _lockID);
        }
        _callStackExceptionWrite = new Exception();
        _threadWrite = Thread.currentThread();
    }

    public void unlockWrite() {
        // Cleared while the write lock is still held, so a writer that acquires right after cannot
        // have its fresh records erased by this call.
        _callStackExceptionWrite = null;
        _threadWrite = null;
        _lockWrite.unlock();
    }
}
