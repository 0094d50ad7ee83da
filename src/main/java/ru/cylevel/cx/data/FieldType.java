package ru.cylevel.cx.data;

import java.util.Date;

import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxInvalidCastException;
import ru.cylevel.cx.utils.CxConvert;

/**
 * Column data type; the number given to each constant is its external code and is what getByInt
 * maps back.
 */
public enum FieldType {

    Unknown(0),
    Int8(1),
    Int16(2),
    Int32(3),
    Int64(4),
    UInt8(5),
    UInt16(6),
    UInt32(7),
    UInt64(8),
    Float(9),
    Double(10),
    Numeric(11),
    Decimal(12),
    Date(13),
    Time(14),
    DateTime(15),
    String(16),
    Blob(17),
    Boolean(18),
    Currency(19),
    ADT(20),
    Array(21);
    /**
     * PostgreSQL type identifiers used by getByPGTypeID.
     */
    private int _value;
    /// <summary>
    /// Boolean
    /// </summary>
    private static final int BOOLOID = 16;
    /// <summary>
    /// Variable-length string, binary values escaped
    /// </summary>
    private static final int BYTEAOID = 17;
    /// <summary>
    /// Name (internal identifier type)
    /// </summary>
    private static final int NAMEOID = 19;
    /// <summary>
    /// 8-byte int
    /// </summary>
    private static final int INT8OID = 20;
    /// <summary>
    /// 2-byte int
    /// </summary>
    private static final int INT2OID = 21;
    /// <summary>
    /// 4-byte int
    /// </summary>
    private static final int INT4OID = 23;
    /// <summary>
    /// Variable-length string
    /// </summary>
    private static final int TEXTOID = 25;
    /// <summary>
    /// Object identifier
    /// </summary>
    private static final int OIDOID = 26;
    /// <summary>
    /// (Block, tuple)
    /// </summary>
    private static final int TIDOID = 27;
    /// <summary>
    /// Transaction id
    /// </summary>
    private static final int XIDOID = 28;
    /// <summary>
    /// Command identifier type, sequence in transaction id
    /// </summary>
    private static final int CIDOID = 29;
    /// <summary>
    /// MAC address
    /// </summary>
    private static final int MACADDROID = 829;
    /// <summary>
    /// Single-precision floating point format
    /// </summary>
    private static final int FLOAT4OID = 700;
    /// <summary>
    /// Double-precision floating point format
    /// </summary>
    private static final int FLOAT8OID = 701;
    /// <summary>
    /// Absolute, limited-range date and time
    /// </summary>
    private static final int ABSTIMEOID = 702;
    /// <summary>
    /// Relative, limited-range time interval
    /// </summary>
    private static final int RELTIMEOID = 703;
    /// <summary>
    /// (abstime,abstime)
    /// </summary>
    private static final int TINTERVALOID = 704;
    /// <summary>
    /// Pseudo-type for the result of functions returning no value
    /// </summary>
    private static final int VOIDOID = 2278;
    /// <summary>
    /// UUID datatype
    /// </summary>
    private static final int UUIDOID = 2950;
    /// <summary>
    /// Pseudo-type for the result of a tuple subquery
    /// </summary>
    private static final int RECORDOID = 2249;
    /// <summary>
    /// Char(length), blank-padded string, fixed storage length
    /// </summary>
    private static final int BPCHAROID = 1042;
    /// <summary>
    /// Varchar(length), non-blank-padded string, variable storage length
    /// </summary>
    private static final int VARCHAROID = 1043;
    /**
     * Date and time identifiers: date, time, timestamp and timestamp with time zone.
     */
    private static final int DATEOID = 1082;
    private static final int TIMEOID = 1083;
    private static final int TIMESTAMPOID = 1114;
    private static final int TIMESTAMPTZOID = 1184;
    /// <summary>
    /// Time interval
    /// </summary>
    private static final int INTERVALOID = 1186;
    /// <summary>
    /// Time with time zone
    /// </summary>
    private static final int TIMETZOID = 1266;
    /// <summary>
    /// Fixed-length bit string
    /// </summary>
    private static final int BITOID = 1560;
    /// <summary>
    /// Variable-length bit string
    /// </summary>
    private static final int VARBITOID = 1562;
    /// <summary>
    /// Numeric type
    /// </summary>
    private static final int NUMERICOID = 1700;
    /// <summary>
    /// Cursor reference
    /// </summary>
    private static final int REFCURSOROID = 1790;
    /// <summary>
    /// Money
    /// </summary>
    private static final int CASHOID = 790;
    /// <summary>
    /// XML data type
    /// </summary>
    private static final int XMLOID = 142;

