/*
 * Wraps a PermissionInfo_t array so it can be passed as a CORBA out or inout parameter. Reading,
 * writing and type lookup are all handed to PermissionInfoSeq_tHelper.
 */
package VellaLin.SecurityModule;

public final class PermissionInfoSeq_tHolder implements org.omg.CORBA.portable.Streamable{
    /**
     * Stays null until a constructor or _read sets it.
     */
    public PermissionInfo_t value[] = null;

    public PermissionInfoSeq_tHolder () {
    }

    public PermissionInfoSeq_tHolder (PermissionInfo_t[] initialValue) {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i) {
        value = PermissionInfoSeq_tHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o) {
        PermissionInfoSeq_tHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type () {
        return PermissionInfoSeq_tHelper.type ();
    }

}
