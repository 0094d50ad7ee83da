/*
 * Plain struct that pairs a 64-bit ID with a boolean Value; both fields are public and default to
 * 0 and false.
 */
package VellaLin.SecurityModule;

public final class PermissionInfo_t implements org.omg.CORBA.portable.IDLEntity{
    public long ID = (long)0;
    public boolean Value = false;

    public PermissionInfo_t() {
      }
    public PermissionInfo_t(
        long ID, boolean Value
) {
        this.ID = ID;
        this.Value = Value;
      }
}
