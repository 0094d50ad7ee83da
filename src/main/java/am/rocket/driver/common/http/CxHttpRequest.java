package am.rocket.driver.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The steps an HTTP request goes through, with hooks for each outcome; the int constants name the
 * step passed to handleConnectionError.
 */
public interface CxHttpRequest<TResult> {

	/**
	 * Initial state - request has not yet started.
	 */
	public static final int CS_UNDEFINED = 0;
	/**
	 * On this step request sets up request's base parameter (URL, method, headers)
	 * and gets connection object.
	 */
	public static final int CS_GET_CONNECTION = 0;
	/**
	 * On this step request constructs request's URL.
	 */
	public static final int CS_GET_URL = 0; 
	/**
	 * On this step request sets additional request's parameters after connection has successfully received:<br />
	 * - timeouts<br />
	 * - etc.<br />
	 * If this step will fail (for example {@link java.net.ProtocolException} will be thrown) we will consider
	 * this code as invalid and generate an exception. So in general this call should not throw exceptions. 
	 */
	public static final int CS_SET_OPTIONS = 0;
	/**
	 * On this step {@link java.net.HttpURLConnection#connect()} method is called invoking connection to established
	 * after that.
	 */
	public static final int CS_CONNECT = 0;
	/**
	 * On this step request writes request parameters into connection stream. Implementation should read data from DataSource and
	 * write it to the stream. If this step fails we will generally consider request to fail. Particular implementation should
	 * provide logic inside of this step to exit and provide null as request result if error will occur. To cancel all step execution
	 * and following steps request should throw and exception.  
	 */
	public static final int CS_WRITE_PARAMETERS = 0;
	/**
	 * On this step request handles error and/or success codes (like 401, 404, 200). Generally we consider all response
	 * codes except from 200 as errors and CxHttpRequest#handleErrorResponse() method is called. Particular CxHttpRequest
	 * implementations might provide their own logic for response code handling. 
	 */
	public static final int CS_GET_RESPONSE_CODE = 0;
	/**
	 * On this step request gets input stream from fulfilled connection to read request results from it.
	 */
	public static final int CS_GET_INPUT_STREAM = 0;
	/**
	 * On this step request reads its result from connection's input stream or performs other result
	 * processing. On this step request may store data to storage.
	 */
	public static final int CS_READ_RESULT = 0;
	
	/**
	 * Any CS_ constant may arrive as connectStep, but all of them are 0, so the step cannot be
	 * told apart from the value.
	 */
	CxConnection getContext();

	TResult handleErrorResponse(int responseCode);

	TResult handleConnectionError(int connectStep, Throwable e);

	TResult handleConnectionTimeout(Throwable e);

	TResult handleReadTimeout(Throwable e);
	
	/**
	 * contentLength may be zero or negative when the length is unknown.
	 */
	TResult handleSuccess(InputStream inputStream, int contentLength);
	
	String getUrl();
	
	/**
	 * Called only for requests whose hasParametersData returns true.
	 */
	void writeParamsData(OutputStream outputStream) throws IOException;

	int getConnectTimeout();
	
	int getRequestTimeout();
	
	/**
	 * Limit in milliseconds on all attempts taken together.
	 */
	int getMaxAttemptsDuration();
	
	int getAttemptsCount();
	
	String getUserAgent();
	
	boolean hasParametersData();
	
	boolean hasResultData();
}
