/*
 * Session content for protocol level 4. It differs from level 3 only in building OrdersModule_1_4
 * and reporting CP version 4; the car and extra-functions modules come from ServiceContent_1_3
 * unchanged.
 */
package am.rocket.driver.taxi.driver.service.v1_4;

import am.rocket.driver.common.service.CxInvalidPostLogonRequestResult;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;
import am.rocket.driver.taxi.driver.service.common.ServiceContent;
import am.rocket.driver.taxi.driver.service.v1_3.ServiceContent_1_3;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.taxi.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.data.Order;
import ru.cylevel.cx.crossplatform.taxi.data.TerminalParams;

@SuppressWarnings("unchecked")
public class ServiceContent_1_4 extends ServiceContent_1_3 {
    
    public ServiceContent_1_4(int applicationType, String sessionID, String login, String serverAddress, String otherAddress, String password, long role, int protocolVersion, DataReaderLevel readerLevel, CxMainService owner) throws CxInvalidPostLogonRequestResult 
    {
        super(applicationType, sessionID, login, serverAddress, otherAddress, password, role, protocolVersion, readerLevel, owner);
    }
    
	@Override
	protected OrdersModuleBase createOrdersModule(CxMainService owner, ServiceContent<AfterLogonInfo,TerminalParams> binder, boolean isCallCenter, AfterLogonInfo params)
	{
		// As in level 3, the base orders module is passed only for call-center sessions, and null
		// otherwise.
		return new OrdersModule_1_4<Order>(this, (isCallCenter? binder.getModuleOrders() : null), owner, getRunOrArrivalTimes(params));
	}

	@Override
	protected int getCPVersion()
	{
		// Reports level 4, overriding the 3 from ServiceContent_1_3.
		return 4;
	}
}
