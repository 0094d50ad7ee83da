/*
 * Wraps a replaceable FieldType_t reference as a Streamable: _read stores the shared constant
 * decoded by FieldType_tHelper, and _write sends value's number.
 */
package VellaLin.DbUtilsModule;

final public class FieldType_tHolder implements org.omg.CORBA.portable.Streamable {
    public FieldType_t value = null;

    public FieldType_tHolder() {
    }

    public FieldType_tHolder(FieldType_t initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream i) {
        value = FieldType_tHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o) {
        FieldType_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return FieldType_tHelper.type();
    }

}
