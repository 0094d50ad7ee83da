/*
 * Combines the CxInterface operations with CORBA object-reference behaviour.
 */
package VellaLin.ConfigurationModule;

import org.omg.CORBA.portable.IDLEntity;

public interface CxInterface extends CxInterfaceOperations, org.omg.CORBA.Object, IDLEntity
{
} // interface CxInterface
