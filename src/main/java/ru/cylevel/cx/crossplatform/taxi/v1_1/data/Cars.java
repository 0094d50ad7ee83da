/*
 * Collection handler for Car rows: it supplies the column type codes, builds each full row with
 * Car.read, and applies partial updates in which each Car field is preceded by a flag saying
 * whether a new value follows.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_1.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItems;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;

public abstract class Cars extends NamedItems {
			
    
	/**
	 * Six entries, index-aligned with Car.Fields: two named-item columns, then one code per car
	 * field.
	 */
	protected static final int[] CarFieldTypes;
	
    static {
        // the named item columns followed by the car's own field type codes
    	CarFieldTypes = new int[] {NamedItems.NamedItemFieldTypes[0], NamedItems.NamedItemFieldTypes[1], 6, 8, 8, 8};
    }
    
	protected void processUpdate(DeltaRow row,DataReaderLevel valuesLevel,DataItem item) throws IOException 
	{
		super.processUpdate(row,valuesLevel,item);

		Car car=(Car)item;
		// Flags are read in Car field order; skipping or reordering one would shift every later
		// value in the stream.
		if (valuesLevel.readBool()) 
			car.State=valuesLevel.readInt(); 
		if (valuesLevel.readBool()) 
        	car.IDCurrentDriver=valuesLevel.readNLong();
		if (valuesLevel.readBool()) 
        	car.IDParking=valuesLevel.readNLong();        
        if (valuesLevel.readBool()) 
        	car.IDRoadsideTariff=valuesLevel.readNLong();  
	}		
	
	protected DataItem readItem(DataReaderLevel readLevel,int dataIndex,boolean isDelta) throws IOException {		
       Car car=new Car(null);
       car.read(readLevel);
       return car;
    }
	
    public int[] getFieldsTypes() {
        return CarFieldTypes;
    }
    
    public String getDataType() {    	
        return "Taxi.Car_1_1";
    }    			
	 	 
}
