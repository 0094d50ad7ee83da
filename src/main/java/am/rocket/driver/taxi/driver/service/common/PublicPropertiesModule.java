/*
 * Answers named, synchronous "Taxi.*" queries about the current driver session and terminal
 * settings. The constructor stores four NamedItem lists. registerSyncMethods binds each query name
 * to an anonymous SyncCallMethod. Each handler reads the owner's live values, the stored lists or
 * a GPS fix at call time and appends them to the result. Most handlers write a single "RESULT"
 * entry, list queries go through DataHelper.putAsBase64, and several answers come from protected
 * hooks with fixed defaults that subclasses can override. start has no setup of its own, and no
 * asynchronous methods are registered.
 */
package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.AsyncCallMethod;
import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.utils.DataHelper;

import android.location.Location;

import java.util.Map;

import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;

/**
 * The type parameters carry the owner's concrete AfterLogonInfo and TerminalParams subtypes, so
 * handlers can read Params fields without casts.
 */
public class PublicPropertiesModule<TAfterLogonInfo extends AfterLogonInfo, TTerminalParams extends TerminalParams> extends ServiceModuleBase {
	/**
	 * Typed reference to the owner; every handler reads session state through getOwner() when it
	 * runs.
	 */
	private ServiceContent<TAfterLogonInfo, TTerminalParams> _owner;
	/**
	 * The four lists are kept exactly as passed in and read again on each query; nothing here
	 * copies or rebuilds them.
	 */
	private NamedItem[] _arrivalTimes;
	private NamedItem[] _runTimes;
	private NamedItem[] _dispatchers;
	private NamedItem[] _services;

	public PublicPropertiesModule(ServiceContent<TAfterLogonInfo, TTerminalParams> owner, NamedItem[] arrivalTimes, NamedItem[] runTimes, NamedItem[] dispatchers, NamedItem[] services){
		super(owner);
		_owner = owner;
		_arrivalTimes = arrivalTimes;
		_runTimes = runTimes;
		_dispatchers = dispatchers;
		_services = services;
	}
	
	protected ServiceContent<TAfterLogonInfo, TTerminalParams> getOwner(){
		return _owner;
	}
	
	@Override
	public void start() {
		// Nothing needs loading, so the module reports ready as soon as it starts.
		setReady();
	}
	
	@Override
	public void registerAsyncMethods(Map<String, AsyncCallMethod> methods) {
	}
	
