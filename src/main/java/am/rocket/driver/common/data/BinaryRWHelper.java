/*
 * Converts between objects and the binary DataReader/DataWriter format. Overloads that take a byte
 * array wrap it in an in-memory stream and delegate to the stream overloads. Those bind a fresh
 * reader or writer, run the item or a callback on its top level, then reset it. Collections are
 * written as an int count followed by each item, or a null flag in place of the count. Readers
 * read that nullable count back: a null count gives a null list or -1. The nested interfaces let
 * callers supply per-item read and write logic, optionally with extra parameters passed through.
 */
package am.rocket.driver.common.data;

import am.rocket.driver.common.utils.Base64;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.taxi.driver.utils.DataHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReader;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriter;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.exception.CxException;

public class BinaryRWHelper {
	/**
	 * Reads list of NamedItem from string
	 */
	public static List<NamedItem> readNamedItemsFromB64(String itemsBase64, String encoding) {
		// A null string gives null data, for which null is returned without reading;
		// only IOException is caught below.
		byte[] data = (itemsBase64 == null) ? null : Base64.decodeLines(itemsBase64);
		List<NamedItem> result = null;
		try {
			// A null result can also come from a collection whose count was stored as null; a read
			// error is logged and also yields null.
			result = (data == null) ? null : BinaryRWHelper.readCollection(data, DataHelper.NAMED_ITEM_READER);
		} catch (IOException ex) {
			CxLog.w(ex, "UI: Unable to read NamedItems collection from Base64");
		}

		return result;
	}

	/**
	 * Wraps the bytes and delegates, closing the wrapper stream afterwards.
	 */
	public static void read(byte[] data, BinaryDeserializable item) throws IOException {
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		try {
			read(stream, item);
		} finally {
			stream.close();
		}
	}

	/**
	 * The item deserializes itself from the reader's top level; reset in finally unbinds the
	 * stream even if reading throws.
	 */
	public static void read(InputStream stream, BinaryDeserializable item) throws IOException {
		DataReader reader = new DataReader();
		try {
			reader.setStream(stream);
			item.read(reader.get());
		} finally {
			reader.reset();
		}
	}


	/**
	 * Same as above, but the callback builds and returns the result object.
	 */
	public static <TResult> TResult read(byte[] data, ReadAction<TResult> action) throws IOException {
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		try {
			return read(stream, action);
		} finally {
			stream.close();
		}
	}

	public static <TResult> TResult read(
			InputStream stream, ReadAction<TResult> action)
			throws IOException {
		DataReader reader = new DataReader();
		try {
			reader.setStream(stream);
			return action.read(reader.get());
		} finally {
			reader.reset();
		}
	}

	/**
	 * The extra parameter is handed unchanged to the callback, so one reader function can be
	 * reused with different context.
	 */
	public static <TResult, TParam1> TResult read(
			byte[] data, TParam1 parameter1, ReadActionParameterized1<TParam1, TResult> action)
			throws IOException {
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		DataReader reader = new DataReader();
		try {
			reader.setStream(stream);
			return action.read(reader.get(), parameter1);
		} finally {
			reader.reset();
		}
	}

	/**
	 * Two-parameter form of the previous method.
	 */
	public static <TResult, TParam1, TParam2> TResult read(
			byte[] data, TParam1 parameter1, TParam2 parameter2,
			ReadActionParameterized2<TParam1, TParam2, TResult> action)
			throws IOException {
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		DataReader reader = new DataReader();
		try {
			reader.setStream(stream);
			return action.read(reader.get(), parameter1, parameter2);
		} finally {
			reader.reset();
		}
	}


	/**
	 * Wraps the bytes and delegates, closing the stream afterwards.
	 */
	public static <TResult> List<TResult> readCollection(byte[] data, ReadAction<TResult> action)
			throws IOException {
		InputStream stream = new ByteArrayInputStream(data);
		try {
			return readCollection(stream, action);
		} finally {
			stream.close();
		}
	}

