/*
 * Adapts the shared orders module to this protocol level through override hooks of OrdersModule.
 * It supplies the V2 tariff and taximeter objects, the roadside order factory, and cost and
 * distance formatting through TaxCounterV2. It also forwards every non-null GPS fix to the
 * ZonesManager singleton. That singleton is then queried, together with the current taximeter,
 * when the current area name is reported. Fixing an order stops the taximeter and requests its
 * final cost asynchronously; the order state is updated only in the callbacks.
 */
package am.rocket.driver.taxi.driver.service.v1_2;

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
import ru.cylevel.cx.crossplatform.taxi.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.data.Order;
import ru.cylevel.cx.crossplatform.taxi.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaxTariff;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaximeter;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxCounterV2;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxTariffV2;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaximeterV2;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaximetrFactory;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ZonesManager;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressInfo;
import ru.cylevel.cx.utils.Action2;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.PropertyChangedEventListener;

public class OrdersModule_1_2<TOrder extends Order, TServiceContent extends ServiceContent_1_2>
		extends OrdersModule<Order, AfterLogonInfo, AcceptedOrderInfo, TerminalParams, TServiceContent> {

	public OrdersModule_1_2(TServiceContent owner,
	        OrdersModuleBase prev,
	        CxMainService service,
	        NamedItem[] arrivalTimes) {
		super(owner, prev, service, arrivalTimes);
	}

	@Override
	protected AcceptedOrderInfo createAcceptedOrderInfo() {
		return new AcceptedOrderInfo(true, 2);
	}

	@Override
	protected ITaxTariff getTaxTariffEmptyInstance() {
		return TaximetrFactory.GetEmptyTariff(2, true);
	}
	
	@Override
	protected ITaxTariff getTaxTariffFromRequestResult(AcceptedOrderInfo result) {
		return result.getTaxTariff();
	}
	@Override
	protected ITaxTariff createTaxTariff() {
		return new TaxTariffV2(true);
	}

	@Override
	protected ITaximeter createTaximeter(ITaxTariff tariff) {
		return new TaximeterV2(tariff);
	}
	
	@Override
	protected ITaxTariff getTaximeterTariff(
			ITaximeter taximeter) {
		return taximeter.getTariff();
	}

    @Override
    protected ITaximeter createTaximeter(DataReaderLevel level) throws IOException {
        return new TaximeterV2(true, level);
    }// extract offline data

	@Override
	protected NamedItem[] getRoadsideTariffAreaList() {
        // Yields null when there is no roadside tariff or its tariff has no root condition.
        // Otherwise the condition tree fills a raw Vector, which is then copied into a typed array
        // of the same size.
        ITaxTariff tariff = getRoadsideOrderTaxTariff();
        if (tariff == null)
            return null;
        if (tariff.GetRootCondition() == null)
            return null;

        Vector acc = new Vector();
        tariff.GetRootCondition().collectAreaList(acc);
        NamedItem[] items = new NamedItem[acc.size()];
        int i =0 ;
        // Each collected element is cast to NamedItem, so anything else placed in the Vector
        // throws ClassCastException. For example, three collected areas give an array of length 3,
        // filled in collection order.
        for (Object z : acc)
            items[i++]= (NamedItem) z;
        return items;
    }

	@Override
	protected String formatDistance(double dist) {
		return TaxCounterV2.formatDistance(dist);
	}

	@Override
	protected String formatCost(double cost) {
		return TaxCounterV2.formatCost(cost);
	}

	@Override
	protected Order createRoadsideOrder(UUID callID, Long serviceID) {
		return Order.createRoadsideOrder(callID, serviceID);
	}
	
	@Override
	protected void initLocationHandlers()	// for zone recognition
	{
		// The base handlers are set up first; this adds one more listener on top of them.
		super.initLocationHandlers();
		GpsService.getInstance().LastLocation.register(new PropertyChangedEventListener<Location>() {
			
			@Override
			public void onPropertyChanged(Location oldValue, Location newValue) {
				// A null location is ignored, so ZonesManager keeps the last known position rather
				// than being cleared.
				if (newValue != null)
					ZonesManager.getInstance().setGPSPos(newValue.getLatitude(), newValue.getLongitude());
			}
		});
	}

	@Override
	protected void fixOrderWithTaximeter(final UUID callID, Long orderWebId) {
		// The taximeter is stopped before the cost request so that counting has ended when the
		// final cost is fetched.
		stopTaximeter(true);
		startGetOrderCost(
        callID, orderWebId, new Action2<UUID, Double>() {
			@Override
			public void perform(final UUID callID, Double val) {
				// On a successful cost response, the current order state becomes 12 before the
				// pending call is reported as successful.
				setCurrentOrderState(12);
				callSuccess(callID);
			}
		}, new Action2<String, Boolean>() {
			@Override
			public void perform(String errorMsg, Boolean restore) {
				// When restore is false, the call fails with the server message, or with a fixed
				// fallback text when the message is null. When restore is true, the state 12 is
				// written only to the cache and the call is still reported as successful.
				if (!restore) 		
					callFailed(callID, "Не удалось зафиксировать заказ: " + (errorMsg == null ? "Внутренняя ошибка" : errorMsg), restore);
				else{
					setOrderStateInCache(12);
					callSuccess(callID);
				}
			}	
		});	
	}

	@Override
	protected AddressInfo getDeliveryFromOrder(Order order, AddressInfo addressInfo) {
		// The given AddressInfo is returned unchanged only when it is non-null and all four
		// delivery fields match the order. Otherwise a fresh instance is built from the order, so
		// a null argument always yields a new object.
		if (addressInfo == null
			|| !CxComparer.isEqual(order.Delivery, addressInfo.Name)
			|| !CxComparer.isEqual(order.DeliveryFastAddress, addressInfo.FastAddress)
			|| !CxComparer.isEqual(order.DeliveryLat, addressInfo.Lat)
			|| !CxComparer.isEqual(order.DeliveryLon, addressInfo.Lon))
		{
			addressInfo = new AddressInfo();
			addressInfo.Name = order.Delivery;
			addressInfo.FastAddress = order.DeliveryFastAddress;
			addressInfo.Lat = order.DeliveryLat;
			addressInfo.Lon = order.DeliveryLon;

		}
		return addressInfo;
	}

    @Override
    protected Integer getWaitSpeedThreshold() {
        // Read from the current terminal params on every call; the Integer may be null if the
        // server did not send the threshold.
        return getOwner().Params.get().CantWaitBySpeed;
    }

    @Override
    protected int getTaximeterOfflineDataVersion() {
        return 2;
    }

    @Override
    protected boolean usePublicOrderMarkupsView() {
        return true;
    }

    @Override
    protected boolean useStaticAddressesInfo() {
        return false;
    }

    /**
     * Writes a single RESULT value: the taximeter area name, with the ZonesManager zone name
     * appended in parentheses when it is known. A placeholder text replaces a missing area name,
     * and a different text is used when there is no taximeter. For example, area "A" and zone "Z"
     * give "A (Z)".
     */
    SyncCallMethod _syncMethodGetCurrentAreaName = new SyncCallMethod() {
        @Override
        public void perform(ParamValue[] prms, ParameterValuesParcelable prmVal) {
            // The field is copied to a local so the null check and the later calls use the same
            // taximeter even if CurrentTaximeter changes meanwhile.
            ITaximeter taximeter = CurrentTaximeter;
            if (taximeter != null) {
                String name = getAreaName(taximeter.getAreaList(), taximeter.getCurrentAreaID());
                Long zoneId = ZonesManager.getInstance().getCurrentZoneID();
                String zoneName = null;
                if (zoneId != null)
                    zoneName = ZonesManager.getInstance().getZoneName(zoneId);
                if (zoneName != null)
                    if (name == null)
                        name = "<Режим не задан> (" + zoneName + ")";
                    else
                        name = name + " (" + zoneName + ")";
                prmVal.getValues().add(new ParamValue("RESULT", name));
            } else
                prmVal.getValues().add(new ParamValue("RESULT", "<Отсутствует таксометр>"));
        }
    };

}
