/*
 * Holds an IntervalT for CORBA out and inout parameters, using IntervalTHelper for its TypeCode
 * and to read and write the value.
 */
package org.omg.TimeBase;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class IntervalTHolder
    implements Streamable
{
  public IntervalT value;

  public IntervalTHolder ()
  {
  }

  public IntervalTHolder (final IntervalT _arg)
  {
    value = _arg;
  }

  public TypeCode _type ()
  {
    return IntervalTHelper.type ();
  }

  public void _read (final InputStream inS)
  {
    // Each read replaces the held reference with whatever IntervalTHelper.read returns.
    value = IntervalTHelper.read (inS);
  }

  public void _write (final OutputStream outS)
  {
    IntervalTHelper.write (outS,value);
  }

}
