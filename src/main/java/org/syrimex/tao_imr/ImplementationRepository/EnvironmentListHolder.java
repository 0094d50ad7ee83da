/*
 * Holds an EnvironmentVariable array as a Streamable out or inout parameter; marshalling and the
 * TypeCode come from EnvironmentListHelper, and value is null until assigned or read.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public final class EnvironmentListHolder implements org.omg.CORBA.portable.Streamable
{
  public EnvironmentVariable value[] = null;

  public EnvironmentListHolder ()
  {
  }

  public EnvironmentListHolder (EnvironmentVariable[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = EnvironmentListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    EnvironmentListHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return EnvironmentListHelper.type ();
  }

}
