/*
 * Callback that receives a batch of changed rows as a ChangedRowInfo array.
 */
package ru.cylevel.cx.data.provider;

public interface DeltaProcessedListener {
	public void processDelta(ChangedRowInfo[] rowsInfo);
}
