/*
 * Holds one ParamsValues_t for out or inout arguments and delegates stream conversion and the
 * TypeCode to ParamsValues_tHelper.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ParamsValues_tHolder
    implements Streamable
{

    public ParamsValues_t value;

    public ParamsValues_tHolder()
    {
        value = null;
    }

    public ParamsValues_tHolder(ParamsValues_t initial)
    {
        value = null;
        // Keeps the caller's reference rather than a copy.
        value = initial;
    }

    public void _read(InputStream i)
    {
        // Replaces value with a newly decoded array wrapper.
        value = ParamsValues_tHelper.read(i);
    }

    public void _write(OutputStream o)
    {
        ParamsValues_tHelper.write(o, value);
    }

    public TypeCode _type()
    {
        return ParamsValues_tHelper.type();
    }
}
