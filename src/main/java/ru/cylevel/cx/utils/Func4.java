/*
 * Callback contract that combines four arguments into one result.
 */
package ru.cylevel.cx.utils;

public interface Func4<TParam1, TParam2, TParam3, TParam4, TResult> {
	TResult perform(TParam1 param1_, TParam2 param2_, TParam3 param3_, TParam4 param4);
}
