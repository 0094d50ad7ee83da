/*
 * Holds a UIPMC_ProfileBody so it can be passed as an out or inout value; each stream operation is
 * delegated to UIPMC_ProfileBodyHelper.
 */
package org.omg.MIOP;

public final class UIPMC_ProfileBodyHolder implements org.omg.CORBA.portable.Streamable
{
  public UIPMC_ProfileBody value = null;

  public UIPMC_ProfileBodyHolder ()
  {
  }

  public UIPMC_ProfileBodyHolder (final UIPMC_ProfileBody initial)
  {
    value = initial;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return UIPMC_ProfileBodyHelper.type ();
  }

  public void _read (final org.omg.CORBA.portable.InputStream input)
  {
    // Replaces value rather than filling the existing object.
    value = UIPMC_ProfileBodyHelper.read (input);
  }

  public void _write (final org.omg.CORBA.portable.OutputStream output)
  {
    UIPMC_ProfileBodyHelper.write (output, value);
  }

}
