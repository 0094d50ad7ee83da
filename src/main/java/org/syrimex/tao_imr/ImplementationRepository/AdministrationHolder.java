/*
 * Carries an Administration reference as a Streamable out or inout parameter; _read and _write
 * marshal value through AdministrationHelper, so a read also narrows the incoming reference.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public final class AdministrationHolder implements org.omg.CORBA.portable.Streamable
{
  public Administration value = null;

  public AdministrationHolder ()
  {
  }

  public AdministrationHolder (Administration initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = AdministrationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    AdministrationHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return AdministrationHelper.type ();
  }

}
