/*
 * Data row in one of two variants chosen by _isAdd: the add variant uses type 11 and the add
 * layout, the remove variant uses type 12 and the remove layout, and both variants offer a button.
 */
package am.rocket.driver.common.ui.list;

import am.rocket.driver.R;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class CxListDataItemAddRemove extends CxListDataItem {

	protected final boolean _isAdd;
	
	public CxListDataItemAddRemove(NamedItem dataItem, boolean isAdd) {
		super(dataItem);
		_isAdd = isAdd;
	}
	
	@Override
	public int getItemType() {
		return _isAdd ? CxARListAdapter.ITEM_TYPE_DATA_ITEM_ADD : CxARListAdapter.ITEM_TYPE_DATA_ITEM_REMOVE;
	}

	@Override
	public int getViewLayoutID() {
		return _isAdd ? R.layout.cx_list_item_add : R.layout.cx_list_item_remove;
	}
	
	@Override
	public int getButtonID() {
		return R.id.cx_list_item_button;
	}
	
	@Override
	public boolean hasButton() {
		return true;
	}
}
