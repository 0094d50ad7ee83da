/*
 * Splits a string around each occurrence of a literal divider (no regular expressions) and returns
 * every piece, empty ones included. It first records the start index of each match in an int array
 * that grows as needed. It then appends the string length as a final end position and cuts
 * substrings between consecutive positions. Example: "a,,b" split by "," gives positions 1, 2, 4
 * and the result {"a", "", "b"}.
 */
package ru.cylevel.cx.crossplatform.utils;

public class CxStrings {

	/**
	 * Достаточное значение, чтобы избежать авторесайзов
	 */
	private static final int DEFAULT_SPLIT_ARRAY_LENGTH = 16;

	private static final String[] EMPTY_STRING_ARRAY = new String[0];

	public static String[] split(String str, String divider) {
		if (str == null) {
			// A null string or null divider throws a plain RuntimeException with no message.
			throw new RuntimeException();
		}

		if (divider == null) {
			throw new RuntimeException();
		}

		int l = str.length();
		if (l == 0) {
			// Empty input yields the shared empty array, not {""}.
			return EMPTY_STRING_ARRAY;
		}

		int divLength = divider.length();
		if (divLength == 0) {
			return new String[] { str };
		}

		// A divider longer than the string cannot match, so the whole string is the only piece.
		if (divLength > l) {
			return new String[] { str };
		}

		int arrayLength = Math.min(str.length(), DEFAULT_SPLIT_ARRAY_LENGTH);
		int[] poss = new int[arrayLength];

		int lastDiv = 0;
		int c = 0;
		while (true) {
			// Searching resumes after the end of the previous match, so matches never overlap:
			// "aaa" split by "aa" gives {"", "a"}.
			int i = str.indexOf(divider, lastDiv);

			if (-1 == i) {
				break;
			}

			lastDiv = i + divLength;
			// Capacity doubles whenever it is full, starting at no more than 16.
			if (c >= arrayLength) {
				arrayLength *= 2;
				poss = CxArrays.copyOf(poss, arrayLength);
			}
			poss[c++] = i;
		}

		// room for the terminating end position
		if (c >= arrayLength) {
			poss = CxArrays.copyOf(poss, arrayLength + 1);
		}
		poss[c++] = l;

		String[] result = new String[c];
		int last = 0;
		for (int i = 0; i < result.length; i++) {
			int n = poss[i];
			String part = str.substring(last, n);
			result[i] = part;
			// Skipping past the divider lets a trailing divider produce a final empty piece: "a,"
			// gives {"a", ""}.
			last = n + divLength;
		}

		return result;
	}

}
