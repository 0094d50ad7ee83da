/*
 * Carries an array of ExtAbstractInterfaceDef references across a CORBA stream so it can serve as
 * an out or inout argument; reading, writing and the type code are all handed to
 * ExtAbstractInterfaceDefSeqHelper.
 */
package org.omg.CORBA;

/**
 * A sequence of abstract interface descriptors.
 */
public final class ExtAbstractInterfaceDefSeqHolder
    implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until a constructor or _read sets it.
   */
  public org.omg.CORBA.ExtAbstractInterfaceDef value[] = null;

  public ExtAbstractInterfaceDefSeqHolder ()
  {
  }

  public ExtAbstractInterfaceDefSeqHolder (org.omg.CORBA.ExtAbstractInterfaceDef[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the array rather than filling it in place.
    value = org.omg.CORBA.ExtAbstractInterfaceDefSeqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.omg.CORBA.ExtAbstractInterfaceDefSeqHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.omg.CORBA.ExtAbstractInterfaceDefSeqHelper.type ();
  }

}
