package am.rocket.driver.common.service;

import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;

/**
 * Интерфейс взаимодействия службы с её клиентом.
 */
public interface InternalServiceClientCallback {
    /**
     * @param title   Заголовок уведомления.
     * @param content Сообщение уведомления.
     */
    void notify(String title, String content);
    /**
     * immediate and newData are only forwarded here; what they do is up to the implementation.
     */
    void refreshUI(boolean immediate, boolean newData);
    void dataProxyChanged(DataProxy dataProxy, boolean isActive);

    /**
     * Сообщает о том, что коннект потерян.
     */
    void connectionLost();

    /**
     * Сообщает клиенту об успешной обработке задачи.
     * @param id Идентификатор задачи.
     */
    void callSuccess(UUID id, ParamValue[] parameterValues, byte[] dataID);

    /**
     * Сообщает клиенту о том, что задача не была успешно обработана.
     * @param id Идентификатор задачи.
     * @param message Сообщение об ошибке.
     * @param connectionError Значение <code>true</code>, если ошибка связана с соединением,
     * в противном случае - <code>false</code>.
     */
    void callFailed(UUID id, String message, boolean connectionError);
}
