/*
 * A plain struct of four public fields: a name string, startup options, a partial IOR string and
 * an activation status. It has no behaviour beyond construction.
 */
package org.syrimex.tao_imr.ImplementationRepository;

/**
 *	Generated from IDL struct <b>ServerInformation</b>.
 */

public final class ServerInformation
    implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = 1L;

    /**
     * Both strings start empty rather than null, while startup and activeStatus stay null until
     * they are assigned.
     */
    public String server = "";
    public org.syrimex.tao_imr.ImplementationRepository.StartupOptions startup;
    public String partial_ior = "";
    public org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatus activeStatus;

    public ServerInformation()
    {
    }

    /**
     * Stores the given references exactly as passed, so nulls given here replace the empty-string
     * defaults.
     */
    public ServerInformation(
                             String server,
                             org.syrimex.tao_imr.ImplementationRepository.StartupOptions startup,
                             String partial_ior,
                             org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatus activeStatus)
    {
        this.server = server;
        this.startup = startup;
        this.partial_ior = partial_ior;
        this.activeStatus = activeStatus;
    }

}
