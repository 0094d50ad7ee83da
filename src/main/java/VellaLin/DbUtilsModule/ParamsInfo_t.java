/*
 * Wraps an array of ParamInfo_t parameter descriptions as a one-field struct; the array starts out
 * null.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.portable.IDLEntity;

public final class ParamsInfo_t
    implements IDLEntity
{

    public ParamInfo_t ParamsDesc[];

    public ParamsInfo_t()
    {
        ParamsDesc = null;
    }

    public ParamsInfo_t(ParamInfo_t _ParamsDesc[])
    {
        ParamsDesc = null;
        ParamsDesc = _ParamsDesc;
    }
}
