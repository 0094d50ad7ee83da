/*
 * Receives delta changes identified by a change type, a StringBuffer and one or several key
 * objects, and accepts values by position. It also exposes a lock object and Object-typed
 * subscriber info of the same type that notifySubscribers accepts.
 */
package ru.cylevel.cx.data.provider;

import ru.cylevel.cx.data.DataChangeType;
import ru.cylevel.cx.data.RWLock;

public interface DBDeltaReceiver {
	public RWLock getLockObject();

	public DataChangeType nextChange(DataChangeType type, StringBuffer tn, Object pk);

	public DataChangeType nextChange(DataChangeType type, StringBuffer tn, Object... pks);

	public void startProcessingDelta();

	public void endProcessingDelta();

	public void putValue(int pos, Object o);

	public void notifySubscribers(Object subscribersInfo);

	public Object getSubscribersInfo();
}
