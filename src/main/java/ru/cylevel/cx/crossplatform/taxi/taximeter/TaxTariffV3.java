/*
 * A tariff variant that keeps the TaxTariffV2 stream layouts and properties but builds
 * TaxConditionV3 root conditions when reading, and always includes the OnlyFirstAndLast flag.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;

public class TaxTariffV3 extends TaxTariffV2  {

	public TaxTariffV3() {
		super(true);
	}

	@Override
	public boolean read(DataReaderLevel rl) throws IOException {		
		// superRead reads only the named-item header and bypasses TaxTariffV2.read, so no
		// TaxConditionV2 is built before the V3 one.
		if (!super.superRead(rl)) return false;
		
		readCommonProperties(rl);
		
		DataReaderLevel rlTmp = rl.getReader().get();
		if (rlTmp != null){
			RootCondition = new TaxConditionV3(rlTmp);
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
	public void readFromCache(DataReaderLevel rl) throws IOException {
		if(super.superRead(rl) == false) return;
		
		readCommonProperties(rl);
		
		ServiceMarkups = readMarkups(rl);
		
		DataReaderLevel rlTmp = rl.getReader().get();
		if (rlTmp != null){
			RootCondition = new TaxConditionV3();
			RootCondition.readFromCache(rlTmp);
			rlTmp.release();
		}
		
		rlTmp = rl.getReader().get();
		if (rlTmp != null){
			ZonesCostInfo = new ZoneCostTable(rlTmp);
			rlTmp.release();
		}
	}
	
}
