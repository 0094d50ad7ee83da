/*
 * Common access to the list-backed data sets: the first item (throwing with a message, or
 * returning null, when empty), the backing list, and parameter values.
 */
package am.rocket.driver.taxi.driver.data;

import java.util.List;

import ru.cylevel.cx.crossplatform.data.binary.DataProxyBase;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;

public interface GenericDataProxy<TItem> extends DataProxyBase {
    TItem first(String error);
    TItem firstOrNull();
    List<TItem> getInnerList();
    ParamValue[] getParams();
}
