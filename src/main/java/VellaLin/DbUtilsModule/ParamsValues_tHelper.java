/*
 * Converts ParamsValues_t to and from streams and Any containers. Its single array field travels
 * as an unbounded sequence, a count followed by each ParamValueInfo_t encoded by
 * ParamValueInfo_tHelper, and so each element includes its embedded Any. The struct TypeCode is
 * built from ParamValueInfo_tHelper.type() and cached in a shared static field.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class ParamsValues_tHelper 
{
    /**
     * Marks a build in progress so a re-entrant type() call returns a recursive TypeCode.
     */
    private static boolean __active = false;
    private static TypeCode __typeCode = null;
    private static String _id = "IDL:VellaLin/DbUtilsModule/ParamsValues_t:1.0";

    public static void insert(Any a, ParamsValues_t that)
    {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static ParamsValues_t extract(Any a)
    {
        return read(a.create_input_stream());
    }

    public synchronized static TypeCode type()
    {
        if(ParamsValues_tHelper.__typeCode == null)
            synchronized(TypeCode.class)
            {
                if(ParamsValues_tHelper.__typeCode == null)
                {
                    if(__active)
                        return ORB.init().create_recursive_tc(_id);
                    __active = true;
                    StructMember _members[] = new StructMember[1];
                    TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = ParamValueInfo_tHelper.type();
                    // A bound of 0 makes the sequence unbounded.
                    _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members[0] = new StructMember("Values", _tcOf_members0, null);
                    ParamsValues_tHelper.__typeCode = ORB.init().create_struct_tc(ParamsValues_tHelper.id(), "ParamsValues_t", _members);
                    __active = false;
                }
            }
        return ParamsValues_tHelper.__typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static ParamsValues_t read(InputStream istream)
    {
        ParamsValues_t value = new ParamsValues_t();
        // For example, a count of 3 reads three ParamValueInfo_t records in turn. A negative count
        // throws NegativeArraySizeException when the array is created.
        int _len0 = istream.read_long();
        value.Values = new ParamValueInfo_t[_len0];
        for(int _o1 = 0; _o1 < value.Values.length; _o1++)
            value.Values[_o1] = ParamValueInfo_tHelper.read(istream);

        return value;
    }

    public static void write(OutputStream ostream, ParamsValues_t value)
    {
        // Values must not be null. A null element reaches ParamValueInfo_tHelper.write and throws
        // NullPointerException there.
        ostream.write_long(value.Values.length);
        for(int _i0 = 0; _i0 < value.Values.length; _i0++)
            ParamValueInfo_tHelper.write(ostream, value.Values[_i0]);

    }
}
