/*
 * Marshals the MIOP Version type, an alias of the GIOP Version struct with members major and
 * minor. Reading and writing reuse the GIOP helper, so the wire format is that struct's, and only
 * the type code and repository id name the alias. insert and extract route through write and read
 * using the lazily built shared type code.
 */
package org.omg.MIOP;

import org.omg.GIOP.Version;

abstract public class VersionHelper
{
  private static volatile org.omg.CORBA.TypeCode _type;
  public static void insert (final org.omg.CORBA.Any a, final Version that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static Version extract (final org.omg.CORBA.Any a)
     
  {
    if ( a.type().kind() == org.omg.CORBA.TCKind.tk_null )
      throw new org.omg.CORBA.BAD_OPERATION("Can't extract from Any with null type.");
    return read (a.create_input_stream ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Checked again under the class lock so only one thread builds the type code; both struct
      // members use the same primitive type code.
      synchronized (org.omg.MIOP.VersionHelper.class)
      {
        if (_type == null)
          _type = org.omg.CORBA.ORB.init ().create_alias_tc (org.omg.MIOP.VersionHelper.id (), "Version", org.omg.CORBA.ORB.init ().create_struct_tc (org.omg.GIOP.VersionHelper.id (), "Version", new org.omg.CORBA.StructMember[]
        { new org.omg.CORBA.StructMember ("major", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (10)), null), new org.omg.CORBA.StructMember ("minor", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (10)), null) }));
      }
    }
    return _type;
  }

  public static Version read (final org.omg.CORBA.portable.InputStream istream)
  {
    Version value;
    value = org.omg.GIOP.VersionHelper.read (istream);
    return value;
  }

  public static void write (final org.omg.CORBA.portable.OutputStream ostream, final Version value)
  {
    org.omg.GIOP.VersionHelper.write (ostream, value);
  }

  public static String id ()
  {
    return "IDL:omg.org/MIOP/Version:1.0";
  }

}
