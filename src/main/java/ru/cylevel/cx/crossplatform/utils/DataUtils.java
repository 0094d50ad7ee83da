/*
 * Converts values for the binary format: boxes primitives, turns text into UTF-8 bytes and back,
 * checks for blank text, and packs Calendar dates and times into ints and unpacks them.
 */
package ru.cylevel.cx.crossplatform.utils;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

/**
 * Boxing, text and date helpers of the binary format.
 * Dates travel as two ints: the date as (year - 1900) * 10000 + month * 100 + day, with the month
 * as Calendar.MONTH gives it, and the time as milliseconds since midnight (local time).
 */
public class DataUtils {
	public static final Byte ZERO_NBYTE = Byte.valueOf((byte) 0);
	public static final Integer ZERO_NINT = Integer.valueOf(0);
	public static final Long ZERO_NLONG = Long.valueOf(0);
	public static final Double ZERO_NDOUBLE = Double.valueOf(0);

	/**
	 * UTF-8 is a charset the Java platform must always support, so the checked exception below is
	 * only wrapped.
	 */
	private static final String UTF8 = "UTF-8";

	public static Boolean getBool(boolean value) {
		return Boolean.valueOf(value);
	}

	public static Byte getSByte(byte value) {
		return Byte.valueOf(value);
	}

	public static Integer getInt(int value) {
		return Integer.valueOf(value);
	}

	public static Long getLong(long value) {
		return Long.valueOf(value);
	}

	public static Double getDouble(double value) {
		return Double.valueOf(value);
	}

	/**
	 * A null value throws NullPointerException.
	 */
	public static byte[] getBytes(String value) {
		try {
			return value.getBytes(UTF8);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String getString(byte[] value) {
		try {
			return new String(value, UTF8);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String readUTF(byte[] value) {
		return getString(value);
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * trim drops every character up to a space, so tabs and line breaks also count as blank.
	 */
	public static boolean isNullOrWhiteSpace(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static boolean isMicroEdition() {
		return false;
	}

	public static int getDateAsInt(Calendar value) {
		return (value.get(Calendar.YEAR) - 1900) * 10000 + value.get(Calendar.MONTH) * 100 + value.get(Calendar.DAY_OF_MONTH);
	}

	public static int getTimeAsInt(Calendar value) {
		return ((value.get(Calendar.HOUR_OF_DAY) * 60 + value.get(Calendar.MINUTE)) * 60 + value.get(Calendar.SECOND)) * 1000
				+ value.get(Calendar.MILLISECOND);
	}

	/**
	 * A null value is replaced by a cleared calendar, so the fields not set here stay zero instead
	 * of taking the current time; a given calendar keeps its time fields, so setTimeFromInt can
	 * fill the same one.
	 */
	public static Calendar setDateFromInt(Calendar value, int date) {
		if (value == null) {
			value = Calendar.getInstance();
			value.clear();
		}
		value.set(Calendar.YEAR, date / 10000 + 1900);
		value.set(Calendar.MONTH, date / 100 % 100);
		value.set(Calendar.DAY_OF_MONTH, date % 100);
		return value;
	}

	/**
	 * Example: 49530250 ms gives hour 49530250 / 3600000 = 13, minute 825 % 60 = 45, second 49530
	 * % 60 = 30 and millisecond 250, the reverse of getTimeAsInt for 13:45:30.250.
	 */
	public static Calendar setTimeFromInt(Calendar value, int time) {
		if (value == null) {
			value = Calendar.getInstance();
			value.clear();
		}
		value.set(Calendar.HOUR_OF_DAY, time / 3600000);
		value.set(Calendar.MINUTE, time / 60000 % 60);
		value.set(Calendar.SECOND, time / 1000 % 60);
		value.set(Calendar.MILLISECOND, time % 1000);
		return value;
	}

	/** Milliseconds since 1970-01-01 UTC. */
	public static long getDateTimeAsLong(Calendar value) {
		return value.getTimeInMillis();
	}

	public static Date getDateTimeFromLong(long value) {
		return new Date(value);
	}
}
