/*
 * Renders a group of up to three named items into a view that has three fixed slots, each made of
 * a layout id and a text id. The group also tracks which slot is the current one. Subclasses
 * supply one click listener per slot through createClickListeners, which the constructor calls.
 * checkIsCurrent and setCurrentIndex move the selection, and setupView then fills each non-null
 * item's slot, sets its listener and background, and hides the unused slots.
 */
package am.rocket.driver.common.ui.listex;

import am.rocket.driver.R;

import android.view.View;
import android.widget.TextView;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public abstract class GroupedListItemBase<TItem extends NamedItem> {
	
	/**
	 * Holds the slot index it was built for; onClick does nothing here, so subclasses override it
	 * to act on that index.
	 */
	public static class ClickListenerBase implements View.OnClickListener {

		protected final int _index;
		public ClickListenerBase(int index) {
			_index = index;
		}
		
		@Override
		public void onClick(View v) {
			
		}
	}
	
	/**
	 * Index i of both tables names the same visual slot, so Items may hold at most three entries;
	 * a fourth would index past these arrays in setupView and setupItem.
	 */
	private final int[] _viewText = new int[] { R.id.text_1, R.id.text_2, R.id.text_3 };
	private final int[] _layout = new int[] { R.id.layout_1, R.id.layout_2, R.id.layout_3 };
	
	private final View.OnClickListener[] _viewClickListeners;
	
	public final TItem[] Items;
	public final String GroupCaption;
	
	private int _currentIndex;
	
	public GroupedListItemBase(String caption, int currentIndex, TItem... items) {
		_viewClickListeners = createClickListeners();
		Items = items;
		GroupCaption = caption;
		_currentIndex = currentIndex;
	}
	
	protected abstract ClickListenerBase[] createClickListeners();
	
	/**
	 * Clears the selection before searching, so a null value or an ID that no item has leaves the
	 * index at -1. The first item whose ID equals value wins.
	 */
	public boolean checkIsCurrent(Long value) {
		_currentIndex = -1;
		if (value == null)
			return false;
		for (int i = 0; i < Items.length; i++) {
			TItem item = Items[i];
			if (item != null && value.equals(item.ID)) {
				_currentIndex = i;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns null for -1 or any index outside Items, for example after checkIsCurrent found no
	 * match.
	 */
	public TItem getSelectedItem() {
		if (_currentIndex < 0 || _currentIndex >= Items.length)
			return null;
		return Items[_currentIndex];
	}

	public int getCurrentIndex() {
		return _currentIndex;
	}
	
	public void setCurrentIndex(int value) {
		_currentIndex = value;
	}
	
	public void setupView(View view) {
		for (int i = 0; i < Items.length; i++) {
			NamedItem item = Items[i];
			if (item == null) {
				hideItem(view, i);
				continue;
			}
			setupItem(view, i, (TItem)item);
		}
		// With one item, slots 1 and 2 are hidden here, so they never show content set by an
		// earlier setupView on the same view.
		for (int i = Items.length; i < _layout.length; i++) {
			hideItem(view, i);
		}
	}
	
	protected void hideItem(View view, int index) {
		setVisible(view, _layout[index], false);
	}

	protected void setupItem(View view, int index, TItem item) {
		View v = setVisible(view, _layout[index], true);
		if (v != null) {
			v.setOnClickListener(_viewClickListeners[index]);
			// Only the current slot gets the selected drawable, which subclasses can change
			// through getSelectedItemBackground.
			v.setBackgroundResource(_currentIndex == index? getSelectedItemBackground() : R.drawable.cx_list_item_grouped);
		}
		setText(view, _viewText[index], item.Name);
	}

	protected int getSelectedItemBackground() {
		return R.drawable.cx_list_item_grouped_selected;
	}
	
	protected TextView setText(View view, int id, String text) {
		TextView v = (TextView)view.findViewById(id);
		if (v != null) 
			v.setText(text);
		return v;
	}
	
	/**
	 * An id the view lacks is skipped; the found view or null is returned so callers can skip
	 * further setup.
	 */
	protected View setVisible(View view, int id, boolean visible) {
		View v = view.findViewById(id);
		if (v != null) 
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		return v;
	}

}
