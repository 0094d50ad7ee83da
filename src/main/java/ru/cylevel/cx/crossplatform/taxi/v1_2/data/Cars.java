/*
 * Collection reader for v1_2 car records: readItem decodes each full item through Car.read, while
 * processUpdate applies a delta row to an existing Car after the parent has applied its own
 * fields.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_2.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class Cars extends ru.cylevel.cx.crossplatform.taxi.v1_1.data.Cars {

	@Override
	protected void processUpdate(DeltaRow dr, DataReaderLevel dr_, DataItem di)
			throws IOException {
		super.processUpdate(dr, dr_, di);
		// The item must be a v1_2 Car; an item of the parent type fails here with
		// ClassCastException.
		Car to = (Car) di;
		// Each new field is preceded by a boolean presence flag. A false flag keeps the existing
		// value. The flags are consumed in this fixed order so the reader stays aligned with the
		// stream.
		if(dr_.readBool()) to.DefaultGroupID = dr_.readNLong();
		if(dr_.readBool()) to.DefaultParkNumber = dr_.readNInt();
		if(dr_.readBool()) to.DefaultOrderCount = dr_.readNInt();
		if(dr_.readBool()) to.IsReadyForAutoAssignment = dr_.readBoolFromNInt();
	}

		@Override
	protected DataItem readItem(DataReaderLevel __dr, int dataSchemaVersion, boolean readState) throws IOException {
			Car item = new Car(null);
			item.read(__dr);
			return item;
		}

	@Override
	public String getDataType() {
		return "Taxi.Car_1_2";
	}
}
