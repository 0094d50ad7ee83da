/*
 * Callback that receives a property's previous and new value after a change.
 */
package ru.cylevel.cx.utils;

public interface PropertyChangedEventListener<TValue> {
	void onPropertyChanged(TValue oldValue, TValue newValue);
}
