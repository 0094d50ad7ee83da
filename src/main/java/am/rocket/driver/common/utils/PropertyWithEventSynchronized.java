/*
 * Property holder that logs each value change, with the property's name, old value and new value,
 * at a chosen log level that defaults to 10.
 */
package am.rocket.driver.common.utils;

public class PropertyWithEventSynchronized<T> extends ru.cylevel.cx.utils.PropertyWithEventSynchronized<T> {

	public PropertyWithEventSynchronized(String name) {
		this(name, (T) null);
	}

	public PropertyWithEventSynchronized(String name, T initialValue) {
		this(name, 10, initialValue);
	}

	public PropertyWithEventSynchronized(String name, int logLevel, T initialValue) {
		super(initialValue);
		this._name = name;
		this._changedLogLevel = logLevel;
	}

	private String _name;
	private int _changedLogLevel;

	@Override
	protected void onValueChanged(T oldValue, T newValue) {
		super.onValueChanged(oldValue, newValue);
		// The base class handling runs first, and a null name turns the logging off.
		if (this._name != null) {
			CxLog.d(this._changedLogLevel, "Property {0} has changed (OldValue: {1}, NewValue: {2})", this._name, oldValue, newValue);
		}
	}
}
