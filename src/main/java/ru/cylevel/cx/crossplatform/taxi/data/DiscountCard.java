/*
 * Holds a discount card record as a NamedItem with a nullable discount type id and a nullable
 * discount sum, and moves it to and from the binary stream. read and write first handle the base
 * fields and then the two own fields in the same order. appendPropertiesText adds both fields to
 * the base text.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class DiscountCard extends NamedItem 
{

	public DiscountCard() {}

	public DiscountCard(UUID uuid)
    {
    	super(uuid);
    }
    
     
    		
	// Field Description: 'IDDiscountType'
	public Long IDDiscountType;	
		
	// Field Description: 'DiscountSum'
	public Double DiscountSum;	


    /**
     * If the base read reports failure, returns false without reading the own fields. Otherwise
     * IDDiscountType and then DiscountSum are read with the nullable readers into boxed fields, so
     * either may end up null.
     */
    @Override
    public boolean read(DataReaderLevel reader) throws IOException {
		if (!super.read(reader))
			return false;
		
            //IDDiscountType
				      	
                    	
						IDDiscountType = reader.readNLong();
								      	
			//DiscountSum
				      	
                    	
						DiscountSum = reader.readNDouble();
											return true;
    }

    /**
     * Must put the two fields in the same order read takes them, because values are matched by
     * position alone.
     */
    @Override
    public boolean write(DataWriterLevel writer) throws IOException {
        if (!super.write(writer))
            return false;
        
            //IDDiscountType
                                
                            
                            writer.putNLong(IDDiscountType);
                                          //DiscountSum
                                
                            
                            writer.putNDouble(DiscountSum);
                                              return true;
    }
	
    
    @Override
    protected void appendPropertiesText(StringBuffer stringBuffer) {
    	super.appendPropertiesText(stringBuffer);
    	
                stringBuffer.append(", IDDiscountType=");
            stringBuffer.append(IDDiscountType);
                		    	
                stringBuffer.append(", DiscountSum=");
            stringBuffer.append(DiscountSum);
                		    			    			    			    	
    }
	
	@Override
	protected String getClassShortName() {
		return "DiscountCard";
	}
}
