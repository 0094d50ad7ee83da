/*
 * Parking row data: after the named-item fields it serialises a nullable order count, car count
 * and parking number as ints, then a group caption, with read mirroring write. getInfo and
 * getParkingInfoAsString build a one-line label from the name and those numbers.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_1.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;

public class ParkingInfo extends NamedItem {
    

    public String GroupCaption;
    public Integer OrderCount=null;
    public Integer CarCount=null;
    public Integer ParkingNumber=null;    

    /**
     * Numbers are added only when showNumbers is true and the value is non-null, and a null name
     * becomes a fixed placeholder. Example: name A, number 3, no car count and order count 5 give
     * A (№:3 Зак:5); with showNumbers false the result is just A.
     */
    public static String getInfo(String parkingName,Integer parkingNumber, Integer carCount,Integer orderCount,boolean showNumbers)
    {
        StringBuffer res=new StringBuffer();
        if (parkingName==null)
            parkingName="<Нет названия>";
        res.append(parkingName);                                                
        StringBuffer str=new StringBuffer();
        if ((parkingNumber!=null)&&(showNumbers)) {
            str.append("№:");
            str.append(parkingNumber);
        }
        if ((carCount!=null)&&(showNumbers)) {            
            str.append(" Маш:");
            str.append(carCount);            
        }    
        if ((orderCount!=null)&&(showNumbers)) {
            str.append(" Зак:");
            str.append(orderCount);            
        }
        // Trimming drops the leading space left when the number is absent, and an empty result
        // adds no brackets at all.
        String s=str.toString().trim();
        if (s.length()>0) {
            res.append(" (");
            res.append(s);
            res.append(')');
        }        
        return res.toString();
    }
        
    public boolean write(DataWriterLevel writeLevel) throws IOException
    {
    	if(!super.write(writeLevel))
    		return false;
    	writeLevel.putNInt(OrderCount);
    	writeLevel.putNInt(CarCount);
    	writeLevel.putNInt(ParkingNumber);    	
        writeLevel.putString(GroupCaption);        
        return true;
    }
    
    public boolean read(DataReaderLevel readLevel) throws IOException {
        if(!super.read(readLevel))
        	return false;
        OrderCount=readLevel.readNInt();
    	CarCount=readLevel.readNInt();
    	ParkingNumber=readLevel.readNInt();
        GroupCaption=readLevel.readString();        
        return true;
    }            
    
    protected String getClassShortName() {
        return "ParkingInfo";
    }
    
    protected void appendPropertiesText(StringBuffer sb) {
        super.appendPropertiesText(sb);                                             
        sb.append(", OrderCount=");
        sb.append(OrderCount);         
        sb.append(", CarCount=");
        sb.append(CarCount);    
        sb.append(", ParkingNumber=");
        sb.append(ParkingNumber);
        sb.append(", GroupCaption=");
        sb.append(GroupCaption);
    }        
    
    /**
     * pi must be non-null; its ParkingNumber, CarCount and OrderCount go to getInfo in that order.
     */
    public static String getParkingInfoAsString(ParkingInfo pi,boolean showNumbers) {
    	return getInfo(pi.Name,pi.ParkingNumber,pi.CarCount,pi.OrderCount,showNumbers);
    }
}
