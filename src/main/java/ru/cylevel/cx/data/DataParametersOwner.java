/*
 * Contract for an object that holds named DataParameter entries, lets their values be set and read
 * by name, and tells its parameters whether changes are allowed right now.
 */
package ru.cylevel.cx.data;

import ru.cylevel.cx.exception.CxInvalidArgumentException;

public interface DataParametersOwner {

    public DataParameter setParamValue(String name, Object value) throws CxInvalidArgumentException;

    public DataParameter getParam(String name);

    public Object getParamValue(String paramName) throws CxInvalidArgumentException;

    public int getParamsCount();

    public Iterable<DataParameter> getParams();

    /**
     * DataParameter.setValue checks this before every change.
     */
    public boolean canChangeParams();
}
