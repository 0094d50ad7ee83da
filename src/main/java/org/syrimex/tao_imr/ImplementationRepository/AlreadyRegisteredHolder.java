/*
 * Wraps an AlreadyRegistered exception as a Streamable so it can be passed as an out or inout
 * parameter; reading, writing and the TypeCode all come from AlreadyRegisteredHelper.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public final class AlreadyRegisteredHolder implements org.omg.CORBA.portable.Streamable
{
  public AlreadyRegistered value = null;

  public AlreadyRegisteredHolder ()
  {
  }

  public AlreadyRegisteredHolder (AlreadyRegistered initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = AlreadyRegisteredHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    AlreadyRegisteredHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return AlreadyRegisteredHelper.type ();
  }

}
