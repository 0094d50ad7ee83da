package MiveRen;

abstract public class Time_tHelper {

  // Private internal member
  private static boolean __active = false;
  /**
   * Built once, lazily, and cached for all later calls.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;

  // ID of this IDL type
  private static String _id = "IDL:Time_t:1.0";

  // Insertion into any
  public static void insert(org.omg.CORBA.Any any, MiveRen.Time_t value) {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    any.type(type());
    write(out, value);
    // Setting the type first makes read_value decode the copied bytes as Time_t.
    any.read_value(out.create_input_stream(), type());
  }

  // Extraction from any
  public static MiveRen.Time_t extract(org.omg.CORBA.Any any) {
    // The Any's TypeCode is not checked before its stream is read.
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
            // Recursive access during construction returns a placeholder TypeCode.
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          } // end if
          // Cleared below; an exception in between leaves it stuck at true.
          __active = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
          org.omg.CORBA.TypeCode _mbrType = null;
          // Create members
          _mbrType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members[0] = new org.omg.CORBA.StructMember("T",
                                                       _mbrType,
                                                       null);
          __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),
                                                                 "Time_t",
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
  public static MiveRen.Time_t read(org.omg.CORBA.portable.InputStream in) {
    MiveRen.Time_t newOne = new MiveRen.Time_t();
    // Must mirror write: a single 4-byte long.
    newOne.T = in.read_long();
    return newOne;
  }

  // Writing into OutputStream
  public static void write(org.omg.CORBA.portable.OutputStream out, MiveRen.Time_t newOne) {
    out.write_long(newOne.T);
  }

}
