/*
 * Orders module for protocol level 4. It builds on the 1.3 hot-order view, creates the version 3
 * taximeter and tariff types, and reads feature switches and limits from the server extra
 * parameters, each with a fixed default. After the base start, it listens for changes to the
 * current order's discount card and either clears the discount or fetches it again. It also
 * throttles planned-order reminders and speed warnings with stored timestamps, and adds sync
 * methods for the speed warning and the statistics permission.
 */
package am.rocket.driver.taxi.driver.service.v1_4;

import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.common.service.TypedRemoteCall;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;
import am.rocket.driver.taxi.driver.service.v1_3.OrdersModule_1_3;
import am.rocket.driver.taxi.driver.service.v1_3.ServiceContent_1_3;
import am.rocket.driver.taxi.driver.utils.Notifications;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.AcceptedOrderInfo;
import ru.cylevel.cx.crossplatform.taxi.data.Order;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaxTariff;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ITaximeter;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxTariffV3;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaximeterV3;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaximetrFactory;
import ru.cylevel.cx.crossplatform.utils.CxDate;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.utils.PropertyChangedEventListener;

@SuppressWarnings("unchecked")
public class OrdersModule_1_4<TOrder extends Order> extends OrdersModule_1_3<TOrder> {

	public OrdersModule_1_4(ServiceContent_1_3 content, OrdersModuleBase baseModule, CxMainService service, NamedItem[] runOrArrivalTimes) {
		super(content, baseModule, service, runOrArrivalTimes);
	}

	public void start()
	{
		super.start();
		// Registered after super.start(), so the discount listener is added after the 1.3 parking
		// and state listeners.
		getOwner().CurrentOrderIDDiscountCard.register(OnDiscountChanged);
	}
	
	/**
	 * Acts only when UseNewDiscount is on. A null card clears the cached discount info and the
	 * taximeter's discount, if a taximeter exists. A card id builds a remote call through
	 * getAndUpdateDiscount and passes it to the remote call controller.
	 */
	private PropertyChangedEventListener<Long> OnDiscountChanged = new PropertyChangedEventListener<Long>() {
		@Override
		public void onPropertyChanged(Long oldVal, Long newVal) {
			if (useNewDiscount()) {
				if (newVal == null) {
					CurrentDiscountInfo = null;
					if (CurrentTaximeter != null)
						CurrentTaximeter.resetDiscount(null);
				} else {
					TypedRemoteCall c = getAndUpdateDiscount(newVal);
					getRemoteCallController().startRemoteCall(c);
				}
			}			
		}
	};
	
	/**
	 * These taximeter and tariff factories all use the version 3 types, in line with the empty
	 * tariff for version 3 and offline data version 3 below.
	 */
	@Override
	protected ITaximeter createTaximeter(DataReaderLevel r) throws IOException
	{
		return new TaximeterV3(r);
	}
	
	@Override
	protected ITaxTariff createTaxTariff()
	{
		return new TaxTariffV3();
	}

	@Override
	protected ITaximeter createTaximeter(ITaxTariff src)
	{
		return new TaximeterV3(src);
	}
	
	@Override
	protected ITaxTariff getTaxTariffEmptyInstance()
	{
		return TaximetrFactory.GetEmptyTariff(3, true);
	}
	
	@Override
	protected AcceptedOrderInfo createAcceptedOrderInfo()
	{
		return new AcceptedOrderInfo(true, 3);
	}
	
	@Override
	protected boolean needCheckDistance()
	{
		// A missing or zero MaxDistanceForWait turns the distance check off; the parameter must be
		// a Double, or the cast throws.
		return getMaxDistanceForWait() > 0;
	}
	
	@Override
	protected double getMaxDistanceForWait() {
		Double value = (Double)getOwner().getExtraParam("MaxDistanceForWait");
		return value==null ? 0 : value;
	}
	
	@Override
	protected boolean needCheckWaitingSpeed()
	{
		// The same rule applies to MaxSpeedForWait: the waiting speed check runs only when the
		// limit is above 0.
		return waitingSpeedLimit() > 0;
	}
	
