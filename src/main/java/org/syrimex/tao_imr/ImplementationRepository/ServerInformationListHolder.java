/*
 * Streamable holder that passes a ServerInformation array as a CORBA out or inout parameter.
 * next_n fills one of these. ServerInformationListHelper does the type code, reading and writing.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder class for : ServerInformationList
 *  
 */
public final class ServerInformationListHolder implements Streamable
{
        /**
         * Null after the no-argument constructor until a caller or _read sets it.
         */
        public ServerInformation [] value;

        public ServerInformationListHolder()
        {
        }

        public ServerInformationListHolder(final ServerInformation [] initial)
        {
                value = initial;
        }

        public TypeCode _type()
        {
                return ServerInformationListHelper.type ();
        }

        public void _read(final InputStream i)
        {
                // Replaces any earlier array with a new one read from the stream.
                value = ServerInformationListHelper.read(i);
        }

        public void _write(final OutputStream o)
        {
                ServerInformationListHelper.write (o, value);
        }

}
