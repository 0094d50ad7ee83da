/*
 * Caption row of separator type 1 that shows its text in the platform title view and, keeping the
 * base defaults, is neither clickable nor has a button.
 */
package am.rocket.driver.common.ui.list;

import am.rocket.driver.R;

public class CxListSeparator extends CxListItemBase {

	private String _text;
	
	@Override
	public int getTextViewID() {
		return android.R.id.title;
	}

	@Override
	public int getItemType() {
		return CxListAdapter.ITEM_TYPE_SEPARATOR;
	}

	@Override
	public int getViewLayoutID() {
		return R.layout.cx_list_separator;
	}

	public CxListSeparator(String text) {
		_text = text;
	}

	@Override
	public String getItemText() {
		return _text;
	}
	
}
