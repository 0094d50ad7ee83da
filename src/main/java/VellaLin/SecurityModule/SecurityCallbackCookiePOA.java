/*
 * Server-side base for SecurityCallbackCookie servants. _invoke looks the operation name up in
 * _methods and calls the matching method, which here is only Deactivate. Subclasses supply
 * Deactivate, which this type gets from CxInterfaceOperations.
 */
package VellaLin.SecurityModule;

public abstract class SecurityCallbackCookiePOA extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, SecurityCallbackCookieOperations {

    private static java.util.Hashtable _methods = new java.util.Hashtable ();
    private static String[] __ids = {
        "IDL:VellaLin/SecurityModule/SecurityCallbackCookie:1.0",
        "IDL:CxInterface:1.0"};
    static {
        // Keys must match the switch cases in _invoke. A name added here without a case falls
        // through to the final BAD_OPERATION throw.
        _methods.put ("Deactivate", new java.lang.Integer (0));
    }

    public org.omg.CORBA.portable.OutputStream _invoke (String opName, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler)   {
        Integer opKey = (Integer) _methods.get (opName);
        // Unknown operation names are rejected before any argument is read.
        if (opKey == null)
            throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        {
            switch (opKey.intValue ()) {
                case 0 : // CxInterface::Deactivate
                    this.Deactivate ();
                    return handler.createReply ();
                }
            }

        throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] oid) {
        // Returns a clone so that callers cannot alter the shared id list.
        return (String[])__ids.clone ();
    }

    public SecurityCallbackCookie _this () {
        return SecurityCallbackCookieHelper.narrow (
            super._this_object ());
    }

    public SecurityCallbackCookie _this (org.omg.CORBA.ORB orb) {
        return SecurityCallbackCookieHelper.narrow (
            super._this_object (orb));
    }

}
