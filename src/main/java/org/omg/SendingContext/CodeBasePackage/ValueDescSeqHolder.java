/*
 * Wraps a FullValueDescription array so it can be passed as a CORBA out or inout argument, handing
 * type, read and write to ValueDescSeqHelper.
 */
package org.omg.SendingContext.CodeBasePackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.ValueDefPackage.FullValueDescription;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ValueDescSeqHolder
    implements Streamable
{
  public FullValueDescription[] value;

  public ValueDescSeqHolder ()
  {
  }

  public ValueDescSeqHolder (final FullValueDescription[] _arg)
  {
    value = _arg;
  }

  public TypeCode _type ()
  {
    return ValueDescSeqHelper.type ();
  }

  public void _read (final InputStream inS)
  {
    value = ValueDescSeqHelper.read (inS);
  }

  public void _write (final OutputStream outS)
  {
    // Writes whatever value currently holds, and the no-argument constructor leaves it null.
    ValueDescSeqHelper.write (outS,value);
  }

}
