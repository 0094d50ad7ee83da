/*
 * Holds a RequiresSupports value so it can travel as a CORBA out or inout argument, with
 * RequiresSupportsHelper supplying its type code and marshalling in both directions.
 */
package org.omg.Security;

import org.omg.CORBA.TypeCode;

public final class RequiresSupportsHolder implements
	org.omg.CORBA.portable.Streamable
{
	public RequiresSupports value;

	public RequiresSupportsHolder () {
	}

	public RequiresSupportsHolder (final RequiresSupports initialValue) {
		value = initialValue;
	}

	/**
	 * {@inheritDoc}
	 */
	public TypeCode _type () {
		return org.omg.Security.RequiresSupportsHelper.type();
	}

	/**
	 * {@inheritDoc}
	 */
	public void _read (final org.omg.CORBA.portable.InputStream i) {
		// Reading replaces value with the helper's decoded result.
		value = org.omg.Security.RequiresSupportsHelper.read(i);
	}

	/**
	 * {@inheritDoc}
	 */
	public void _write (final org.omg.CORBA.portable.OutputStream o) {
		org.omg.Security.RequiresSupportsHelper.write(o,value);
	}

}
