/*
 * Streamable holder for one InvalidSSDRef, with its TypeCode, reading and writing all delegated to
 * InvalidSSDRefHelper.
 */
package org.syrimex.imr.RegistrationPackage;

/**
 * Generated from IDL exception "InvalidSSDRef".
 */

public final class InvalidSSDRefHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until set by the constructor or by _read.
     */
    public org.syrimex.imr.RegistrationPackage.InvalidSSDRef value = null;

    public InvalidSSDRefHolder()
    {
    }

    public InvalidSSDRefHolder (final org.syrimex.imr.RegistrationPackage.InvalidSSDRef initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return InvalidSSDRefHelper.type();
    }

    public void _read (final org.omg.CORBA.portable.InputStream in)
    {
        // Replaces value with a newly read exception instead of filling the existing one.
        value = InvalidSSDRefHelper.read(in);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream _out)
    {
        // Writes whatever value currently holds, so value is expected to be set first.
        InvalidSSDRefHelper.write(_out, value);
    }
}
