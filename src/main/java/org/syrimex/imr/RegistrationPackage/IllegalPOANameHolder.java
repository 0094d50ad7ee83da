/*
 * Streamable holder for one IllegalPOAName, with its TypeCode, reading and writing all delegated
 * to IllegalPOANameHelper.
 */
package org.syrimex.imr.RegistrationPackage;

/**
 * Generated from IDL exception "IllegalPOAName".
 */

public final class IllegalPOANameHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until set by the constructor or by _read.
     */
    public org.syrimex.imr.RegistrationPackage.IllegalPOAName value = null;

    public IllegalPOANameHolder()
    {
    }

    public IllegalPOANameHolder (final org.syrimex.imr.RegistrationPackage.IllegalPOAName initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return IllegalPOANameHelper.type();
    }

    public void _read (final org.omg.CORBA.portable.InputStream in)
    {
        // Replaces value with a newly read exception instead of filling the existing one.
        value = IllegalPOANameHelper.read(in);
    }

    public void _write (final org.omg.CORBA.portable.OutputStream _out)
    {
        // Writes whatever value currently holds, so value is expected to be set first.
        IllegalPOANameHelper.write(_out, value);
    }
}
