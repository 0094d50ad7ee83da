/*
 * A list row that names the layout to inflate and fills the inflated view.
 */
package am.rocket.driver.common.ui.listex;

import android.view.View;

public interface CxExpandableListBaseItem {
    int getLayoutID();
    void setupView(View view);
}
