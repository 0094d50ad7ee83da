/*
 * Holds one child server connection for a ServerControllerCorba. The CxServer reference, login,
 * password and role are fixed at construction. The user id, active flag and last callback time
 * change afterwards. The connect time is taken when the object is built, and disconnect passes the
 * object back to its owning controller.
 */
package ru.cylevel.cx.corba;

import VellaLin.CxServer;

import java.util.Date;

import ru.cylevel.cx.server.ChildServerConnection;

public class CxServerChildConnection
        implements ChildServerConnection {
    private final ServerControllerCorba _owner;
    private final CxServer _childConnection;
    private final Date _connectTime;
    private final String _login;
    private final String _password;
    private final long _role;
    /**
     * Zero until setIDUser is called.
     */
    private long _idUser;
    /**
     * False on construction. Only the package-private setIsActive changes it, so classes in this
     * package control it.
     */
    private boolean _isActive;
    /**
     * Null until updateCallBackTime first runs.
     */
    private Date _callBackTime;

    public CxServerChildConnection(ServerControllerCorba owner,
			    CxServer cxServer, String login, String password,
			    long role) {
        _owner = owner;
        _childConnection = cxServer;
        _connectTime = new Date();
        _login = login;
        _password = password;
        _role = role;
    }


	@Override
    public String toString() {
        // Password and user id are left out of the text form.
        return "CxServerChildConnection{" +
                "_isActive=" + _isActive +
                ", _connectTime=" + _connectTime +
                ", _login=" + _login +
                ", _role=" + _role +
                '}';
    }

    
    public CxServer getChildConnection(){
        return _childConnection;
    }
    
    public ServerControllerCorba getOwner(){
        return _owner;
    }

    @Override
    public String getLogin() {
        return _login;
    }

    @Override
    public String getActivePassword() {
        return _password;
    }

    @Override
    public long getIDUser() {
        return _idUser;
    }
    
    public void setIDUser(long id){
        _idUser = id;
    }

    @Override
    public long getRole() {
        return _role;
    }

    @Override
    public Date getConnectTime() {
        return _connectTime;
    }

    @Override
    public Date getCallBackTime() {
        
        return _callBackTime;
    }

    @Override
    public Date updateCallBackTime() {
        // Stamps the current time and returns that same stored instance.
        _callBackTime = new Date();
        return _callBackTime;
    }

    @Override
    public boolean isActive() {
        return _isActive;
    }
    
    void setIsActive(boolean isActive){
        _isActive = isActive;
    }

    @Override
    public void disconnect() {
        // Disconnection is carried out by the owning controller, which receives this object.
        _owner.disconnectChild(this);
    }
    
}
