/*
 * Marshals IllegalPOAName to and from CORBA streams and Anys and supplies its TypeCode. The wire
 * form is the repository id string followed by the name string; read checks the id before reading
 * the name, so write and read must keep this order. type() builds the TypeCode once and every
 * later call returns the cached instance.
 */
package org.syrimex.imr.RegistrationPackage;

import org.syrimex.imr.POANameHelper;

/**
 * Generated from IDL exception "IllegalPOAName".
 */

public abstract class IllegalPOANameHelper
{
    /**
     * Volatile so the double-checked lock in type() hands other threads a fully built TypeCode.
     */
    private volatile static org.omg.CORBA.TypeCode _type;
    public static org.omg.CORBA.TypeCode type()
    {
        if( _type == null )
        {
            synchronized( IllegalPOANameHelper.class )
            {
                // Checked again inside the lock because another thread may have built the TypeCode
                // while this one waited.
                if (_type == null)
                {
                    // Describes one member, name, as an alias POAName over create_string_tc(0),
                    // which is an unbounded string.
                    _type = org.omg.CORBA.ORB.init().
                        create_exception_tc(   id(), 
                                            "IllegalPOAName",
                                            new org.omg.CORBA.StructMember[]
                                            { 
								               new org.omg.CORBA.StructMember
                                                ( 
                                                 "name", 
                                                 org.omg.CORBA.ORB.init().create_alias_tc
                                                 ( 
                                                   POANameHelper.id(), 
                                                   "POAName", 
                                                   org.omg.CORBA.ORB.init().create_string_tc(0) 
                                                 ),
                                                 null
                                                )
							                }
                                          );
                }
            }
        }
        return _type;
    }

    public static void insert( org.omg.CORBA.Any any, org.syrimex.imr.RegistrationPackage.IllegalPOAName s )
    {
        any.type(type());
        write( any.create_output_stream(), s);
    }

    public static org.syrimex.imr.RegistrationPackage.IllegalPOAName extract( org.omg.CORBA.Any any )
    {
        org.omg.CORBA.portable.InputStream _in  = any.create_input_stream();
        try
        {
            return read(_in);
        }
        finally
        {
            // Closing runs even when read throws; an IOException from close becomes a
            // RuntimeException that replaces any exception from read.
            try
            {
                _in.close();
            }
            catch( java.io.IOException e )
            {
                throw new java.lang.RuntimeException( "Unexpected exception " + e.toString() );
            }
        }
    }

    public static org.syrimex.imr.RegistrationPackage.IllegalPOAName read(org.omg.CORBA.portable.InputStream _in)
    {
        org.syrimex.imr.RegistrationPackage.IllegalPOAName result = null;

        String _id = _in.read_string();
        // A stream whose first string is any other id fails with MARSHAL before the name is read.
        if(!_id.equals(id()))
            throw new org.omg.CORBA.MARSHAL("wrong id: "+_id);
        String _name = _in.read_string();
        // The matching id becomes the reason, so a decoded exception has the same message as one
        // made by the no-argument constructor.
        result = new IllegalPOAName(_id, _name);
        return result;
    }

    public static void write(org.omg.CORBA.portable.OutputStream _out, org.syrimex.imr.RegistrationPackage.IllegalPOAName s)
    {
        _out.write_string(id());
        _out.write_string(s.name);
    }

    public static String id()
    {
        return "IDL:org/syrimex/imr/Registration/IllegalPOAName:1.0";
    }
}
