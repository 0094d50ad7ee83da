/*
 * Holds a byte array for CORBA out and inout parameters of the Opaque type, delegating the type
 * code and the length-prefixed marshalling to OpaqueHelper.
 */
package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class OpaqueHolder implements org.omg.CORBA.portable.Streamable {
	public byte [] value;

	public OpaqueHolder () {
	}

	public OpaqueHolder (final byte [] initialValue) {
		value = initialValue;
	}

	/**
	 * {@inheritDoc}
	 */
	public TypeCode _type () {
		return OpaqueHelper.type();
	}

	/**
	 * {@inheritDoc}
	 */
	public void _read (final InputStream i) {
		value = OpaqueHelper.read(i);
	}

	/**
	 * {@inheritDoc}
	 */
	public void _write (final OutputStream o) {
		// value must be non-null, because the helper writes its length first.
		OpaqueHelper.write(o,value);
	}
}
