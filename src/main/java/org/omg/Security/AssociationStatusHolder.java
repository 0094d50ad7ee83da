/*
 * Holds an AssociationStatus for out and inout parameters, with TypeCode lookup, reading and
 * writing all delegated to AssociationStatusHelper.
 */
package org.omg.Security;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AssociationStatusHolder
    implements Streamable
{

  /**
   * Null until set by a constructor, direct assignment or _read.
   */
  public AssociationStatus value;

  public AssociationStatusHolder () {}

  public AssociationStatusHolder(AssociationStatus initial) {
    value = initial;
  }

  public TypeCode _type() {
    return AssociationStatusHelper.type();
  }

  public void _read(InputStream in) {
    value = AssociationStatusHelper.read(in);
  }

  public void _write(OutputStream out) {
    AssociationStatusHelper.write(out, value);
  }
}
