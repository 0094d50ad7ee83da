/*
 * Wraps a replaceable FieldValueInfo_t reference as a Streamable, decoding into a new record on
 * _read and encoding the current value through FieldValueInfo_tHelper on _write.
 */
package VellaLin.DbUtilsModule;

final public class FieldValueInfo_tHolder implements org.omg.CORBA.portable.Streamable {
    public FieldValueInfo_t value = null;

    public FieldValueInfo_tHolder() {
    }

    public FieldValueInfo_tHolder(FieldValueInfo_t initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream i) {
        value = FieldValueInfo_tHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o) {
        FieldValueInfo_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return FieldValueInfo_tHelper.type();
    }

}
