/*
 * Extends the v1_1 order with a group id and a delivery point: address text, nullable coordinates,
 * a fast address and a description. read and write call the v1_1 versions first and then handle
 * the six new fields in the same fixed order, so this layout is the v1_1 layout with these fields
 * appended. createRoadsideOrder builds a new order and passes it to the inherited
 * processRoadsideOrder.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public class Order 
               extends ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order 
{

	public Order() {}

	public Order(UUID uuid)
    {
    	super(uuid);
    }
    
     
    		
	// Field Description: 'IDGroup'
	public Long IDGroup;	
		
	// Field Description: 'Delivery'
	public String Delivery;	
		
	// Field Description: 'DeliveryLat'
	public Double DeliveryLat;	
		
	// Field Description: 'DeliveryLon'
	public Double DeliveryLon;	
		
	// Field Description: 'DeliveryFastAddress'
	public String DeliveryFastAddress;	
		
	// Field Description: 'DeliveryDescription'
	public String DeliveryDescription;	


    /**
     * Returns false without touching the new fields if the v1_1 read fails. IDGroup, DeliveryLat
     * and DeliveryLon use the nullable readers into boxed fields, so each may come back null,
     * while the strings use readString.
     */
    @Override
    public boolean read(DataReaderLevel reader) throws IOException {
		if (!super.read(reader))
			return false;
		
            //IDGroup
				      	
                    	
						IDGroup = reader.readNLong();
								      	
			//Delivery
				      	
                    	
						Delivery = reader.readString();
								      	
			//DeliveryLat
				      	
                    	
						DeliveryLat = reader.readNDouble();
								      	
			//DeliveryLon
				      	
                    	
						DeliveryLon = reader.readNDouble();
								      	
			//DeliveryFastAddress
				      	
                    	
						DeliveryFastAddress = reader.readString();
								      	
			//DeliveryDescription
				      	
                    	
						DeliveryDescription = reader.readString();
											return true;
    }

    /**
     * Must put the six fields in exactly the order read takes them: IDGroup, Delivery,
     * DeliveryLat, DeliveryLon, DeliveryFastAddress, DeliveryDescription. Swapping two would shift
     * every later value on the reading side.
     */
    @Override
    public boolean write(DataWriterLevel writer) throws IOException {
        if (!super.write(writer))
            return false;
        
            //IDGroup
                                
                            
                            writer.putNLong(IDGroup);
                                          //Delivery
                                
                            
                            writer.putString(Delivery);
                                          //DeliveryLat
                                
                            
                            writer.putNDouble(DeliveryLat);
                                          //DeliveryLon
                                
                            
                            writer.putNDouble(DeliveryLon);
                                          //DeliveryFastAddress
                                
                            
                            writer.putString(DeliveryFastAddress);
                                          //DeliveryDescription
                                
                            
                            writer.putString(DeliveryDescription);
                                              return true;
    }
	
    
    /**
     * Adds the new fields after the v1_1 text; boxed nulls print as the text null through
     * StringBuffer.append.
     */
    @Override
    protected void appendPropertiesText(StringBuffer stringBuffer) {
    	super.appendPropertiesText(stringBuffer);
    	
                stringBuffer.append(", IDGroup=");
            stringBuffer.append(IDGroup);
                		    	
                stringBuffer.append(", DeliveryLat=");
            stringBuffer.append(DeliveryLat);
                		    	
                stringBuffer.append(", DeliveryLon=");
            stringBuffer.append(DeliveryLon);
                		    	
                stringBuffer.append(", DeliveryFastAddress=");
            stringBuffer.append(DeliveryFastAddress);
                		    	
                stringBuffer.append(", DeliveryDescription=");
            stringBuffer.append(DeliveryDescription);
			}
	
	
	/**
	 * Builds the order with the given UUID, lets processRoadsideOrder fill it using id, then
	 * returns it.
	 */
	public static Order createRoadsideOrder(UUID uuid, long id) {
		Order res = new Order(uuid);
		
		processRoadsideOrder(res, id);
		
		return res;
	}

	
	
}
