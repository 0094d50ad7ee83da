/*
 * Holds an array of OptionsDirectionPair for CORBA out and inout parameters, letting
 * OptionsDirectionPairListHelper supply the sequence type code and do all stream reading and
 * writing.
 */
package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class OptionsDirectionPairListHolder implements
	org.omg.CORBA.portable.Streamable
{
	public OptionsDirectionPair value [];

	public OptionsDirectionPairListHolder () {
	}

	public OptionsDirectionPairListHolder (final OptionsDirectionPair [] initialValue)
	{
		value = initialValue;
	}

	/**
	 * {@inheritDoc}
	 */
	public TypeCode _type () {
		return OptionsDirectionPairListHelper.type();
	}

	/**
	 * {@inheritDoc}
	 */
	public void _read (final InputStream i) {
		// Reading replaces the whole array reference with the helper's result.
		value = OptionsDirectionPairListHelper.read(i);
	}

	/**
	 * {@inheritDoc}
	 */
	public void _write (final OutputStream o) {
		OptionsDirectionPairListHelper.write(o,value);
	}
}
