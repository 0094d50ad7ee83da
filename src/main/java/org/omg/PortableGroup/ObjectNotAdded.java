/*
 * CORBA user exception whose message is either its repository id or a reason supplied by the
 * caller.
 */
package org.omg.PortableGroup;

public final class ObjectNotAdded extends org.omg.CORBA.UserException
{
    private static final long serialVersionUID = 1L;

    public ObjectNotAdded()
    {
        super(ObjectNotAddedHelper.id());
    }

    public ObjectNotAdded(final String reason)
    {
        super(reason);
    }

}
