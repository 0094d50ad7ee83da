/*
 * Typed CORBA object reference that joins the callback operations with org.omg.CORBA.Object.
 */
package VellaLin;

public interface ClientConnectionCallback extends ClientConnectionCallbackOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {

}
