/*
 * Holds order addresses in a private ArrayList behind the inherited OrderAddresses container,
 * overriding its element hooks so that additions, lookups and removals all act on that one list.
 * getInnerList exposes the list itself, first and firstOrNull read index 0, and getParams builds a
 * parameter array only when parameters exist.
 */
package am.rocket.driver.taxi.driver.data;

import am.rocket.driver.common.data.ParameterValuesParcelable;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.OrderAddress;
import ru.cylevel.cx.crossplatform.taxi.data.OrderAddresses;
import ru.cylevel.cx.exception.CxInvalidOperationException;

public class OrderAddressesSet extends OrderAddresses implements GenericDataProxy<OrderAddress> {
  private List<OrderAddress> _items;

  public OrderAddressesSet() {
    _items = new ArrayList<OrderAddress>();
  }

  @Override
  protected void addElement(DataItem item) {
    // A non-OrderAddress item makes the cast throw ClassCastException.
    _items.add((OrderAddress)item);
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
    // The cast picks remove(Object), which removes only the first entry equal to the argument.
    return _items.remove((OrderAddress)object);
  }

  @Override
  public List<OrderAddress> getInnerList() {
    // Live list: edits made through it skip the element hooks above.
    return _items;
  }

  @Override
  public ParamValue[] getParams() {
    // Null parameters give null; any other type than ParameterValuesParcelable makes the cast
    // throw.
    return getParameters() == null ? null : ((ParameterValuesParcelable)getParameters()).createValuesArray();
  }

  @Override
  public OrderAddress first(String error_message)
  {
    if (_items.isEmpty())
      throw new CxInvalidOperationException(error_message);

    return (OrderAddress) _items.get(0);
  }

  @Override
  public OrderAddress firstOrNull()
  {
    if (_items.isEmpty())
      return null;

    return (OrderAddress) _items.get(0);
  }
}
