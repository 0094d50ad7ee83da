/*
 * Moves DbUtils object references to and from CORBA streams and anys, and supplies the interface
 * TypeCode and repository id. It also narrows generic references into DbUtils, wrapping them in a
 * _DbUtilsStub when needed.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.Any;

abstract public class DbUtilsHelper
{
	private static String  _id = "IDL:VellaLin/DbUtilsModule/DbUtils:1.0";

	public static void insert (Any a, DbUtils that)
	{
		// The reference is written to a scratch stream and read back into the any, so the any
		// holds it under the DbUtils TypeCode.
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static DbUtils extract (org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream ());
	}

	private static  org.omg.CORBA.TypeCode __typeCode = null;
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		// Built on first use and then cached; the method is synchronized so only one TypeCode is
		// created.
		if (__typeCode == null)
		{
			__typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (DbUtilsHelper.id (), "DbUtils");
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	public static DbUtils read (org.omg.CORBA.portable.InputStream istream)
	{
		return narrow (istream.read_Object (_DbUtilsStub.class));
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, DbUtils value)
	{
		ostream.write_Object ((org.omg.CORBA.Object) value);
	}

	public static DbUtils narrow (org.omg.CORBA.Object obj)
	{
		// Null narrows to null and a local DbUtils is returned as is; any other object must pass
		// _is_a for the DbUtils id, or BAD_PARAM is thrown; if it passes, a new stub shares its
		// delegate.
		if (obj == null)
			return null;
		else if (obj instanceof DbUtils)
			return(DbUtils) obj;
		else if (!obj._is_a (id ()))
			throw new org.omg.CORBA.BAD_PARAM ();
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ();
			_DbUtilsStub stub = new _DbUtilsStub ();
			stub._set_delegate (delegate);
			return stub;
		}
	}

	/**
	 * Skips the _is_a check, so a reference of any type is wrapped in a stub.
	 */
	public static DbUtils unchecked_narrow (org.omg.CORBA.Object obj)
	{
		if (obj == null)
			return null;
		else if (obj instanceof DbUtils)
			return(DbUtils) obj;
		else
		{
			org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ();
			_DbUtilsStub stub = new _DbUtilsStub ();
			stub._set_delegate (delegate);
			return stub;
		}
	}

} // class DbUtilsHelper
