/*
 * Holder for a ThreadpoolLane array; _read replaces the whole array with one decoded by
 * ThreadpoolLanesHelper instead of filling the existing one, and _write encodes the current array.
 */
package org.omg.RTCORBA;

// Holder for the IDL sequence of ThreadpoolLane structs.
public final class ThreadpoolLanesHolder implements org.omg.CORBA.portable.Streamable
{
  public ThreadpoolLane value[] = null;

  public ThreadpoolLanesHolder ()
  {
  }

  public ThreadpoolLanesHolder (ThreadpoolLane[] initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ThreadpoolLanesHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ThreadpoolLanesHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ThreadpoolLanesHelper.write (o, value);
  }
}
