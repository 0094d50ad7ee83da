/*
 * Order module for protocol 1.6: it reports the 1.6 order proxy type and reads the discount
 * write-off flag from an extra parameter of its owner.
 */
package am.rocket.driver.taxi.driver.service.V1_6;

import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.taxi.driver.service.V1_5.OrdersModule_1_5;
import am.rocket.driver.taxi.driver.service.V1_5.ServiceContent_1_5;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;
import am.rocket.driver.taxi.driver.service.v1_3.ServiceContent_1_3;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.taxi.data.Order;

public class OrdersModule_1_6<TOrder extends Order> extends OrdersModule_1_5<TOrder>
{
    public OrdersModule_1_6(ServiceContent_1_5 owner, OrdersModuleBase innerOwner, CxMainService mainService, NamedItem[] runOrArrivalTimes)
    {
        super(owner, innerOwner, mainService, runOrArrivalTimes);
    }

    @Override
    protected boolean useDiscountMaxSummWriteOff()
    {
        // The owner given to the constructor is a ServiceContent_1_5, which is also a
        // ServiceContent_1_3 because OrdersModule_1_5's constructor accepts it as one.
        Object value = ((ServiceContent_1_3)getOwner()).getExtraParam("UseDiscountMaxSummWriteOff");
        // A missing parameter gives false; a value that is not a Boolean makes the cast throw
        // ClassCastException.
        return value != null && (boolean)value;
    }

    @Override
    protected String getOrderProxyType()
    {
        return "Taxi.Order_1_6";
    }
}
