/*
 * Declares what a UI content object must offer its host: pages for a context, an optional top
 * view, show and suspend hooks, an exit check against an activity, UI refresh and toast display.
 */
package am.rocket.driver.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ApplicationUIContent {
	public void showMenu();
	public void refreshUI(boolean hideProgress, boolean obtainNew);
	
	public void onShow(CxStaticTabsAdapter adapter);
	
	public void suspend();
	
	public CxViewPage[] getPages(Context context);

	public boolean canExit(CxActivity activity);
	
	public boolean hasTopView();
	public View createTopView(ViewGroup parent);
	public void showToast(String text);
}
