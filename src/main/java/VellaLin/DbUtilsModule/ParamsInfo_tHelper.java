/*
 * Converts ParamsInfo_t to and from streams and Any containers. Its single array field travels as
 * a CORBA sequence, an element count followed by each ParamInfo_t encoded by ParamInfo_tHelper.
 * Building the TypeCode calls ParamInfo_tHelper.type() first and caches the result in a shared
 * static field.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class ParamsInfo_tHelper 
{
    /**
     * Marks a TypeCode build in progress so a re-entrant call returns a recursive TypeCode.
     */
    private static boolean __active = false;
    private static TypeCode __typeCode = null;
    private static String _id = "IDL:VellaLin/DbUtilsModule/ParamsInfo_t:1.0";

    public static void insert(Any a, ParamsInfo_t that)
    {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static ParamsInfo_t extract(Any a)
    {
        return read(a.create_input_stream());
    }

    public synchronized static TypeCode type()
    {
        if(ParamsInfo_tHelper.__typeCode == null)
            synchronized(TypeCode.class)
            {
                if(ParamsInfo_tHelper.__typeCode == null)
                {
                    if(__active)
                        return ORB.init().create_recursive_tc(_id);
                    __active = true;
                    StructMember _members[] = new StructMember[1];
                    TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = ParamInfo_tHelper.type();
                    // A bound of 0 makes the element TypeCode an unbounded sequence.
                    _tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
                    _members[0] = new StructMember("ParamsDesc", _tcOf_members0, null);
                    ParamsInfo_tHelper.__typeCode = ORB.init().create_struct_tc(ParamsInfo_tHelper.id(), "ParamsInfo_t", _members);
                    __active = false;
                }
            }
        return ParamsInfo_tHelper.__typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static ParamsInfo_t read(InputStream istream)
    {
        ParamsInfo_t value = new ParamsInfo_t();
        // The count comes first; for example, a count of 2 reads exactly two ParamInfo_t values in
        // turn. A negative count fails at array creation with NegativeArraySizeException.
        int _len0 = istream.read_long();
        value.ParamsDesc = new ParamInfo_t[_len0];
        for(int _o1 = 0; _o1 < value.ParamsDesc.length; _o1++)
            value.ParamsDesc[_o1] = ParamInfo_tHelper.read(istream);

        return value;
    }

    public static void write(OutputStream ostream, ParamsInfo_t value)
    {
        // The count is written first so that read can size its array. ParamsDesc must not be null,
        // or this throws NullPointerException.
        ostream.write_long(value.ParamsDesc.length);
        for(int _i0 = 0; _i0 < value.ParamsDesc.length; _i0++)
            ParamInfo_tHelper.write(ostream, value.ParamsDesc[_i0]);

    }
}
