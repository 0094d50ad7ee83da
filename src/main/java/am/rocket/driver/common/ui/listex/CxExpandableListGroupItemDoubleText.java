/*
 * Content group row with a title, an extra text line and an optional left icon, built on the
 * title-and-child behaviour of CxExpandableListGroupItemText. The extra text view is cached when
 * the row is bound so it can be updated later.
 */
package am.rocket.driver.common.ui.listex;

import am.rocket.driver.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CxExpandableListGroupItemDoubleText<TChild extends CxExpandableListChildItem>
        extends CxExpandableListGroupItemText<TChild> {

    /**
     * Without an image id, _imageID is -1, which makes setupView hide the icon.
     */
    public CxExpandableListGroupItemDoubleText(String title, String extra, TChild child, int layoutID) {
        super(title, child, layoutID);
        _extraText = extra;

        _imageID = -1;
    }
    public CxExpandableListGroupItemDoubleText(String title, String extra, TChild child, int layoutID, int imageID) {
        super(title, child, layoutID);
        _extraText = extra;

        _imageID = imageID;
    }

    /**
     * Caches the text_extra view so refreshExtraText can update it without rebinding. An image id
     * of 0 or less hides the icon with GONE, so it takes no space in the row.
     */
    @Override
    public void setupView(View view) {
        super.setupView(view);

        _viewExtraText = (TextView) view.findViewById(R.id.text_extra);
        refreshExtraText();

        ImageView imageView = (ImageView)view.findViewById(R.id.cx_list_item_left_image);
        if (imageView != null) {
            if (_imageID > 0) {
                imageView.setImageResource(_imageID);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing before setupView has found a text_extra view; after changing _extraText, a
     * subclass calls this to update the shown row.
     */
    protected void refreshExtraText() {
        if (_viewExtraText != null) {
            _viewExtraText.setText(_extraText);
        }
    }

    protected TextView _viewExtraText;
    protected String _extraText;
    protected int _imageID;
}
