/*
 * Contract for a call sent to the server. The call serializes itself and exposes its method name
 * and ID. It decodes the reply with readResult and receives the outcome through processSuccess or
 * processError.
 */
package ru.cylevel.cx.crossplatform.data.communication;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;

public interface RemoteCall extends BinarySerializable {

    String getMethodName();

    UUID getID();

    void processError(String errorMessage, boolean isInternal);

    void processSuccess(RequestResult successResult);

    RequestResult readResult(DataReaderLevel readerLevel) throws IOException;

}
