/*
 * Shows a dialog in which items are laid out several to a row inside expandable groups, and the
 * user picks one item from a row. load groups the items with the supplied converter and cuts each
 * group into rows of _itemsPerRow slots, using arrays from the subclass's createItemsArray. It
 * then gives the group-to-rows map to the adapter, and each row records which slot holds the
 * preselected item. A slot click goes through GroupedListItem's listeners to updateSelectedItem,
 * which makes a matching row the adapter's selection and redraws. onOkClick closes the dialog and
 * calls the ok action only when the selected row yields an item.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.listex.GroupedItemsExListAdapterBase;
import am.rocket.driver.common.ui.listex.GroupedListItemBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.ItemConverter;

public abstract class CxGroupDialogSingleChoiceGrouped<TItem extends NamedItem> extends CxDialogSingleChoiceBase
{
	private ExpandableListView _listViewEx;
	/**
	 * The adapter's entries are whole rows of items, not single items.
	 */
	private final GroupedItemsExListAdapterBase<GroupedListItemBase<TItem>> _adapter;
	/**
	 * Rows keyed by group name, rebuilt by load and scanned by updateSelectedItem.
	 */
	private Map<String, List<GroupedListItemBase<TItem>>> _groupedItems;
	private final Action1<TItem> _okAction;
	private final boolean _expand;
	private final int _itemsPerRow;
	
	private final ItemConverter<TItem, String> _getItemGroup;
	
	/**
	 * The adapter gets the group caption from each row, so every row carries the key of the group
	 * it was cut from.
	 */
	private final ItemConverter<GroupedListItemBase<TItem>, String> GET_GROUP_CAPTION = new ItemConverter<GroupedListItemBase<TItem>, String>()
	{	
		public String convert(GroupedListItemBase<TItem> item_)
		{
			return item_.GroupCaption;
		}
	};
	
	/**
	 * Subclasses supply the typed array, because Java cannot create an array of a type parameter
	 * directly.
	 */
	protected abstract TItem[] createItemsArray(int itemCount_);
	
	protected CxGroupDialogSingleChoiceGrouped(Context context_, boolean cancelable_, String caption_, List<TItem> items_, TItem selectedItem_, Action1<TItem> okAction_, Action1<Boolean> cancelAction_, ItemConverter<TItem, String> getItemGroup_, int itemTemplateId_, int groupTemplateId_, int template_, boolean expand_, int itemsPerRow_)
	{
		super(context_, cancelable_, caption_, cancelAction_);
		
		if (getItemGroup_ == null)
			throw new CxNullArgumentException("getItemGroup_");
		if (items_ == null)
			throw new CxNullArgumentException("items_");
		if (items_.size() == 0)		
			throw new CxInvalidArgumentException("items_", "Items list is empty");
		
		_okAction = okAction_;
		_expand = expand_;
		_itemsPerRow = itemsPerRow_;
		
		_getItemGroup = getItemGroup_;
		
		// The adapter is assigned before load runs. Both load and updateSelectedItem skip adapter
		// work while _adapter is null, so the rows would otherwise never reach the list.
		_adapter = new GroupedItemsExListAdapterBase<GroupedListItemBase<TItem>>(context_, GET_GROUP_CAPTION, -1, itemTemplateId_, groupTemplateId_, template_)
		{
			@Override
			public View getChildView(int groupPosition_, int childPosition_, boolean isLastChild_, View convertView_, ViewGroup parent_)
			{
				// A new row view is inflated on every call, and convertView_ is not reused. The
				// row fills the view itself, and the selected row's view is remembered in the base
				// class's _lastSelectedView.
				GroupedListItemBase<TItem> item = _children.get(groupPosition_).get(childPosition_);
				// The selection is compared by reference, matching how updateSelectedItem stores
				// the row object.
				boolean selected = item == _selectedItem;				
				View v = _inflater.inflate(R.layout.cx_list_item_grouped, null);
				
				item.setupView(v);
				
				if (selected)
					_lastSelectedView = v;
				
				return v;
			}
		};
		
		load(items_, selectedItem_);
	}
	
	private void updateSelectedItem(TItem newItem_)
	{	
		if (_adapter != null)
		{
			// Every row is tested with the new item's ID, or null when there is no item. Each row
			// for which checkIsCurrent is true becomes the selection in turn, so with several
			// matches the last one reached in the map's iteration order wins.
			for (List<GroupedListItemBase<TItem>> ll : _groupedItems.values())
				for (GroupedListItemBase<TItem> l : ll)
					if (l.checkIsCurrent(newItem_ == null ? null : newItem_.ID))
						_adapter.setSelectedItem(l);			
			// The redraw makes getChildView run again, so the highlighted view matches the new
			// selection.
			_adapter.notifyDataSetChanged();
		}
	}
	
	private void load(List<TItem> items_, TItem selectedItem_)
	{
		Map<String, List<TItem>> groupedItemsMap = CxCollections.group(items_, _getItemGroup, "<Без наименования>");		
		_groupedItems = new HashMap<String, List<GroupedListItemBase<TItem>>>();
				
		for (java.util.Map.Entry<String, List<TItem>> pair : groupedItemsMap.entrySet())
		{
			// The capacity is only a size hint: 7 items at 3 per row give 7 / 3 + 1 = 3.
			// _itemsPerRow must be positive, because zero would make this division throw.
			List<GroupedListItemBase<TItem>> groupedList = new ArrayList<GroupedListItemBase<TItem>>(pair.getValue().size() / _itemsPerRow + 1);
			Iterator<TItem> itemsData = pair.getValue().iterator();
			
			while (itemsData.hasNext())
			{
				// Each row takes up to _itemsPerRow items from the group's iterator, so the last
				// row may keep null slots. For example, 7 items at 3 per row give rows of 3, 3 and
				// 1, with two empty slots at the end. selectedSubItem is the slot holding the
				// preselected item, matched by reference, or -1.
				int selectedSubItem = -1;
				TItem[] items = createItemsArray(_itemsPerRow);
				
				for (int i = 0; i < items.length; i++)
				{
					if (itemsData.hasNext())
					{
						items[i] = itemsData.next();						
						if (items[i] == selectedItem_)
							selectedSubItem = i;
					}
					else break;
				}
				
				groupedList.add(new GroupedListItem(pair.getKey(), selectedSubItem, items));
			}
			
			_groupedItems.put(pair.getKey(), groupedList);
		}
		
		if (_adapter != null)
		{
			// The adapter is refilled before the selection is applied, because updateSelectedItem
			// looks for rows in the new map.
			_adapter.refreshData(_groupedItems);			
			updateSelectedItem(selectedItem_);
		}
	}
	
	@Override
	protected void setupContentView()
	{
		LayoutInflater
			.from(getContext())
			.inflate(R.layout.dialog_list_view_ex, (LinearLayout)findViewById(R.id.contentPanel));
		
		_listViewEx = (ExpandableListView)findViewById(R.id.listViewEx);
		_listViewEx.setAdapter(_adapter);
		
		// Expand mode opens every group. Otherwise only the group holding the selected row is
		// opened, and only if its index is not negative.
		if (_expand)
		{
			int groupCount = _adapter.getGroupCount();
			
			for (int i = 0; i < groupCount; i++)
				_listViewEx.expandGroup(i);
		}
		else
		{
			GroupedListItemBase<TItem> selectedItem = _adapter.getSelectedItem();
			int selectedItemIndex = selectedItem != null ? _adapter.getGroupIndexByItem(selectedItem) : -1;
			
			if (selectedItemIndex >= 0)
				_listViewEx.expandGroup(selectedItemIndex);
		}
	}
	
	@Override
	protected void onOkClick()
	{
		dismiss();
		
		if (_okAction != null)
		{
			GroupedListItemBase<TItem> selectedItem = _adapter.getSelectedItem();
			// The row reports which of its slots is chosen. Nothing is sent to the ok action when
			// there is no selected row or the row has no chosen item.
			TItem res = selectedItem != null ? selectedItem.getSelectedItem() : null;
			
			if (res != null)
				_okAction.perform(res);
		}
	}
	
	
	/**
	 * An inner, non-static class, so the slot listeners can call the dialog's updateSelectedItem.
	 */
	private class GroupedListItem extends GroupedListItemBase<TItem>
	{
		public GroupedListItem(String groupCaption_, int selectedIndex_, TItem[] items_)
		{
			super(groupCaption_, selectedIndex_, items_);
		}

		@Override
		protected ClickListenerBase[] createClickListeners()
		{
			// Listeners are created for slot indices 0, 1 and 2.
			ClickListenerBase[] res = new ClickListenerBase[3];
			
			res[0] = new ClickListener(0);
			res[1] = new ClickListener(1);
			res[2] = new ClickListener(2);
			
			return res;
		}
		
		class ClickListener extends ClickListenerBase
		{
			public ClickListener(int index_)
			{
				super(index_);
			}
			
			public void onClick(View v_)
			{
				// Clicks on empty slots, such as the unused tail of a group's last row, are
				// ignored.
				if (Items[_index] != null)
					updateSelectedItem(Items[_index]);
			}
		}
	}
}
