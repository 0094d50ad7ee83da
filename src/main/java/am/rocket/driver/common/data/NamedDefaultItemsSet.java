/*
 * Supplies the element storage for the library's NamedDefaultItems by implementing its add, get,
 * remove and size hooks over an ArrayList, which keeps items in insertion order.
 */
package am.rocket.driver.common.data;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItems;

public class NamedDefaultItemsSet extends NamedDefaultItems {
	private List<NamedDefaultItem> _items = new ArrayList<NamedDefaultItem>();
	
	@Override
    protected void addElement(DataItem element) {
	    // The cast throws ClassCastException when an element that is not a NamedDefaultItem is
	    // added.
	    _items.add((NamedDefaultItem) element);
    }

	@Override
    protected DataItem elementAt(int index) {
	    return _items.get(index);
    }

	@Override
    protected void removeAllElements() {
		_items.clear();        
    }

	@Override
    protected void removeElementAt(int index) {
	    // Removing at an index shifts the later elements down, so indexes held by callers become
	    // stale.
	    _items.remove(index);        
    }

	@Override
    public int size() {
	    return _items.size();
    }

	@Override
    protected boolean removeElement(Object elementToRemove) {
	    // Removes only the first element equal to the argument and reports whether one was found.
	    return _items.remove(elementToRemove);
    }	
}
