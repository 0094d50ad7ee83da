/*
 * Represents a news item with a category, a content UUID held as a string, and the content text,
 * on top of the NamedItem base. read and write handle the base fields first and then the three
 * strings in one fixed order. copy builds a new instance with the same UUID and field values, and
 * getDataType gives the name that DataFactory maps to createNewsItems.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class NewsItem 
               extends NamedItem 
{

	public NewsItem() {}

	public NewsItem(UUID uuid)
    {
    	super(uuid);
    }
    
     
    		
	// Field Description: 'Category'
	public String Category;	
		
	// Field Description: 'ContentUUID'
	public String ContentUUID;	
		
	// Field Description: 'Content'
	public String Content;	


    @Override
    public boolean read(DataReaderLevel reader) throws IOException {
		// Returns false at once if the base read fails. The three strings must be read in the same
		// order write puts them.
		if (!super.read(reader))
			return false;
		
            //Category
				      	
                    	
						Category = reader.readString();
								      	
			//ContentUUID
				      	
                    	
						ContentUUID = reader.readString();
								      	
			//Content
				      	
                    	
						Content = reader.readString();
											return true;
    }

    @Override
    public boolean write(DataWriterLevel writer) throws IOException {
        if (!super.write(writer))
            return false;
        
            //Category
                                
                            
                            writer.putString(Category);
                                          //ContentUUID
                                
                            
                            writer.putString(ContentUUID);
                                          //Content
                                
                            
                            writer.putString(Content);
                                              return true;
    }
	
    
    @Override
    protected void appendPropertiesText(StringBuffer stringBuffer) {
    	super.appendPropertiesText(stringBuffer);
    	
                stringBuffer.append(", Category=");
            appendString(stringBuffer, Category);
                		    	
                stringBuffer.append(", ContentUUID=");
            appendString(stringBuffer, ContentUUID);
                		    	
                stringBuffer.append(", Content=");
            appendStringLength(stringBuffer, Content);
                		    			    			    			    	
    }
	
	@Override
	protected String getClassShortName() {
		return "NewsItem";
	}
    	

    /**
     * Returns the same name as NewsItems.getDataType.
     */
    public String getDataType() {
        return "Taxi.NewsItem";
    }
    
	/**
	 * The copy shares this item's UUID and copies ID, Name and the three strings by reference.
	 * Strings are immutable, so a later assignment on either object does not affect the other.
	 */
	public NewsItem copy() {
	  	NewsItem res = new NewsItem (getUUID());
	  	
	  	res.ID = ID;
	  	res.Name = Name;

	  	
	  	   // Field Description: 'Category'
	   res.Category = Category;
	   // Field Description: 'ContentUUID'
	   res.ContentUUID = ContentUUID;
	   // Field Description: 'Content'
	   res.Content = Content;
	   return res;
	}

}
