/*
 * Converts PermissionInfo_t to and from CORBA streams and Any values, and builds its struct type
 * code. write and read encode ID as an IDL long long followed by Value as a boolean, so the two
 * must keep that order. insert and extract run through the same pair. type() builds the type code
 * once and caches it for every later call.
 */
package VellaLin.SecurityModule;

public abstract class PermissionInfo_tHelper {
    /**
     * True while the type code is being built, so a nested call for the same id gets a recursive
     * type code instead of looping.
     */
    private static boolean __active = false;
    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static String _id = "IDL:VellaLin/SecurityModule/PermissionInfo_t:1.0";

    public static void insert (org.omg.CORBA.Any any, PermissionInfo_t that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        any.type (type ());
        write (out, that);
        // Loads the bytes just written into the Any under this type code, so write must finish
        // before this call.
        any.read_value (out.create_input_stream (), type ());
    }

    public static PermissionInfo_t extract (org.omg.CORBA.Any any) {
        // Does not compare the Any's type code first, so the caller must know that it holds a
        // PermissionInfo_t.
        return read (any.create_input_stream ());
    }

    public static synchronized org.omg.CORBA.TypeCode type () {
        if (__typeCode == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (__typeCode == null) {
                    if (__active) {
                        return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_longlong);
                    _members0[0] = new org.omg.CORBA.StructMember (
                        "ID",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
                    _members0[1] = new org.omg.CORBA.StructMember (
                        "Value",
                        _tcOf_members0,
                        null);
                      // Member order here matches read and write. For example,
                      // PermissionInfo_t(42, true) goes out as long long 42, then boolean true,
                      // and read gives back ID 42 and Value true.
                      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (PermissionInfo_tHelper.id (), "PermissionInfo_t", _members0);
                     __active = false;
                    }
                }
            }
        return __typeCode;
    }

    public static String id () {
        return _id;
    }

    public static PermissionInfo_t read (org.omg.CORBA.portable.InputStream istream) {
        PermissionInfo_t valueRet = new PermissionInfo_t ();
        valueRet.ID = istream.read_longlong ();
        valueRet.Value = istream.read_boolean ();
        return valueRet;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, PermissionInfo_t value) {
        ostream.write_longlong (value.ID);
        ostream.write_boolean (value.Value);
    }

}