	@Override
	protected double waitingSpeedLimit() {
		Double value = (Double)getOwner().getExtraParam("MaxSpeedForWait");
		return value==null ? 0 : value;
	}
	
	@Override
	protected boolean useNewDiscount() {
		Boolean value = (Boolean)getOwner().getExtraParam("UseNewDiscount");
		// Boolean switches here default to false when the server does not send them.
		return value==null ? false : value;
	}
	
	@Override
	protected boolean useMaxDiscount() {
		Boolean value = (Boolean)getOwner().getExtraParam("UseMaxDiscount");
		return value==null ? false : value;
	}
	
	@Override
	protected boolean cantCloseWOGPS() {
		Boolean value = (Boolean)getOwner().getExtraParam("CantCloseWOGPS");
		return value == null ? false : value;
	}
	
	@Override
	protected boolean cantCloseWODist() {
		Boolean value = (Boolean)getOwner().getExtraParam("CantCloseWODist");
		return value == null ? false : value;
	}
	
	@Override
	protected boolean showDist() {
		Boolean value = (Boolean)getOwner().getExtraParam("ShowDist");
		// Unlike the other switches, ShowDist defaults to true.
		return value == null ? true : value;
	}
	
	/**
	 * Time of the last planned-order reminder; it is null until the first one.
	 */
	private Date lastPlannedWarning = null;
	
	@Override
	protected boolean RepeatMsg() {
		// RepeatMsg is the reminder interval in minutes, and a missing value or 0 turns reminders
		// off. For example, with 10 and a reminder 8 minutes ago it gives false; at 11 minutes it
		// notifies, stores the time and gives true.
		Integer value = (Integer)getOwner().getExtraParam("RepeatMsg");
		if (value == null)
			value = 0;
		if (value == 0)
			return false;
		if (HavePlanned) {
			if (lastPlannedWarning != null && CxDate.getDiffMinutes(lastPlannedWarning, InternalClock.now()) <= value)
				return false;
			lastPlannedWarning = InternalClock.now();
			Notifications.onOrderPlanned();
			return true;
		}
		return false;
	}
	
	/**
	 * Time of the last speed warning that was reported; it is set only when a warning is returned.
	 */
	private Date lastSpeedWarning = null;
	
	@Override
	public void registerSyncMethods(Map<String, SyncCallMethod> map) {
		super.registerSyncMethods(map);
		// Gives true only in order state 4, with a positive speed limit, a known GPS speed, more
		// than 5 minutes since the last warning, and speed above the limit. For example, limit 5.0
		// and speed 7.2, with the last warning 6 minutes ago, gives true and restarts the 5-minute
		// gap.
		map.put("Taxi.NeedSpeedWarning", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] p, ParameterValuesParcelable result) {
				Boolean res = false;
				// Speed is checked only while the current order is in state 4
				if (getOwner().CurrentOrderState.get().intValue() == 4 && needCheckWaitingSpeed()) {
					GpsService gps = GpsService.tryGetInstance();
					if (gps != null && gps.LastSpeed.get() != null) {
						if (lastSpeedWarning == null || CxDate.getDiffMinutes(lastSpeedWarning, InternalClock.now()) > 5) {
							res = gps.LastSpeed.get() > waitingSpeedLimit();
							if (res)
								lastSpeedWarning = InternalClock.now();
						}
					}
				}
				result.getValues().add(new ParamValue("RESULT", res));
			}
		});
		map.put("Taxi.CanRequestStat", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] p, ParameterValuesParcelable result) {
				Boolean value = (Boolean)getOwner().getExtraParam("CanRequestStat");
				// Statistics requests are refused unless the server sends CanRequestStat as true.
				result.getValues().add(new ParamValue("RESULT", value == null ? false : value));
			}
		});
	}
	
	@Override
	protected int getTaximeterOfflineDataVersion() {
		return 3;
	}
}
