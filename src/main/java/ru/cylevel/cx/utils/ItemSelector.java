/*
 * Yes-or-no test that the allow method applies to a single item.
 */
package ru.cylevel.cx.utils;

public interface ItemSelector<TItem> {
	boolean allow(TItem Item_);
}
