/*
 * Creates a DataProxy for the given identifier.
 */
package ru.cylevel.cx.crossplatform.data.binary;

public interface DataProxyFactory
{
    DataProxy createProxy(String id_);
}
