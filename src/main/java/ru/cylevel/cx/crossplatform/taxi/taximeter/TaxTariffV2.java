/*
 * Holds a taxi tariff's parameters (minimum sum, waiting settings, rounding, zone cost mode,
 * service markups, a root condition tree and a zone cost table) and serializes them to a binary
 * level stream in two layouts. read/write form one pair and readFromCache/writeToCache another,
 * and each pair must be used together, because the two layouts put the root condition and the
 * markups in opposite order. Both pairs handle the named-item header first, then the common scalar
 * properties, then the nested blocks, each read through its own sub-reader that is released after
 * use. The constructor flag decides whether OnlyFirstAndLast is part of the stream, so the writer
 * and the reader must be built with the same flag.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;
import ru.cylevel.cx.crossplatform.utils.CxArrays;

public class TaxTariffV2 extends NamedItem implements ITaxTariff {

	@Override
	protected String getClassShortName() {
		return "TaxCounter";
	}
	
	public static class CalculationMethods {
		private static final int Unknown = 0;
		private static final int XOrNull = 1;
		private static final int XOrMax = 2;
		private static final int XMinusMinOrNull = 3;
		private static final int XMinusMinOrMax = 4;
		private static final int MinOrNull = 6;
		private static final int MinOrMax = 7;
	}
	
	public static class UseZoneCostType {
		public static final int Unknown = 0;
		public static final int None = 1;
		public static final int Zone = 2;
		public static final int ZoneAndCounters = 3;
	}
	
	public double MinSum;
	public int WaitMin;
	public int WaitMax;
	public int WaitInterval;
	public double WaitCost;
	public int WaitMethod;
	public ITaxCondition RootCondition;
	public int RoundMethod;
	public int PrecisionType;
	/**
	 * Starts as an empty array so the field is not null before any read; each reading method
	 * replaces it with a fresh array.
	 */
	public Markup[] ServiceMarkups = new Markup[0];
	public int UseZoneCost;
	public boolean OnlyFirstAndLast;
	public ZoneCostTable ZonesCostInfo;
	
	/**
	 * Fixed at construction. When true, writeCommonProperties and readCommonProperties include the
	 * OnlyFirstAndLast flag after UseZoneCost, so a stream written with one setting cannot be read
	 * back with the other.
	 */
	private final boolean _readParamOnlyFistAndLast;
	
	@Override
	public boolean getReadParamOnlyFistAndLast(){
		return _readParamOnlyFistAndLast;
	}
	
	public TaxTariffV2(boolean readParamOnlyFistAndLast) {
		_readParamOnlyFistAndLast = readParamOnlyFistAndLast;
	}
	
	/**
	 * Runs only the NamedItem read and skips this class's read override, so a subclass can read
	 * the header and then build its own condition type.
	 */
	protected boolean superRead(DataReaderLevel rl) throws IOException {
		return super.read(rl);
	}
	
	@Override
	public boolean read(DataReaderLevel rl) throws IOException {
		if (!super.read(rl)) return false;
		
		readCommonProperties(rl);
		
		// The root condition sits in a nested level. A null sub-reader means there is no condition
		// block, and RootCondition then keeps its previous value.
		DataReaderLevel rlTmp = rl.getReader().get();
		if (rlTmp != null){
			RootCondition = new TaxConditionV2(rlTmp);
			rlTmp.release();
		}
		
		ServiceMarkups = readMarkups(rl);
		
		rlTmp = rl.getReader().get();
		if (rlTmp != null){
			ZonesCostInfo = new ZoneCostTable(rlTmp);
			rlTmp.release();
		}
				
		return true;
	}
	
	@Override
	public boolean write(DataWriterLevel wl) throws IOException {
		if (!super.write(wl)) return false;
				
		writeCommonProperties(wl);
		
		// The nested level is obtained and released whether or not RootCondition is set; only its
		// contents depend on the condition.
		DataWriterLevel wlTmp = wl.getWriter().get();
		if (RootCondition != null) RootCondition.write(wlTmp);
		wlTmp.release();
		
		writeMarkups(ServiceMarkups, wl);
		
		wlTmp = wl.getWriter().get();
		if (ZonesCostInfo != null) ZonesCostInfo.write(wlTmp);
		wlTmp.release();
		
		return true;
	}
	
	/**
	 * Writes the count followed by each markup, or only a zero flag when the array is null or
	 * empty; readMarkups is the matching reader. Elements must be non-null, since each one's write
	 * is called directly.
	 */
	protected static void writeMarkups(Markup[] markups, DataWriterLevel wl) throws IOException{
		if (markups != null && markups.length != 0){			
			wl.putInt(markups.length);						
			for(int i = 0; i < markups.length; ++i){
				Markup m = markups[i];
				m.write(wl);
			}
		}else{
			wl.putFlagZero();			
		}		
	}
	
	/**
	 * Reads the count with readNInt. A null count yields an empty array rather than null;
	 * otherwise that many new Markup objects are created, and each reads its own fields in turn.
	 */
	protected static Markup[] readMarkups(DataReaderLevel rl) throws IOException{
		Integer cnt = rl.readNInt();
		Markup[] result;		
		if (cnt != null){			
			result = new Markup[cnt];			
			for(int i = 0; i < result.length; ++i){
				Markup m = new Markup();
				m.read(rl);
				result[i] = m;
			}
		}else result = new Markup[0];		
		return result;
	}
	
	/**
	 * The order of these writes is the stream format and must match readCommonProperties field for
	 * field: doubles and ints interleaved as shown, then the optional bool.
	 */
	protected void writeCommonProperties(DataWriterLevel wl) throws IOException{
		wl.putDouble(MinSum);		
		wl.putInt(WaitMin);
		wl.putInt(WaitMax);
		wl.putInt(WaitInterval);
		wl.putDouble(WaitCost);
		wl.putInt(WaitMethod);
		wl.putInt(RoundMethod);
		wl.putInt(PrecisionType);
		wl.putInt(UseZoneCost);
		if (_readParamOnlyFistAndLast)
			wl.putBool(OnlyFirstAndLast);		
	}
	
	protected void readCommonProperties(DataReaderLevel rl) throws IOException{
		MinSum = rl.readDouble();		
		WaitMin = rl.readInt();
		WaitMax = rl.readInt();
		WaitInterval = rl.readInt();
		WaitCost = rl.readDouble();
		WaitMethod = rl.readInt();		
		RoundMethod = rl.readInt();
		PrecisionType = rl.readInt();
		UseZoneCost = rl.readInt();
		if (_readParamOnlyFistAndLast)
			OnlyFirstAndLast = rl.readBool();			
	}
	
	/**
	 * Cache layout: unlike read, the markups come before the root condition, which is built empty
	 * and then filled by its own readFromCache. Must be paired with writeToCache.
	 */
	@Override
	public void readFromCache(DataReaderLevel rl) throws IOException{
		if(super.read(rl) == false) return;
		
		readCommonProperties(rl);
		
		ServiceMarkups = readMarkups(rl);
		
		DataReaderLevel rlTmp = rl.getReader().get();
		if (rlTmp != null){
			RootCondition = new TaxConditionV2();
			RootCondition.readFromCache(rlTmp);
			rlTmp.release();
		}
		
		rlTmp = rl.getReader().get();
		if (rlTmp != null){
			ZonesCostInfo = new ZoneCostTable(rlTmp);
			rlTmp.release();
		}
	}
	
	@Override
	public void writeToCache(DataWriterLevel wl) throws IOException{
		if (super.write(wl) == false) return;		

		writeCommonProperties(wl);
		
		writeMarkups(ServiceMarkups, wl);
				
		DataWriterLevel wlTmp = wl.getWriter().get();
		if (RootCondition != null){
			RootCondition.writeToCache(wlTmp);					
		}
		wlTmp.release();
		
		wlTmp = wl.getWriter().get();
		if (ZonesCostInfo != null) ZonesCostInfo.write(wlTmp);
		wlTmp.release();
	}	
	
	@Override
	public String GetInfo() {
		// The name, plus the minimum cost only when it is positive, followed by the root
		// condition's text from GetInfo(0); RootCondition must be set here.
		String result = Name
				+ ((MinSum > 0)? " мин. стоимость: "+TaxCounterV2.formatCost(MinSum):"") + "\n";
		result += RootCondition.GetInfo(0);
		return result;
	}
	
	@Override
	public String getShortInfo() {		
		String result = Name
				+ ((MinSum > 0)? " мин. стоимость: "+TaxCounterV2.formatCost(MinSum):"") + "\n";
		result += RootCondition.getShortInfo(0);
		return result;
	}

	/**
	 * Debug text; UseZoneCost and ZonesCostInfo are not included.
	 */
	@Override
	protected void appendPropertiesText(StringBuffer sb) {		
		super.appendPropertiesText(sb);
		sb.append(", _readParamOnlyFistAndLast=").append(_readParamOnlyFistAndLast);
		sb.append(", OnlyFirstAndLast=").append(OnlyFirstAndLast);
		sb.append(", MinSum=").append(MinSum);
		sb.append(", WaitMin=").append(WaitMin);
		sb.append(", WaitMax=").append(WaitMax);
		sb.append(", WaitInterval=").append(WaitInterval);
		sb.append(", WaitCost=").append(WaitCost);
		sb.append(", WaitMethod=").append(WaitMethod);
		sb.append(", RootCondition=").append(RootCondition);
		sb.append(", RoundMethod=").append(RoundMethod);
		sb.append(", PrecisionType=").append(PrecisionType);
		sb.append(", ServiceMarkups=").append(CxArrays.toString(ServiceMarkups));
	}

	
	@Override
	public double GetMinSum() {
		return MinSum;
	}

	@Override
	public String GetName() {
		return Name;
	}

	@Override
	public void SetMinSum(double value) {
		MinSum = value;		
	}

	@Override
	public int GetWaitMin() {
		return WaitMin;
	}

	@Override
	public void SetWaitMin(int value) {
		 WaitMin = value;		
	}

	@Override
	public int GetWaitMax() {
		return WaitMax;
	}

	@Override
	public void SetWaitMax(int value) {
		WaitMax = value;		
	}

	@Override
	public int GetWaitInterval() {
		return WaitInterval;
	}

	@Override
	public void SetWaitInterval(int value) {
		WaitInterval = value;		
	}

	@Override
	public double GetWaitCost() {
		return WaitCost;
	}

	@Override
	public void SetWaitCost(double value) {
		WaitCost = value;		
	}

	@Override
	public int GetWaitMethod() {
		return WaitMethod;
	}

	@Override
	public void SetWaitMethod(int value) {
		WaitMethod = value;		
	}

	@Override
	public ITaxCondition GetRootCondition() {
		return RootCondition;
	}

	@Override
	public void SetRootCondition(ITaxCondition value) {
		RootCondition = value;		
	}
	
	@Override
	public int GetRoundMethod() {
		return RoundMethod;
	}

	@Override
	public void SetRoundMethod(int value) {
		RoundMethod = value;		
	}

	@Override
	public int GetPrecisionType() {
		return PrecisionType;
	}
	
	@Override
	public void setPrecisionType(int precisionType){
		PrecisionType = precisionType;
	}
	
	@Override
	public Markup[] GetServiceMarkups() {
		return ServiceMarkups;
	}
	
	@Override
	public void SetServiceMarkups(Markup[] value){
		ServiceMarkups = value;
	}

	@Override
	public int GetUseZoneCost() {		
		return UseZoneCost;
	}

	@Override
	public void SetUseZoneCost(int value) {
		UseZoneCost = value;		
	}

	@Override
	public boolean GetOnlyFirstAndLast() {
		return OnlyFirstAndLast;
	}

	@Override
	public void SetOnlyFirstAndLast(boolean value) {
		OnlyFirstAndLast = value;
	}
	
	@Override
	public ZoneCostTable GetZonesCostInfo(){
		return ZonesCostInfo;
	}

	@Override
	public void SetZonesCostInfo(ZoneCostTable value) {
		ZonesCostInfo = value;
	}

	/**
	 * Returns a fresh tariff whose stream includes the OnlyFirstAndLast flag.
	 */
	public ITaxTariff GetEmptyInstanse() {
		return new TaxTariffV2(true);
	}
	
}
