/*
 * Wraps a URLSeq String array so it can be passed as a CORBA out or inout argument, handing type,
 * read and write to URLSeqHelper.
 */
package org.omg.SendingContext.CodeBasePackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class URLSeqHolder
    implements Streamable
{
  public String[] value;

  public URLSeqHolder ()
  {
  }

  public URLSeqHolder (final String[] _arg)
  {
    value = _arg;
  }

  public TypeCode _type ()
  {
    return URLSeqHelper.type ();
  }

  public void _read (final InputStream inS)
  {
    // Replaces value with the array that read returns rather than filling the old one.
    value = URLSeqHelper.read (inS);
  }

  public void _write (final OutputStream outS)
  {
    URLSeqHelper.write (outS,value);
  }

}
