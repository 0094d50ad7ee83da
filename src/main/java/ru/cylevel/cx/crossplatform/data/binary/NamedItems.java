/*
 * Base proxy for items with an ID and a name: every full load or delta insert builds a NamedItem
 * that reads itself, and a delta update rewrites the name only when its leading flag is true.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class NamedItems extends SimpleKeyDataProxy {
    // ID field type followed by the string type of the name field
    protected static final int[] NamedItemFieldTypes = {
        SimpleKeyDataProxy.DataItemFieldTypes[0], 15
    };

    @Override
    protected void processUpdate(DeltaRow row_, DataReaderLevel level_, DataItem item_) throws IOException
    {
        // A false flag means no string follows in the stream.
        if (level_.readBool())
            ((NamedItem) item_).Name = level_.readString();
    }

    @Override
    protected DataItem readItem(DataReaderLevel level_, int itemIndex_, boolean isDeltaRead_) throws IOException
    {
        NamedItem item = new NamedItem((UUID) null);
        item.read(level_);
        return item;
    }

    public String getDataType() {
        return "NamedItem";
    }

    public int[] getFieldsTypes() {
        return NamedItemFieldTypes;
    }
}
