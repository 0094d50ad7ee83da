/*
 * Carries two lists of view names and a block of extra bytes to and from the binary stream. write
 * and read handle the same three fields in the same order: closedViews, then activeViews, then
 * extraData. That sequence must stay identical on both sides.
 */
package ru.cylevel.cx.crossplatform.data.communication;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;

public class CallbackRequestData implements BinarySerializable {

	public String[] closedViews;
	public String[] activeViews;
	public byte[] extraData;

	public boolean write(ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel writer__) throws IOException { 
   		ArraySerializer.write(closedViews, writer__);
   		ArraySerializer.write(activeViews, writer__);
   		writer__.putWithSize(extraData);
		return true;
    }

    /**
     * Creates an empty instance and fills it from the reader. This is the only public way to
     * deserialize, because read is protected.
     */
    public static CallbackRequestData readCallbackRequestData(ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel reader__) throws IOException{
        CallbackRequestData result = new CallbackRequestData();
        result.read(reader__);
        return result;
    }

	protected void read(ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel reader__) throws IOException{
   		closedViews = ArraySerializer.readString(reader__);
   		activeViews = ArraySerializer.readString(reader__);
   		extraData = reader__.readByteArray();
    }
}
