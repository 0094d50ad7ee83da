/*
 * Holds a UniqueId byte array, delegating stream reads and writes to UniqueIdHelper.
 */
package org.omg.MIOP;

public final class UniqueIdHolder implements org.omg.CORBA.portable.Streamable
{
  public byte value[] = null;

  public UniqueIdHolder ()
  {
  }

  public UniqueIdHolder (final byte[] initial)
  {
    // Keeps the caller's array reference, so later changes to that array show through value.
    value = initial;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return UniqueIdHelper.type ();
  }

  public void _read (final org.omg.CORBA.portable.InputStream input)
  {
    value = UniqueIdHelper.read (input);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream output)
  {
    UniqueIdHelper.write (output, value);
  }

}
