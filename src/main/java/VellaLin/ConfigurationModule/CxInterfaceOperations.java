package VellaLin.ConfigurationModule;

/**
 * Operation set shared by the servant and the client stub.
 */
public interface CxInterfaceOperations 
{
  void Deactivate ();
  // Methods from ::CxInterface
}
