/*
 * Adapter for a two-level list built from a map of group caption to items. refreshData either
 * groups a flat list by a caption converter or takes a ready map, then rebuilds a sorted caption
 * array with a matching list of child lists. Group and child rows are inflated from one shared
 * layout with an icon and caption, and subclasses add details through setupGroup and setupChild.
 * refreshData must run before the view asks for counts, since _groups and _children stay null
 * until then.
 */
package am.rocket.driver.common.ui.listex;

import am.rocket.driver.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ru.cylevel.cx.utils.CxArrays;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.ItemConverter;

public abstract class GroupedItemsExListAdapterBase<TItem>
        extends BaseExpandableListAdapter {
 	public GroupedItemsExListAdapterBase(
            Context context,
            ItemConverter<TItem, String> getGroupCaption,
            int itemLayoutID,
            int groupImageID,
            int itemImageID,
            int selectedItemImageID) {

        this._getGroupCaption = getGroupCaption;
        this._context = context;
        this._groupImageID = groupImageID;
        this._itemImageID = itemImageID;
        this._selectedItemImageID = selectedItemImageID;
        // An id of 0 or less falls back to dialog_single_choice_grouped_item.
        this._itemLayoutID = itemLayoutID <= 0
                ? R.layout.dialog_single_choice_grouped_item
                : itemLayoutID;

        _inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 	}

 	/**
 	 * Buckets the items by the caption converter through CxCollections.group, which is also given
 	 * a fallback caption string.
 	 */
 	public void refreshData(List<TItem> list) {
 	 	_map = CxCollections.group(list, _getGroupCaption, "<Без наименования>");
 	 	refresh();
 	}

 	/**
 	 * The map is kept by reference; added or removed keys show only after another refreshData
 	 * rebuilds _groups.
 	 */
 	public void refreshData(Map<String, List<TItem>> map) {
 	 	_map = map;
 	 	refresh();
 	}

    /**
     * Returns null for a caption that is not a key, as Map.get does.
     */
    public List<TItem> getGroupItems(String groupName) {
        return _map.get(groupName);
    }

    /**
     * Sorting the captions and then looking up each one's list in that order keeps
     * _children.get(i) matched with _groups[i]. For example, keys {"B","A"} give _groups ["A","B"]
     * and _children [items of A, items of B]. Nothing here notifies the view.
     */
    private void refresh() {
        _groups = CxArrays.convert(
                _map.entrySet(),
                new String[_map.size()],
                new ItemConverter<Map.Entry<String, List<TItem>>, String>() {
                    @Override
                    public String convert(Map.Entry<String, List<TItem>> input) {
                        return input.getKey();
                    }
                });

        // Natural String order is case-sensitive, so "b" sorts after "Z".
        Arrays.sort(_groups);
        _children = CxCollections.convert(_groups, new ItemConverter<String, List<TItem>>() {
            @Override public List<TItem> convert(String input) {
                return _map.get(input);
            }
        });
    }

	@Override
	public View getGroupView(
            int groupPosition,
            boolean isExpanded,
            View convertView,
            ViewGroup parent) {

        // A positive fixed group icon wins; otherwise an open or closed folder icon follows
        // isExpanded.
        int groupImageID;
		if (_groupImageID > 0) {
			groupImageID = _groupImageID;
        } else {
			if (isExpanded)
				groupImageID = R.drawable.art_014_folder_open;
            else
				groupImageID = R.drawable.art_001_folder;
        }

        String groupName = this._groups[groupPosition];
        View res = createView(convertView, parent, groupImageID, groupName);
        setupGroup(res, groupName);
		return res;
 	}

 	@Override
	public int getGroupCount() {
		return this._groups.length;
 	}

    @Override
    public Object getGroup(int groupPosition) {
        return _groups[groupPosition];
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._children.get(groupPosition).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return _children.get(groupPosition).get(childPosition);
    }

    /**
     * Only stores the item, with no redraw; the next getChildView picks it up.
     */
    public void setSelectedItem(TItem value) {
        this._selectedItem = value;
    }

    /**
     * Stores the item and the view, then redraws all rows so the selected icon moves to the new
     * item.
     */
    public void setSelection(TItem item, View view) {
        setSelectedItem(item);
        if (this._lastSelectedView != view) {
            this._lastSelectedView = view;
        }
        notifyDataSetChanged();
    }

    public TItem getSelectedItem() {
        return _selectedItem;
    }

	public int getGroupImageID() {
		return _groupImageID;
 	}

	public int getItemImageID() {
		return _itemImageID;
 	}

	public int getSelectedItemImageID() {
		return _selectedItemImageID;
 	}

    /**
     * A linear scan using List.contains (equals) that returns the first group holding the item, or
     * -1.
     */
    public int getGroupIndexByItem(TItem item) {
        for (int i = 0, size = _children.size(); i < size; ++i) {
            List<TItem> list = _children.get(i);
            if (list.contains(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Always inflates a new row, ignoring convertView.
     */
    public View createView(View convertView, ViewGroup parent, int imageResourceID, String caption) {
        View res = _inflater.inflate(_itemLayoutID, null);
        setImage(res, imageResourceID);
        refreshText(res, caption);
        res.setTag(null);
        return res;
    }

    public void refreshText(View view, String caption) {
        TextView textView = (TextView)view.findViewById(R.id.cx_list_item_text);
        if (textView != null)
            textView.setText(caption);
    }

    /**
     * An id of 0 or less hides the icon with GONE.
     */
    public void setImage(View view, int imageResourceID) {
        ImageView tv = (ImageView)view.findViewById(R.id.cx_list_item_left_image);
        if (tv != null) {
            if (imageResourceID > 0) {
                tv.setImageResource(imageResourceID);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    public List<List<TItem>> getChildren() {
        return _children;
    }

    /**
     * Ids are plain positions, so even with hasStableIds true, an id moves with its position when
     * refreshData re-sorts groups.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

	/**
	 * Hooks called after caption and icon are set; both defaults do nothing.
	 */
	protected void setupGroup(View view, String text) {

    }

	protected void setupChild(View view, TItem item) {

    }

	protected Map<String, List<TItem>> _map;
    protected final Context _context;
 	protected String[] _groups;
 	protected List<List<TItem>> _children;
 	/**
 	 * Set by setSelection and by subclasses' getChildView when they draw the selected item.
 	 */
 	protected View _lastSelectedView;
 	protected TItem _selectedItem;
 	protected final ItemConverter<TItem, String> _getGroupCaption;
 	protected final int _groupImageID, _selectedItemImageID, _itemImageID, _itemLayoutID;
 	protected final LayoutInflater _inflater;
}
