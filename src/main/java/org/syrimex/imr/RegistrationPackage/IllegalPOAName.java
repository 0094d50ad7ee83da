/*
 * CORBA user exception carrying a name; the shorter constructors set the message to
 * IllegalPOANameHelper.id(), the two-argument one to _reason.
 */
package org.syrimex.imr.RegistrationPackage;

/**
 * Generated from IDL exception "IllegalPOAName".
 */

public final class IllegalPOAName
        extends org.omg.CORBA.UserException
{
    private static final long serialVersionUID = 1L;
    /**
     * Empty unless a constructor assigns it; a null argument is stored as given.
     */
    public String name = "";

    public IllegalPOAName()
    {
        super(IllegalPOANameHelper.id());
    }

    public IllegalPOAName(String _name)
    {
        super(IllegalPOANameHelper.id());
        name = _name;
    }

    public IllegalPOAName(String _reason, String _name)
    {
        super(_reason);
        name = _name;
    }
}
