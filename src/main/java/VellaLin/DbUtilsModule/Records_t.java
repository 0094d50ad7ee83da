/*
 * IDL struct carrying a batch of records: counts, end-of-data and next-result flags, driver and
 * separator settings, and values held as CORBA Any objects. The constructors only assign fields;
 * nothing here checks that the counts agree with the arrays.
 */
package VellaLin.DbUtilsModule;

public final class Records_t
	implements org.omg.CORBA.portable.IDLEntity
{
	public Records_t ()
	{
	}
	/**
	 * Both counts default to 0, and no code here checks them against the length of Values.
	 */
	public int RecordCount = (int)0;
	public int FieldCount = (int)0;
	public boolean bEOF = false;
	public boolean bNextResults = false;
	public String DecimalSeparator = null;
	public int DriverType = (int)0;
	public String DriverSubType = null;
	/**
	 * Values is an array of Any and ValuesArr a single Any; both default to null, so readers must
	 * handle a struct whose arrays were never set.
	 */
	public org.omg.CORBA.Any[] Values = null;
	public org.omg.CORBA.Any ValuesArr = null;
	public VellaLin.DbUtilsModule.FieldInfo_t[] FieldsInfo = null;
	public int DataSeqNumber = (int)0;
	public org.omg.CORBA.Any GetFieldsValuesCB = null;
	/**
	 * Each argument is assigned to the field of the same name, in declaration order; the arrays
	 * are stored by reference, not copied.
	 */
	public Records_t (
		final int RecordCount,
		final int FieldCount,
		final boolean bEOF,
		final boolean bNextResults,
		final String DecimalSeparator,
		final int DriverType,
		final String DriverSubType,
		final org.omg.CORBA.Any[] Values,
		final org.omg.CORBA.Any ValuesArr,
		final VellaLin.DbUtilsModule.FieldInfo_t[] FieldsInfo,
		final int DataSeqNumber,
		final org.omg.CORBA.Any GetFieldsValuesCB)
	{
		this.RecordCount = RecordCount;
		this.FieldCount = FieldCount;
		this.bEOF = bEOF;
		this.bNextResults = bNextResults;
		this.DecimalSeparator = DecimalSeparator;
		this.DriverType = DriverType;
		this.DriverSubType = DriverSubType;
		this.Values = Values;
		this.ValuesArr = ValuesArr;
		this.FieldsInfo = FieldsInfo;
		this.DataSeqNumber = DataSeqNumber;
		this.GetFieldsValuesCB = GetFieldsValuesCB;
	}
}
