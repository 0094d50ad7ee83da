/*
 * Receives items changed by incoming deltas; SimpleKeyDataProxy.notifyOnDelta picks the method by
 * kind.
 */
package ru.cylevel.cx.crossplatform.data.binary;

public interface OnReceiveDeltaListener 
{
    void onDeltaInsert(DataProxy dataProxy_, DataItem item_);

    void onDeltaUpdate(DataProxy dataProxy_, DataItem item_);

    void onDeltaDelete(DataProxy dataProxy_, DataItem item_);    
}
