package MiveRen;

/**
 * Holder for out and inout Date_t parameters; value starts as null.
 */
public final class Date_tHolder implements org.omg.CORBA.portable.Streamable {

  // Instance Variables
  public Date_t value = null;

  // Constructor
  public Date_tHolder() {
    super();
  }

  // Constructor with value
  public Date_tHolder(
    Date_t initialValue) {
    super();
    value = initialValue;
  }

  // Read value from internal input stream
  public void _read(org.omg.CORBA.portable.InputStream inputStream) {
    value = Date_tHelper.read(inputStream);
  }

  // Write value into internal output stream
  public void _write(org.omg.CORBA.portable.OutputStream outputStream) {
    // A null value fails here because write reads value.D.
    Date_tHelper.write(outputStream, value);
  }

  // Return the internal type information
  public org.omg.CORBA.TypeCode _type() {
    return (Date_tHelper.type());
  }

}
