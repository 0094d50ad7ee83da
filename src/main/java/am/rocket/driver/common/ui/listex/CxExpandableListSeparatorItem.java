/*
 * Header group row that shows a caption in the cx_list_separator layout and never expands. Its
 * ITEM_TYPE_SEPARATOR type lets callers tell it apart from content rows.
 */
package am.rocket.driver.common.ui.listex;

import am.rocket.driver.R;

import android.view.View;
import android.widget.TextView;

/**
 * Разделитель между группами
 */
public class CxExpandableListSeparatorItem
    implements CxExpandableListGroupItem {

    public CxExpandableListSeparatorItem(String text) {
        _title = text;
    }

    @Override
    public int getLayoutID() {
        return R.layout.cx_list_separator;
    }

    /**
     * The layout must contain a TextView with the platform id android.R.id.title.
     */
    @Override
    public void setupView(View view) {
        ((TextView)view.findViewById(android.R.id.title)).setText(_title);
    }

    @Override
    public CxExpandableListChildItem getChild() {
        return null;
    }

    @Override
    public int getItemType() {
        return CxExpandableInfoListAdapter.ITEM_TYPE_SEPARATOR;
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    @Override
    public void refresh() {

    }

    private String _title;
}
