/*
 * Plain data record with 21 public, mutable fields. It begins with nine strings (names, a table,
 * key fields, four SQL statement texts and a database name), then six boolean flags, a condition
 * string, two more flags, a second condition string, a 64-bit ID and a last flag. The no-argument
 * constructor leaves every string null, every flag false and ID at zero. The full constructor
 * applies those same defaults and then overwrites each field from its matching argument.
 */
package VellaLin.DbUtilsModule;

import org.omg.CORBA.portable.IDLEntity;

public final class ProviderDescription_t
    implements IDLEntity
{

    public String ProviderName;
    public String ParentProviderName;
    public String TableName;
    public String KeyFields;
    public String SelectSQL;
    public String InsertSQL;
    public String UpdateSQL;
    public String DeleteSQL;
    public String DatabaseName;
    public boolean bCanChangeRelationsParams;
    public boolean bSendRelations;
    public boolean bReceiveRelations;
    public boolean bEnableInsDelOnModify;
    public boolean bSendRelationsOnlyIfAllParamsEqual;
    public boolean bForceReadOnly;
    public String ConditionStr;
    public boolean bCalcFieldValuesOnRelations;
    public boolean bCalcFieldValuesOnSelect;
    public String CalcFieldValuesConditionStr;
    /**
     * A Java long, so a signed 64-bit value.
     */
    public long ID;
    public boolean bAllowNullInPK;

    public ProviderDescription_t()
    {
        ProviderName = null;
        ParentProviderName = null;
        TableName = null;
        KeyFields = null;
        SelectSQL = null;
        InsertSQL = null;
        UpdateSQL = null;
        DeleteSQL = null;
        DatabaseName = null;
        bCanChangeRelationsParams = false;
        bSendRelations = false;
        bReceiveRelations = false;
        bEnableInsDelOnModify = false;
        bSendRelationsOnlyIfAllParamsEqual = false;
        bForceReadOnly = false;
        ConditionStr = null;
        bCalcFieldValuesOnRelations = false;
        bCalcFieldValuesOnSelect = false;
        CalcFieldValuesConditionStr = null;
        ID = 0L;
        bAllowNullInPK = false;
    }

    /**
     * The parameters follow the field declaration order exactly. Nine of them are booleans,
     * several in a row, so swapping two neighbouring flags still compiles; check each argument
     * against the declarations.
     */
    public ProviderDescription_t(String _ProviderName, String _ParentProviderName, String _TableName, String _KeyFields, String _SelectSQL, String _InsertSQL, String _UpdateSQL, String _DeleteSQL, String _DatabaseName, boolean _bCanChangeRelationsParams, 
            boolean _bSendRelations, boolean _bReceiveRelations, boolean _bEnableInsDelOnModify, boolean _bSendRelationsOnlyIfAllParamsEqual, boolean _bForceReadOnly, String _ConditionStr, boolean _bCalcFieldValuesOnRelations, boolean _bCalcFieldValuesOnSelect, 
            String _CalcFieldValuesConditionStr, long _ID, boolean _bAllowNullInPK)
    {
        // These defaults match the no-argument constructor, and every one of them is overwritten
        // below.
        ProviderName = null;
        ParentProviderName = null;
        TableName = null;
        KeyFields = null;
        SelectSQL = null;
        InsertSQL = null;
        UpdateSQL = null;
        DeleteSQL = null;
        DatabaseName = null;
        bCanChangeRelationsParams = false;
        bSendRelations = false;
        bReceiveRelations = false;
        bEnableInsDelOnModify = false;
        bSendRelationsOnlyIfAllParamsEqual = false;
        bForceReadOnly = false;
        ConditionStr = null;
        bCalcFieldValuesOnRelations = false;
        bCalcFieldValuesOnSelect = false;
        CalcFieldValuesConditionStr = null;
        ID = 0L;
        bAllowNullInPK = false;
        // Each argument is stored as given, with no checks or trimming, so null or empty strings
        // pass through unchanged.
        ProviderName = _ProviderName;
        ParentProviderName = _ParentProviderName;
        TableName = _TableName;
        KeyFields = _KeyFields;
        SelectSQL = _SelectSQL;
        InsertSQL = _InsertSQL;
        UpdateSQL = _UpdateSQL;
        DeleteSQL = _DeleteSQL;
        DatabaseName = _DatabaseName;
        bCanChangeRelationsParams = _bCanChangeRelationsParams;
        bSendRelations = _bSendRelations;
        bReceiveRelations = _bReceiveRelations;
        bEnableInsDelOnModify = _bEnableInsDelOnModify;
        bSendRelationsOnlyIfAllParamsEqual = _bSendRelationsOnlyIfAllParamsEqual;
        bForceReadOnly = _bForceReadOnly;
        ConditionStr = _ConditionStr;
        bCalcFieldValuesOnRelations = _bCalcFieldValuesOnRelations;
        bCalcFieldValuesOnSelect = _bCalcFieldValuesOnSelect;
        CalcFieldValuesConditionStr = _CalcFieldValuesConditionStr;
        ID = _ID;
        bAllowNullInPK = _bAllowNullInPK;
    }
}
