/*
 * Moves SecurityCallback references in and out of CORBA streams and Any values, and narrows
 * generic references to that type. read narrows what it reads, so a reference of another type
 * throws BAD_PARAM. write sends the reference unchanged. The interface type code is built once and
 * cached.
 */
package VellaLin.SecurityModule;

public abstract class SecurityCallbackHelper {
    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static String _id = "IDL:VellaLin/SecurityModule/SecurityCallback:1.0";

    public static void insert (org.omg.CORBA.Any any, SecurityCallback that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        any.type (type ());
        write (out, that);
        any.read_value (out.create_input_stream (), type ());
    }

    /**
     * Does not compare the Any's type code first, so the caller must know that it holds a
     * SecurityCallback.
     */
    public static SecurityCallback extract (org.omg.CORBA.Any any) {
        return read (any.create_input_stream ());
    }

    public static synchronized org.omg.CORBA.TypeCode type () {
        if (__typeCode == null) {
            __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (SecurityCallbackHelper.id (), "SecurityCallback");
        }
        return __typeCode;
    }

    public static String id () {
        return _id;
    }

    public static SecurityCallback read (org.omg.CORBA.portable.InputStream istream) {
        return narrow (istream.read_Object (VellaLin.SecurityModule._SecurityCallbackStub.class));
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, SecurityCallback value) {
        ostream.write_Object ((org.omg.CORBA.Object) value);
    }

    /**
     * null gives null, and an object that already implements SecurityCallback is returned as it
     * is. Anything else must pass _is_a for this id and is then wrapped in a new stub.
     */
    public static SecurityCallback narrow (org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        else if (obj instanceof SecurityCallback)
            return (SecurityCallback)obj;
        else if (!obj._is_a (id ()))
            throw new org.omg.CORBA.BAD_PARAM ();
        else {
            // The cast assumes an ObjectImpl. The new stub reuses its delegate, so it reaches the
            // same target.
            org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
            VellaLin.SecurityModule._SecurityCallbackStub stub = new VellaLin.SecurityModule._SecurityCallbackStub ();
            stub._set_delegate(delegate);
            return stub;
        }
    }

    /**
     * Skips the _is_a check that narrow makes, but otherwise converts the same way.
     */
    public static SecurityCallback unchecked_narrow (org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        else if (obj instanceof SecurityCallback)
            return (SecurityCallback)obj;
        else {
            org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
            VellaLin.SecurityModule._SecurityCallbackStub stub = new VellaLin.SecurityModule._SecurityCallbackStub ();
            stub._set_delegate(delegate);
            return stub;
        }
    }

}
