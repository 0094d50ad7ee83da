/*
 * Lets a NotFound exception travel as an out or inout value: the public value field holds it, and
 * the type code, reading and writing are all delegated to NotFoundHelper.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public final class NotFoundHolder
    implements org.omg.CORBA.portable.Streamable
{
    public org.syrimex.tao_imr.ImplementationRepository.NotFound value;

    public NotFoundHolder()
    {
    }

    public NotFoundHolder(final org.syrimex.tao_imr.ImplementationRepository.NotFound initial_value)
    {
        value = initial_value;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.syrimex.tao_imr.ImplementationRepository.NotFoundHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Each read discards any earlier exception and stores the one the helper builds from the
        // stream.
        value = org.syrimex.tao_imr.ImplementationRepository.NotFoundHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        org.syrimex.tao_imr.ImplementationRepository.NotFoundHelper.write(o, value);
    }
}
