/*
 * Keeps a list of EventListener1 callbacks and passes event arguments to each of them on raise.
 * Changes to the list lock on the list itself, and raise copies the list under that lock, then
 * notifies outside it.
 */
package ru.cylevel.cx.utils;

import java.util.ArrayList;

import ru.cylevel.cx.exception.CxNullArgumentException;

public class SimpleEventContainer<TEventArgs> {

	private ArrayList<EventListener1<TEventArgs>> _listeners = new ArrayList<EventListener1<TEventArgs>>();

	public boolean register(EventListener1<TEventArgs> listener_) {
		if (listener_ == null)
			throw new CxNullArgumentException("listener_");

		synchronized (_listeners) {
			// Registering the same listener twice keeps one entry, and the second call returns
			// false.
			if (!_listeners.contains(listener_))
				return _listeners.add(listener_);
		}

		return false;
	}

	public boolean unregister(EventListener1<TEventArgs> listener_) {
		if (listener_ == null)
			throw new CxNullArgumentException("listener_");

		synchronized (_listeners) {
			// Returns false when the listener was not registered.
			return _listeners.remove(listener_);
		}
	}

	/**
	 * Iterates over a copy taken under the lock; a register or unregister during raising
	 * takes effect on the next raise.
	 */
	public void raise(TEventArgs eventArgs_) {
		ArrayList<EventListener1<TEventArgs>> snapshot;
		synchronized (_listeners) {
			snapshot = new ArrayList<EventListener1<TEventArgs>>(_listeners);
		}
		for (EventListener1<TEventArgs> listener : snapshot) {
			listener.processEvent(eventArgs_);
		}
	}

	public boolean hasListeners() {
		return !_listeners.isEmpty();
	}

}
