/*
 * Holds a ServerActiveStatus in a public mutable field so it can be returned through an out or
 * inout parameter. _read, _write and _type all delegate to ServerActiveStatusHelper, so the value
 * crosses the wire as its integer code.
 */
package org.syrimex.tao_imr.ImplementationRepository;

/**
 *	Holder class for : ServerActiveStatus
 */

public final class ServerActiveStatusHolder
    implements org.omg.CORBA.portable.Streamable
{
    public org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatus value;

    public ServerActiveStatusHolder()
    {
    }

    public ServerActiveStatusHolder(final org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatus initial_value)
    {
        value = initial_value;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatusHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        value = org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatusHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        // value must be set before writing, because the helper reads its integer code.
        org.syrimex.tao_imr.ImplementationRepository.ServerActiveStatusHelper.write(o, value);
    }
}
