/*
 * Lets an object that only implements AdministrationOperations be served through the
 * AdministrationPOA skeleton. The parent's _invoke calls these overrides, and each forwards its
 * arguments and holders unchanged to _delegate, so exceptions thrown by the delegate reach the
 * skeleton's catch blocks. The delegate can be replaced at any time through
 * _delegate(AdministrationOperations), and later calls go to the new one.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import org.omg.PortableServer.POA;

public class AdministrationPOATie extends AdministrationPOA
{
  private AdministrationOperations _delegate;

  /**
   * Set only by the two-argument constructor; when it is left null, _default_POA falls back to the
   * default inherited from Servant.
   */
  private POA _poa;
  public AdministrationPOATie(AdministrationOperations delegate)
  {
    this._delegate = delegate;
  }
  public AdministrationPOATie(AdministrationOperations delegate, POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }
  /**
   * Same as the parent's _this: it narrows the object reference this servant obtains from its POA.
   */
  public Administration _this()
  {
    return AdministrationHelper.narrow(_this_object());
  }
  public Administration _this(org.omg.CORBA.ORB orb)
  {
    return AdministrationHelper.narrow(_this_object(orb));
  }
  public AdministrationOperations _delegate()
  {
    return this._delegate;
  }
  public void _delegate(AdministrationOperations delegate)
  {
    this._delegate = delegate;
  }
  public POA _default_POA()
  {
    if (_poa != null)
      return _poa;
    else
      return super._default_POA();
  }
  public void shutdown_server (String name) throws org.syrimex.tao_imr.ImplementationRepository.NotFound
  {
    _delegate.shutdown_server(name);
  } // shutdown_server

  public void activate_server (String name) throws org.syrimex.tao_imr.ImplementationRepository.NotFound, org.syrimex.tao_imr.ImplementationRepository.CannotActivate
  {
    _delegate.activate_server(name);
  } // activate_server

  public void server_is_running (String name, String poaname, ServerObject server) throws org.syrimex.tao_imr.ImplementationRepository.NotFound
  {
    _delegate.server_is_running(name,poaname,server);
  } // server_is_running

  public void find (String poaname, ServerInformationHolder info)
  {
    _delegate.find(poaname,info);
  } // find

  public void add_or_update_server (String name, StartupOptions details) throws org.syrimex.tao_imr.ImplementationRepository.NotFound
  {
    _delegate.add_or_update_server(name,details);
  } // add_or_update_server

  public void remove_server (String name) throws org.syrimex.tao_imr.ImplementationRepository.NotFound
  {
    _delegate.remove_server(name);
  } // remove_server

  public void list (int how_many, boolean exact_match, ServerInformationListHolder server_list, ServerInformationIteratorHolder rest)
  {
    // The holders are passed through by reference, so whatever the delegate stores in them is what
    // the skeleton writes into the reply.
    _delegate.list(how_many,exact_match,server_list,rest);
  } // list

  public void server_is_shutting_down (String name) throws org.syrimex.tao_imr.ImplementationRepository.NotFound
  {
    _delegate.server_is_shutting_down(name);
  } // server_is_shutting_down

  public void shutdown (boolean dont_issue_start, boolean kill_started_servers)
  {
    _delegate.shutdown(dont_issue_start,kill_started_servers);
  } // shutdown

} // class AdministrationPOATie
