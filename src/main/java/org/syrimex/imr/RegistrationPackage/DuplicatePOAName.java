/*
 * CORBA user exception carrying a name; the shorter constructors set the message to
 * DuplicatePOANameHelper.id(), the two-argument one to _reason.
 */
package org.syrimex.imr.RegistrationPackage;

/**
 * Generated from IDL exception "DuplicatePOAName".
 */

public final class DuplicatePOAName
        extends org.omg.CORBA.UserException
{
    private static final long serialVersionUID = 1L;
    /**
     * Empty unless a constructor assigns it; a null argument is stored as given.
     */
    public String name = "";

    public DuplicatePOAName()
    {
        super(DuplicatePOANameHelper.id());
    }

    public DuplicatePOAName(String _name)
    {
        super(DuplicatePOANameHelper.id());
        name = _name;
    }

    public DuplicatePOAName(String _reason, String _name)
    {
        super(_reason);
        name = _name;
    }
}
