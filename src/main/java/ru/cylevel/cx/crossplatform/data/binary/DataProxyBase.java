/*
 * Contract for a proxy that serves data items by numeric ID, can be released, and reports reloads
 * and received deltas to registered listeners.
 */
package ru.cylevel.cx.crossplatform.data.binary;

public interface DataProxyBase
{
	DataItem getDataItemByID(long dataID_);
	
	boolean release();
	void performOnChanged();
	
	void addOnReload(DataProxyReloadListener listener_);
	boolean removeOnReload(DataProxyReloadListener listener_);
	
	void addOnReceiveDelta(OnReceiveDeltaListener listener_);
	boolean removeOnReceiveDelta(OnReceiveDeltaListener listener_);
}
