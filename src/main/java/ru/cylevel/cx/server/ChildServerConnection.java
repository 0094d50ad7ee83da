/*
 * Contract for a server-side connection record that exposes login credentials, connect and
 * callback times, user id and role, with disconnect and an activity check.
 */
package ru.cylevel.cx.server;

import java.util.Date;

public interface ChildServerConnection {
    Date updateCallBackTime();

    String getLogin();

    String getActivePassword();

    Date getConnectTime();

    Date getCallBackTime();

    long getIDUser();

    long getRole();

    void disconnect();

    boolean isActive();
}
