/*
 * Car row data: after the named-item fields it serialises a non-null int state and three nullable
 * long references (current driver, parking, roadside tariff) in one fixed order shared by read and
 * write. Fields gives column indexes for these values, and appendPropertiesText adds them to the
 * base properties text.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_1.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class Car extends NamedItem {
    
        
    public int State;    
    public Long IDCurrentDriver;
    public Long IDParking;
    public Long IDRoadsideTariff;
    
    
    /**
     * Returns false before touching its own fields if the base read fails; the four reads must
     * stay in the order write emits them, or every later value is misread.
     */
    public boolean read(DataReaderLevel readLevel) throws IOException {
    	if(!super.read(readLevel))	
    		return false;
    	State=readLevel.readInt();
    	IDCurrentDriver=readLevel.readNLong();
    	IDParking=readLevel.readNLong();
    	IDRoadsideTariff=readLevel.readNLong();
    	return true;
    }
    
    public boolean write(DataWriterLevel writeLevel) throws IOException
    {
        if(!super.write(writeLevel)) 
        	return false;
        writeLevel.putInt(State);
        writeLevel.putNLong(IDCurrentDriver);
        writeLevel.putNLong(IDParking);        
        writeLevel.putNLong(IDRoadsideTariff);
        return true;    
    }
            
    
       
    public Car() {
    }
    
    public Car(UUID uuid) {
        super(uuid);
    }
    
    /**
     * Column indexes 0 to 5, matching the six entries of the field-type array in Cars.
     */
    public static class Fields {
        public static final int ID=0;
        public static final int Name=1;
        public static final int State=2;        
        public static final int IDCurrentDriver = 3;
        public static final int IDParking = 4;
        public static final int IDRoadsideTariff = 5;
    }
    
    
    protected String getClassShortName() {
        return "Car";
    }        
   	
    protected void appendPropertiesText(StringBuffer sb) {
    	super.appendPropertiesText(sb);        
    	
    	sb.append(", State=");
    	sb.append(State);     	
        sb.append(", IDCurrentDriver=");
        sb.append(IDCurrentDriver);    
        sb.append(", IDParking=");
        sb.append(IDParking);
        sb.append(", IDRoadsideTariff=");
        sb.append(IDRoadsideTariff);
    }
}
