package org.omg.RTCORBA;

public abstract class _RTORBLocalBase extends org.omg.CORBA.LocalObject implements org.omg.RTCORBA.RTORB
{
  private static final long serialVersionUID = 1L;

  // Constructor
  public _RTORBLocalBase ()
  {
  }

  // Type strings for this class and its superclases
  private String _type_ids[] = {
    "IDL:omg.org/RTCORBA/RTORB:1.0"
  };

  /**
   * Returns a copy; changing the result leaves the stored ids unchanged.
   */
  public String[] _ids ()
  {
    return (String[]) _type_ids.clone ();
  } // _ids

} // class _RTORBLocalBase
