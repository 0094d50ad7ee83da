/*
 * Maps the TdfT alias onto a Java short. insert, extract, read and write pass the value straight
 * through as a CORBA short, and type() builds the alias TypeCode once under a class lock.
 */
package org.omg.TimeBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class TdfTHelper
{
    private static volatile TypeCode _type = null;
    public static void insert (final Any any, final short that)
    {
        // Stores a bare short, so the Any gets the primitive short type rather than the TdfT alias
        // from type().
        any.insert_short (that);
    }

    public static short extract (final Any any)
    {
        return any.extract_short ();
    }

    public static TypeCode type ()
    {
        if (_type == null)
        {
            synchronized(TdfTHelper.class)
            {
                // The value is checked again under the lock so that concurrent first callers build
                // only one TypeCode.
                if(_type == null)
                {
                    // 1) get a builder to create a TypeCode
                    ORB orb = ORB.init();
                    // 2) create the TypeCode
                    _type = orb.create_alias_tc( id(), "TdfT", orb.get_primitive_tc( TCKind.from_int(2) ));
                }
            }
        }
        return _type;
    }

    public static short read (final InputStream in)
    {
        return in.read_short ();
    }

    public static void write (final OutputStream out, final short s)
    {
        out.write_short (s);
    }

    public static String id ()
    {
        return "IDL:omg.org/TimeBase/TdfT:1.0";
    }

}
