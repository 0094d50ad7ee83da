/*
 * Supplies the element storage for the library's NamedItems through its hooks, over an ArrayList,
 * and also exposes the set as a GenericDataProxy of NamedItem. That lets it serve as the typed
 * view of a wrapper built on NamedItem, with its parameters returned as an array and its items as
 * a list.
 */
package am.rocket.driver.common.data;

import am.rocket.driver.taxi.driver.data.GenericDataProxy;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.NamedItems;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.exception.CxInvalidOperationException;

public class NamedItemsSet extends NamedItems implements GenericDataProxy<NamedItem> {
	private List<NamedItem> _items = new ArrayList<NamedItem>();
	
	@Override
    protected void addElement(DataItem element) {
	    // The cast throws ClassCastException when an element that is not a NamedItem is added.
	    _items.add((NamedItem) element);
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
	    _items.remove(index);        
    }

	@Override
    public int size() {
	    return _items.size();
    }
	
	@Override
	public ParamValue[] getParams() {
		// Returns null when no parameters are set. Otherwise the parameters must be a
		// ParameterValuesParcelable, or the cast throws.
		return getParameters() == null ? null : ((ParameterValuesParcelable) getParameters()).createValuesArray();
	}
	
	@Override
	public List<NamedItem> getInnerList() {
		// Returns the live backing list, not a copy, so a caller's changes alter this set
		// directly.
		return _items;
	}
	
	@Override
	public NamedItem firstOrNull() {
		return _items.isEmpty() ? null : _items.get(0);
	}

	@Override
	public NamedItem first(String errorMessageIfNotSingle) {
		// Throws only when the set is empty. With several items it still returns the first and
		// does not reject them.
		if (_items.isEmpty())
			throw new CxInvalidOperationException(errorMessageIfNotSingle);
		return _items.get(0);
	}	
	
	@Override
    protected boolean removeElement(Object elementToRemove) {
	    // Removes only the first element equal to the argument and reports whether one was found.
	    return _items.remove(elementToRemove);
    }	
}
