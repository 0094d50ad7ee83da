/*
 * Mutable box that lets an IllegalServerName pass as a CORBA out or inout value, handing type,
 * unmarshalling and marshalling to the helper.
 */
package org.syrimex.imr.AdminPackage;

public final class IllegalServerNameHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null after the no-argument constructor until it is set or read.
     */
    public org.syrimex.imr.AdminPackage.IllegalServerName value;

    public IllegalServerNameHolder ()
    {
    }

    public IllegalServerNameHolder(final org.syrimex.imr.AdminPackage.IllegalServerName initialValue)
    {
        this.value = initialValue;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.syrimex.imr.AdminPackage.IllegalServerNameHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Discards the previous value in favour of the one decoded from the stream.
        this.value = org.syrimex.imr.AdminPackage.IllegalServerNameHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        org.syrimex.imr.AdminPackage.IllegalServerNameHelper.write(o, this.value);
    }
}
