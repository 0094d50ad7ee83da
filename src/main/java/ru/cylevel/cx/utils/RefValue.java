/*
 * Mutable holder with one public field that callers read and write directly.
 */
package ru.cylevel.cx.utils;

public class RefValue<TValue> {
	public TValue Value;
}
