package MiveRen;

/**
 * Holder for out and inout DateTime_t parameters; value is null until assigned or read.
 */
public final class DateTime_tHolder implements org.omg.CORBA.portable.Streamable {

  // Instance Variables
  public DateTime_t value = null;

  // Constructor
  public DateTime_tHolder() {
    super();
  }

  // Constructor with value
  public DateTime_tHolder(
    DateTime_t initialValue) {
    super();
    value = initialValue;
  }

  // Read value from internal input stream
  public void _read(org.omg.CORBA.portable.InputStream inputStream) {
    value = DateTime_tHelper.read(inputStream);
  }

  // Write value into internal output stream
  public void _write(org.omg.CORBA.portable.OutputStream outputStream) {
    // value must be non-null here, since write reads its D field.
    DateTime_tHelper.write(outputStream, value);
  }

  // Return the internal type information
  public org.omg.CORBA.TypeCode _type() {
    return (DateTime_tHelper.type());
  }

}
