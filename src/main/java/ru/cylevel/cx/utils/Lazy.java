/*
 * Computes a value on the first get through the subclass's createValue and returns the cached
 * result after that. Thread-safe mode uses double-checked locking on volatile fields, and simple
 * mode uses plain fields with no locking. A flag chooses whether a failed creation is retried on
 * the next get.
 */
package ru.cylevel.cx.utils;

public abstract class Lazy<TValue> {

	private volatile TValue _tsValue;
	private volatile boolean _tsIsCreated = false;

	private boolean _isCreated;
	private boolean _retryCreateOnException = false;
	private boolean _isThreadSafe = true;

	private TValue _value;

	public Lazy() {
		this(false);
	}

	public Lazy(boolean retryCreateOnException_) {
		this(retryCreateOnException_, true);
	}

	public Lazy(boolean retryCreateOnException_, boolean isThreadSafe_) {
		_retryCreateOnException = retryCreateOnException_;
		_isThreadSafe = isThreadSafe_;
	}

	protected abstract TValue createValue();

	public TValue get() {
		if (_isThreadSafe)
			return getThreadSafe();
		else
			return getSimple();
	}

	private TValue getSimple() {
		if (!_isCreated) {

			// Without retry, the flag is set first, so if createValue throws, later calls return
			// null instead of trying again.
			if (!_retryCreateOnException) {
				_isCreated = true;
			}

			_value = createValue();

			if (_retryCreateOnException) {
				_isCreated = true;
			}
		}

		return _value;
	}

	private TValue getThreadSafe() {
		if (!_tsIsCreated) {
			synchronized (this) {
				if (!_tsIsCreated) {

					try {
						_tsValue = createValue();
					} finally {
						// The same rule applies here: only retry mode leaves the flag false after
						// an exception, so the next get calls createValue again.
						if (!_retryCreateOnException) {
							_tsIsCreated = true;
						}
					}

					if (_retryCreateOnException) {
						_tsIsCreated = true;
					}
				}
			}
		}

		return _tsValue;
	}

	public boolean hasValue() {
		return _tsValue != null;
	}

	public boolean isCreated() {
		return _isThreadSafe ? _tsIsCreated : _isCreated;
	}


}
