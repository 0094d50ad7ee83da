/*
 * Plain IDL struct with ten public boolean fields, all false by default. ProviderInfo_tHelper
 * marshals them in declaration order.
 */
package VellaLin.DbUtilsModule;

public final class ProviderInfo_t
	implements org.omg.CORBA.portable.IDLEntity
{
	public ProviderInfo_t ()
	{
	}
	/**
	 * The no-argument constructor leaves every flag false, the same state that read() starts from
	 * before it overwrites each field from the stream.
	 */
	public boolean bReadOnly = false;
	public boolean bAllowIns = false;
	public boolean bAllowUpd = false;
	public boolean bAllowDel = false;
	public boolean bNeedAllFieldsInInsert = false;
	public boolean bNeedAllFieldsInUpdate = false;
	public boolean bNeedUnmodifiedAndOldValuesInUpdate = false;
	public boolean bSendRelations = false;
	public boolean bReceiveRelations = false;
	public boolean bAllowNullInPK = false;
	/**
	 * The parameter order matches the field order, which is also the order in which
	 * ProviderInfo_tHelper writes and reads them; positional callers must keep to it because all
	 * ten parameters are booleans and a swap would not be caught at compile time.
	 */
	public ProviderInfo_t (
		final boolean bReadOnly,
		final boolean bAllowIns,
		final boolean bAllowUpd,
		final boolean bAllowDel,
		final boolean bNeedAllFieldsInInsert,
		final boolean bNeedAllFieldsInUpdate,
		final boolean bNeedUnmodifiedAndOldValuesInUpdate,
		final boolean bSendRelations,
		final boolean bReceiveRelations,
		final boolean bAllowNullInPK)
	{
		this.bReadOnly = bReadOnly;
		this.bAllowIns = bAllowIns;
		this.bAllowUpd = bAllowUpd;
		this.bAllowDel = bAllowDel;
		this.bNeedAllFieldsInInsert = bNeedAllFieldsInInsert;
		this.bNeedAllFieldsInUpdate = bNeedAllFieldsInUpdate;
		this.bNeedUnmodifiedAndOldValuesInUpdate = bNeedUnmodifiedAndOldValuesInUpdate;
		this.bSendRelations = bSendRelations;
		this.bReceiveRelations = bReceiveRelations;
		this.bAllowNullInPK = bAllowNullInPK;
	}
}
