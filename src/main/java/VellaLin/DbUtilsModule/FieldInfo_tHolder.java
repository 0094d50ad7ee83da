/*
 * Wraps a replaceable FieldInfo_t reference as a Streamable: _read swaps in a freshly decoded
 * record, _write encodes value through FieldInfo_tHelper, and _type reports its TypeCode.
 */
package VellaLin.DbUtilsModule;

final public class FieldInfo_tHolder implements org.omg.CORBA.portable.Streamable {
    public FieldInfo_t value = null;

    public FieldInfo_tHolder() {
    }

    public FieldInfo_tHolder(FieldInfo_t initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream i) {
        value = FieldInfo_tHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o) {
        FieldInfo_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return FieldInfo_tHelper.type();
    }

}
