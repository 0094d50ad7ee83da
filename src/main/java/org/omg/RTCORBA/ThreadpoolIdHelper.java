/*
 * Marshals the ThreadpoolId alias, a Java int sent as a CORBA unsigned long, into Any values and
 * streams, and builds its alias TypeCode on first request.
 */
package org.omg.RTCORBA;

// IDL ThreadpoolId can be used when creating 
// Threadpool policy.
abstract public class ThreadpoolIdHelper
{
  private static String  _id = "IDL:omg.org/RTCORBA/ThreadpoolId:1.0";

  public static void insert (org.omg.CORBA.Any a, int that)
  {
    a.insert_ulong (that);
  }

  public static int extract (org.omg.CORBA.Any a)
  {
    return a.extract_ulong ();
  }

  /**
   * Cached alias TypeCode; type() is synchronized so concurrent first calls build it only once,
   * and each later call returns that same instance.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (org.omg.RTCORBA.ThreadpoolIdHelper.id (), "ThreadpoolId", org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.from_int (5)));
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static int read (org.omg.CORBA.portable.InputStream istream)
  {
    int value = 0;
    value = istream.read_ulong ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, int value)
  {
    ostream.write_ulong (value);
  }

}
