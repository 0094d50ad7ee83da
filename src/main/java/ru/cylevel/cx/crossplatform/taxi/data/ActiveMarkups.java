/*
 * Abstract proxy for ActiveMarkup items with a simple key. It builds full items from a level,
 * applies partial updates from delta rows, and queues new items in a transaction. It also reports
 * the field-type table and the data-type name.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataAdd;
import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataTransaction;
import ru.cylevel.cx.crossplatform.data.binary.SimpleKeyDataProxy;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class ActiveMarkups extends SimpleKeyDataProxy {
    // Key field type, then IDOrder, IDMarkup (long) and three int-encoded flags
    protected final static int[] ActiveMarkupFieldTypes = new int[]{
            DataItemFieldTypes[0],
            7,
            7,
            5,
            5,
            5,
    };

    /**
     * Each field is preceded by a bool that says whether it changed, in the same order as the full
     * record; a false flag leaves the old value. For example, flags true, false, false, false,
     * false update only IDOrder.
     */
    @Override
    protected void processUpdate(DeltaRow deltaRow, DataReaderLevel level, DataItem item) throws IOException {
        ActiveMarkup m = (ActiveMarkup) item;
        if (level.readBool())
            m.IDOrder = level.readLong();
        if (level.readBool())
            m.IDMarkup = level.readLong();
        if (level.readBool())
            m.ViewOnTerminal = level.readBoolFromInt();
        if (level.readBool())
            m.CanDelete = level.readBoolFromInt();
        if (level.readBool())
            m.AddedByTerminal = level.readBoolFromInt();
    }

    @Override
    protected DataItem readItem(DataReaderLevel level, int i, boolean withFacilities) throws IOException {
        // The item starts with a null id and is filled entirely from the level; the boolean result
        // of read is not checked.
        ActiveMarkup item = new ActiveMarkup(null);
        item.read(level);
        return item;
    }

    /**
     * The new item gets a random UUID and is only queued as a DataAdd in the given transaction;
     * the caller fills its fields through the returned object.
     */
    public ActiveMarkup add(DataTransaction dt) {
        ActiveMarkup am = new ActiveMarkup(UUID.randomUUID());
        DataAdd op = new DataAdd(this, am);
        dt.addOperation(op);
        return am;
    }

    @Override
    public int[] getFieldsTypes() {
        return ActiveMarkupFieldTypes;
    }

    @Override
    public String getDataType() {
        return "Taxi.ActiveMarkup";
    }
}
