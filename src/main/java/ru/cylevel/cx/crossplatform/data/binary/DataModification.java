/*
 * Base for change requests made against a DataProxy and for handling the replies to them. write
 * emits a header (update kind, state, proxy ID), then the key fields (item UUID and an ID). It
 * then writes either the subclass content, while no current values are set, or the current values
 * as a response, once setIsApplied(Object[]) has supplied them. readResponse reads a reply: a
 * state code and, if applied, the proxy ID and key values, checking the ID against the original.
 * readValue is the shared decoder from type code to boxed value.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.exception.CxInvalidArgumentException;
import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.exception.CxNullArgumentException;
import ru.cylevel.cx.crossplatform.utils.DataUtils;

public abstract class DataModification implements BinarySerializable {

    /**
     * State codes are written by write and read back by readResponse. The initial value of _state
     * is 0, which matches none of these codes.
     */
    public static final int STATE_SEND = 1;
    public static final int STATE_APPLIED = 2;
    public static final int STATE_SKIPPED = 3;
    public static final int STATE_ERROR = 4;

    private DataProxy _dataProxy;
    private final DataItem _item;
    private String _dataProxyID;
    private UUID _uuid;
    private int _state;
    private long[] _keyValues;
    /**
     * Once non-null, this switches write from request mode to response mode.
     */
    protected Object[] _currentValues;

    /**
     * The proxy ID is captured here, so write and readResponse use the ID the proxy had at
     * construction.
     */
    public DataModification(DataProxy dataProxy_, DataItem item_) {
        if (dataProxy_ == null)
            throw new CxNullArgumentException("dataProxy_");
        if (DataUtils.isNullOrWhiteSpace(dataProxy_.getID()))
            throw new CxInvalidArgumentException("dataProxy_", "DataProxy must be active and have valid identifier");
        if (item_ == null)
            throw new CxNullArgumentException("item_");
        _dataProxy = dataProxy_;
        _dataProxyID = dataProxy_.getID();
        _item = item_;
    }

    /**
     * Leaves the proxy, proxy ID and item null, so an instance built this way cannot run write or
     * the ID check in readResponse.
     */
    protected DataModification() {
        _item = null;
    }

    protected abstract int[] getFieldsTypes();

    public abstract int getUpdateKind();

    public int getState() {
        return _state;
    }

    public boolean isChanged() {
        return true;
    }

    public boolean isApplied() {
        return _state == STATE_APPLIED;
    }

    public void setIsApplied(boolean isApplied) {
        _state = isApplied ? STATE_APPLIED : STATE_SKIPPED;
    }

    /**
     * A null array marks the modification skipped. A non-null array marks it applied and makes the
     * next write send those values as the response.
     */
    public void setIsApplied(Object[] curValues) {
        setIsApplied(curValues != null);
        _currentValues = curValues;
    }

    public final boolean write(DataWriterLevel writer) throws IOException {
        // isNew chooses the payload: request content before an outcome is known, and current
        // values afterwards.
        boolean isNew = _currentValues == null;
        writer.putInt(getUpdateKind());
        writer.putInt(getState());
        writer.putString(_dataProxyID);
        // In response mode the key written is _currentValues[0] cast to Long, so the first current
        // value must be a non-null Long ID.
        writeKeyFields(writer, isNew);
        if (isNew) {
            writeContent(writer);
        } else {
            writeResponse(writer);
        }
        return true;
    }

    protected abstract void writeContent(DataWriterLevel writer) throws IOException;

    protected void writeResponse(DataWriterLevel writer) throws IOException {
        int[] ft = getFieldsTypes();
        // Loops over _currentValues, so the field type array must be at least that long. For
        // DataAdd, getFieldsTypes throws instead.
        for (int i = 0; i < _currentValues.length; i++) {
            writer.putValue(_currentValues[i], ft[i]);
        }
    }

    protected void writeKeyFields(DataWriterLevel writer, boolean isNew) throws IOException {
        DataItem item = _item;
        writer.putUUID(item.getUUID());
        if (isNew) {
            writer.putLong(item.ID);
        } else {
            writer.putLong(((Long) _currentValues[0]));
        }
    }

    public boolean readResponse(DataReaderLevel reader) throws IOException {
        // Any state other than STATE_APPLIED ends reading here, with no proxy ID or keys consumed.
        _state = reader.readInt();
        if (_state == STATE_APPLIED) {
            String proxyID = reader.readString();
            // A different proxy ID means replies are being matched to the wrong modifications, so
            // reading stops with an exception.
            if (!_dataProxyID.equals(proxyID)) {
                throw new CxInvalidOperationException(
                        "Original operation ProxyName differs from new declaration, check modifications order. Original:" + _dataProxyID + " New:" + proxyID);
            }
            // Example: an applied reply of 2, the matching proxy ID, a UUID and then 42 leaves
            // getKeyValues() equal to {42} and returns true.
            readKeyValues(reader);
        }
        return isApplied();
    }

    protected void readKeyValues(DataReaderLevel reader) throws IOException {
        _uuid = reader.readUUID();
        // The key is a single long read after the UUID, so the array always has length 1.
        _keyValues = new long[1];
        _keyValues[0] = reader.readLong();
    }

    public long[] getKeyValues() {
        return _keyValues;
    }

    public UUID getUuid() {
        return _uuid;
    }

    public DataItem getItem() {
        return _item;
    }

    protected DataProxy getDataProxy() {
        return _dataProxy;
    }

    public String getDataProxyID() {
        return _dataProxyID;
    }

    /**
     * Both codes of each pair are read with the reader's N-prefixed method. For example, CT_Int
     * (5) and CT_NInt (6) both call readNInt, and CT_Long (7) and CT_NLong (8) both call
     * readNLong.
     */
    protected static Object readValue(DataReaderLevel reader, int typeCode) throws CxInvalidArgumentException, IOException {
        switch (typeCode) {
        case CommonTypeCodes.CT_Long:
        case CommonTypeCodes.CT_NLong:
            return reader.readNLong();
        case CommonTypeCodes.CT_SByte:
        case CommonTypeCodes.CT_NSByte:
            return reader.readNSByte();
        case CommonTypeCodes.CT_String:
            return reader.readString();
        case CommonTypeCodes.CT_Bool:
        case CommonTypeCodes.CT_NBool:
            return reader.readNBool();
        case CommonTypeCodes.CT_Double:
        case CommonTypeCodes.CT_NDouble:
            return reader.readNDouble();
        case CommonTypeCodes.CT_Int:
        case CommonTypeCodes.CT_NInt:
            return reader.readNInt();
        case CommonTypeCodes.CT_DateTime:
            return reader.readDateTime();
        // Codes with no case here, such as CT_Short, CT_Float, CT_Date or CT_UUID, throw
        // CxInvalidArgumentException.
        default:
            throw new CxInvalidArgumentException("value_",
                    "\u0420\u045e\u0420\u0451\u0420\u0457 " + typeCode
                    + " \u0420\u0405\u0420\u00b5 \u0420\u0457\u0420\u0455\u0420\u0491\u0420\u0491\u0420\u00b5\u0421\u0402\u0420\u00b6\u0420\u0451\u0420\u0406\u0420\u00b0\u0420\u00b5\u0421\u201a\u0421\u0403\u0421\u040f");
        }
    }
}
