/*
 * Handles FieldsInfo_t, a named alias for an unbounded sequence of FieldInfo_t, which Java holds
 * as a plain FieldInfo_t array. On the wire it is a long count followed by that many FieldInfo_t
 * records. The TypeCode wraps FieldInfo_tHelper's struct TypeCode in a sequence, then in an alias
 * carrying this id.
 */
package VellaLin.DbUtilsModule;

abstract public class FieldsInfo_tHelper {
    private static String _id = "IDL:VellaLin/DbUtilsModule/FieldsInfo_t:1.0";

    public static void insert(org.omg.CORBA.Any any, FieldInfo_t[] that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(), type());
    }

    public static FieldInfo_t[] extract(org.omg.CORBA.Any any) {
        return read(any.create_input_stream());
    }

    synchronized public static org.omg.CORBA.TypeCode type() {
        if (__typeCode == null) {
            __typeCode = FieldInfo_tHelper.type();
            __typeCode = org.omg.CORBA.ORB.init().create_sequence_tc(0, __typeCode);
            __typeCode = org.omg.CORBA.ORB.init().create_alias_tc(FieldsInfo_tHelper.id(), "FieldsInfo_t", __typeCode);
        }
        return __typeCode;
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    public static String id() {
        return _id;
    }

    public static FieldInfo_t[] read(org.omg.CORBA.portable.InputStream istream) {
        FieldInfo_t value[] = null;
        // A count of 3 yields a three-element array filled by three FieldInfo_tHelper.read calls;
        // a negative count throws NegativeArraySizeException.
        int _len0 = istream.read_long();
        value = new FieldInfo_t[_len0];
        for (int _o1 = 0; _o1 < value.length; ++_o1) {
            value[_o1] = FieldInfo_tHelper.read(istream);
        }
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, FieldInfo_t[] value) {
        // A null array throws NullPointerException here; pass an empty array to send zero fields.
        ostream.write_long(value.length);
        for (int _i0 = 0; _i0 < value.length; ++_i0)
            FieldInfo_tHelper.write(ostream, value[_i0]);
    }

}
