/*
 * Streamable holder for a CannotComplete used as an out or inout parameter; _read replaces value
 * with a freshly read exception, and _write sends the current one through CannotCompleteHelper.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public final class CannotCompleteHolder implements org.omg.CORBA.portable.Streamable
{
  public CannotComplete value = null;

  public CannotCompleteHolder ()
  {
  }

  public CannotCompleteHolder (CannotComplete initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CannotCompleteHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CannotCompleteHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CannotCompleteHelper.type ();
  }

}
