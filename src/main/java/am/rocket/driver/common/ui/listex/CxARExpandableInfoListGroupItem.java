/*
 * Group row for one item in the expandable add/remove list that takes its group layout, child
 * layouts and button settings from the owning adapter's fields and hands view setup to the
 * adapter's hooks. Confirming the dialog calls the adapter's addCurrent or removeCurrent with this
 * row, so the adapter can remove the tapped group.
 */
package am.rocket.driver.common.ui.listex;

import android.view.View;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class CxARExpandableInfoListGroupItem<TItem extends NamedItem> extends CxExpandableInfoGroupDataItem<TItem> {

	private final CxARExpandableInfoListAdapter<TItem> _owner;
	private final boolean _isAdd;
	
	public CxARExpandableInfoListGroupItem(TItem item, CxARExpandableInfoListAdapter<TItem> owner, boolean isAdd) {
		super(owner.getContext(), item);
		_owner = owner;
		_isAdd = isAdd;		
	}

	protected CxARExpandableInfoListAdapter<TItem> getOwner() {
		return _owner;
	}

	@Override 
	public int getLayoutID() {
		return _owner._groupLayoutID;
	}

	@Override
	protected int getChildLayoutID() {
		return isAdd() ? getOwner()._childAddLayoutID : getOwner()._childRemoveLayoutID;
	}
	
	@Override
	public void setupView(View view) {
		_owner.setupGroupView(view, getDataItem());
	}

	@Override
	public void setupChildView(View view) {
		// Base setup wires the child button first; the adapter's hook then adjusts the same child
		// view.
		super.setupChildView(view);
		_owner.setupChildView(view, getDataItem());
	}
	
	@Override
	public int getChildButtonID() {
		return getOwner()._childButtonID;
	}

	@Override
	public String getDialogText() {
		return (isAdd() ? "Добавить элемент \"" : "Удалить элемент \"") + getDataItem().Name + "\"?";
	}

	@Override
	public boolean childHasButton() {
		return getOwner()._childHasButton;
	}

	@Override
	protected void onDialogOk() {
		if (_isAdd)
			getOwner().addCurrent(this, getDataItem());
		else 
			getOwner().removeCurrent(this, getDataItem());
	}

	protected boolean isAdd() {
		return _isAdd;
	}
	
}
