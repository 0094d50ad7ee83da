/*
 * Wraps one ExtAttributeDef reference for passing as an out or inout argument, with _read, _write
 * and _type all forwarding to ExtAttributeDefHelper.
 */
package org.omg.CORBA;

public final class ExtAttributeDefHolder
    implements org.omg.CORBA.portable.Streamable
{
  public org.omg.CORBA.ExtAttributeDef value = null;

  public ExtAttributeDefHolder ()
  {
  }

  public ExtAttributeDefHolder (org.omg.CORBA.ExtAttributeDef initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Overwrites whatever reference was held before.
    value = org.omg.CORBA.ExtAttributeDefHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // Passes the current value unchanged to the helper.
    org.omg.CORBA.ExtAttributeDefHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.omg.CORBA.ExtAttributeDefHelper.type ();
  }

}
