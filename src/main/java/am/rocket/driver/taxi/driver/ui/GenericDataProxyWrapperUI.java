/*
 * Ties the generic data-proxy wrapper to the UI-side repository obtained from ServiceHelper, and
 * marks its log lines with "UI: ". Loads send the wrapper's type name, view name, public flag and
 * parameters, with the wrapper itself as the callback.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.common.data.DataActionCallback;
import am.rocket.driver.common.data.GenericDataProxyWrapperBase;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.ui.DataProxyRepositoryUI;
import am.rocket.driver.common.ui.ServiceHelper;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;

import ru.cylevel.cx.crossplatform.data.binary.OnReceiveDeltaListener;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;

public abstract class GenericDataProxyWrapperUI<TItem> extends GenericDataProxyWrapperBase<TItem, DataProxyRepositoryUI> implements OnReceiveDeltaListener, DataActionCallback<GenericDataProxy<TItem>> {

    public GenericDataProxyWrapperUI(String typeName, String viewName, boolean isInnerList) {
        super(typeName, viewName, isInnerList);
    }

    @Override
    protected String getLogPrefix() {
        return "UI: ";
    }

    @Override
    protected boolean startLoad(ParamValue[] parameters) {
        // Null parameters are passed as null rather than an empty parcelable; the repository is
        // fetched on each call and its boolean result returned unchanged.
        return getRepository().load(_typeName, _viewName, _isPublic, parameters == null ? null : new ParameterValuesParcelable(parameters), this);
    }

    @Override
    protected DataProxyRepositoryUI getRepository() {
        return ServiceHelper.getDataRepositoryUI();
    }

}
