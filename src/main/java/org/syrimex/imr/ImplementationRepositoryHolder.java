package org.syrimex.imr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder for <code>ImplementationRepository</code>
 *
 *	@generated
 */

public final class ImplementationRepositoryHolder
	implements Streamable
{
	/**
		 *	Instance of the class represented by <code>ImplementationRepository</code>.
		 */
	public ImplementationRepository value;
	/**
	 * Create an uninitialized holder.
	 */
	public ImplementationRepositoryHolder() { }
	/**
		  * Create and initialize a holder with the passed value.
		  */
	public ImplementationRepositoryHolder( ImplementationRepository newValue )
	{
		value = newValue;
	}
	/**
	 * Extract the value from <code>in</code>.
	 */
	public void _read( InputStream in )
	{
		value = ImplementationRepositoryHelper.read( in );
	}
	/**
	 * Write the value to <code>out</code>.
	 */
	public void _write( OutputStream out )
	{
		ImplementationRepositoryHelper.write( out, value );
	}
	/**
	 * Get the value's typecode.
	 */
	public TypeCode _type()
	{
		return ImplementationRepositoryHelper.type();
	}
}
