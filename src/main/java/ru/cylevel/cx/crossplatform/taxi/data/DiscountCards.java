/*
 * Decodes discount cards for a NamedItems collection. readItem builds a DiscountCard with a null
 * UUID and lets it read its full form, while processUpdate patches an existing card from a delta.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItems;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class DiscountCards  extends 
                NamedItems{
	
	@Override
    protected void processUpdate(DeltaRow deltaRow, DataReaderLevel reader,
            DataItem newItem) throws IOException {
        super.processUpdate(deltaRow, reader, newItem);

        // Each property follows a boolean flag, and only flagged ones are read. An unflagged
        // IDDiscountType or DiscountSum keeps its old value, and the flags must come in this
        // order.
        DiscountCard instance = (DiscountCard) newItem;
        // Property IDDiscountType 
                                if (reader.readBool()) {
                            instance.IDDiscountType = reader.readNLong();
                                    }
                                // Property DiscountSum 
                                if (reader.readBool()) {
                            instance.DiscountSum = reader.readNDouble();
                                    }
                        
    }


    @Override
    protected DataItem readItem(DataReaderLevel reader, int idx,
            boolean fullDump) throws IOException {
        DiscountCard res = new DiscountCard(null);
        res.read(reader);
        return res;
    }


    @Override
    public String getDataType() {
        return "Taxi.DiscountCard";
    }
	
	
}
