/*
 * Tests the taximeters for tariff versions 1 to 3 against a fake clock, and time is moved on by
 * raising now. tariff() builds a tariff and writes it out, then reads it back into a new object,
 * so each test prices trips with a tariff as it comes off the wire. zone() builds a square zone
 * the same way. The ZonesManager singleton ties GPS fixes to zone changes of a running
 * TaximeterV2.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

import org.junit.Test;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.Wire;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;
import ru.cylevel.cx.crossplatform.utils.InternalClock;

public class TaximeterTest {

	/**
	 * The clock's time, shared by all tests and never reset, so tests rely only on how far they
	 * move it.
	 */
	static long now = 1000000000000L;

	static {
		// The instance initializer calls setInstance(this) once, at class load, so every getNow()
		// call returns now.
		new InternalClock() {
			{ setInstance(this); }
			public Date getNow() { return new Date(now); }
		};
	}

	static ITaxTariff newTariff(int version) {
		// Any version other than 1 or 3 gives a V2 tariff.
		return version == 1 ? new TaxTariffV1() : version == 3 ? new TaxTariffV3() : new TaxTariffV2(false);
	}

	/** A tariff as the server sends it: 10 per km, waiting 2 per minute, zone 1 to zone 2 costs 100. */
	static ITaxTariff tariff(int version) throws IOException {
		ITaxTariff sent = newTariff(version);
		if (version == 1) {
			TaxConditionV1 root = new TaxConditionV1();
			root.Counters = new TaxCounterV1[] { new TaxCounterV1() };
			root.Counters[0].Cost = 10;
			sent.SetRootCondition(root);
		} else {
			TaxConditionV2 root = version == 3 ? new TaxConditionV3() : new TaxConditionV2();
			TaxCounterV2 km = version == 3 ? new TaxCounterV3() : new TaxCounterV2();
			km.Cost = 10;
			root.Counters = new ITaxCounter[] { km };
			sent.SetRootCondition(root);
		}
		sent.SetWaitCost(2);
		sent.SetWaitMethod(WaitingCounter.CM_XOrNull);
		// Zone ids 1 and 2, a size of 2, then one cost row per zone: zone 1 to zone 2 is 100, zone
		// 2 to zone 1 is 100, and staying in a zone is 0.
		sent.SetZonesCostInfo(new ZoneCostTable(Wire.read(w -> {
			ArraySerializer.write(new long[] { 1, 2 }, w);
			w.putInt(2);
			ArraySerializer.write(new double[] { 0, 100 }, w);
			ArraySerializer.write(new double[] { 100, 0 }, w);
		})));
		ITaxTariff tariff = newTariff(version);
		tariff.read(Wire.read(sent::write));
		return tariff;
	}

	static ZoneInfo zone(long id, final double lat) throws IOException {
		ZoneInfo zone = new ZoneInfo();
		zone.read(Wire.read(w -> {
			new NamedItem(id, "Zone " + id).write(w);
			// The corners run from lat to lat + 1 and from 49 to 50. Zone 1 then covers 55 to 56
			// and zone 2 covers 57 to 58, so 60.5 lies in neither.
			ArraySerializer.write(new GPS_POS[] { new GPS_POS(lat, 49), new GPS_POS(lat, 50), new GPS_POS(lat + 1, 50),
					new GPS_POS(lat + 1, 49) }, w);
		}));
		return zone;
	}

	@Test
	public void fareFromDistanceAndWaitingSurvivesTheCache() throws IOException {
		for (int version = 1; version <= 3; version++) {
			ITaximeter meter = TaximetrFactory.CreateTaximetr(version, tariff(version));
			meter.start();
			meter.setCurrDistance(5);
			meter.startWaiting();
			now += 10 * 60000;
			// 5 distance units at 10 each give 50, and 10 minutes of waiting at 2 each give 20, so
			// the total is 70.
			assertEquals("version " + version, 50 + 10 * 2, meter.getCost(), 1e-9);
			meter.stopWaiting();
			meter.stop();

			// The meter is rebuilt from its written state, and it must keep the 70 without being
			// started again.
			ITaximeter restored = TaximetrFactory.CreateTaximetr(version, false, Wire.read(meter::write));
			assertEquals("version " + version, 70, restored.getCost(), 1e-9);
		}
	}

	@Test
	public void zoneChangesByGpsAfterTheTimeLimitAndPricesTheTrip() throws IOException {
		// A singleton, so the zone info set here stays for any later test.
		ZonesManager zones = ZonesManager.getInstance();
		Hashtable<Long, ZoneInfo> info = new Hashtable<>();
		info.put(1L, zone(1, 55));
		info.put(2L, zone(2, 57));
		zones.setNewZoneInfo(info);
		TaximeterV2 meter = (TaximeterV2) TaximetrFactory.CreateTaximetr(2, tariff(2));
		meter.start();

		zones.setGPSPos(55.5, 49.5); // the first zone is taken at once
		assertEquals(Long.valueOf(1), zones.getCurrentZoneID());
		// The first fix in zone 2 does not switch zones at once. After 20 s the zone is still 1
		// and after 31 s it is 2, so the time limit falls between those two.
		zones.setGPSPos(57.5, 49.5);
		now += 20000;
		zones.setGPSPos(57.5, 49.5);
		assertEquals(Long.valueOf(1), zones.getCurrentZoneID());
		now += 11000;
		zones.setGPSPos(57.5, 49.5);
		assertEquals(Long.valueOf(2), zones.getCurrentZoneID());
		// The running meter records the visited zones in order. The 100 comes from the zone
		// table's zone 1 to zone 2 cost, since no distance was set.
		assertEquals(Arrays.asList(1L, 2L), meter.ZonesIDList);
		assertEquals(100, meter.getCost(), 1e-9);

		meter.stop();
		zones.setGPSPos(60.5, 49.5); // outside every zone: cleared at once
		assertNull(zones.getCurrentZoneID());
	}
}
