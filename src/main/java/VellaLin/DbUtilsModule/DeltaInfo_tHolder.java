/*
 * Wraps a DeltaInfo_t so it can be passed as an out or inout parameter or streamed, with reading,
 * writing and the TypeCode delegated to DeltaInfo_tHelper.
 */
package VellaLin.DbUtilsModule;

final public class DeltaInfo_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public DeltaInfo_t value = null;

	public DeltaInfo_tHolder ()
	{
	}

	public DeltaInfo_tHolder (DeltaInfo_t initial)
	{
		value = initial;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = DeltaInfo_tHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		DeltaInfo_tHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return DeltaInfo_tHelper.type ();
	}

} // class DeltaInfo_tHolder
