/*
 * Supplies defaults for CxHttpRequest: one attempt, 15000 ms connect and request timeouts, and
 * both parameter and result data expected. Connection errors are logged and turned into a null
 * result.
 */
package am.rocket.driver.common.http;

import am.rocket.driver.common.utils.CxLog;

public abstract class CxBaseHttpRequest<TResult> implements CxHttpRequest<TResult> {
	
	private CxConnection _context;

	public CxBaseHttpRequest(CxConnection context) {
		_context = context;
	}
	
	@Override
	public CxConnection getContext() {
		return _context;
	}

	@Override
	public TResult handleConnectionError(int connectStep, Throwable e) {
		CxLog.w(e, "Error while HTTP request. Request step: " + connectStep);
		return null;
	}
	
	public int getMaxAttemptsDuration() {
		// With the defaults this is 15000 + 15000 = 30000 ms, the full allowance of one attempt.
		return getConnectTimeout() + getRequestTimeout();
	}

	public int getAttemptsCount() {
		return 1;
	}

	public boolean hasParametersData() {
		return true;
	}

	public boolean hasResultData() {
		return true;
	}
	
	public int getConnectTimeout() {
		return 15000;
	}
	
	public int getRequestTimeout() {
		return 15000;
	}

}
