/*
 * Keeps a cache of data proxies that were already created for an editable repository, and builds
 * new ones through a factory passed to the constructor. The cache has two levels: the proxy type
 * string selects a map, and that map is keyed by the parameter set. Subclasses create empty
 * proxies with createProxy, register a whole per-type map with addExisting, and look up one proxy
 * by type and parameters with getExisting.
 */
package am.rocket.driver.common.data;

import java.util.HashMap;
import java.util.Map;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataProxyFactory;
import ru.cylevel.cx.crossplatform.data.binary.DataProxyRepositoryEditable;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.Func2;

public abstract class DataProxyRepositoryCache extends DataProxyRepositoryEditable {

	private final DataProxyFactory _factory;
	
	public DataProxyRepositoryCache(DataProxyFactory factory) {
		_factory = factory;
	}
	
	protected DataProxy createProxy(String type) {
		return _factory.createProxy(type);
	}
	
	public static final Func2<GetDataRequestParamsEx, GetDataRequestParamsEx, Boolean> SELECTOR_EQUAL_GET_DATA_PARAM = 
		new Func2<GetDataRequestParamsEx, GetDataRequestParamsEx, Boolean>() {
			@Override
			public Boolean perform(GetDataRequestParamsEx left, GetDataRequestParamsEx right) {
				// Two requests match only when the public flag, view name, proxy type and
				// parameter set are all equal. instanceID and providerName are not compared, so
				// requests that differ only in those fields count as the same.
				return left.isPublicView == right.isPublicView && CxComparer.isEqual(left.viewName, right.viewName) && CxComparer.isEqual(left.getProxyType(), right.getProxyType()) &&
					   CxComparer.isEqual(left.getParams(), right.getParams());
			}
		};
				
	/**
	 * Only addExisting writes to this map, and only this instance reaches it.
	 */
	private Map<String, Map<ParameterValuesParcelable, DataProxy>> _existingProxies = new HashMap<String, Map<ParameterValuesParcelable, DataProxy>>();
		
	protected DataProxy getExisting(String type, ParameterValuesParcelable params) {
		Map<ParameterValuesParcelable, DataProxy> map = _existingProxies.get(type);
		// Returns null both when the type has no map and when the map has no entry for params. The
		// inner lookup uses the equals and hashCode of ParameterValuesParcelable.
		return map != null ? map.get(params) : null;
	}
	
	protected void addExisting(String type, Map<ParameterValuesParcelable, DataProxy> value) {
		// Replaces any map already registered for the type. Nothing is merged, so proxies in the
		// old map can no longer be found here.
		_existingProxies.put(type, value);
	}
	
	protected Map<ParameterValuesParcelable, DataProxy> getExistingProxies(String type) {
		return _existingProxies.get(type);
	}
}
