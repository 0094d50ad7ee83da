/*
 * Turns OkHttp calls, responses and exceptions into multi-line log text and writes each result
 * both to the Android log at error level and to CxLog. Each private format overload returns a
 * fragment of "\nLabel:value" lines. The track overloads join them in a fixed order: request
 * first, then response, then exception. track(String) skips formatting and logs the text as given.
 */
package am.rocket.driver.taxi.driver.service.rocket;

import am.rocket.driver.common.utils.CxLog;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class Tracker {

    private static final String TAG = "___RocketTracker";

    /**
     * Writes the URL, the method, one line per header value (a repeated header name gives several
     * lines) and the body's toString(), or "null" when there is no body.
     */
    private static String format(Call call){
        final Request request = call.request();

        StringBuilder sb = new StringBuilder();
        sb.append("\nRequestURL:");
        sb.append(request.url().toString());
        sb.append("\nRequestMethod:");
        sb.append(request.method());
        for (String key: request.headers().names()) {
            for (String value: request.headers(key)) {
                sb.append("\nRequestHeader:");
                sb.append(key);
                sb.append(":");
                sb.append(value);
            }
        }
        sb.append("\nRequestBody:");
        sb.append(request.body() == null ? "null" : request.body().toString());

        return sb.toString();

    }

    /**
     * Writes the message, which may print as "null", then one line per stack frame; the
     * exception's cause is not included.
     */
    private static String format(Exception e){
        StringBuilder sb = new StringBuilder();
        sb.append("\nExceptionMessage:");
        sb.append(e.getMessage());
        for (StackTraceElement stackTraceElement : e.getStackTrace()) {
            sb.append("\nExceptionStack:");
            sb.append(stackTraceElement.toString());
        }

        return sb.toString();
    }

    /**
     * Only the status code; the body is not read here.
     */
    private static String format(Response response){
        StringBuilder sb = new StringBuilder();

        sb.append("\nResponseCode:");
        sb.append(response.code());

        return sb.toString();
    }

    /**
     * Adds the caller-supplied content after the status-code line.
     */
    private static String format(Response response, String message){
        StringBuilder sb = new StringBuilder(format(response));
        sb.append("\nResponseContent:");
        sb.append(message);

        return sb.toString();
    }

    /**
     * For a response with its content text: request lines, then the code, then the content.
     */
    static void track(Call call, Response response, String message){
        StringBuilder sb = new StringBuilder("");
        sb.append(format(call));
        sb.append(format(response, message));

        Log.e(TAG, "track: " + sb.toString() );
        CxLog.d(20, "RocketLog: "+sb.toString());
    }

    /**
     * Writes request, status code and exception, without any response content.
     */
    static void track(Call call, Response response, Exception e){
        StringBuilder sb = new StringBuilder("");
        sb.append(format(call));
        sb.append(format(response));
        sb.append(format(e));

        Log.e(TAG, "track: " + sb.toString() );
        CxLog.d(20, "RocketLog: "+sb.toString());
    }

    /**
     * For failures with no Response: request lines followed by the exception.
     */
    static void track(Call call, Exception e){
        StringBuilder sb = new StringBuilder("");
        sb.append(format(call));
        sb.append(format(e));

        Log.e(TAG, "track: " + sb.toString() );
        CxLog.d(20, "RocketLog: "+sb.toString());
    }

    /**
     * Public entry point that logs a ready-made string with the same tag and CxLog level as the
     * overloads.
     */
    public static void track(String e){
        Log.e(TAG, "track: " + e );
        CxLog.d(20, "RocketLog: "+e);
    }
}
