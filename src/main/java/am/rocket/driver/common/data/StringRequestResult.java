/*
 * Adds a single string to the base RequestResult wire format; it is read and written right after
 * the base fields.
 */
package am.rocket.driver.common.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;

public class StringRequestResult extends RequestResult {

	private String _value;

	public StringRequestResult() {
	}

	public StringRequestResult(DataReaderLevel reader) throws IOException {
		this.read(reader);
	}

	public StringRequestResult(String value) {
		_value = value;
	}

	public String getValue() {
		return _value;
	}

	@Override
	public boolean read(DataReaderLevel reader) throws IOException {
		// The string is read only when the base read succeeds; otherwise _value is left unchanged
		// and false is returned. write keeps the same order, so the two must change together.
		if (super.read(reader)) {
			_value = reader.readString();
			return true;
		} else
			return false;
	}

	@Override
	public boolean write(DataWriterLevel writer) throws IOException {
		if (super.write(writer)) {
			writer.putString(_value);
			return true;
		} else
			return false;
	}
}
