package org.omg.DynamicAny;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * An DynEnum holder.
 * 
 */
public final class DynEnumHolder implements Streamable {
	/** The held DynEnum. **/
	public org.omg.DynamicAny.DynEnum value;

	/**
	 * Constructs an DynEnumHolder.
	 */
	public DynEnumHolder() {
	}

	/**
	 * Constructs an DynEnumHolder.
	 * 
	 * @param initialValue
	 *            org.omg.DynamicAny.DynEnum value
	 */
	public DynEnumHolder(org.omg.DynamicAny.DynEnum initialValue) {
		// Holds the reference as supplied; a null is accepted here and only fails once marshalled.
		value = initialValue;
	}

	/**
	 * Gets the DynEnum TypeCode.
	 * 
	 * @return the DynEnum TypeCode
	 */
	public TypeCode _type() {
		return org.omg.DynamicAny.DynEnumHelper.type();
	}

	/**
	 * Reads unmarshalled data into this class.
	 * 
	 * @param i
	 *            InputStream
	 */
	public void _read(InputStream i) {
		// Overwrites the held value with the reference read from the stream; the previous one is
		// not released.
		value = org.omg.DynamicAny.DynEnumHelper.read(i);
	}

	/**
	 * Writes this class into an OutputStream.
	 * 
	 * @param o
	 *            OutputStream
	 */
	public void _write(OutputStream o) {
		// Marshals whatever is currently held, which may be null if nothing was assigned.
		org.omg.DynamicAny.DynEnumHelper.write(o, value);
	}

}
