/*
 * Struct bundling a callback reference, two flags and an Any, which CreateInstanceParam_tHelper
 * marshals in field declaration order. Until set, Callback and HostInfo are null and both flags
 * are false.
 */
package VellaLin;

public final class CreateInstanceParam_t implements org.omg.CORBA.portable.IDLEntity {

  // Data Members
  public ClientConnectionCallback Callback = null;

  public boolean bIIOPNET = (boolean) false;

  public org.omg.CORBA.Any HostInfo = null;

  public boolean bCheckVersion = (boolean) false;

  // Constructors
  public CreateInstanceParam_t() {
    super();
  }

  public CreateInstanceParam_t(
    ClientConnectionCallback setCallback,
    boolean setbIIOPNET,
    org.omg.CORBA.Any setHostInfo,
    boolean setbCheckVersion) {
    super();
    Callback = setCallback;
    bIIOPNET = setbIIOPNET;
    HostInfo = setHostInfo;
    bCheckVersion = setbCheckVersion;
  }

}
