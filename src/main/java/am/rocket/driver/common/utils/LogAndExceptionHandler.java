/*
 * Sets up logging and crash capture once per process. register initializes CxLog, fills TraceInfo
 * from the package and device, and looks for stack trace files that DefaultExceptionHandler left.
 * It then starts a thread that logs and deletes those files before installing
 * DefaultExceptionHandler as the default handler. searchForStackTraces caches its file list in a
 * static field, so the result, the logging and the deletion all use the list taken at the first
 * call.
 */
package am.rocket.driver.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;

public class LogAndExceptionHandler {
	private static boolean _isRegistered;
	private static final Object _registeringSyncRoot = new Object();

	private static String[] stackTraceFileList = null;
	
	private static final boolean SUBMIT_STACK_TRACES = false;

	
	/**
	 * Returns false if already registered, otherwise true when stack trace files were found. The
	 * flag is checked both before and inside the lock, so only the first caller runs the setup.
	 */
	public static boolean register(final Context context, final boolean useFileLogger) {
		if (_isRegistered)
			return false;

		synchronized (_registeringSyncRoot) {
			if (_isRegistered)
				return false;

			_isRegistered = true;

			CxLog.initialize(context, useFileLogger);

	        CxLog.d(20, "Registering default exceptions handler");

			PackageManager pmi = context.getPackageManager();
			PackageInfo packageInfo = null;
			try {
				// If the package lookup fails, the error is printed and TraceInfo keeps its
				// defaults, with FILES_PATH left unset.
				packageInfo = pmi.getPackageInfo(context.getPackageName(), 0);
				TraceInfo.APP_VERSION = packageInfo.versionName;
				TraceInfo.APP_PACKAGE = packageInfo.packageName;
				TraceInfo.FILES_PATH = context.getFilesDir().getAbsolutePath();
				TraceInfo.PHONE_MODEL = Build.MODEL;
				TraceInfo.ANDROID_VERSION = Build.VERSION.RELEASE;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			CxLog.d(20, "TRACE_VERSION: " + TraceInfo.TraceVersion);
			CxLog.d(20, "APP_VERSION: " + TraceInfo.APP_VERSION);
			CxLog.d(20, "APP_PACKAGE: " + TraceInfo.APP_PACKAGE);
			CxLog.d(20, "FILES_PATH: " + TraceInfo.FILES_PATH);
			CxLog.d(20, "URL: " + TraceInfo.URL);

			// This must follow the TraceInfo setup, because the search path is built from
			// FILES_PATH.
			boolean result = searchForStackTraces().length > 0;

			new Thread() {
				@Override
				public void run() {
					submitStackTraces();

					UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
					if (handler != null) {
						CxLog.d(20, "current handler class=" + handler.getClass().getName());
					}

					// Wraps whatever handler was current so that crashes still reach it. It is
					// skipped when a DefaultExceptionHandler is already installed, which avoids
					// nesting one inside another.
					if (!(handler instanceof DefaultExceptionHandler)) {
						Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(handler));
					}
				}
			}.start();

			return result;
		}
	}

	/**
	 * The URL is set before delegating, so it is overwritten even when registration has already
	 * happened.
	 */
	public static void register(final Context context, final boolean useFileLogger, String url) {
        CxLog.d(20, "Registering default exceptions handler: " + url);
		TraceInfo.URL = url;
		register(context, useFileLogger);
	}

	private static String[] searchForStackTraces() {
		if (stackTraceFileList != null) {
			return stackTraceFileList;
		}

		File dir = new File(TraceInfo.FILES_PATH + "/");
		// Try to create the files folder if it doesn't exist
		dir.mkdir();
		// Filter for ".stacktrace" files
		FilenameFilter filter = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".stacktrace");
			}
		};
		// Only names ending in ".stacktrace" are listed. The result is cached, so later calls
		// return this same array.
		stackTraceFileList = dir.list(filter);
		return stackTraceFileList;
	}

	/**
	 * Look into the files folder to see if there are any "*.stacktrace" files.
	 * If any are present, log their contents and delete them.
	 */
	public static void submitStackTraces() {


		try {

            CxLog.d(20, "Looking for exceptions in: " + TraceInfo.FILES_PATH);
			String[] list = searchForStackTraces();
			if (list != null && list.length > 0) {

                CxLog.d(20, "Found " + list.length + " stacktrace(s)");

				for (int i = 0; i < list.length; i++) {

					String filePath = TraceInfo.FILES_PATH + "/" + list[i];

                    // The part of the name before the first "-" is the app version, e.g. "1.2" for
                    // "1.2-4711.stacktrace".
                    CxLog.d(20, "Stacktrace in file '" + filePath + "' belongs to version " + list[i].split("-")[0]);

					StringBuilder contents = new StringBuilder();

	                BufferedReader input =  new BufferedReader(new FileReader(filePath));
	                String notAvailable = null;
	                String versionName = null;
	                String line;
	                // The first two lines, which DefaultExceptionHandler writes as the Android
	                // version and phone model, are held apart, and only the remaining trace lines
	                // are logged.
	                while (( line = input.readLine()) != null){
	                	if (notAvailable == null) {
	                		notAvailable = line;
	                	}
	                	else if (versionName == null) {
	                		versionName = line;
	                	}
	                	else {
	                		contents.append(line);
	                		contents.append(System.getProperty("line.separator"));
	                	}
	                }


					input.close();

                    CxLog.d(20, "Stack trace found: " + contents.toString());

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Deletes every file in the cached list, whether or not reading succeeded.
			try {
				// Delete the files
				String[] list = searchForStackTraces();
				for (int i = 0; i < list.length; i++) {
					File file = new File(TraceInfo.FILES_PATH + "/" + list[i]);
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
