/*
 * Service content for protocol 1.5, built on ServiceContent_1_4: the constructor only forwards its
 * arguments, and the two overrides make the content build an OrdersModule_1_5 and report 5 from
 * getCPVersion. ServiceContent_1_6 and ServiceContent_1_7 repeat this pattern one step up.
 */
package am.rocket.driver.taxi.driver.service.V1_5;

import am.rocket.driver.common.service.CxInvalidPostLogonRequestResult;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;
import am.rocket.driver.taxi.driver.service.common.ServiceContent;
import am.rocket.driver.taxi.driver.service.v1_4.ServiceContent_1_4;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.taxi.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.data.TerminalParams;

public class ServiceContent_1_5 extends ServiceContent_1_4
{
    public ServiceContent_1_5(int applicationType, String sessionID, String login, String serverAddress, String otherAddress, String password, long role, int protocolVersion, DataReaderLevel readerLevel, CxMainService owner) throws CxInvalidPostLogonRequestResult
    {
        super(applicationType, sessionID, login, serverAddress, otherAddress, password, role, protocolVersion, readerLevel, owner);
    }

    /**
     * Passes the owner's existing orders module as the inner owner only when useOrders is true,
     * otherwise null; the run or arrival times are taken from the after-logon info.
     */
    @Override
    protected OrdersModuleBase createOrdersModule(CxMainService mainService, ServiceContent<AfterLogonInfo, TerminalParams> owner, boolean useOrders, AfterLogonInfo afterLogonInfo)
    {
        return new OrdersModule_1_5<>(this, useOrders ? owner.getModuleOrders() : null, mainService, getRunOrArrivalTimes(afterLogonInfo));
    }

    @Override
    protected int getCPVersion()
    {
        return 5;
    }
}
