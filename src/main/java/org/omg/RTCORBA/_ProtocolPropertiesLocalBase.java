package org.omg.RTCORBA;

public abstract class _ProtocolPropertiesLocalBase extends org.omg.CORBA.LocalObject implements org.omg.RTCORBA.ProtocolProperties
{
  private static final long serialVersionUID = 1L;

  // Constructor
  public _ProtocolPropertiesLocalBase ()
  {
  }

  // Type strings for this class and its superclases
  private String _type_ids[] = {
    "IDL:omg.org/RTCORBA/ProtocolProperties:1.0"
  };

  public String[] _ids ()
  {
    // Returns a clone so callers cannot alter the shared id list.
    return (String[]) _type_ids.clone ();
  } // _ids

} // class _ProtocolPropertiesLocalBase
