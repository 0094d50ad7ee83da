/*
 * Wraps a Version_t for out and inout parameters and passes stream reads, writes and the TypeCode
 * to Version_tHelper. The value starts as null, so it must be set before _write is called.
 */
package VellaLin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder class for : Version_t
 *  
 * @see VellaLin.Version_t
 */
public final class Version_tHolder implements Streamable
{
  public Version_t value = null;
  public Version_tHolder()
  {
  }
  public Version_tHolder(Version_t initial)
  {
    value = initial;
  }
  public void _read(InputStream i)
  {
    value = Version_tHelper.read(i);
  }
  public void _write(OutputStream o)
  {
    Version_tHelper.write(o,value);
  }
  public TypeCode _type()
  {
    return Version_tHelper.type();
  }
}
