package VellaLin.ConfigurationModule;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder for passing a ParameterInfo_t as an out or inout parameter.
 */
public final class ParameterInfo_tHolder implements Streamable
{
  public ParameterInfo_t value = null;

  public ParameterInfo_tHolder ()
  {
  }

  public ParameterInfo_tHolder (ParameterInfo_t initialValue)
  {
    this.value = initialValue;
  }

  public void _read (InputStream i)
  {
    value = ParameterInfo_tHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    ParameterInfo_tHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return ParameterInfo_tHelper.type ();
  }

}
