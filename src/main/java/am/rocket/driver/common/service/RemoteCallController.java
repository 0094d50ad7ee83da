/*
 * Contract for starting one or more remote calls in a single request.
 */
package am.rocket.driver.common.service;

import ru.cylevel.cx.crossplatform.data.communication.RemoteCall;

public interface RemoteCallController
{

    public void startRemoteCall(RemoteCall... calls);

}
