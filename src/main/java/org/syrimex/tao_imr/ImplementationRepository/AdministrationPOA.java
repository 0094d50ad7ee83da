/*
 * Server-side skeleton for the Administration interface. The ORB calls _invoke with an operation
 * name, which m_opsHash maps to a case number. That case unmarshals the arguments in order,
 * creates the reply stream, calls the abstract operation a subclass implements, and writes any out
 * values or a declared user exception into the reply. _this narrows this servant's object
 * reference through AdministrationHelper, and _all_interfaces reports the single repository id.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import java.util.HashMap;

public abstract class AdministrationPOA extends org.omg.PortableServer.Servant
 implements AdministrationOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Static and filled once when the class loads, then only read, so each request resolves its
   * operation name with one lookup; the numbers must match the case labels in _invoke.
   */
  private static final HashMap<String, Integer> m_opsHash = new HashMap<String, Integer>();
  static
  {
    m_opsHash.put ( "shutdown_server", new Integer(0));
        m_opsHash.put ( "activate_server", new Integer(1));
        m_opsHash.put ( "server_is_running", new Integer(2));
        m_opsHash.put ( "find", new Integer(3));
        m_opsHash.put ( "add_or_update_server", new Integer(4));
        m_opsHash.put ( "remove_server", new Integer(5));
        m_opsHash.put ( "list", new Integer(6));
        m_opsHash.put ( "server_is_shutting_down", new Integer(7));
        m_opsHash.put ( "shutdown", new Integer(8));
  }
  /**
   * Returned as is by _all_interfaces; it holds the same repository id that
   * AdministrationHelper.id() returns.
   */
  private String[] ids = {"IDL:ImplementationRepository/Administration:1.0"};
  public Administration _this()
  {
    return AdministrationHelper.narrow(_this_object());
  }
  public Administration _this(org.omg.CORBA.ORB orb)
  {
    return AdministrationHelper.narrow(_this_object(orb));
  }
  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
        Integer __method = m_opsHash.get ( $method );
    // An operation name missing from the table, for example "ping", becomes a BAD_OPERATION system
    // exception with the message "ping not found".
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION($method + " not found");

    switch (__method.intValue ())
    {


      case 0:  // ImplementationRepository/Administration/shutdown_server
      {
        // Arguments are read in the order the caller wrote them. The normal reply is created
        // before the call; if the call throws NotFound, an exception reply replaces it and carries
        // the marshalled exception instead.
        try {
          String name = in.read_string ();
          out = $rh.createReply();
          this.shutdown_server (name);
        } catch ( org.syrimex.tao_imr.ImplementationRepository.NotFound ex ) {
          out = $rh.createExceptionReply ();
          NotFoundHelper.write (out,ex);
        }
        break;
      }


      case 1:  // ImplementationRepository/Administration/activate_server
      {
        try {
          String name = in.read_string ();
          out = $rh.createReply();
          // Two declared exceptions are possible here, and each has its own catch so the matching
          // helper writes it; any other exception propagates out of _invoke.
          this.activate_server (name);
        } catch ( org.syrimex.tao_imr.ImplementationRepository.NotFound ex ) {
          out = $rh.createExceptionReply ();
          NotFoundHelper.write (out,ex);
        } catch ( org.syrimex.tao_imr.ImplementationRepository.CannotActivate ex ) {
          out = $rh.createExceptionReply ();
          CannotActivateHelper.write (out,ex);
        }
        break;
      }


      case 2:  // ImplementationRepository/Administration/server_is_running
      {
        try {
          String name = in.read_string ();
          String poaname = in.read_string ();
          ServerObject server = ServerObjectHelper.read (in);
          out = $rh.createReply();
          this.server_is_running (name, poaname, server);
        } catch ( org.syrimex.tao_imr.ImplementationRepository.NotFound ex ) {
          out = $rh.createExceptionReply ();
          NotFoundHelper.write (out,ex);
        }
        break;
      }


      case 3:  // ImplementationRepository/Administration/find
      {
        // find declares no user exception, so there is no try. The result comes back through a
        // fresh holder and is written into the reply only after the call returns.
        String poaname = in.read_string ();
        ServerInformationHolder info = new ServerInformationHolder ();
        out = $rh.createReply();
        this.find (poaname, info);
        ServerInformationHelper.write (out,info.value);
        break;
      }


      case 4:  // ImplementationRepository/Administration/add_or_update_server
      {
        try {
          String name = in.read_string ();
          StartupOptions details = StartupOptionsHelper.read (in);
          out = $rh.createReply();
          this.add_or_update_server (name, details);
        } catch ( org.syrimex.tao_imr.ImplementationRepository.NotFound ex ) {
          out = $rh.createExceptionReply ();
          NotFoundHelper.write (out,ex);
        }
        break;
      }


      case 5:  // ImplementationRepository/Administration/remove_server
      {
        try {
          String name = in.read_string ();
          out = $rh.createReply();
          this.remove_server (name);
        } catch ( org.syrimex.tao_imr.ImplementationRepository.NotFound ex ) {
          out = $rh.createExceptionReply ();
          NotFoundHelper.write (out,ex);
        }
        break;
      }


      case 6:  // ImplementationRepository/Administration/list
      {
        // The IDL unsigned long arrives as a Java int, so a count above 2147483647 shows up here
        // as a negative number.
        int how_many = in.read_ulong ();
        boolean exact_match = in.read_boolean ();
        ServerInformationListHolder server_list = new ServerInformationListHolder ();
        ServerInformationIteratorHolder rest = new ServerInformationIteratorHolder ();
        out = $rh.createReply();
        this.list (how_many, exact_match, server_list, rest);
        // list fills both out holders, which are then written in declaration order: the list
        // first, then the iterator.
        ServerInformationListHelper.write (out,server_list.value);
        ServerInformationIteratorHelper.write (out,rest.value);
        break;
      }


      case 7:  // ImplementationRepository/Administration/server_is_shutting_down
      {
        try {
          String name = in.read_string ();
          out = $rh.createReply();
          this.server_is_shutting_down (name);
        } catch ( org.syrimex.tao_imr.ImplementationRepository.NotFound ex ) {
          out = $rh.createExceptionReply ();
          NotFoundHelper.write (out,ex);
        }
        break;
      }


      case 8:  // ImplementationRepository/Administration/shutdown
      {
        boolean dont_issue_start = in.read_boolean ();
        boolean kill_started_servers = in.read_boolean ();
        out = $rh.createReply();
        this.shutdown (dont_issue_start, kill_started_servers);
        break;
      }


      default:
        break;
    }

    // Each listed operation sets out to either a normal or an exception reply; it stays null only
    // in the default case, which the table never selects.
    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return ids;
  }

} // class AdministrationPOA
