/*
 * Callback contract that combines three arguments into one result.
 */
package ru.cylevel.cx.utils;

public interface Func3<TParam1, TParam2, TParam3, TResult> {
	TResult perform(TParam1 param1_, TParam2 param2_, TParam3 param3_);
}
