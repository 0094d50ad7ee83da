/*
 * Wraps an ObjectNotAdded for streaming as an out or inout value. Every Streamable operation
 * forwards to ObjectNotAddedHelper.
 */
package org.omg.PortableGroup;

public final class ObjectNotAddedHolder implements org.omg.CORBA.portable.Streamable
{
    public ObjectNotAdded value;

    public ObjectNotAddedHolder()
    {
    }

    public ObjectNotAddedHolder(final ObjectNotAdded initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.omg.PortableGroup.ObjectNotAddedHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream input)
    {
        // Overwrites value with the instance read from the stream.
        value = org.omg.PortableGroup.ObjectNotAddedHelper.read(input);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream output)
    {
        org.omg.PortableGroup.ObjectNotAddedHelper.write(output, value);
    }

}
