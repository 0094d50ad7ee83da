/*
 * Title group row whose left icon is optional. The image id is an Integer, so null means no icon,
 * and setupView hides the image view in that case.
 */
package am.rocket.driver.common.ui.listex;

import am.rocket.driver.R;

import android.view.View;
import android.widget.ImageView;

public class CxExpandableListGroupItemTextImageSimple<TChild extends CxExpandableListChildItem>
    extends CxExpandableListGroupItemText<TChild> {

    /**
     * With no child, hasChild is false and the row never expands.
     */
    public CxExpandableListGroupItemTextImageSimple(
            String title,
            Integer imageID) {
        this(title, null, imageID, R.layout.cx_list_item_with_left_image);
    }

    public CxExpandableListGroupItemTextImageSimple(
            String title,
            Integer imageID,
            int layoutID) {
        this(title, null, imageID, layoutID);
    }

    /**
     * Both shorter constructors end here with a null child.
     */
    public CxExpandableListGroupItemTextImageSimple(
            String title,
            TChild child,
            Integer imageID,
            int layoutID) {
        super(title, child, layoutID);
        _imageID = imageID;
    }

    /**
     * A non-null id is applied and made VISIBLE, while null hides the view with GONE. Layouts
     * without the image view are left alone.
     */
    @Override
    public void setupView(View view) {
        super.setupView(view);

        ImageView iv = (ImageView)view.findViewById(R.id.cx_list_item_left_image);
        if (iv != null) {
            if (_imageID != null) {
                iv.setImageResource(_imageID);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Kept as Integer and never unboxed while stored, so a null from any constructor reaches
     * setupView as null.
     */
    private Integer _imageID;
}
