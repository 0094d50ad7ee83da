/*
 * Callbacks around a proxy reload, bracketing the reload on both sides.
 */
package ru.cylevel.cx.crossplatform.data.binary;

public interface DataProxyReloadListener
{
	void beforeReload(DataProxy dataProxy_);
	void afterReload(DataProxy dataProxy_);
}
