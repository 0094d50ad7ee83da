/*
 * Represents an address point of an order as a NamedItem with nullable coordinates and house
 * number, plus entrance, apartment, fast address and description strings. write and read each
 * handle the base fields first and then the seven own fields in one shared order.
 * appendPropertiesText adds all seven to the base text.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class OrderAddress extends NamedItem 
{

	public OrderAddress() {}

	public OrderAddress(UUID uuid)
    {
    	super(uuid);
    }
    
     
    		
	// Field Description: 'Lat'
	public Double Lat;	
		
	// Field Description: 'Lon'
	public Double Lon;	
		
	// Field Description: 'Number'
	public Integer Number;	
		
	// Field Description: 'Entrance'
	public String Entrance;	
		
	// Field Description: 'Apartment'
	public String Apartment;	
		
	// Field Description: 'FastAddress'
	public String FastAddress;	
		
	// Field Description: 'Description'
	public String Description;	


    /**
     * Puts Lat, Lon and Number through the nullable writers, so null boxed values are allowed,
     * then writes the four strings. The order must equal the one read uses.
     */
    @Override
    public boolean write(DataWriterLevel writer) throws IOException {
        if (!super.write(writer))
            return false;
        	
			//Lat
				
            
            writer.putNDouble(Lat);
                    
									//Lon
				
            
            writer.putNDouble(Lon);
                    
									//Number
				
            
            writer.putNInt(Number);
                    
									//Entrance
				
            
            writer.putString(Entrance);
                    
									//Apartment
				
            
            writer.putString(Apartment);
                    
									//FastAddress
				
            
            writer.putString(FastAddress);
                    
									//Description
				
            
            writer.putString(Description);
                    
									return true;
    }

	/**
	 * Returns false without reading the own fields if the base read fails. Values arrive by
	 * position with no field names, so reading Lon before Lat would swap the coordinates silently.
	 */
	@Override
    public boolean read(DataReaderLevel reader) throws IOException {
		if (!super.read(reader))
			return false;
		
        	//Lat
				Lat =  reader.readNDouble();
									//Lon
				Lon =  reader.readNDouble();
									//Number
				Number =  reader.readNInt();
									//Entrance
				Entrance =  reader.readString();
									//Apartment
				Apartment =  reader.readString();
									//FastAddress
				FastAddress =  reader.readString();
									//Description
				Description =  reader.readString();
												return true;
				}

	
    
    /**
     * Lat, Lon and Number go through StringBuffer.append, which prints a null boxed value as null,
     * while the strings go through the base appendString helper.
     */
    @Override
    protected void appendPropertiesText(StringBuffer stringBuffer) {
    	super.appendPropertiesText(stringBuffer);
    	
                stringBuffer.append(", Lat=");
            stringBuffer.append(Lat);
                		    	
                stringBuffer.append(", Lon=");
            stringBuffer.append(Lon);
                		    	
                stringBuffer.append(", Number=");
            stringBuffer.append(Number);
                		    	
                stringBuffer.append(", Entrance=");
            appendString(stringBuffer, Entrance);
                		    	
                stringBuffer.append(", Apartment=");
            appendString(stringBuffer, Apartment);
                		    	
                stringBuffer.append(", FastAddress=");
            appendString(stringBuffer, FastAddress);
                		    	
                stringBuffer.append(", Description=");
            appendString(stringBuffer, Description);
                		    			    			    			    	
    }
	
	@Override
	protected String getClassShortName() {
		return "OrderAddress";
	}
	

}
