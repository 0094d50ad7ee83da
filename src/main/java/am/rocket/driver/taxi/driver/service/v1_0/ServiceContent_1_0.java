/*
 * Binds the generic ServiceContent to the v1_0 after-logon and terminal parameter types and
 * creates the modules it is built from. The car module uses the "Taxi.Car_1_1" proxy type, the
 * orders module is an OrdersModule_1_0, and the properties module is the plain
 * PublicPropertiesModule. The after-logon data is parsed from the binary reader level, and the
 * terminal parameters come from its _1_0 accessor. getCPVersion reports 0.
 */
package am.rocket.driver.taxi.driver.service.v1_0;

import am.rocket.driver.common.service.CxInvalidPostLogonRequestResult;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.taxi.driver.service.common.CarModule;
import am.rocket.driver.taxi.driver.service.common.CarModuleBase;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;
import am.rocket.driver.taxi.driver.service.common.PublicPropertiesModule;
import am.rocket.driver.taxi.driver.service.common.ServiceContent;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;

public class ServiceContent_1_0
	extends ServiceContent<AfterLogonInfo, TerminalParams>
{

	public ServiceContent_1_0(
		int applicationType,
		String sessionID, String login,
		String serverAddress, String otherAddress,
		String password,
		long role,
		int protocolVersion,
		DataReaderLevel readerLevel, CxMainService owner) throws CxInvalidPostLogonRequestResult
	{
		// Only forwards to the base constructor, so a CxInvalidPostLogonRequestResult thrown there
		// reaches the caller.
		super(
			applicationType,
			sessionID, login,
			serverAddress, otherAddress,
			password,
			role,
			protocolVersion,
			readerLevel, owner);
	}

	@Override
	protected CarModuleBase createCarModule(CxMainService binder, NamedDefaultItem[] carColors,
			PropertyWithEventSynchronized<Long> lastDataUpdateTime) 
	{
		return new CarModule<>(this, carColors, binder, lastDataUpdateTime, "Taxi.Car_1_1");
	}

	@Override
	protected OrdersModuleBase createOrdersModule(CxMainService binder,
			ServiceContent<AfterLogonInfo, TerminalParams> owner, boolean bHasOrders, AfterLogonInfo afterLogonInfo)
	{
		
		// The owner's existing orders module is passed as the base only when bHasOrders is set,
		// and null is passed otherwise. The areas are RunTimes, or ArrivalTimes when RunTimes is
		// null; for example, RunTimes = null and ArrivalTimes = [a, b] gives the areas [a, b].
		return new OrdersModule_1_0(this,
			bHasOrders ? owner.getModuleOrders() : null,
			binder,
			(afterLogonInfo.RunTimes == null) ? afterLogonInfo.ArrivalTimes : afterLogonInfo.RunTimes);
	}

	@Override
	protected PublicPropertiesModule<AfterLogonInfo, TerminalParams> createPropertiesModule(AfterLogonInfo afterLogonInfo, TerminalParams terminalParams)
	{
		// Both the arrival-time and run-time lists are passed as they are, so either one may be
		// null here.
		return new PublicPropertiesModule<AfterLogonInfo, TerminalParams>(
				ServiceContent_1_0.this,
				afterLogonInfo.ArrivalTimes,
				afterLogonInfo.RunTimes,
				afterLogonInfo.Dispatchers, afterLogonInfo.Services);
	}

	@Override
	protected AfterLogonInfo readAfterLogonInfo(int cpVersion, DataReaderLevel dataLevel) throws IOException
	{
		return new AfterLogonInfo(cpVersion, dataLevel);
	}
	
	protected TerminalParams getTerminalParams()
	{
		// Depends on the after-logon info having been read already, since the terminal parameters
		// are taken from it.
		return getAfterLogonInfo().getTerminalParams_1_0();
	}

	@Override
	protected int getCPVersion()
	{
		return 0;
	}

}
