/*
 * Writes each uncaught exception's stack trace, after the Android version and phone model, to a
 * ".stacktrace" file in the app files folder, logs it, then hands it to the wrapped handler.
 */
package am.rocket.driver.common.utils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.Random;

public class DefaultExceptionHandler implements UncaughtExceptionHandler {
	private UncaughtExceptionHandler defaultExceptionHandler;

	// constructor
	public DefaultExceptionHandler(UncaughtExceptionHandler pDefaultExceptionHandler) {
		defaultExceptionHandler = pDefaultExceptionHandler;
	}

	// default exception handler
	public void uncaughtException(Thread t, Throwable e) {
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);

		// write the stacktrace to the files folder
		BufferedWriter bos;

		try {
			// The file name is the app version plus a number from 0 to 99998, e.g.
			// "1.2-4711.stacktrace".
			int n = new Random().nextInt(99999);
			String timestamp = TraceInfo.APP_VERSION + "-" + Integer.toString(n);
			CxLog.s(3, "Writing unhandled exception to: " + TraceInfo.FILES_PATH + "/" + timestamp + ".stacktrace");
			bos = new BufferedWriter(new FileWriter(TraceInfo.FILES_PATH + "/" + timestamp + ".stacktrace"), 1024);
			bos.write(TraceInfo.ANDROID_VERSION + "\n");
			bos.write(TraceInfo.PHONE_MODEL + "\n");
			bos.write(result.toString());
			bos.flush();
			bos.close();
		} catch (Exception ebos) {
			ebos.printStackTrace();
		}

		CxLog.s(3, result.toString());

		// This is reached even when the file write fails, because that failure is caught above, so
		// the wrapped handler still gets the original thread and throwable.
		defaultExceptionHandler.uncaughtException(t, e);
	}
}
