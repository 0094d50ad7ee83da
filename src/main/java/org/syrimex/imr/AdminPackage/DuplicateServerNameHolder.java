/*
 * Mutable box that lets a DuplicateServerName travel as a CORBA out or inout value; its type code,
 * reading and writing all delegate to the helper class.
 */
package org.syrimex.imr.AdminPackage;

public final class DuplicateServerNameHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null after the no-argument constructor until it is assigned directly or filled by _read.
     */
    public org.syrimex.imr.AdminPackage.DuplicateServerName value;

    public DuplicateServerNameHolder ()
    {
    }

    public DuplicateServerNameHolder(final org.syrimex.imr.AdminPackage.DuplicateServerName initialValue)
    {
        this.value = initialValue;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.syrimex.imr.AdminPackage.DuplicateServerNameHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces any earlier value with the one unmarshalled from the stream.
        this.value = org.syrimex.imr.AdminPackage.DuplicateServerNameHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        org.syrimex.imr.AdminPackage.DuplicateServerNameHelper.write(o, this.value);
    }
}
