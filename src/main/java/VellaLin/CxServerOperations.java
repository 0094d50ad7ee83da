/*
 * Declares the operations a CxServer servant must implement; CxServerPOA unmarshals each request
 * and calls these methods. Deactivate is not declared here, so it comes through
 * CxInterfaceOperations.
 */
package VellaLin;

public interface CxServerOperations extends CxInterfaceOperations {
   /**
    * The AnyHolder is an out slot. The implementation sets result.value, and the dispatcher writes
    * it after the int return code.
    */
   public int Logon(org.omg.CORBA.Any args, org.omg.CORBA.AnyHolder result)
         throws CxServerException;

   public int Logoff() throws CxServerException;

   public int GetModule(org.omg.CORBA.Any args, org.omg.CORBA.AnyHolder result)
         throws CxServerException;

   public void EmptyMethod() throws CxServerException;

   public void CancelWaitLogoff() throws CxServerException;

   public void RejectLogoff() throws CxServerException;

   public void GetServerControl(org.omg.CORBA.AnyHolder control)
         throws CxServerException;

   public CxServer CreateChildConnection() throws CxServerException;

   /**
    * The first four parameters are inputs and the three holders are outputs. The dispatcher
    * marshals the outputs back in this same order after the call.
    */
   public void Invoke(java.lang.String module_name, java.lang.String method_name,
         org.omg.CORBA.Any[] values, VellaLin.NamedValue_t[] params,
         org.omg.CORBA.AnySeqHolder values_result,
         VellaLin.NamedValuesSeqHolder params_result,
         org.omg.CORBA.AnyHolder rc) throws CxServerException;

   public void Invoke2(java.lang.String module_name, java.lang.String method_name,
         byte[] params, org.omg.CORBA.OctetSeqHolder rc)
         throws CxServerException;

   public void RegisterInvokeHandler(java.lang.String module, boolean simple)
         throws CxServerException;

   public void UnregisterInvokeHandler(java.lang.String module)
         throws CxServerException;
}
