/*
 * Checked CORBA user exception carrying the host name that could not be resolved, with an optional
 * reason that overrides the default message.
 */
package org.syrimex.imr.AdminPackage;

public final class UnknownHostName
        extends org.omg.CORBA.UserException
{
    private static final long serialVersionUID = 1;
    /**
     * Empty by default rather than null.
     */
    public String name = "";

    public UnknownHostName()
    {
        super(UnknownHostNameHelper.id());
    }

    public UnknownHostName(String _name)
    {
        super(UnknownHostNameHelper.id());
        name = _name;
    }

    public UnknownHostName(String _reason, String _name)
    {
        super(_reason);
        name = _name;
    }
}
