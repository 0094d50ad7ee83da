/*
 * Binds an Order to an expandable list row. The group row shows the wrapped order name, the time
 * left until its delivery time and the straight-line distance in kilometres from the owner's
 * cached location. The child row repeats the name above an accept button. Each group field is
 * filled only if its TextView exists in the inflated layout.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.listex.CxExpandableInfoGroupDataItem;
import am.rocket.driver.taxi.driver.order.PageCurrentOrder;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Map;

import ru.cylevel.cx.crossplatform.taxi.data.Order;
import ru.cylevel.cx.crossplatform.utils.InternalClock;

public class CxListExItemOrder<TOrder extends Order> extends CxExpandableInfoGroupDataItem<TOrder> {
    private static final String TAG = "___CxListExItemOrder";
    
    public CxListExItemOrder(UIContent owner, TOrder dataItem) {
        super(owner.getActivity(), dataItem);
        _owner = owner;
    }

    /**
     * Gives the base class its activity and setupView the cached location map for the distance.
     */
    private UIContent _owner;

    @Override
    public void setupView(View view) {
        Order order = getDataItem();

        TextView text = (TextView) view.findViewById(R.id.cx_list_item_text);
        if (text != null)
            text.setText(RocketDataFormatter.getCurrentOrderInfoRocketWrapper(order.Name));

        text = (TextView) view.findViewById(R.id.text_time);
        if (text != null) {
            String timeText = "-";
            if (order.DeliveryTime == null)
                timeText = "-";
            else {
                Date now = InternalClock.now();
                // The millisecond gap to DeliveryTime becomes whole seconds: delivery 90 s ahead
                // gives 90, formatted as is; 90 s past gives -90, shown as "-" followed by the
                // formatted 90.
                int sec = (int) (order.DeliveryTime.getTime() - now.getTime()) / 1000;
                if (sec >= 0)
                    timeText = PageCurrentOrder.getSecAsHHMM(sec);
                else
                    timeText = "-" + PageCurrentOrder.getSecAsHHMM(-sec);
            }
            text.setText(timeText);
        }

        text = (TextView) view.findViewById(R.id.text_distance);
        if (text != null) {
            Double dist = null;
            // Distance is computed only when the order has both delivery coordinates and the
            // cached map has both LAT and LON; otherwise the field shows "?".
            if (order.DeliveryLat != null && order.DeliveryLon != null) {
                Map<String, Object> prop = _owner.getCachedLocation();
                final Double cachedLat = (Double) prop.get("LAT");
                final Double cachedLon = (Double) prop.get("LON");
                if (cachedLat != null && cachedLon != null) {
                    float[] results = new float[1];
                    // distanceBetween writes metres into results[0], and dividing by 1000 gives
                    // kilometres.
                    Location.distanceBetween(cachedLat, cachedLon, order.DeliveryLat, order.DeliveryLon, results);
                    dist = results[0] / 1000.0d;
                }
            }

            if (dist == null)
                text.setText("?");
            else
                text.setText(MessageFormat.format("{0,number,0.#}", dist));
        }
    }

    @Override
    public void setupChildView(View view) {
        super.setupChildView(view);
        // Unlike setupView there is no null check, so the child layout must contain this id.
        TextView text = (TextView) view.findViewById(R.id.cx_list_item_text);
        text.setText(RocketDataFormatter.getCurrentOrderInfoRocketWrapper(getDataItem().Name));
    }

    @Override
    public boolean childHasButton() {
        return true;
    }

    @Override
    public int getChildButtonID() {
        return R.id.cx_list_item_button;
    }

    @Override
    protected int getChildLayoutID() {
        return R.layout.cx_list_item_child_accept;
    }

    @Override
    public String getDialogText() {
        return null;
    }

    @Override
    public int getLayoutID() {
        return R.layout.cx_list_item_order_distibution;
    }

}
