package MiveRen;

abstract public class DateTime_tHelper {

  // Private internal member
  private static boolean __active = false;
  /**
   * Built once, lazily; every later call returns the same TypeCode.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;

  // ID of this IDL type
  private static String _id = "IDL:DateTime_t:1.0";

  // Insertion into any
  public static void insert(org.omg.CORBA.Any any, MiveRen.DateTime_t value) {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    // The Any's type must be set before read_value so the value is read back under this struct's
    // TypeCode.
    any.type(type());
    write(out, value);
    // The value is copied into the Any through a marshalled stream, so later changes to the object
    // do not reach the Any.
    any.read_value(out.create_input_stream(), type());
  }

  // Extraction from any
  public static MiveRen.DateTime_t extract(org.omg.CORBA.Any any) {
    // Does not check the Any's TypeCode; an Any of another type is read as if it held a long long.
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
            // A nested call during construction gets a recursive placeholder instead of recursing
            // forever.
            return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
          } // end if
          // Must be cleared again below; an exception between here and there leaves it set and
          // later calls get only a recursive TypeCode.
          __active = true;
          org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
          org.omg.CORBA.TypeCode _mbrType = null;
          // Create members
          _mbrType = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_longlong);
          _members[0] = new org.omg.CORBA.StructMember("D",
                                                       _mbrType,
                                                       null);
          __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(id(),
                                                                 "DateTime_t",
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
  public static MiveRen.DateTime_t read(org.omg.CORBA.portable.InputStream in) {
    MiveRen.DateTime_t newOne = new MiveRen.DateTime_t();
    // Field order and width must match write exactly: one 8-byte long long.
    newOne.D = in.read_longlong();
    return newOne;
  }

  // Writing into OutputStream
  public static void write(org.omg.CORBA.portable.OutputStream out, MiveRen.DateTime_t newOne) {
    out.write_longlong(newOne.D);
  }

}
