/*
 * IDL struct of six flags and one string condition. Its field order is the wire order used by
 * ProviderParams_tHelper.
 */
package VellaLin.DbUtilsModule;

public final class ProviderParams_t
	implements org.omg.CORBA.portable.IDLEntity
{
	public ProviderParams_t ()
	{
	}
	public boolean bBreakUpdatesOnError = false;
	public boolean bReadOnly = false;
	public boolean bOverrideRelationsParams = false;
	public boolean bSendRelations = false;
	public boolean bReceiveRelations = false;
	/**
	 * The only non-boolean field, and the only one that defaults to null; the helper writes it as
	 * a wide string between the fifth and sixth flags.
	 */
	public String ConditionStr = null;
	public boolean bReceiveRelationsBeforeOpen = false;
	/**
	 * Arguments are assigned one to one in declaration order; ConditionStr is sixth, between
	 * bReceiveRelations and bReceiveRelationsBeforeOpen.
	 */
	public ProviderParams_t (
		final boolean bBreakUpdatesOnError,
		final boolean bReadOnly,
		final boolean bOverrideRelationsParams,
		final boolean bSendRelations,
		final boolean bReceiveRelations,
		final String ConditionStr,
		final boolean bReceiveRelationsBeforeOpen)
	{
		this.bBreakUpdatesOnError = bBreakUpdatesOnError;
		this.bReadOnly = bReadOnly;
		this.bOverrideRelationsParams = bOverrideRelationsParams;
		this.bSendRelations = bSendRelations;
		this.bReceiveRelations = bReceiveRelations;
		this.ConditionStr = ConditionStr;
		this.bReceiveRelationsBeforeOpen = bReceiveRelationsBeforeOpen;
	}
}
