/*
 * Builds its lazily cached value from a supplied Factory callback, or, when only a class is given,
 * through that class's no-argument constructor by reflection.
 */
package ru.cylevel.cx.utils;

import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxNullArgumentException;

/**
 * Фабрика значений при первом запросе данного значения
 */
public class LazyFactory<TValue> extends Lazy<TValue> {

	public interface Factory<TValue> {
		TValue create();
	}

	private Class<TValue> _type;
	private Factory<TValue> _factory;

	public LazyFactory(Class<TValue> type_) {
		if (type_ == null)
			throw new CxNullArgumentException("type_");

		_type = type_;
	}

	public LazyFactory(Factory<TValue> factory_) {
		if (factory_ == null)
			throw new CxNullArgumentException("factory_");

		_factory = factory_;
	}

	@Override
	protected TValue createValue() {
		// Any failure from either path is rethrown wrapped in CxException.
		try {
			if (_factory == null)
				return _type.newInstance();
			else
				return _factory.create();
		} catch (Exception e) {
			throw new CxException(e, "Unable to create instance of class {0}", _type);
		}
	}
}
