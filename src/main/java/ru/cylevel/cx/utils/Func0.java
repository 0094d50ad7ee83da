/*
 * Callback contract that takes no arguments and returns one result.
 */
package ru.cylevel.cx.utils;

public interface Func0<TResult> {
	TResult perform();
}
