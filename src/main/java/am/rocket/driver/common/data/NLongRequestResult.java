/*
 * A request result that carries one nullable Long. The value is read and written after the base
 * RequestResult fields, in the same order, through the library's binary reader and writer.
 */
package am.rocket.driver.common.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;

public class NLongRequestResult extends RequestResult {

	private Long _value;
	
	public NLongRequestResult() {
		
	}
	
	public NLongRequestResult(DataReaderLevel reader) throws IOException {
		// read's boolean is ignored here, so a failed base read leaves the value null.
		read(reader);
	}
	
	public NLongRequestResult(Long value) {
		_value = value;
	}
	
	public Long getValue() {
		return _value;
	}
	
	@Override
	public boolean read(DataReaderLevel dataReader) throws IOException {
		// The value is read only after the base fields read successfully. When they do not, _value
		// keeps its previous state and false is returned.
		if (super.read(dataReader)) {
			_value = dataReader.readNLong();
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean write(DataWriterLevel dataWriter) throws IOException {
		// The value is written only when the base write succeeds, which keeps it after the base
		// fields in the stream.
		if (super.write(dataWriter)) {
			dataWriter.putNLong(_value);
			return true;
		}
		
		return false;
	}
}
