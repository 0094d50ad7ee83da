/*
 * Keeps markups in a private ArrayList and connects that list to the inherited Markups container
 * by overriding its element hooks, so adding, reading, removing and clearing all act on one list.
 * getInnerList returns that same list, copyTo appends it to a caller's list, and first or
 * firstOrNull reads its head. getParams turns the inherited parameters into an array only when
 * they are set.
 */
package am.rocket.driver.taxi.driver.data;

import am.rocket.driver.common.data.ParameterValuesParcelable;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;
import ru.cylevel.cx.crossplatform.taxi.data.Markups;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxNullArgumentException;

public class MarkupsSet extends Markups implements GenericDataProxy<Markup>
{
  private List<Markup> _items;

  public MarkupsSet() {
    _items = new ArrayList<Markup>();
  }

  /**
   * Appends the items in their current order after whatever destination already holds; a null
   * destination throws before anything is added.
   */
  public void copyTo(List<Markup> destination_) {
    if (null == destination_)
      throw new CxNullArgumentException("destination_");
    destination_.addAll(_items);
  }

  @Override
  protected void addElement(DataItem item) {
    // An item that is not a Markup makes the cast throw ClassCastException.
    _items.add((Markup)item);
  }

  @Override
  protected DataItem elementAt(int index) {
    // Goes through get, so an index outside 0..size()-1 throws IndexOutOfBoundsException from the
    // ArrayList.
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
    // The cast selects List.remove(Object), which removes the first equal entry rather than
    // treating the argument as an index.
    return _items.remove((Markup)object);
  }

  public Markup get(int index) {
    return _items.get(index);
  }

  @Override
  public ParamValue[] getParams() {
    return getParameters() == null ? null : ((ParameterValuesParcelable)getParameters()).createValuesArray();
  }

  @Override
  public Markup first(String error_message) {
    if (_items.isEmpty())
      throw new CxInvalidOperationException(error_message);

    return (Markup)_items.get(0);
  }

  @Override
  public Markup firstOrNull() {
    if (_items.isEmpty())
      return null;

    return (Markup)_items.get(0);
  }

  @Override
  public List<Markup> getInnerList() {
    // Returns the field itself, so changes made through it skip the overridden hooks.
    return _items;
  }
}
