/*
 * Contract a row fulfils for CxListAdapter: text, type, layout, click and button handling, and a
 * hook to adjust the inflated view.
 */
package am.rocket.driver.common.ui.list;

import android.view.View;

public interface CxListItem {
	public String getItemText();
	public int getTextViewID();
	public int getItemType();
	public int getViewLayoutID();
	public boolean allowClick();
	public void onItemClick(View view);
	public boolean hasButton();
	public int getButtonID();
	public void onButtonClick(View view);
	public void setupView(View view);
}
