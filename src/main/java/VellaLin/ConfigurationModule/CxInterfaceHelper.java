/*
 * Static marshalling support for CxInterface object references. read and write move references
 * over CORBA streams, insert and extract wrap them in an Any, and narrow turns a generic object
 * reference into a CxInterface. type builds a single interface TypeCode on first use and caches
 * it.
 */
package VellaLin.ConfigurationModule;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class CxInterfaceHelper
{
  private static String  _id = "IDL:CxInterface:1.0";

  public static void insert (Any a, CxInterface that)
  {
    // Writes the reference into a scratch stream and then loads those bytes back into the Any
    // together with the TypeCode, so the Any holds the marshalled form.
    OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static CxInterface extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static TypeCode __typeCode = null;
  synchronized public static TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CxInterfaceHelper.id (), "CxInterface");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CxInterface read (InputStream istream)
  {
    return narrow (istream.read_Object (_CxInterfaceStub.class));
  }

  public static void write (OutputStream ostream, CxInterface value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static CxInterface narrow (org.omg.CORBA.Object obj)
  {
    // A null reference is returned as null and a CxInterface is simply cast. Otherwise _is_a
    // checks the repository id, which may be a remote call, before a new stub is built that shares
    // the object's delegate.
    if (obj == null)
      return null;
    else if (obj instanceof CxInterface)
      return (CxInterface)obj;
    else if (!obj._is_a (id ()))
      throw new BAD_PARAM ();
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _CxInterfaceStub stub = new _CxInterfaceStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  public static CxInterface unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof CxInterface)
      return (CxInterface)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _CxInterfaceStub stub = new _CxInterfaceStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
