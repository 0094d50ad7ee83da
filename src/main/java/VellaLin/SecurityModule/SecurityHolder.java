/*
 * Holds a Security reference for CORBA out and inout parameters. SecurityHelper does the stream
 * reads, writes and type lookup.
 */
package VellaLin.SecurityModule;

public final class SecurityHolder implements org.omg.CORBA.portable.Streamable{
    public Security value = null;

    public SecurityHolder () {
    }

    public SecurityHolder (Security initialValue) {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i) {
        value = SecurityHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o) {
        // A null value is passed on to the helper as it is.
        SecurityHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type () {
        return SecurityHelper.type ();
    }

}
