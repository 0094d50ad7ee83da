/*
 * Receives local item changes; SimpleKeyDataProxy.notifyOnModify picks the method by update kind.
 */
package ru.cylevel.cx.crossplatform.data.binary;

public interface OnItemModifyListener
{
    void onItemInsert(DataProxy dataProxy_, DataItem item_);
    void onItemUpdate(DataProxy dataProxy_, DataItem item_);
    void onItemDelete(DataProxy dataProxy_, DataItem item_);    
}
