/*
 * Streamable holder that lets a ProviderDescription_t travel as an out or inout parameter. It
 * forwards typing, reading and writing to ProviderDescription_tHelper.
 */
package VellaLin.DbUtilsModule;

public final class ProviderDescription_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public VellaLin.DbUtilsModule.ProviderDescription_t value = null;
	public ProviderDescription_tHolder ()
	{
	}
	public ProviderDescription_tHolder (final VellaLin.DbUtilsModule.ProviderDescription_t initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return VellaLin.DbUtilsModule.ProviderDescription_tHelper.type();
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		// Replaces the held value with a newly decoded instance.
		value = VellaLin.DbUtilsModule.ProviderDescription_tHelper.read(in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		VellaLin.DbUtilsModule.ProviderDescription_tHelper.write(out,value);
	}
}
