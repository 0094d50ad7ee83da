/*
 * Moves SecurityCallbackCookie references in and out of CORBA streams and Any values, and narrows
 * plain object references to that type. read takes an object reference from the stream and narrows
 * it, so an incoming reference of another type fails with BAD_PARAM. write sends the reference as
 * it is. The interface type code is built on first use and cached.
 */
package VellaLin.SecurityModule;

public abstract class SecurityCallbackCookieHelper {
    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static String _id = "IDL:VellaLin/SecurityModule/SecurityCallbackCookie:1.0";

    public static void insert (org.omg.CORBA.Any any, SecurityCallbackCookie that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
        any.type (type ());
        write (out, that);
        any.read_value (out.create_input_stream (), type ());
    }

    public static SecurityCallbackCookie extract (org.omg.CORBA.Any any) {
        return read (any.create_input_stream ());
    }

    /**
     * Synchronized so that concurrent first calls build only one type code.
     */
    public static synchronized org.omg.CORBA.TypeCode type () {
        if (__typeCode == null) {
            __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (SecurityCallbackCookieHelper.id (), "SecurityCallbackCookie");
        }
        return __typeCode;
    }

    public static String id () {
        return _id;
    }

    public static SecurityCallbackCookie read (org.omg.CORBA.portable.InputStream istream) {
        return narrow (istream.read_Object (VellaLin.SecurityModule._SecurityCallbackCookieStub.class));
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, SecurityCallbackCookie value) {
        // value must be a CORBA object, or this cast throws.
        ostream.write_Object ((org.omg.CORBA.Object) value);
    }

    /**
     * Returns null for null, and the object itself when it already implements the interface. Any
     * other reference must pass _is_a for this id; it is then wrapped in a new stub.
     */
    public static SecurityCallbackCookie narrow (org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        else if (obj instanceof SecurityCallbackCookie)
            return (SecurityCallbackCookie)obj;
        else if (!obj._is_a (id ()))
            throw new org.omg.CORBA.BAD_PARAM ();
        else {
            // The cast assumes an ObjectImpl. The new stub reuses its delegate, so calls reach the
            // same target.
            org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
            VellaLin.SecurityModule._SecurityCallbackCookieStub stub = new VellaLin.SecurityModule._SecurityCallbackCookieStub ();
            stub._set_delegate(delegate);
            return stub;
        }
    }

    /**
     * Same as narrow but without the _is_a check, so the caller vouches for the type.
     */
    public static SecurityCallbackCookie unchecked_narrow (org.omg.CORBA.Object obj) {
        if (obj == null)
            return null;
        else if (obj instanceof SecurityCallbackCookie)
            return (SecurityCallbackCookie)obj;
        else {
            org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
            VellaLin.SecurityModule._SecurityCallbackCookieStub stub = new VellaLin.SecurityModule._SecurityCallbackCookieStub ();
            stub._set_delegate(delegate);
            return stub;
        }
    }

}
