package MiveRen;

/**
 * Holder for out and inout Time_t parameters; value starts as null.
 */
public final class Time_tHolder implements org.omg.CORBA.portable.Streamable {

  // Instance Variables
  public Time_t value = null;

  // Constructor
  public Time_tHolder() {
    super();
  }

  // Constructor with value
  public Time_tHolder(
    Time_t initialValue) {
    super();
    value = initialValue;
  }

  // Read value from internal input stream
  public void _read(org.omg.CORBA.portable.InputStream inputStream) {
    value = Time_tHelper.read(inputStream);
  }

  // Write value into internal output stream
  public void _write(org.omg.CORBA.portable.OutputStream outputStream) {
    // value must be non-null, since write reads value.T.
    Time_tHelper.write(outputStream, value);
  }

  // Return the internal type information
  public org.omg.CORBA.TypeCode _type() {
    return (Time_tHelper.type());
  }

}
