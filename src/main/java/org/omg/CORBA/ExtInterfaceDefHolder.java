/*
 * Holds one ExtInterfaceDef object reference as a Streamable so it can be passed as an out or
 * inout argument, forwarding _read, _write and _type to ExtInterfaceDefHelper.
 */
package org.omg.CORBA;

/**
 * An interface definition object.
 */
public final class ExtInterfaceDefHolder
    implements org.omg.CORBA.portable.Streamable
{
  public org.omg.CORBA.ExtInterfaceDef value = null;

  public ExtInterfaceDefHolder ()
  {
  }

  public ExtInterfaceDefHolder (org.omg.CORBA.ExtInterfaceDef initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaced by the narrowed reference that the helper reads.
    value = org.omg.CORBA.ExtInterfaceDefHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.omg.CORBA.ExtInterfaceDefHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.omg.CORBA.ExtInterfaceDefHelper.type ();
  }

}
