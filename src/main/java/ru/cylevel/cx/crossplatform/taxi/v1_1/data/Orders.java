/*
 * Collection handler for Order rows: readItem builds each full row through Order.read, and
 * processUpdate applies a partial update in which each order field is preceded by a boolean flag,
 * a true flag meaning the field's new value follows in the stream.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_1.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItems;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class Orders extends NamedItems {

	protected void processUpdate(DeltaRow row,DataReaderLevel valuesLevel,DataItem item) throws IOException 
	{
		// Base fields come first, then the flags in the order Order.read uses: common properties,
		// then discount card, previous flag and the two phones.
		super.processUpdate(row,valuesLevel,item);
		
		// The cast relies on this collection holding Order instances, as readItem creates them.
		Order order=(Order)item;
		if (valuesLevel.readBool()) 
	        	order.State=valuesLevel.readInt(); 
	        if (valuesLevel.readBool()) 
	        	order.IDCar=valuesLevel.readNLong();
	        if (valuesLevel.readBool()) 
	        	order.Cost=valuesLevel.readNDouble();        
	        // Booleans arrive as nullable ints, read the same way as in Order.read.
	        if (valuesLevel.readBool()) 
	        	order.IsCashless=valuesLevel.readBoolFromNInt();
	        if (valuesLevel.readBool()) 
	        	order.IsDiscount=valuesLevel.readBoolFromNInt();        
	        if (valuesLevel.readBool()) 
	        	order.Important=valuesLevel.readBoolFromNInt();        
	        if (valuesLevel.readBool()) 
	        	order.NotifyResult=valuesLevel.readNInt();        
	        if (valuesLevel.readBool()) 
	        	order.LastStateTime=valuesLevel.readDateTime();        
	        if (valuesLevel.readBool()) 
	        	order.DeliveryTime=valuesLevel.readDateTime();
	        if (valuesLevel.readBool()) 
	        	order.IDDiscountCard=valuesLevel.readNLong();
	        if (valuesLevel.readBool()) 
	        	order.IsPrevious=valuesLevel.readBoolFromNInt();        	        
	        if (valuesLevel.readBool()) 
	        	order.Phone=valuesLevel.readString();
	        if (valuesLevel.readBool()) 
	        	order.RecallPhone=valuesLevel.readString();	        
	}
	
	protected DataItem readItem(DataReaderLevel readLevel,int dataIndex,boolean isDelta) throws IOException {		
       Order order=new Order(null);
       order.read(readLevel);
       return order;
    }
    
    public String getDataType() {                
        return "Taxi.Order_1_1";
    }
}
