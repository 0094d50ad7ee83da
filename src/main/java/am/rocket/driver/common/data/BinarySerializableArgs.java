/*
 * Wraps a fixed list of values for binary writing, choosing each value's type code at write time
 * from its runtime type. The constructor rejects a null array, and an empty one makes write output
 * nothing and return false.
 */
package am.rocket.driver.common.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.CommonTypeCodes;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.exception.CxNullArgumentException;

public class BinarySerializableArgs implements BinarySerializable {
	private final Object[] _values;

	public BinarySerializableArgs(Object ... values) {
		if (values == null) throw new CxNullArgumentException("values_");

		_values = values;
	}

	public Object[] getValues() {
		return _values;
	}

	@Override
	public boolean write(DataWriterLevel ioLevel_) throws IOException{
		if (_values == null || _values.length == 0) return false;

		for (Object obj : _values) {
			// The type code is looked up per value, so mixed types in one argument list are each
			// written with their own code.
			final int type = CommonTypeCodes.getTypeCode(obj);
			ioLevel_.putValue(obj, type);
		}

		return true;
	}
}
