/*
 * Dialog that lists items, lets the user check exactly one, and hands the checked position to an
 * OK callback. The constructors validate the items and clamp the initial index. The base dialog's
 * onCreate then calls setupContentView to build the list, and calls onOkClick when OK is pressed.
 */
package am.rocket.driver.common.ui;

import am.rocket.driver.R;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.Action1;

public class CxDialogSingleChoice extends CxDialogSingleChoiceBase {

	private final CharSequence[] _items;
	private final Action1<Integer> _okAction;
	private ListView _listView;
	private final int _selectedIndex;
	
	protected CxDialogSingleChoice(Context context, boolean cancelable, String title, CharSequence[] items, int selectedIndex, Action1<Integer> okAction, Action1<Boolean> cancelAction) {
		super(context, cancelable, title, cancelAction);
		
		// Null or empty arrays are rejected, because the fallback preselection index 0 must point
		// at a real item.
		if ( items == null )
			throw new CxNullArgumentException("items_");
		if ( items.length == 0 )
			throw new CxInvalidArgumentException("items_", "Items array is empty");
		
		_items = items;
		// An out-of-range preselection falls back to the first item. For example, -1 or 5 with
		// three items both become 0.
		_selectedIndex = selectedIndex < 0 || selectedIndex >= items.length ? 0 : selectedIndex;
		_okAction = okAction;
	}
	
	protected CxDialogSingleChoice(Context context, boolean cancelable, String title, SpannableString titleSpan, CharSequence[] items, int selectedIndex, Action1<Integer> okAction, Action1<Boolean> cancelAction) {
		super(context, cancelable, title, titleSpan, cancelAction);
		
		if ( items == null )
			throw new CxNullArgumentException("items_");
		if ( items.length == 0 )
			throw new CxInvalidArgumentException("items_", "Items array is empty");
		
		_items = items;
		_selectedIndex = selectedIndex < 0 || selectedIndex >= items.length ? 0 : selectedIndex;
		_okAction = okAction;
	}
	
	@Override
	protected void setupContentView() {
		LinearLayout contentPanel = (LinearLayout)findViewById(R.id.contentPanel);
		// The list layout is inflated into the content panel provided by the base dialog layout.
		LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_view, contentPanel);
		
		_listView = (ListView) findViewById(R.id.listView);
		
		// Each item is rendered into the R.id.text view of the single-choice row layout.
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), R.layout.dialog_single_choice_item, R.id.text, _items);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		_listView.setAdapter(adapter);
		// setSelection only scrolls the list. setItemChecked is what marks the row, and that is
		// what getCheckedItemPosition later reports.
		_listView.setSelection(_selectedIndex);
		_listView.setItemChecked(_selectedIndex, true);
	}
	
	@Override
	protected void onOkClick() {
		// Reads the position the user left checked, which may differ from the initial
		// _selectedIndex.
		int sel = _listView.getCheckedItemPosition();
		dismiss();
		if ( _okAction != null )
			_okAction.perform(sel);
	}

}
