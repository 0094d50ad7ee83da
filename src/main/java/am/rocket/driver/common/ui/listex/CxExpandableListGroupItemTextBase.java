/*
 * Base group row that shows a title in cx_list_item_text and holds an optional child of type
 * TChild. A missing child is created lazily through createChild when a subclass reports hasChild
 * as true.
 */
package am.rocket.driver.common.ui.listex;

import am.rocket.driver.R;

import android.view.View;
import android.widget.TextView;

public abstract class CxExpandableListGroupItemTextBase<TChild extends CxExpandableListChildItem>
        implements CxExpandableListGroupItem {

    public CxExpandableListGroupItemTextBase(String title) {
        this(title, null);
    }

    public CxExpandableListGroupItemTextBase(String title, TChild child) {
        _text = title;
        _child = child;
    }

    /**
     * Keeps the found text view so later refreshText calls can update the title in place.
     */
    @Override
    public void setupView(View view) {
        _viewText = (TextView) view.findViewById(R.id.cx_list_item_text);
        refreshText();
    }

    /**
     * Goes through getText, so a subclass that overrides it changes what is shown; it does nothing
     * before setupView or when the layout lacks the view.
     */
    protected void refreshText() {
        if (_viewText != null)
            _viewText.setText(getText());
    }

    protected String getText() {
        return _text;
    }

    /**
     * createChild runs only when no child is stored and hasChild is true. Its result is kept; a
     * null result means it is tried again on the next call.
     */
    @Override
    public CxExpandableListChildItem getChild() {
        if (_child == null && hasChild())
            _child = createChild();
        return _child;
    }

    /**
     * Does not redraw; call refreshText afterwards to show the new title.
     */
    protected void setText(String text) {
        _text = text;
    }

    @Override
    public int getItemType() {
        return CxExpandableInfoListAdapter.ITEM_TYPE_CONTENT_ITEM;
    }

    protected abstract TChild createChild();

    protected TextView _viewText;
    protected String _text;
    protected TChild _child;
}
