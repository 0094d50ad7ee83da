/*
 * Callback that takes one argument of type T and returns nothing.
 */
package ru.cylevel.cx.utils;

public interface Action1<T> {
	void perform(T arg);
}
