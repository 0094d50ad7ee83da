/*
 * Operations of the Security interface, each of which can throw CxServerException. Access checks
 * return a boolean directly. The lookup methods return their results through AnyHolder out
 * parameters whose value the implementation sets, so caller and implementation must agree on what
 * the Any holds.
 */
package VellaLin.SecurityModule;

import org.omg.CORBA.Any;

public interface SecurityOperations  extends CxInterfaceOperations{

    boolean CheckAccess (long uid, long oid, long code)
        throws CxServerException;
    boolean CheckAccessByName (String oName, long uid, long code)
        throws CxServerException;
    /**
     * The caller passes an AnyHolder, and on return its value field carries the result.
     */
    void GetPermissionsBatch (
        org.omg.CORBA.AnyHolder permissions)
            throws CxServerException;
    void GetUsersListForUsersAndGroups_AllUsers (
        Any usersAndGroupsKeys,
        org.omg.CORBA.AnyHolder usersList)
            throws CxServerException;
    void GetUsersListForUsersAndGroups (
        Any usersAndGroupsKeys,
        org.omg.CORBA.AnyHolder usersList)
            throws CxServerException;
    void GetOperationsInfoBatch (
        org.omg.CORBA.AnyHolder operationsInfo)
            throws CxServerException;
    void GetOperationInfo (
        long operationId,
        org.omg.CORBA.AnyHolder operationInfo)
            throws CxServerException;
    void GetSubordinationsList (
        long objectId,
        org.omg.CORBA.AnyHolder subordinations)
            throws CxServerException;
    void GetGroupsListForUser (
        long userId,
        org.omg.CORBA.AnyHolder groupsList)
            throws CxServerException;
    Any RegisterCallback (Any onAccessChangedCallback)
        throws CxServerException;
    boolean IsSubordination (long parentId, long childId)
        throws CxServerException;
    void ClearPermissionsCache ()
        throws CxServerException;
    /**
     * Takes two version bounds, and the contacts come back through contactsInfo.
     */
    void GetContactsInfo (
        long fromVersion,
        long toVersion,
        org.omg.CORBA.AnyHolder contactsInfo)
            throws CxServerException;
}
