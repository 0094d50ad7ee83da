/*
 * Wraps a server-name String array so it can be passed as an out or inout argument, delegating its
 * TypeCode and stream format to ServerNameSeqHelper.
 */
package org.syrimex.imr;

/**
 *
 * Generated from IDL alias "ServerNameSeq".
 *
 */
public final class ServerNameSeqHolder implements org.omg.CORBA.portable.Streamable
{
    public java.lang.String[] value;

    public ServerNameSeqHolder ()
    {
    }

    public ServerNameSeqHolder(final java.lang.String[] initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.syrimex.imr.ServerNameSeqHelper.type();
    }

    public void _read (final org.omg.CORBA.portable.InputStream in)
    {
        // Replaces the reference with a newly read array rather than filling the existing one.
        value = org.syrimex.imr.ServerNameSeqHelper.read(in);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream out)
    {
        org.syrimex.imr.ServerNameSeqHelper.write(out, value);
    }
}
