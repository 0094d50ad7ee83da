/*
 * Extends the 1.0 after-logon data with a list of zones and with 1.1 terminal parameters. write
 * appends the zone array after the base fields. read clears the stored parameters, runs the base
 * read and then reads zones through readZones, which subclasses may override. readTermimalParams
 * swaps in the 1.1 TerminalParams type and keeps that instance, so getTerminalParams_1_1 can
 * return it with its extra field.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_1.data;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ZoneInfo;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;
import ru.cylevel.cx.crossplatform.utils.DataUtils;

public class AfterLogonInfo extends ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo {

    public ZoneInfo[] ZonesInfoList;
    private TerminalParams _terminalParam;

    public TerminalParams getTerminalParams_1_1() {
        return _terminalParam;
    }

    public boolean write(DataWriterLevel writeLevel) throws IOException {
        super.write(writeLevel);
        ArraySerializer.write(ZonesInfoList, writeLevel);
        return true;
    }

    public AfterLogonInfo(int minorSoftVersion, DataReaderLevel readLevel) throws IOException {
        super(minorSoftVersion, readLevel);
    }

    public boolean read(DataReaderLevel readLevel) throws IOException {
        // Cleared first so parameters from an earlier read do not survive when this read does not
        // reach readTermimalParams.
        _terminalParam = null;
        super.read(readLevel);
        readZones(readLevel);
        return true;
    }

    protected void readZones(DataReaderLevel readLevel) throws IOException {
      ZonesInfoList=readZonesInfo(readLevel);        
    }

    /**
     * Reads a nullable count and then that many ZoneInfo records; a null count gives null, zero
     * gives an empty array, and a negative count throws before any zone is read.
     */
    public static ZoneInfo[] readZonesInfo(DataReaderLevel readLevel) throws IOException {                
        
    	ZoneInfo[] res=null;    	   
                
        Integer cnt=readLevel.readNInt();
        if (cnt!=null) {
            int count=cnt.intValue();
            if (count<0)
                throw new IOException("Invalid zones count: "+count);
            Vector items=new Vector();
            for (int j=0;j<count;j++) {                
            	ZoneInfo zn=new ZoneInfo();
                zn.read(readLevel);
                items.addElement(zn);
            }                        
            res=new ZoneInfo[items.size()];
            items.copyInto(res);
        } else {
        	res=null;
        }                        
        
        return res; 
    }    

    /**
     * Stores the 1.1 instance as well as returning it, which is what getTerminalParams_1_1 later
     * hands out.
     */
    protected ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams readTermimalParams(DataReaderLevel readLevel) throws IOException {
        _terminalParam = new TerminalParams();
        _terminalParam.read(readLevel);
        return _terminalParam;
    }

    @Override
    protected String getPropertiesText() {
        return super.getPropertiesText() + ", ZonesInfoList" + ((ZonesInfoList == null) ? "=null" : " length: " + ZonesInfoList.length);
    }

    /**
     * Keys are DataUtils.getLong of each zone's ID; a repeated ID keeps the later zone, and a null
     * list gives an empty table.
     */
    public Hashtable getZonesAsHashTable() {
        Hashtable res = new Hashtable();
        if (ZonesInfoList != null) {
            for (int i = 0; i < ZonesInfoList.length; i++) {
                ZoneInfo zn = ZonesInfoList[i];
                res.put(DataUtils.getLong(zn.ID), zn);
            }
        }
        return res;
    }
}
