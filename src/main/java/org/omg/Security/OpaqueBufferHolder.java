/*
 * Holds an OpaqueBuffer for CORBA out and inout parameters, delegating its type code and stream
 * marshalling to OpaqueBufferHelper.
 */
package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class OpaqueBufferHolder implements org.omg.CORBA.portable.Streamable {
	public OpaqueBuffer value;

	public OpaqueBufferHolder () {
	}

	public OpaqueBufferHolder (final OpaqueBuffer initialValue) {
		value = initialValue;
	}

	/**
	 * {@inheritDoc}
	 */
	public TypeCode _type () {
		return OpaqueBufferHelper.type();
	}

	/**
	 * {@inheritDoc}
	 */
	public void _read (final InputStream i) {
		// Reading assigns whatever the helper returns to value, discarding the previous reference.
		value = OpaqueBufferHelper.read(i);
	}

	/**
	 * {@inheritDoc}
	 */
	public void _write (final OutputStream o) {
		OpaqueBufferHelper.write(o,value);
	}
}
