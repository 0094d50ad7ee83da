/*
 * Decodes markups for a NamedItems collection and adds an abstract typed get by index for
 * subclasses to provide. readItem builds a Markup and lets it read itself. processUpdate patches
 * an existing markup from a delta using the same Type encoding as Markup.read.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItems;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class Markups  extends 
                NamedItems{
	public abstract Markup get(int idx);
	
	@Override
    protected void processUpdate(DeltaRow deltaRow, DataReaderLevel reader,
            DataItem newItem) throws IOException {
        // As in read, a delta Type from 100 up marks a markup excluded from the base cost.
        super.processUpdate(deltaRow, reader, newItem);

        // After the base fields, each of Type, Value and Accessibility follows a boolean flag and
        // is read only when flagged. When Type is sent, UseInBaseCost is recomputed from it before
        // the 100 is removed, so 101 gives Type 1 and false. When Type is absent, both keep their
        // old values.
        Markup instance = (Markup) newItem;
        // Property Type 
                                if (reader.readBool()) {
                            instance.Type = (int) reader.readInt();
                            instance.UseInBaseCost = instance.Type < 100;
                            if (!instance.UseInBaseCost)
                                instance.Type -= 100;
                                    }
                                // Property Value 
                                if (reader.readBool()) {
                            instance.Value = reader.readDouble();
                                    }
                                // Property Accessibility 
                                if (reader.readBool()) {
                            instance.Accessibility = (int) reader.readInt();
                                    }
                        
    }


    @Override
    protected DataItem readItem(DataReaderLevel reader, int idx,
            boolean fullDump) throws IOException {
        Markup res = new Markup(null);
        res.read(reader);
        return res;
    }


    @Override
    public String getDataType() {
        return "Taxi.Markup";
    }
	
	
}
