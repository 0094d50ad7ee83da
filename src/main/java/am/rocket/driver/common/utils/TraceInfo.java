/*
 * Process-wide trace settings that LogAndExceptionHandler fills at registration. FILES_PATH stays
 * null until then.
 */
package am.rocket.driver.common.utils;

public class TraceInfo {
	public static String TraceVersion = "0.3.0";
	public static String APP_VERSION = "unknown";
	public static String APP_PACKAGE = "unknown";
	public static String FILES_PATH;
	public static String URL = "http://203.0.113.10:8080/CxWebBugCollector/Add/";
	public static String PHONE_MODEL = "unknown";
	public static String ANDROID_VERSION = "unknown";
}
