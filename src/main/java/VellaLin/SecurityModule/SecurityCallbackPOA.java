/*
 * Server-side base for SecurityCallback servants. _invoke maps an incoming operation name to an
 * index through _methods, and a switch then calls the matching abstract method and returns an
 * empty reply. Subclasses implement the five callbacks and Deactivate. _all_interfaces and _this
 * report and expose the servant as a SecurityCallback.
 */
package VellaLin.SecurityModule;

public abstract class SecurityCallbackPOA extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, SecurityCallbackOperations {

    /**
     * Shared by all instances and filled once by the static block; after that the code only reads
     * it.
     */
    private static java.util.Hashtable _methods = new java.util.Hashtable ();
    private static String[] __ids = {
        "IDL:VellaLin/SecurityModule/SecurityCallback:1.0",
        "IDL:CxInterface:1.0"};
    static {
        // Each index must equal its case label in _invoke. For example, a call named
        // ContactsChanged looks up 4 and reaches case 4.
        _methods.put ("ClearPermissions", new java.lang.Integer (0));
        _methods.put ("ClearSubordinations", new java.lang.Integer (1));
        _methods.put ("ClearOperations", new java.lang.Integer (2));
        _methods.put ("UsersAndGroupsChanged", new java.lang.Integer (3));
        _methods.put ("ContactsChanged", new java.lang.Integer (4));
        _methods.put ("Deactivate", new java.lang.Integer (5));
    }

    public org.omg.CORBA.portable.OutputStream _invoke (String opName, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler)   {
        Integer opKey = (Integer) _methods.get (opName);
        // A name missing from the map, such as a misspelled operation, throws BAD_OPERATION with
        // completion status maybe.
        if (opKey == null)
            throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        {
            switch (opKey.intValue ()) {
                case 0 : {// SecurityCallback::ClearPermissions

                    this.ClearPermissions ();
                    // None of these operations reads arguments from in or writes results, so
                    // createReply sends an empty reply.
                    return handler.createReply ();
                }
                case 1 : {// SecurityCallback::ClearSubordinations

                    this.ClearSubordinations ();
                    return handler.createReply ();
                }
                case 2 : {// SecurityCallback::ClearOperations

                    this.ClearOperations ();
                    return handler.createReply ();
                }
                case 3 : {// SecurityCallback::UsersAndGroupsChanged

                    this.UsersAndGroupsChanged ();
                    return handler.createReply ();
                }
                case 4 : {// SecurityCallback::ContactsChanged

                    this.ContactsChanged ();
                    return handler.createReply ();
                }
                case 5 : // CxInterface::Deactivate
                    this.Deactivate ();
                    return handler.createReply ();
                }
            }

        // Reached only when a map index has no case.
        throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] oid) {
        // Returns a copy so that callers cannot change the shared list.
        return (String[])__ids.clone ();
    }

    public SecurityCallback _this () {
        return SecurityCallbackHelper.narrow (
            super._this_object ());
    }

    public SecurityCallback _this (org.omg.CORBA.ORB orb) {
        return SecurityCallbackHelper.narrow (
            super._this_object (orb));
    }

}
