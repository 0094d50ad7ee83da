/*
 * Streamable holder for passing a ProviderInfo_t as an out or inout parameter. It delegates each
 * operation to ProviderInfo_tHelper.
 */
package VellaLin.DbUtilsModule;

public final class ProviderInfo_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public VellaLin.DbUtilsModule.ProviderInfo_t value = null;
	public ProviderInfo_tHolder ()
	{
	}
	public ProviderInfo_tHolder (final VellaLin.DbUtilsModule.ProviderInfo_t initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return VellaLin.DbUtilsModule.ProviderInfo_tHelper.type();
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		// Overwrites value with a new instance decoded from the stream.
		value = VellaLin.DbUtilsModule.ProviderInfo_tHelper.read(in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		VellaLin.DbUtilsModule.ProviderInfo_tHelper.write(out,value);
	}
}
