/*
 * Object reference type that joins SecurityOperations with CxInterface behaviour.
 */
package VellaLin.SecurityModule;

public interface Security extends SecurityOperations,CxInterface , org.omg.CORBA.portable.IDLEntity{
}