	public static <TResult> List<TResult> readCollection(
			InputStream stream, ReadAction<TResult> action)
			throws IOException {
		// Each call uses its own reader, bound to the given stream.
		DataReader reader = new DataReader();
		reader.setStream(stream);
		ArrayList<TResult> result = readCollection(reader.get(), action);
		reader.reset();
		return result;
	}

	public static <TResult> ArrayList<TResult> readCollection(
			DataReaderLevel level, ReadAction<TResult> action)
			throws IOException {
		// A null count means a null collection was written, which is kept distinct from an empty
		// list, returned for count 0.
		Integer lengthBoxed = level.readNInt();
		if (lengthBoxed == null) {
			return null;
		}
		int length = lengthBoxed;

		ArrayList<TResult> result = new ArrayList<>();
		// Example: a count of 3 calls the action three times in stream order; a negative count
		// skips the loop and gives an empty list.
		for (int i = 0; i < length; ++i) {
			result.add(action.read(level));
		}
		return result;
	}

	/**
	 * Appends into a caller-owned collection instead of building a new list.
	 */
	public static <TResult> int readCollection(
			byte[] data, Collection<TResult> result,
			ReadAction<TResult> action)
			throws IOException {
		InputStream stream = new ByteArrayInputStream(data);
		try {
			return readCollection(stream, result, action);
		} finally {
			stream.close();
		}
	}

	public static <TResult> int readCollection(
			InputStream stream, Collection<TResult> result,
			ReadAction<TResult> action)
			throws IOException {
		DataReader reader = new DataReader();
		reader.setStream(stream);
		DataReaderLevel level = reader.get();

		// A null count returns -1 and adds nothing.
		Integer lengthBoxed = level.readNInt();
		if (lengthBoxed == null) {
			return -1;
		}
		int length = lengthBoxed;

		// Existing elements are kept; example: a collection with 2 items and a stored count of 3
		// ends with 5 items, and the method returns 3.
		for (int i = 0; i < length; ++i) {
			result.add(action.read(level));
		}
		reader.reset();
		return length;
	}

	/**
	 * Serializes one item into a new byte array.
	 */
	public static byte[] write(BinarySerializable item) throws IOException {
		ByteArrayOutputStream stream = null;
		try {
			stream = new ByteArrayOutputStream();

			write(stream, item);
			byte[] result = stream.toByteArray();
			return result;
		} finally {
			stream.close();
		}
	}

	/**
	 * Serializes an array as a count followed by its items.
	 */
	public static <TItem extends BinarySerializable> byte[] write(TItem[] items) throws IOException {
		ByteArrayOutputStream stream = null;
		try {
			stream = new ByteArrayOutputStream();

			write(stream, items);
			byte[] result = stream.toByteArray();
			return result;
		} finally {
			stream.close();
		}
	}

	/**
	 * Lets the callback write arbitrary content and returns the resulting bytes.
	 */
	public static byte[] write(WriteAction action) throws IOException {
		ByteArrayOutputStream stream = null;
		try {
			stream = new ByteArrayOutputStream();

			write(stream, action);
			byte[] result = stream.toByteArray();
			return result;
		} finally {
			stream.close();
		}
	}

	public static void write(OutputStream stream, BinarySerializable item) throws IOException {
		DataWriter writer = new DataWriter();
		writer.setStream(stream);
		// The item is written through the writer's top level.
		writer.get().putSerializable(item);
		writer.reset();
	}

	public static void write(OutputStream stream, WriteAction action) throws IOException {
		DataWriter writer = new DataWriter();
		writer.setStream(stream);
		action.write(writer.get());
		writer.reset();
	}

	public static <TValue extends BinarySerializable> byte[] write(Collection<TValue> items) throws IOException {
		ByteArrayOutputStream stream = null;
		try {
			stream = new ByteArrayOutputStream();

			write(stream, items);
			byte[] result = stream.toByteArray();
			return result;
		} finally {
			stream.close();
		}
	}


