/*
 * Carries one view's change set. write emits the view ID, the cookie, and then either a row count
 * followed by each row or a null flag. read takes back only the header and leaves the rows in the
 * stream. readRows must then run on the same reader, handing the counted rows to the proxy
 * registered under viewID in the owning repository.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;
import ru.cylevel.cx.crossplatform.exception.CxInvalidArgumentException;
import ru.cylevel.cx.crossplatform.utils.CxArrays;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

/**
 * Внутреннее
 */
public final class DataViewDelta implements BinarySerializable {
	public String viewID;
	public int cookie;
	public int count;
	public DeltaRow[] rows;
	/**
	 * Repository that readRows uses to find the target proxy and report the change; only the
	 * one-argument constructor sets it.
	 */
	protected DataProxyRepository _owner;

	public DataViewDelta() {
		;
	}

	public DataViewDelta(DataProxyRepository owner) {
		_owner = owner;
	}

	public boolean write(DataWriterLevel elem) throws IOException {
		elem.putString(viewID);
		elem.putInt(cookie);
		if (rows != null) {
			elem.putInt(rows.length);
			for (int i = 0; i < rows.length; ++i)
				rows[i].write(elem);
			return true;
		}
		elem.putFlagNull();
		// False tells the caller that no rows followed the cookie.
		return false;
	}

	public void read(DataReaderLevel elem) throws IOException {
		viewID = elem.readString();
		cookie = elem.readInt();
		Integer count = elem.readNInt();
		// A null count on the wire becomes 0, so a null count and a zero count both make readRows
		// skip the lookup and clear rows.
		this.count = count == null ? 0 : count.intValue();
	}

	public void readRows(DataReaderLevel elem) throws CxInvalidArgumentException, IOException {
		if (count > 0) {
			InternalLog.debug("DataViewDelta.readRows: ", String.valueOf(count), " rows where read for DataProxy: ", viewID);
			DataProxy viewFor = _owner.tryGet(viewID);
			InternalLog.debug("DataViewDelta.readRows: Start processing ", String.valueOf(count), " rows. DataProxy: ", viewFor);
			if (viewFor != null)
				viewFor.readDelta(elem, count);
			else
				InternalLog.log("Unable to receive delta for DataProxy ", viewID, ". DataProxy is not registered. Attempting to skip this updates");
			// Reported whether or not a proxy was found, so viewFor may be null at this call.
			_owner.dataProxyChanged(viewFor, true);
		} else
			rows = null;
	}

	public String toString() {
		return "DataViewDelta{" + "viewID=" + viewID + ", cookie=" + cookie + ", count=" + count + ", rows=" + CxArrays.toString(rows) + "}";
	}
}
