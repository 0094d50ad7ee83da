package VellaLin;

/**
 * Holder for out and inout callback references; value is null until set or read.
 */
public final class ClientConnectionCallbackHolder implements org.omg.CORBA.portable.Streamable {

  // Instance Variables
  public ClientConnectionCallback value = null;

  // Constructor
  public ClientConnectionCallbackHolder() {
    super();
  }

  // Constructor with value
  public ClientConnectionCallbackHolder(
    ClientConnectionCallback initialValue) {
    super();
    value = initialValue;
  }

  // Read value from internal input stream
  public void _read(org.omg.CORBA.portable.InputStream inputStream) {
    value = ClientConnectionCallbackHelper.read(inputStream);
  }

  // Write value into internal output stream
  public void _write(org.omg.CORBA.portable.OutputStream outputStream) {
    // A null value is marshalled as a nil reference.
    ClientConnectionCallbackHelper.write(outputStream, value);
  }

  // Return the internal type information
  public org.omg.CORBA.TypeCode _type() {
    return (ClientConnectionCallbackHelper.type());
  }

}
