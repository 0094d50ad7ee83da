package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.exception.CxNullArgumentException;

public class DataRemove extends DataModification {
	public DataRemove(DataProxy proxy, DataItem item) {
		super(proxy, item);
		if (item == null) {
			throw new CxNullArgumentException("item_");
		}
	}

	@Override
	public boolean isChanged() {
		return getItem().ID > 0;
	}

	@Override
	protected int[] getFieldsTypes() {
		throw new CxInvalidOperationException("FieldsTypes is not supported in DataAdd class");
	}

	@Override
	protected void writeContent(DataWriterLevel writer) throws IOException {
		if(!isChanged()) {
			throw new CxInvalidOperationException("The specified record is not stored in the data source and cannot be deleted");
		}
		writer.putLong(getItem().ID);
		getItem().write(writer);
	}

	@Override
	public int getUpdateKind() {
		return 3;
	}
	
	@Override
	protected void writeResponse(DataWriterLevel writer) throws IOException {
	}
}
