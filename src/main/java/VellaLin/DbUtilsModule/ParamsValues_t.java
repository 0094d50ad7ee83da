/*
 * Wraps an array of ParamValueInfo_t parameter values as a one-field struct; the array starts out
 * null.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.portable.IDLEntity;

public final class ParamsValues_t
    implements IDLEntity
{

    public ParamValueInfo_t Values[];

    public ParamsValues_t()
    {
        Values = null;
    }

    public ParamsValues_t(ParamValueInfo_t _Values[])
    {
        Values = null;
        Values = _Values;
    }
}
