/*
 * Write-only report of bad data: error code, message, local and server timestamps, and the raw
 * bytes, in that fixed order.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;
import java.util.Date;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.utils.InternalClock;

public class BadDataReport implements BinarySerializable {
    public final int ErrorCode;
    public final String ErrorMessage;
    public final Date DateTimeLocal, DateTimeServer;
    public final byte[] Data;

    public BadDataReport(int errorCode, String errorMessage, byte[] data) {
        ErrorCode = errorCode;
        ErrorMessage = errorMessage;
        DateTimeLocal = new Date();
        // Both times are captured at construction, not at write. The server time is taken only
        // when an InternalClock instance exists; otherwise null is written for it.
        DateTimeServer = InternalClock.hasInstance() ? InternalClock.now() : null;
        Data = data;
    }

    @Override
    public boolean write(DataWriterLevel level) throws IOException {
        level.putInt(ErrorCode);
        level.putString(ErrorMessage);
        level.putDateTime(DateTimeLocal);
        level.putDateTime(DateTimeServer);
        level.putWithSize(Data);
        return true;
    }
}
