package VellaLin.SecurityModule;

/**
 * Declares five notification operations that take no arguments and return nothing, on top of what
 * CxInterfaceOperations declares.
 */
public interface SecurityCallbackOperations  extends CxInterfaceOperations{

    void ClearPermissions ();
    void ClearSubordinations ();
    void ClearOperations ();
    void UsersAndGroupsChanged ();
    void ContactsChanged ();
}
