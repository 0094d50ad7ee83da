/*
 * Decodes chat messages for a NamedItems collection. Full items come through readItem, which
 * builds a ChatMessage and lets it read itself, and delta updates come through processUpdate,
 * which patches an existing item in place. getDataType supplies the key that DataFactory maps back
 * to createChatMessages.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItems;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class ChatMessages  extends 
                NamedItems{
	
	@Override
    protected void processUpdate(DeltaRow deltaRow, DataReaderLevel reader,
            DataItem newItem) throws IOException {
        super.processUpdate(deltaRow, reader, newItem);

        // After the base fields, each property is preceded by a boolean flag. Only flagged
        // properties are read and assigned, so the rest keep their values, and the order Date,
        // IsIncoming, MessageType must match the sender.
        ChatMessage instance = (ChatMessage) newItem;
        // Property Date 
                                if (reader.readBool()) {
                            instance.Date = reader.readDateTime();
                                    }
                                // Property IsIncoming 
                                if (reader.readBool()) {
                            instance.IsIncoming = reader.readBoolFromNInt();
                                    }
                                // Property MessageType 
                                if (reader.readBool()) {
                            instance.MessageType = (int) reader.readInt();
                                    }
                        
    }


    @Override
    protected DataItem readItem(DataReaderLevel reader, int idx,
            boolean fullDump) throws IOException {
        ChatMessage res = new ChatMessage(null);
        res.read(reader);
        return res;
    }


    @Override
    public String getDataType() {
        return "Taxi.ChatMessage";
    }
	
	
}
