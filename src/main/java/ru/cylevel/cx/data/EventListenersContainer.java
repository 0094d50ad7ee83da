/*
 * Keeps a list of distinct event listeners and passes the event data to each of them. register and
 * unregister take the given RWLock, in read or write mode as chosen at construction, and also
 * synchronize on the list, so registrations are serialized even in read mode. raiseWithoutLock
 * takes neither lock. A registration that runs during a raise can make the raise's iteration fail
 * with ConcurrentModificationException unless the caller holds a lock that keeps registrations
 * out.
 */
package ru.cylevel.cx.data;

import java.util.ArrayList;

import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.EventListener1;

public class EventListenersContainer<TEventArgs> {

    private ArrayList<EventListener1<TEventArgs>> _listeners = new ArrayList();
    private final boolean _useReadLock;
    private final RWLock _lock;

    public EventListenersContainer(RWLock lock, boolean useReadLock) {
        if (lock == null) {
            throw new CxNullArgumentException("lock_");
        }
        _useReadLock = useReadLock;
        _lock = lock;
    }

    public boolean register(EventListener1<TEventArgs> listener) {
        if (listener == null) {
            throw new CxNullArgumentException("listener_");
        }
        lock();
        try {
            synchronized (_listeners) {
                // Duplicates are detected by equals and refused with false; a new listener is
                // added and true is returned.
                if (_listeners.contains(listener)) {
                    return false;
                } else {
                    return _listeners.add(listener);
                }
            }
        } finally {

            // Released in finally, so an exception cannot leave the RWLock held.
            unlock();
        }
    }

    public boolean unregister(EventListener1<TEventArgs> listener) {
        if (listener == null) {
            throw new CxNullArgumentException("listener_");
        }
        lock();
        try {
            synchronized (_listeners) {
                return _listeners.remove(listener);
            }
        } finally {
            unlock();
        }
    }

    public void raiseWithoutLock(TEventArgs data) {
        // Listeners are called in registration order, and an exception from one stops the rest
        // from being called.
        for (EventListener1<TEventArgs> listener : _listeners) {
            listener.processEvent(data);
        }
    }

    public boolean hasListeners() {
        return !_listeners.isEmpty();
    }

    /**
     * Must match lock(): both read the final _useReadLock, so each unlock releases the same kind
     * of lock that was taken.
     */
    protected void unlock() {
        if (_useReadLock) {
            _lock.unlockRead();
        } else {
            _lock.unlockWrite();
        }
    }

    protected void lock() {
        if (_useReadLock) {
            _lock.lockRead();
        } else {
            _lock.lockWrite();
        }
    }
}
