/*
 * Callback for a data action that receives either a result or an error with its message.
 */
package am.rocket.driver.common.data;

public interface DataActionCallback<TResult> {
	void onSuccess(TResult result);
	void onError(boolean serverError, String message);
}
