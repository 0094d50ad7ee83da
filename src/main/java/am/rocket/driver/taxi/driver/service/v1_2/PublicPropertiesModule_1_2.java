/*
 * Answers the public properties module's capability questions for this protocol level. Most
 * answers are read from the owner's current terminal params on every call, so changes to Params
 * take effect immediately.
 */
package am.rocket.driver.taxi.driver.service.v1_2;

import am.rocket.driver.taxi.driver.service.common.PublicPropertiesModule;
import am.rocket.driver.taxi.driver.service.common.ServiceContent;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.taxi.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.data.TerminalParams;

public class PublicPropertiesModule_1_2 extends PublicPropertiesModule<AfterLogonInfo, TerminalParams> {


    public PublicPropertiesModule_1_2(ServiceContent<AfterLogonInfo, TerminalParams> owner, NamedItem[] arrivalTimes, NamedItem[] runTimes, NamedItem[] dispatchers, NamedItem[] services) {
        super(owner, arrivalTimes, runTimes, dispatchers, services);
    }

    @Override
    protected boolean canGoOffline() {
       return getOwner().Params.get().CanGoOffline;
    }

    @Override
    protected boolean canSetIsReadyForAutoAssignment() {
        return getOwner().Params.get().UseReadyForAutoAssignment;
    }

    @Override
    protected boolean canCancelPreviousOrder() {
       // Always true here, independent of terminal params.
       return true;
    }

    @Override
    protected int getFeaturesIndex() {
       return getOwner().Params.get().FeaturesIndex;
    }

    @Override
    protected Integer getReserveOrderIntervalMinutes() {
       return getOwner().Params.get().ReserveOrderIntervalMinutes;
    }

    @Override
    protected Boolean canSetBreakdown() {
        // Only an explicit Boolean.FALSE extra disables breakdowns; a missing extra (null) or any
        // other value yields true.
        return !Boolean.FALSE.equals(getOwner().Params.get().getExtra("CanSetBreakdown"));
    }
}
