/*
 * Sends a FieldType_t as a single long holding value(), and turns a received long back into the
 * shared constant through from_int. The enum TypeCode lists the labels in numeric order, with
 * ftUnknown at position 0, so that list and the constants in FieldType_t must stay aligned.
 */
package VellaLin.DbUtilsModule;

abstract public class FieldType_tHelper
{
	private static String  _id = "IDL:VellaLin/DbUtilsModule/FieldType_t:1.0";

	public static void insert (org.omg.CORBA.Any any, FieldType_t that)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
		any.type (type ());
		write (out, that);
		any.read_value (out.create_input_stream (), type ());
	}

	public static FieldType_t extract (org.omg.CORBA.Any any)
	{
		return read (any.create_input_stream ());
	}

    private static org.omg.CORBA.TypeCode __typeCode = null;
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        // Built once and cached. An enum TypeCode calls no other helper while being built, so no
        // re-entry guard is needed here.
        if (__typeCode == null)
            __typeCode = org.omg.CORBA.ORB.init().create_enum_tc (id (), "FieldType_t", new String[] { "ftUnknown", "ftInt8", "ftInt16", "ftInt32", "ftInt64", "ftUInt8", "ftUInt16", "ftUInt32", "ftUInt64", "ftFloat", "ftDouble", "ftNumeric", "ftDecimal", "ftDate", "ftTime", "ftDateTime", "ftString", "ftBlob", "ftBoolean", "ftCurrency", "ftADT", "ftArray" });
        return __typeCode;
    }

	public static String id ()
	{
		return _id;
	}

	public static FieldType_t read (org.omg.CORBA.portable.InputStream istream)
	{
		// Unknown numbers surface as BAD_PARAM from from_int.
		return FieldType_t.from_int (istream.read_long ());
	}

	public static void write (org.omg.CORBA.portable.OutputStream ostream, FieldType_t value)
	{
		ostream.write_long (value.value ());
	}

}
