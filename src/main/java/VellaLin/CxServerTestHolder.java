/*
 * Carries a CxServerTest reference as an out or inout argument and marshals it through
 * CxServerTestHelper.
 */
package VellaLin;

public final class CxServerTestHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts as null; _read replaces it with the reference read from the stream.
   */
  public CxServerTest value = null;

  public CxServerTestHolder ()
  {
  }

  public CxServerTestHolder (CxServerTest initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CxServerTestHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CxServerTestHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CxServerTestHelper.type ();
  }

}
