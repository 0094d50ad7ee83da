/*
 * Single-choice dialog that packs items into rows of colCout cells, each row a GroupedListItem,
 * and lets the user pick a cell by tapping it. The constructor splits the list into rows and
 * records which row holds the preselected item. The adapter reuses row views and lets each row
 * bind its own cells. Tapping a cell calls updateSelectedItem, which checks the row whose item
 * matches by ID and redraws the list. OK reports the checked row position to the callback, not a
 * cell index.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.listex.GroupedListItemBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.Action1;

public abstract class CxDialogSingleChoiceGrouped<TItem extends NamedItem> extends CxDialogSingleChoiceBase {

	private final ArrayAdapter<GroupedListItem> _adapter;
	private final LayoutInflater _inflater;
	private final Action1<Integer> _okAction;
	private int _selectedIndex;

	private ListView _listView;
	private final List<GroupedListItem> _listItems;

	protected CxDialogSingleChoiceGrouped(Context context, boolean cancelable, String title, List<TItem> items, TItem selectedItem, Action1<Integer> okAction, Action1<Boolean> cancelAction, int colCout) {
		super(context, cancelable, title, cancelAction);

		if ( items == null )
			throw new CxNullArgumentException("items_");
		if ( items.isEmpty() )
			throw new CxInvalidArgumentException("items_", "Items list is empty");
		
		_okAction = okAction;
		_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		_listItems = new ArrayList<GroupedListItem>();
		for(Iterator<TItem> it = items.iterator(); it.hasNext(); ) {
			// Each row gets a fresh array, and the last row may be partly empty. For example, 7
			// items with colCout 3 give rows of 3, 3 and 1, the last with two null cells.
			TItem[] g = createItemsArray(colCout);
			int selIndex = -1;
			for(int i = 0; i < g.length && it.hasNext(); i++) {
				g[i] = it.next();
				// At construction the item is matched by reference, not by ID. The row index goes
				// to _selectedIndex and the cell index is passed to the row. With no match,
				// _selectedIndex stays at its default 0 and every row gets -1.
				if ( selectedItem == g[i] ) {
					_selectedIndex = _listItems.size();
					selIndex = i;
				}					
			}
			
			_listItems.add(new GroupedListItem(selIndex, g));
		}
		
		_adapter = new ArrayAdapter<GroupedListItem>(getContext(), R.layout.cx_list_item_grouped, R.id.text, _listItems)  {

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				// Row views are inflated only when the list offers none to reuse. Otherwise the
				// recycled view is rebound for the new position.
				if (convertView == null)
					convertView = _inflater.inflate(R.layout.cx_list_item_grouped, parent, false);
				
				if ( CxDialogSingleChoiceGrouped.this._adapter != null ) {
					GroupedListItem v = CxDialogSingleChoiceGrouped.this._adapter.getItem(position);
					// Binding is delegated to the row item, which fills and marks its own cells in
					// the given view.
					if ( v != null )
						v.setupView(convertView);
				}
				
				return convertView;
			}				
		};
	}

	/**
	 * Subclasses create the typed array, since a generic TItem array cannot be allocated here.
	 */
	protected abstract TItem[] createItemsArray(int size);
	
	@Override
	protected void setupContentView() {
		LinearLayout contentPanel = (LinearLayout) findViewById(R.id.contentPanel);
		LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_view,
				contentPanel);

		_listView = (ListView) findViewById(R.id.listView);
		
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		_listView.setAdapter(_adapter);
		_listView.setSelection(_selectedIndex);
		_listView.setItemChecked(_selectedIndex, true);
	}

	@Override
	protected void onOkClick() {
		int sel = _listView.getCheckedItemPosition();
		dismiss();
		if (_okAction != null)
			_okAction.perform(sel);
	}

	private void updateSelectedItem(TItem selectedItem) {
		if ( _listItems == null )
			return;

		int k = 0;
		for(GroupedListItem i : _listItems) {
			// Here rows are matched by the item's ID through checkIsCurrent, and a null selection
			// passes null.
			if ( i.checkIsCurrent(selectedItem == null ? null : Long.valueOf(selectedItem.ID)) ) {
				// Every matching row overwrites the index, so if several rows match, the last one
				// wins.
				_selectedIndex = k;
				
				if ( _listView != null ) {
					_listView.setSelection(_selectedIndex);
					_listView.setItemChecked(_selectedIndex, true);
				}
			}
			++k;
		}

		// Redraws the visible rows so that each one rebinds against the new current ID.
		if ( _adapter != null )
			_adapter.notifyDataSetChanged();
	}

	class GroupedListItem extends GroupedListItemBase<TItem> {

		public GroupedListItem(int selectedIndex, TItem[] items) {
			super(null, selectedIndex, items);
		}

		class ClickListener extends GroupedListItemBase.ClickListenerBase {

			public ClickListener(int index) {
				super(index);
			}

			@Override
			public void onClick(View view) {				
				// Null cells in a partly filled last row are ignored.
				TItem i = Items[_index];
				if ( i != null )
					updateSelectedItem(i);
			}
		}

		@Override
		protected ClickListenerBase[] createClickListeners() {
			// Always creates three listeners, for cell indexes 0 to 2, whatever colCout was.
			return new ClickListenerBase[] { new ClickListener(0),
					new ClickListener(1), new ClickListener(2) };
		}

	}
}
