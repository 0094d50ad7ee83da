/*
 * Wraps an ad-hoc list of values as a BinarySerializable, so a structure can be serialized without
 * declaring a class for it. The constructors only pack their arguments into the backing array.
 * write then walks that array in order and tags each value with the type code that CommonTypeCodes
 * infers from the value's runtime class.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.utils.CxArrays;

/**
 * Предназначен для создания структуры сериализуемых данных на лету.
 */
public class BinarySerializableArgs implements BinarySerializable {
	private final Object[] _values;

	public BinarySerializableArgs(Object value) {
		_values = new Object[] { value };
	}

	public BinarySerializableArgs(Object[] values) {
		// The caller's array is stored as is, not copied, so later changes to it show up in write,
		// getValues and toString.
		_values = values;
	}

	public BinarySerializableArgs(Object value1, Object value2) {
		_values = new Object[] { value1, value2 };
	}

	public BinarySerializableArgs(Object value1, Object value2, Object value3) {
		_values = new Object[] { value1, value2, value3 };
	}

	public BinarySerializableArgs(Object value1, Object value2, Object value3, Object value4) {
		_values = new Object[] { value1, value2, value3, value4 };
	}

	public BinarySerializableArgs(Object value1, Object value2, Object value3, Object value4, Object value5) {
		_values = new Object[] { value1, value2, value3, value4, value5 };
	}

	public BinarySerializableArgs(Object value1, Object value2, Object value3, Object value4, Object value5,
			Object value6) {
		_values = new Object[] { value1, value2, value3, value4, value5, value6 };
	}

	public Object[] getValues() {
		return _values;
	}

	@Override
	public boolean write(DataWriterLevel writer) throws IOException {
		// A null or empty array writes nothing and returns false, which tells callers that no
		// payload was produced.
		if (_values == null || _values.length == 0)
			return false;
		for (int i = 0; i < _values.length; i++) {
			Object value = _values[i];
			// The type code comes from the runtime class. An unsupported class such as Float makes
			// getTypeCode throw partway through, after the earlier values have already been
			// written.
			writer.putValue(value, CommonTypeCodes.getTypeCode(value));
		}
		return true;
	}

	public String toString() {
		return "BinarySerializableArgs{" + CxArrays.toString(_values) + "}";
	}
}
