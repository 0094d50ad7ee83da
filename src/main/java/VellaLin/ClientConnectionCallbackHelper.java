package VellaLin;

abstract public class ClientConnectionCallbackHelper {

  // Private internal member
  private static org.omg.CORBA.TypeCode __typeCode = null;

  // ID of this IDL type
  private static String _id = "IDL:VellaLin/ClientConnectionCallback:1.0";

  // Insertion into any
  public static void insert(org.omg.CORBA.Any any, VellaLin.ClientConnectionCallback value) {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    any.type(type());
    write(out, value);
    any.read_value(out.create_input_stream(), type());
  }

  // Extraction from any
  public static VellaLin.ClientConnectionCallback extract(org.omg.CORBA.Any any) {
    return read(any.create_input_stream());
  }

  // TypeCode
  public synchronized static org.omg.CORBA.TypeCode type() {
    // if TypeCode is not yet initalizated we do so.
    if (__typeCode == null) {
      // Interface TypeCode, created once under the method's lock.
      __typeCode = org.omg.CORBA.ORB.init().create_interface_tc(id(), "ClientConnectionCallback");
    } // Outer test
    return __typeCode;
  } // type()

  // ID of this IDL Type
  public static String id() {
    return _id;
  } // id()

  // Reading from InputStream
  public static VellaLin.ClientConnectionCallback read(org.omg.CORBA.portable.InputStream in) {
    org.omg.CORBA.Object value = null;
    // Passing the stub class lets the ORB build a typed stub for the incoming reference.
    value = in.read_Object(_ClientConnectionCallbackStub.class);
    return narrow(value);
  }

  // Writing to OutputStream
  public static void write(org.omg.CORBA.portable.OutputStream out, VellaLin.ClientConnectionCallback value) {
    // A null reference is written as a nil object reference.
    out.write_Object(value);
  }

  // Narrowing CORBA Object
  public static ClientConnectionCallback narrow(org.omg.CORBA.Object value) {
    // A nil reference narrows to null rather than failing.
    if (value == null) {
      return null;
    } // end if
    if (value instanceof VellaLin.ClientConnectionCallback) {
      return (VellaLin.ClientConnectionCallback) value;
    } else if (!value._is_a(id())) {
      throw new org.omg.CORBA.BAD_PARAM();
    } // end if
    // The new stub shares the original object's delegate, so both refer to the same remote target.
    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)value)._get_delegate();
    _ClientConnectionCallbackStub stub = new _ClientConnectionCallbackStub();
    stub._set_delegate(delegate);
    return stub;
  }

  // Unchecked narrowing CORBA Object
  public static ClientConnectionCallback unchecked_narrow(org.omg.CORBA.Object value) {
    // Same as narrow but makes no _is_a check, so a wrong type surfaces only when an operation is
    // called.
    if (value == null) {
      return null;
    } // end if
    if (value instanceof VellaLin.ClientConnectionCallback) {
      return (VellaLin.ClientConnectionCallback) value;
    } // end if
    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)value)._get_delegate();
    _ClientConnectionCallbackStub stub = new _ClientConnectionCallbackStub();
    stub._set_delegate(delegate);
    return stub;
  }

}
