/*
 * Holds an ObjectGroupManager in a mutable Streamable box so it can be passed as an out or inout
 * argument. Type lookup, reading and writing are all forwarded to ObjectGroupManagerHelper, which
 * owns the encoding.
 */
package org.omg.PortableGroup;

public final class ObjectGroupManagerHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until it is set by the constructor, by the caller or by _read.
     */
    public ObjectGroupManager value;

    public ObjectGroupManagerHolder()
    {
    }

    public ObjectGroupManagerHolder(final ObjectGroupManager initial)
    {
        value = initial;
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return org.omg.PortableGroup.ObjectGroupManagerHelper.type();
    }

    public void _read(final org.omg.CORBA.portable.InputStream input)
    {
        value = org.omg.PortableGroup.ObjectGroupManagerHelper.read(input);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream output)
    {
        org.omg.PortableGroup.ObjectGroupManagerHelper.write(output, value);
    }

}
