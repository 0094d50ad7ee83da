/*
 * Declares the three operations that AdministrationExt adds to the inherited administration
 * operations; both the skeleton and the tie implement it.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public interface AdministrationExtOperations extends org.syrimex.tao_imr.ImplementationRepository.AdministrationOperations {

    void force_remove_server(java.lang.String server, short signum) throws org.syrimex.tao_imr.ImplementationRepository.NotFound, org.syrimex.tao_imr.ImplementationRepository.CannotComplete;

    void kill_server(java.lang.String server, short signum) throws org.syrimex.tao_imr.ImplementationRepository.NotFound, org.syrimex.tao_imr.ImplementationRepository.CannotComplete;

    /**
     * The skeleton reads the server list as a string sequence through StringSeqHelper.
     */
    void link_servers(java.lang.String server, java.lang.String[] server_list) throws org.syrimex.tao_imr.ImplementationRepository.NotFound, org.syrimex.tao_imr.ImplementationRepository.CannotComplete;
}
