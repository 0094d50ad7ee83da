/*
 * CORBA user exception carrying a name; the shorter constructors set the message to
 * IllegalHostNameHelper.id(), the two-argument one to _reason.
 */
package org.syrimex.imr.RegistrationPackage;

/**
 * Generated from IDL exception "IllegalHostName".
 */

public final class IllegalHostName
        extends org.omg.CORBA.UserException
{
    private static final long serialVersionUID = 1L;

    /**
     * Empty unless a constructor assigns it; a null argument is stored as given.
     */
    public String name = "";

    public IllegalHostName()
    {
        super(IllegalHostNameHelper.id());
    }

    public IllegalHostName(String _name)
    {
        super(IllegalHostNameHelper.id());
        name = _name;
    }

    public IllegalHostName(String _reason, String _name)
    {
        super(_reason);
        name = _name;
    }
}
