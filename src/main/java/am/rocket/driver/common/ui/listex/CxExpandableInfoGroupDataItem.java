/*
 * Base group row holding one data item and a single child row created with it. setupChildView sets
 * that child as the button's listener, and its click calls handleButtonClick. handleButtonClick
 * shows a dialog built from getDialogText and routes OK and cancel to onDialogOk and
 * onDialogCancel, which are empty here. Every such group reports type 3 and has a child.
 */
package am.rocket.driver.common.ui.listex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public abstract class CxExpandableInfoGroupDataItem<TItem extends NamedItem> implements CxExpandableListGroupItem {

	private final CxExpandableInfoChildDataItem<TItem> _child;
	private final Context _context;
	private final TItem _dataItem;
	
	public CxExpandableInfoGroupDataItem(Context context, TItem item) {
		_context = context;
		_dataItem = item;
		// The child is created once here, so getChild returns the same object on every call.
		_child = new CxExpandableInfoChildDataItem<TItem>(this);
	}	
	
	@Override
	public CxExpandableListChildItem getChild() {
		return _child;
	}
	
	protected abstract int getChildLayoutID();
	
	@Override
	public void refresh() {
		
	}
	
	public void setupChildView(View view) {
		if (childHasButton()) {
			Button button = (Button) view.findViewById(getChildButtonID());
			// Done only when childHasButton is true; the view must contain the button with
			// getChildButtonID.
			button.setOnClickListener(_child);
		}
	}
	
	public abstract int getChildButtonID();
	
	protected TItem getDataItem() {
		return _dataItem;
	} 
	
	protected void handleButtonClick(View view) {		
		AlertDialog.Builder b = new AlertDialog.Builder(getContext());
		b.setTitle("Подтверждение");
		b.setMessage(getDialogText());
		b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		            onDialogOk();
		        }
		});
		b.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		        onDialogCancel();
		    }
		});
		b.show();
	}
	
	protected void onDialogOk() {
		
	}
	
	protected void onDialogCancel() {
		
	}
	
	public abstract String getDialogText();
		
	public abstract boolean childHasButton();

	@Override
	public int getItemType() {
		return 3;
	}

	@Override
	public boolean hasChild() {				
		return true;
	}
	
	protected Context getContext() {
		return _context;
	}
}
