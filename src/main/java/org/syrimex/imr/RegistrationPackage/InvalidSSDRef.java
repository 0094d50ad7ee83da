/*
 * CORBA user exception with no fields; without arguments its message is InvalidSSDRefHelper.id(),
 * otherwise the given reason.
 */
package org.syrimex.imr.RegistrationPackage;

/**
 * Generated from IDL exception "InvalidSSDRef".
 */

public final class InvalidSSDRef
        extends org.omg.CORBA.UserException
{
    private static final long serialVersionUID = 1L;

    public InvalidSSDRef()
    {
        super(InvalidSSDRefHelper.id());
    }

    public InvalidSSDRef(String _reason)
    {
        super(_reason);
    }
}
