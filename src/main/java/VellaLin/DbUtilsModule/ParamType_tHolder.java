/*
 * Holds one ParamType_t for out or inout use and delegates marshalling and the TypeCode to
 * ParamType_tHelper.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ParamType_tHolder
    implements Streamable
{

    public ParamType_t value;

    public ParamType_tHolder()
    {
        value = null;
    }

    public ParamType_tHolder(ParamType_t initial)
    {
        value = null;
        // The holder keeps the given reference; a later _read replaces it with a shared enum
        // instance.
        value = initial;
    }

    public void _read(InputStream i)
    {
        value = ParamType_tHelper.read(i);
    }

    public void _write(OutputStream o)
    {
        ParamType_tHelper.write(o, value);
    }

    public TypeCode _type()
    {
        return ParamType_tHelper.type();
    }
}
