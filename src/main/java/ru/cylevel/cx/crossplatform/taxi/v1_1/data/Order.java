/*
 * Order row data with a local change cache. read and write handle the row layout: the shared
 * common properties, then discount card, previous flag and two phones. writeToCache instead writes
 * the common properties, the taximeter text and three lazily created vectors of recorded state
 * changes, locally added markups and removed markup IDs. setState, addCachedMarkup and
 * removeMarkup fill those vectors, and createRoadsideOrder_1_1 builds an order numbered by a
 * negative static counter.
 */
package ru.cylevel.cx.crossplatform.taxi.v1_1.data;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.crossplatform.utils.InternalLog;
import ru.cylevel.cx.crossplatform.utils.VectorSerializer;

public class Order extends NamedItem {
    
    /**
     * One recorded state change: the state code and its time, written as an int and then a
     * date-time.
     */
    public static final class StateInfo implements BinarySerializable,BinaryDeserializable {        
        
        public int State;
        public Date DateTime;
        
        public StateInfo(int state,Date dt) {
            State=state;
            DateTime=dt;
        }
        
        public StateInfo(DataReaderLevel readLevel) throws IOException
        {
            read(readLevel);
        }
        
        public boolean write(DataWriterLevel writeLevel) throws IOException
        {            
            writeLevel.putInt(State);
            writeLevel.putDateTime(DateTime);
            return true;
        }
        
        public boolean read(DataReaderLevel readLevel) throws IOException {
            State=readLevel.readInt();
            DateTime=readLevel.readDateTime();
            return false;
        }
    }
    
    class AddedMarkupInfo implements BinarySerializable {
        /**
         * Random UUID per entry, written ahead of the markup reference.
         */
        private final UUID _uuid=UUID.randomUUID();
        
        /**
         * Taken from the owning order's counter and then decremented, so an order's first added
         * markup gets -1000 and the next -1001, keeping local IDs negative.
         */
        public final long ID=Order.this._lastCachedMarkupID--;
                    
        public final long IDMarkup;
        
        public AddedMarkupInfo(long id) {
            IDMarkup=id;
        }
        
        public boolean write(DataWriterLevel writeLevel) throws IOException
        {
            writeLevel.putUUID(_uuid);
            writeLevel.putLong(IDMarkup);
            return true;
        }
    }
    
    /**
     * Shared by all orders and post-decremented, so the first roadside order gets -10000 and the
     * next -10001, staying below zero.
     */
    private static long _lastCachedOrderID=-10000;
    
    
    public int State;
    public Long IDCar;
    public Double Cost;
    public boolean IsCashless;
    public boolean IsDiscount;
    public boolean Important;
    public Integer NotifyResult;
    public Date LastStateTime;
    public Date DeliveryTime;
    public Long IDDiscountCard;
    public boolean IsPrevious;
    public String Phone;
    public String RecallPhone;                
    public String TaximeterInfo;
          
    public Long IDDispatcher=null;    
    public Long IDService=null;
    
    /**
     * Per-order source of the negative IDs given to AddedMarkupInfo.
     */
    private long _lastCachedMarkupID=-1000;
    
    /**
     * Created together by checkCache; all three stay null until the first state or markup change.
     */
    private Vector _cachedStates;
    private Vector _addedMarkups;    
    private Vector _removedMarkups;        
           
    public Order() {
    }
    
    public Order(UUID guid) {      
        super(guid);
    }
    
        
    /**
     * Reads the common block first, then the 1.1 extras; Orders.processUpdate reads its update
     * flags in this same field order.
     */
    public boolean read(DataReaderLevel readLevel) throws IOException {
    	readCommonProperties(readLevel);
        IDDiscountCard=readLevel.readNLong();
        IsPrevious=readLevel.readBoolFromNInt();
        Phone=readLevel.readString();
        RecallPhone=readLevel.readString();                         
        return true;
    }        
    
    public boolean write(DataWriterLevel writeLevel) throws IOException
    {        
        writeCommonProperties(writeLevel);
        writeLevel.putNLong(IDDiscountCard);
        writeLevel.putBoolAsInt(IsPrevious);
        writeLevel.putString(Phone);
        writeLevel.putString(RecallPhone);        
        return true;
    }                
    
    protected void readCommonProperties(DataReaderLevel readLevel) throws IOException {
        super.read(readLevel);
        State=readLevel.readInt();
        IDCar=readLevel.readNLong();
        Cost=readLevel.readNDouble();
        IsCashless=readLevel.readBoolFromNInt(); 
        IsDiscount=readLevel.readBoolFromNInt();               
        Important=readLevel.readBoolFromNInt();
        NotifyResult=readLevel.readNInt();
        LastStateTime=readLevel.readDateTime();        
        DeliveryTime=readLevel.readDateTime();
    }
    
    protected void writeCommonProperties(DataWriterLevel writeLevel) throws IOException
    {        
        super.write(writeLevel);
        writeLevel.putInt(State);
        writeLevel.putNLong(IDCar);
        writeLevel.putNDouble(Cost);
        writeLevel.putBoolAsInt(IsCashless);                          
        writeLevel.putBoolAsInt(IsDiscount);
        writeLevel.putBoolAsInt(Important);
        writeLevel.putNInt(NotifyResult);
        writeLevel.putDateTime(LastStateTime);
        writeLevel.putDateTime(DeliveryTime);        
    }    
        