	@Override
	public void registerSyncMethods(Map<String, SyncCallMethod> methods) {
		// Handlers look up owner fields inside perform rather than at registration, so each call
		// reflects the state at that moment. Incoming params are ignored by all of them.
		methods.put("Taxi.GetIDCurrentOrder", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT", getOwner().IDCurrentOrder.get()));
			}
		});
		// Reports the same CanCancelOrderByDriver flag that "Taxi.CanCancelOrderByDriver" returns.
		methods.put("Taxi.CanRefuseAssignedOrder", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getOwner().Params.get().CanCancelOrderByDriver));
			}
		});
		methods.put("Taxi.CanSkipOrdersStates", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getOwner().Params.get().CanSkipOrdersStates));
			}
		});
		methods.put("Taxi.GetMustChooseTime", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getOwner().Params.get().MustChooseTime));
			}
		});
		methods.put("Taxi.UseOrderTrading", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getOwner().Params.get().UseOrderTrading));
			}
		});
		methods.put("Taxi.GetArrivalTimes", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				// Lists are serialized by putAsBase64 into the result; the third argument is a
				// text label handed to that helper.
				DataHelper.putAsBase64(_arrivalTimes, result, "список времен прибытия");
			}
		});
		methods.put("Taxi.GetDispatchers", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				DataHelper.putAsBase64(_dispatchers, result, "список диспетчерских");
			}
		});
		methods.put("Taxi.GetServices", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				DataHelper.putAsBase64(_services, result, "список доступных услуг");
			}
		});
		methods.put("Taxi.GetRunTimes", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				// Falls back to the arrival-times list when no run-times list was supplied.
				// Example: constructed with runTimes null, this query returns the same data as
				// "Taxi.GetArrivalTimes".
				DataHelper.putAsBase64(_runTimes == null ? _arrivalTimes : _runTimes, result, "список времен выполнения/прибытия");
			}
		});		
		methods.put("Taxi.GetCurrentOrderState", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT", getOwner().CurrentOrderState.get()));
			}
		});		
		methods.put("Taxi.GetCurrentOrderInfo", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT", getOwner().CurrentOrderInfo.get()));
			}
		});		
		methods.put("Taxi.GetCurrentOrderStateChangeTime", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT", getOwner().CurrentOrderStateChangeTime.get()));
			}
		});		
		methods.put("Taxi.GetCurrentOrderDeliveryTime", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT", getOwner().CurrentOrderDeliveryTime.get()));
			}
		});
		methods.put("Taxi.GetClientNotificationInfo", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				// s stays null unless the code matches a case. A null notify result, or any value
				// outside 1, 2, 3, 4 and 6 (for example 5), still adds a "RESULT" entry, but with
				// a null string.
				String s = null;
				Integer val = getOwner().CurrentOrderNotifyResult.get();
				if (val != null){
					switch (val) {
					case 1: s= "Клиент уведомлен"; break;
					case 2: s= "Уведомление: Занято"; break;
					case 3: s= "Клиент не уведомлен"; break;
					case 4: s= "Уведомление: Контакт не определен"; break;
					case 6: s= "Уведомление: В процессе"; break;
					}
				}
				result.getValues().add(new ParamValue("RESULT", s));
			}
		});
		methods.put("Taxi.CanReserveOrders", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getOwner().Params.get().CanReserveOrder));
			}
		});
		methods.put("Taxi.CanCloseOrderUnpaid", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getOwner().Params.get().CanCloseOrderUnpaid));
			}
		});
		methods.put("Taxi.CanCancelOrderByClient", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getOwner().Params.get().CanCancelOrderByClient));
			}
		});
		methods.put("Taxi.CanCancelOrderByDriver", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getOwner().Params.get().CanCancelOrderByDriver));
			}
		});
		methods.put("Taxi.CanSetPause", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getOwner().Params.get().CanSetPause));
			}
		});
		methods.put("Taxi.CanRequestBalance", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getOwner().Params.get().CanRequestBalance));
			}
		});
		methods.put("Taxi.CanEditMarkups", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getOwner().Params.get().CanEditMarkups));
			}
		});
		methods.put("Taxi.CanGoOnline", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				Integer state = getOwner().CurrentState.get();
				// Either condition allows going online. Example: with the CanGoOnline flag false,
				// a current state of 4 gives true, while a null or any other state gives false.
				// The null check comes first so the Integer is never unboxed when null.
				boolean canGoOnline = getOwner().Params.get().CanGoOnline || (state != null && state == 4);
				result.getValues().add(new ParamValue("RESULT", canGoOnline));
			}
		});
		methods.put("Taxi.CanGoOffline", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				// Delegates to the overridable hook, which returns true in this class.
				result.getValues().add(new ParamValue("RESULT",canGoOffline()));
			}
		});
		methods.put("Taxi.HasDiscountCard", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				// Returns only whether a discount card value is set, never the value itself.
				result.getValues().add(new ParamValue("RESULT",getOwner().CurrentOrderDiscountCardValue.isNotNull()));
			}
		});
		methods.put("Taxi.GetLocation", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				// Calls getInstance only when hasInstance reports a GPS service, so a missing
				// service is handled as "no location" rather than looked up.
				Location loc = GpsService.hasInstance() ? GpsService.getInstance().LastLocation.get() : null;
							
				// Unlike the other queries, this one writes "LAT" and "LON" instead of "RESULT".
				// When no fix exists, both keys are still added through the name-only constructor,
				// so callers always find the two entries.
				if (loc != null){
					result.getValues().add(new ParamValue("LAT", loc.getLatitude()));
					result.getValues().add(new ParamValue("LON", loc.getLongitude()));
				} else {
					result.getValues().add(new ParamValue("LAT"));
					result.getValues().add(new ParamValue("LON"));
				}
			}
		});
		methods.put("Taxi.CanCancelPreviousOrder", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",canCancelPreviousOrder()));
			}
		});
		methods.put("Taxi.CanSetIsReadyForAutoAssignment", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",canSetIsReadyForAutoAssignment()));
			}
		});
		methods.put("Taxi.GetFeaturesIndex", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getFeaturesIndex()));
			}
		});
		methods.put("Taxi.GetReserveOrderIntervalMinutes", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",getReserveOrderIntervalMinutes()));
			}
		});
		methods.put("Taxi.CanSetBreakdown", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("RESULT",canSetBreakdown()));
			}
		});
	}
	
	/**
	 * Overridable capability hooks start here; their fixed returns are what this base class
	 * reports. This one is a boxed Boolean, so an override can return null.
	 */
	protected Boolean canSetBreakdown(){
		return true;
	}
	
	protected boolean canCancelPreviousOrder(){
		return false;
	}
	
	/**
	 * By default no interval is reported, and the query answers with a null RESULT.
	 */
	protected Integer getReserveOrderIntervalMinutes(){
		return null;
	}
	
	protected boolean canGoOffline(){
		return true;
	}
	
	protected boolean canSetIsReadyForAutoAssignment(){
		return false;
	}
	
	/**
	 * Default features index of 0 unless a subclass overrides it.
	 */
	protected int getFeaturesIndex(){
		return 0;
	}
}
