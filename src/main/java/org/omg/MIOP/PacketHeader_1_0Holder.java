/*
 * Holds a PacketHeader_1_0 so it can be passed as an out or inout value; reading and writing go
 * through PacketHeader_1_0Helper.
 */
package org.omg.MIOP;

public final class PacketHeader_1_0Holder implements org.omg.CORBA.portable.Streamable
{
  public PacketHeader_1_0 value = null;

  public PacketHeader_1_0Holder ()
  {
  }

  public PacketHeader_1_0Holder (final PacketHeader_1_0 initial)
  {
    value = initial;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return PacketHeader_1_0Helper.type ();
  }

  public void _read (final org.omg.CORBA.portable.InputStream input)
  {
    // Replaces value with a freshly read header.
    value = PacketHeader_1_0Helper.read (input);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream output)
  {
    PacketHeader_1_0Helper.write (output, value);
  }

}
