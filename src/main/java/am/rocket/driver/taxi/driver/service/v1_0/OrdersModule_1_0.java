/*
 * Supplies the protocol-specific hooks that the generic OrdersModule base calls for this order
 * model. The tariff and taximeter hooks all use taximeter version 1: the empty tariff and the
 * tariff-based taximeter come from TaximetrFactory, and the offline data version is also 1.
 * Roadside areas are pulled from the condition tree of the roadside tariff. Distance and cost are
 * formatted with the TaxCounterV1 format, and roadside orders are built with the Order_1_1
 * factory. The sync area-name method reads the inherited CurrentTaximeter field.
 */
package am.rocket.driver.taxi.driver.service.v1_0;

import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.taxi.driver.service.common.OrdersModule;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;

import java.io.IOException;
import java.util.UUID;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaxTariff;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaximeter;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxCounterV1;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxTariffV1;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaximeterV1;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaximetrFactory;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AcceptedOrderInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.Order;

public class OrdersModule_1_0
	extends OrdersModule<Order, AfterLogonInfo, AcceptedOrderInfo, TerminalParams, ServiceContent_1_0>
{

	public OrdersModule_1_0(
		ServiceContent_1_0 owner, 
		OrdersModuleBase base,
		CxMainService binder,
		NamedItem[] areas)
	{
		super(owner, base, binder, areas);
	}
	
	protected AcceptedOrderInfo createAcceptedOrderInfo()
	{
		return new AcceptedOrderInfo();
	}

	protected ITaxTariff getTaxTariffEmptyInstance()
	{
		// Version 1 here matches the factory call in createTaximeter(ITaxTariff) and
		// getTaximeterOfflineDataVersion, so tariffs and taximeters stay on one taximeter version.
		return TaximetrFactory.GetEmptyTariff(1, false);
	}

	protected ITaxTariff getTaxTariffFromRequestResult(AcceptedOrderInfo acceptedOrderInfo)
	{
		// For this order info type the tariff is read through its _1_0 accessor.
		return acceptedOrderInfo.getTaxTariff_1_0();
	}
	
	protected ITaxTariff createTaxTariff()
	{
		return new TaxTariffV1();
	}
	
	protected ITaximeter createTaximeter(ITaxTariff tariff)
	{
		return TaximetrFactory.CreateTaximetr(1, tariff);
	}
	
	protected ITaxTariff getTaximeterTariff(ITaximeter taximeter)
	{
		return taximeter.getTariff();
	}

	/**
	 * Rebuilds a TaximeterV1 directly from the binary reader level; any IOException from reading
	 * is passed to the caller unchanged.
	 */
	protected ITaximeter createTaximeter(DataReaderLevel level) throws IOException
	{
		return new TaximeterV1(level);
	}
	
	@Override
	protected NamedItem[] getRoadsideTariffAreaList()
	{
		// Returns null when there is no roadside tariff or when its root condition is null.
		// Otherwise the areas collected from the condition tree are copied into an array in the
		// order they were collected, and the array is empty if none were found.
		ITaxTariff roadsideTariff = this.getRoadsideOrderTaxTariff();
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
		return TaxCounterV1.FORMAT_COST.format(distance);
	}

	@Override
	protected String formatCost(double cost)
	{
		return TaxCounterV1.FORMAT_COST.format(cost);
	}

	@Override
	protected Order createRoadsideOrder(UUID areaID, Long nAreaSensorNumber)
	{
		return Order.createRoadsideOrder_1_1(areaID, nAreaSensorNumber);
	}

	@Override
	protected String getOrderProxyType()
	{
		// The proxy type string is the same one OrdersModule_1_1 returns, because both modules
		// build Order_1_1 objects.
		return "Taxi.Order_1_1";
	}

	protected int getTaximeterOfflineDataVersion()
	{
		return 1;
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
			// Reads the field once into a local so that the null check and the lookups use the
			// same taximeter even if the field changes meanwhile.
			ITaximeter taximeter = CurrentTaximeter;
			if(taximeter != null)
				result.getValues().add(new ParamValue("RESULT", getAreaName(taximeter.getAreaList(), taximeter.getCurrentAreaID())));
			else
				result.getValues().add(new ParamValue("RESULT", "<Отсутствует таксометр>"));
		}
	};
	
}
