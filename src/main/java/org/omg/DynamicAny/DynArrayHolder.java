package org.omg.DynamicAny;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * An DynArray holder.
 * 
 */
public final class DynArrayHolder implements Streamable {
	/** The held DynArray. **/
	public org.omg.DynamicAny.DynArray value;

	/**
	 * Constructs an DynArrayHolder.
	 */
	public DynArrayHolder() {
	}

	/**
	 * Constructs an DynArrayHolder.
	 * 
	 * @param initialValue
	 *            org::omg::DynamicAny::DynArray value
	 */
	public DynArrayHolder(org.omg.DynamicAny.DynArray initialValue) {
		// The reference is stored as given; a null is kept and only fails later when written.
		value = initialValue;
	}

	/**
	 * Gets the DynArray TypeCode.
	 * 
	 * @return the DynArray TypeCode
	 */
	public TypeCode _type() {
		return DynArrayHelper.type();
	}

	/**
	 * Reads unmarshalled data into this class.
	 * 
	 * @param i
	 *            InputStream
	 */
	public void _read(InputStream i) {
		// Replaces any previous value; the old reference is simply dropped, not destroyed.
		value = DynArrayHelper.read(i);
	}

	/**
	 * Writes this class into an OutputStream.
	 * 
	 * @param o
	 *            OutputStream
	 */
	public void _write(OutputStream o) {
		// Marshals whatever is held, including a null left by the no-argument constructor.
		DynArrayHelper.write(o, value);
	}
}
