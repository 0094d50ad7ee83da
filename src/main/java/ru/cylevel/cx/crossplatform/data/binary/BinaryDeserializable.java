/*
 * Contract for objects that fill their state from a DataReaderLevel and return a boolean result.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;

public interface BinaryDeserializable {
	boolean read(DataReaderLevel reader) throws IOException;
}
