/*
 * Maps the TimeT alias onto a Java long carried as a CORBA unsigned 64-bit integer. insert,
 * extract, read and write pass the value straight through, and type() builds the alias TypeCode
 * once.
 */
package org.omg.TimeBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class TimeTHelper
{
    private static volatile TypeCode _type = null;
    /**
     * Java long is signed, so a time above Long.MAX_VALUE travels with its bits intact but shows
     * up as a negative number in Java.
     */
    public static void insert (final Any any, final long s)
    {
        any.insert_ulonglong (s);
    }

    public static long extract (final Any any)
    {
        return any.extract_ulonglong ();
    }

    public static TypeCode type ()
    {
        if (_type == null)
        {
            synchronized(TimeTHelper.class)
            {
                // The second null check under the lock keeps a single TypeCode when threads race.
                if(_type == null)
                {
                    // 1) get a builder to create a TypeCode
                    ORB orb = ORB.init();
                    // 2) create the TypeCode
                    _type = orb.create_alias_tc( id(), "TimeT", orb.get_primitive_tc( TCKind.from_int(24) ));
                }
            }
        }
        return _type;
    }

    public static long read (final InputStream in)
    {
        return in.read_ulonglong ();
    }

    public static void write (final OutputStream out, final long s)
    {
        out.write_ulonglong (s);
    }

    public static String id ()
    {
        return "IDL:omg.org/TimeBase/TimeT:1.0";
    }

}
