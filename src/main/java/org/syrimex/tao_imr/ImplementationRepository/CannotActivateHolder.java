/*
 * Streamable wrapper that lets a CannotActivate travel as an out or inout parameter, handing
 * marshalling and the TypeCode to CannotActivateHelper; value stays null until it is set or read.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public final class CannotActivateHolder implements org.omg.CORBA.portable.Streamable
{
  public CannotActivate value = null;

  public CannotActivateHolder ()
  {
  }

  public CannotActivateHolder (CannotActivate initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CannotActivateHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CannotActivateHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CannotActivateHelper.type ();
  }

}