    /**
     * The UUID slot is null when the order has a positive ID and carries the UUID otherwise, so an
     * order numbered zero or below is identified by its UUID.
     */
    public void writeToCache(DataWriterLevel writeLevel) throws IOException {        
        writeLevel.putUUID((ID>0)?(null):(getUUID()));
        
        writeCommonProperties(writeLevel);
        writeLevel.putString(TaximeterInfo);
        
        // Vectors follow in a fixed order: states, added markups, then removed markup IDs as
        // longs.
        VectorSerializer.writeSerializable(_cachedStates,writeLevel);                
        VectorSerializer.writeSerializable(_addedMarkups, writeLevel);
        VectorSerializer.writeLong(_removedMarkups, writeLevel);                          
    }
    
    public static Order createRoadsideOrder_1_1(UUID guid,long idCar) {
    	Order res=new Order(guid);
    	processRoadsideOrder(res,idCar);
    	return res;
    }
    
    /**
     * The name is a fixed text and delivery time is now. A new Order starts at state 0, so
     * setState(4) and then setState(5) each count as a change and record two cached state entries
     * with their times.
     */
    protected static void processRoadsideOrder(Order res,long idCar) {
    	res.ID=_lastCachedOrderID--;
        res.Name="\u0420\u2014\u0420\u00b0\u0420\u0454\u0420\u00b0\u0420\u00b7 \u0421\u0403 \u0420\u00b1\u0420\u0455\u0421\u0402\u0420\u0491\u0421\u040b\u0421\u0402\u0420\u00b0";
        res.DeliveryTime=InternalClock.now();
        res.IDCar=DataUtils.getLong(idCar);        
        res.setState(4);
        res.setState(5);                                
    }
    
    /**
     * Does nothing when the state is unchanged; otherwise updates LastStateTime, appends a
     * StateInfo with that same time and logs the old value.
     */
    public void setState(int newState) {
        int oldState=State;
        if (oldState!=newState) {
            State=newState;
            LastStateTime=InternalClock.now();
            addCachedState(new StateInfo(newState,LastStateTime));                        
            InternalLog.log("Order state changed (OldValue: ",DataUtils.getInt(oldState),", Order: ",toString(),")");
        } 
    }
    
    public void addCachedState(StateInfo si) {
        checkCache();
        _cachedStates.addElement(si);                
    }
    
    /**
     * Returns the new entry's negative local ID, which removeMarkup accepts to undo the addition.
     */
    public long addCachedMarkup(long markupID) {                 
        checkCache();
        AddedMarkupInfo mi=new AddedMarkupInfo(markupID);
        _addedMarkups.addElement(mi);
        return mi.ID;                                                
    }
   
    /**
     * A positive id refers to an existing markup and is queued once in _removedMarkups. A zero or
     * negative id refers to a locally added entry, which is dropped from _addedMarkups without
     * recording a removal; an unknown one is ignored.
     */
    public void removeMarkup(long id)  {      
    	checkCache();
    	if(id > 0)
    	{
    		Long key = DataUtils.getLong(id);
    		if(!_removedMarkups.contains(key))
    			_removedMarkups.addElement(key);
    	}
    	else
    	{
    		int cnt=_addedMarkups.size();
    		for (int i=0;i<cnt;i++) {
    			AddedMarkupInfo mi=(AddedMarkupInfo)_addedMarkups.elementAt(i);
    			if (mi.ID==id) {
    				_addedMarkups.removeElementAt(i);
    				return;
    			}
    		}
    	}

    }
                 
    /**
     * All three vectors are created together, so testing only _cachedStates is enough.
     */
    private void checkCache() {
        if (_cachedStates==null) {
            _cachedStates=new Vector();
            _addedMarkups=new Vector();            
            _removedMarkups=new Vector();                 
        }
    }
    
    
    protected String getClassShortName() {
        return "Order";
    }                               
        
    public String getDataType() {
        return "Taxi.Order";
    }                
      	   	
    /**
     * TaximeterInfo and the cache vectors are left out of this text.
     */
    protected void appendPropertiesText(StringBuffer sb) {
    	super.appendPropertiesText(sb);        
    	    	
    	sb.append(", State=");
    	sb.append(State);    
    	sb.append(", IDCar=");
    	sb.append(IDCar);
    	sb.append(", Cost=");
    	sb.append(Cost);
    	sb.append(", IsCashless=");
    	sb.append(IsCashless);
    	sb.append(", IsDiscount=");
    	sb.append(IsDiscount);
    	sb.append(", Important=");
    	sb.append(Important);
    	{
    		sb.append(", NotifyResult=");
    		sb.append(NotifyResult);
    	}
    	sb.append(", LastStateTime=");
    	sb.append(LastStateTime);               
    	sb.append(", DeliveryTime=");
    	sb.append(DeliveryTime);           

    	sb.append(", IDDiscountCard=");
    	sb.append(IDDiscountCard);
    	sb.append(", IsPrevious=");
    	sb.append(IsPrevious);
    }
}
