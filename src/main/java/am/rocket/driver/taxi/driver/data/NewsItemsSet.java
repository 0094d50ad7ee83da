/*
 * Holds news items in a private ArrayList behind the inherited NewsItems container, overriding its
 * element hooks so that each add, read, remove and clear works on that one list. first and
 * firstOrNull read index 0, throwing or returning null on an empty list. getParams converts the
 * inherited parameters only when some are set.
 */
package am.rocket.driver.taxi.driver.data;

import am.rocket.driver.common.data.ParameterValuesParcelable;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.NewsItem;
import ru.cylevel.cx.crossplatform.taxi.data.NewsItems;
import ru.cylevel.cx.exception.CxInvalidOperationException;

public class NewsItemsSet extends NewsItems implements GenericDataProxy<NewsItem> {
  public NewsItemsSet() {
    _items = new ArrayList<NewsItem>();
  }

  private List<NewsItem> _items;

  @Override
  public List<NewsItem> getInnerList() {
    return _items;
  }
  
  @Override
  protected void addElement(DataItem item) {
    // A DataItem of any other type makes the cast throw ClassCastException.
    _items.add((NewsItem)item);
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
    // Casting to NewsItem picks remove(Object), which drops only the first equal entry and returns
    // false when none matches.
    return _items.remove((NewsItem)object);
  }

  @Override
  public NewsItem first(String error_message)
  {
    // Empty input throws with the caller's message, unlike firstOrNull, which returns null.
    if (_items.isEmpty())
      throw new CxInvalidOperationException(error_message);

    return (NewsItem) _items.get(0);
  }

  @Override
  public NewsItem firstOrNull()
  {
    if (_items.isEmpty())
      return null;

    return (NewsItem) _items.get(0);
  }

  @Override
  public ParamValue[] getParams() {
    // Returns null when no parameters are set; otherwise they must be a ParameterValuesParcelable
    // or the cast throws ClassCastException.
    return getParameters() == null ? null : ((ParameterValuesParcelable)getParameters()).createValuesArray();
  }
	
}
