/*
 * Wraps an UnknownServerName so it can travel as an out or inout value, handing reading, writing
 * and type-code lookup to UnknownServerNameHelper.
 */
package org.syrimex.imr;

public final class UnknownServerNameHolder
    implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until the one-argument constructor or _read sets it.
   */
  public org.syrimex.imr.UnknownServerName value = null;

  public UnknownServerNameHolder ()
  {
  }

  public UnknownServerNameHolder (org.syrimex.imr.UnknownServerName initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.syrimex.imr.UnknownServerNameHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.syrimex.imr.UnknownServerNameHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.syrimex.imr.UnknownServerNameHelper.type ();
  }

}