	/**
	 * Uses a fresh DataWriter for each call.
	 */
	public static <TValue extends BinarySerializable> void write(OutputStream stream, Collection<TValue> items) throws IOException {
		write(stream, new DataWriter(), items);
	}

	public static <TValue extends BinarySerializable> void write(OutputStream stream, TValue[] items) throws IOException {
		write(stream, new DataWriter(), items);
	}

	/**
	 * Any failure, checked or not, is wrapped in CxException, which needs no throws clause here;
	 * safeReset tidies the writer first.
	 */
	public static <TValue extends BinarySerializable> void write(OutputStream stream, DataWriter writer,
																 Collection<TValue> items) {
		writer.setStream(stream);
		try {
			writeCollection(items, writer.get());

			writer.reset();
		} catch (Throwable ex) {
			writer.safeReset();
			throw new CxException(ex, "Error while writing data");
		}
	}

	/**
	 * Writes a null flag for a null collection, else the count then each item, in the layout
	 * readCollection reads back.
	 */
	public static <TValue extends BinarySerializable> void writeCollection(Collection<TValue> items, DataWriterLevel level)
			throws IOException {
		if (items == null) {
			level.putFlagNull();
		} else {
			level.putInt(items.size());
			for (TValue item : items) {
				item.write(level);
			}
		}
	}

	public static <TValue extends BinarySerializable> void write(OutputStream stream, DataWriter writer, TValue[] items) {
		writer.setStream(stream);
		try {
			writeArray(items, writer.get());

			writer.reset();
		} catch (Throwable ex) {
			writer.safeReset();
			throw new CxException(ex, "Error while writing data");
		}
	}

	/**
	 * Array counterpart of writeCollection, with the same null-flag and count layout.
	 */
	public static <TValue extends BinarySerializable> void writeArray(TValue[] items, DataWriterLevel level)
			throws IOException {
		if (items == null) {
			level.putFlagNull();
		} else {
			level.putInt(items.length);
			for (TValue item : items) {
				item.write(level);
			}
		}
	}


	/**
	 * Like writeArray, but a callback writes each element, so elements need not be
	 * BinarySerializable.
	 */
	public static <TValue> void writeArray(TValue[] items, DataWriterLevel level,
										   WriteActionParameterized1<TValue> action)
			throws IOException {
		if (items == null) {
			level.putFlagNull();
		} else {
			level.putInt(items.length);
			for (TValue item : items) {
				action.write(level, item);
			}
		}
	}

	/**
	 * Collection counterpart of the callback-based writeArray.
	 */
	public static <TValue> void writeCollection(Collection<TValue> items, DataWriterLevel level,
												WriteActionParameterized1<TValue> action)
			throws IOException {
		if (items == null) {
			level.putFlagNull();
		} else {
			level.putInt(items.size());
			for (TValue item : items) {
				action.write(level, item);
			}
		}
	}


	/**
	 * Reads one value from a level; used per element by readCollection.
	 */
	public interface ReadAction<TResult> {
		TResult read(DataReaderLevel level) throws IOException;
	}

	public interface ReadActionParameterized1<TParam1, TResult> {
		TResult read(DataReaderLevel level, TParam1 parameter1) throws IOException;
	}

	public interface ReadActionParameterized2<TParam1, TParam2, TResult> {
		TResult read(DataReaderLevel level, TParam1 parameter1, TParam2 parameter2) throws IOException;
	}

	/**
	 * Writes arbitrary content to the given level.
	 */
	public interface WriteAction {
		public void write(DataWriterLevel itemsLevel) throws IOException;
	}

	public interface WriteActionParameterized1<TParam1> {
		public void write(DataWriterLevel itemsLevel, TParam1 parameter1) throws IOException;
	}
}
