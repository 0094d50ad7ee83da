/*
 * Modification that inserts a new DataItem. It reports update kind 1, and its request content is
 * just the item's own serialized form.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.exception.CxNullArgumentException;

public class DataAdd extends DataModification {
	private DataItem _item;

	public DataAdd(DataProxy dataProxy_, DataItem item_) {
		super(dataProxy_, item_);
		if (item_ == null)
			throw new CxNullArgumentException("item_");
		_item = item_;
	}

	@Override
	protected int[] getFieldsTypes() {
	    // DataAdd has no per-field layout. DataModification.writeResponse calls this method, so
	    // writing a DataAdd after setIsApplied has supplied current values throws.
	    throw new CxInvalidOperationException("FieldsTypes is not supported in DataAdd class");
	}

	@Override
	public int getUpdateKind() {
		return 1;
	}

	@Override
	protected void writeContent(DataWriterLevel writer) throws IOException {
	    // Only the item's own fields are written here; the header and key fields have already been
	    // written by DataModification.write.
	    _item.write(writer);
	}
}
