/*
 * Holds an SSL value for out and inout parameters, delegating TypeCode lookup and marshalling to
 * SSLHelper; _read overwrites value with what the stream yields.
 */
package org.omg.SSLIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class SSLHolder
    implements Streamable
{

  public SSL value;

  public SSLHolder () {}

  public SSLHolder(SSL initial) {
    value = initial;
  }

  public TypeCode _type() {
    return SSLHelper.type();
  }

  public void _read(InputStream in) {
    value = SSLHelper.read(in);
  }

  public void _write(OutputStream out) {
    SSLHelper.write(out, value);
  }
}
