/*
 * Defines the numeric type codes used to tag values in the binary stream, and maps a Java value to
 * its code. Each numeric and boolean kind has a plain code followed by an N-prefixed code.
 * getTypeCode returns the N-prefixed code for boxed values, and DataModification.readValue decodes
 * both codes of a pair the same way.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.util.Date;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.exception.CxInvalidArgumentException;

public class CommonTypeCodes {

	public static final int CT_Null = 0x0;
	public static final int CT_SByte = 0x1;
	public static final int CT_NSByte = 0x2;
	public static final int CT_Short = 0x3;
	public static final int CT_NShort = 0x4;
	public static final int CT_Int = 0x5;
	public static final int CT_NInt = 0x6;
	public static final int CT_Long = 0x7;
	public static final int CT_NLong = 0x8;
	public static final int CT_Float = 0x9;
	public static final int CT_NFloat = 0x0a;
	public static final int CT_Double = 0x0b;
	public static final int CT_NDouble = 0x0c;
	public static final int CT_Bool = 0x0d;
	public static final int CT_NBool = 0x0e;
	public static final int CT_String = 0x0f;
	public static final int CT_DateTime = 0x10;
	public static final int CT_Date = 0x11;
	public static final int CT_Time = 0x12;
	public static final int CT_UUID = 0x13;

	/**
	 * Example: null gives CT_Null (0), Integer 5 gives CT_NInt (6), Boolean gives CT_NBool (14)
	 * and a String gives CT_String (15).
	 */
	public static int getTypeCode(Object value) {
		if (value == null)
			return CT_Null;
		// Compares exact classes rather than using instanceof, so a subclass of Date, such as
		// java.sql.Timestamp, matches no branch.
		Class<?> cls = value.getClass();
		// Short and Float have no branch here. They fall through to the final exception, which
		// names the rejected class.
		if (cls == Boolean.class)
			return CT_NBool;
		else if (cls == Byte.class)
			return CT_NSByte;
		else if (cls == Integer.class)
			return CT_NInt;
		else if (cls == Long.class)
			return CT_NLong;
		else if (cls == Double.class)
			return CT_NDouble;
		else if (cls == Date.class)
			return CT_DateTime;
		else if (cls == String.class)
			return CT_String;
		else if (cls == Date.class)
			return CT_DateTime;
		else if (cls == UUID.class)
			return CT_UUID;
		else
			throw new CxInvalidArgumentException("value_",
					"\u0420\u045e\u0420\u0451\u0420\u0457 " + cls
					+ " \u0420\u0405\u0420\u00b5 \u0420\u0457\u0420\u0455\u0420\u0491\u0420\u0491\u0420\u00b5\u0421\u0402\u0420\u00b6\u0420\u0451\u0420\u0406\u0420\u00b0\u0420\u00b5\u0421\u201a\u0421\u0403\u0421\u040f");
	}

}
