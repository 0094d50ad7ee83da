/*
 * Supplies a delta addressed by int record position. Reading is bracketed by startReading and
 * endReading, values go out through a DBDeltaReader, and each position can be focused, applied or
 * cancelled.
 */
package ru.cylevel.cx.data.provider;

import ru.cylevel.cx.data.DataChangeType;

public interface DBDeltaSource {
	public int startReading();

	public void endReading();

	public void getChanges(DBDeltaReader dr);

	public void getOriginalValue(DBDeltaReader dr, int pos);

	public DataChangeType focus(int recordPos);

	public void applyChanges(int recordPos);

	public void cancelChanges(int recordPos);

}
