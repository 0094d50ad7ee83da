/*
 * Order module for protocol 1.7: unlike 1.6 it ignores the UseDiscountMaxSummWriteOff extra
 * parameter, and because it does not override getOrderProxyType it keeps reporting Taxi.Order_1_6.
 */
package am.rocket.driver.taxi.driver.service.V1_7;

import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.taxi.driver.service.V1_6.OrdersModule_1_6;
import am.rocket.driver.taxi.driver.service.V1_6.ServiceContent_1_6;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.taxi.data.Order;

public class OrdersModule_1_7<TOrder extends Order> extends OrdersModule_1_6<TOrder>
{
    public OrdersModule_1_7(ServiceContent_1_6 owner, OrdersModuleBase innerOwner, CxMainService mainService, NamedItem[] runOrArrivalTimes)
    {
        super(owner, innerOwner, mainService, runOrArrivalTimes);
    }

    /**
     * Always true, whatever the owner's extra parameters hold.
     */
    @Override
    protected boolean useDiscountMaxSummWriteOff()
    {
        return true;
    }
}
