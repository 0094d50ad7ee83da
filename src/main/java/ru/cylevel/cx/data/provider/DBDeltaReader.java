/*
 * Callback that DBDeltaSource fills with values by position, taking one object for original values
 * and two for changed ones.
 */
package ru.cylevel.cx.data.provider;

import ru.cylevel.cx.data.FieldType;

public interface DBDeltaReader {
	public void putOriginalValue(int position, FieldType rec, Object o);

	public void putChangedValue(int position, FieldType rec, Object o1, Object o2);
}
