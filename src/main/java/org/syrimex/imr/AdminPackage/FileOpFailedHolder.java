/*
 * Mutable box so that a FileOpFailed can be passed as a CORBA out or inout value, with type, read
 * and write all delegated to its helper.
 */
package org.syrimex.imr.AdminPackage;

public final class FileOpFailedHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until it is assigned or read from a stream.
     */
    public org.syrimex.imr.AdminPackage.FileOpFailed value;

    public FileOpFailedHolder ()
    {
    }

    public FileOpFailedHolder(final org.syrimex.imr.AdminPackage.FileOpFailed initialValue)
    {
        this.value = initialValue;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.syrimex.imr.AdminPackage.FileOpFailedHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Overwrites value with a freshly unmarshalled exception.
        this.value = org.syrimex.imr.AdminPackage.FileOpFailedHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        org.syrimex.imr.AdminPackage.FileOpFailedHelper.write(o, this.value);
    }
}
