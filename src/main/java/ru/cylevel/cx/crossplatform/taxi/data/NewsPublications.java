/*
 * Decodes news publications for a NamedItems collection. readItem builds a NewsPublication with a
 * null UUID and lets it read its full form, ignoring idx and fullDump. processUpdate patches an
 * existing publication from a delta.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItems;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class NewsPublications  extends 
                NamedItems{
	
	@Override
    protected void processUpdate(DeltaRow deltaRow, DataReaderLevel reader,
            DataItem newItem) throws IOException {
        // No super.processUpdate call comes first, so the delta is read straight from IDNews. Each
        // of IDNews, IsImportant, Category and ContentUUID follows a boolean flag and is assigned
        // only when flagged, so unflagged fields keep their values.
        NewsPublication instance = (NewsPublication) newItem;
        // Property IDNews 
                                if (reader.readBool()) {
                            instance.IDNews = reader.readLong();
                                    }
                                // Property IsImportant 
                                if (reader.readBool()) {
                            instance.IsImportant = reader.readBoolFromNInt();
                                    }
                                // Property Category 
                                if (reader.readBool()) {
                            instance.Category = reader.readString();
                                    }
                                // Property ContentUUID 
                                if (reader.readBool()) {
                            instance.ContentUUID = reader.readString();
                                    }
                        
    }


    @Override
    protected DataItem readItem(DataReaderLevel reader, int idx,
            boolean fullDump) throws IOException {
        NewsPublication res = new NewsPublication(null);
        res.read(reader);
        return res;
    }


    @Override
    public String getDataType() {
        return "Taxi.NewsPublication";
    }
	
	
}
