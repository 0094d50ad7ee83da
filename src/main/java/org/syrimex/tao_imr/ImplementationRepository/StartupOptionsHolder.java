/*
 * Streamable holder that passes a StartupOptions value as a CORBA out or inout parameter.
 * StartupOptionsHelper does all the type code, marshalling and unmarshalling work.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder class for : StartupOptions
 *  
 */
public final class StartupOptionsHolder implements Streamable
{
        /**
         * Null after the no-argument constructor until a caller or _read sets it.
         */
        public StartupOptions value;

        public StartupOptionsHolder()
        {
        }

        public StartupOptionsHolder(final StartupOptions initial)
        {
                value = initial;
        }

        public TypeCode _type()
        {
                return StartupOptionsHelper.type ();
        }

        public void _read(final InputStream i)
        {
                // Overwrites value with whatever the helper reads.
                value = StartupOptionsHelper.read(i);
        }

        public void _write(final OutputStream o)
        {
                StartupOptionsHelper.write (o, value);
        }

}
