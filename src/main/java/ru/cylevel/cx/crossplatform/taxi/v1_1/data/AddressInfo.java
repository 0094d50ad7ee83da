/*
 * Serialises a named address point: after the base named-item data it writes a nullable latitude,
 * then a nullable longitude, then a text address, and read consumes them in that same order, so
 * the two methods must change together.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_1.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class AddressInfo extends NamedItem {

    public Double Lat;
    public Double Lon;
    public String FastAddress; 
        
    public boolean write(DataWriterLevel writeLevel)throws IOException
    {
    	// A false from the base stops before any address field is written.
    	if(!super.write(writeLevel))
    		return false;
    	writeLevel.putNDouble(Lat);
    	writeLevel.putNDouble(Lon);
    	writeLevel.putString(FastAddress);
    	return true;
    }	
    public boolean read(DataReaderLevel readLevel) throws IOException {
        if(!super.read(readLevel))
        	return false;
        Lat =  readLevel.readNDouble();
    	Lon = readLevel.readNDouble();
    	FastAddress = readLevel.readString();
        return true;
    }        
    
}
