/*
 * Holder letting a ThreadpoolLane struct travel as an out or inout argument; _read replaces value
 * with a struct decoded by ThreadpoolLaneHelper, and _write encodes the current value through it.
 */
package org.omg.RTCORBA;

// Holder for the IDL struct ThreadpoolLane.
public final class ThreadpoolLaneHolder implements org.omg.CORBA.portable.Streamable
{
  public ThreadpoolLane value = null;

  public ThreadpoolLaneHolder ()
  {
  }

  public ThreadpoolLaneHolder (ThreadpoolLane initialValue)
  {
    value = initialValue;
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ThreadpoolLaneHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ThreadpoolLaneHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ThreadpoolLaneHelper.write (o, value);
  }
}
