/*
 * Base settings payload whose read and write touch no data and both return false.
 * LoginResponseData reads and writes it inside its own nested level.
 */
package ru.cylevel.cx.crossplatform.data.communication;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public class SettingsDataBase implements BinarySerializable, BinaryDeserializable {
	@Override
	public boolean read(DataReaderLevel reader__) throws IOException {
		return false;
	}

	@Override
	public boolean write(DataWriterLevel writer__) throws IOException {
		return false;
	}
}
