/*
 * Supplies a new callback request data object each time create is called.
 */
package am.rocket.driver.common.data;

import ru.cylevel.cx.crossplatform.data.communication.CallbackRequestData;

public interface CBRequestParametersFactory {
	CallbackRequestData create();
}
