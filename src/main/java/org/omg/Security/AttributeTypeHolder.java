/*
 * Holds an AttributeType for out and inout parameters, delegating TypeCode lookup and marshalling
 * to AttributeTypeHelper.
 */
package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AttributeTypeHolder
    implements Streamable
{

  public AttributeType value;

  public AttributeTypeHolder () {}

  public AttributeTypeHolder(AttributeType initial) {
    value = initial;
  }

  public TypeCode _type() {
    return AttributeTypeHelper.type();
  }

  public void _read(InputStream in) {
    // Replaces any earlier value with the one read from the stream.
    value = AttributeTypeHelper.read(in);
  }

  public void _write(OutputStream out) {
    AttributeTypeHelper.write(out, value);
  }
}
