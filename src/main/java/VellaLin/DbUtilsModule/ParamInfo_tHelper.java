/*
 * Converts ParamInfo_t values to and from CORBA streams and Any containers, and builds the struct
 * TypeCode that describes them. On the wire a value is the wide-string Name followed by the
 * ParamType enum ordinal, and write and read keep that order. insert and extract pass an Any
 * through those same two methods. The TypeCode is built lazily on first use and cached in a static
 * field that every caller shares.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class ParamInfo_tHelper 
{
    /**
     * Set while type() is building the TypeCode, so a re-entrant call on the same thread gets a
     * recursive placeholder instead of recursing forever.
     */
    private static boolean __active = false;
    private static TypeCode __typeCode = null;
    private static String _id = "IDL:VellaLin/DbUtilsModule/ParamInfo_t:1.0";
    /**
     * Encodes the value into the Any's own output stream, then loads those bytes back into the Any
     * tagged with this struct's TypeCode.
     */
    public static void insert(Any a, ParamInfo_t that)
    {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static ParamInfo_t extract(Any a)
    {
        // Decodes straight from the Any's stream; the Any's TypeCode is not compared with type()
        // first.
        return read(a.create_input_stream());
    }

    public synchronized static TypeCode type()
    {
        if(ParamInfo_tHelper.__typeCode == null)
            synchronized(TypeCode.class)
            {
                if(ParamInfo_tHelper.__typeCode == null)
                {
                    if(__active)
                        return ORB.init().create_recursive_tc(_id);
                    __active = true;
                    StructMember _members[] = new StructMember[2];
                    TypeCode _tcOf_members0 = null;
                    // A bound of 0 makes Name an unbounded wide string.
                    _tcOf_members0 = ORB.init().create_wstring_tc(0);
                    _members[0] = new StructMember("Name", _tcOf_members0, null);
                    TypeCode _tcOf_members1 = null;
                    _tcOf_members1 = ParamType_tHelper.type();
                    _members[1] = new StructMember("ParamType", _tcOf_members1, null);
                    ParamInfo_tHelper.__typeCode = ORB.init().create_struct_tc(ParamInfo_tHelper.id(), "ParamInfo_t", _members);
                    __active = false;
                }
            }
        return ParamInfo_tHelper.__typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static ParamInfo_t read(InputStream istream)
    {
        ParamInfo_t value = new ParamInfo_t();
        // Must read in the same order that write emits: Name first, then the enum.
        value.Name = istream.read_wstring();
        value.ParamType = ParamType_tHelper.read(istream);
        return value;
    }

    public static void write(OutputStream ostream, ParamInfo_t value)
    {
        ostream.write_wstring(value.Name);
        ParamType_tHelper.write(ostream, value.ParamType);
    }

}
