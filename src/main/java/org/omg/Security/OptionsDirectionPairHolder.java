/*
 * Holds one OptionsDirectionPair so it can be passed as a CORBA out or inout argument; the type
 * code, reading and writing all go through OptionsDirectionPairHelper.
 */
package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class OptionsDirectionPairHolder implements
	org.omg.CORBA.portable.Streamable
{
	public OptionsDirectionPair value;

	public OptionsDirectionPairHolder () {
	}

	public OptionsDirectionPairHolder (final OptionsDirectionPair initialValue)
	{
		value = initialValue;
	}

	/**
	 * {@inheritDoc}
	 */
	public TypeCode _type () {
		return OptionsDirectionPairHelper.type();
	}

	/**
	 * {@inheritDoc}
	 */
	public void _read (final InputStream i) {
		// Reading assigns the helper's result to value, discarding any earlier reference.
		value = OptionsDirectionPairHelper.read(i);
	}

	/**
	 * {@inheritDoc}
	 */
	public void _write (final OutputStream o) {
		OptionsDirectionPairHelper.write(o,value);
	}
}
