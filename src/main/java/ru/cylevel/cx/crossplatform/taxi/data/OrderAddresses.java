/*
 * Decodes order addresses from binary data. readItem builds a complete OrderAddress from the
 * reader, while processUpdate applies a delta in which each of seven fields is preceded by a
 * boolean flag saying whether a new value follows.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItems;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class OrderAddresses extends NamedItems {

	@Override
	protected DataItem readItem(DataReaderLevel reader, int index, boolean exists) throws IOException {
		OrderAddress addr = new OrderAddress(null);
		addr.read(reader);
		return addr;
	}

	@Override
	protected void processUpdate(DeltaRow deltaRow, DataReaderLevel updatesReader, DataItem item) throws IOException {
		// The base class reads its own delta fields first, so the flag/value pairs below must be
		// read after it and in exactly this order to stay aligned with the stream.
		super.processUpdate(deltaRow, updatesReader, item);
		OrderAddress addr = (OrderAddress) item;
		// A false flag leaves the field unchanged; a true flag means the value follows and may
		// itself be null.
		if (updatesReader.readBool())
			addr.Lat = updatesReader.readNDouble();
		if (updatesReader.readBool())
			addr.Lon = updatesReader.readNDouble();
		if (updatesReader.readBool())
			addr.Number = updatesReader.readNInt();
		if (updatesReader.readBool())
			addr.Entrance = updatesReader.readString();
		if (updatesReader.readBool())
			addr.Apartment = updatesReader.readString();
		if (updatesReader.readBool())
			addr.FastAddress = updatesReader.readString();
		if (updatesReader.readBool())
			addr.Description = updatesReader.readString();
	}

	@Override
	public String getDataType() {
		return "Taxi.OrderAddress";
	}

}
