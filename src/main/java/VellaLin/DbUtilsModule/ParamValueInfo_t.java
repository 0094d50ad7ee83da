/*
 * Carries one named parameter with its value in an Any and its direction as a ParamType_t. The
 * fields are public and start out null.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.Any;
import org.omg.CORBA.portable.IDLEntity;

public final class ParamValueInfo_t
    implements IDLEntity
{

    public Any Value;
    public String ParamName;
    public ParamType_t Type;

    public ParamValueInfo_t()
    {
        Value = null;
        ParamName = null;
        Type = null;
    }

    /**
     * The arguments are stored as given, with no checks, so any of them may stay null.
     */
    public ParamValueInfo_t(Any _Value, String _ParamName, ParamType_t _Type)
    {
        Value = null;
        ParamName = null;
        Type = null;
        Value = _Value;
        ParamName = _ParamName;
        Type = _Type;
    }
}
