package ru.cylevel.cx.server;

import java.util.Map;

/**
 * RPC entry points keyed by handler name. Failures on the server side come back as
 * CxRemoteCallServerError, which is unchecked.
 */
public interface RemoteCallController {

    /**
     * @param handlerName   имя обработчика.
     * @param params        параметры вызова - связки ключ-значение.
     */
    Map<String, Object> call(final String handlerName, final Map.Entry<String, Object>... params) throws CxRemoteCallServerError;

    /**
     * @param handlerName   имя обработчика.
     * @param arguments     набор аргументов вызова.
     */
    Object[] call(final String handlerName, final Object[] arguments) throws CxRemoteCallServerError;

    /**
     * Метод RPC, принимающий набор байтов.
     * @param handlerName   имя обработчика.
     * @param inBytes       входные байты.
     * @return              ответ в виде байтов.
     */
    byte[] call(final String handlerName, final byte[] inBytes) throws CxRemoteCallServerError;

    /**
     * @param handlerName   имя обработчика.
     * @param arguments     набор аргументов вызова.
     * @param env           именованные значения, передаваемые вместе с вызовом.
     */
    Object[] call(final String handlerName, final Object[] arguments, final Map<String, Object> env) throws CxRemoteCallServerError;
}
