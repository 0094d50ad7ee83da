/*
 * Moves the ObjectGroupRefVersion alias, a Java int sent as an IDL unsigned long, into and out of
 * Any values and portable streams. It builds the alias TypeCode lazily the first time it is
 * needed.
 */
package org.omg.PortableGroup;

abstract public class ObjectGroupRefVersionHelper
{
    /**
     * Volatile so that a TypeCode published by one thread is seen fully built by threads reading
     * it outside the lock.
     */
    private static volatile org.omg.CORBA.TypeCode _type;

    public static void insert(final org.omg.CORBA.Any output, final int value)
    {
        output.insert_ulong(value);
    }

    public static int extract(final org.omg.CORBA.Any input)
    {
        return input.extract_ulong();
    }

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
            synchronized (ObjectGroupRefVersionHelper.class)
            {
                // Checked again under the lock so that racing threads create the alias only once.
                if (_type == null)
                {
                    _type =
                        org.omg.CORBA.ORB.init().create_alias_tc(id(), "ObjectGroupRefVersion",
                            org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5)));
                }
            }
        }
        return _type;
    }

    public static int read(final org.omg.CORBA.portable.InputStream input)
    {
        // Java has no unsigned int, so versions above 2147483647 come back as negative ints.
        return input.read_ulong();
    }

    public static void write(final org.omg.CORBA.portable.OutputStream output, final int value)
    {
        output.write_ulong(value);
    }

    public static String id()
    {
        return "IDL:omg.org/PortableGroup/ObjectGroupRefVersion:1.0";
    }

}
