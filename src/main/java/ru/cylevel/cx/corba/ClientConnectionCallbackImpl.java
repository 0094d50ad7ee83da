/*
 * Callback servant the server calls on this client connection. Ping, terminate and the logoff
 * notifications are only logged, and both Invoke forms throw UnsupportedOperationException. A
 * CmdLogoff command is answered by calling RejectLogoff on the server registered through
 * setServerInstance.
 */
package ru.cylevel.cx.corba;

import VellaLin.ClientConnectionCallbackPOA;
import VellaLin.CxServer;
import VellaLin.NamedValue_t;
import VellaLin.NamedValuesSeqHolder;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.AnySeqHolder;
import org.omg.CORBA.OctetSeqHolder;

import ru.cylevel.cx.utils.CxLog;

public class ClientConnectionCallbackImpl extends ClientConnectionCallbackPOA {

    /**
     * Set through setServerInstance. Until then it is null, and CmdLogoff only logs.
     */
    private CxServer _server;
    
    @Override
    public void Invoke(String objectName, String methodName, Any[] paramsIn, NamedValue_t[] paramsOut, AnySeqHolder insParams, NamedValuesSeqHolder insValues, AnyHolder __result) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void Invoke2(String objectName, String methodName, byte[] params, OctetSeqHolder __result) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void Ping() {
        CxLog.trace(CxLog.TraceLevel.Data4, "SERVER Ping");
    }

    @Override
    public void CmdLogoff(Any anyError) {
        CxLog.trace(CxLog.TraceLevel.Communications, "SERVER CmdLogoff");
        // Read once into a local, so a concurrent setServerInstance cannot change it between the
        // null check and the call.
        CxServer server = _server;
        if (server != null)
            try {
                server.RejectLogoff();
            } catch (Throwable e) {
                CxLog.log(e, "RejectLogoff failed");
            }
    }

    @Override
    public void CmdTerminate() {
        CxLog.log("SERVER CmdTerminate");
    }

    @Override
    public void LogoffNotify() {
        CxLog.trace(CxLog.TraceLevel.Communications, "SERVER LogoffNotify");
    }

    @Override
    public void RejectLogoffNotify() {
        CxLog.trace(CxLog.TraceLevel.Communications, "SERVER RejectLogoffNotify");
    }
    
    public void setServerInstance(CxServer instance) {
        _server = instance;
    }
    
}
