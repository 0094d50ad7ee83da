/*
 * Holds an array of ExtInitializer structs as a Streamable, forwarding _read, _write and _type to
 * ExtInitializerSeqHelper so the sequence can act as an out or inout argument.
 */
package org.omg.CORBA;

public final class ExtInitializerSeqHolder
    implements org.omg.CORBA.portable.Streamable
{
  public org.omg.CORBA.ExtInitializer value[] = null;

  public ExtInitializerSeqHolder ()
  {
  }

  public ExtInitializerSeqHolder (org.omg.CORBA.ExtInitializer[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // The array that is read replaces the held one.
    value = org.omg.CORBA.ExtInitializerSeqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.omg.CORBA.ExtInitializerSeqHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.omg.CORBA.ExtInitializerSeqHelper.type ();
  }

}
