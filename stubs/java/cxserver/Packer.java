// Stand-in for the CxServer's record packer (part of the CxServer stand-in, see CxServerStandIn):
// writes rows in the format that ru.cylevel.cx.data.packer.BinaryDataReader/TypeConverter read,
// and converts values between JDBC and CORBA Anys.
package cxserver;

import MiveRen.DateTime_t;
import MiveRen.DateTime_tHelper;
import VellaLin.DbUtilsModule.FieldType_t;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.sql.Types;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.OctetSeqHelper;
import org.omg.CORBA.TCKind;

class Packer {
    private static final int DATA = 0, NULL = 1, ZERO = 2, SHORT = 3;

    private final ByteArrayOutputStream _flags = new ByteArrayOutputStream();
    private final ByteArrayOutputStream _values = new ByteArrayOutputStream();
    private int _flagByte;
    private int _flagCount;

    /** Packs one value: a 2-bit flag (four to a byte, lowest bits first), then its bytes, low byte first. */
    void put(Object v, FieldType_t type) {
        if (v == null) {
            flag(NULL);
            return;
        }
        switch (type.value()) {
            case FieldType_t._ftInt8:
                putNumber(((Number) v).byteValue(), 1, 1);
                break;
            case FieldType_t._ftInt16:
                putNumber(((Number) v).shortValue(), 2, 1);
                break;
            case FieldType_t._ftInt32:
                putNumber(((Number) v).intValue(), 4, 1);
                break;
            case FieldType_t._ftInt64:
                putNumber(((Number) v).longValue(), 8, 4);
                break;
            case FieldType_t._ftFloat:
                float f = ((Number) v).floatValue();
                putNumber(f == 0 ? 0 : Float.floatToIntBits(f), 4, 4);
                break;
            case FieldType_t._ftDouble:
                double d = ((Number) v).doubleValue();
                putNumber(d == 0 ? 0 : Double.doubleToLongBits(d), 8, 8);
                break;
            case FieldType_t._ftBoolean:
                flag((Boolean) v ? DATA : ZERO);
                break;
            case FieldType_t._ftDate:
            case FieldType_t._ftTime:
            case FieldType_t._ftDateTime:
                flag(DATA);
                bytes(((java.util.Date) v).getTime(), 8);
                break;
            case FieldType_t._ftBlob:
                putArray((byte[]) v);
                break;
            default:
                putArray(v.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    byte[] flags() {
        if (_flagCount % 4 != 0)
            _flags.write(_flagByte);
        _flagCount = 0;
        return _flags.toByteArray();
    }

    byte[] values() {
        return _values.toByteArray();
    }

    /** Zero as a flag alone; a value that fits in shortSize bytes (signed) with the SHORT flag. */
    private void putNumber(long v, int size, int shortSize) {
        if (v == 0) {
            flag(ZERO);
        } else if (shortSize < size && v >= -(1L << (8 * shortSize - 1)) && v < (1L << (8 * shortSize - 1))) {
            flag(SHORT);
            bytes(v, shortSize);
        } else {
            flag(DATA);
            bytes(v, size);
        }
    }

    private void putArray(byte[] a) {
        if (a.length == 0) {
            flag(ZERO);
            return;
        }
        flag(a.length < 256 ? SHORT : DATA);
        bytes(a.length, a.length < 256 ? 1 : 4);
        _values.write(a, 0, a.length);
    }

    private void flag(int f) {
        int shift = 2 * (_flagCount % 4);
        _flagByte = shift == 0 ? f : _flagByte | f << shift;
        if (++_flagCount % 4 == 0)
            _flags.write(_flagByte);
    }

    private void bytes(long v, int count) {
        for (int i = 0; i < count; i++)
            _values.write((int) (v >> (8 * i)));
    }

    static FieldType_t fieldType(int sqlType) {
        switch (sqlType) {
            case Types.TINYINT: return FieldType_t.ftInt8;
            case Types.SMALLINT: return FieldType_t.ftInt16;
            case Types.INTEGER: return FieldType_t.ftInt32;
            case Types.BIGINT: return FieldType_t.ftInt64;
            case Types.REAL: return FieldType_t.ftFloat;
            case Types.FLOAT: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC: return FieldType_t.ftDouble;
            case Types.BOOLEAN: case Types.BIT: return FieldType_t.ftBoolean;
            case Types.DATE: return FieldType_t.ftDate;
            case Types.TIME: return FieldType_t.ftTime;
            case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return FieldType_t.ftDateTime;
            case Types.BINARY: case Types.VARBINARY: case Types.BLOB: return FieldType_t.ftBlob;
            default: return FieldType_t.ftString;
        }
    }

    /** The JDBC value of a value the client sent (dates travel as DateTime_t, milliseconds UTC). */
    static Object value(Any a) {
        switch (a.type().kind().value()) {
            case TCKind._tk_null: case TCKind._tk_void: return null;
            case TCKind._tk_octet: return a.extract_octet();
            case TCKind._tk_short: return a.extract_short();
            case TCKind._tk_long: return a.extract_long();
            case TCKind._tk_longlong: return a.extract_longlong();
            case TCKind._tk_float: return a.extract_float();
            case TCKind._tk_double: return a.extract_double();
            case TCKind._tk_boolean: return a.extract_boolean();
            case TCKind._tk_string: return a.extract_string();
            case TCKind._tk_wstring: return a.extract_wstring();
            case TCKind._tk_struct: return new Timestamp(DateTime_tHelper.extract(a).D);
            default: return OctetSeqHelper.extract(a);
        }
    }

    static Any any(ORB orb, Object v) {
        Any a = orb.create_any();
        if (v instanceof Byte) a.insert_octet((Byte) v);
        else if (v instanceof Short) a.insert_short((Short) v);
        else if (v instanceof Integer) a.insert_long((Integer) v);
        else if (v instanceof Long) a.insert_longlong((Long) v);
        else if (v instanceof Float) a.insert_float((Float) v);
        else if (v instanceof Number) a.insert_double(((Number) v).doubleValue());
        else if (v instanceof Boolean) a.insert_boolean((Boolean) v);
        else if (v instanceof byte[]) OctetSeqHelper.insert(a, (byte[]) v);
        else if (v instanceof java.util.Date) DateTime_tHelper.insert(a, new DateTime_t(((java.util.Date) v).getTime()));
        else if (v != null) a.insert_wstring(v.toString());
        return a;
    }
}
