/*
 * Extends the 1.0 terminal parameters with one boolean, CanGoOffline, written as a bool right
 * after the base fields and read back from the same place; the properties text appends it too.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_1.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public class TerminalParams extends ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams {
        
    public boolean CanGoOffline;  
    
    
    public boolean write(DataWriterLevel writeLevel) throws IOException
    {
    	// The base result is ignored, so true is returned regardless.
    	super.write(writeLevel);				
    	writeLevel.putBool(CanGoOffline);
        return true;        	
    }
    
    public boolean read(DataReaderLevel readLevel) throws IOException {
      
    	super.read(readLevel);        
          
        CanGoOffline=readLevel.readBool();        
                        
        return true;
    } 	  	
    
    protected String getPropertiesText() {
    	return super.getPropertiesText()+", CanGoOffline="+CanGoOffline;
    }
    
}
