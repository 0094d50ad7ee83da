/*
 * Collection reader for v1_6 orders: full items are decoded through Order.read, and delta updates
 * apply the v1_5 fields first, then an optional service ID.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_6.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class Orders extends ru.cylevel.cx.crossplatform.taxi.v1_5.data.Orders {
	@Override
	protected void processUpdate(DeltaRow dr, DataReaderLevel dr_, DataItem di)
			throws IOException {
		super.processUpdate(dr, dr_, di);
		Order order = (Order)di;	
		// A boolean flag says whether a service ID follows. It comes after every v1_5 delta field,
		// so changing the order would misalign the stream.
		if(dr_.readBool()) order.IDService = dr_.readNLong();
	}

	@Override
	protected DataItem readItem(DataReaderLevel __dr, int dataSchemaVersion, boolean readState) throws IOException {
		Order item = new Order(null);
		item.read(__dr);
		return item;
	}

	@Override
	public String getDataType(){
		return "Taxi.Order_1_6";
	}
}
