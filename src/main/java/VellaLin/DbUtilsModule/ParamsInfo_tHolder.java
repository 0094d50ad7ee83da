/*
 * Holds one ParamsInfo_t for out or inout arguments and delegates reading, writing and the
 * TypeCode to ParamsInfo_tHelper.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ParamsInfo_tHolder
    implements Streamable
{

    public ParamsInfo_t value;

    public ParamsInfo_tHolder()
    {
        value = null;
    }

    public ParamsInfo_tHolder(ParamsInfo_t initial)
    {
        value = null;
        // Stores the caller's reference, so changes to that object are seen through the holder.
        value = initial;
    }

    public void _read(InputStream i)
    {
        value = ParamsInfo_tHelper.read(i);
    }

    public void _write(OutputStream o)
    {
        ParamsInfo_tHelper.write(o, value);
    }

    public TypeCode _type()
    {
        // Returns the cached TypeCode and builds it on the first call.
        return ParamsInfo_tHelper.type();
    }
}
