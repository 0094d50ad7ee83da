/*
 * Contract for objects that write themselves to a DataWriterLevel and return a boolean result.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;

public interface BinarySerializable {
	boolean write(DataWriterLevel writer) throws IOException;
}
