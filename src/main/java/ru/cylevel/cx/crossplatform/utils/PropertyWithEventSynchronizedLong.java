/*
 * A Long property with change notification from its base class; the name is used only by toString,
 * which gives for example "count=5".
 */
package ru.cylevel.cx.crossplatform.utils;

import ru.cylevel.cx.utils.PropertyChangedEventListener;
import ru.cylevel.cx.utils.PropertyWithEventSynchronized;

/**
 * Named Long property that notifies its listeners on change.
 */
public class PropertyWithEventSynchronizedLong extends PropertyWithEventSynchronized<Long> {
	/**
	 * Fixes the listener's type to Long.
	 */
	public interface Listener extends PropertyChangedEventListener<Long> {
	}

	private final String _name;

	public PropertyWithEventSynchronizedLong(String name, Long initialValue) {
		super(initialValue);
		_name = name;
	}

	@Override
	public String toString() {
		return _name + "=" + get();
	}
}
