/*
 * Extends the Orders proxy from the v1_1 package so that items are read as this package's Order.
 * Delta updates carry six more fields after the inherited ones: a group id, a delivery text and
 * its coordinates, fast address and description.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class Orders extends
		ru.cylevel.cx.crossplatform.taxi.v1_1.data.Orders {

	@Override
	protected DataItem readItem(DataReaderLevel reader, int index,
			boolean exists) throws IOException {
		Order s = new Order(null);
		s.read(reader);
		return s;
	}

	@Override
	protected void processUpdate(DeltaRow deltaRow,
			DataReaderLevel updatesReader, DataItem item) throws IOException {
		// The inherited delta fields are consumed first; the six flag/value pairs here follow
		// them, so their order must match the sender's.
		super.processUpdate(deltaRow, updatesReader, item);
		Order order = (Order) item;

		// Each field changes only when its flag is true; a true flag is followed by the value,
		// which may be null.
		if (updatesReader.readBool()) {
			order.IDGroup = updatesReader.readNLong();
		}

		if (updatesReader.readBool()) {
			order.Delivery = updatesReader.readString();
		}

		if (updatesReader.readBool()) {
			order.DeliveryLat = updatesReader.readNDouble();
		}

		if (updatesReader.readBool()) {
			order.DeliveryLon = updatesReader.readNDouble();
		}

		if (updatesReader.readBool()) {
			order.DeliveryFastAddress = updatesReader.readString();
		}

		if (updatesReader.readBool()) {
			order.DeliveryDescription = updatesReader.readString();
		}
	}

	@Override
	public String getDataType() {
		return "Taxi.Order";
	}
}
