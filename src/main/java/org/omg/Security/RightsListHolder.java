package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder for a Right array used as an out or inout parameter. The array reference itself is held,
 * not a copy.
 */
public final class RightsListHolder
     implements Streamable
{

/**
* The value held in this instance.
*/
  public Right[] value;

/**
* The default constructor performs no action, but leaves the enclosed
* value uninitialised.
*/
  public RightsListHolder ()
  {
  }

/**
* This constructor initialises the enclosed value with the given
* value.
*/
  public RightsListHolder (final Right[] initial)
  {
    value = initial;
  }

/**
* This method returns the TypeCode describing the enclosed type.
*/
  public TypeCode _type ()
  {
    return RightsListHelper.type();
  }

/**
* This method initialises the enclosed value, using the given stream.
* @param in the stream to read the value from.
*/
  public void _read (final InputStream in)
  {
    // Assigns the array the helper returns. Any array held before is dropped rather than filled in
    // place.
    value = RightsListHelper.read(in);
  }

/**
* This method writes the enclosed value into the given stream.
* @param out the stream to write the value to.
*/
  public void _write (final OutputStream out)
  {
    // Writes the current array reference. A null or empty array is handed to the helper unchanged.
    RightsListHelper.write(out, value);
  }

}
