/*
 * Converts a startup command, an alias of an unbounded IDL string, to and from a plain Java
 * String. read and write map directly onto the stream's string operations. insert and extract use
 * the same encoding inside an Any tagged with the cached alias TypeCode from type().
 */
package org.syrimex.imr;

/**
 *
 * Generated from IDL alias "StartupCommand".
 *
 */
public abstract class StartupCommandHelper
{
    /**
     * Built once under the class lock in type(); volatile so the unsynchronized first check sees a
     * complete object.
     */
    private volatile static org.omg.CORBA.TypeCode _type;

    public static void insert(final org.omg.CORBA.Any any, final java.lang.String s)
    {
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static java.lang.String extract(final org.omg.CORBA.Any any)
    {
        // An Any holding no value has kind tk_null and is rejected with BAD_OPERATION.
        if (any.type().kind() == org.omg.CORBA.TCKind.tk_null)
        {
            throw new org.omg.CORBA.BAD_OPERATION("Can't extract from Any with null type.");
        }
        return read(any.create_input_stream());
    }

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
            synchronized (org.syrimex.imr.StartupCommandHelper.class)
            {
                if (_type == null)
                {
                    // create_string_tc(0) gives an unbounded string for the alias to wrap.
                    _type = org.omg.CORBA.ORB.init().create_alias_tc (id(), "StartupCommand", org.omg.CORBA.ORB.init().create_string_tc(0));
                }
            }
        }
        return _type;
    }

    public static java.lang.String read(final org.omg.CORBA.portable.InputStream _in)
    {
        return _in.read_string();
    }

    public static void write(final org.omg.CORBA.portable.OutputStream _out, final java.lang.String value)
    {
        _out.write_string(value);
    }

    public static String id()
    {
        return "IDL:org/syrimex/imr/StartupCommand:1.0";
    }
}
