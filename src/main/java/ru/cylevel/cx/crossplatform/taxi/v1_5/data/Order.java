/*
 * Order record that adds the dispatcher ID to the binary form, written and read right after all of
 * the parent order's fields.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_5.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public class Order extends ru.cylevel.cx.crossplatform.taxi.data.Order{
	
	public Order() {
	}
	
	public Order(UUID id){
		super(id);
	}
	
	@Override
	public boolean read(DataReaderLevel dr) throws IOException {
		// The parent's return value is not checked, so the dispatcher ID is always read next and
		// true is returned.
		super.read(dr);
		IDDispatcher = dr.readNLong();
		return true;
	}

	@Override
	public boolean write(DataWriterLevel dw) throws IOException {
		super.write(dw);
		dw.putNLong(IDDispatcher);
		return true;
	}
	
	@Override
	public String getDataType() {
		return "Taxi.Order_1_5";
	}
}
