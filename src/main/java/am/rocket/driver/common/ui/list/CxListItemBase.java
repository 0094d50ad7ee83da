/*
 * Default row behaviour: not clickable, no button, and no-op click and view setup, leaving text,
 * text view, type and layout to subclasses.
 */
package am.rocket.driver.common.ui.list;

import android.view.View;

import ru.cylevel.cx.exception.CxInvalidOperationException;

public abstract class CxListItemBase implements CxListItem {

	@Override
	public abstract String getItemText();

	@Override
	public abstract int getTextViewID();
	
	@Override
	public boolean allowClick() {
		return false;
	}
	
	@Override
	public void onItemClick(View view) {
		
	}

	@Override
	public boolean hasButton() {
		return false;
	}

	/**
	 * A row without a button fails with CxInvalidOperationException; a row that claims a button
	 * must override this, or UnsupportedOperationException is thrown.
	 */
	@Override
	public int getButtonID() {
		if (!hasButton())
			throw new CxInvalidOperationException("Button is not supported");
		throw new UnsupportedOperationException();
	}

	@Override
	public void onButtonClick(View view) {
		if (!hasButton())
			throw new CxInvalidOperationException("Button is not supported");
	}

	@Override
	public void setupView(View view) {

	}
	
	@Override
	public abstract int getItemType();

	@Override
	public abstract int getViewLayoutID();

}
