/*
 * Mutable holder that carries an exception_type value in and out of streams, passing its type code
 * and encoding to exception_typeHelper.
 */
package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class exception_typeHolder implements Streamable
{
  /**
   * Null until it is set by the constructor or _read; _write hands it to the helper as is.
   */
  public exception_type value;

  public exception_typeHolder()
  {
  }

  public exception_typeHolder(exception_type _exception_type)
  {
    this.value = _exception_type;
  }

  public TypeCode _type()
  {
    return exception_typeHelper.type ();
  }

  public void _read(InputStream stream)
  {
    this.value = exception_typeHelper.read (stream);
  }

  public void _write(OutputStream stream)
  {
    exception_typeHelper.write (stream, this.value);
  }

} // exception_typeHolder
