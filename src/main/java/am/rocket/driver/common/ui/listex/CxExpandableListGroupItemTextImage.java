/*
 * Title group row with a left icon that is always set from the given image id.
 */
package am.rocket.driver.common.ui.listex;

import am.rocket.driver.R;

import android.view.View;
import android.widget.ImageView;

public class CxExpandableListGroupItemTextImage<TChild extends CxExpandableListChildItem>
    extends CxExpandableListGroupItemText<TChild> {

    public CxExpandableListGroupItemTextImage(String title,
                                              TChild child,
                                              int layoutID,
                                              int imageID) {
        super(title, child, layoutID);
        _imageID = imageID;
    }

    /**
     * The layout must contain cx_list_item_left_image; there is no null check, and the icon is
     * never hidden.
     */
    @Override
    public void setupView(View view) {
        super.setupView(view);

        ((ImageView)view.findViewById(R.id.cx_list_item_left_image)).setImageResource(_imageID);
    }

    private int _imageID;
}
