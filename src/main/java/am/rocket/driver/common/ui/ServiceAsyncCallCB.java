/*
 * Receives an asynchronous service call's returned values and binary data, or an error message.
 */
package am.rocket.driver.common.ui;

import ru.cylevel.cx.crossplatform.data.binary.ParamValue;

/**
 * Интерфейс callback-а.
 */
public interface ServiceAsyncCallCB {
  void onSuccess(ParamValue[] rets, byte[] binRets);
  void onError(String msg);
}
