package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder for a SecurityContextState so it can be returned through an out or inout parameter. The
 * ORB sets value from a stream.
 */
public final class SecurityContextStateHolder
     implements Streamable
{

/**
* The held SecurityContextState.
*/
  public SecurityContextState value;

/**
* The default constructor performs no action, but leaves the enclosed
* value uninitialised.
*/
  public SecurityContextStateHolder ()
  {
  }

/**
* This constructor initialises the enclosed value with the given
* value.
*/
  public SecurityContextStateHolder (final SecurityContextState initial)
  {
    value = initial;
  }

/**
* This method returns the TypeCode describing the enclosed type.
*/
  public TypeCode _type ()
  {
    return SecurityContextStateHelper.type();
  }

/**
* This method initialises the enclosed value, using the given stream.
* @param in the stream to read the value from.
*/
  public void _read (final InputStream in)
  {
    // Replaces the held state with the one read. The previous instance is not modified.
    value = SecurityContextStateHelper.read(in);
  }

/**
* This method writes the enclosed value into the given stream.
* @param out the stream to write the value to.
*/
  public void _write (final OutputStream out)
  {
    // Marshals the field as currently set. A null value is passed to the helper without any check
    // here.
    SecurityContextStateHelper.write(out, value);
  }

}
