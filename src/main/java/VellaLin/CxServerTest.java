/*
 * Combines the test operations and the full CxServer interface into one CORBA object type.
 */
package VellaLin;

public interface CxServerTest
      extends CxServerTestOperations, CxServer,
      org.omg.CORBA.portable.IDLEntity
{
}
