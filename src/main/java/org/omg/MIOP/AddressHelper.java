/*
 * Converts the MIOP Address type, an alias of an unbounded string, between CORBA streams and Any
 * values. insert and extract delegate to write and read, tagging the Any with the lazily built
 * shared type code.
 */
package org.omg.MIOP;

abstract public class AddressHelper
{
  private static volatile org.omg.CORBA.TypeCode _type;
  public static void insert (final org.omg.CORBA.Any any, final java.lang.String that)
  {
    any.type (type ());
    write (any.create_output_stream (), that);
  }

  public static java.lang.String extract (final org.omg.CORBA.Any any)
      
  {
    if ( any.type().kind() == org.omg.CORBA.TCKind.tk_null )
      throw new org.omg.CORBA.BAD_OPERATION("Can't extract from Any with null type.");
    return read (any.create_input_stream ());
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // Double-checked locking on the class: the volatile field makes the first unlocked check
      // safe, and the second check stops a second thread from rebuilding the type code.
      synchronized (org.omg.MIOP.AddressHelper.class)
      {
        if (_type == null)
          _type = org.omg.CORBA.ORB.init ().create_alias_tc (org.omg.MIOP.AddressHelper.id (), "Address", org.omg.CORBA.ORB.init ().create_string_tc (0));
      }
    }
    return _type;
  }

  public static java.lang.String read (final org.omg.CORBA.portable.InputStream istream)
  {
    java.lang.String value;
    value = istream.read_string ();
    return value;
  }

  public static void write (final org.omg.CORBA.portable.OutputStream ostream, final java.lang.String value)
  {
    ostream.write_string (value);
  }

  public static String id ()
  {
    return "IDL:omg.org/MIOP/Address:1.0";
  }

}
