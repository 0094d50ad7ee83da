/*
 * Streamable holder that passes one ServerObject as a CORBA out or inout parameter.
 * ServerObjectHelper does all the type code, marshalling and unmarshalling work.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder class for : ServerObject
 *  
 */
public final class ServerObjectHolder implements Streamable
{
        /**
         * Null after the no-argument constructor until a caller or _read sets it.
         */
        public ServerObject value;

        public ServerObjectHolder()
        {
        }

        public ServerObjectHolder(final ServerObject initial)
        {
                value = initial;
        }

        public TypeCode _type()
        {
                return ServerObjectHelper.type ();
        }

        public void _read(final InputStream i)
        {
                // Overwrites value with whatever the helper reads.
                value = ServerObjectHelper.read(i);
        }

        public void _write(final OutputStream o)
        {
                ServerObjectHelper.write (o, value);
        }

}
