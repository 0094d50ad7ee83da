package org.omg.CORBA;

/**
 * An initializer describes the parameters to a constructor of a value
 * type.
 */
public final class ExtInitializer implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 1L;
  /**
   * Arrays start null, not empty; they must be set before the structure is marshalled.
   */
  public org.omg.CORBA.StructMember[] members = null;
  public org.omg.CORBA.ExceptionDescription[] exceptions = null;
  /**
   * Defaults to an empty string so the name is non-null after the no-argument constructor.
   */
  public String name = "";

  public ExtInitializer ()
  {
  } // ctor

  public ExtInitializer (org.omg.CORBA.StructMember[] _members, org.omg.CORBA.ExceptionDescription[] _exceptions, String _name)
  {
    // Arrays are stored by reference, so later changes by the caller show through.
    members = _members;
    exceptions = _exceptions;
    name = _name;
  } // ctor

} // class ExtInitializer
