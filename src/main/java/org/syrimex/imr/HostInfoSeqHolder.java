package org.syrimex.imr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL sequence <code>HostInfoSeq</code>
 *
 *	@generated
 */

public final class HostInfoSeqHolder
	implements Streamable
{
	/**
		 *	Instance of the class represented by <code>HostInfoSeq</code>.
		 */
	public HostInfo value[];
	/**
	 * Create an uninitialized sequence.
	 */
	public HostInfoSeqHolder() { }
	/**
		  * Create and initialize a sequence with the passed value.
		  */
	public HostInfoSeqHolder( HostInfo[] newValue )
	{
		value = newValue;
	}
	/**
	 * Extract a sequence from <code>in</code>.
	 */
	public void _read( InputStream in )
	{
		value = HostInfoSeqHelper.read( in );
	}
	/**
	 * Write the sequence to <code>out</code>.
	 */
	public void _write( OutputStream out )
	{
		HostInfoSeqHelper.write( out, value );
	}
	/**
	 * Get this sequence's typecode.
	 */
	public TypeCode _type()
	{
		return HostInfoSeqHelper.type();
	}
}
