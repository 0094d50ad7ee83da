/*
 * CORBA user exception carrying a reason string; the message is the ServerStartupFailedHelper
 * repository id, except in the two-argument constructor.
 */
package org.syrimex.imr;

/**
 *
 * Generated from IDL exception ServerStartupFailed.
 *
 */
public final class ServerStartupFailed
    extends org.omg.CORBA.UserException
{

    private static final long serialVersionUID = 1L;


    public ServerStartupFailed()
    {
        super(ServerStartupFailedHelper.id());
    }

    public ServerStartupFailed(final java.lang.String reason)
    {
        super(ServerStartupFailedHelper.id());
        this.reason = reason;
    }


    /**
     * Empty, not null, when the no-argument constructor is used.
     */
    public java.lang.String reason = "";


    public ServerStartupFailed(final String _reason, final String reason)
    {
        // Here the first argument becomes the message in place of the repository id.
        super(_reason);
        this.reason = reason;
    }


}
