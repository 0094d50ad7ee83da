package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable wrapper so a RightsCombinator can be passed as a CORBA out or inout parameter. The
 * ORB fills or reads the public value field through the methods below.
 */
public final class RightsCombinatorHolder
     implements Streamable
{

/**
* The held value of type {@link org.omg.Security.RightsCombinator}.
*/
  public RightsCombinator value;

/**
* The default constructor performs no action, but leaves the enclosed
* value uninitialised.
*/
  public RightsCombinatorHolder ()
  {
  }

/**
* This constructor initialises the enclosed value with the given
* value.
*/
  public RightsCombinatorHolder (final RightsCombinator initial)
  {
    value = initial;
  }

/**
* This method returns the TypeCode describing the enclosed type.
*/
  public TypeCode _type ()
  {
    return RightsCombinatorHelper.type();
  }

/**
* This method initialises the enclosed value, using the given stream.
* @param in the stream to read the value from.
*/
  public void _read (final InputStream in)
  {
    // Replaces whatever value was held before. Nothing is merged, so any earlier reference held by
    // callers stays unchanged.
    value = RightsCombinatorHelper.read(in);
  }

/**
* This method writes the enclosed value into the given stream.
* @param out the stream to write the value to.
*/
  public void _write (final OutputStream out)
  {
    // The value is passed on as it stands, including null. Whether a null is accepted is up to the
    // helper.
    RightsCombinatorHelper.write(out, value);
  }

}
