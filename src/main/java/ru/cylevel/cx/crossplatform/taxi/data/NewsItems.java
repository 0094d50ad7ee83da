/*
 * Decodes news items for a NamedItems collection. readItem builds a NewsItem with a null UUID and
 * lets it read its full form, and processUpdate patches an existing item from a delta.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItems;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class NewsItems  extends 
                NamedItems{
	
	@Override
    protected void processUpdate(DeltaRow deltaRow, DataReaderLevel reader,
            DataItem newItem) throws IOException {
        // Unlike ChatMessages or Markups, no super.processUpdate call comes first, so the delta is
        // read straight from Category. Each property follows a boolean flag and only flagged ones
        // are assigned, in the order Category, ContentUUID, Content.
        NewsItem instance = (NewsItem) newItem;
        // Property Category 
                                if (reader.readBool()) {
                            instance.Category = reader.readString();
                                    }
                                // Property ContentUUID 
                                if (reader.readBool()) {
                            instance.ContentUUID = reader.readString();
                                    }
                                // Property Content 
                                if (reader.readBool()) {
                            instance.Content = reader.readString();
                                    }
                        
    }


    @Override
    protected DataItem readItem(DataReaderLevel reader, int idx,
            boolean fullDump) throws IOException {
        NewsItem res = new NewsItem(null);
        res.read(reader);
        return res;
    }


    @Override
    public String getDataType() {
        return "Taxi.NewsItem";
    }
	
	
}
