/*
 * Marshalling support for ParameterInfo_t. write sends ID, IDParent, Name, ShortName and Type in
 * that order, and read restores them in the same order, with Type handled by ValueType_tHelper.
 * insert and extract carry a record through an Any, and type builds a struct TypeCode once and
 * caches it.
 */
package VellaLin.ConfigurationModule;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class ParameterInfo_tHelper
{
  private static String  _id = "IDL:VellaLin/ConfigurationModule/ParameterInfo_t:1.0";

  public static void insert (Any a, ParameterInfo_t that)
  {
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ParameterInfo_t extract (Any a)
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
          // __active marks a TypeCode build in progress; if building a member's type calls back
          // here, a recursive TypeCode for this id is returned instead of recursing without end.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // Members must be listed in the same order that read and write handle the fields,
          // because an Any decodes its bytes by walking this TypeCode.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [5];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // ID and IDParent are 64-bit longlongs, matching Java long; Name and ShortName are
          // unbounded wide strings.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_longlong);
          _members0[0] = new org.omg.CORBA.StructMember (
            "ID",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_longlong);
          _members0[1] = new org.omg.CORBA.StructMember (
            "IDParent",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_wstring_tc (0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "Name",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_wstring_tc (0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "ShortName",
            _tcOf_members0,
            null);
          // The Type member's TypeCode comes from ValueType_tHelper, so this struct's description
          // depends on that helper's.
          _tcOf_members0 = VellaLin.ConfigurationModule.ValueType_tHelper.type ();
          _members0[4] = new org.omg.CORBA.StructMember (
            "Type",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (VellaLin.ConfigurationModule.ParameterInfo_tHelper.id (), "ParameterInfo_t", _members0);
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

  /**
   * Unlike CxServerExceptionHelper.read, this reads no repository id first, so the stream starts
   * directly with ID.
   */
  public static ParameterInfo_t read (InputStream istream)
  {
    ParameterInfo_t value = new ParameterInfo_t ();
    value.ID = istream.read_longlong ();
    value.IDParent = istream.read_longlong ();
    value.Name = istream.read_wstring ();
    value.ShortName = istream.read_wstring ();
    value.Type = VellaLin.ConfigurationModule.ValueType_tHelper.read (istream);
    return value;
  }

  public static void write (OutputStream ostream, ParameterInfo_t value)
  {
    ostream.write_longlong (value.ID);
    ostream.write_longlong (value.IDParent);
    ostream.write_wstring (value.Name);
    ostream.write_wstring (value.ShortName);
    VellaLin.ConfigurationModule.ValueType_tHelper.write (ostream, value.Type);
  }

}
