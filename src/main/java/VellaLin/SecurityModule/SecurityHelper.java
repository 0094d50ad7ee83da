/*
 * Moves Security references in and out of CORBA streams and Any values, and narrows generic
 * references to Security. read narrows the reference it reads through a _SecurityStub, so a
 * reference of another type throws BAD_PARAM. The interface type code is built once and cached.
 */
package VellaLin.SecurityModule;

public abstract class SecurityHelper {
    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static String _id = "IDL:VellaLin/SecurityModule/Security:1.0";

    public static void insert (org.omg.CORBA.Any any, Security that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        any.type (type ());
        write (out, that);
        // Loads the bytes just written back into the Any under this type code, so write must
        // finish first.
        any.read_value (out.create_input_stream (), type ());
    }

    public static Security extract (org.omg.CORBA.Any any) {
        return read (any.create_input_stream ());
    }

    public static synchronized org.omg.CORBA.TypeCode type () {
        if (__typeCode == null) {
            __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (SecurityHelper.id (), "Security");
        }
        return __typeCode;
    }

    public static String id () {
        return _id;
    }

    public static Security read (org.omg.CORBA.portable.InputStream istream) {
        return narrow (istream.read_Object (VellaLin.SecurityModule._SecurityStub.class));
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, Security value) {
        ostream.write_Object ((org.omg.CORBA.Object) value);
    }

    /**
     * null maps to null, and an object that already implements Security is returned unchanged.
     * Other references must pass _is_a for this id, or BAD_PARAM is thrown.
     */
    public static Security narrow (org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        else if (obj instanceof Security)
            return (Security)obj;
        else if (!obj._is_a (id ()))
            throw new org.omg.CORBA.BAD_PARAM ();
        else {
            org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
            VellaLin.SecurityModule._SecurityStub stub = new VellaLin.SecurityModule._SecurityStub ();
            stub._set_delegate(delegate);
            return stub;
        }
    }

    /**
     * Like narrow but without the _is_a check. The cast to ObjectImpl still fails for other kinds
     * of object.
     */
    public static Security unchecked_narrow (org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        else if (obj instanceof Security)
            return (Security)obj;
        else {
            org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
            VellaLin.SecurityModule._SecurityStub stub = new VellaLin.SecurityModule._SecurityStub ();
            stub._set_delegate(delegate);
            return stub;
        }
    }

}
