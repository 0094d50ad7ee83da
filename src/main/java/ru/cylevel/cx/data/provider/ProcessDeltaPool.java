/*
 * Static shared executor that runs the delta tasks DataProvider.startDeltaProcessing hands it.
 */
package ru.cylevel.cx.data.provider;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ProcessDeltaPool {
	/**
	 * With an unbounded LinkedBlockingQueue, extra tasks wait in the queue rather than adding
	 * threads beyond the 5 core ones.
	 */
	private static ThreadPoolExecutor _executor = new ThreadPoolExecutor(5, 50, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	protected static void addDeltaTask(Runnable task) {
		// The returned Future is discarded, so an exception thrown by the task is held there and
		// not rethrown.
		_executor.submit(task);
	}

}
