/*
 * Abstract base for data proxy wrappers that load through an HTTP repository: startLoad hands the
 * inherited type name, view name and public flag, plus optional parameters, to the repository and
 * passes this wrapper as the callback. Subclasses must therefore implement the delta listener and
 * data action callback methods.
 */
package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.data.DataActionCallback;
import am.rocket.driver.common.data.GenericDataProxyWrapperBase;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.DataProxyRepositoryHttp;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;

import ru.cylevel.cx.crossplatform.data.binary.OnReceiveDeltaListener;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;

public abstract class GenericDataProxyWrapper<TItem> extends GenericDataProxyWrapperBase<TItem, DataProxyRepositoryHttp> implements OnReceiveDeltaListener, DataActionCallback<GenericDataProxy<TItem>>
{
    private final DataProxyRepositoryHttp _repository;
    public GenericDataProxyWrapper(String proxyType, String viewName, boolean isPublic, DataProxyRepositoryHttp repository)
    {
        super(proxyType, viewName, isPublic);
        _repository = repository;
    }
    @Override
    protected boolean startLoad(ParamValue[] parameters)
    {
        // Null parameters are passed on as null rather than wrapped; the result is whatever the
        // repository's load returns.
        return getRepository().load(
            _typeName, _viewName, _isPublic, parameters == null ? null : new ParameterValuesParcelable(parameters), this);
    }

    @Override
    protected DataProxyRepositoryHttp getRepository()
    {
        return _repository;
    }

    @Override
    protected String getLogPrefix()
    {
        return "Service: " ;
    }

}
