/*
 * Mutable box that carries an UnknownHostName as a CORBA out or inout value, delegating type, read
 * and write to its helper.
 */
package org.syrimex.imr.AdminPackage;

public final class UnknownHostNameHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null after the no-argument constructor until it is assigned or read.
     */
    public org.syrimex.imr.AdminPackage.UnknownHostName value;

    public UnknownHostNameHolder ()
    {
    }

    public UnknownHostNameHolder(final org.syrimex.imr.AdminPackage.UnknownHostName initialValue)
    {
        this.value = initialValue;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.syrimex.imr.AdminPackage.UnknownHostNameHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces value with the exception decoded from the stream.
        this.value = org.syrimex.imr.AdminPackage.UnknownHostNameHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        org.syrimex.imr.AdminPackage.UnknownHostNameHelper.write(o, this.value);
    }
}
