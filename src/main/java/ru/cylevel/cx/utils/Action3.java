/*
 * Callback that takes three arguments of separate types and returns nothing.
 */
package ru.cylevel.cx.utils;

public interface Action3<T1, T2, T3> {
	void perform(T1 arg1, T2 arg2, T3 arg3);
}
