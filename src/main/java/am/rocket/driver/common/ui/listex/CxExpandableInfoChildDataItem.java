/*
 * Child row without state of its own: layout, setup and button details come from the parent group.
 * It is set as the button's click listener, so a click opens the parent's confirmation dialog.
 */
package am.rocket.driver.common.ui.listex;

import android.view.View;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class CxExpandableInfoChildDataItem<TItem extends NamedItem> implements CxExpandableListChildItem {

	private final CxExpandableInfoGroupDataItem<TItem> _parent;
	
	public CxExpandableInfoChildDataItem(CxExpandableInfoGroupDataItem<TItem> parent) {
		_parent = parent;
	}
		
	@Override
	public int getLayoutID() {
		return _parent.getChildLayoutID();
	}

	@Override
	public void setupView(View view) {
		_parent.setupChildView(view);
	}

	@Override
	public boolean hasButton() {
		return _parent.childHasButton();
	}

	@Override
	public int getButtonID() {				
		return _parent.getChildButtonID();
	}

	@Override
	public void onClick(View view) {		
		_parent.handleButtonClick(view);
	}

}
