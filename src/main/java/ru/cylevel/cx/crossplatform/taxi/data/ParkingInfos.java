/*
 * Keyed list of ParkingInfo items. readItem builds a complete item from the stream, and
 * processUpdate applies deltas in which each count is preceded by a boolean presence flag.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.SimpleKeyDataProxy;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class ParkingInfos extends SimpleKeyDataProxy {

	@Override
	protected void processUpdate(DeltaRow deltaRow,
			DataReaderLevel updatesReader, DataItem item) throws IOException {
		// Unlike the order proxies, this does not call the base processUpdate, so it consumes only
		// these two flag/value pairs for the item.
		ParkingInfo info = (ParkingInfo) item;
		// A false flag keeps the current count; a true flag is followed by the new value, which
		// may be null.
		if (updatesReader.readBool())
			info.CarsCount = updatesReader.readNInt();
		if (updatesReader.readBool())
			info.OrdersCount = updatesReader.readNInt();
	}

	@Override
	protected DataItem readItem(DataReaderLevel level, int index,
			boolean newItem) throws IOException {
		ParkingInfo info = new ParkingInfo(null);
		info.read(level);
		return info;
	}

	@Override
	public String getDataType() {
		return "Taxi.ParkingInfo";
	}
}
