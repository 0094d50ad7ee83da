/*
 * Keeps a registry of DataProxy objects keyed by view ID and handles their setup, sharing and
 * release. initializeNewProxy fills a new proxy from an optional reader, links it to this
 * repository, counts the first reference and registers it. reuseProxy adds references to a proxy
 * that is already registered. proxyReleased checks that a proxy is registered before handing it to
 * the subclass. Subclasses decide what release does and when remove or finalizeProxy runs.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.util.Hashtable;

import ru.cylevel.cx.crossplatform.exception.CxEmptyNameException;
import ru.cylevel.cx.crossplatform.exception.CxInvalidArgumentException;
import ru.cylevel.cx.crossplatform.exception.CxNullArgumentException;
import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

public abstract class DataProxyRepository
{
    /**
     * Maps view ID strings to DataProxy objects, holding at most one proxy per ID; Hashtable
     * synchronizes each single call.
     */
    private Hashtable _dataProxies = new Hashtable();

    /**
     * Hook that does nothing here; subclasses may override it to react to a changed proxy.
     */
    protected void dataProxyChanged(final DataProxy dataProxy_, boolean storeData_)
    {
    }

    /**
     * Called by proxyReleased only after the proxy's ID is confirmed to be registered; the map
     * entry is still present at that point.
     */
    protected abstract void onProxyReleased(DataProxy dataProxy_);

    protected DataProxy get(final String viewID_) throws CxInvalidArgumentException
    {
        DataProxy dataProxy = tryGet(viewID_);
        if (dataProxy == null)
        {
            throw newProxyNotRegistered(viewID_);
        }
        return dataProxy;
    }

    protected DataProxy tryGet(final String viewID_)
    {
        // A null ID throws, while an unknown ID returns null, which lets get and register tell the
        // two cases apart.
        if (viewID_ == null)
        {
            throw new CxNullArgumentException("viewID_");
        }
        Object o = _dataProxies.get(viewID_);
        if (o != null)
        {
            return (DataProxy) o;
        }
        return null;
    }

    protected DataProxy remove(final String viewID_) throws CxInvalidArgumentException
    {
        DataProxy dataProxy = tryRemove(viewID_);
        if (dataProxy == null)
        {
            throw newProxyNotRegistered(viewID_);
        }
        return dataProxy;
    }

    protected DataProxy tryRemove(final String viewID_) throws CxInvalidArgumentException
    {
        // Null, empty and whitespace-only IDs are rejected here; an unknown ID returns null rather
        // than throwing.
        if (DataUtils.isNullOrWhiteSpace(viewID_))
        {
            throw new CxInvalidArgumentException("viewID_", "Identifier cannot be empty");
        }
        else
        {
            return (DataProxy) _dataProxies.remove(viewID_);
        }
    }

    /**
     * Synchronized so the duplicate check and the put cannot interleave with another synchronized
     * register on this repository; any non-null ID passes the first check.
     */
    protected synchronized void register(final String viewID_, final DataProxy dataProxy_)
    {
        if (viewID_ == null)
        {
            throw new CxEmptyNameException("viewID_");
        }
        else if (dataProxy_ == null)
        {
            throw new CxNullArgumentException("proxy_");
        }
        else if (tryGet(viewID_) != null)
        {
            throw new CxInvalidArgumentException("viewID_", "View with ID: " + viewID_ + " already registered");
        }

        put(viewID_, dataProxy_);
    }

    protected final synchronized void proxyReleased(final DataProxy proxy_)
    {
        if (proxy_ == null)
        {
            throw new CxNullArgumentException("proxy_");
        }
        String viewID = proxy_.getID();
        if (DataUtils.isNullOrWhiteSpace(viewID))
        {
            throw new CxInvalidArgumentException("proxy_", "Proxy identifier cannot be empty");
        }
        // The lookup uses the proxy's own ID, so a proxy that was never registered, or was already
        // removed, raises the not-registered error.
        DataProxy dataProxy = tryGet(viewID);
        if (dataProxy == null)
        {
            throw newProxyNotRegistered(viewID);
        }
        onProxyReleased(proxy_);
    }

    protected synchronized void initializeNewProxy(final DataProxy proxy_, final String proxyID_,
                                                   final String viewName_, final Object parameters_,
                                                   final DataReaderLevel firstLevelReader_) throws IOException
    {
        try
        {
            // Reading data comes before initialize, so the proxy holds its first-level content
            // before it is linked to this repository and its ID.
            if (firstLevelReader_ != null)
            {
                proxy_.readData(firstLevelReader_);
            }
            proxy_.initialize(this, proxyID_, viewName_, parameters_);
            // The proxy starts with one reference for the creating caller; reuseProxy adds more
            // references later.
            proxy_.incRef();
            // Registration runs last, so a duplicate ID throws only after the proxy has been read,
            // initialized and referenced.
            register(proxyID_, proxy_);
        }
        catch (IOException ex)
        {
            // Both catch blocks log the ID, view name and parameters, then rethrow the same
            // exception unchanged.
            InternalLog.log(ex, "IOException while initializing Proxy (ID: ", proxyID_, ", ViewName: ", viewName_,
                    ", Params: ", parameters_, ")");
            throw ex;
        }
        catch (RuntimeException ex)
        {
            InternalLog.log(ex, "RuntimeException while initializing Proxy (ID: ", proxyID_, ", ViewName: ", viewName_,
                    ", Params: ", parameters_, ")");
            throw ex;
        }
    }

    protected String getProxyViewName(DataProxy proxy_)
    {
        return proxy_.getViewName();
    }

    protected Object getProxyParameters(DataProxy proxy_)
    {
        return proxy_.getParameters();
    }

    /**
     * Returns whatever incRef returns and does not look up or register the proxy.
     */
    protected int reuseProxy(DataProxy proxy_)
    {
        return proxy_.incRef();
    }

    protected void finalizeProxy(DataProxy proxy_)
    {
        if (proxy_ == null)
        {
            throw new CxNullArgumentException("proxy_");
        }
        // Closes the proxy but leaves any map entry in place; use remove or tryRemove to drop it.
        proxy_.close();
    }

    private void put(final String viewID_, final DataProxy dataProxy_)
    {
        _dataProxies.put(viewID_, dataProxy_);
    }

    /**
     * Only builds the exception; callers decide whether to throw it.
     */
    protected static CxInvalidArgumentException newProxyNotRegistered(final String proxyID_)
    {
        return new CxInvalidArgumentException("viewID_", "Proxy with ID: \"" + proxyID_ + "\" is not registered");
    }
}
