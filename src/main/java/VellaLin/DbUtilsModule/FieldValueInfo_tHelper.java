/*
 * Streams FieldValueInfo_t records as an Any followed by a wide-string field name, and supplies
 * the matching two-member struct TypeCode. DeltaRecInfo_tHelper calls read, write and type for
 * each element of its three sequences, so the member order here also fixes part of that struct's
 * wire format.
 */
package VellaLin.DbUtilsModule;

abstract public class FieldValueInfo_tHelper {
    private static String _id = "IDL:VellaLin/DbUtilsModule/FieldValueInfo_t:1.0";

    /**
     * Encodes the record into the Any's stream, then loads those bytes back into the Any under
     * this TypeCode.
     */
    public static void insert(org.omg.CORBA.Any any, FieldValueInfo_t that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    /**
     * Reads without comparing the Any's TypeCode, so the Any must hold a FieldValueInfo_t.
     */
    public static FieldValueInfo_t extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    private static boolean __active = false;
    /**
     * Cached after the first build; the __active guard returns a recursive TypeCode if type() is
     * re-entered on the same thread before caching.
     */
    synchronized public static org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_any);
                    _members[0] = new org.omg.CORBA.StructMember("Value", _tcOf_members0, null);
                    org.omg.CORBA.TypeCode _tcOf_members1 = null;
                    _tcOf_members1 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
                    _members[1] = new org.omg.CORBA.StructMember("FieldName", _tcOf_members1, null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(), "FieldValueInfo_t", _members);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    public static String id() {
        return _id;
    }

    public static FieldValueInfo_t read(org.omg.CORBA.portable.InputStream istream) {
        FieldValueInfo_t value = new FieldValueInfo_t();
        // Order must match write: the Any first, then the name.
        value.Value = istream.read_any();
        value.FieldName = istream.read_wstring();
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, FieldValueInfo_t value) {
        ostream.write_any(value.Value);
        ostream.write_wstring(value.FieldName);
    }

}
