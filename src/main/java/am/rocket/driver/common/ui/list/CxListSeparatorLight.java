/*
 * Light separator row of type 1 whose layout depends on its text: null text picks the plain light
 * separator, and any other text picks the variant that shows it in android.R.id.title.
 */
package am.rocket.driver.common.ui.list;

import am.rocket.driver.R;

public class CxListSeparatorLight extends CxListItemBase {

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
		return _text == null ? R.layout.cx_list_separator_light : R.layout.cx_list_separator_light_with_text;
	}

	public CxListSeparatorLight(String text) {
		_text = text;
	}

	@Override
	public String getItemText() {
		return _text;
	}
	
}
