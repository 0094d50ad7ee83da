/*
 * Holds a UtcT for CORBA out and inout parameters, with UtcTHelper supplying its TypeCode and
 * doing the stream reads and writes.
 */
package org.omg.TimeBase;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UtcTHolder
    implements Streamable
{
  /**
   * Stays null until the one-argument constructor or _read sets it.
   */
  public UtcT value;

  public UtcTHolder ()
  {
  }

  public UtcTHolder (final UtcT _arg)
  {
    value = _arg;
  }

  public TypeCode _type ()
  {
    return UtcTHelper.type ();
  }

  public void _read (final InputStream inS)
  {
    value = UtcTHelper.read (inS);
  }

  public void _write (final OutputStream outS)
  {
    UtcTHelper.write (outS,value);
  }

}
