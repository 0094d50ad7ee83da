/*
 * Default child row that puts a text into the cx_list_item_text view, with no button and an
 * onClick that does nothing. Subclasses give the layout id and may override onClick.
 */
package am.rocket.driver.common.ui.listex;

import am.rocket.driver.R;

import android.view.View;
import android.widget.TextView;

public abstract class CxExpandableListChildItemBase
        implements CxExpandableListChildItem
{
    public CxExpandableListChildItemBase(int layoutID, String text) {
        _layoutID = layoutID;
        _text = text;
    }

    /**
     * Only changes the stored text; a view already bound keeps the old text until setupView runs
     * again.
     */
    public void setText(String text) {
        _text = text;
    }

    @Override
    public int getLayoutID() {
        return _layoutID;
    }

    /**
     * Layouts without the text view are accepted and left untouched.
     */
    @Override
    public void setupView(View view) {
        TextView textView = (TextView) view.findViewById(R.id.cx_list_item_text);
        if (textView != null)
            textView.setText(_text);
    }

    @Override
    public int getButtonID() {
        return -1;
    }

    @Override
    public boolean hasButton() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    private int _layoutID;
    private String _text;
}
