/*
 * Order module for protocol 1.5: it inherits all behaviour from OrdersModule_1_4 and changes only
 * the order proxy type name it reports.
 */
package am.rocket.driver.taxi.driver.service.V1_5;

import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;
import am.rocket.driver.taxi.driver.service.v1_3.ServiceContent_1_3;
import am.rocket.driver.taxi.driver.service.v1_4.OrdersModule_1_4;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.taxi.data.Order;

public class OrdersModule_1_5<TOrder extends Order> extends OrdersModule_1_4<TOrder>
{
    public OrdersModule_1_5(ServiceContent_1_3 owner, OrdersModuleBase innerOwner, CxMainService mainService, NamedItem[] runOrArrivalTimes)
    {
        super(owner, innerOwner, mainService, runOrArrivalTimes);
    }

    /**
     * Returns the 1.5 type name; OrdersModule_1_6 overrides it again, while OrdersModule_1_7 keeps
     * the 1.6 name.
     */
    @Override
    protected String getOrderProxyType()
    {
        return "Taxi.Order_1_5";
    }
}
