/*
 * Converts CreateInstanceParam_t to and from CORBA streams and Anys, and builds its struct
 * TypeCode. read and write handle the fields in the same order: callback reference, boolean, any,
 * boolean. The TypeCode lists its members in that same order. The TypeCode is built on the first
 * call to type() and cached in a static field shared by all callers.
 */
package VellaLin;

abstract public class CreateInstanceParam_tHelper {

  // Private internal member
  private static boolean __active = false;
  /**
   * Stays null until the first type() call completes, then holds the cached TypeCode. __active
   * marks a build in progress.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;

  // ID of this IDL type
  private static String _id = "IDL:VellaLin/CreateInstanceParam_t:1.0";

  // Insertion into any
  public static void insert(org.omg.CORBA.Any any, VellaLin.CreateInstanceParam_t value) {
    // insert marshals the value into a stream taken from the Any, then read_value loads those
    // bytes back into the Any together with the struct TypeCode.
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    any.type(type());
    write(out, value);
    any.read_value(out.create_input_stream(), type());
  }

  // Extraction from any
  public static VellaLin.CreateInstanceParam_t extract(org.omg.CORBA.Any any) {
    // Decodes the Any's contents with read, so the field order must match what insert wrote.
    return read(any.create_input_stream());
  }

  // TypeCode
  public synchronized static org.omg.CORBA.TypeCode type() {
    // if TypeCode is not yet initalizated we do so.
    if (__typeCode == null) {
      // lock to get exclusive use of __typeCode
      synchronized (org.omg.CORBA.TypeCode.class) {
        // Test again due to concurrend access
        if (__typeCode == null) {
          // Protection against recursive access
          if (__active) {
            // If type() is re-entered while the TypeCode is being built, it returns a recursive
            // TypeCode naming this id instead of starting a second build.
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          } // end if
          __active = true;
          // One member per struct field, in declaration order, matching the order used by read and
          // write.
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[4];
          org.omg.CORBA.TypeCode _mbrType = null;
          // Create members
          _mbrType = ClientConnectionCallbackHelper.type();
          // The Callback member uses the interface TypeCode built by
          // ClientConnectionCallbackHelper.
          _members[0] = new org.omg.CORBA.StructMember("Callback",
                                                       _mbrType,
                                                       null);
          _mbrType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          _members[1] = new org.omg.CORBA.StructMember("bIIOPNET",
                                                       _mbrType,
                                                       null);
          // tk_any lets HostInfo hold a value of any type along with that value's own TypeCode.
          _mbrType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_any);
          _members[2] = new org.omg.CORBA.StructMember("HostInfo",
                                                       _mbrType,
                                                       null);
          _mbrType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
          _members[3] = new org.omg.CORBA.StructMember("bCheckVersion",
                                                       _mbrType,
                                                       null);
          // Combines the id, the struct name and the four members. The result is cached, so later
          // calls skip this build.
          __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),
                                                                 "CreateInstanceParam_t",
                                                                 _members);
          // Release the active flag
          __active = false;
        } // Inner test
      } // synchronized
    } // Outer test
    return __typeCode;
  } // type()

  // ID of this IDL Type
  public static String id() {
    return _id;
  } // id()

  // Reading from InputStream
  public static VellaLin.CreateInstanceParam_t read(org.omg.CORBA.portable.InputStream in) {
    VellaLin.CreateInstanceParam_t newOne = new VellaLin.CreateInstanceParam_t();
    // The reference is read and then narrowed. A null reference yields null, and a reference that
    // fails the _is_a check raises BAD_PARAM.
    newOne.Callback = (VellaLin.ClientConnectionCallback)VellaLin.ClientConnectionCallbackHelper.read(in);
    newOne.bIIOPNET = in.read_boolean();
    newOne.HostInfo = in.read_any();
    newOne.bCheckVersion = in.read_boolean();
    return newOne;
  }

  // Writing into OutputStream
  public static void write(org.omg.CORBA.portable.OutputStream out, VellaLin.CreateInstanceParam_t newOne) {
    // Must write the fields in exactly the order read consumes them: reference, boolean, any,
    // boolean.
    VellaLin.ClientConnectionCallbackHelper.write(out, newOne.Callback);
    out.write_boolean(newOne.bIIOPNET);
    out.write_any(newOne.HostInfo);
    out.write_boolean(newOne.bCheckVersion);
  }

}
