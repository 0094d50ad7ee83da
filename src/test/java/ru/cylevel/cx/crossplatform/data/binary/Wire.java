/*
 * Runs a Content lambda against the root level of a DataWriter over an in-memory buffer. The
 * resulting bytes are then wrapped in a DataReader, and read() returns that reader's root level
 * for the tests to read from.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Test helper: bytes written through a root DataWriterLevel, and a DataReader over them. */
public final class Wire {
	public interface Content {
		void write(DataWriterLevel level) throws IOException;
	}

	public static byte[] bytes(Content content) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter();
		writer.setStream(out);
		DataWriterLevel level = writer.get();
		content.write(level);
		// The array is taken only after the root level is released, so it holds the finished
		// level.
		level.release();
		return out.toByteArray();
	}

	public static DataReader reader(Content content) throws IOException {
		DataReader reader = new DataReader();
		reader.setStream(new ByteArrayInputStream(bytes(content)));
		return reader;
	}

	public static DataReaderLevel read(Content content) throws IOException {
		return reader(content).get();
	}
}
