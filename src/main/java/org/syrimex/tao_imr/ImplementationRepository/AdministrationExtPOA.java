/*
 * Serves incoming AdministrationExt requests. _invoke maps the operation name to an index through
 * a static table, reads the arguments from the request stream, calls the matching abstract
 * operation and writes any out values into the reply. Subclasses or the tie supply the operations,
 * and declared user exceptions become exception replies. _this narrows the servant's reference to
 * AdministrationExt.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import java.util.HashMap;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

abstract public class AdministrationExtPOA extends Servant
    implements InvokeHandler, AdministrationExtOperations {

    /**
     * Repository ids returned by _all_interfaces, with the most derived first, so the ORB can
     * answer type queries for both the extended interface and the base interface.
     */
    private String[] ids = { "IDL:ImplementationRepository/AdministrationExt:1.0",
            "IDL:ImplementationRepository/Administration:1.0"};
    /**
     * Built once in the static block and only read afterwards. Each index must match a case label
     * in _invoke, so adding an operation means adding both an entry here and a case there.
     */
    private static final HashMap<String, Integer> m_opsHash;
    static
    {
        m_opsHash = new HashMap<String, Integer>();
        m_opsHash.put ("shutdown_server", 0);
        m_opsHash.put ("activate_server", 1);
        m_opsHash.put ("server_is_running", 2);
        m_opsHash.put ("find", 3);
        m_opsHash.put ("add_or_update_server", 4);
        m_opsHash.put ("remove_server", 5);
        m_opsHash.put ("list", 6);
        m_opsHash.put ("server_is_shutting_down", 7);
        m_opsHash.put ("shutdown", 8);
        m_opsHash.put ("force_remove_server", 9);
        m_opsHash.put ("kill_server", 10);
        m_opsHash.put ("link_servers", 11);
    }

    /**
     * Gets the servant's reference from _this_object and narrows it with the checked narrow, so
     * the reference must report the AdministrationExt id.
     */
    public AdministrationExt _this() {
        return AdministrationExtHelper.narrow(_this_object());
    }

    /**
     * Does the same, but passes the given ORB to _this_object.
     */
    public AdministrationExt _this(final org.omg.CORBA.ORB orb) {
        return AdministrationExtHelper.narrow(_this_object(orb));
    }

    public org.omg.CORBA.portable.OutputStream _invoke(final String method,
            final org.omg.CORBA.portable.InputStream input,
            final ResponseHandler handler) throws SystemException {

        org.omg.CORBA.portable.OutputStream out;
        // An unknown operation name raises BAD_OPERATION before anything is read from the input.
        final java.lang.Integer opsIndex = m_opsHash.get(method);
        if (null == opsIndex) {
            throw new BAD_OPERATION(method + " not found");
        }

        // Unmarshal the arguments and invoke the operation; declared user
        // exceptions are written back to the caller as exception replies.
        try {
            switch (opsIndex) {
                case 0: { // shutdown_server
                    // In each case every in argument is read in IDL order before createReply. The
                    // reply stream is created before the call so that out values can be written
                    // into it afterwards.
                    final java.lang.String server = input.read_string();
                    out = handler.createReply();
                    shutdown_server(server);
                    break;
                }
                case 1: { // activate_server
                    final java.lang.String server = input.read_string();
                    out = handler.createReply();
                    activate_server(server);
                    break;
                }
                case 2: { // server_is_running
                    final java.lang.String server = input.read_string();
                    final java.lang.String if_ref = input.read_string();
                    final ServerObject obj = ServerObjectHelper.read(input);
                    out = handler.createReply();
                    server_is_running(server, if_ref, obj);
                    break;
                }
                case 3: { // find
                    final java.lang.String name = input.read_string();
                    // Empty holder for the out parameter; the implementation fills info.value,
                    // which is marshalled after the call returns.
                    final ServerInformationHolder info = new ServerInformationHolder();
                    out = handler.createReply();
                    find(name, info);
                    ServerInformationHelper.write(out, info.value);
                    break;
                }
                case 4: { // add_or_update_server
                    final java.lang.String server = input.read_string();
                    final StartupOptions options = StartupOptionsHelper.read(input);
                    out = handler.createReply();
                    add_or_update_server(server, options);
                    break;
                }
                case 5: { // remove_server
                    final java.lang.String server = input.read_string();
                    out = handler.createReply();
                    remove_server(server);
                    break;
                }
                case 6: { // list
                    // An IDL unsigned long arrives as a Java int, so counts above
                    // Integer.MAX_VALUE show up here as negative numbers.
                    final int how_many = input.read_ulong();
                    final boolean active_only = input.read_boolean();
                    final ServerInformationListHolder servers = new ServerInformationListHolder();
                    final ServerInformationIteratorHolder rest = new ServerInformationIteratorHolder();
                    out = handler.createReply();
                    list(how_many, active_only, servers, rest);
                    ServerInformationListHelper.write(out, servers.value);
                    // Out parameters are written in their declared order: first the list, then the
                    // iterator held in rest.
                    ServerInformationIteratorHelper.write(out, rest.value);
                    break;
                }
                case 7: { // server_is_shutting_down
                    final java.lang.String server = input.read_string();
                    out = handler.createReply();
                    server_is_shutting_down(server);
                    break;
                }
                case 8: { // shutdown
                    final boolean activators_only = input.read_boolean();
                    final boolean servers_too = input.read_boolean();
                    out = handler.createReply();
                    shutdown(activators_only, servers_too);
                    break;
                }
                case 9: { // force_remove_server
                    final java.lang.String server = input.read_string();
                    // The short follows the server name on the wire, matching the IDL parameter
                    // order.
                    final short signum = input.read_short();
                    out = handler.createReply();
                    force_remove_server(server, signum);
                    break;
                }
                case 10: { // kill_server
                    final java.lang.String server = input.read_string();
                    final short signum = input.read_short();
                    out = handler.createReply();
                    kill_server(server, signum);
                    break;
                }
                case 11: { // link_servers
                    final java.lang.String server = input.read_string();
                    // The helper in the nested package decodes the string sequence into a Java
                    // String array.
                    final java.lang.String[] server_list = org.syrimex.tao_imr.ImplementationRepository.AdministrationExtPackage.StringSeqHelper.read(input);
                    out = handler.createReply();
                    link_servers(server, server_list);
                    break;
                }
                default:
                    // Every index in the table has its own case, so the current entries never
                    // reach this branch.
                    out = null;
                    break;
            }
        }catch(final NotFound ex) {
            out = handler.createExceptionReply();
            NotFoundHelper.write(out, ex);
        }catch(final CannotActivate ex) {
            out = handler.createExceptionReply();
            CannotActivateHelper.write(out, ex);
        }catch(final CannotComplete ex) {
            out = handler.createExceptionReply();
            CannotCompleteHelper.write(out, ex);
        }
        // Null only from the default branch; otherwise it holds either the normal reply or the
        // exception reply.
        return out;
    }

    /**
     * Returns the same id list whatever POA or object id is given.
     */
    public String[] _all_interfaces(final POA poa, final byte[] obj_id) {
        return ids;
    }
}
