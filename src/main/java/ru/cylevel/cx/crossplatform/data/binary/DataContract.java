/*
 * Describes a client-side data contract: the proxy ID it targets, a hook to run on the client, and
 * a list of updates. Each update carries change flags, key values and new values.
 */
package ru.cylevel.cx.crossplatform.data.binary;

public interface DataContract {
    String getDataProxyID();

    void performClientSide();

    UpdateItem[] getUpdates();

    public static interface UpdateItem {
        boolean[] getIsChanged();

        Object[] getKeyValues();

        Object[] getNewValues();
    }
}
