/*
 * Callback contract that maps one argument to a single result.
 */
package ru.cylevel.cx.utils;

public interface Func1<TParam1, TResult> {
	TResult perform(TParam1 param1_);
}
