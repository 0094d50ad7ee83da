/*
 * Title group row with a caller-given layout. It expands only if a child was passed in, because
 * createChild never supplies one.
 */
package am.rocket.driver.common.ui.listex;

public class CxExpandableListGroupItemText<TChild extends CxExpandableListChildItem>
        extends CxExpandableListGroupItemTextBase<TChild> {

    public CxExpandableListGroupItemText(String title, TChild child, int layoutID) {
        super(title, child);
        _layoutID = layoutID;
    }

    @Override
    protected TChild createChild() {
        return null;
    }

    @Override
    public int getLayoutID() {
        return _layoutID;
    }

    /**
     * Since hasChild depends on the stored child, getChild's lazy creation is never triggered in
     * this class.
     */
    @Override
    public boolean hasChild() {
        return _child != null;
    }

    @Override
    public void refresh() {
    }

    private int _layoutID;
}
