package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Helper for <I>org.omg.CORBA.ScopedName</I>, containing utility methods to insert/extract
 * this type in/from <I>org.omg.CORBA.Any</I>s, and to read, write and describe it.
 * ScopedName is an alias for the string.
 */
public abstract class ScopedNameHelper
{
    /**
     * The lazily created typecode of this type.
     */
    private static volatile TypeCode _type;

    /**
     * Inserts a value of the ScopedName into the given Any.
     */
    public static void insert(Any any, String that)
    {
        // The type must be set first so the Any carries the ScopedName alias typecode rather than
        // a plain string typecode.
        any.type(type());
        write(any.create_output_stream(), that);
    }

    /**
     * Extracts a value of the ScopedName from the given Any.
     */
    public static String extract(Any any)
    {
        // An Any whose type is still tk_null holds no value, so reading its stream would be
        // meaningless.
        if (any.type().kind() == TCKind.tk_null)
            throw new BAD_OPERATION("Can't extract from Any with null type.");

        // Only the type kind is checked; any non-null Any is read as a string even if it holds
        // some other type.
        return read(any.create_input_stream());
    }

    /**
     * Return the typecode of this type. The generated typecode is an alias
     * for string typecode.
     */
    public static TypeCode type()
    {
        // The volatile field makes the double-checked locking correct, so other threads see a
        // fully built typecode.
        if (_type == null)
        {
            // Double-checked creation of the shared typecode.
            synchronized (ScopedNameHelper.class)
            {
                if (_type == null)
                {
                    // A string typecode with bound 0 means an unbounded string, matching
                    // ScopedName as an alias for string.
                    _type = ORB.init().create_alias_tc(id(), "ScopedName", ORB.init().create_string_tc(0));
                }
            }
        }
        return _type;
    }

    /**
     * Reads a value of the ScopedName from the given input stream.
     */
    public static String read(InputStream in)
    {
        // On the wire a ScopedName is just a CDR string, with no extra alias information.
        return in.read_string();
    }

    /**
     * Writes a value of the ScopedName to the given output stream.
     */
    public static void write(OutputStream out, String that)
    {
        out.write_string(that);
    }

    /**
     * Returns the Repository ID for this type.
     */
    public static String id()
    {
        return "IDL:omg.org/CORBA/ScopedName:1.0";
    }
}
