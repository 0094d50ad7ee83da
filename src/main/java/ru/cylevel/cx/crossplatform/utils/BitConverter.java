/*
 * Converts between Java numbers and little-endian byte sequences. putBytes writes the lowest byte
 * first at pos, and toInt32/toInt64 rebuild a value from bytes given lowest first, so the two
 * directions are inverses. Doubles and floats go through their IEEE 754 bit patterns via the Float
 * and Double bit methods. The buffer must have room for 4 or 8 bytes from pos, otherwise an
 * ArrayIndexOutOfBoundsException is thrown.
 */
package ru.cylevel.cx.crossplatform.utils;

public class BitConverter {
	static public float toFloat(int value) {
		return Float.intBitsToFloat(value);
	}

	static public double toDouble(long value) {
		return Double.longBitsToDouble(value);
	}

	static public double toDouble(byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7, byte b8) {
		return BitConverter.toDouble(BitConverter.toInt64(b1, b2, b3, b4, b5, b6, b7, b8));
	}

	static public int putBytes(int value, byte[] buffer, int pos) {
		// Each shift is masked to one byte, so sign extension of negative values does not matter.
		// Example: 0x01020304 is stored as 04, 03, 02, 01 from pos onward.
		buffer[pos + 0] = (byte) ((value >> 0) & 0xFF);
		buffer[pos + 1] = (byte) ((value >> 8) & 0xFF);
		buffer[pos + 2] = (byte) ((value >> 16) & 0xFF);
		buffer[pos + 3] = (byte) ((value >> 24) & 0xFF);
		// Returns the byte count so callers can advance their write position.
		return 4;
	}

	static public int putBytes(long value, byte[] buffer, int pos) {
		buffer[pos + 0] = (byte) ((value >> 0) & 0xFF);
		buffer[pos + 1] = (byte) ((value >> 8) & 0xFF);
		buffer[pos + 2] = (byte) ((value >> 16) & 0xFF);
		buffer[pos + 3] = (byte) ((value >> 24) & 0xFF);
		buffer[pos + 4] = (byte) ((value >> 32) & 0xFF);
		buffer[pos + 5] = (byte) ((value >> 40) & 0xFF);
		buffer[pos + 6] = (byte) ((value >> 48) & 0xFF);
		buffer[pos + 7] = (byte) ((value >> 56) & 0xFF);
		return 8;
	}

	static public int putBytes(double value, byte[] buffer, int pos) {
		return BitConverter.putBytes(Double.doubleToLongBits(value), buffer, pos);
	}

	static public byte[] getBytes(int value) {
		byte[] vs = new byte[4];
		BitConverter.putBytes(value, vs, 0);
		return vs;
	}

	static public byte[] getBytes(long value) {
		byte[] vs = new byte[8];
		BitConverter.putBytes(value, vs, 0);
		return vs;
	}

	static public byte[] getBytes(double value) {
		byte[] vs = new byte[8];
		BitConverter.putBytes(value, vs, 0);
		return vs;
	}

	static public int toInt32(byte b0, byte b1, byte b2, byte b3) {
		// Each byte is masked with 0xFF before shifting because Java bytes are signed; without the
		// mask, byte -1 would spread 0xFFFFFFFF into the higher bytes. Example: 04, 03, 02, 01
		// gives 0x01020304.
		return ((int) (0x000000FF & b0)) | ((int) (0x000000FF & b1) << 8) | ((int) (0x000000FF & b2) << 16) | ((int) (0x000000FF & b3) << 24);
	}

	static public long toInt64(byte b0, byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7) {
		// Each byte is widened to long before shifting so that shifts of 32 to 56 act on 64 bits;
		// on an int the shift distance would wrap modulo 32.
		return ((long) (0x000000FF & b0)) | ((long) (0x000000FF & b1) << 8) | ((long) (0x000000FF & b2) << 16) | ((long) (0x000000FF & b3) << 24) | ((long) (0x000000FF & b4) << 32) | ((long) (0x000000FF & b5) << 40) | ((long) (0x000000FF & b6) << 48)
				| ((long) (0x000000FF & b7) << 56);
	}
}
