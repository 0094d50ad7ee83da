/*
 * Converts between generic CORBA objects and ExtInterfaceDef references, whether they come through
 * an Any (insert, extract), a stream (read, write) or a plain Object (narrow, unchecked_narrow).
 * An object that is not already an ExtInterfaceDef is wrapped in a new _ExtInterfaceDefStub that
 * shares its delegate, and type builds the interface type code once and caches it.
 */
package org.omg.CORBA;

/**
 * An interface definition object.
 */
abstract public class ExtInterfaceDefHelper
{
  private static String  _id = "IDL:omg.org/CORBA/ExtInterfaceDef:1.0";
  /**
   * Declared volatile so a thread that sees it non-null in type also sees the fully built type
   * code.
   */
  private volatile static TypeCode _type = null;

  public ExtInterfaceDefHelper ()
  {
  }

  public static void insert (org.omg.CORBA.Any a, org.omg.CORBA.ExtInterfaceDef that)
  {
    a.insert_Object (that);
  }

  public static org.omg.CORBA.ExtInterfaceDef extract (org.omg.CORBA.Any a)
  {
    // The extracted object goes through the checked narrow, so a reference of the wrong type
    // raises BAD_PARAM.
    return narrow (a.extract_Object ());
  }

  public static TypeCode type ()
  {
    if (_type == null) {
    synchronized(ExtInterfaceDefHelper.class) {
      if (_type == null) {
        _type = ORB.init().create_interface_tc("IDL:omg.org/CORBA/ExtInterfaceDef:1.0", "ExtInterfaceDef");
      }
    } // synchronized
    } // if
    return _type;
  }

  public static String id ()
  {
    return _id;
  }

  public static org.omg.CORBA.ExtInterfaceDef read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_ExtInterfaceDefStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.omg.CORBA.ExtInterfaceDef value)
  {
    ostream.write_Object(value);
  }

  public static org.omg.CORBA.ExtInterfaceDef narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else
      if (obj instanceof org.omg.CORBA.ExtInterfaceDef)
        return (org.omg.CORBA.ExtInterfaceDef)obj;
      else if (!obj._is_a (id ()))
        throw new org.omg.CORBA.BAD_PARAM ("Narrow failed");
      else
      {
        // The cast requires obj to be an ObjectImpl; any other Object implementation fails here
        // with ClassCastException.
        org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
        org.omg.CORBA._ExtInterfaceDefStub stub = new org.omg.CORBA._ExtInterfaceDefStub();
        stub._set_delegate(delegate);
        return stub;
      }
  }

  /**
   * Works like narrow but skips the _is_a check, so a reference of the wrong type is not detected
   * here.
   */
  public static org.omg.CORBA.ExtInterfaceDef unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else
      if (obj instanceof org.omg.CORBA.ExtInterfaceDef)
        return (org.omg.CORBA.ExtInterfaceDef)obj;
      else
      {
        org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
        org.omg.CORBA._ExtInterfaceDefStub stub = new org.omg.CORBA._ExtInterfaceDefStub();
        stub._set_delegate(delegate);
        return stub;
      }
  }

}
