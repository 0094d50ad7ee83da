/*
 * Binary record that links a markup to an order and carries three flags, read and written after
 * the DataItem base part. The wire order is IDOrder, IDMarkup, then the three flags as ints. It
 * differs from the declaration order and must match both ActiveMarkups' field-type table and its
 * update reader.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public class ActiveMarkup extends DataItem {
    public long IDMarkup;
    public long IDOrder;
    public boolean ViewOnTerminal;
    public boolean CanDelete;
    public boolean AddedByTerminal;


//<editor-fold defaultstate="collapsed" desc="Construct">

    public ActiveMarkup() {
        super();
    }

    public ActiveMarkup(UUID id) {
        super(id);
    }

//</editor-fold>


//<editor-fold defaultstate="collapsed" desc="Read & Write">
    @Override
    public boolean read(DataReaderLevel level) throws IOException {
        // Own fields are read only when the base read succeeds; on false they keep their previous
        // values.
        if (super.read(level)) {
            IDOrder = level.readLong();
            IDMarkup = level.readLong();
            ViewOnTerminal = level.readBoolFromInt();
            CanDelete = level.readBoolFromInt();
            AddedByTerminal = level.readBoolFromInt();
            return true;
        }
        return false;
    }

    @Override
    public boolean write(DataWriterLevel level) throws IOException {
        // Write mirrors read exactly: a change in order or encoding on one side breaks the other.
        if (super.write(level)) {
            level.putLong(IDOrder);
            level.putLong(IDMarkup);
            level.putBoolAsInt(ViewOnTerminal);
            level.putBoolAsInt(CanDelete);
            level.putBoolAsInt(AddedByTerminal);
            return true;
        }
        return false;
    }
//</editor-fold>
}
