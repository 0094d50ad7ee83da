/*
 * Service content for protocol 1.7, extending ServiceContent_1_6: its constructor forwards all
 * arguments to the 1.6 constructor, createOrdersModule swaps in an OrdersModule_1_7 whose
 * useDiscountMaxSummWriteOff always returns true, and getCPVersion reports 7.
 */
package am.rocket.driver.taxi.driver.service.V1_7;

import am.rocket.driver.common.service.CxInvalidPostLogonRequestResult;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.taxi.driver.service.V1_6.ServiceContent_1_6;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;
import am.rocket.driver.taxi.driver.service.common.ServiceContent;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.taxi.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.data.TerminalParams;

public class ServiceContent_1_7 extends ServiceContent_1_6
{
    public ServiceContent_1_7(int applicationType, String sessionID, String login, String serverAddress, String otherAddress, String password, long role, int protocolVersion, DataReaderLevel readerLevel, CxMainService owner) throws CxInvalidPostLogonRequestResult
    {
        super(applicationType, sessionID, login, serverAddress, otherAddress, password, role, protocolVersion, readerLevel, owner);
    }

    /**
     * Same wiring as in 1.6: useOrders false gives a null inner owner, true reuses owner's orders
     * module, and the run or arrival times come from afterLogonInfo.
     */
    @Override
    protected OrdersModuleBase createOrdersModule(CxMainService mainService, ServiceContent<AfterLogonInfo, TerminalParams> owner, boolean useOrders, AfterLogonInfo afterLogonInfo)
    {
        return new OrdersModule_1_7<>(this, useOrders ? owner.getModuleOrders() : null, mainService, getRunOrArrivalTimes(afterLogonInfo));
    }

    @Override
    protected int getCPVersion()
    {
        return 7;
    }
}
