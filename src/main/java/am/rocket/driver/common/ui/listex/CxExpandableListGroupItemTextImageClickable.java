/*
 * Title group row with a left icon whose whole row view sends clicks to the item itself, and
 * subclasses supply onClick. Constructors without a child pass null, and those without a layout
 * use cx_list_item_with_left_image. The image id comes before the layout id here, the reverse of
 * the parent's order.
 */
package am.rocket.driver.common.ui.listex;

import am.rocket.driver.R;

import android.view.View;
import android.widget.ImageView;

/**
 * Активный (кликабельный) элемент текст, с левой иконкой.
 * Должен быть реализован метод View.OnClickListener.onClick()
 * @param <TChild>
 */
abstract public class CxExpandableListGroupItemTextImageClickable<TChild extends CxExpandableListChildItem>
        extends CxExpandableListGroupItemText<TChild>
        implements View.OnClickListener
{
    /**
     * With no child, hasChild is false and the row never expands; it only reacts to clicks.
     */
    public CxExpandableListGroupItemTextImageClickable(String title,
                                                       int imageID) {
        this(title, null, imageID, R.layout.cx_list_item_with_left_image);
    }

    public CxExpandableListGroupItemTextImageClickable(String title,
                                                       int imageID,
                                                       int layoutID) {
        this(title, null, imageID, layoutID);
    }

    public CxExpandableListGroupItemTextImageClickable(String title,
                                                       TChild child,
                                                       int imageID) {
        this(title, child, imageID, R.layout.cx_list_item_with_left_image);
    }

    /**
     * Every other constructor ends here, so this is the one place the image id is stored.
     */
    public CxExpandableListGroupItemTextImageClickable(String title,
                                                       TChild child,
                                                       int imageID,
                                                       int layoutID) {
        super(title, child, layoutID);
        _imageID = imageID;
    }

    /**
     * The listener is set on the row view itself, so a tap anywhere on the row reaches onClick.
     * The image is set only if the layout has cx_list_item_left_image, and the id is applied
     * without a check for 0.
     */
    @Override
    public void setupView(View view) {
        super.setupView(view);

        ImageView iv = (ImageView)view.findViewById(R.id.cx_list_item_left_image);
        if (iv != null)
            iv.setImageResource(_imageID);
        view.setOnClickListener(this);
    }

    private int _imageID;
}
