/*
 * Creates DataProviders from a descriptor string, optionally with a resType, and inherits ID
 * generation from DBUtils. Creation failures surface as CxException.
 */
package ru.cylevel.cx.data.provider;

import ru.cylevel.cx.exception.CxException;

public interface DataProviderFactory extends DBUtils {

	public DataProvider createProvider(String descriptor) throws CxException;

	public DataProvider createProvider(String resType, String descriptor) throws CxException;
}
