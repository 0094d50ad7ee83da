/*
 * Server-side skeleton that dispatches incoming requests to a subclass implementing
 * ClientConnectionCallbackOperations. _invoke maps the operation name to an index through a static
 * table and reads the arguments from the request stream in signature order. It then calls the
 * matching method, creates the reply and writes any out values into it. An unknown name raises
 * BAD_OPERATION, and _this turns the servant into a typed reference.
 */
package VellaLin;

import org.omg.CORBA.AnySeqHelper;

abstract public class ClientConnectionCallbackPOA extends org.omg.PortableServer.Servant
 implements ClientConnectionCallbackOperations, org.omg.CORBA.portable.InvokeHandler {

  // Constructor
  public ClientConnectionCallbackPOA() {
    super();
  }

  // Local HashTable for method match
  private static java.util.Hashtable _methods = new java.util.Hashtable();

  // Fill the method hash
  static {
    // The indexes must agree with the case labels in _invoke, and the keys must equal the
    // operation names exactly as they arrive in a request.
    _methods.put("Ping", new Integer(0));
    _methods.put("CmdLogoff", new Integer(1));
    _methods.put("CmdTerminate", new Integer(2));
    _methods.put("LogoffNotify", new Integer(3));
    _methods.put("RejectLogoffNotify", new Integer(4));
    _methods.put("Invoke", new Integer(5));
    _methods.put("Invoke2", new Integer(6));
  }

  // Handle the method invocation
  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler) {
    org.omg.CORBA.portable.OutputStream out = null;
    Integer __method = (Integer)_methods.get(method);
    // An unknown name fails before any argument is read from the stream.
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    switch (__method.intValue()) {
      case 0: // Ping
        {
          this.Ping();
          // The reply is created only after the implementation returns. If the implementation
          // throws, the exception leaves _invoke and no reply is built here.
          out = handler.createReply();
          break;
        }
      case 1: // CmdLogoff
        {
          org.omg.CORBA.Any HostInfo = (org.omg.CORBA.Any)input.read_any();
          this.CmdLogoff(HostInfo);
          out = handler.createReply();
          break;
        }
      case 2: // CmdTerminate
        {
          this.CmdTerminate();
          out = handler.createReply();
          break;
        }
      case 3: // LogoffNotify
        {
          this.LogoffNotify();
          out = handler.createReply();
          break;
        }
      case 4: // RejectLogoffNotify
        {
          this.RejectLogoffNotify();
          out = handler.createReply();
          break;
        }
      case 5: // Invoke
        {
          // Arguments are read strictly in signature order: two wide strings, a sequence of Anys,
          // then the named values. Changing this order breaks the wire format.
          String OID = (String)input.read_wstring();
          String MethodName = (String)input.read_wstring();
          org.omg.CORBA.Any[] ArgsForward = (org.omg.CORBA.Any[])AnySeqHelper.read(input);
          NamedValue_t[] NamedArgs = (NamedValue_t[])NamedValuesSeqHelper.read(input);
          // These holders start empty and are filled by the implementation. Their contents are
          // sent only after the call returns.
          org.omg.CORBA.AnySeqHolder ArgsBackward = new org.omg.CORBA.AnySeqHolder();
          NamedValuesSeqHolder retNamedArgs = new NamedValuesSeqHolder();
          org.omg.CORBA.AnyHolder ret = new org.omg.CORBA.AnyHolder();
          this.Invoke(OID, MethodName, ArgsForward, NamedArgs, ArgsBackward, retNamedArgs, ret);
          out = handler.createReply();
          // Out values are written in signature order: ArgsBackward, then retNamedArgs, then the
          // return Any.
          AnySeqHelper.write(out, ArgsBackward.value);
          NamedValuesSeqHelper.write(out, retNamedArgs.value);
          out.write_any(ret.value);
          break;
        }
      case 6: // Invoke2
        {
          String OID = (String)input.read_wstring();
          String MethodName = (String)input.read_wstring();
          // Invoke2 carries its arguments as raw octet sequences in both directions instead of
          // Anys.
          byte[] ArgsForward = (byte[])org.omg.CORBA.OctetSeqHelper.read(input);
          org.omg.CORBA.OctetSeqHolder ArgsBackward = new org.omg.CORBA.OctetSeqHolder();
          this.Invoke2(OID, MethodName, ArgsForward, ArgsBackward);
          out = handler.createReply();
          org.omg.CORBA.OctetSeqHelper.write(out, ArgsBackward.value);
          break;
        }
      default:
        // Reached only if a table entry maps to an index that has no case.
        throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    } // end switch
    return out;
  } // _invoke

  // Type strings for this class and its superclases
  private static final String[] __ids = {
    "IDL:VellaLin/ClientConnectionCallback:1.0"};

  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId) {
    // Returns a copy, so callers cannot alter the shared id array.
    return (String[])__ids.clone();
  }

  public ClientConnectionCallback _this() {
    // Gets a reference for this servant from Servant._this_object and narrows it to the typed
    // interface.
    return ClientConnectionCallbackHelper.narrow(super._this_object());
  }

  public ClientConnectionCallback _this(org.omg.CORBA.ORB orb) {
    // Same as above, but passes the given ORB to _this_object.
    return ClientConnectionCallbackHelper.narrow(super._this_object(orb));
  }

}
