/*
 * Wraps an InvalidThreadpool in a mutable holder so it can serve as an out or inout argument, with
 * the TypeCode, _read and _write calls all delegated to InvalidThreadpoolHelper.
 */
package org.omg.RTCORBA.RTORBPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class InvalidThreadpoolHolder
    implements Streamable
{

  /**
   * Null until assigned or read; _write hands it to the helper unchecked.
   */
  public InvalidThreadpool value;

  public InvalidThreadpoolHolder () {}

  public InvalidThreadpoolHolder(InvalidThreadpool initial) {
    value = initial;
  }

  public TypeCode _type() {
    return InvalidThreadpoolHelper.type();
  }

  public void _read(InputStream in) {
    value = InvalidThreadpoolHelper.read(in);
  }

  public void _write(OutputStream out) {
    InvalidThreadpoolHelper.write(out, value);
  }
}
