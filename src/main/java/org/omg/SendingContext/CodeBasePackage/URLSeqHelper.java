/*
 * Converts a URLSeq, held in Java as a String array, to and from CORBA streams and Any values.
 * write emits an element count followed by each string, and read reverses that. insert and extract
 * go through those two methods and use the alias TypeCode that type() builds lazily.
 */
package org.omg.SendingContext.CodeBasePackage;

import java.io.IOException;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class URLSeqHelper
{
    /**
     * Built on the first call to type(); it is volatile so the double-checked locking there hands
     * other threads a fully built TypeCode.
     */
    private static volatile TypeCode _type = null;
    public static void insert (final Any any, final String[] s)
    {
        any.type (type ());
        write (any.create_output_stream (), s);
    }

    public static String[] extract (final Any any)
    {
        if( any.type().kind() == TCKind.tk_null )
            throw new BAD_OPERATION("Can't extract from Any with null type.");
        return read (any.create_input_stream ());
    }

    // URLSeq is an alias of a sequence of URL
    public static TypeCode type ()
    {
        if (_type == null)
        {
            synchronized(URLSeqHelper.class)
            {
                // The second check inside the lock stops two threads that both saw null from each
                // building a TypeCode.
                if(_type == null)
                {
                    // 1) get a builder to create a TypeCode
                    ORB orb = ORB.init();
                    // 2) create the TypeCode
                    _type = orb.create_alias_tc( id(), "URLSeq", orb.create_sequence_tc( 0, URLHelper.type ()));
                }
            }
        }
        return _type;
    }

    public static String[] read (final InputStream in)
    {
        String[] result;
        int len = in.read_long ();
        try {
            int nAvailable = in.available();
            // A count is rejected only when the stream reports a positive byte count: a count of 5
            // with 3 bytes available throws MARSHAL, while available() returning 0 or throwing
            // IOException skips the check.
            if (nAvailable > 0 && len > nAvailable)
                throw new MARSHAL("Sequence length too large. "
                                                + "Only " + nAvailable
                                                + " available and trying to assign " + len);
        }
        catch (IOException e) {}
        result = new String [len];
        for (int i = 0;i < result.length; ++i)
            result[i] = in.read_string ();
        return result;
    }

    public static void write (final OutputStream out, final String[] s)
    {
        out.write_long (s.length);
        for (int i = 0;i < s.length; ++i)
            out.write_string (s[i]);
    }

    public static String id ()
    {
        return "IDL:omg.org/SendingContext/CodeBase/URLSeq:1.0";
    }

}
