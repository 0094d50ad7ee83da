/*
 * Appends latitude and longitude, as two doubles, after the base callback request fields.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.communication.CallbackRequestData;

public class CallbackRequestDataExtra extends CallbackRequestData {
    public double lat, lon;

    public boolean write(DataWriterLevel level) throws IOException {
        // Coordinates are appended only if the base write succeeded. read always expects them
        // right after the base fields.
        boolean writeResult = super.write(level);
        if (writeResult) {
            level.putDouble(lat);
            level.putDouble(lon);
        }
        return writeResult;
    }

    /**
     * Public factory, because read itself is protected; it builds an empty instance and fills it
     * from the level.
     */
    public static CallbackRequestDataExtra readObject(DataReaderLevel level) throws IOException {
        CallbackRequestDataExtra result = new CallbackRequestDataExtra();
        result.read(level);
        return result;
    }
    
    @Override
    protected void read(DataReaderLevel level) throws IOException {
        super.read(level);
        lat = level.readDouble();
        lon = level.readDouble();
    }
}
