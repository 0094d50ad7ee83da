/*
 * Holds an AS_ContextSec as a mutable CORBA Streamable for out and inout parameters. Marshalling
 * and the TypeCode are delegated to AS_ContextSecHelper.
 */
package org.omg.CSIIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AS_ContextSecHolder implements Streamable
{
    /**
     * Null until it is set by the constructor or by _read; _write passes it unchanged to the
     * helper.
     */
    public AS_ContextSec value;
    
    public AS_ContextSecHolder() {
    }
    
    public AS_ContextSecHolder(final AS_ContextSec initial) {
        this.value = initial;
    }
    
    public TypeCode _type() {
        return AS_ContextSecHelper.type();
    }
    
    public void _read(final InputStream i) {
        this.value = AS_ContextSecHelper.read(i);
    }
    
    public void _write(final OutputStream o) {
        AS_ContextSecHelper.write(o, this.value);
    }
}
