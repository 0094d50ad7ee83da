package VellaLin.DbUtilsModule;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Modified record
 */
final public class DeltaRecInfo_t
	implements IDLEntity
{
	/**
	 * Operation performed on the record
	 */
	public UpdateKind_t UpdateKind = null;

	/**
	 * Original values of modified record
	 */
	public FieldValueInfo_t[] KeyValues = null;

	/**
	 * Values corresponding to data fields
	 */
	public FieldValueInfo_t[] Values = null;

	/**
	 * Values corresponding to service fields
	 */
	public FieldValueInfo_t[] MiscValues = null;

	/**
	 * Callback CORBA object in case of BLOB fields
	 */
	public org.omg.CORBA.Any GetKeyValuesCB = null;

	/**
	 * Callback CORBA object in case of BLOB fields
	 */
	public org.omg.CORBA.Any GetValuesCB = null;

	/**
	 * Callback CORBA object in case of BLOB fields
	 */
	public org.omg.CORBA.Any GetMiscValuesCB = null;

	/**
	 * All fields start null. The arrays and Any fields must be filled before the record is
	 * marshalled.
	 */
	public DeltaRecInfo_t ()
	{
	}

	/**
	 * Stores the given arrays and Any values by reference, without copying them.
	 */
	public DeltaRecInfo_t
	(
		UpdateKind_t UpdateKind,
		FieldValueInfo_t[] KeyValues,
		FieldValueInfo_t[] Values,
		FieldValueInfo_t[] MiscValues,
		org.omg.CORBA.Any GetKeyValuesCB,
		org.omg.CORBA.Any GetValuesCB,
		org.omg.CORBA.Any GetMiscValuesCB
	)
	{
		this.UpdateKind = UpdateKind;
		this.KeyValues = KeyValues;
		this.Values = Values;
		this.MiscValues = MiscValues;
		this.GetKeyValuesCB = GetKeyValuesCB;
		this.GetValuesCB = GetValuesCB;
		this.GetMiscValuesCB = GetMiscValuesCB;
	}
} // class DeltaRecInfo_t
