/*
 * Pairs a field name with its value held in a CORBA Any, so the value carries its own TypeCode;
 * both start null.
 */
package VellaLin.DbUtilsModule;

final public class FieldValueInfo_t implements org.omg.CORBA.portable.IDLEntity {
    public org.omg.CORBA.Any Value = null;
    public String FieldName = null;

    public FieldValueInfo_t() {
    }

    public FieldValueInfo_t(
            org.omg.CORBA.Any _Value,
            String _FieldName) {
        Value = _Value;
        FieldName = _FieldName;
    }

}
