/*
 * Wraps a TCPProtocolProperties reference in a mutable Streamable so it can serve as an out or
 * inout argument, with _read, _write and _type all delegating to TCPProtocolPropertiesHelper.
 */
package org.omg.RTCORBA;

public final class TCPProtocolPropertiesHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until assigned or filled by _read.
   */
  public TCPProtocolProperties value = null;

  public TCPProtocolPropertiesHolder ()
  {
  }

  public TCPProtocolPropertiesHolder (TCPProtocolProperties initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return TCPProtocolPropertiesHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = TCPProtocolPropertiesHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    TCPProtocolPropertiesHelper.write (o, value);
  }
}
