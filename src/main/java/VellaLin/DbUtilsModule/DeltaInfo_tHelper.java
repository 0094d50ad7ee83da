/*
 * Marshals DeltaInfo_t values. write sends the record count, then each DeltaRecInfo_t through its
 * helper, then DataSeqNumber, and read rebuilds a value in that same order. type builds the struct
 * TypeCode once, and insert and extract move values into and out of an any through the stream
 * methods.
 */
package VellaLin.DbUtilsModule;

abstract public class DeltaInfo_tHelper
{
	private static String  _id = "IDL:VellaLin/DbUtilsModule/DeltaInfo_t:1.0";

	public static void insert (org.omg.CORBA.Any a, DeltaInfo_t that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
		a.type (type ());
		write (out, that);
		a.read_value (out.create_input_stream (), type ());
	}

	public static DeltaInfo_t extract (org.omg.CORBA.Any a)
	{
		return read (a.create_input_stream ());
	}

	/**
	 * Set while the TypeCode is being built; if type() is re-entered during that build, it returns
	 * a recursive TypeCode for this id instead of starting again.
	 */
	private static boolean __active = false;
	synchronized public static org.omg.CORBA.TypeCode type ()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = DeltaRecInfo_tHelper.type ();
					// Bound 0 makes Records an unbounded sequence of DeltaRecInfo_t.
					_tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
					_members0[0] = new org.omg.CORBA.StructMember (
						"Records",
						_tcOf_members0,
						null);
					// Kind 3 is tk_long, the 32-bit IDL long that read and write use for
					// DataSeqNumber.
					_tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (3));
					_members0[1] = new org.omg.CORBA.StructMember (
						"DataSeqNumber",
						_tcOf_members0,
						null);
					__typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (DeltaInfo_tHelper.id (), "DeltaInfo_t", _members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id ()
	{
		return _id;
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;

	public static DeltaInfo_t read (org.omg.CORBA.portable.InputStream istream)
	{
		DeltaInfo_t value = new DeltaInfo_t ();
		// The count comes first: a stream holding 2, two records and then 7 gives two Records and
		// DataSeqNumber 7.
		int _len0 = istream.read_long ();
		value.Records = new DeltaRecInfo_t[_len0];
		for (int _o1 = 0;_o1 < value.Records.length; ++_o1)
			value.Records[_o1] = DeltaRecInfo_tHelper.read (istream);
		value.DataSeqNumber = istream.read_long ();
		return value;
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, DeltaInfo_t value)
	{
		// Records must be non-null; an empty array writes a count of 0 followed only by
		// DataSeqNumber.
		ostream.write_long (value.Records.length);
		for (int _i0 = 0;_i0 < value.Records.length; ++_i0)
			DeltaRecInfo_tHelper.write (ostream, value.Records[_i0]);
		ostream.write_long (value.DataSeqNumber);
	}

} // class DeltaInfo_tHelper
