package ru.cylevel.cx.crossplatform.utils;

import java.util.Date;

/**
 * Source of the current time (the server's time once the host has set it up); the device time
 * while no instance is registered.
 */
public abstract class InternalClock {
	private static InternalClock _instance;

	public static Date now() {
		// Read once into a local, so a concurrent setInstance(null) cannot clear it between the
		// check and the call.
		InternalClock instance = _instance;
		return instance == null ? new Date() : instance.getNow();
	}

	public static boolean hasInstance() {
		return _instance != null;
	}

	/**
	 * Passing null returns now() to the device time.
	 */
	protected static void setInstance(InternalClock instance) {
		_instance = instance;
	}

	public abstract Date getNow();
}
