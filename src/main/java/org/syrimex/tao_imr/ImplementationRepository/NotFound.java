/*
 * Declares a CORBA user exception with no data fields, built either from its repository id or from
 * a caller-supplied reason.
 */
package org.syrimex.tao_imr.ImplementationRepository;

/**
 *	Generated from IDL exception <b>NotFound</b>.
 */

public final class NotFound
    extends org.omg.CORBA.UserException
{
    private static final long serialVersionUID = 1L;

    public NotFound()
    {
        super(NotFoundHelper.id());
    }

    public NotFound(String reason)
    {
        super(reason);
    }

}
