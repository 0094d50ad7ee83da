/*
 * Checked CORBA user exception reporting a duplicate server name, which it keeps in a public
 * field.
 */
package org.syrimex.imr.AdminPackage;

public final class DuplicateServerName
        extends org.omg.CORBA.UserException
{
    private static final long serialVersionUID = 1;
    /**
     * Starts empty, not null, so the no-argument form still gives a readable name.
     */
    public String name = "";

    public DuplicateServerName()
    {
        super(DuplicateServerNameHelper.id());
    }

    public DuplicateServerName(String _name)
    {
        super(DuplicateServerNameHelper.id());
        name = _name;
    }

    public DuplicateServerName(String _reason, String _name)
    {
        super(_reason);
        name = _name;
    }
}
