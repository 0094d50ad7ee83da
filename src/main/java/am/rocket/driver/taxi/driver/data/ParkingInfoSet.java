/*
 * Holds parking info entries in a private ArrayList behind the inherited ParkingInfos container,
 * with overridden element hooks that all act on that list. copyTo appends the entries to a
 * caller's list, get and elementAt read by index, and getInnerList exposes the list itself. first
 * and firstOrNull read index 0, and getParams converts the inherited parameters when they exist.
 */
package am.rocket.driver.taxi.driver.data;

import am.rocket.driver.common.data.ParameterValuesParcelable;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.ParkingInfo;
import ru.cylevel.cx.crossplatform.taxi.data.ParkingInfos;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxNullArgumentException;

public class ParkingInfoSet extends ParkingInfos implements GenericDataProxy<ParkingInfo>
{
  private List<ParkingInfo> _items;

  public ParkingInfoSet() {
    _items = new ArrayList<ParkingInfo>();
  }

  /**
   * Appends in list order after the destination's existing contents; a null destination throws
   * before anything is copied.
   */
  public void copyTo(List<ParkingInfo> destination_) {
    if (null == destination_)
      throw new CxNullArgumentException("destination_");
    destination_.addAll(_items);
  }
  
  @Override
  public List<ParkingInfo> getInnerList() {
    return _items;
  }
  
  @Override
  protected void addElement(DataItem item) {
    _items.add((ParkingInfo)item);
  }

  @Override
  protected DataItem elementAt(int index) {
    // Delegates to get, so both read paths share the ArrayList's bounds check.
    return get(index);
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
    // The cast selects remove(Object), which removes the first equal entry and returns whether one
    // was found.
    return _items.remove((ParkingInfo)object);
  }

  public ParkingInfo get(int index) {
    // Indices outside 0..size()-1 throw IndexOutOfBoundsException.
    return _items.get(index);
  }

  @Override
  public ParamValue[] getParams() {
    return getParameters() == null ? null : ((ParameterValuesParcelable)getParameters()).createValuesArray();
  }

  @Override
  public ParkingInfo firstOrNull() {
    // On an empty list this returns null, while first throws with the caller's message.
    if (_items.isEmpty())
      return null;

    return (ParkingInfo)_items.get(0);
  }

  @Override
  public ParkingInfo first(String error_message) {
    if (_items.isEmpty())
      throw new CxInvalidOperationException(error_message);

    return (ParkingInfo)_items.get(0);
  }
}
