/*
 * Boxes an ObjectGroupNotFound so it can be streamed as a CORBA value. _type, _read and _write
 * forward to ObjectGroupNotFoundHelper, so this class has no marshalling logic of its own.
 */
package org.omg.PortableGroup;

public final class ObjectGroupNotFoundHolder implements org.omg.CORBA.portable.Streamable
{
    public ObjectGroupNotFound value;

    public ObjectGroupNotFoundHolder()
    {
    }

    public ObjectGroupNotFoundHolder(final ObjectGroupNotFound initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.omg.PortableGroup.ObjectGroupNotFoundHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream input)
    {
        // Replaces the held value with a newly unmarshalled instance rather than filling in the
        // old one.
        value = org.omg.PortableGroup.ObjectGroupNotFoundHelper.read(input);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream output)
    {
        org.omg.PortableGroup.ObjectGroupNotFoundHelper.write(output, value);
    }

}
