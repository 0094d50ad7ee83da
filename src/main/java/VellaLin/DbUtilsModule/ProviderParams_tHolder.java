/*
 * Streamable holder carrying a ProviderParams_t for out or inout parameters. It forwards its
 * TypeCode, read and write to ProviderParams_tHelper.
 */
package VellaLin.DbUtilsModule;

public final class ProviderParams_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public VellaLin.DbUtilsModule.ProviderParams_t value = null;
	public ProviderParams_tHolder ()
	{
	}
	public ProviderParams_tHolder (final VellaLin.DbUtilsModule.ProviderParams_t initial)
	{
		value = initial;
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return VellaLin.DbUtilsModule.ProviderParams_tHelper.type();
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		// Replaces value with a new instance decoded by the helper.
		value = VellaLin.DbUtilsModule.ProviderParams_tHelper.read(in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		VellaLin.DbUtilsModule.ProviderParams_tHelper.write(out,value);
	}
}
