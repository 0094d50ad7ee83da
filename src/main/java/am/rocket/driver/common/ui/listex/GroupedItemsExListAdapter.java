/*
 * Specializes the grouped adapter for items with a Name field: each child row shows the item's
 * name, with the selected icon for the current selected item. Groups and children come from the
 * base class's refreshData.
 */
package am.rocket.driver.common.ui.listex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.utils.ItemConverter;

public class GroupedItemsExListAdapter<TItem extends NamedItem>
        extends GroupedItemsExListAdapterBase<TItem> {
 	public GroupedItemsExListAdapter(
            Context context,
            List<TItem> list,
            ItemConverter<TItem, String> getGroupCaption,
            int itemLayoutID,
            int groupImageID,
            int itemImageID,
            int selectedItemImageID) {
		super(context, getGroupCaption, itemLayoutID, groupImageID, itemImageID, selectedItemImageID);
 	}

 	/**
 	 * Subclasses override this to show a different label per item.
 	 */
 	protected String getItemName(TItem item) {
 	 	return item.Name;
 	}

	@Override
	public View getChildView(
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            View convertView,
            ViewGroup parent) {

		// Selection is checked by identity (==), not equals, so an equal but distinct object is
		// not drawn as selected.
		NamedItem item = _children.get(groupPosition).get(childPosition);
		boolean isSelectedItem = item == _selectedItem;

        View res = createView(
                convertView,
                parent,
                isSelectedItem ? _selectedItemImageID : _itemImageID,
                getItemName((TItem)item));
        // Runs after the caption and icon are set, so a subclass can adjust the finished row.
        setupChild(res, (TItem)item);

		// Keeps the view now showing the selected item, which setSelection later replaces.
		if (isSelectedItem) {
			_lastSelectedView = res;
		}
		return res;
 	}
 }
