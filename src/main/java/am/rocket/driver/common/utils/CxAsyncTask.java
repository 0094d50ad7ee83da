/*
 * Starts tasks on AsyncTask's thread pool through executeOnExecutor where the platform has it, and
 * otherwise falls back to plain execute. The static block resolves the method and the
 * THREAD_POOL_EXECUTOR field once by reflection. If the field cannot be read, class initialisation
 * fails with a CxException.
 */
package am.rocket.driver.common.utils;

import android.os.AsyncTask;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.utils.CxArrays;
import ru.cylevel.cx.utils.ItemSelector;

public abstract class CxAsyncTask<TParams, TProgress, TResult> extends AsyncTask<TParams, TProgress, TResult> {

	private static Executor EXECUTOR;
	private static Method _executeOnExecutor;
	
	static {
		// Below Honeycomb the lookup is skipped, and the null method makes safeExecute use
		// execute.
		if (DeveloperUtils.isLessHONEYCOMB()) {
			_executeOnExecutor = null;
		} else {
			_executeOnExecutor = CxArrays.selectFirst(AsyncTask.class.getMethods(), new ItemSelector<Method>() {
				
				@Override
				public boolean allow(Method item) {
					return "executeOnExecutor".equals(item.getName());
				}
			});
			try {
				EXECUTOR = (Executor)AsyncTask.class.getField("THREAD_POOL_EXECUTOR").get(null);
			} catch (Exception ex) {
				EXECUTOR = null;
				throw new CxException(ex, "Unable to get THREAD_POOL_EXECUTOR field");
			}
		}		
	}
	
	public AsyncTask<TParams, TProgress, TResult> safeExecute(TParams ... params) {
		if (_executeOnExecutor == null)
			return execute(params);
		try {
			// params goes in as one array argument, matching the varargs parameter of
			// executeOnExecutor; any reflection failure is wrapped in a CxException.
			return (AsyncTask<TParams, TProgress, TResult>)_executeOnExecutor.invoke(this, EXECUTOR, params);
		} catch (Exception ex) {
			throw new CxException(ex, "Unable to execute method: executeOnExecutor");
		}
	}
	
	
}
