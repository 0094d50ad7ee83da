/*
 * Marshals CannotComplete to and from streams and Any values. On the wire it is the repository id
 * string followed by the reason string, and read rejects any other id with MARSHAL. insert and
 * extract reuse write and read over the Any's own streams.
 */
package org.syrimex.tao_imr.ImplementationRepository;

abstract public class CannotCompleteHelper
{
  private static String  _id = "IDL:ImplementationRepository/CannotComplete:1.0";

  public static void insert (org.omg.CORBA.Any a, CannotComplete that)
  {
    a.type (type ());
    write (a.create_output_stream (), that);
  }

  public static CannotComplete extract (org.omg.CORBA.Any a)
  {
    org.omg.CORBA.portable.InputStream in = a.create_input_stream ();
    CannotComplete result;
    try
    {
      result = read (in);
    }
    finally
    {
      // Closing the input stream can throw the checked IOException, which is rethrown unchecked so
      // extract keeps a signature without a throws clause.
      try
      {
        in.close();
      }
      catch ( java.io.IOException err )
      {
        throw new RuntimeException( "Unexpected exception " + err.toString() ) ;
      }
    }
    return result;
  }

  private static org.omg.CORBA.TypeCode _type = null;
  /**
   * Built on the first call under the class lock. Its single member is an unbounded string, since
   * a bound of 0 means no length limit.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      _type = org.omg.CORBA.ORB.init().create_exception_tc (CannotCompleteHelper.id (), "CannotComplete",
        new org.omg.CORBA.StructMember[]
        {
          new org.omg.CORBA.StructMember (
            "reason",
            org.omg.CORBA.ORB.init ().create_string_tc (0),
            null)
        }
      );
    }
    return _type;
  }

  public static String id ()
  {
    return _id;
  }

  public static CannotComplete read (org.omg.CORBA.portable.InputStream istream)
  {
    CannotComplete result = new CannotComplete ();
    String _id_ = istream.read_string ();
    if (!_id_.equals (id ()))
      throw new org.omg.CORBA.MARSHAL ("wrong id: " + _id_);
    result.reason = istream.read_string ();
    return result;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CannotComplete value)
  {
    ostream.write_string (id ());
    ostream.write_string (value.reason);
  }

}
