/*
 * Placeholder group row that shows a title and an extra line and never expands. By default it uses
 * the cx_list_item_no_items layout, and it reports ITEM_TYPE_EMPTY_ITEM.
 */
package am.rocket.driver.common.ui.listex;

import am.rocket.driver.R;

import android.view.View;
import android.widget.TextView;

public class CxExpandableListEmptyItem
        implements CxExpandableListGroupItem {

    public CxExpandableListEmptyItem(String title, String text) {
        this(title, text, R.layout.cx_list_item_no_items);
    }

    public CxExpandableListEmptyItem(String title, String text, int layoutID) {
        _title = title;
        _text = text;
        _layoutID = layoutID;
    }

    @Override
    public int getLayoutID() {
        return _layoutID;
    }

    /**
     * The layout, including one passed to the three-argument constructor, must contain TextViews
     * with both cx_list_item_text and cx_list_item_text_extra.
     */
    @Override
    public void setupView(View view) {
        ((TextView)view.findViewById(R.id.cx_list_item_text)).setText(_title);
        ((TextView)view.findViewById(R.id.cx_list_item_text_extra)).setText(_text);
    }

    @Override
    public CxExpandableListChildItem getChild() {
        return null;
    }

    @Override
    public int getItemType() {
        return CxExpandableInfoListAdapter.ITEM_TYPE_EMPTY_ITEM;
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    /**
     * Does nothing, because the texts are only applied in setupView.
     */
    @Override
    public void refresh() {
    }

    private String _title, _text;
    private int _layoutID;
}
