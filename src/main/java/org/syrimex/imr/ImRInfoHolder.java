package org.syrimex.imr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Generated from IDL struct <code>ImRInfo</code>
 *
 *	@generated
 */

public final class ImRInfoHolder
	implements Streamable
{
	/**
		 *	Instance of the class represented by <code>ImRInfo</code>.
		 */
	public ImRInfo value;
	/**
	 * Create an uninitialized structure.
	 */
	public ImRInfoHolder() { }
	/**
		  * Create and initialize a structure with the passed value.
		  */
	public ImRInfoHolder( ImRInfo newValue )
	{
		value = newValue;
	}
	/**
	 * Extract a structure from <code>in</code>.
	 */
	public void _read( InputStream in )
	{
		value = ImRInfoHelper.read( in );
	}
	/**
	 * Write the structure to <code>out</code>.
	 */
	public void _write( OutputStream out )
	{
		ImRInfoHelper.write( out, value );
	}
	/**
	 * Get this structure's typecode.
	 */
	public TypeCode _type()
	{
		return ImRInfoHelper.type();
	}
}
