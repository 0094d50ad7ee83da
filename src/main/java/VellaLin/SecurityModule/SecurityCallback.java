package VellaLin.SecurityModule;

/**
 * Object reference type that joins SecurityCallbackOperations with CxInterface behaviour.
 */
public interface SecurityCallback extends SecurityCallbackOperations,CxInterface , org.omg.CORBA.portable.IDLEntity{
}
