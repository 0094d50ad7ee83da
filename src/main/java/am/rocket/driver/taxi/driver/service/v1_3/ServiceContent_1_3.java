/*
 * Session content for client protocol level 3. It adds the release-parking and passenger-count
 * properties and a lookup of server extra parameters, and it plugs in the 1.3 car, orders and
 * extra-functions modules through factory overrides. getExtraParam is the single path by which the
 * orders modules read server switches and limits. Callers cast its result and treat null as "use
 * the default".
 */
package am.rocket.driver.taxi.driver.service.v1_3;

import am.rocket.driver.common.service.CxInvalidPostLogonRequestResult;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.ServiceModule;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.taxi.driver.service.common.CarModuleBase;
import am.rocket.driver.taxi.driver.service.common.ExtraFunctionsModule;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;
import am.rocket.driver.taxi.driver.service.common.ServiceContent;
import am.rocket.driver.taxi.driver.service.v1_2.ServiceContent_1_2;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.taxi.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.data.Order;
import ru.cylevel.cx.crossplatform.taxi.data.TerminalParams;

@SuppressWarnings("unchecked")
public class ServiceContent_1_3 extends ServiceContent_1_2 {
    
    public ServiceContent_1_3(int applicationType, String sessionID, String login, String serverAddress, String otherAddress, String password, long role, int protocolVersion, DataReaderLevel readerLevel, CxMainService owner) throws CxInvalidPostLogonRequestResult 
    {
        super(applicationType, sessionID, login, serverAddress, otherAddress, password, role, protocolVersion, readerLevel, owner);
    }

	public Object getExtraParam(String name)
	{
		// Gives null both when the Extra collection is missing and when the name is absent (as far
		// as getExtra does), so callers cannot tell the two apart.
		return Params.get().Extra==null?null:Params.get().getExtra(name);
	}

	/**
	 * OrdersModule_1_3 uses this as the fallback parking for hot orders, and each change to it
	 * re-checks the hot view and refreshes the UI.
	 */
	public final PropertyWithEventSynchronized<Long> IDReleaseParking = new PropertyWithEventSynchronized<Long>("IDReleaseParking");
	public final PropertyWithEventSynchronized<Integer> PassangersCount = new PropertyWithEventSynchronized<Integer>("PassangersCount");
    
    @Override
    protected CarModuleBase createCarModule(CxMainService owner, NamedDefaultItem[] args, PropertyWithEventSynchronized<Long> carID)
    {
        return new CarModule_1_3(this, args, owner, carID, "Taxi.Car");
    }

	@Override
	protected OrdersModuleBase createOrdersModule(CxMainService owner, ServiceContent<AfterLogonInfo,TerminalParams> binder, boolean isCallCenter, AfterLogonInfo params)
	{
		// The base orders module is passed only for call-center sessions; otherwise the new module
		// gets null.
		return new OrdersModule_1_3<Order>(this, (isCallCenter? binder.getModuleOrders() : null), owner, getRunOrArrivalTimes(params));
	}

	@Override
	protected ExtraFunctionsModule<AfterLogonInfo, TerminalParams, ServiceContent<AfterLogonInfo, TerminalParams>> createExtraFunctionsModule(ServiceModule callHandler, CxMainService owner)
	{
		return new ExtraFunctionsModule_1_3(this, callHandler, owner);
	}

	@Override
	protected int getCPVersion()
	{
		// Subclasses override this to report a higher level.
		return 3;
	}
}
