/*
 * Wraps one ActivationMode so it can be passed as an out or inout argument; its type code, reading
 * and writing all go through ActivationModeHelper.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ActivationModeHolder implements Streamable {

    /**
     * Null until it is set by the constructor or replaced by _read.
     */
    public ActivationMode value;

    public ActivationModeHolder() {
    }

    public ActivationModeHolder(final ActivationMode initial) {
        value = initial;
    }

    public TypeCode _type() {
        return ActivationModeHelper.type();
    }

    public void _read(final InputStream input) {
        value = ActivationModeHelper.read(input);
    }

    public void _write(final OutputStream output) {
        ActivationModeHelper.write(output, value);
    }
}
