/*
 * Backs an ActiveMarkups collection with an ArrayList. The base class's protected storage hooks
 * add, read and remove ActiveMarkup items here, while the GenericDataProxy methods expose the same
 * live list, its first item and the parameter values.
 */
package am.rocket.driver.taxi.driver.data;

import am.rocket.driver.common.data.ParameterValuesParcelable;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkup;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkups;
import ru.cylevel.cx.exception.CxInvalidOperationException;

public class ActiveMarkupsSet extends ActiveMarkups implements GenericDataProxy<ActiveMarkup> {

    /**
     * Live list returned as-is by getInnerList, so changes made through either path are visible to
     * both.
     */
    private List<ActiveMarkup> _items = new ArrayList<>();

    @Override
    public List<ActiveMarkup> getInnerList() {
        return _items;
    }

    @Override
    protected void addElement(DataItem item) {
        // The cast rejects any item that is not an ActiveMarkup with a ClassCastException.
        _items.add((ActiveMarkup)item);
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
    protected boolean removeElement(Object o) {
        // The cast selects List.remove(Object), so the first equal item is removed and the result
        // tells whether one was found.
        return _items.remove((ActiveMarkup)o);
    }

    @Override
    public ParamValue[] getParams(){
        // Null when no parameters are set; otherwise the parameters object must be a
        // ParameterValuesParcelable.
        return this.getParameters()==null?null:((ParameterValuesParcelable)this.getParameters()).createValuesArray();
    }



    @Override
    public ActiveMarkup first(String invalidOperation){
        if(_items.isEmpty())
            throw new CxInvalidOperationException(invalidOperation);
        return _items.get(0);
    }

    @Override
    public ActiveMarkup firstOrNull(){
        if(_items.isEmpty())
            return null;
        return _items.get(0);
    }
}
