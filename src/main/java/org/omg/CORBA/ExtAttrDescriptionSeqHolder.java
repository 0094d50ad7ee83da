/*
 * Holds an array of ExtAttributeDescription values so it can travel as an out or inout argument;
 * each Streamable method hands the work to ExtAttrDescriptionSeqHelper.
 */
package org.omg.CORBA;

public final class ExtAttrDescriptionSeqHolder
    implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until a constructor or _read sets it.
   */
  public org.omg.CORBA.ExtAttributeDescription value[] = null;

  public ExtAttrDescriptionSeqHolder ()
  {
  }

  public ExtAttrDescriptionSeqHolder (org.omg.CORBA.ExtAttributeDescription[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = org.omg.CORBA.ExtAttrDescriptionSeqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    org.omg.CORBA.ExtAttrDescriptionSeqHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return org.omg.CORBA.ExtAttrDescriptionSeqHelper.type ();
  }

}
