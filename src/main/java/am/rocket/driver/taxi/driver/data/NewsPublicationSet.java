/*
 * Stores news publications in a private ArrayList behind the inherited NewsPublications container
 * and adds static helpers that can be shared. CONVERTER_COPY copies an item and sets its
 * TmpIsDelivered flag from IsImportant, after which SELECTOR_IS_UNDELIVERED picks out the
 * important ones. SELECTOR_BY_ID matches on ID, and the two importance selectors split items on
 * IsImportant. The element hooks, first/firstOrNull and getParams follow the same list-backed
 * pattern as the other sets in this package.
 */
package am.rocket.driver.taxi.driver.data;

import am.rocket.driver.common.data.ParameterValuesParcelable;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.NewsPublication;
import ru.cylevel.cx.crossplatform.taxi.data.NewsPublications;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.utils.Func2;
import ru.cylevel.cx.utils.ItemConverter;
import ru.cylevel.cx.utils.ItemSelector;

public class NewsPublicationSet extends NewsPublications implements GenericDataProxy<NewsPublication> {
  /**
   * Holds no state, so the one static instance can be shared by every caller.
   */
  public static final ItemConverter<NewsPublication, NewsPublication> CONVERTER_COPY = new ItemConverter<NewsPublication, NewsPublication>() {
    @Override
    public NewsPublication convert(NewsPublication source) {
      return copyAndSetDefaultIsDelivered(source);
    }
  };

  public static final Func2<NewsPublication, Long, Boolean> SELECTOR_BY_ID = new Func2<NewsPublication, Long, Boolean>() {
    @Override
    public Boolean perform(NewsPublication publication, Long id) {
      // Compares ID with the unboxed id; a null id throws NullPointerException at longValue.
      return publication.ID == id.longValue();
    }
  };

  public static final ItemSelector<NewsPublication> SELECTOR_IS_UNDELIVERED = new ItemSelector<NewsPublication>() {
    @Override
    public boolean allow(NewsPublication item) {
      // Reads the temporary TmpIsDelivered flag, so its result depends on that flag having been
      // set first, for example by copyAndSetDefaultIsDelivered.
      return !item.TmpIsDelivered;
    }
  };

  public static final ItemSelector<NewsPublication> SELECTOR_IS_IMPORTANT = new ItemSelector<NewsPublication>() {
    @Override
    public boolean allow(NewsPublication item) {
      return item.IsImportant;
    }
  };

  public static final ItemSelector<NewsPublication> SELECTOR_IS_NOT_IMPORTANT = new ItemSelector<NewsPublication>() {
    @Override
    public boolean allow(NewsPublication item) {
      // Exact complement of SELECTOR_IS_IMPORTANT: every publication passes exactly one of the
      // two.
      return !item.IsImportant;
    }
  };

  private List<NewsPublication> _items;

  public NewsPublicationSet() {
    _items = new ArrayList<NewsPublication>();
  }

  @Override
  public List<NewsPublication> getInnerList() {
    return _items;
  }

  @Override
  protected void addElement(DataItem item) {
    _items.add((NewsPublication) item);
  }

  @Override
  protected DataItem elementAt(int index) {
    // Returns the element directly, so a bad index throws IndexOutOfBoundsException.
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
    return _items.remove((NewsPublication) object);
  }

  @Override
  public NewsPublication first(String error_message) {
    if (_items.isEmpty())
      throw new CxInvalidOperationException(error_message);

    return (NewsPublication) _items.get(0);
  }

  @Override
  public NewsPublication firstOrNull() {
    if (_items.isEmpty())
      return null;

    return (NewsPublication) _items.get(0);
  }

  @Override
  public ParamValue[] getParams() {
    return getParameters() == null ? null : ((ParameterValuesParcelable) getParameters()).createValuesArray();
  }

  /**
   * Example: an important publication gets TmpIsDelivered false and so counts as undelivered,
   * while a non-important one is marked delivered at once. The flag is written on the object
   * returned by copy(), not through the source reference. A null source throws
   * NullPointerException.
   */
  public static NewsPublication copyAndSetDefaultIsDelivered(NewsPublication source) {
    NewsPublication result = source.copy();
    result.TmpIsDelivered = !result.IsImportant;
    return result;
  }
}
