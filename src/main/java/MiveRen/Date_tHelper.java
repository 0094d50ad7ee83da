package MiveRen;

abstract public class Date_tHelper {

  // Private internal member
  private static boolean __active = false;
  /**
   * Built once, lazily; later calls return the cached TypeCode.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;

  // ID of this IDL type
  private static String _id = "IDL:Date_t:1.0";

  // Insertion into any
  public static void insert(org.omg.CORBA.Any any, MiveRen.Date_t value) {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    any.type(type());
    write(out, value);
    // The type is set before read_value so the copied bytes are read with this struct's TypeCode.
    any.read_value(out.create_input_stream(), type());
  }

  // Extraction from any
  public static MiveRen.Date_t extract(org.omg.CORBA.Any any) {
    // No TypeCode check is made on the Any before reading.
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
            // Recursive access during construction yields a placeholder TypeCode.
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          } // end if
          // Reset further down; an exception before that leaves the flag set for good.
          __active = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
          org.omg.CORBA.TypeCode _mbrType = null;
          // Create members
          _mbrType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
          _members[0] = new org.omg.CORBA.StructMember("D",
                                                       _mbrType,
                                                       null);
          __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),
                                                                 "Date_t",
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
  public static MiveRen.Date_t read(org.omg.CORBA.portable.InputStream in) {
    MiveRen.Date_t newOne = new MiveRen.Date_t();
    // Must stay in step with write: one 4-byte long.
    newOne.D = in.read_long();
    return newOne;
  }

  // Writing into OutputStream
  public static void write(org.omg.CORBA.portable.OutputStream out, MiveRen.Date_t newOne) {
    out.write_long(newOne.D);
  }

}
