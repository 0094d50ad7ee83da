/*
 * List row for one data item that shows the item's Name in the cx_list_item_text view of the
 * standard item layout and reports the plain data row type 2.
 */
package am.rocket.driver.common.ui.list;

import am.rocket.driver.R;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class CxListDataItem extends CxListItemBase {

	private NamedItem _dataItem;
	
	public CxListDataItem(NamedItem dataItem) {
		_dataItem = dataItem;
	}
	
	@Override
	public String getItemText() {
		return _dataItem.Name;
	}
	
	@Override
	public int getTextViewID() {
		return R.id.cx_list_item_text;
	}

	@Override
	public int getItemType() {
		return CxListAdapter.ITEM_TYPE_DATA_ITEM;
	}

	@Override
	public int getViewLayoutID() {
		return R.layout.cx_list_item;
	}
	
}
