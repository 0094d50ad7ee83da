/*
 * Wraps one FullInterfaceDescription in a Streamable holder, delegating its TypeCode, reading and
 * writing to FullInterfaceDescriptionHelper.
 */
package org.omg.CORBA.InterfaceDefPackage;

  /**
  holder class for : 
	FullInterfaceDescription
	    corresponds to: struct FullInterfaceDescription
  **/
public final class FullInterfaceDescriptionHolder implements org.omg.CORBA.portable.Streamable
  {
  /**
   * Stays null until it is set by the constructor or by _read.
   */
  public FullInterfaceDescription value = null;

  public FullInterfaceDescriptionHolder ()
    {
    }

  public FullInterfaceDescriptionHolder (FullInterfaceDescription initialValue)
    {
      value = initialValue;
    }

  public org.omg.CORBA.TypeCode _type ()
  {
    return FullInterfaceDescriptionHelper.type ();
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a freshly decoded struct.
    value = FullInterfaceDescriptionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    FullInterfaceDescriptionHelper.write (o, value);
  }

} // class FullInterfaceDescriptionHolder
