/*
 * Holds a Right, the pair of a rights family and a right name, for CORBA out and inout parameters,
 * with RightHelper handling its type code and stream format.
 */
package org.omg.Security;

import org.omg.CORBA.TypeCode;

public final class RightHolder implements org.omg.CORBA.portable.Streamable {
	public org.omg.Security.Right value;

	public RightHolder () {
	}

	public RightHolder (final org.omg.Security.Right initialValue) {
		value = initialValue;
	}

	/**
	 * {@inheritDoc}
	 */
	public TypeCode _type () {
		return org.omg.Security.RightHelper.type();
	}

	/**
	 * {@inheritDoc}
	 */
	public void _read (final org.omg.CORBA.portable.InputStream i) {
		// Reading replaces value with RightHelper's result.
		value = org.omg.Security.RightHelper.read(i);
	}

	/**
	 * {@inheritDoc}
	 */
	public void _write (final org.omg.CORBA.portable.OutputStream o) {
		org.omg.Security.RightHelper.write(o,value);
	}
}
