/*
 * Encodes one changed row as a kind byte followed by its key array; insert and update add a
 * payload after the key. Three boolean flags select the kind. write and getKindAsStr test them in
 * the order insert, update, delete, so if several are set the earliest wins. read consumes only
 * the kind byte and the key, sets one flag, and rejects a missing or empty key and any unknown
 * kind.
 */
package ru.cylevel.cx.crossplatform.data.communication;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;
import ru.cylevel.cx.crossplatform.utils.CxArrays;

public class DeltaRow implements BinarySerializable {
    /**
     * Key columns of the row. Both read and write require the array to be non-null and non-empty.
     */
    public long[] keyValues;

    public boolean isInsert = false;
    public boolean isUpdate = false;
    public boolean isDelete = false;

    /**
     * Byte values written ahead of the key to mark the kind of change. read switches on the same
     * values.
     */
    public static final int UPDATE_KIND_INSERT = 1;
    public static final int UPDATE_KIND_UPDATE = 2;
    public static final int UPDATE_KIND_DELETE = 3;

    @Override
    public boolean write(DataWriterLevel writerLevel) throws IOException {
        if (isInsert) {
            writerLevel.putByte(UPDATE_KIND_INSERT);
            putKey(writerLevel);
            putInsert(writerLevel);
        } else if (isUpdate) {
            writerLevel.putByte(UPDATE_KIND_UPDATE);
            putKey(writerLevel);
            putUpdate(writerLevel);
        } else if (isDelete) {
            writerLevel.putByte(UPDATE_KIND_DELETE);
            putKey(writerLevel);
        } else
            throw new CxInvalidOperationException("DeltaRow.write: update kind is not specified");
        return true;
    }

    protected void checkKeyValues() throws CxInvalidOperationException {
        if (keyValues == null)
            throw new CxInvalidOperationException("DeltaRow.read: Key values are not specified");
        if (keyValues.length == 0)
            throw new CxInvalidOperationException("DeltaRow.read: Empty key values array");
    }

    protected void putInsert(DataWriterLevel writerLevel) throws IOException {
        throw new UnsupportedOperationException("Not yet implemented");

    }

    protected void putUpdate(DataWriterLevel writerLevel) throws IOException {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void putKey(DataWriterLevel writerLevel) throws CxInvalidOperationException, IOException {
        // This check runs before the key is put, but by this point write has already put the kind
        // byte.
        if (keyValues == null || keyValues.length == 0)
            throw new CxInvalidOperationException("Key values are not specified for the " + this);
        ArraySerializer.write(keyValues, writerLevel);
    }


    public void read(DataReaderLevel readerLevel) throws IOException {
        // The kind byte comes first but is checked only after the key has been read and validated.
        // So a bad key is reported ahead of a bad kind.
        byte delta = readerLevel.readSByte();
        keyValues = ArraySerializer.readLong(readerLevel);
        this.checkKeyValues();

        // Only the flag for the decoded kind is set, and flags already true on this object stay
        // true. For example, byte 3 sets isDelete.
        switch (delta) {
            case UPDATE_KIND_INSERT:
                isInsert = true;
                return;
            case UPDATE_KIND_UPDATE:
                isUpdate = true;
                return;
            case UPDATE_KIND_DELETE:
                isDelete = true;
                return;
            default:
                throw new CxInvalidOperationException("Invalid DeltaRow type: " + delta);
        }

    }

    @Override
    public String toString() {
        return "DeltaRow{" +
                "kind=" + getKindAsStr() +
                ", keyValues=" + CxArrays.toString(keyValues) +
                '}';
    }

    protected String getKindAsStr() {
        String result = "Unknown";
        if (isInsert)
            result = "Insert";
        else if (isUpdate)
            result = "Update";
        else if (isDelete)
            result = "Delete";
        return result;
    }
}
