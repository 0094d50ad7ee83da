/*
 * Encodes and decodes FieldInfo_t records on CORBA streams and in Any values, and supplies their
 * struct TypeCode. write emits the ten members in declaration order: FieldName as a wide string,
 * FieldType as its number through FieldType_tHelper, and longs and booleans for the rest. read
 * consumes them in the same order, so read, write and the member list in type() must change
 * together. The TypeCode is built once under locks and cached in a static field, and
 * FieldsInfo_tHelper wraps it to describe arrays of these records.
 */
package VellaLin.DbUtilsModule;

abstract public class FieldInfo_tHelper {
    /**
     * Repository id returned by id() and embedded in the struct TypeCode.
     */
    private static String _id = "IDL:VellaLin/DbUtilsModule/FieldInfo_t:1.0";

    /**
     * Encodes through write into the Any's stream, then loads those bytes back into the Any under
     * this TypeCode.
     */
    public static void insert(org.omg.CORBA.Any any, FieldInfo_t that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    /**
     * Reads without comparing the Any's TypeCode, so the Any must hold a FieldInfo_t.
     */
    public static FieldInfo_t extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    /**
     * Marks a build in progress; a re-entrant call during that build returns a recursive TypeCode
     * by id rather than recursing forever.
     */
    private static boolean __active = false;
    synchronized public static org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    // Ten entries, in the same order that write and read use.
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[10];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // Bound 0 means an unbounded wide string, matching read_wstring and
                    // write_wstring below.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_wstring_tc(0);
                    _members[0] = new org.omg.CORBA.StructMember("FieldName", _tcOf_members0, null);
                    org.omg.CORBA.TypeCode _tcOf_members1 = null;
                    // Nests the enum TypeCode with its 22 labels, taken from FieldType_tHelper.
                    _tcOf_members1 = FieldType_tHelper.type();
                    _members[1] = new org.omg.CORBA.StructMember("FieldType", _tcOf_members1, null);
                    org.omg.CORBA.TypeCode _tcOf_members2 = null;
                    // IDL long maps to Java int, so FieldSize, Precision, SQLType and
                    // SQLTypeNative each take 32 bits on the wire.
                    _tcOf_members2 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members[2] = new org.omg.CORBA.StructMember("FieldSize", _tcOf_members2, null);
                    org.omg.CORBA.TypeCode _tcOf_members3 = null;
                    _tcOf_members3 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    _members[3] = new org.omg.CORBA.StructMember("bInKey", _tcOf_members3, null);
                    org.omg.CORBA.TypeCode _tcOf_members4 = null;
                    _tcOf_members4 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    _members[4] = new org.omg.CORBA.StructMember("bNeedInDelta", _tcOf_members4, null);
                    org.omg.CORBA.TypeCode _tcOf_members5 = null;
                    _tcOf_members5 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members[5] = new org.omg.CORBA.StructMember("Precision", _tcOf_members5, null);
                    org.omg.CORBA.TypeCode _tcOf_members6 = null;
                    _tcOf_members6 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members[6] = new org.omg.CORBA.StructMember("SQLType", _tcOf_members6, null);
                    org.omg.CORBA.TypeCode _tcOf_members7 = null;
                    _tcOf_members7 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members[7] = new org.omg.CORBA.StructMember("SQLTypeNative", _tcOf_members7, null);
                    org.omg.CORBA.TypeCode _tcOf_members8 = null;
                    _tcOf_members8 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    _members[8] = new org.omg.CORBA.StructMember("bReadOnly", _tcOf_members8, null);
                    org.omg.CORBA.TypeCode _tcOf_members9 = null;
                    _tcOf_members9 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    _members[9] = new org.omg.CORBA.StructMember("bAutoValue", _tcOf_members9, null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(), "FieldInfo_t", _members);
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

    /**
     * An out-of-range FieldType number raises BAD_PARAM from FieldType_t.from_int, and the members
     * after it are left unread.
     */
    public static FieldInfo_t read(org.omg.CORBA.portable.InputStream istream) {
        FieldInfo_t value = new FieldInfo_t();
        value.FieldName = istream.read_wstring();
        value.FieldType = FieldType_tHelper.read(istream);
        value.FieldSize = istream.read_long();
        value.bInKey = istream.read_boolean();
        value.bNeedInDelta = istream.read_boolean();
        value.Precision = istream.read_long();
        value.SQLType = istream.read_long();
        value.SQLTypeNative = istream.read_long();
        value.bReadOnly = istream.read_boolean();
        value.bAutoValue = istream.read_boolean();
        return value;
    }

    /**
     * Member order must match read; a null FieldType throws NullPointerException inside
     * FieldType_tHelper.write.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, FieldInfo_t value) {
        ostream.write_wstring(value.FieldName);
        FieldType_tHelper.write(ostream, value.FieldType);
        ostream.write_long(value.FieldSize);
        ostream.write_boolean(value.bInKey);
        ostream.write_boolean(value.bNeedInDelta);
        ostream.write_long(value.Precision);
        ostream.write_long(value.SQLType);
        ostream.write_long(value.SQLTypeNative);
        ostream.write_boolean(value.bReadOnly);
        ostream.write_boolean(value.bAutoValue);
    }

}
