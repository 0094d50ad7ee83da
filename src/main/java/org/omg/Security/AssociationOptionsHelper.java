/*
 * Maps the AssociationOptions IDL alias onto a Java short, moving it through Any values and
 * streams as an unsigned short and building its alias TypeCode lazily on first request.
 */
package org.omg.Security;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class AssociationOptionsHelper {
  /**
   * Built once inside type(); volatile lets the double-checked lock publish it to other threads
   * without a race.
   */
  private static volatile TypeCode _type;

  public static void insert(Any a, short that) {
    a.insert_ushort(that);
  }

  public static short extract(Any a) {
    return a.extract_ushort();
  }

  public static TypeCode type() {
    if (_type == null) {
      synchronized (AssociationOptionsHelper.class) {
        if (_type == null) {
          _type = ORB.init().create_alias_tc(id(), "AssociationOptions", ORB.init().get_primitive_tc(TCKind.from_int(4)));
        }
      }
    }
    return _type;
  }

  /**
   * Java short is signed, so wire values above 32767 come back negative here.
   */
  public static short read(InputStream istream) {
    return istream.read_ushort();
  }

  public static void write(OutputStream ostream, short value) {
    ostream.write_ushort(value);
  }

  public static String id() {
    return "IDL:omg.org/Security/AssociationOptions:1.0";
  }
}
