/*
 * Placeholder row of type 10 marking an empty section, with optional text shown in
 * cx_list_item_text.
 */
package am.rocket.driver.common.ui.list;

import am.rocket.driver.R;

public class CxListNoItemInfo extends CxListItemBase {

	private String _text;
	
	@Override
	public int getTextViewID() {
		return R.id.cx_list_item_text;
	}

	@Override
	public int getItemType() {
		return CxARListAdapter.ITEM_TYPE_NO_ITEMS_INFO;		
	}

	/**
	 * Returns -1 when no text was given, otherwise the no-items layout.
	 */
	@Override
	public int getViewLayoutID() {
		return _text == null ? -1 : R.layout.cx_list_item_no_items;
	}

	public CxListNoItemInfo(String text) {
		_text = text;
	}
	
	public CxListNoItemInfo() {}

	@Override
	public String getItemText() {
		return _text;
	}
	
}
