/*
 * Carries a ServerInformationIterator object reference through out or inout parameters, while
 * ServerInformationIteratorHelper supplies the type code and converts the reference to and from
 * the stream.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public final class ServerInformationIteratorHolder
    implements org.omg.CORBA.portable.Streamable
{
    public org.syrimex.tao_imr.ImplementationRepository.ServerInformationIterator value;

    public ServerInformationIteratorHolder()
    {
    }

    public ServerInformationIteratorHolder(final org.syrimex.tao_imr.ImplementationRepository.ServerInformationIterator initial_value)
    {
        value = initial_value;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.syrimex.tao_imr.ImplementationRepository.ServerInformationIteratorHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Each read replaces value with the reference the helper produces, rather than updating
        // the previous one.
        value = org.syrimex.tao_imr.ImplementationRepository.ServerInformationIteratorHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        org.syrimex.tao_imr.ImplementationRepository.ServerInformationIteratorHelper.write(o, value);
    }
}
