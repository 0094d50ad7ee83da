/*
 * Fixes the active-orders page to the v1_1 Order type, passing owner, context and proxy type name
 * straight through.
 */
package am.rocket.driver.taxi.driver.ui;

import android.content.Context;

import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;

public class PageActiveOrders_1_1 extends PageActiveOrdersBase<Order> {

    public PageActiveOrders_1_1(UIContent owner, Context context, String proxyTypeName) {
        super(owner, context, proxyTypeName);
    }
}
