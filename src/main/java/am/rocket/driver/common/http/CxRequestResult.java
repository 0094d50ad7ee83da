/*
 * Outcome of an HTTP request, fixed in the constructor with no setters: one RR_ status code, the
 * content, the HTTP response code and any exception. Only RR_OK counts as success, and the content
 * may still be null then.
 */
package am.rocket.driver.common.http;

public class CxRequestResult<TContent> {

	/**
	 * Zero is the initial state, so a result built with 0 reports neither success nor a specific
	 * failure.
	 */
	public static final int RR_UNDEFINED = 0;
	public static final int RR_OK = 1;
	public static final int RR_INVALID_RESULT = 2;
	public static final int RR_TIMEOUT = 3;
	public static final int RR_CONNECTION_ERROR = 4;
	public static final int RR_INTERNAL_ERROR = 5;
	public static final int RR_INVALID_URL = 6;
	
	private int _result;
	private int _responseCode;
	private TContent _content;
	private Throwable _throwable;

	public CxRequestResult(int result, TContent content, int responseCode, Throwable e) {
		_result = result;
		_content = content;
		_responseCode = responseCode;
		_throwable = e;
	}

	public TContent getContent() {
		return _content;
	}

	public boolean isOk() {
		return _result == RR_OK;
	}

	public int getResult() {
		return _result;
	}
	
	public int getResponseCode() {
		return _responseCode;
	}
	
	public Throwable getException() {
		return _throwable;
	}
}
