/*
 * A child row that also handles clicks and reports whether it has a button.
 */
package am.rocket.driver.common.ui.listex;

import android.view.View;

public interface CxExpandableListChildItem
        extends CxExpandableListBaseItem, View.OnClickListener
{
    boolean hasButton();
    int getButtonID();
}
