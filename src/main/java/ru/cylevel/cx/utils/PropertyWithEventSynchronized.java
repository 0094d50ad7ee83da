/*
 * Holds one value and notifies registered listeners whenever set actually changes it. The set,
 * register and unregister methods lock on the instance, so a change and its notifications never
 * overlap edits to the listener list. Subclasses can react through onValueChanged, which runs
 * before the listeners are called.
 */
package ru.cylevel.cx.utils;

import java.util.ArrayList;

import ru.cylevel.cx.exception.CxNullArgumentException;

public class PropertyWithEventSynchronized<T> {

	private T _value;
	private ArrayList<PropertyChangedEventListener<T>> _listeners;

	public PropertyWithEventSynchronized() {
		this(null);
	}

	public PropertyWithEventSynchronized(T initialValue_) {
		_value = initialValue_;
		_listeners = new ArrayList<PropertyChangedEventListener<T>>();
	}

	/**
	 * Hook for subclasses that does nothing by default; it is called inside the lock, before the
	 * listeners.
	 */
	protected void onValueChanged(T oldValue_, T newValue_) {
	}

	public T get() {
		return _value;
	}

	public synchronized boolean set(T value_) {
		T oldValue = _value;

		// A value equal to the current one, as judged by CxComparer, triggers no notification and
		// returns false.
		if (CxComparer.isEqualGeneric(oldValue, value_))
			return false;

		_value = value_;
		onValueChanged(oldValue, value_);
		raise(oldValue, value_);
		return true;
	}

	public boolean isNull() {
		return _value == null;
	}

	public boolean isNotNull() {
		return _value != null;
	}

	public synchronized boolean register(PropertyChangedEventListener<T> listener_) {
		if (listener_ == null)
			throw new CxNullArgumentException("listener_");

		// Duplicates are ignored: a listener that is already present is not added again, and the
		// call returns false.
		if (!_listeners.contains(listener_))
			return _listeners.add(listener_);
		else
			return false;
	}

	public synchronized boolean unregister(PropertyChangedEventListener<T> listener_) {
		if (listener_ == null)
			throw new CxNullArgumentException("listener_");

		return _listeners.remove(listener_);
	}

	protected void raise(T oldValue_, T newValue_) {
		for (PropertyChangedEventListener<T> listener : _listeners) {
			listener.onPropertyChanged(oldValue_, newValue_);
		}
	}

	public boolean hasListeners() {
		return !_listeners.isEmpty();
	}

}
