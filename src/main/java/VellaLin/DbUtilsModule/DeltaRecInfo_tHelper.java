/*
 * Converts DeltaRecInfo_t values to and from CORBA streams and Any containers, and supplies the
 * struct's TypeCode. write and read walk the seven members in one fixed order: the update kind,
 * then three length-prefixed sequences of FieldValueInfo_t, then three Any values. insert and
 * extract reuse them on the Any's own stream. type() builds the TypeCode once from the TypeCodes
 * of UpdateKind_tHelper and FieldValueInfo_tHelper, then caches it in a static field shared by
 * every caller.
 */
package VellaLin.DbUtilsModule;

abstract public class DeltaRecInfo_tHelper {
    /**
     * Repository id returned by id() and embedded in the struct TypeCode, so both ends of a
     * connection must agree on it.
     */
    private static String _id = "IDL:VellaLin/DbUtilsModule/DeltaRecInfo_t:1.0";

    /**
     * Encodes the value with write into a fresh stream from the Any, then has the Any read those
     * bytes back under this TypeCode, so the Any holds the field values as they were at this call.
     */
    public static void insert(org.omg.CORBA.Any any, DeltaRecInfo_t that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    /**
     * Decodes straight from the Any's stream without comparing its TypeCode first, so the Any must
     * already hold a DeltaRecInfo_t.
     */
    public static DeltaRecInfo_t extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    /**
     * True only while type() is building the TypeCode; a nested call to type() on the same thread
     * in that window takes the recursive branch instead of looping.
     */
    private static boolean __active = false;
    synchronized public static org.omg.CORBA.TypeCode type() {
        // The null check is repeated under the shared TypeCode.class lock, which the struct
        // helpers here also take while building.
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    // Java monitors are reentrant, so a member helper that calls back into type()
                    // on this thread reaches here and gets a recursive TypeCode that refers to
                    // this id.
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    // Member names and order must match the order read and write use on the
                    // stream; changing one means changing all three.
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[7];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = UpdateKind_tHelper.type();
                    _members[0] = new org.omg.CORBA.StructMember("UpdateKind", _tcOf_members0, null);
                    org.omg.CORBA.TypeCode _tcOf_members1 = null;
                    _tcOf_members1 = FieldValueInfo_tHelper.type();
                    // Bound 0 makes an unbounded sequence of FieldValueInfo_t; Values and
                    // MiscValues below repeat the same pattern.
                    _tcOf_members1 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members1);
                    _members[1] = new org.omg.CORBA.StructMember("KeyValues", _tcOf_members1, null);
                    org.omg.CORBA.TypeCode _tcOf_members2 = null;
                    _tcOf_members2 = FieldValueInfo_tHelper.type();
                    _tcOf_members2 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members2);
                    _members[2] = new org.omg.CORBA.StructMember("Values", _tcOf_members2, null);
                    org.omg.CORBA.TypeCode _tcOf_members3 = null;
                    _tcOf_members3 = FieldValueInfo_tHelper.type();
                    _tcOf_members3 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members3);
                    _members[3] = new org.omg.CORBA.StructMember("MiscValues", _tcOf_members3, null);
                    org.omg.CORBA.TypeCode _tcOf_members4 = null;
                    // The three callback members are typed as plain any, so each value carries its
                    // own TypeCode inside the stream.
                    _tcOf_members4 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_any);
                    _members[4] = new org.omg.CORBA.StructMember("GetKeyValuesCB", _tcOf_members4, null);
                    org.omg.CORBA.TypeCode _tcOf_members5 = null;
                    _tcOf_members5 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_any);
                    _members[5] = new org.omg.CORBA.StructMember("GetValuesCB", _tcOf_members5, null);
                    org.omg.CORBA.TypeCode _tcOf_members6 = null;
                    _tcOf_members6 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_any);
                    _members[6] = new org.omg.CORBA.StructMember("GetMiscValuesCB", _tcOf_members6, null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(), "DeltaRecInfo_t", _members);
                    // Cleared only after __typeCode is set; if building throws before this line,
                    // the flag stays true and later calls return the recursive TypeCode.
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
     * Reads members in exactly the order write emits them, and each sequence is a long count
     * followed by that many records. For example, a count of 2 for KeyValues makes a two-element
     * array filled by two FieldValueInfo_tHelper.read calls. A negative count makes the array
     * allocation throw NegativeArraySizeException.
     */
    public static DeltaRecInfo_t read(org.omg.CORBA.portable.InputStream istream) {
        DeltaRecInfo_t value = new DeltaRecInfo_t();
        value.UpdateKind = UpdateKind_tHelper.read(istream);
        int _len0 = istream.read_long();
        value.KeyValues = new FieldValueInfo_t[_len0];
        for (int _o1 = 0; _o1 < value.KeyValues.length; ++_o1) {
            value.KeyValues[_o1] = FieldValueInfo_tHelper.read(istream);
        }
        int _len1 = istream.read_long();
        value.Values = new FieldValueInfo_t[_len1];
        for (int _o2 = 0; _o2 < value.Values.length; ++_o2) {
            value.Values[_o2] = FieldValueInfo_tHelper.read(istream);
        }
        int _len2 = istream.read_long();
        value.MiscValues = new FieldValueInfo_t[_len2];
        for (int _o3 = 0; _o3 < value.MiscValues.length; ++_o3) {
            value.MiscValues[_o3] = FieldValueInfo_tHelper.read(istream);
        }
        // The three Any members come last, after all three sequences have been consumed.
        value.GetKeyValuesCB = istream.read_any();
        value.GetValuesCB = istream.read_any();
        value.GetMiscValuesCB = istream.read_any();
        return value;
    }

    /**
     * Mirrors read step for step. A null KeyValues, Values or MiscValues array throws
     * NullPointerException at its .length, so callers pass empty arrays when there are no entries.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, DeltaRecInfo_t value) {
        UpdateKind_tHelper.write(ostream, value.UpdateKind);
        ostream.write_long(value.KeyValues.length);
        for (int _i0 = 0; _i0 < value.KeyValues.length; ++_i0) 
            FieldValueInfo_tHelper.write(ostream, value.KeyValues[_i0]);
        ostream.write_long(value.Values.length);
        for (int _i1 = 0; _i1 < value.Values.length; ++_i1) 
            FieldValueInfo_tHelper.write(ostream, value.Values[_i1]);
        ostream.write_long(value.MiscValues.length);
        for (int _i2 = 0; _i2 < value.MiscValues.length; ++_i2) 
            FieldValueInfo_tHelper.write(ostream, value.MiscValues[_i2]);
        ostream.write_any(value.GetKeyValuesCB);
        ostream.write_any(value.GetValuesCB);
        ostream.write_any(value.GetMiscValuesCB);
    }

}
