/*
 * Holds a POA reference for out and inout parameters, delegating TypeCode lookup and marshalling
 * to POAHelper; _read replaces value with the newly unmarshalled reference.
 */
package org.omg.RTPortableServer;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class POAHolder
    implements Streamable
{

  public POA value;

  public POAHolder () {}

  public POAHolder(POA initial) {
    value = initial;
  }

  public TypeCode _type() {
    return POAHelper.type();
  }

  public void _read(InputStream in) {
    value = POAHelper.read(in);
  }

  public void _write(OutputStream out) {
    POAHelper.write(out, value);
  }
}
