/*
 * Converts a Java String array of logical server names to and from CORBA streams. write emits a
 * long element count followed by each string, and read reverses that. insert and extract use the
 * same encoding inside an Any tagged with the alias TypeCode from type(). type() builds that
 * TypeCode once, as an alias of an unbounded sequence of the LogicalServerNameHelper type, and
 * caches it in a field shared by all callers.
 */
package org.syrimex.imr;

/**
 *
 * Generated from IDL alias "ServerNameSeq".
 *
 */
public abstract class ServerNameSeqHelper
{
    /**
     * Set lazily by type(); volatile so the double-checked lock hands other threads a fully built
     * TypeCode.
     */
    private volatile static org.omg.CORBA.TypeCode _type;

    public static void insert(final org.omg.CORBA.Any any, final java.lang.String[] s)
    {
        // The type is set before the data is written so the Any carries the alias TypeCode along
        // with its value.
        any.type(type());
        write(any.create_output_stream(), s);
    }

    public static java.lang.String[] extract(final org.omg.CORBA.Any any)
    {
        // An Any with no value reports tk_null, so extraction is refused rather than reading an
        // empty stream.
        if (any.type().kind() == org.omg.CORBA.TCKind.tk_null)
        {
            throw new org.omg.CORBA.BAD_OPERATION("Can't extract from Any with null type.");
        }
        return read(any.create_input_stream());
    }

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
            synchronized (org.syrimex.imr.ServerNameSeqHelper.class)
            {
                if (_type == null)
                {
                    // A bound of 0 makes the sequence unbounded.
                    _type = org.omg.CORBA.ORB.init().create_alias_tc (id(), "ServerNameSeq", org.omg.CORBA.ORB.init().create_sequence_tc(0,  org.syrimex.imr.LogicalServerNameHelper.type() ));
                }
            }
        }
        return _type;
    }

    public static java.lang.String[] read(final org.omg.CORBA.portable.InputStream _in)
    {
        final int _info_len = _in.read_long();
        try
        {
            final int _av = _in.available();
            // Example: with 8 bytes available and a count of 100, MARSHAL is thrown before any
            // allocation; an available() of 0 means unknown, so the check is skipped.
            if (_av > 0 && _info_len > _av)
            {
                throw new org.omg.CORBA.MARSHAL ("Sequence length too large. Only " + _av + " available and trying to assign " + _info_len);
            }
        }
        catch (final java.io.IOException _ex)
        {
            // the length check is only a sanity check; skip it if available() fails
        }

        final java.lang.String[] value = new java.lang.String[_info_len];
        for (int _i = 0; _i < value.length; ++_i)
        {
            value[_i] = (_in.read_string());
        }
        return value;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream _out, final java.lang.String[] value)
    {
        // The count goes first so that read() can size its array before reading any elements.
        _out.write_long(value.length);
        for (int _i = 0; _i < value.length; ++_i)
        {
            _out.write_string(value[_i]);
        }
    }

    public static String id()
    {
        return "IDL:org/syrimex/imr/ServerNameSeq:1.0";
    }
}
