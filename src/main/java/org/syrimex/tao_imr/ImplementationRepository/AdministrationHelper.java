/*
 * Converts Administration object references to and from CORBA Any values and marshal streams, and
 * narrows plain object references to Administration. read and extract both go through narrow. A
 * reference already typed as Administration passes through unchanged, and any other reference is
 * wrapped in a new _AdministrationStub that shares its delegate. type() builds the interface
 * TypeCode once and caches it.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public abstract class AdministrationHelper
{
  private static volatile org.omg.CORBA.TypeCode _type = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Double-checked locking. The volatile field lets this unsynchronized check see a fully built
    // TypeCode, and the second check inside the lock stops two threads from both creating it.
    if (_type == null)
    {
      synchronized (AdministrationHelper.class)
      {
        if (_type == null)
          _type = org.omg.CORBA.ORB.init()
                  .create_interface_tc("IDL:ImplementationRepository/Administration:1.0",
                          "Administration");
      }
    }
    return _type;
  }

  public static void insert (org.omg.CORBA.Any a, Administration that)
  {
    a.insert_Object(that);
  }

  public static Administration extract ( org.omg.CORBA.Any a )
  {
    return narrow( a.extract_Object() );
  }

  public static Administration read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow(istream.read_Object(_AdministrationStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Administration value)
  {
    ostream.write_Object((org.omg.CORBA.Object)value);
  }

  public static Administration narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else
      if (obj instanceof Administration)
      return (Administration)obj;
    else
      if (!obj._is_a(id()))
      throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
    _AdministrationStub stub = new _AdministrationStub();
    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    return stub;
  }

  public static Administration unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else
      if (obj instanceof Administration)
      return (Administration)obj;
    _AdministrationStub stub = new _AdministrationStub();
    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    return stub;
  }

  public static String id ()
  {
    return "IDL:ImplementationRepository/Administration:1.0";
  }

}
