/*
 * Holder that lets a CxServerException travel as an out or inout value; _read and _write delegate
 * to CxServerExceptionHelper, so the stream carries the repository id before the fields.
 */
package VellaLin.ConfigurationModule;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CxServerExceptionHolder implements Streamable
{
  public CxServerException value = null;

  public CxServerExceptionHolder ()
  {
  }

  public CxServerExceptionHolder (CxServerException initialValue)
  {
    this.value = initialValue;
  }

  public void _read (InputStream i)
  {
    value = CxServerExceptionHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    CxServerExceptionHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return CxServerExceptionHelper.type ();
  }

}
