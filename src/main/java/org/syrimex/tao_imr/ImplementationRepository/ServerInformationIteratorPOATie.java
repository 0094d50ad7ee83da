/*
 * Lets a class that only implements ServerInformationIteratorOperations be activated as a servant.
 * Each remote call arriving through the inherited _invoke is forwarded to the delegate, which can
 * be swapped at runtime. An optional POA given at construction overrides the default POA.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import org.omg.PortableServer.POA;

public class ServerInformationIteratorPOATie
    extends ServerInformationIteratorPOA
{
    private ServerInformationIteratorOperations _delegate;

    private POA _poa;
    public ServerInformationIteratorPOATie(final ServerInformationIteratorOperations delegate)
    {
        _delegate = delegate;
    }
    public ServerInformationIteratorPOATie(final ServerInformationIteratorOperations delegate, final POA poa)
    {
        _delegate = delegate;
        _poa = poa;
    }
    public ServerInformationIterator _this()
    {
        return ServerInformationIteratorHelper.narrow(_this_object());
    }
    public ServerInformationIterator _this(final org.omg.CORBA.ORB orb)
    {
        return ServerInformationIteratorHelper.narrow(_this_object(orb));
    }
    public ServerInformationIteratorOperations _delegate()
    {
        return _delegate;
    }
    public void _delegate(final ServerInformationIteratorOperations delegate)
    {
        _delegate = delegate;
    }
    public POA _default_POA()
    {
        // When no POA was supplied, this falls back to the Servant's own default.
        if (_poa != null)
            return _poa;
        else
            return super._default_POA();
    }
    public boolean next_n(final int how_many, final org.syrimex.tao_imr.ImplementationRepository.ServerInformationListHolder servers)
    {
        // The delegate must be set before a call arrives, and it fills the caller's holder
        // directly.
        return _delegate.next_n(how_many, servers);
    }
    public void destroy()
    {
        _delegate.destroy();
    }

}
