/*
 * Wraps a replaceable FieldInfo_t array as a Streamable, so a whole field list is decoded or
 * encoded in one call through FieldsInfo_tHelper.
 */
package VellaLin.DbUtilsModule;

final public class FieldsInfo_tHolder implements org.omg.CORBA.portable.Streamable {
    public FieldInfo_t[] value = null;

    public FieldsInfo_tHolder() {
    }

    public FieldsInfo_tHolder(FieldInfo_t[] initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream i) {
        value = FieldsInfo_tHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o) {
        FieldsInfo_tHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return FieldsInfo_tHelper.type();
    }

}
