package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable wrapper letting a SecAttribute travel as a CORBA out or inout parameter. Callers read
 * and set the public value field directly.
 */
public final class SecAttributeHolder
     implements Streamable
{

/**
* Instance containing the enclosed value.
*/
  public SecAttribute value;

/**
* The default constructor performs no action; the value is left
* uninitialised.
*/
  public SecAttributeHolder ()
  {
  }

/**
* This constructor initialises the enclosed value with the given
* initial value.
*/
  public SecAttributeHolder (final SecAttribute initial)
  {
    value = initial;
  }

/**
* This method returns the TypeCode used to describe the enclosed
* type.
* @return the type code of the enclosed value
*/
  public TypeCode _type ()
  {
    return SecAttributeHelper.type();
  }

/**
* This method builds the enclosed value, by reading its state from
* the given input stream.
* @param in the stream to read the value from
*/
  public void _read (final InputStream in)
  {
    // Overwrites the held attribute with a fresh one built by the helper. A reference taken
    // earlier is not updated.
    value = SecAttributeHelper.read(in);
  }

/**
* This method writes the enclosed value to the given output stream.
* @param out the stream to write the value onto
*/
  public void _write (final OutputStream out)
  {
    // Sends the held attribute as is, so it should be set before marshalling. Null handling rests
    // with the helper.
    SecAttributeHelper.write(out, value);
  }

}
