/*
 * Lets a ServerInformation struct be passed as an out or inout parameter, delegating the type
 * code, reading and writing to ServerInformationHelper.
 */
package org.syrimex.tao_imr.ImplementationRepository;

/**
 *	Holder class for : ServerInformation
 */

public final class ServerInformationHolder
    implements org.omg.CORBA.portable.Streamable
{
    public ServerInformation value;

    public ServerInformationHolder()
    {
    }

    /**
     * Keeps the caller's struct itself, so later changes to its fields are visible through value.
     */
    public ServerInformationHolder(final ServerInformation initial_value)
    {
        value = initial_value;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ServerInformationHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        value = ServerInformationHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        ServerInformationHelper.write(o, value);
    }
}
