/*
 * Marshals ParamType_t as a 32-bit integer ordinal and supplies its enum TypeCode. read goes back
 * through ParamType_t.from_int, so an out-of-range number in the stream raises BAD_PARAM and never
 * produces a new instance.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class ParamType_tHelper 
{
    private static TypeCode __typeCode = null;
    private static String _id = "IDL:VellaLin/DbUtilsModule/ParamType_t:1.0";

    public static void insert(Any a, ParamType_t that)
    {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static ParamType_t extract(Any a)
    {
        return read(a.create_input_stream());
    }

    public synchronized static TypeCode type()
    {
        // The names must stay in the same order as ordinals 0 to 3 in ParamType_t, because an enum
        // TypeCode ties each member to its position.
        if(ParamType_tHelper.__typeCode == null)
            ParamType_tHelper.__typeCode = ORB.init().create_enum_tc(ParamType_tHelper.id(), "ParamType_t", (new String[] {
                "ptUnknown", "ptIn", "ptOut", "ptInOut"
            }));
        return ParamType_tHelper.__typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static ParamType_t read(InputStream istream)
    {
        // For example, a stream value of 2 yields the shared ptOut instance.
        return ParamType_t.from_int(istream.read_long());
    }

    public static void write(OutputStream ostream, ParamType_t value)
    {
        // A null value throws NullPointerException here.
        ostream.write_long(value.value());
    }
}
