/*
 * A properties module whose canGoOffline answer comes from the owner's current terminal parameters
 * and not from a fixed value.
 */
package am.rocket.driver.taxi.driver.service.v1_1;

import am.rocket.driver.taxi.driver.service.common.PublicPropertiesModule;
import am.rocket.driver.taxi.driver.service.common.ServiceContent;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.TerminalParams;

public class PublicPropertiesModule_1_1
	extends PublicPropertiesModule<AfterLogonInfo, TerminalParams>
{

	public PublicPropertiesModule_1_1(
		ServiceContent<AfterLogonInfo, TerminalParams> owner,
		NamedItem[] arrivalTimes,
		NamedItem[] runTimes,
		NamedItem[] dispatcherList,
		NamedItem[] serviceList)
	{
		super(owner, arrivalTimes, runTimes, dispatcherList, serviceList);
	}

    @Override
    protected boolean canGoOffline()
    {
        // The flag is read from the owner's Params property on every call, so the answer follows
        // the latest parameters that were set.
        return getOwner().Params.get().CanGoOffline;
    }

}
