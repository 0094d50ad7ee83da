/*
 * Holds one PermissionInfo_t for CORBA out and inout parameters. Stream reads, writes and the type
 * code all come from PermissionInfo_tHelper.
 */
package VellaLin.SecurityModule;

public final class PermissionInfo_tHolder implements org.omg.CORBA.portable.Streamable{
    public PermissionInfo_t value = null;

    public PermissionInfo_tHolder () {
    }

    public PermissionInfo_tHolder (PermissionInfo_t initialValue) {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i) {
        // Replaces value with a newly decoded struct.
        value = PermissionInfo_tHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o) {
        PermissionInfo_tHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type () {
        return PermissionInfo_tHelper.type ();
    }

}
