/*
 * CORBA user exception carrying a name, a message and the name of the throwing method in public
 * fields, which stay null when the no-argument constructor is used.
 */
package Ch.Valnera.Iiop;

public final class GenericUserException extends org.omg.CORBA.UserException { 

  public String name = null;
  public String message = null;
  public String throwingMethod = null;
 
  public GenericUserException() {
    super(GenericUserExceptionHelper.id());
  }
 
  public GenericUserException(String name, String message, String throwingMethod) {
    super(GenericUserExceptionHelper.id());
    this.name = name; this.message = message; this.throwingMethod = throwingMethod;
  }

  public GenericUserException(String id, String name, String message, String throwingMethod) {
    // The detail text becomes the helper's id, two spaces, then the given id.
    super(GenericUserExceptionHelper.id() + "  " + id);
    this.name = name; this.message = message; this.throwingMethod = throwingMethod;
  }

}
