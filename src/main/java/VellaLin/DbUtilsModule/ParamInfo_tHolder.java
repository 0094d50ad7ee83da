/*
 * Wraps one ParamInfo_t in a mutable box so it can be passed as an out or inout argument, and
 * delegates reading, writing and the TypeCode to ParamInfo_tHelper.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ParamInfo_tHolder
    implements Streamable
{

    public ParamInfo_t value;

    public ParamInfo_tHolder()
    {
        value = null;
    }

    public ParamInfo_tHolder(ParamInfo_t initial)
    {
        // The null is overwritten at once; the holder keeps the caller's reference itself.
        value = null;
        value = initial;
    }

    public void _read(InputStream i)
    {
        // Replaces value with a newly read instance instead of filling in the old one.
        value = ParamInfo_tHelper.read(i);
    }

    public void _write(OutputStream o)
    {
        ParamInfo_tHelper.write(o, value);
    }

    public TypeCode _type()
    {
        return ParamInfo_tHelper.type();
    }
}
