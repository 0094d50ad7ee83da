package am.rocket.driver.common.utils;

/**
 * Base64 text of binary data passed between the service and the UI, in the line-wrapped form of
 * {@link android.util.Base64#DEFAULT}.
 */
public final class Base64 {

	private Base64() {
	}

	/**
	 * DEFAULT wraps the text into lines of 76 characters with "\n" and pads with '='.
	 */
	public static String encodeLines(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT);
	}

	public static byte[] decodeLines(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
