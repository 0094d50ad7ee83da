/*
 * Reads a parking list: a nullable count, then that many ParkingInfo records, stored as an array.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_1.data;

import java.io.IOException;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;

public class ParkingsInfo implements BinaryDeserializable {
    
    public ParkingInfo[] Parkings;    
    
    public boolean read(DataReaderLevel readLevel) throws IOException {                
                                        
        Integer cnt=readLevel.readNInt();
        // A negative count throws and zero gives an empty array; with a null count nothing more is
        // read and Parkings is not assigned.
        if (cnt!=null) {                                    
            int count=cnt.intValue();
            if (count<0)
                throw new IOException("Invalid parkings count: "+count);
            Vector items=new Vector();
            for (int j=0;j<count;j++) {
            	ParkingInfo pi=new ParkingInfo();
            	pi.read(readLevel);
            	items.addElement(pi);
            }    
            Parkings=new ParkingInfo[items.size()];
            items.copyInto(Parkings);
        }                                        
        return true; 
    }
    
}
