/*
 * Plain record describing one field: a name, a FieldType_t, size, precision, two SQL type codes
 * and four boolean flags. The no-argument constructor leaves FieldName and FieldType null and
 * every number and flag zero or false. FieldType_tHelper.write calls value() on FieldType, so a
 * null FieldType makes encoding fail.
 */
package VellaLin.DbUtilsModule;

final public class FieldInfo_t implements org.omg.CORBA.portable.IDLEntity {
    public String FieldName = null;
    public FieldType_t FieldType = null;
    public int FieldSize = 0;
    public boolean bInKey = false;
    public boolean bNeedInDelta = false;
    public int Precision = 0;
    public int SQLType = 0;
    public int SQLTypeNative = 0;
    public boolean bReadOnly = false;
    public boolean bAutoValue = false;

    public FieldInfo_t() {
    }

    public FieldInfo_t(
            String _FieldName,
            FieldType_t _FieldType,
            int _FieldSize,
            boolean _bInKey,
            boolean _bNeedInDelta,
            int _Precision,
            int _SQLType,
            int _SQLTypeNative,
            boolean _bReadOnly,
            boolean _bAutoValue) {
        FieldName = _FieldName;
        FieldType = _FieldType;
        FieldSize = _FieldSize;
        bInKey = _bInKey;
        bNeedInDelta = _bNeedInDelta;
        Precision = _Precision;
        SQLType = _SQLType;
        SQLTypeNative = _SQLTypeNative;
        bReadOnly = _bReadOnly;
        bAutoValue = _bAutoValue;
    }

}
