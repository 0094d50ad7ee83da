package VellaLin.DbUtilsModule;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Table modifications.
 */
final public class DeltaInfo_t
	implements IDLEntity
{
	/**
	 * Changed records
	 */
	public DeltaRecInfo_t[] Records = null;

	/**
	 * Sequence number of the data
	 */
	public int DataSeqNumber = (int)0;

	/**
	 * Records stays null here. It must be set before DeltaInfo_tHelper.write is called, which
	 * reads its length.
	 */
	public DeltaInfo_t ()
	{
	}

	public DeltaInfo_t
	(
		DeltaRecInfo_t[] Records,
		int DataSeqNumber
	)
	{
		this.Records = Records;
		this.DataSeqNumber = DataSeqNumber;
	}
} // class DeltaInfo_t
