/*
 * Marshals ListenChildrensMode as a 32-bit integer: write sends value(), and read maps the integer
 * back through from_int, which throws BAD_PARAM outside 0 to 2. insert and extract move the value
 * through an Any, and type caches an enum TypeCode.
 */
package VellaLin.ConfigurationModule;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class ListenChildrensModeHelper
{
  private static String  _id = "IDL:VellaLin/ConfigurationModule/ListenChildrensMode:1.0";

  public static void insert (Any a, ListenChildrensMode that)
  {
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ListenChildrensMode extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static TypeCode __typeCode = null;
  synchronized public static TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Member names are listed in value order, so ListenChildrensAll at index 2 matches the
      // integer 2 that write sends for it.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (VellaLin.ConfigurationModule.ListenChildrensModeHelper.id (), "ListenChildrensMode", new String[] { "ListenChildrensNone", "ListenChildrensOneLevel", "ListenChildrensAll"  });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static ListenChildrensMode read (InputStream istream)
  {
    return ListenChildrensMode.from_int (istream.read_long ());
  }

  public static void write (OutputStream ostream, ListenChildrensMode value)
  {
    ostream.write_long (value.value ());
  }

}
