/*
 * Holds a SecurityCallback reference for CORBA out and inout parameters. Reads, writes and type
 * lookup are passed on to SecurityCallbackHelper.
 */
package VellaLin.SecurityModule;

public final class SecurityCallbackHolder implements org.omg.CORBA.portable.Streamable{
    public SecurityCallback value = null;

    public SecurityCallbackHolder () {
    }

    public SecurityCallbackHolder (SecurityCallback initialValue) {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i) {
        // Narrows through the helper, so a reference of another type throws BAD_PARAM.
        value = SecurityCallbackHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o) {
        SecurityCallbackHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type () {
        return SecurityCallbackHelper.type ();
    }

}
