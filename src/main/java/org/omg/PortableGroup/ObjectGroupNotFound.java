/*
 * CORBA user exception whose message is either its repository id or a reason supplied by the
 * caller.
 */
package org.omg.PortableGroup;

public final class ObjectGroupNotFound extends org.omg.CORBA.UserException
{
    private static final long serialVersionUID = 1L;

    /**
     * Uses the id from ObjectGroupNotFoundHelper as the message.
     */
    public ObjectGroupNotFound()
    {
        super(ObjectGroupNotFoundHelper.id());
    }

    public ObjectGroupNotFound(final String reason)
    {
        super(reason);
    }

}
