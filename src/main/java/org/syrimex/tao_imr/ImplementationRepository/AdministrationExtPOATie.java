/*
 * Lets any AdministrationExtOperations object serve requests without extending the skeleton. The
 * inherited _invoke calls these methods, and each one passes its arguments unchanged to the
 * delegate. A POA given at construction overrides the default POA, and the setter can swap the
 * delegate at any time.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import org.omg.PortableServer.POA;

public class AdministrationExtPOATie extends AdministrationExtPOA
{
    /**
     * Set by either constructor or by the setter. Every operation dereferences it, so it must be
     * non-null before requests arrive.
     */
    private AdministrationExtOperations _delegate;

    /**
     * Null when the one-argument constructor is used, which leaves the choice in _default_POA to
     * the superclass.
     */
    private POA _poa;

    public AdministrationExtPOATie(final AdministrationExtOperations delegate) {
        _delegate = delegate;
    }

    public AdministrationExtPOATie(final AdministrationExtOperations delegate, final POA poa) {
        _delegate = delegate;
        _poa = poa;
    }

    /**
     * Narrows the reference of this tie, not of the delegate, because the tie is the servant that
     * the POA knows.
     */
    public org.syrimex.tao_imr.ImplementationRepository.AdministrationExt _this() {
        return AdministrationExtHelper.narrow(_this_object());
    }

    public org.syrimex.tao_imr.ImplementationRepository.AdministrationExt _this(final org.omg.CORBA.ORB orb) {
        return AdministrationExtHelper.narrow(_this_object(orb));
    }

    public AdministrationExtOperations _delegate() {
        return _delegate;
    }

    /**
     * Requests dispatched after this call go to the new delegate; the POA binding stays the same.
     */
    public void _delegate(final AdministrationExtOperations delegate) {
        _delegate = delegate;
    }

    /**
     * Prefers the POA given at construction; without one, the superclass picks the POA.
     */
    public POA _default_POA() {
        if (_poa != null) {
            return _poa;
        }
        return super._default_POA();
    }

    public void shutdown_server(final java.lang.String server) throws org.syrimex.tao_imr.ImplementationRepository.NotFound{
        _delegate.shutdown_server(server);
    }

    public void activate_server(final java.lang.String server) throws org.syrimex.tao_imr.ImplementationRepository.NotFound, org.syrimex.tao_imr.ImplementationRepository.CannotActivate{
        _delegate.activate_server(server);
    }

    public void server_is_running(final java.lang.String server, final java.lang.String if_ref, final ServerObject obj) throws org.syrimex.tao_imr.ImplementationRepository.NotFound{
        _delegate.server_is_running(server,if_ref,obj);
    }

    /**
     * The delegate must set info.value, because the skeleton marshals it into the reply once this
     * method returns.
     */
    public void find(final java.lang.String name, final ServerInformationHolder info) {
        _delegate.find(name,info);
    }

    public void add_or_update_server(final java.lang.String server, final StartupOptions options) throws org.syrimex.tao_imr.ImplementationRepository.NotFound{
        _delegate.add_or_update_server(server,options);
    }

    public void remove_server(final java.lang.String server) throws org.syrimex.tao_imr.ImplementationRepository.NotFound{
        _delegate.remove_server(server);
    }

    /**
     * Both holders must be filled here too, because the skeleton writes servers.value and
     * rest.value after the call.
     */
    public void list(final int how_many, final boolean active_only, final ServerInformationListHolder servers, final ServerInformationIteratorHolder rest) {
        _delegate.list(how_many,active_only,servers,rest);
    }

    public void server_is_shutting_down(final java.lang.String server) throws org.syrimex.tao_imr.ImplementationRepository.NotFound{
        _delegate.server_is_shutting_down(server);
    }

    public void shutdown(final boolean activators_only, final boolean servers_too) {
        _delegate.shutdown(activators_only,servers_too);
    }

    /**
     * Exceptions from the delegate pass through unchanged, so the skeleton turns NotFound and
     * CannotComplete into exception replies.
     */
    public void force_remove_server(final java.lang.String server, final short signum) throws org.syrimex.tao_imr.ImplementationRepository.NotFound, org.syrimex.tao_imr.ImplementationRepository.CannotComplete{
        _delegate.force_remove_server(server,signum);
    }

    public void kill_server(final java.lang.String server, final short signum) throws org.syrimex.tao_imr.ImplementationRepository.NotFound, org.syrimex.tao_imr.ImplementationRepository.CannotComplete{
        _delegate.kill_server(server,signum);
    }

    public void link_servers(final java.lang.String server, final java.lang.String[] server_list) throws org.syrimex.tao_imr.ImplementationRepository.NotFound, org.syrimex.tao_imr.ImplementationRepository.CannotComplete{
        _delegate.link_servers(server,server_list);
    }

}
