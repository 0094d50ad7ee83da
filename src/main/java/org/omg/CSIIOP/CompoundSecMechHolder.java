/*
 * Holds a CompoundSecMech as a mutable CORBA Streamable for out and inout parameters. It delegates
 * reading, writing and its TypeCode to CompoundSecMechHelper.
 */
package org.omg.CSIIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CompoundSecMechHolder implements Streamable
{
    /**
     * Null until it is assigned by the constructor or by _read, which replaces it with a new
     * instance.
     */
    public CompoundSecMech value;
    
    public CompoundSecMechHolder() {
    }
    
    public CompoundSecMechHolder(final CompoundSecMech initial) {
        this.value = initial;
    }
    
    public TypeCode _type() {
        return CompoundSecMechHelper.type();
    }
    
    public void _read(final InputStream i) {
        this.value = CompoundSecMechHelper.read(i);
    }
    
    public void _write(final OutputStream o) {
        CompoundSecMechHelper.write(o, this.value);
    }
}
