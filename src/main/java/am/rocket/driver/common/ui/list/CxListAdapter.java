/*
 * Generic adapter whose rows are CxListItem objects, each supplying its own layout, text, click
 * and button handling. getView builds every row from its item, and isEnabled follows the item's
 * allowClick.
 */
package am.rocket.driver.common.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import ru.cylevel.cx.exception.CxInvalidOperationException;

public class CxListAdapter extends ArrayAdapter<CxListItem> {

	public CxListAdapter(Context context) {
		// The -1 resource is never used, because getView inflates each row from the item's own
		// layout.
		super(context, -1);
	}
	
	public static final int ITEM_TYPE_SEPARATOR = 1;
	public static final int ITEM_TYPE_DATA_ITEM = 2;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CxListItem item = getItem(position);
		if (item == null)
			throw new CxInvalidOperationException("Item cannot be null");
		LayoutInflater inflater = getInflater();
		View res = inflater.inflate(item.getViewLayoutID(), null);
		TextView text = (TextView) res.findViewById(item.getTextViewID());
		if (text != null)
			text.setText(item.getItemText());
		
		if (item.allowClick())
			res.setOnClickListener(new View.OnClickListener() {
			
				final private CxListItem _item = item;
				
				@Override
				public void onClick(View v) {
					_item.onItemClick(v);
				}
			});
		if (item.hasButton()) {
			Button button = (Button) res.findViewById(item.getButtonID());
			button.setOnClickListener(new View.OnClickListener() {
			
				final private CxListItem _item = item;
				
				@Override
				public void onClick(View v) {
					_item.onButtonClick(v);
				}
			});
		}
		item.setupView(res);
		return res;
	}
	
	private LayoutInflater getInflater() {
		return (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Rows that don't allow clicks, such as separators, are reported disabled.
		return getItem(position).allowClick();
	}
}
