/*
 * Converts ParamValueInfo_t to and from streams and Any containers and builds its three-member
 * struct TypeCode. A value travels as a self-describing Any, then a wide-string name, then the
 * enum ordinal, in that order in both read and write. insert and extract reuse the same two
 * methods, and the TypeCode is built once and cached in a shared static field.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class ParamValueInfo_tHelper 
{
    /**
     * Set during the build so that a re-entrant type() call on this thread returns a recursive
     * placeholder instead of recursing.
     */
    private static boolean __active = false;
    private static TypeCode __typeCode = null;
    private static String _id = "IDL:VellaLin/DbUtilsModule/ParamValueInfo_t:1.0";

    public static void insert(Any a, ParamValueInfo_t that)
    {
        OutputStream out = a.create_output_stream();
        a.type(type());
        // Marshals into the Any's own stream, then reloads the bytes into the Any with this
        // struct's TypeCode.
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static ParamValueInfo_t extract(Any a)
    {
        return read(a.create_input_stream());
    }

    public synchronized static TypeCode type()
    {
        if(ParamValueInfo_tHelper.__typeCode == null)
            synchronized(TypeCode.class)
            {
                if(ParamValueInfo_tHelper.__typeCode == null)
                {
                    if(__active)
                        return ORB.init().create_recursive_tc(_id);
                    __active = true;
                    StructMember _members[] = new StructMember[3];
                    TypeCode _tcOf_members0 = null;
                    // Value is typed as a plain any, so each encoded Value carries its own
                    // TypeCode inside the stream.
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_any);
                    _members[0] = new StructMember("Value", _tcOf_members0, null);
                    TypeCode _tcOf_members1 = null;
                    _tcOf_members1 = ORB.init().create_wstring_tc(0);
                    _members[1] = new StructMember("ParamName", _tcOf_members1, null);
                    TypeCode _tcOf_members2 = null;
                    _tcOf_members2 = ParamType_tHelper.type();
                    _members[2] = new StructMember("Type", _tcOf_members2, null);
                    ParamValueInfo_tHelper.__typeCode = ORB.init().create_struct_tc(ParamValueInfo_tHelper.id(), "ParamValueInfo_t", _members);
                    __active = false;
                }
            }
        return ParamValueInfo_tHelper.__typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static ParamValueInfo_t read(InputStream istream)
    {
        ParamValueInfo_t value = new ParamValueInfo_t();
        // The order must mirror write: the Any, then the name, then the direction ordinal.
        value.Value = istream.read_any();
        value.ParamName = istream.read_wstring();
        value.Type = ParamType_tHelper.read(istream);
        return value;
    }

    public static void write(OutputStream ostream, ParamValueInfo_t value)
    {
        // A null Value, ParamName or Type is passed straight to the stream or the enum helper,
        // with no default substituted.
        ostream.write_any(value.Value);
        ostream.write_wstring(value.ParamName);
        ParamType_tHelper.write(ostream, value.Type);
    }
}
