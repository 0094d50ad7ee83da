/*
 * Request result whose payload is a caller-supplied object filled in place from a nested level
 * that follows the base fields. A failed base read, or no nested level, leaves the content null.
 */
package am.rocket.driver.common.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;

public class ContentRequestResult<TContent extends BinaryDeserializable> extends RequestResult implements BinaryDeserializable {
	protected TContent _content;

	public ContentRequestResult(TContent content) {
		_content = content;
	}

	public ContentRequestResult(TContent content, DataReaderLevel ioLevel_) throws IOException {
		// The content must be set before read, which fills it.
		_content = content;
		read(ioLevel_);
	}

	@Override
	public boolean read(DataReaderLevel ioLevel_) throws IOException {
		// Читаем значение только при успешном чтении базы
		if (super.read(ioLevel_)) {
			// The content sits in its own nested level obtained from the same reader; it is
			// released after reading.
			DataReaderLevel level = ioLevel_.getReader().get();
			if (level != null) {
				_content.read(level);
				level.release();
			} else {
				_content = null;
			}

			return true;
		} else {
			_content = null;
		}

		return false;
	}

	public TContent getContent() {
		return _content;
	}
}
