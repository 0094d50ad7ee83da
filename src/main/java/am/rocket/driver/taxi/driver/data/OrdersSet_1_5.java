/*
 * Keeps orders of the v1_5 data types in a private ArrayList behind the v1_5 Orders container,
 * with the element type written fully qualified. Overridden element hooks route adds, reads,
 * removals and clears to that list, and getIterable and getInnerList expose the list itself. first
 * and firstOrNull read index 0, differing only on an empty list, and getParams builds an array
 * from parameters when there are any.
 */
package am.rocket.driver.taxi.driver.data;

import am.rocket.driver.common.data.ParameterValuesParcelable;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.v1_5.data.Orders;
import ru.cylevel.cx.exception.CxInvalidOperationException;

public class OrdersSet_1_5 extends Orders implements GenericDataProxy<ru.cylevel.cx.crossplatform.taxi.v1_5.data.Order>
{
  private List<ru.cylevel.cx.crossplatform.taxi.v1_5.data.Order> _items;

  public OrdersSet_1_5() {
    _items = new ArrayList<ru.cylevel.cx.crossplatform.taxi.v1_5.data.Order>();
  }

  public Iterable<ru.cylevel.cx.crossplatform.taxi.v1_5.data.Order> getIterable() {
    // Returns the backing list as Iterable, so changes to the set show up in an iteration already
    // in progress.
    return _items;
  }

  @Override
  public List<ru.cylevel.cx.crossplatform.taxi.v1_5.data.Order> getInnerList() {
    return _items;
  }

  @Override
  protected void addElement(DataItem item) {
    // An item of any other type makes the cast throw ClassCastException.
    _items.add((ru.cylevel.cx.crossplatform.taxi.v1_5.data.Order)item);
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
    // Shifts later orders down by one; an invalid index throws IndexOutOfBoundsException.
    _items.remove(index);
  }

  @Override
  public int size() {
    return _items.size();
  }

  @Override
  protected boolean removeElement(Object object) {
    // The cast selects remove(Object), so only the first equal v1_5 order is removed.
    return _items.remove((ru.cylevel.cx.crossplatform.taxi.v1_5.data.Order)object);
  }

  @Override
  public ParamValue[] getParams() {
    return getParameters() == null ? null : ((ParameterValuesParcelable)getParameters()).createValuesArray();
  }

  @Override
  public ru.cylevel.cx.crossplatform.taxi.v1_5.data.Order first(String error_message)
  {
    if (_items.isEmpty())
      throw new CxInvalidOperationException(error_message);

    return (ru.cylevel.cx.crossplatform.taxi.v1_5.data.Order) _items.get(0);
  }

  @Override
  public ru.cylevel.cx.crossplatform.taxi.v1_5.data.Order firstOrNull()
  {
    // Returns null on an empty set; callers must check for it.
    if (_items.isEmpty())
      return null;

    return (ru.cylevel.cx.crossplatform.taxi.v1_5.data.Order) _items.get(0);
  }
}
