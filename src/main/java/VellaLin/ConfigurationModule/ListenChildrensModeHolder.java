/*
 * Holder that passes a ListenChildrensMode as an out or inout parameter; _read and _write go
 * through ListenChildrensModeHelper, so reading an out-of-range integer raises BAD_PARAM.
 */
package VellaLin.ConfigurationModule;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ListenChildrensModeHolder implements Streamable
{
  public ListenChildrensMode value = null;

  public ListenChildrensModeHolder ()
  {
  }

  public ListenChildrensModeHolder (ListenChildrensMode initialValue)
  {
    this.value = initialValue;
  }

  public void _read (InputStream i)
  {
    value = ListenChildrensModeHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    ListenChildrensModeHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return ListenChildrensModeHelper.type ();
  }

}
