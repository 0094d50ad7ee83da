/*
 * Shows a dialog in which the user picks one item from a list split into expandable groups, and
 * hands the pick to a callback. The constructor checks the list, builds a
 * GroupedItemsExListAdapter that groups items with the given converter, and sets the starting
 * selection. setupContentView inflates the expandable list, opens either every group or only the
 * group of the selected item, and makes child taps update the adapter's selection. onOkClick
 * closes the dialog and passes the adapter's selected item to the ok action. In single-click mode
 * a tap confirms at once.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.listex.GroupedItemsExListAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.ItemConverter;

public class CxGroupDialogSingleChoice<TItem extends NamedItem> extends CxDialogSingleChoiceBase
{
	private ExpandableListView _listViewEx;
	protected final GroupedItemsExListAdapter<TItem> _adapter;
	private final Action1<TItem> _okAction;
	private final boolean _expand;
	private final boolean _singleClick;
	
	/**
	 * Shorter form that uses fixed captions for the ok and cancel buttons and always preselects
	 * the first item when the index is out of range.
	 */
	public CxGroupDialogSingleChoice(Context context_, boolean cancelable_, String caption_, List<TItem> items_, int currentItemIndex_, Action1<TItem> okAction_, Action1<Boolean> cancelAction_, ItemConverter<TItem, String> getGroup_, int itemTemplateId_, int groupTemplateId_, int template_, boolean expand_, boolean singleClick_)
	{
		this(context_, cancelable_, caption_, items_, currentItemIndex_, "Ок", "Отмена", okAction_, cancelAction_, getGroup_, itemTemplateId_, groupTemplateId_, template_, expand_, singleClick_, true);
	}
	
	public CxGroupDialogSingleChoice(Context context_, boolean cancelable_, String caption_, List<TItem> items_, int currentItemIndex_, String okCaption_, String cancelCaption_, Action1<TItem> okAction_, Action1<Boolean> cancelAction_, ItemConverter<TItem, String> getGroup_, int itemTemplateId_, int groupTemplateId_, int template_, boolean expand_, boolean singleClick_, boolean selectFirstIfNothing_)
	{
		super(context_, cancelable_, caption_, null, okCaption_, cancelCaption_, cancelAction_);
		
		// Null and empty lists are rejected before the adapter exists, so the adapter always gets
		// at least one item.
		if (items_ == null)
			throw new CxNullArgumentException("items_");
		if (items_.size() == 0)
			throw new CxInvalidArgumentException("items_", "Items list is empty");
		
		// The anonymous subclass runs the adapter's default row setup first and then calls this
		// dialog's hooks. Subclasses restyle rows by overriding setupChild and setupGroup, not the
		// adapter.
		_adapter = new GroupedItemsExListAdapter<TItem>(context_, items_, getGroup_, -1, itemTemplateId_, groupTemplateId_, template_)
		{
			protected void setupChild(View view_, TItem item_)
			{
				super.setupChild(view_, item_);
				CxGroupDialogSingleChoice.this.setupChild(view_, item_);
			}
			
			protected void setupGroup(View view_, String key_)
			{
				super.setupGroup(view_, key_);
				CxGroupDialogSingleChoice.this.setupGroup(view_, key_);
			}
		};
		
		// The groups must be filled before the selection below, because the fallback reads the
		// adapter's children.
		_adapter.refreshData(items_);
		
		// An index outside the list, such as -1, or 5 for a list of five items, falls back to the
		// first child of the first group, but only when selectFirstIfNothing_ is set. Otherwise
		// nothing is preselected.
		if (currentItemIndex_ < 0 || currentItemIndex_ >= items_.size())
		{
			if (_adapter.getGroupCount() > 0 && selectFirstIfNothing_)
				_adapter.setSelectedItem(_adapter.getChildren().get(0).get(0));
		}
		else
			_adapter.setSelectedItem(items_.get(currentItemIndex_));
		
		_okAction = okAction_;
		_expand = expand_;
		_singleClick = singleClick_;
	}

	@Override
	protected void setupContentView()
	{
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.dialog_list_view_ex, (LinearLayout)findViewById(R.id.contentPanel));
			
			_listViewEx = (ExpandableListView)findViewById(R.id.listViewEx);
			_listViewEx.setAdapter(_adapter);
			
			if (_expand)
			{
				// Expand mode opens all groups, so every item is visible at once.
				int groupCount = _adapter.getGroupCount();
				
				for (int i = 0; i < groupCount; i++)
					_listViewEx.expandGroup(i);
			}
			else
			{
				TItem currentItem = _adapter.getSelectedItem();
				// Only the group holding the preselected item is opened. Nothing is opened when
				// there is no selection or its group index is negative.
				int currentItemGroupIndex = currentItem != null ? _adapter.getGroupIndexByItem(currentItem) : -1;
				
				if (currentItemGroupIndex >= 0)
					_listViewEx.expandGroup(currentItemGroupIndex);
			}
			
			_listViewEx.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
			{
				public boolean onChildClick(ExpandableListView parent_, View v_, int groupPosition_, int childPosition_, long id_)
				{
					// The positions index into the adapter's children, the same nested lists the
					// view displays, so they resolve to the tapped item.
					TItem selectedItem = _adapter.getChildren().get(groupPosition_).get(childPosition_);					
					_adapter.setSelection(selectedItem, v_);
					
					if (_singleClick)
						onOkClick();
					
					// Returning true tells the list view the click was handled.
					return true;
				}
			});
	}
	
	
	protected void onOkClick()
	{
		// The dialog closes first. The ok action then gets the adapter's current selection, which
		// stays unset if nothing was preselected and no child was tapped.
		dismiss();
		
		if (_okAction != null)
			_okAction.perform(_adapter.getSelectedItem());
	}
	
	/**
	 * Empty default hooks, called after the adapter's own setup for each child row and group
	 * header.
	 */
	protected void setupChild(View view_, TItem item_){}
	protected void setupGroup(View view_, String groupName_){}
}
