/*
 * Marshals Version_t, a struct of four IDL unsigned longs, to and from CORBA streams and Anys.
 * read and write move the fields in the order Ver1 to Ver4, which must match the member order of
 * the struct TypeCode that type builds once and caches. insert encodes through write and reloads
 * the Any with that TypeCode, and extract decodes through read.
 */
package VellaLin;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Helper class for : Version_t
 */
abstract public class Version_tHelper
{
  private static String _id = "IDL:VellaLin/Version_t:1.0";

  public static void insert(Any a,Version_t that)
  {
    OutputStream out = a.create_output_stream();
    a.type(type());
    write(out,that);
    a.read_value(out.create_input_stream(),type());
  }

  public static Version_t extract(Any a)
  {
    return read(a.create_input_stream());
  }

  /**
   * Guards against re-entry while the TypeCode is under construction, so a nested call receives a
   * recursive TypeCode for the same id.
   */
  private static boolean __active = false;
  synchronized public static TypeCode type()
  {
    if (__typeCode == null)
    {
      synchronized (TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return ORB.init().create_recursive_tc(_id);
          }
          __active = true;
          StructMember[] _members0 = new StructMember[4];
          TypeCode _tcOf_members0 = null;
          // Each of the four members uses the unsigned long TypeCode, which maps to a Java int.
          _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ulong);
          _members0[0] = new StructMember(
            "Ver1",
            _tcOf_members0,
            null);
          _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ulong);
          _members0[1] = new StructMember(
            "Ver2",
            _tcOf_members0,
            null);
          _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ulong);
          _members0[2] = new StructMember(
            "Ver3",
            _tcOf_members0,
            null);
          _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ulong);
          _members0[3] = new StructMember(
            "Ver4",
            _tcOf_members0,
            null);
          __typeCode = ORB.init().create_struct_tc(Version_tHelper.id(),"Version_t",_members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }
  private static TypeCode __typeCode = null;

  public static String id()
  {
    return _id;
  }

  public static Version_t read(InputStream istream)
  {
    Version_t value = new Version_t();
    // Unsigned values above 2147483647 come back negative in Java. For example, a wire value of
    // 4294967295 reads as -1, and write sends the same bits back unchanged.
    value.Ver1 = istream.read_ulong();
    value.Ver2 = istream.read_ulong();
    value.Ver3 = istream.read_ulong();
    value.Ver4 = istream.read_ulong();
    return value;
  }

  public static void write(OutputStream ostream,Version_t value)
  {
    // The write order must stay the same as in read and in the TypeCode members, or the fields
    // shift on the other side.
    ostream.write_ulong(value.Ver1);
    ostream.write_ulong(value.Ver2);
    ostream.write_ulong(value.Ver3);
    ostream.write_ulong(value.Ver4);
  }

}
