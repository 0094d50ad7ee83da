/*
 * Represents a markup with an int Type, a double Value and an int Accessibility, plus a
 * UseInBaseCost flag that travels inside the Type number on the wire rather than as its own field.
 * read splits the wire value, write joins it again, and Markups applies the same split to delta
 * updates. The nested Types and Access classes hold the int codes these fields take.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class Markup extends NamedItem 
{

	public static class Types
	{
		public static final int Unknown 		= 0;
		public static final int Sum 			= 1;
		public static final int Percent 		= 2;
		
	}
	
	/**
	 * True only for Types.Percent (2); Sum and Unknown give false.
	 */
	public boolean isPercentage()
	{
		return Type == Types.Percent;
	}
	
	public static class Access
	{
		public static final int Unknown 		= 0;
		public static final int All 			= 1;
		public static final int Operator 		= 2;
		public static final int Terminal 		= 3;
		public static final int Tariff 			= 5;
	
	}
	
	
	/**
	 * Starts true and is reset by every read, so a freshly constructed markup counts in the base
	 * cost until data says otherwise.
	 */
	public boolean UseInBaseCost=true;
		
	public Markup() {}

	public Markup(UUID uuid)
    {
    	super(uuid);
    }
    
     
    		
	// Field Description: 'Type'
	public int Type;	
		
	// Field Description: 'Value'
	public double Value;	
		
	// Field Description: 'Accessibility'
	public int Accessibility;	


    @Override
    public boolean read(DataReaderLevel reader) throws IOException {
		if (!super.read(reader))
			return false;
		
            //Type
				      	
                    	
						Type = (int) reader.readInt();
			// values from 100 up mark a markup excluded from the base cost
			if (Type>=100) {
			UseInBaseCost=false;
			// Example: a wire value of 102 leaves Type at 2 (Percent) with UseInBaseCost false,
			// while 2 gives the same Type with UseInBaseCost true.
			Type-=100;
			} else 
			UseInBaseCost=true;
									//Value
				      	
                    	
						Value = reader.readDouble();
								      	
			//Accessibility
				      	
                    	
						Accessibility = (int) reader.readInt();
											return true;
    }

    /**
     * Reverses the read encoding: a markup outside the base cost writes Type plus 100, so Percent
     * becomes 102 and reads back unchanged.
     */
    @Override
    public boolean write(DataWriterLevel writer) throws IOException {
        if (!super.write(writer))
            return false;
        
            //Type
                                
                            if (!UseInBaseCost) 
                            	writer.putInt(Type+100);
                            else
                        writer.putInt(Type);
                                          //Value
                                
                            
                            writer.putDouble(Value);
                                          //Accessibility
                                
                            
                            writer.putInt(Accessibility);
                                              return true;
    }
	
    
    @Override
    protected void appendPropertiesText(StringBuffer stringBuffer) {
    	super.appendPropertiesText(stringBuffer);
    	
                stringBuffer.append(", Type=");
            stringBuffer.append(Type);
                		    	
                stringBuffer.append(", Value=");
            stringBuffer.append(Value);
                		    	
                stringBuffer.append(", Accessibility=");
            stringBuffer.append(Accessibility);
                		    			    			    			    	
    }
	
	@Override
	protected String getClassShortName() {
		return "Markup";
	}
}
