package ru.cylevel.cx.data.packer;

import java.util.Date;

import ru.cylevel.cx.data.FieldType;
import ru.cylevel.cx.exception.CxException;

/**
 * Reads one column's values from its owner: a 2-bit flag per value (DATA 0, NULL 1, ZERO 2,
 * SHORT 3, as in DataReaderLevel), then the value's bytes, low byte first. SHORT marks an integer
 * kept in fewer bytes (Int16/Int32: 1, Int64: 4) or a string or blob whose length takes 1 byte
 * instead of 4; strings are UTF-8; dates are milliseconds since 1970-01-01 UTC in 8 bytes.
 */
public class TypeConverter {
    public static final int FLAG_DATA = 0;
    public static final int FLAG_NULL = 1;
    public static final int FLAG_ZERO = 2;
    public static final int FLAG_SHORT = 3;

    private final FieldType _type;
    /**
     * Must be set through setOwner before read, which pulls every flag and byte from it.
     */
    private BinaryDataReader _owner;

    public TypeConverter(FieldType type) {
        _type = type;
    }

    public void setOwner(BinaryDataReader owner) {
        _owner = owner;
    }

    public Object read() throws CxException {
        int flag = _owner.getNextFlag();
        if (flag == FLAG_NULL)
            return null;
        boolean zero = flag == FLAG_ZERO;
        boolean shrt = flag == FLAG_SHORT;
        switch (_type) {
            case Int8:
            case UInt8:
                // SHORT changes nothing here: an 8-bit value takes one byte either way.
                return zero ? (byte) 0 : _owner.getNext();
            case Int16:
            case UInt16:
                // A SHORT Int16 is one signed byte widened, so 0xFF reads as -1.
                return zero ? (short) 0 : (short) (shrt ? _owner.getNext() : readBytes(2));
            case Int32:
            case UInt32:
                return zero ? 0 : shrt ? (int) _owner.getNext() : (int) readBytes(4);
            case Int64:
            case UInt64:
                // A SHORT Int64 takes 4 bytes, sign-extended from the fourth.
                return zero ? 0L : readBytes(shrt ? 4 : 8);
            case Float:
                return zero ? 0f : Float.intBitsToFloat((int) readBytes(4));
            case Double:
            case Currency:
            case Numeric:
            case Decimal:
                return zero ? 0d : Double.longBitsToDouble(readBytes(8));
            case Boolean:
                // A Boolean has no bytes: ZERO is false, any other flag true.
                return !zero;
            case Date:
            case Time:
            case DateTime:
                return new Date(zero ? 0L : readBytes(8));
            case String:
                // ZERO reads no bytes, not even a length.
                return zero ? "" : new String(readArray(shrt), java.nio.charset.StandardCharsets.UTF_8);
            case Blob:
                return zero ? new byte[0] : readArray(shrt);
            default:
                throw new CxException("Unsupported field type {0}", _type);
        }
    }

    /** Reads count bytes, low byte first, sign-extending the highest one. */
    private long readBytes(int count) {
        long result = 0;
        for (int i = 0; i < count; i++) {
            long b = _owner.getNext();
            // Lower bytes are masked to stay unsigned; only the last keeps its sign. Bytes 0x34
            // 0x12 give 0x1234; 0xFF 0xFF give -1.
            result |= (i == count - 1 ? b : b & 0xFF) << (8 * i);
        }
        return result;
    }

    private byte[] readArray(boolean shortLength) {
        // A short length is unsigned, 0..255; a negative 4-byte length makes the array allocation
        // throw.
        int length = shortLength ? _owner.getNext() & 0xFF : (int) readBytes(4);
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++)
            result[i] = _owner.getNext();
        return result;
    }
}
