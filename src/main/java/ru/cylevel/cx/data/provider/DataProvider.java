/*
 * Abstract base for providers that load records into a DataStorage and apply updates from a
 * DBDeltaSource, returning an int. It holds a DBDeltaReceiver set through setDeltaReceiver.
 * Subclasses pass delta work to startDeltaProcessing, which runs it on the shared ProcessDeltaPool
 * executor.
 */
package ru.cylevel.cx.data.provider;

import ru.cylevel.cx.data.DataParametersOwner;
import ru.cylevel.cx.data.DataStorage;
import ru.cylevel.cx.data.RWLock;

public abstract class DataProvider implements AutoCloseable, DataParametersOwner {

	protected DBDeltaReceiver _deltaReceiver;

	public abstract void getRecords(DataStorage storage, int count);

	public abstract int applyUpdates(DBDeltaSource deltaSource);

	public abstract void setInitStructure(DataStorage storage);

	public abstract void setLockObject(RWLock lock);

	public abstract void setCanChangeParams(boolean canChange);

	@Override
	public void close() {
		// Closing here only drops the receiver reference, so nothing further reaches it through
		// this field.
		_deltaReceiver = null;
	}

	protected void startDeltaProcessing(Runnable task) {
		// Returns at once, because the task runs later on a pool thread; callers cannot assume it
		// has finished.
		ProcessDeltaPool.addDeltaTask(task);
	}

	public void setDeltaReceiver(DBDeltaReceiver deltaReceiver) {
		_deltaReceiver = deltaReceiver;
	}
}
