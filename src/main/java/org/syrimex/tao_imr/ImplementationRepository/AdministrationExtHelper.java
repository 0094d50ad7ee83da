/*
 * Builds, marshals and narrows AdministrationExt object references, and creates the interface type
 * code only once and caches it. Both read and extract end in narrow, and read tells the stream to
 * use _AdministrationExtStub.
 */
package org.syrimex.tao_imr.ImplementationRepository;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

abstract public class AdministrationExtHelper {

    /**
     * Volatile so that a thread that sees this field as non-null in type() also sees the fully
     * built type code.
     */
    private static volatile TypeCode _type;

    public static TypeCode type() {
        if (_type == null) {
            synchronized (AdministrationExtHelper.class) {
                if (_type == null) {
                    _type = ORB.init().create_interface_tc(id(),
                            "AdministrationExt");
                }
            }
        }
        return _type;
    }

    public static void insert(final org.omg.CORBA.Any any,
            final AdministrationExt obj) {
        any.insert_Object(obj);
    }

    public static AdministrationExt extract(final org.omg.CORBA.Any any) {
        return narrow(any.extract_Object());
    }

    public static AdministrationExt read(final org.omg.CORBA.portable.InputStream input) {
        // Passing the stub class tells the stream which stub type to create for the incoming
        // reference before narrow checks it.
        return narrow(input.read_Object(_AdministrationExtStub.class));
    }

    public static void write(final org.omg.CORBA.portable.OutputStream output,
            final AdministrationExt obj) {
        output.write_Object(obj);
    }

    /**
     * Null maps to null, and a local AdministrationExt is returned as it is. Any other reference
     * is checked with _is_a, which may call the remote object, and a mismatch raises BAD_PARAM. A
     * match gets a new stub that shares the original's delegate.
     */
    public static AdministrationExt narrow(final org.omg.CORBA.Object obj) {
        if (obj == null)
        {
            return null;
        } else if (obj instanceof AdministrationExt) {
            return (AdministrationExt) obj;
        } else if (!obj._is_a(id())) {
            throw new BAD_PARAM("Narrow failed");
        } else {
            _AdministrationExtStub stub = new _AdministrationExtStub();
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            return stub;
        }
    }

    /**
     * Works like narrow but skips the _is_a check, so a reference of another type is wrapped
     * without complaint.
     */
    public static AdministrationExt unchecked_narrow(
            final org.omg.CORBA.Object obj) {
        if (obj == null)
        {
            return null;
        } else if (obj instanceof AdministrationExt) {
            return (AdministrationExt) obj;
        } else {
            _AdministrationExtStub stub = new _AdministrationExtStub();
            stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
            return stub;
        }
    }

    public static String id() {
        return _id;
    }

    private final static String _id =
        "IDL:ImplementationRepository/AdministrationExt:1.0";
}
