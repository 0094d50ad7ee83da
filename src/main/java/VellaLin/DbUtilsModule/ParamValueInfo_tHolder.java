/*
 * Holds one ParamValueInfo_t for out or inout parameters and delegates stream conversion and the
 * TypeCode to ParamValueInfo_tHelper.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ParamValueInfo_tHolder
    implements Streamable
{

    public ParamValueInfo_t value;

    public ParamValueInfo_tHolder()
    {
        value = null;
    }

    public ParamValueInfo_tHolder(ParamValueInfo_t initial)
    {
        value = null;
        // The caller's reference is stored directly, not copied.
        value = initial;
    }

    public void _read(InputStream i)
    {
        // Each read assigns a newly decoded object in place of the previous one.
        value = ParamValueInfo_tHelper.read(i);
    }

    public void _write(OutputStream o)
    {
        ParamValueInfo_tHelper.write(o, value);
    }

    public TypeCode _type()
    {
        return ParamValueInfo_tHelper.type();
    }
}
