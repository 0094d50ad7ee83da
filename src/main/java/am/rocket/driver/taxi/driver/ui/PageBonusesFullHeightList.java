/*
 * A ListView that measures its height to fit all its rows, not to the height its parent offers.
 */
package am.rocket.driver.taxi.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PageBonusesFullHeightList extends ListView {
    public PageBonusesFullHeightList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageBonusesFullHeightList(Context context) {
        super(context);
    }

    public PageBonusesFullHeightList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height limit becomes AT_MOST Integer.MAX_VALUE >> 2, which is 536870911 px and fits
        // the size bits of a MeasureSpec, so the list reports its full content height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
