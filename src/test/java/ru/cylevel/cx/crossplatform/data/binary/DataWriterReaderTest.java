/*
 * Each test writes values through a root DataWriterLevel using the Wire helper, then reads them
 * back from a DataReaderLevel in the same order, because reads take values by position, not by
 * name. The tests cover nullable numbers, null versus empty strings, dates with milliseconds,
 * UUIDs, byte blocks and nested levels. A nested level is opened with getWriter().get() or
 * getReader().get() and ended with release(). They also cover int arrays, values written by type
 * code, a stream that hands over one byte per call, and reads of the wrong type or past the end of
 * a level.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.junit.Test;

import ru.cylevel.cx.crossplatform.exception.CxException;
import ru.cylevel.cx.crossplatform.taxi.data.Order;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;

public class DataWriterReaderTest {

	@Test
	public void valuesLevelsAndItemsRoundTrip() throws IOException {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time's fields, so the date comes only from the fields set
		// below, milliseconds included.
		c.clear();
		c.set(2003, Calendar.AUGUST, 2, 17, 24, 32);
		c.set(Calendar.MILLISECOND, 408);
		final Date when = c.getTime();
		final UUID uuid = UUID.randomUUID();
		// 300 is more than one byte can count, and the non-zero last byte makes a short or
		// zero-filled read fail the comparison.
		final byte[] blob = new byte[300];
		blob[299] = 9;
		// The cast selects the Order constructor that takes a UUID.
		final Order order = new Order((UUID) null);
		order.ID = 77;
		order.Name = "Ленина, 5";
		order.State = 3;
		order.Cost = 125.5;
		order.LastStateTime = when;
		order.Phone = "+79001234567";
		order.DeliveryLat = 55.79;

		DataReaderLevel r = Wire.read(w -> {
			w.putInt(0);
			w.putInt(-5);
			w.putInt(70000);
			w.putNInt(-4);
			w.putLong(1L << 40);
			w.putLong(-3);
			w.putDouble(2.5);
			w.putNDouble(null);
			w.putString("Казань");
			w.putString("");
			w.putString(null);
			w.putDateTime(when);
			w.putUUID(uuid);
			w.putWithSize(blob);
			// The nested level must be released before the outer level writes again. The extra
			// string is left unread on purpose, so that releasing the reader's level has something
			// to skip.
			DataWriterLevel inner = w.getWriter().get();
			order.write(inner);
			inner.putString("not read");
			inner.release();
			// A level with nothing in it is expected to come back as null from getReader().get().
			w.getWriter().get().release(); // an empty level
			w.putBool(true);
		});

		assertEquals(0, r.readInt());
		assertEquals(-5, r.readInt());
		assertEquals(70000, r.readInt());
		assertEquals(Integer.valueOf(-4), r.readNInt());
		assertEquals(1L << 40, r.readLong());
		assertEquals(-3L, r.readLong());
		assertEquals(2.5, r.readDouble(), 0);
		assertNull(r.readNDouble());
		assertEquals("Казань", r.readString());
		assertEquals("", r.readString());
		assertNull(r.readString());
		assertEquals(when, r.readDateTime());
		assertEquals(uuid, r.readUUID());
		assertArrayEquals(blob, r.readByteArray());
		DataReaderLevel inner = r.getReader().get();
		Order copy = new Order((UUID) null);
		copy.read(inner);
		// Without this skip, the next outer read would land on the unread string instead of the
		// empty level.
		inner.release(); // skips the rest of the level
		assertEquals(order.toString(), copy.toString());
		assertNull(r.getReader().get());
		assertTrue(r.readBool());
	}

	@Test
	public void arraysAndTypedValuesRoundTrip() throws IOException {
		final Object[] values = { Boolean.TRUE, Byte.valueOf((byte) -2), 300, 5L, 0.25, "x", new Date(), UUID.randomUUID() };
		DataReaderLevel r = Wire.read(w -> {
			ArraySerializer.write(new int[] { 7, 100000, -1 }, w);
			// A null array must come back as null, not as an empty array.
			ArraySerializer.write((int[]) null, w);
			for (Object v : values)
				w.putValue(v, CommonTypeCodes.getTypeCode(v));
			// The trailing int checks that the typed reads used up exactly what was written.
			w.putInt(9);
		});
		assertArrayEquals(new int[] { 7, 100000, -1 }, ArraySerializer.readInt(r));
		assertNull(ArraySerializer.readInt(r));
		for (Object v : values)
			assertEquals(v, r.readValue(CommonTypeCodes.getTypeCode(v)));
		assertEquals(9, r.readInt());
	}

	@Test
	public void aStringArrivingInPiecesIsReadWhole() throws IOException {
		DataReader reader = new DataReader();
		// Each read call returns at most one byte, so the string arrives over many calls. The test
		// passes only if the reader keeps reading until the whole string is in.
		reader.setStream(new FilterInputStream(new ByteArrayInputStream(Wire.bytes(w -> w.putString("Казань")))) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 1)); // as a network stream gives what has arrived
			}
		});
		assertEquals("Казань", reader.get().readString());
	}

	@Test
	public void readsPastTheDataFail() throws IOException {
		DataReaderLevel r = Wire.read(w -> w.putInt(5));
		// A read whose type differs from what was written throws instead of converting the value.
		CxException wrongFlag = assertThrows(CxException.class, r::readDouble);
		assertTrue(wrongFlag.getMessage(), wrongFlag.getMessage().contains("SHORT"));

		r = Wire.read(w -> {
			DataWriterLevel inner = w.getWriter().get();
			inner.putInt(1);
			inner.release();
		});
		DataReaderLevel inner = r.getReader().get();
		assertEquals(1, inner.readInt());
		// Reading past a level's last value ends with CxEndOfLevelException instead of going on
		// into the data that follows.
		assertThrows(CxEndOfLevelException.class, inner::readInt);
	}
}
