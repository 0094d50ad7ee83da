/*
 * Generates long identifiers, with an overload taking an int generator selector.
 */
package ru.cylevel.cx.data.provider;

public interface DBUtils {
	public long genID();

	public long genID(int generator);
}
