/*
 * Streamable holder for a ServerStartupFailed exception value, delegating its TypeCode and
 * marshalling to ServerStartupFailedHelper so the exception can travel through an argument.
 */
package org.syrimex.imr;

/**
 *
 * Generated from IDL exception ServerStartupFailed
 *
 */
public final class ServerStartupFailedHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until a constructor or _read sets it.
     */
    public ServerStartupFailed value;

    public ServerStartupFailedHolder ()
    {
    }

    public ServerStartupFailedHolder(final ServerStartupFailed initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.syrimex.imr.ServerStartupFailedHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream in)
    {
        // Overwrites value with a new exception instance decoded from the stream.
        value = org.syrimex.imr.ServerStartupFailedHelper.read(in);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream out)
    {
        org.syrimex.imr.ServerStartupFailedHelper.write(out, value);
    }

}
