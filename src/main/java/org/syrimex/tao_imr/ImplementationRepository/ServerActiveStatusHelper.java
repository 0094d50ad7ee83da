/*
 * Marshals ServerActiveStatus values for CORBA: each value travels as its integer code in a 32-bit
 * long, and read maps it back through from_int. insert and extract move a value into and out of an
 * Any through that same pair. The enum type code is built lazily once and then shared by every
 * caller.
 */
package org.syrimex.tao_imr.ImplementationRepository;

/**
 *	Generated from IDL enum <b>ServerActiveStatus</b>.
 */

public abstract class ServerActiveStatusHelper
{
    /**
     * Declared volatile so that the double-checked initialisation in type() publishes a fully
     * built TypeCode to other threads.
     */
    private volatile static org.omg.CORBA.TypeCode _type = null;
    public static org.omg.CORBA.TypeCode type ()
    {
        if (_type == null) {
            synchronized (ServerActiveStatusHelper.class)
            {
                // The second test inside the lock stops two threads that both passed the first
                // test from each building a type code.
                if (_type == null) {
                    final org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
                    // Member names must follow the integer codes in order, because a name's
                    // position in this array is its code, so ACTIVE_YES sits at index 1.
                    _type = orb.create_enum_tc(id(),"ServerActiveStatus",new String[] { "ACTIVE_MAYBE", "ACTIVE_YES", "ACTIVE_NO" } );
                }
            }
        }
        return _type;
    }
    public static void insert (final org.omg.CORBA.Any a, final org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatus s)
    {
        a.type(type ());
        write (a.create_output_stream(), s);
    }

    public static org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatus extract(final org.omg.CORBA.Any a)
    {
        final org.omg.CORBA.portable.InputStream in = a.create_input_stream();
        org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatus tmp;
        try {
            tmp = read(in);
        } finally {
            try {
                in.close ();
            } catch (final java.io.IOException e) {
                throw new RuntimeException("Unexpected exception " + e.toString() );
            }
        }
        return tmp;
    }


    public static org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatus read(final org.omg.CORBA.portable.InputStream in)
    {
        // An unknown code on the wire surfaces here as BAD_PARAM from from_int.
        return org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatus.from_int(in.read_long());
    }

    public static void write(final org.omg.CORBA.portable.OutputStream out, final org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatus s)
    {
        out.write_long(s.value());
    }
    public static String id()
    {
        return "IDL:ImplementationRepository/ServerActiveStatus:1.0";
    }
}
