/*
 * Backs an ExpandableListView with a list of group items, each showing at most one child, and
 * builds every row by inflating the item's own layout and letting the item fill it. Callers insert
 * content groups, placeholder rows and separators at a position or at the end, and remove them by
 * index or by instance. Each change may or may not trigger notifyDataSetChanged, at the caller's
 * choice. Child count comes from the group's hasChild and the child itself from its getChild. When
 * _owner is set, removing by instance collapses that group in the view while its index is still
 * valid.
 */
package am.rocket.driver.common.ui.listex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.exception.CxInvalidOperationException;

public class CxExpandableInfoListAdapter
        extends BaseExpandableListAdapter {

    /**
     * A null list is replaced by a new empty list, but a non-null list is kept by reference, so
     * later edits the caller makes to it change the adapter's rows too.
     */
    public CxExpandableInfoListAdapter(Context context, List<CxExpandableListGroupItem> items) {
        _context = context;
        if (items == null) {
            _items = new ArrayList<CxExpandableListGroupItem>();
        } else {
            _items = items;
        }
    }

    /**
     * A negative position appends, and a non-negative one inserts there and shifts later groups
     * down. A position past the size throws from List.add. With refreshAfterAdd false the view is
     * not told, so a batch of adds can pass true only on the last one.
     */
    public void addGroup(CxExpandableListGroupItem item,
                         int position,
                         boolean refreshAfterAdd) {
        if (position >= 0)
            _items.add(position, item);
        else
            _items.add(item);
        if (refreshAfterAdd)
            notifyDataSetChanged();
    }

    /**
     * Follows addGroup's position rule; the placeholder uses caption as its title and extra as its
     * second line, and never has a child.
     */
    public void addEmptyItem(int position,
                             String caption,
                             String extra,
                             boolean refreshAfterAdd) {
        if (position >= 0)
            _items.add(position, new CxExpandableListEmptyItem(caption, extra));
        else
            _items.add(new CxExpandableListEmptyItem(caption, extra));
        if (refreshAfterAdd)
            notifyDataSetChanged();
    }

    /**
     * Follows addGroup's position rule; separators report ITEM_TYPE_SEPARATOR and never have a
     * child.
     */
    public void addSeparator(int position,
                             String caption,
                             boolean refreshAfterAdd) {
        if (position >= 0)
            _items.add(position, new CxExpandableListSeparatorItem(caption));
        else
            _items.add(new CxExpandableListSeparatorItem(caption));
        if (refreshAfterAdd)
            notifyDataSetChanged();
    }

    /**
     * The index must be within the list or List.remove throws; unlike the instance overload, no
     * group is collapsed first.
     */
    public void remove(int index, boolean refreshAfterRemove) {
        _items.remove(index);
        if (refreshAfterRemove)
            notifyDataSetChanged();
    }

    /**
     * The index is looked up before removal because once the item is gone it has no group position
     * left to collapse. Returns false, without notifying, when the item is not in the list.
     */
    public boolean remove(CxExpandableListGroupItem item,
                          boolean refreshAfterRemove) {

        if (_owner != null) {
            int index = _items.indexOf(item);
            if (index >= 0)
                _owner.collapseGroup(index);
        }

        if (_items.remove(item)) {
            if (refreshAfterRemove)
                notifyDataSetChanged();
            return true;
        } else
            return false;
    }

    /**
     * Every group and child id is 0 and hasStableIds is false, so the view cannot match rows by id
     * across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return _items.size();
    }

    /**
     * Each group has 1 child when its hasChild is true and 0 otherwise.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return getItem(groupPosition).hasChild() ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getItem(groupPosition).getChild();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * convertView is ignored, so a fresh view is inflated on every call; an out-of-range position
     * gives a null item and a null view.
     */
    @Override
    public View getGroupView(
            int groupPosition,
            boolean isExpanded,
            View convertView,
            ViewGroup parent) {
        CxExpandableListGroupItem item = getItem(groupPosition);
        return item == null ? null : getView(item);
    }

    @Override
    public View getChildView(
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            View convertView,
            ViewGroup parent) {
        return getView(getItem(groupPosition).getChild());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Inflates without a parent, tags the view with its item, then has the item bind its data; a
     * null item throws CxInvalidOperationException.
     */
    protected View getView(CxExpandableListBaseItem item) {
        if (item == null)
            throw new CxInvalidOperationException("Item cannot be null");

        View res = getInflater().inflate(item.getLayoutID(), null);
        res.setTag(item);
        item.setupView(res);
        return res;
    }

    protected Context getContext() {
        return _context;
    }

    /**
     * Returns null instead of throwing for any index outside 0 to size-1.
     */
    protected CxExpandableListGroupItem getItem(int index) {
        return _items.size() > index && index >= 0 ? _items.get(index) : null;
    }

    private LayoutInflater getInflater() {
        return (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Values returned by group items' getItemType; content groups return ITEM_TYPE_CONTENT_ITEM.
     */
    public static final int ITEM_TYPE_SEPARATOR = 1;
    public static final int ITEM_TYPE_EMPTY_ITEM = 2;
    public static final int ITEM_TYPE_CONTENT_ITEM = 3;

    private final Context _context;
    private final List<CxExpandableListGroupItem> _items;

    /**
     * Only read by remove(item, ...), which collapses the group here before removal; this class
     * never assigns it.
     */
    protected ExpandableListView _owner;
}
