/*
 * Holds a SecAttribute array for out and inout parameters, delegating TypeCode lookup and
 * marshalling to AttributeListHelper.
 */
package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AttributeListHolder
    implements Streamable
{

  public SecAttribute[] value;

  public AttributeListHolder () {}

  public AttributeListHolder(SecAttribute[] initial) {
    // Stores the caller's array reference itself, so later edits to it show through.
    value = initial;
  }

  public TypeCode _type() {
    return AttributeListHelper.type();
  }

  public void _read(InputStream in) {
    value = AttributeListHelper.read(in);
  }

  public void _write(OutputStream out) {
    AttributeListHelper.write(out, value);
  }
}
