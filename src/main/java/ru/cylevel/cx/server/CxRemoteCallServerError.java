/*
 * Unchecked error raised when a remote call fails on the server. It names the handler class and
 * method, with an optional root cause.
 */
package ru.cylevel.cx.server;

import ru.cylevel.cx.exception.CxException;

/**
 * Серверная ошибка при RPC.
 */
public class CxRemoteCallServerError extends CxException {

    public CxRemoteCallServerError(final String remoteClassName, final String methodName) {
        super("Server error while remote call (Handler: {0} MethodName: {1})", remoteClassName, methodName);
    }

    public CxRemoteCallServerError(Throwable rootCause, final String remoteClassName, final String methodName) {
        super(rootCause, "Server error while remote call (Handler: {0} MethodName: {1})", remoteClassName, methodName);
    }
}
