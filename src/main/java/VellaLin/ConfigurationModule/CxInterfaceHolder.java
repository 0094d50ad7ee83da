/*
 * Mutable container that passes a CxInterface reference as an out or inout parameter; _read and
 * _write delegate to CxInterfaceHelper, and value stays null until it is set or read.
 */
package VellaLin.ConfigurationModule;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CxInterfaceHolder implements Streamable
{
  public CxInterface value = null;

  public CxInterfaceHolder ()
  {
  }

  public CxInterfaceHolder (CxInterface initialValue)
  {
    this.value = initialValue;
  }

  public void _read (InputStream i)
  {
    value = CxInterfaceHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    CxInterfaceHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return CxInterfaceHelper.type ();
  }

}
