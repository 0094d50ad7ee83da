/*
 * Holds orders in a private ArrayList behind the inherited Orders container, with overridden
 * element hooks that add, read, remove and clear on that list. getIterable and getInnerList both
 * hand out the same list, first and firstOrNull read index 0, and getParams converts parameters
 * when they are present.
 */
package am.rocket.driver.taxi.driver.data;

import am.rocket.driver.common.data.ParameterValuesParcelable;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.Order;
import ru.cylevel.cx.crossplatform.taxi.data.Orders;
import ru.cylevel.cx.exception.CxInvalidOperationException;

public class OrdersSet extends Orders implements GenericDataProxy<Order>
{
  private List<Order> _items;

  public OrdersSet() {
    _items = new ArrayList<Order>();
  }

  public Iterable<Order> getIterable() {
    // Returns the list itself typed as Iterable, so removing items while iterating can throw
    // ConcurrentModificationException.
    return _items;
  }

  @Override
  public List<Order> getInnerList() {
    return _items;
  }

  @Override
  protected void addElement(DataItem item) {
    _items.add((Order)item);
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
  protected boolean removeElement(Object object) {
    // Casting to Order selects remove(Object), which removes the first equal order.
    return _items.remove((Order)object);
  }

  @Override
  public ParamValue[] getParams() {
    return getParameters() == null ? null : ((ParameterValuesParcelable)getParameters()).createValuesArray();
  }

  @Override
  public Order first(String error_message)
  {
    // Throws with the caller's message when there are no orders.
    if (_items.isEmpty())
      throw new CxInvalidOperationException(error_message);

    return (Order) _items.get(0);
  }

  @Override
  public Order firstOrNull()
  {
    if (_items.isEmpty())
      return null;

    return (Order) _items.get(0);
  }
}
