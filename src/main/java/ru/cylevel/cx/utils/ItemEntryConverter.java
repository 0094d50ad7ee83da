/*
 * Contract that derives a separate key and value from the same item.
 */
package ru.cylevel.cx.utils;

public interface ItemEntryConverter<TItem, TKey, TValue> {
	TKey getKey(TItem Item_);
	TValue getValue(TItem Item_);
}
