/*
 * Reads a stream to its end into a byte array, or copies it to another stream and returns the byte
 * count; toByteArray uses copy with an 8 KB buffer and closes neither stream.
 */
package ru.cylevel.cx.crossplatform.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public class IOUtils {
	public static byte[] toByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out, 8192);
		return out.toByteArray();
	}

	public static long copy(InputStream in, OutputStream out, int bufferSize) throws IOException {
		byte[] buffer = new byte[bufferSize];
		long total = 0;
		int count;
		// read returns -1 only at the end of the stream, so a read that returns 0 bytes does not
		// stop the loop.
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
			total += count;
		}
		return total;
	}
}
