/*
 * Checked CORBA user exception with no data of its own; the one-argument form swaps the default
 * message for a given reason.
 */
package org.syrimex.imr.AdminPackage;

public final class FileOpFailed
        extends org.omg.CORBA.UserException
{
    private static final long serialVersionUID = 1;

    public FileOpFailed()
    {
        super(FileOpFailedHelper.id());
    }

    public FileOpFailed(String _reason)
    {
        super(_reason);
    }
}
