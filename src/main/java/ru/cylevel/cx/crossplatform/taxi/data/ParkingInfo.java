/*
 * Holds two nullable counts, cars and orders, stored after the DataItem base fields. Both read and
 * write handle CarsCount first and OrdersCount second.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public class ParkingInfo extends DataItem {

	public ParkingInfo() {
	}

	public ParkingInfo(UUID id) {
		super(id);
	}

	public Integer CarsCount;
	public Integer OrdersCount;

	@Override
	public boolean read(DataReaderLevel level) throws IOException {
		// When the base read reports false, the counts keep their old values and false is
		// returned.
		if (super.read(level)) {
			CarsCount = level.readNInt();
			OrdersCount = level.readNInt();
			return true;
		}
		return false;
	}

	@Override
	public boolean write(DataWriterLevel level) throws IOException {
		if (super.write(level)) {
			level.putNInt(CarsCount);
			level.putNInt(OrdersCount);
			return true;
		}
		return false;
	}
}
