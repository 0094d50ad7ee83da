package VellaLin;

/**
 * Operations a servant must implement; Holder parameters carry results back to the caller.
 */
public interface ClientConnectionCallbackOperations {

  // Operation definition
  void Ping();

  // Operation definition
  void CmdLogoff(
    org.omg.CORBA.Any HostInfo);

  // Operation definition
  void CmdTerminate();

  // Operation definition
  void LogoffNotify();

  // Operation definition
  void RejectLogoffNotify();

  // Operation definition
  void Invoke(
    String OID,
    String MethodName,
    org.omg.CORBA.Any[] ArgsForward,
    NamedValue_t[] NamedArgs,
    org.omg.CORBA.AnySeqHolder ArgsBackward,
    NamedValuesSeqHolder retNamedArgs,
    org.omg.CORBA.AnyHolder ret);

  // Operation definition
  void Invoke2(
    String OID,
    String MethodName,
    byte[] ArgsForward,
    org.omg.CORBA.OctetSeqHolder ArgsBackward);

}
