/*
 * CORBA user exception whose message is either its repository id or a reason supplied by the
 * caller.
 */
package org.omg.PortableGroup;

public final class ObjectNotCreated extends org.omg.CORBA.UserException
{
    private static final long serialVersionUID = 1L;

    public ObjectNotCreated()
    {
        super(ObjectNotCreatedHelper.id());
    }

    public ObjectNotCreated(final String reason)
    {
        super(reason);
    }

}
