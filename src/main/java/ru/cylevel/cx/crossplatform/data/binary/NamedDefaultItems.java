/*
 * Reads NamedDefaultItem rows: full items through NamedDefaultItem.read, and update rows by
 * letting NamedItems apply the base fields before IsDefault. Its field types append type 13, the
 * non-null boolean code in putValue.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class NamedDefaultItems extends NamedItems {
	protected static final int NamedDefaultItemFieldTypes[] = {
			NamedItems.NamedItemFieldTypes[0],
			NamedItems.NamedItemFieldTypes[1], 13 };

	public NamedDefaultItems() {
	}

	protected DataItem readItem(DataReaderLevel reader, int fieldsCount,
			boolean isNew) throws IOException {
		// fieldsCount and isNew are ignored, and each item is read in full.
		NamedDefaultItem item = new NamedDefaultItem((UUID) null);
		item.read(reader);
		return item;
	}

	protected void processUpdate(DeltaRow row, DataReaderLevel reader,
			DataItem object) throws IOException {
		super.processUpdate(row, reader, object);
		// A boolean in the update row says whether IsDefault changed; only then is its value read.
		if (reader.readBool())
			((NamedDefaultItem) object).IsDefault = readBoolFromInt(reader);
	}

	public int[] getFieldsTypes() {
		return NamedDefaultItemFieldTypes;
	}

	public String getDataType() {
		return "NamedDefaultItem";
	}
}
