package VellaLin.SecurityModule;

/**
 * Object reference type that joins SecurityCallbackCookieOperations with CxInterface behaviour.
 */
public interface SecurityCallbackCookie extends SecurityCallbackCookieOperations,CxInterface , org.omg.CORBA.portable.IDLEntity{
}
