/*
 * Supplies the same OrdersModule hooks as OrdersModule_1_0, but built on taximeter version 2:
 * TaximeterV2, TaxTariffV2 and the TaxCounterV2 formatters. It also feeds each new GPS location
 * into the ZonesManager singleton. The sync area-name method reads that same singleton, so the
 * reported area name can carry the current zone name as a suffix. As a result, location updates,
 * the zone state shared through ZonesManager and the area-name query are all linked.
 */
package am.rocket.driver.taxi.driver.service.v1_1;

import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.service.common.OrdersModule;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;

import android.location.Location;

import java.io.IOException;
import java.util.UUID;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.AcceptedOrderInfo;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaxTariff;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaximeter;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxCounterV2;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxTariffV2;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaximeterV2;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaximetrFactory;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ZonesManager;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.TerminalParams;
import ru.cylevel.cx.utils.PropertyChangedEventListener;

public class OrdersModule_1_1
	extends OrdersModule<Order, AfterLogonInfo, AcceptedOrderInfo, TerminalParams, ServiceContent_1_1>
{

	public OrdersModule_1_1(
		ServiceContent_1_1 owner, 
		OrdersModuleBase base,
		CxMainService binder,
		NamedItem[] areas)
	{
		super(owner, base, binder, areas);
	}

	/**
	 * One constant keeps the accepted-order info, the empty tariff and the offline data version on
	 * the same taximeter version, 2.
	 */
	private static final int TAXIMETER_VERSION = 2;
	
	@Override
	protected AcceptedOrderInfo createAcceptedOrderInfo()
	{
		// The false flag passed here is the same one passed to TaxTariffV2 and TaximeterV2 in this
		// class.
		return new AcceptedOrderInfo(false, TAXIMETER_VERSION);
	}

	protected ITaxTariff getTaxTariffEmptyInstance()
	{
		return TaximetrFactory.GetEmptyTariff(TAXIMETER_VERSION, false);
	}

	protected ITaxTariff getTaxTariffFromRequestResult(AcceptedOrderInfo acceptedOrderInfo)
	{
		return acceptedOrderInfo.getTaxTariff();
	}
	
	protected ITaxTariff createTaxTariff()
	{
		return new TaxTariffV2(false);
	}
	
	protected ITaximeter createTaximeter(ITaxTariff tariff)
	{
		// Builds the taximeter directly rather than through TaximetrFactory, but still on version
		// 2, the same as the empty tariff.
		return new TaximeterV2(tariff);
	}
	
	protected ITaxTariff getTaximeterTariff(ITaximeter taximeter)
	{
		return taximeter.getTariff();
	}
	
	protected ITaximeter createTaximeter(DataReaderLevel level) throws IOException
	{
		// Restores a TaximeterV2 from the binary reader level; read failures propagate as
		// IOException.
		return new TaximeterV2(false, level);
	}

	@Override
	protected NamedItem[] getRoadsideTariffAreaList()
	{
		// Follows the same rules as the v1_0 module: null when there is no tariff or no root
		// condition, and otherwise an array of the collected areas in the order they were
		// collected.
		ITaxTariff roadsideTariff = getRoadsideOrderTaxTariff();
		if(roadsideTariff != null)
		{
			if(roadsideTariff.GetRootCondition() != null)
			{
				Vector<NamedItem> tmpVector = new Vector<NamedItem>();
				roadsideTariff.GetRootCondition().collectAreaList(tmpVector);
				NamedItem [] nitems = new NamedItem[tmpVector.size()];
				
				int cnt = 0;
				for(NamedItem item : tmpVector)
					nitems[cnt++] = item;
				
				return nitems;
			}
		}
		return null;
	}
	
	@Override
	protected String formatDistance(double distance)
	{
		return TaxCounterV2.formatDistance(distance);
	}

	@Override
	protected String formatCost(double cost)
	{
		return TaxCounterV2.formatCost(cost);
	}

	@Override
	protected Order createRoadsideOrder(UUID areaID, Long nAreaSensorNumber)
	{
		return Order.createRoadsideOrder_1_1(areaID, nAreaSensorNumber);
	}

	@Override
	protected void initLocationHandlers()
	{
		// The base handlers are registered first; this class only adds one more listener.
		super.initLocationHandlers();
		
		// The listener is registered on the GpsService singleton, so each location change after
		// this point reaches ZonesManager.
		GpsService.getInstance().LastLocation.register(new PropertyChangedEventListener<Location>()
		{
			
			public void onPropertyChanged(Location oldValue, Location newValue)
			{
				// A null location is skipped, so ZonesManager keeps the last position it was
				// given.
				if(newValue != null)
					ZonesManager.getInstance().setGPSPos(newValue.getLatitude(), newValue.getLongitude());
			}
		});
	}

	@Override
	protected String getOrderProxyType()
	{
		return "Taxi.Order_1_1";
	}
	
	protected int getTaximeterOfflineDataVersion()
	{
		return TAXIMETER_VERSION;
	}
	
	
	@Override
	protected boolean useStaticAddressesInfo()
	{
		return true;
	}
	
	
	SyncCallMethod _syncMethodGetCurrentAreaName = new SyncCallMethod()
	{
		
		@Override
		public void perform(ParamValue[] args, ParameterValuesParcelable result)
		{
			// Takes one local reference to the current taximeter so the null check and later uses
			// cannot see different objects.
			ITaximeter taximeter = CurrentTaximeter;
			if(taximeter != null)
			{
				String areaName = getAreaName(taximeter.getAreaList(), taximeter.getCurrentAreaID());
				// The zone name is looked up only when ZonesManager reports a current zone ID, and
				// it stays null otherwise.
				Long currentZoneId = ZonesManager.getInstance().getCurrentZoneID();
				String idleZoneName = null;
				if(currentZoneId != null)
					idleZoneName = ZonesManager.getInstance().getZoneName(currentZoneId);
				
				// Example: area "A" with zone "Z" gives "A (Z)". A null area with zone "Z" gives
				// the placeholder text followed by " (Z)". With no zone name the area name is left
				// as it is, even if it is null.
				if(idleZoneName != null)
				{
					if(areaName == null)
						areaName = "<Режим не задан> (" + idleZoneName + ")";
					else
						areaName += " (" + idleZoneName + ")";
				}
					
				result.getValues().add(new ParamValue("RESULT", areaName));
			}
			else
				result.getValues().add(new ParamValue("RESULT", "<Отсутствует таксометр>"));
		}
	};
	
}
