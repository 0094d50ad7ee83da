/*
 * Wraps one ExtInitializer struct as a Streamable so an initializer description can be passed as
 * an out or inout argument; reading, writing and the type code come from ExtInitializerHelper.
 */
package org.omg.CORBA;

/**
 * An initializer describes the parameters to a constructor of a value
 * type.
 */
public final class ExtInitializerHolder
    implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until assigned or read.
   */
  public org.omg.CORBA.ExtInitializer value = null;

  public ExtInitializerHolder ()
  {
  }

  public ExtInitializerHolder (org.omg.CORBA.ExtInitializer initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.omg.CORBA.ExtInitializerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.omg.CORBA.ExtInitializerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.omg.CORBA.ExtInitializerHelper.type ();
  }

}
