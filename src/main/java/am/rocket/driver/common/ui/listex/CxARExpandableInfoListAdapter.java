/*
 * Expandable form of the add/remove list: each item is a group under a selected or an available
 * caption, and confirming a group's child button moves the item between the two. Positions are the
 * selected caption at 0, then the selected groups or one placeholder from 1, then the available
 * caption and the available groups. Add and remove change lists and groups with per-step
 * notification off, then notify once and call onAddRemove.
 */
package am.rocket.driver.common.ui.listex;

import am.rocket.driver.R;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class CxARExpandableInfoListAdapter<TItem extends NamedItem> extends CxExpandableInfoListAdapter {

	private List<TItem> _itemsAll;
	private List<TItem> _itemsSelected;
	private List<TItem> _itemsAvailable;
	private final String _selectedCaption;
	private final String _availableCaption;
	
	protected final int _groupLayoutID;
	protected final int _childAddLayoutID;
	protected final int _childRemoveLayoutID;
	protected final String _noSelectedItemsTitle;
	protected final String _noSelectedItemsText;
	protected final boolean _removeFromAvailableOnAdd;
	protected final boolean _childHasButton;
	protected final int _childButtonID;
	
	public CxARExpandableInfoListAdapter(ExpandableListView owner, List<TItem> items, String selectedCaption, String availableCaption, int groupLayoutID, int childAddLayoutID, int childRemoveLayoutID, String noSelectedItemsTitle, String noSelectedItemsText, boolean childHasButton, int childButtonID) {
		// Short form: no item starts selected, the available list is a copy of items, and added
		// items leave the available section.
		this(owner, items, null, null, selectedCaption, availableCaption, groupLayoutID, childAddLayoutID, childRemoveLayoutID, noSelectedItemsTitle, noSelectedItemsText,  childHasButton, childButtonID, true);
	}
	
	public CxARExpandableInfoListAdapter(ExpandableListView owner, List<TItem> items, List<TItem> availableItems, List<TItem> selectedItems, String selectedCaption, String availableCaption, int groupLayoutID, int childAddLayoutID, int childRemoveLayoutID, String noSelectedItemsTitle, String noSelectedItemsText, boolean childHasButton, int childButtonID, boolean removeFromAvailableOnAdd) {		
		super(owner.getContext(), new ArrayList<CxExpandableListGroupItem>());
		_owner = owner;
		_itemsAll = items;
		if (selectedItems != null)
			_itemsSelected = selectedItems; 
		else 
			_itemsSelected = new ArrayList<TItem>();
		if (availableItems != null)
			_itemsAvailable = availableItems;
		else
			_itemsAvailable = new ArrayList<TItem>(_itemsAll);
		_selectedCaption = selectedCaption;
		_availableCaption = availableCaption;
		_groupLayoutID = groupLayoutID;
		_childAddLayoutID = childAddLayoutID;
		_childRemoveLayoutID = childRemoveLayoutID;
		_noSelectedItemsTitle = noSelectedItemsTitle;
		_noSelectedItemsText = noSelectedItemsText;
		_removeFromAvailableOnAdd = removeFromAvailableOnAdd;
		_childHasButton = childHasButton;
		_childButtonID = childButtonID;
		
		fillItemsList();
	}

	/**
	 * ct is the tapped group row, or null. With removeFromAvailableOnAdd set, failing to remove
	 * that row, or the item from _itemsAvailable, returns false before the item is selected.
	 */
	protected boolean addCurrent(CxExpandableListGroupItem ct, TItem di) {
		if (ct != null)
			if (_removeFromAvailableOnAdd && !remove(ct, false))
				return false;
		if (_removeFromAvailableOnAdd && !_itemsAvailable.remove(di))
			return false;
		_itemsSelected.add(di);		
		checkCurrentCount(false);
		// With n items now selected the group goes at position n. From zero, checkCurrentCount has
		// already removed the placeholder at 1, so the item takes position 1.
		int index = _itemsSelected.size();			
		addGroup(di, index, false);
		notifyDataSetChanged();
		onAddRemove(di, true);
		return true;
			
	}
	
	/**
	 * The removeFromAvailableOnAdd flag decides whether the item is put back into the available
	 * list here.
	 */
	protected boolean removeCurrent(CxExpandableListGroupItem ct, TItem di) {
		if (ct != null)
			if (!remove(ct, false))
				return false;
		if (!_itemsSelected.remove(di))			
			return false;
		if (_removeFromAvailableOnAdd) {
			int index = getAvailableItemLocation(di);
			if (index < 0)
				return false;
			_itemsAvailable.add(index, di);
			// The position counts the caption at 0, n selected rows, the caption at n + 1, then
			// the available slot. For example, 2 items left selected and slot 1 give 2 + 1 + 2 =
			// 5. A needed placeholder is added afterwards at 1.
			addGroup(di, _itemsSelected.size() + index + 2, true);
		}
		checkCurrentCount(false);
		notifyDataSetChanged();
		onAddRemove(di, false);
		return true;
	}

	protected void fillItemsList() {
		addSeparator(-1, _selectedCaption, false);
		addItems(_itemsSelected, false);
		checkCurrentCount(false);
		addSeparator(-1, _availableCaption, false);
		addItems(_itemsAvailable, true);
	}

	public void addItems(List<TItem> items, boolean isAdd) {
		for (TItem ci : items) {
			if (ci != null) {
				addGroup(ci, -1, isAdd);
			}
		}
	}
	
	/**
	 * Counts the items of _itemsAll before item, matched by reference, that are still available,
	 * which keeps _itemsAll order. For example, all [A, B, C, D] with available [A, D] puts C at
	 * slot 1. Returns -1 when item isn't found.
	 */
	private int getAvailableItemLocation(TItem item) {
		int index = 0;
		for (TItem i : _itemsAll) {
			if (i == item)
				return index;
			if (_itemsAvailable.contains(i))
				++index;
		}
		return -1;
	}
	
	private void addGroup(TItem di, int index, boolean isAdd) {
		CxARExpandableInfoListGroupItem<TItem> g = new CxARExpandableInfoListGroupItem<TItem>(di, this, isAdd);
		addGroup(g, index, false);
	}
	
	/**
	 * Zero selected items adds the placeholder at position 1; a count of one removes position 1
	 * only when it is the placeholder, so this must run after _itemsSelected changes.
	 */
	private void checkCurrentCount(boolean notify) {		
		int count = _itemsSelected.size();
		if (count == 0) {
			addEmptyItem(1, _noSelectedItemsTitle, _noSelectedItemsText, notify);
		} else if (count == 1) {
			CxExpandableListGroupItem ceg = getItem(1);
			// item type 2 is the "no selected items" placeholder
			if (ceg.getItemType() == 2)
				remove(1, notify);
		}
	}
	
	protected void setupGroupView(View view, TItem dataItem) {		
		TextView tv = (TextView) view.findViewById(R.id.cx_list_item_text);
		tv.setText(dataItem.Name);
	}
	
	protected void onAddRemove(TItem item, boolean isAdd) {		
	}
	
	protected void setupChildView(View view, TItem dataItem) {
	}

}
