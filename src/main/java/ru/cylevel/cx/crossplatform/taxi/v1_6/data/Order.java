/*
 * Order record that adds the service ID to the v1_5 binary form, placed after the dispatcher ID
 * and every earlier field.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_6.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public class Order extends ru.cylevel.cx.crossplatform.taxi.v1_5.data.Order {
	
	public Order() {
	}
	
	public Order(UUID id){
		super(id);
	}
	
	@Override
	public boolean read(DataReaderLevel dr) throws IOException {
		// The parent's return value is not checked, so the service ID is always read next and true
		// is returned.
		super.read(dr);
		IDService = dr.readNLong();
		return true;
	}

	@Override
	public boolean write(DataWriterLevel dw) throws IOException {
		super.write(dw);
		dw.putNLong(IDService);
		return true;
	}
	
	@Override
	public String getDataType() {
		return "Taxi.Order_1_6";
	}
}
