/*
 * Stores the items of a Cars collection in an ArrayList. The base class reaches them only through
 * the overridden add, index, remove and size hooks. The GenericDataProxy side exposes the same
 * list, its first Car and the parameters converted to ParamValue entries.
 */
package am.rocket.driver.taxi.driver.data;

import am.rocket.driver.common.data.ParameterValuesParcelable;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.Car;
import ru.cylevel.cx.crossplatform.taxi.data.Cars;
import ru.cylevel.cx.exception.CxInvalidOperationException;

public class CarsSet extends Cars implements GenericDataProxy<Car> {

    /**
     * The same list object is handed out by getInnerList, so outside edits change this collection
     * directly.
     */
    private List<Car> _items = new ArrayList<>();

    @Override
    protected void addElement(DataItem item) {
        // An item that is not a Car fails the cast with ClassCastException.
        _items.add((Car)item);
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
        // Removes the first equal Car by value, not by position; returns false if none matched.
        return _items.remove((Car)o);
    }

    @Override
    public List<Car> getInnerList() {
        return _items;
    }

    @Override
    public ParamValue[] getParams(){
        // Returns null without parameters; any other parameters object must be a
        // ParameterValuesParcelable or the cast fails.
        return this.getParameters()==null?null:((ParameterValuesParcelable)this.getParameters()).createValuesArray();
    }


    @Override
    public Car first(String invalidOperation){
        // An empty set throws CxInvalidOperationException carrying the caller's message.
        if(_items.isEmpty())
            throw new CxInvalidOperationException(invalidOperation);
        return _items.get(0);
    }

    @Override
    public Car firstOrNull(){
        if(_items.isEmpty())
            return null;
        return _items.get(0);
    }
}
