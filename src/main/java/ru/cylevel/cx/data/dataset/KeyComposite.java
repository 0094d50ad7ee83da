/*
 * Holds the ordered values of a multi-column primary key and serves as a map key through equals
 * and hashCode. setValues validates the values and computes the hash once; equals uses that hash
 * to reject quickly. DataRow builds one key per row, and when a single column changes it clones
 * the key and calls setValue on the clone.
 */
package ru.cylevel.cx.data.dataset;

import ru.cylevel.cx.exception.CxIndexOutOfBoundsException;
import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxNullArgumentException;

final class KeyComposite implements Cloneable {

	/**
	 * Cached hash, recomputed by setValues, which setValue also calls.
	 */
	private int _hashCode;

	private Object[] _values;

	/**
	 * Used only by clone, which fills the fields directly.
	 */
	private KeyComposite() {
	}

	public KeyComposite(Object... values) {
		setValues(values);
	}

	/**
	 * Keeps the given array itself, without a copy. Rejects a null array, an empty array, more
	 * than 24 values and any null element.
	 */
	public void setValues(Object... values) {
		if (values == null) {
			throw new CxNullArgumentException("values_");
		}
		if (values.length == 0) {
			throw new CxInvalidArgumentException("values_", "Composite key must contain at least 2 values");
		}
		if (values.length > 24) {
			throw new CxInvalidArgumentException("values_", "Too long composite key (length:{0}, max: 24)", values.length);
		}
		int hash = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null) {
				throw new CxInvalidArgumentException("values_", "Key value can not be null");
			} 
			// Each value's hash is shifted left by its position and OR-ed in: ("a", 1) gives 97 |
			// (1 << 1) = 99.
			hash = hash | (values[i].hashCode() << i);
		}
		_values = values;
		_hashCode = hash;
	}
	
	/**
	 * Changes the array in place and then re-runs setValues, so the hash reflects the new value.
	 */
	public void setValue(int index, Object value) {
		if (value == null) {
			throw new CxNullArgumentException("value_");
		}
		if (index < 0 || index >= _values.length) {
			throw new CxIndexOutOfBoundsException(index);
		}
		_values[index] = value;
		// Пересчитываем хэш-код по обновлённым значениям
		setValues(_values);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final KeyComposite other = (KeyComposite) obj;
		// Different hashes reject at once; equal hashes still need element-by-element equals.
		if (this._hashCode != other._hashCode) {
			return false;
		}
		if (this._values.length != other._values.length) {
			return false;
		}
		for (int i = 0; i < _values.length; i++) {
			if (!_values[i].equals(other._values[i])) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		return _hashCode;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Copies the array, so setValue on the clone leaves this key unchanged; the hash can be
		// copied because the values are the same.
		KeyComposite result = new KeyComposite();
		result._hashCode = this._hashCode;
		result._values = new Object[this._values.length];
		System.arraycopy(_values, 0, result._values, 0, _values.length); 
		return result;
	}

	@Override
	public String toString() {

		// A key of "a" and 1 prints as Key(a, 1).
		StringBuilder result = new StringBuilder();
		result.append("Key(");
		for (int i = 0; i < _values.length; i++) {
			if (i > 0) {
				result.append(", ");
			}
			result.append(_values[i]);
		}
		result.append(')');

		return result.toString();
	}
}
