/*
 * CORBA user exception carrying one name string; the message is the UnknownServerNameHelper
 * repository id unless the two-argument constructor supplies its own.
 */
package org.syrimex.imr;

/**
 *
 * Generated from IDL exception UnknownServerName.
 *
 */
public final class UnknownServerName
    extends org.omg.CORBA.UserException
{

    private static final long serialVersionUID = 1L;


    public UnknownServerName()
    {
        super(UnknownServerNameHelper.id());
    }

    public UnknownServerName(final java.lang.String name)
    {
        super(UnknownServerNameHelper.id());
        this.name = name;
    }


    /**
     * Empty rather than null when constructed without a name.
     */
    public java.lang.String name = "";


    public UnknownServerName(final String _reason, final String name)
    {
        // The first argument replaces the repository id as the message.
        super(_reason);
        this.name = name;
    }


}
