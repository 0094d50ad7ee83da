/*
 * Marshalling support for CxServerException. write sends the repository id, then ErrorCode, then
 * Message, and read consumes them in the same order to rebuild an instance. insert and extract
 * move the exception through an Any, and type builds the exception TypeCode once and caches it.
 */
package VellaLin.ConfigurationModule;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class CxServerExceptionHelper
{
  private static String  _id = "IDL:CxServerException:1.0";

  public static void insert (Any a, CxServerException that)
  {
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CxServerException extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static TypeCode __typeCode = null;
  private static boolean __active = false;
  synchronized public static TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (TypeCode.class)
      {
        if (__typeCode == null)
        {
          // __active is set while the TypeCode is being built, so a re-entrant call during
          // construction gets a recursive TypeCode for this id instead of looping.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[0] = new org.omg.CORBA.StructMember (
            "ErrorCode",
            _tcOf_members0,
            null);
          // A bound of 0 makes Message an unbounded wide string; ErrorCode above is a 32-bit CORBA
          // long, matching the Java int field.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_wstring_tc (0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "Message",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (CxServerExceptionHelper.id (), "CxServerException", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CxServerException read (InputStream istream)
  {
    // The repository id comes before the fields on the stream and is skipped without being
    // compared to id().
    CxServerException value = new CxServerException ();
    // read and discard the repository ID
    istream.read_string ();

    value.ErrorCode = istream.read_long ();
    value.Message = istream.read_wstring ();
    return value;
  }

  public static void write (OutputStream ostream, CxServerException value)
  {
    // write the repository ID
    ostream.write_string (id ());

    ostream.write_long (value.ErrorCode);
    ostream.write_wstring (value.Message);
  }

}