    public int getValue() {
        return _value;
    }

    private FieldType(int value_) {
        _value = value_;
    }

    /**
     * Reverse of getValue; any code outside 0 to 21 throws.
     */
    public static FieldType getByInt(int v) throws CxInvalidArgumentException {
        switch (v) {
            case 0:
                return Unknown;
            case 1:
                return Int8;
            case 2:
                return Int16;
            case 3:
                return Int32;
            case 4:
                return Int64;
            case 5:
                return UInt8;
            case 6:
                return UInt16;
            case 7:
                return UInt32;
            case 8:
                return UInt64;
            case 9:
                return Float;
            case 10:
                return Double;
            case 11:
                return Numeric;
            case 12:
                return Decimal;
            case 13:
                return Date;
            case 14:
                return Time;
            case 15:
                return DateTime;
            case 16:
                return String;
            case 17:
                return Blob;
            case 18:
                return Boolean;
            case 19:
                return Currency;
            case 20:
                return ADT;
            case 21:
                return Array;
            default:
                throw new CxInvalidArgumentException("value_", "Enumeration element with value {0} no found", v);
        }
    }

    /**
     * Maps a PostgreSQL type identifier onto a field type; several identifiers share one result
     * and any unlisted one throws.
     */
    public static FieldType getByPGTypeID(int typeOID) throws CxInvalidArgumentException {
        switch (typeOID) {
            case BOOLOID:
                return Boolean;
            case INT8OID:
                return Int64;
            case INT2OID:
                return Int16;
            case INT4OID:
                return Int32;
            case TEXTOID:
            case BPCHAROID:
            case VARCHAROID:
                return String;
            case FLOAT4OID:
                return Float;
            case FLOAT8OID:
                return Double;
            case NAMEOID:
            case REFCURSOROID:
                return String;
            case BYTEAOID:
            case XMLOID:
                return Blob;
            case DATEOID:
                return Date;
            case TIMEOID:
            case TIMETZOID:
                return Time;
            case ABSTIMEOID:
            case RELTIMEOID:
            case TIMESTAMPOID:
            case TIMESTAMPTZOID:
                return DateTime;
            case CASHOID:
                return Currency;
            case OIDOID:
            case CIDOID:
            case VOIDOID:
            // Identifier types and the no-value type are all treated as Int32.
            case XIDOID:

                return Int32;//TODO Устранить неопределенность : const VOIDOID = 2278
            default:
                throw new CxInvalidArgumentException("value_", "Invalid PG native type: {0}", typeOID);
        }
    }

    public Object tryConvertValue(Object value) {
        return tryConvertValue(this, value);
    }

    /**
     * Converts value to the Java class used for type; null stays null and Unknown, unsigned,
     * Numeric, Decimal, ADT and Array throw.
     */
    public static Object tryConvertValue(FieldType type, Object value) {
        if (value == null) {
            return null;
        } else {
            switch (type) {
                case Int8:
                    return CxConvert.castByte(value, false);
                case Int16:
                    return CxConvert.castShort(value, false);
                case Int32:
                    return CxConvert.castInt(value, false);
                case Int64:
                    return CxConvert.castLong(value, false);
                case Float:
                    return CxConvert.castFloat(value, false);
                case Double:
                    return CxConvert.castDouble(value);
                case Date:
                case Time:
                case DateTime:
                    try {
                        // Date, time and date-time values must already be Date objects; a failed
                        // cast becomes CxInvalidCastException.
                        return (Date) value;
                    } catch (Exception ex) {
                        throw new CxInvalidCastException(ex, value, Date.class);
                    }
                case String:
                    return CxConvert.castStringNullable(value);
                case Blob:
                    try {
                        return (byte[]) (byte[]) value;
                    } catch (Exception ex) {
                        throw new CxInvalidCastException(ex, value, byte[].class);
                    }
                case Boolean:
                    // Unlike the numeric cases, the boolean conversion passes true as its second
                    // argument.
                    return CxConvert.castBool(value, true);
                case Currency:
                    // Currency is held as a double, the same as Double.
                    return CxConvert.castDouble(value);
                default:
                    throw new CxException("Unsupported field type {0}", type);
            }
        }
    }
}
