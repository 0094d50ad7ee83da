/*
 * Holds a QOP value for CORBA out and inout parameters; QOPHelper provides its type code and
 * stream marshalling.
 */
package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class QOPHolder implements org.omg.CORBA.portable.Streamable {
	public QOP value;

	public QOPHolder () {
	}

	public QOPHolder (final QOP initialValue) {
		value = initialValue;
	}

	/**
	 * {@inheritDoc}
	 */
	public TypeCode _type () {
		return QOPHelper.type();
	}

	/**
	 * {@inheritDoc}
	 */
	public void _read (final InputStream i) {
		// Reading overwrites value with whatever QOPHelper decodes from the stream.
		value = QOPHelper.read(i);
	}

	/**
	 * {@inheritDoc}
	 */
	public void _write (final OutputStream o) {
		QOPHelper.write(o,value);
	}
}
