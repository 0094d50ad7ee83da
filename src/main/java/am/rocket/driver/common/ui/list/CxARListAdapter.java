/*
 * Shows one flat list with a captioned section of selected items followed by a captioned section
 * of available items. Tapping a row or its button asks for confirmation, then adds the item to the
 * selected section or removes it from there. Row 0 is the first caption, and rows 1 to n hold the
 * n selected items, or one placeholder row when n is zero. The second caption and the available
 * rows follow. Add and remove change only the selected list and its rows.
 */
package am.rocket.driver.common.ui.list;

import am.rocket.driver.common.ui.CxDialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class CxARListAdapter<TItem extends NamedItem> extends CxListAdapter {

	/**
	 * Row for one item that keeps its adapter so the confirmation can call back into addCurrent or
	 * removeCurrent, chosen by _isAdd.
	 */
	private static class CxInternalDataItemAddRemove<TItem extends NamedItem> extends CxListDataItemAddRemove {
		
		private CxARListAdapter<TItem> _owner;
		private TItem _typedItem;
				
		public CxInternalDataItemAddRemove(CxARListAdapter<TItem> owner, TItem dataItem, boolean isAdd) {
			super(dataItem, isAdd);
			_owner = owner;
			_typedItem = dataItem;
		}

		@Override
		public boolean allowClick() {
			return true;
		}
		
		@Override
		public void onButtonClick(View view) {
			onItemClick(view);					
		}
		
		@Override
		public void onItemClick(View view) {						
			CxDialogs.confirm(_owner.getContext(), (_isAdd ? "Добавить элемент \"" : "Удалить элемент \"") + _typedItem.Name + "\"?", new DialogInterface.OnClickListener() {
			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (_isAdd)
						_owner.addCurrent(_typedItem);
					else 
						_owner.removeCurrent(_typedItem);
				}
			});
		}
	}	

	private List<TItem> _itemsSelected;
	private List<TItem> _itemsAvailable;
	private String _selectedCaption;
	private String _availableCaption;
	
	public static final int ITEM_TYPE_NO_ITEMS_INFO = 10;
	public static final int ITEM_TYPE_DATA_ITEM_ADD = 11;
	public static final int ITEM_TYPE_DATA_ITEM_REMOVE = 12;

	public CxARListAdapter(Context context, List<TItem> itemsAvailable, List<TItem> itemsSelected, String selectedCaption, String availableCaption) {
		super(context);
		_itemsSelected = itemsSelected;
		_itemsAvailable = itemsAvailable;
		_selectedCaption  = selectedCaption;
		_availableCaption = availableCaption;
		fillItemsList();
	}
	
	public void fillItemsList() {
		clear();
		add(new CxListSeparator(_selectedCaption));
		addItems(_itemsSelected, false);
		checkCurrentCount();
		add(new CxListSeparator(_availableCaption));
		addItems(_itemsAvailable, true);		
	}
	
	public void addItems(List<TItem> items, boolean isAdd) {
		for (TItem ci : items) {
			if (ci != null)
				add(new CxInternalDataItemAddRemove<TItem>(this, ci, isAdd));
		}	
	}
	
	public boolean removeCurrent(TItem item) {
		// Finds the item by equals in the selected list; when it is absent, false is returned and
		// nothing changes.
		int index = _itemsSelected.indexOf(item);
		if (index < 0)
			return false;
		_itemsSelected.remove(index);	
		// Selected item i is shown at row i + 1, just after the caption at row 0.
		remove(getItem(index + 1));
		checkCurrentCount();
		return true;
	}
	
	/**
	 * Must run after _itemsSelected has changed: zero items inserts the placeholder at row 1, and
	 * one item drops row 1 only when it is the placeholder.
	 */
	private void checkCurrentCount() {
		int count = _itemsSelected.size();
		if (count == 0) {
			insert(new CxListNoItemInfo(), 1);
		} else if (count == 1) {
			CxListItem cfd = getItem(1);
			if (cfd.getItemType() == ITEM_TYPE_NO_ITEMS_INFO)
				remove(cfd);
		}
	}
	
	public void addCurrent(TItem item) {
		_itemsSelected.add(item);
		checkCurrentCount();
		// The new row goes at row n once n items are selected. For example, from zero items the
		// placeholder at row 1 is dropped first and the item then takes row 1.
		insert(new CxInternalDataItemAddRemove<TItem>(this, item, false), _itemsSelected.size());
	}
}
