/*
 * Child row with a left icon and a text in the cx_list_item_with_left_image layout. When
 * supportsOnClick is true, the text view gets this item as its click listener, and onClick does
 * nothing unless a subclass overrides it.
 */
package am.rocket.driver.common.ui.listex;

import am.rocket.driver.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CxExpandableListImageChildItem
        implements CxExpandableListChildItem {

    public CxExpandableListImageChildItem(int imageID, String text) {
        _imageID = imageID;
        _text = text;
    }

    /**
     * The image view is required. The text view is optional, and without it no click listener is
     * installed.
     */
    @Override
    public void setupView(View view) {
        ((ImageView)view.findViewById(R.id.cx_list_item_left_image)).setImageResource(_imageID);
        TextView textView = (TextView)view.findViewById(R.id.cx_list_item_text);
        if (textView != null) {
            textView.setText(_text);
            if (supportsOnClick())
                textView.setOnClickListener(this);
        }
    }

    /**
     * Subclasses return false to leave the text view without a listener.
     */
    protected boolean supportsOnClick() {
        return true;
    }

    /**
     * Reports button id 0 while hasButton stays false.
     */
    @Override
    public int getButtonID() {
        return 0;
    }

    @Override
    public int getLayoutID() {
        return R.layout.cx_list_item_with_left_image;
    }

    @Override
    public boolean hasButton() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    private int _imageID;
    private String _text;
}
