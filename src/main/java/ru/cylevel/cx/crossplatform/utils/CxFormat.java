/*
 * Formats numbers and dates as fixed-width text. Integer parts are left-padded with zeros to a
 * minimum width, and fractions use a comma separator with a minimum and maximum digit count. Dates
 * come out as dd.MM.yyyy HH:mm:ss.SSS, built from the integer formatters. The double formatter and
 * the integer formatters share getIntPart for padding.
 */
package ru.cylevel.cx.crossplatform.utils;

import java.util.Calendar;
import java.util.Date;

import ru.cylevel.cx.crossplatform.exception.CxInvalidArgumentException;

public class CxFormat {
	public static String format(double value_, int placesInteger_, int placesFraction_) {
		return CxFormat.format(value_, placesInteger_, placesFraction_, placesFraction_);
	}

	public static String format(double value_, int placesInteger_, int minPlacesFraction_, int maxPlacesFraction_) {
		// The order check applies only when both counts are positive. Non-positive counts are
		// clamped to 0 just below, and a maximum of 0 means no fraction is written at all.
		if (maxPlacesFraction_ > 0 && minPlacesFraction_ > 0 && maxPlacesFraction_ < minPlacesFraction_) {
			throw new CxInvalidArgumentException("maxPlacesFraction_", "Value must be bigger than minPlacesFraction or not positive (minPlacesFraction: " + String.valueOf(minPlacesFraction_) + ", maxPlacesFraction: " + String.valueOf(maxPlacesFraction_) + ")");
		}

		minPlacesFraction_ = Math.max(minPlacesFraction_, 0);
		maxPlacesFraction_ = Math.max(maxPlacesFraction_, 0);

		boolean wholeOnly = maxPlacesFraction_ == 0;
		if (placesInteger_ == 0 && wholeOnly) {
			// With no integer width and no fraction, the value falls back to String.valueOf, so
			// 3.5 gives "3.5".
			return String.valueOf(value_);
		}

		long valueInteger = (long) value_;
		// The cast truncates toward zero, so -0.5 has integer part 0; "-0" keeps the sign when a
		// fraction follows, giving "-0,5" for one fraction place.
		String strValueInteger = (valueInteger == 0 && value_ < 0 && !wholeOnly) ? "-0" : Long.toString(valueInteger);
		if (strValueInteger.length() > placesInteger_ && wholeOnly) {
			return strValueInteger;
		}

		StringBuffer result = CxFormat.getIntPart(placesInteger_, strValueInteger);

		if (!wholeOnly) {
			// The count is capped at 18 because 10^18 is the largest power of ten a long can hold.
			maxPlacesFraction_ = Math.min(maxPlacesFraction_, 18);
			result.append(',');
			long fractionLength = CxFormat.exp10(maxPlacesFraction_);
			// The fraction is truncated, not rounded, and its sign is dropped because the integer
			// part already carries it. Example: 12.34 with two places gives fractionLength 100 and
			// fraction 34, or 33 if the double product falls just below.
			long fraction = Math.abs((long) ((value_ - valueInteger) * fractionLength));
			int zeroLength = 0;
			// Digits are peeled from the most significant end by dividing by a shrinking power of
			// ten. Zero digits past the minimum are only counted and are written when a nonzero
			// digit follows, so trailing zeros are dropped: 1.5 with minimum 1 and maximum 3
			// starts from fraction 500 and gives "1,5".
			for (int i = 0; i < maxPlacesFraction_; ++i) {
				fractionLength /= 10;
				long fractionMax = fraction / fractionLength;
				fraction %= fractionLength;
				if (minPlacesFraction_ > i) {
					result.append(fractionMax);
				}
				else {
					if (fractionMax == 0) {
						++zeroLength;
					}
					else {
						CxFormat.appendZero(result, zeroLength);
						result.append(fractionMax);
					}
				}
			}
		}

		return result.toString();
	}

	protected static void appendZero(StringBuffer result_, int zeroCount_) {
		for (int i = 0; i < zeroCount_; ++i) {
			result_.append('0');
		}
	}

	public static String format(Date value_) {
		if (value_ == null) {
			return "null";
		}

		Calendar c = Calendar.getInstance();
		c.setTime(value_);
		// Calendar months are 0-based, hence the +1; the fields come from the default time zone.
		return new StringBuffer()
				.append(CxFormat.format(c.get(Calendar.DAY_OF_MONTH), 2))
				.append('.').append(CxFormat.format(c.get(Calendar.MONTH) + 1, 2))
				.append('.').append(CxFormat.format(c.get(Calendar.YEAR), 4))
				.append(' ').append(CxFormat.format(c.get(Calendar.HOUR_OF_DAY), 2))
				.append(':').append(CxFormat.format(c.get(Calendar.MINUTE), 2))
				.append(':').append(CxFormat.format(c.get(Calendar.SECOND), 2))
				.append('.').append(CxFormat.format(c.get(Calendar.MILLISECOND), 3))
				.toString();
	}

	public static String format(int value_, int minLength_) {
		String result = String.valueOf(value_);
		// A non-positive width returns the plain decimal string.
		if (minLength_ <= 0) {
			return result;
		}

		return CxFormat.getIntPart(minLength_, result).toString();
	}
	
	public static String format(long value_, int minLength_) {
		String result = String.valueOf(value_);
		if (minLength_ <= 0) {
			return result;
		}

		return CxFormat.getIntPart(minLength_, result).toString();
	}	
	
	private static StringBuffer getIntPart(int placesInteger_, String strValueInteger_) {
		StringBuffer result = new StringBuffer();
		int integerCounter = strValueInteger_.length();
		// Pads on the left with zeros up to the width measured against the string length. Example:
		// 7 with width 3 gives "007", while a longer string is returned unchanged.
		while (placesInteger_ > integerCounter) {
			result.append('0');
			++integerCounter;
		}
		result.append(strValueInteger_);
		return result;
	}

	private static long exp10(int exp_) {
		long result = 1;
		// Repeated multiplication; callers here pass at most 18, so the long does not overflow.
		for (int i = 0; i < exp_; ++i) {
			result *= 10;
		}
		return result;
	}
}
