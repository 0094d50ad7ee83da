/*
 * Holder carrying a ThreadpoolPolicy reference as an out or inout argument, marshalled in both
 * directions by ThreadpoolPolicyHelper, whose TypeCode _type also reports.
 */
package org.omg.RTCORBA;

public final class ThreadpoolPolicyHolder implements org.omg.CORBA.portable.Streamable
{
  public ThreadpoolPolicy value = null;

  public ThreadpoolPolicyHolder ()
  {
  }

  public ThreadpoolPolicyHolder (ThreadpoolPolicy initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ThreadpoolPolicyHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ThreadpoolPolicyHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ThreadpoolPolicyHelper.write (o, value);
  }
}
