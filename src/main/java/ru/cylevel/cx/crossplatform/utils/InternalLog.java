/*
 * Static log and debug calls, each with or without a Throwable, join their parts into one string
 * and pass it to the registered instance's doLog or doDebug.
 */
package ru.cylevel.cx.crossplatform.utils;

/**
 * Log sink of the cross-platform library; the host registers its implementation with setInstance.
 * Without an instance the calls are dropped.
 */
public abstract class InternalLog {
	private static InternalLog _instance;

	protected InternalLog() {
	}

	public static void setInstance(InternalLog instance) {
		_instance = instance;
	}

	public static void log(Object... parts) {
		// The instance is read once into a local, so a concurrent setInstance(null) cannot set it
		// to null between the check and the call.
		InternalLog instance = _instance;
		if (instance != null)
			instance.doLog(join(parts));
	}

	public static void log(Throwable error, Object... parts) {
		InternalLog instance = _instance;
		if (instance != null)
			instance.doLog(error, join(parts));
	}

	public static void debug(Object... parts) {
		InternalLog instance = _instance;
		if (instance != null)
			instance.doDebug(join(parts));
	}

	public static void debug(Throwable error, Object... parts) {
		InternalLog instance = _instance;
		if (instance != null)
			instance.doDebug(error, join(parts));
	}

	/**
	 * Parts are joined with no separator, a null part shows as "null", and a null array gives an
	 * empty string.
	 */
	private static String join(Object[] parts) {
		StringBuilder sb = new StringBuilder();
		if (parts != null)
			for (Object part : parts)
				sb.append(String.valueOf(part));
		return sb.toString();
	}

	public abstract void doLog(Throwable error, String text);

	public abstract void doLog(String text);

	public abstract void doDebug(Throwable error, String text);

	public abstract void doDebug(String text);
}
