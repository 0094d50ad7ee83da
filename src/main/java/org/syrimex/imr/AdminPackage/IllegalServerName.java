/*
 * Checked CORBA user exception naming the server name that was rejected, with an optional custom
 * reason that replaces the default message.
 */
package org.syrimex.imr.AdminPackage;

public final class IllegalServerName
        extends org.omg.CORBA.UserException
{
    private static final long serialVersionUID = 1;
    /**
     * Empty by default rather than null.
     */
    public String name = "";

    public IllegalServerName()
    {
        super(IllegalServerNameHelper.id());
    }

    public IllegalServerName(String _name)
    {
        super(IllegalServerNameHelper.id());
        name = _name;
    }

    public IllegalServerName(String _reason, String _name)
    {
        super(_reason);
        name = _name;
    }
}
