/*
 * Lets one ExtAttributeDescription struct be read from or written to a CORBA stream, for example
 * as an out or inout argument, by forwarding each Streamable call to
 * ExtAttributeDescriptionHelper.
 */
package org.omg.CORBA;

/**
 * A structure representing the definition of an attribute.
 */
public final class ExtAttributeDescriptionHolder
    implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until a constructor or _read sets it.
   */
  public org.omg.CORBA.ExtAttributeDescription value = null;

  public ExtAttributeDescriptionHolder ()
  {
  }

  public ExtAttributeDescriptionHolder (org.omg.CORBA.ExtAttributeDescription initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces the held struct with the newly read one.
    value = org.omg.CORBA.ExtAttributeDescriptionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.omg.CORBA.ExtAttributeDescriptionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.omg.CORBA.ExtAttributeDescriptionHelper.type ();
  }

}
