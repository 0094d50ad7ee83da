package ru.cylevel.cx.utils;

/**
 * Result of an asynchronous operation: either onSuccess or onError is called.
 */
public interface ActionCallback<TResult, TError> {
	void onSuccess(TResult result);

	/**
	 * Called in place of onSuccess when the operation fails.
	 */
	void onError(TError error);
}
