/*
 * Holds a DbUtils reference for out and inout parameters or as a Streamable, and leaves
 * marshalling and the TypeCode to DbUtilsHelper.
 */
package VellaLin.DbUtilsModule;

final public class DbUtilsHolder
	implements org.omg.CORBA.portable.Streamable
{
	public DbUtils value = null;

	public DbUtilsHolder ()
	{
	}

	public DbUtilsHolder (DbUtils initial)
	{
		value = initial;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = DbUtilsHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		DbUtilsHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return DbUtilsHelper.type ();
	}

} // class DbUtilsHolder
