/*
 * Contract that turns one item into a result of another type.
 */
package ru.cylevel.cx.utils;

public interface ItemConverter<TItem, TResult> {
	TResult convert(TItem Item_);
}
