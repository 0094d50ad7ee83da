/*
 * Serialises a delivery address plus a list of destination addresses. write puts the delivery
 * address into a nested writer level taken from the outer one, releases that level, and then
 * writes the destinations through ArraySerializer. read expects the same layout: the delivery
 * address from a nested reader, then a nullable count followed by that many AddressInfo records.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_1.data;

import java.io.IOException;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;

public class AddressesInfo implements BinarySerializable, BinaryDeserializable {
    
    /**
     * Shared instance whose Delivery and Destinations are both null.
     */
    public static final AddressesInfo EMPTY=new AddressesInfo();    
    
    public AddressInfo Delivery;
    public AddressInfo[] Destinations;
    
    public boolean write(DataWriterLevel writeLevel) throws IOException
    {
        DataWriterLevel writer=writeLevel.getWriter().get();        
        AddressInfo addr=Delivery;
        // With no delivery address the nested level is still released, only empty.
        if (addr!=null) addr.write(writer);
        
        writer.release();
        ArraySerializer.write(Destinations,writeLevel);
        
        return true; 
    }
    
    public boolean read(DataReaderLevel readLevel) throws IOException {                
        DataReaderLevel reader=readLevel.getReader().get();        
        // A null nested reader means no delivery address was sent, so Delivery is cleared rather
        // than kept from an earlier read.
        if (reader!=null) {
            Delivery=new AddressInfo();
            Delivery.read(reader);
            reader.release();            
        } else {
            Delivery=null;
        }
        
        Integer cnt=readLevel.readNInt();
        // A null count yields null Destinations, zero yields an empty array, and a negative count
        // aborts the read before any record is consumed.
        if (cnt!=null) {                                    
            int count=cnt.intValue();
            if (count<0)
                throw new IOException("Invalid destinations count: "+count);
            Vector items=new Vector();
            for (int j=0;j<count;j++) {
            	AddressInfo addr=new AddressInfo();
            	addr.read(readLevel);
            	items.addElement(addr);
            }    
            Destinations=new AddressInfo[items.size()];
            items.copyInto(Destinations);
        } else {
        	Destinations=null;
        }                
        
        return true; 
    }
    
}
