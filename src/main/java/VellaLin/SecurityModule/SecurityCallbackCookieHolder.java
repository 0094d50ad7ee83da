/*
 * Holds a SecurityCallbackCookie reference for CORBA out and inout parameters.
 * SecurityCallbackCookieHelper handles the stream work and the type code.
 */
package VellaLin.SecurityModule;

public final class SecurityCallbackCookieHolder implements org.omg.CORBA.portable.Streamable{
    public SecurityCallbackCookie value = null;

    public SecurityCallbackCookieHolder () {
    }

    public SecurityCallbackCookieHolder (SecurityCallbackCookie initialValue) {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i) {
        // Goes through the helper's narrow, so a reference of another type throws BAD_PARAM here.
        value = SecurityCallbackCookieHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o) {
        SecurityCallbackCookieHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type () {
        return SecurityCallbackCookieHelper.type ();
    }

}
