package Ch.Valnera.Iiop;

/**
 * Holder for out and inout parameters of GenericUserException; value stays null until set or read.
 */
public final class GenericUserExceptionHolder implements org.omg.CORBA.portable.Streamable {

  // Instance Variables
  public GenericUserException value = null;

  // Constructor
  public GenericUserExceptionHolder() {
    super();
  }

  // Constructor with value
  public GenericUserExceptionHolder(
    GenericUserException initialValue) {
    super();
    value = initialValue;
  }

  // Read value from internal input stream
  public void _read(org.omg.CORBA.portable.InputStream inputStream) {
    // Replaces value with a newly read instance rather than filling the existing one.
    value = GenericUserExceptionHelper.read(inputStream);
  }

  // Write value into internal output stream
  public void _write(org.omg.CORBA.portable.OutputStream outputStream) {
    GenericUserExceptionHelper.write(outputStream, value);
  }

  // Return the internal type information
  public org.omg.CORBA.TypeCode _type() {
    return (GenericUserExceptionHelper.type());
  }

}
