/*
 * Binds the generic ServiceContent to the v1_1 after-logon and terminal parameter types, and also
 * declares the binary serialize and deserialize interfaces. Its car, orders and properties modules
 * are CarModule with proxy "Taxi.Car_1_1", OrdersModule_1_1 and PublicPropertiesModule_1_1. After
 * parameters are read, the zone table from the after-logon info goes to the ZonesManager
 * singleton. OrdersModule_1_1 then uses that singleton to track and name the current zone.
 * getCPVersion reports 1.
 */
package am.rocket.driver.taxi.driver.service.v1_1;

import am.rocket.driver.common.service.CxInvalidPostLogonRequestResult;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.taxi.driver.service.common.CarModule;
import am.rocket.driver.taxi.driver.service.common.CarModuleBase;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;
import am.rocket.driver.taxi.driver.service.common.PublicPropertiesModule;
import am.rocket.driver.taxi.driver.service.common.ServiceContent;

import java.io.IOException;
import java.util.Hashtable;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ZonesManager;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.TerminalParams;

public class ServiceContent_1_1
	extends ServiceContent<AfterLogonInfo, TerminalParams>
	implements BinarySerializable, BinaryDeserializable
{

	public ServiceContent_1_1(
		int applicationType,
		String sessionID, String login,
		String serverAddress, String otherAddress,
		String password,
		long role,
		int protocolVersion,
		DataReaderLevel readerLevel, CxMainService owner) throws CxInvalidPostLogonRequestResult
	{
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
		
		// The previous orders module is reused as the base only if bHasOrders is set. Run times
		// serve as the area list unless they are null, in which case the arrival times are used.
		return new OrdersModule_1_1(this,
			bHasOrders ? owner.getModuleOrders() : null,
			binder,
			(afterLogonInfo.RunTimes == null) ? afterLogonInfo.ArrivalTimes : afterLogonInfo.RunTimes);
	}

	@Override
	protected PublicPropertiesModule<AfterLogonInfo, TerminalParams> createPropertiesModule(AfterLogonInfo afterLogonInfo, TerminalParams terminalParams)
	{
		// Uses the 1_1 properties subclass, so permission to go offline comes from the terminal
		// parameters.
		return new PublicPropertiesModule_1_1(
				ServiceContent_1_1.this,
				afterLogonInfo.ArrivalTimes,
				afterLogonInfo.RunTimes,
				afterLogonInfo.Dispatchers, afterLogonInfo.Services);
	}
	
	@Override
	protected void afterReadParameters()
	{
		// The zone table is taken from the after-logon info that has just been read, so this hook
		// relies on that info being present.
		Hashtable zones = getAfterLogonInfo().getZonesAsHashTable();
		// Logs either a null marker or the number of zones before they are handed over, for
		// example "New zones info size: 3".
		CxLog.w(zones == null ? "New zones info is null" : "New zones info size: " + zones.size());
		// A null table is handed to ZonesManager as well; it is not filtered out here.
		ZonesManager.getInstance().setNewZoneInfo(zones);
	}

	@Override
	protected AfterLogonInfo readAfterLogonInfo(int cpVersion, DataReaderLevel dataLevel) throws IOException
	{
		return new AfterLogonInfo(cpVersion, dataLevel);
	}

	protected TerminalParams getTerminalParams()
	{
		// Terminal parameters are read through the _1_1 accessor of the after-logon info.
		return getAfterLogonInfo().getTerminalParams_1_1();
	}
	
	@Override
	protected int getCPVersion()
	{
		return 1;
	}

}
