package VellaLin.SecurityModule;

/**
 * Adds no operations of its own beyond those inherited from CxInterfaceOperations.
 */
public interface SecurityCallbackCookieOperations  extends CxInterfaceOperations{
}
