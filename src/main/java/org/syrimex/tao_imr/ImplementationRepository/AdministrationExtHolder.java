/*
 * Wraps one AdministrationExt reference for out and inout arguments, and hands its type code and
 * marshalling to AdministrationExtHelper.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AdministrationExtHolder implements Streamable {

    /**
     * Null until it is set; _read replaces it with a reference that AdministrationExtHelper.read
     * has already narrowed.
     */
    public AdministrationExt value;

    public AdministrationExtHolder() {
    }

    public AdministrationExtHolder(final AdministrationExt initial) {
        value = initial;
    }

    public TypeCode _type() {
        return AdministrationExtHelper.type();
    }

    public void _read(final InputStream input) {
        value = AdministrationExtHelper.read(input);
    }

    public void _write(final OutputStream output) {
        AdministrationExtHelper.write(output, value);
    }
}
