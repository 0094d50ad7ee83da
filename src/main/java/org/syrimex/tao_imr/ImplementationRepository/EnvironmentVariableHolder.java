/*
 * Wraps one EnvironmentVariable in a mutable box so a CORBA call can pass it as an out or inout
 * argument, handing all marshalling to EnvironmentVariableHelper and reporting that helper's type
 * code.
 */
package org.syrimex.tao_imr.ImplementationRepository;

public final class EnvironmentVariableHolder
    implements org.omg.CORBA.portable.Streamable
{
    public org.syrimex.tao_imr.ImplementationRepository.EnvironmentVariable
        value;

    public EnvironmentVariableHolder()
    {
    }

    public EnvironmentVariableHolder(final EnvironmentVariable initial_value)
    {
        value = initial_value;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return EnvironmentVariableHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream i)
    {
        // Replaces the held reference with a newly unmarshalled instance rather than filling in
        // the old one.
        value = EnvironmentVariableHelper.read(i);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream o)
    {
        EnvironmentVariableHelper.write(o, value);
    }
}
