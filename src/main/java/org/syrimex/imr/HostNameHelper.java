package org.syrimex.imr;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Generated from IDL alias <code>HostName</code>
 *
 *	@generated
 */

abstract public class HostNameHelper
{
	private static volatile TypeCode _type = null;
	public static void insert( Any any, String that )
	{
		any.type( type() );
        write( any.create_output_stream(), that );
	}
	public static String extract( Any any )
	{
		if ( any.type().kind() == TCKind.tk_null )
		{
			throw new BAD_OPERATION( "Can't extract from Any with null type." );
		}
		return read( any.create_input_stream() );
	}
	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
		    synchronized (HostNameHelper.class)
		    {
		        if( _type == null )
		        {
		           _type = org.omg.CORBA.ORB.init().create_alias_tc(id(), "HostName", org.omg.CORBA.ORB.init().create_string_tc(0));
		        }
		    }
		}
		return _type;
	}
	public static String read( InputStream _in )
	{
	    String result= _in.read_string();
		return result;
	}
	public static void write( OutputStream out, String value )
	{
		out.write_string(value);
	}
	public static String id()
	{
		return _id;
	}
    private final static String _id = "IDL:org/syrimex/imr/HostName:1.0";
}
