/*
 * Streamable holder for a ServerStartupDaemon reference, used when an operation hands back the
 * reference through an argument; reading, writing and the TypeCode all defer to
 * ServerStartupDaemonHelper.
 */
package org.syrimex.imr;

/**
 *
 * Generated from IDL interface ServerStartupDaemon
 *
 */
public final class ServerStartupDaemonHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until a constructor or _read sets it.
     */
    public ServerStartupDaemon value;

    public ServerStartupDaemonHolder ()
    {
    }

    public ServerStartupDaemonHolder(final ServerStartupDaemon initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.syrimex.imr.ServerStartupDaemonHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream in)
    {
        value = org.syrimex.imr.ServerStartupDaemonHelper.read(in);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream out)
    {
        org.syrimex.imr.ServerStartupDaemonHelper.write(out, value);
    }

}
