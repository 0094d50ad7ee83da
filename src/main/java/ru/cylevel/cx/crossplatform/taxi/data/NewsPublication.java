/*
 * Represents a news publication with a news id, an importance flag, a category and a content UUID
 * held as a string, on top of NamedItem. read and write handle the base fields first and then
 * these four in one fixed order, with IsImportant carried as an int. copy creates an instance with
 * the same UUID and hands the field transfer to copyPropertiesTo, which can also overwrite an
 * existing instance.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class NewsPublication 
               extends NamedItem 
{

	public NewsPublication() {}

	public NewsPublication(UUID uuid)
    {
    	super(uuid);
    }
    
     
    		
	// Field Description: 'IDNews'
	public long IDNews;	
		
	// Field Description: 'IsImportant'
	public boolean IsImportant;	
		
	// Field Description: 'Category'
	public String Category;	
		
	// Field Description: 'ContentUUID'
	public String ContentUUID;	
	
	/**
	 * Not read, written, printed or copied, so it exists only on this object and starts false on
	 * each new or copied instance.
	 */
	public boolean TmpIsDelivered;


    /**
     * Returns false at once if the base read fails. IsImportant is decoded with readBoolFromNInt
     * to match the putBoolAsInt used by write.
     */
    @Override
    public boolean read(DataReaderLevel reader) throws IOException {
		if (!super.read(reader))
			return false;
		
            //IDNews
				      	
                    	
						IDNews = reader.readLong();
								      	
			//IsImportant
				      	
                    	
						IsImportant = reader.readBoolFromNInt();
								      	
			//Category
				      	
                    	
						Category = reader.readString();
								      	
			//ContentUUID
				      	
                    	
						ContentUUID = reader.readString();
											return true;
    }

    @Override
    public boolean write(DataWriterLevel writer) throws IOException {
        if (!super.write(writer))
            return false;
        
            //IDNews
                                
                            
                            writer.putLong(IDNews);
                                          //IsImportant
                                
                            
                            writer.putBoolAsInt(IsImportant);
                                          //Category
                                
                            
                            writer.putString(Category);
                                          //ContentUUID
                                
                            
                            writer.putString(ContentUUID);
                                              return true;
    }
	
    
    @Override
    protected void appendPropertiesText(StringBuffer stringBuffer) {
    	super.appendPropertiesText(stringBuffer);
    	
                stringBuffer.append(", IDNews=");
            stringBuffer.append(IDNews);
                		    	
                stringBuffer.append(", IsImportant=");
            stringBuffer.append(IsImportant);
                		    	
                stringBuffer.append(", Category=");
            appendString(stringBuffer, Category);
                		    	
                stringBuffer.append(", ContentUUID=");
            appendString(stringBuffer, ContentUUID);
                		    			    			    			    	
    }
	
	@Override
	protected String getClassShortName() {
		return "NewsPublication";
	}
    	

    /**
     * Matches NewsPublications.getDataType and the Taxi.NewsPublication key in DataFactory.
     */
    public String getDataType() {
        return "Taxi.NewsPublication";
    }
    
	/**
	 * The new object gets this publication's UUID, so both stand for the same record.
	 */
	public NewsPublication copy() {
	  	NewsPublication res = new NewsPublication (getUUID());
	  	copyPropertiesTo(res);

	  	return res;
	}
	
	/**
	 * Copies ID, Name and the four serialized fields onto res, leaving its UUID and TmpIsDelivered
	 * as they were; res must not be null.
	 */
	public void copyPropertiesTo(NewsPublication res) {
	  	
	  	res.ID = ID;
	  	res.Name = Name;

	  	
	  	   // Field Description: 'IDNews'
	   res.IDNews = IDNews;
	   // Field Description: 'IsImportant'
	   res.IsImportant = IsImportant;
	   // Field Description: 'Category'
	   res.Category = Category;
	   // Field Description: 'ContentUUID'
	   res.ContentUUID = ContentUUID;
	}

	
	
}
