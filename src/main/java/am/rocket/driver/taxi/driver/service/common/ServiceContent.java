/*
 * Holds a driver's session state after logon and keeps it across reconnects. The constructor reads
 * the logon payload and builds observable properties for car, parking, state and the current
 * order. If the owner still holds a previous content for the same order, the order values are
 * copied from it. It then creates the car, orders, extra-functions and public-properties modules.
 * Those modules later register the remote sync and async methods. A recurring task, started at the
 * end of construction and stopped by close, writes the orders module and GPS state to a
 * timestamped private cache file. The same data is read back on a fresh logon.
 */
package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.BinarySerializableArgs;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.http.RequestHelper;
import am.rocket.driver.common.service.ApplicationServiceContent;
import am.rocket.driver.common.service.AsyncCallMethod;
import am.rocket.driver.common.service.CachedDataUtils;
import am.rocket.driver.common.service.CxInvalidPostLogonRequestResult;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.CxServiceContentInitializeException;
import am.rocket.driver.common.service.ServiceContentBase;
import am.rocket.driver.common.service.ServiceModule;
import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.data.TaxiDataProxyFactory;
import am.rocket.driver.taxi.driver.service.rocket.Credentials;
import am.rocket.driver.taxi.driver.service.rocket.Endpoint;
import am.rocket.driver.taxi.driver.service.rocket.RocketServiceContent;
import am.rocket.driver.taxi.driver.utils.Notifications;
import am.rocket.driver.taxi.driver.utils.Params;
import am.rocket.driver.taxi.driver.utils.Sounds;
import am.rocket.driver.taxi.login.IDDriver;

import android.content.Context;
import android.location.Location;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.data.communication.CallbackRequestData;
import ru.cylevel.cx.crossplatform.taxi.data.CallbackRequestDataExtra;
import ru.cylevel.cx.crossplatform.taxi.data.DataFactory;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressesInfo;
import ru.cylevel.cx.crossplatform.utils.CxDate;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.ItemSelector;
import ru.cylevel.cx.utils.PropertyChangedEventListener;

/**
 * Subclasses supply the logon reader, terminal params, protocol version and the car, orders and
 * properties modules. The constructor calls these overrides, so they run before any subclass field
 * initializers.
 */
public abstract class ServiceContent<TAfterLogonInfo extends AfterLogonInfo, TTerminalParams extends TerminalParams>
extends ServiceContentBase
implements BinarySerializable, BinaryDeserializable
{
	private static final String TAG = "___ServiceContent";

	/**
	 * Observable session values, all assigned in the constructor. When the previous content refers
	 * to the same order, the order properties start from its values.
	 */
	public final PropertyWithEventSynchronized<Long> IDCurrentCar;
	public final PropertyWithEventSynchronized<Long> IDCurrentParking;
	public final PropertyWithEventSynchronized<String> CurrentParkingInfo;
	public final PropertyWithEventSynchronized<Integer> CurrentState;
	public final PropertyWithEventSynchronized<Long> IDCurrentOrder;
	public final PropertyWithEventSynchronized<UUID> CurrentOrderUUID;
	public final PropertyWithEventSynchronized<Integer> CurrentOrderState;
	public final PropertyWithEventSynchronized<String> CurrentOrderInfo;
	public final PropertyWithEventSynchronized<Date> CurrentOrderStateChangeTime;
	public final PropertyWithEventSynchronized<Date> CurrentOrderDeliveryTime;
	public final PropertyWithEventSynchronized<Double> CurrentOrderCost;
	public final PropertyWithEventSynchronized<Integer> CurrentOrderNotifyResult;
	public final PropertyWithEventSynchronized<Long> CurrentOrderIDDiscountCard;
	public final PropertyWithEventSynchronized<String> CurrentOrderDiscountCardName;
	public final PropertyWithEventSynchronized<Double> CurrentOrderDiscountCardValue;
	public final PropertyWithEventSynchronized<Double> CurrentOrderDiscountMaxPercent;
	public final PropertyWithEventSynchronized<Double> CurrentOrderDiscountMaxSummWriteOff;
	public final PropertyWithEventSynchronized<AddressesInfo> CurrentOrderAddresses;
	public final PropertyWithEventSynchronized<TTerminalParams> Params;

	/**
	 * Period of the recurring cache save in milliseconds (5000). The next constant is the 500 ms
	 * delay used by speedUpSaveData.
	 */
	private static final int INTERVAL_SAVE_DATA = 5 * 1000;
	private static final int INTERVAL_SOON_SAVE_DATA = 500;

	protected final CxMainService _owner;
	private OrdersModuleBase _moduleOrders;
	private CarModuleBase _moduleCar;

	private Params _settings;

	/**
	 * Lets anonymous classes, such as the read action in readFromFile, reach the outer object;
	 * inside them a bare this would mean the anonymous object.
	 */
	private ServiceContent<TAfterLogonInfo, TTerminalParams> _me = this;
	private ServiceModuleBase _modulePublicProperties;
	private ServiceModule _moduleExtraFunctions;
	/**
	 * The reconnect callbacks set these two flags, and Common.GetModuleFailure reads them to
	 * choose the message it returns.
	 */
	private boolean _reconnectRequiresUpdate = false;
	private boolean _reconnectRequiresPassword = false;
	/**
	 * Registered on the GPS service's last location in the constructor and unregistered in close.
	 */
	PropertyChangedEventListener<Location> _locationChanged;
	private long _idDriver;
	private final TAfterLogonInfo _afterLogonInfo;
	private String _Password;
	private String Login;
	/**
	 * Prefix shared by this login's cache files on this server. saveData appends a timestamp and
	 * ".cxcache" to it, and deletePriorCacheFile matches files on it.
	 */
	private final String _cacheFileNameStart;
	/**
	 * The periodic save runnable. close sets it to null, and after that both the task and
	 * scheduleSaveData do nothing.
	 */
	private SaveDataTask _taskSaveData;
	/**
	 * Time at which the next periodic save is due. scheduleSaveData sets it and speedUpSaveData
	 * compares against it.
	 */
	private Date _saveDataTime;

	/**
	 * Default hook: ignores the prior module and the service, and binds a fresh module to this
	 * content. Subclasses may override it to carry the prior module over.
	 */
	protected ExtraFunctionsModule<TAfterLogonInfo, TTerminalParams, ServiceContent<TAfterLogonInfo, TTerminalParams>> createExtraFunctionsModule(
		ServiceModule priorValueExtraFunctionsModule, CxMainService mainService) {
		return new ExtraFunctionsModule<>(this);
	}

	/**
	 * Steps must run in this order. The logon payload comes first, then settings and
	 * notifications, GPS setup, properties, modules, sounds or reconnect notice, cache restore,
	 * and finally the periodic save. Failures in notifications, property or module construction,
	 * or sounds abort with CxServiceContentInitializeException. A GPS initialization failure is
	 * only logged.
	 */
	public ServiceContent(int applicationType, String sessionID, String login, String serverAddress, String otherAddress, String password, long role, int protocolVersion, DataReaderLevel readerLevel, CxMainService owner)
	throws CxInvalidPostLogonRequestResult
	{
		super();
		// Keeps the latest fix for getCallbackRequestExtraData. A null location clears all three
		// values so a stale position is never sent. Speed is taken from the GPS service, not from
		// the Location.
		this._locationChanged = new PropertyChangedEventListener<Location>() {
					@Override
					public void onPropertyChanged(Location oldValue, Location newValue) {
						if (newValue == null) {
							_lat = null;
							_lon = null;
							_speed = null;
						}
						else {
							_lat = newValue.getLatitude();
							_lon = newValue.getLongitude();
							_speed = GpsService.getInstance().LastSpeed.get();
						}
					}
				};

		_owner = owner;
		this.Login = login;
		this._Password = password;

		// The logon payload is read first because the driver ID, current car, state and order all
		// come from it. An IOException is rethrown wrapped in CxException.
		try {
			_afterLogonInfo = readAfterLogonInfo(protocolVersion, readerLevel);
		}
		catch (IOException e) {
			throw new CxException(e, "Unable to read AfterLogonData");
		}

		this._idDriver = _afterLogonInfo.IDDriver;
		// Stores the driver ID through Credentials as soon as it is known, before any module
		// exists.
		Credentials.writeIDDriver(new IDDriver(_idDriver));

		// In reactive endpoint mode, publishes a Retry(false) event on the shared pub-sub subject.
		if (Endpoint.isReactive()) {
			RocketServiceContent.SERVICE_PUB_SUB.onNext(new RocketServiceContent.Retry(false));
		}

		Long prevCurCar = _afterLogonInfo.CurrentCar;
		NamedDefaultItem[] cars = _afterLogonInfo.Cars;
		// если текущая машина не задана: машина по умолчанию, иначе первая в списке
		if (prevCurCar==null && cars!=null && cars.length>0) {
			// Scans from the last car to the first and stops at the first default found. Example:
			// with [A, B(default), C] the scan sets C, then B, and breaks, giving B. With [A, B,
			// C] and no default it ends on A. With two defaults, the later one wins.
			for (int i=cars.length-1; i>=0; --i) {
				NamedDefaultItem car = cars[i];
				prevCurCar = car.ID;
				if (car.IsDefault) break;
			}
		}

		CxLog.w("Creating {0}, parameters: {1}", this.getClass().getSimpleName(), this._afterLogonInfo);

		// Settings are read before notifications are set up, because Notifications.setEnvironment
		// receives them. The two hooks that follow let subclasses adjust settings at this point.
		this._settings = new Params(owner);
		this._settings.readParameters();
		this.setParamsFeaturesIndex();
		this.afterReadParameters();

		try {
			Notifications.setEnvironment(this._settings, owner);
		}
		catch (Throwable ex) {
			throw new CxServiceContentInitializeException(ex, "Не удалось инициализировать уведомления");
		}

		try {
			GpsService.initialize(owner);
		}
		catch (Throwable ex) {
			CxLog.w(ex, "Error while GpsService initialization");
		}

		// Set when the owner still holds content from an earlier logon, as after a reconnect;
		// otherwise it stays null.
		ServiceContent<TAfterLogonInfo, TTerminalParams> oldContent = null;
		try {
			this.IDCurrentCar = new PropertyWithEventSynchronized<Long>("IDCurrentCar", prevCurCar);
			this.IDCurrentCar.register(this._listenerIDCurrentCar);
			this.IDCurrentParking = new PropertyWithEventSynchronized<Long>("IDCurrentParking");
			this.IDCurrentParking.register(this._listenerIDCurrentParking);
			this.CurrentParkingInfo = new PropertyWithEventSynchronized<String>("CurrentParkingInfo");
			this.CurrentState = new PropertyWithEventSynchronized<Integer>("CurrentState", _afterLogonInfo.CurrentState);
			this.CurrentState.register(this._listenerCurrentState);

			ApplicationServiceContent oldCommon = owner.getContent();
			try {
				// The generic cast is unchecked. An owner content that is not a ServiceContent
				// throws here and is handled as if there were no previous content.
				oldContent = (ServiceContent<TAfterLogonInfo, TTerminalParams>) oldCommon;
			}
			catch (Exception ex) {
				CxLog.w("\u0412\u041d\u0418\u041c\u0415\u041d\u0418\u0415!!! \u0412 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0435 \u0432\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f \u0441\u0432\u044f\u0437\u0438 \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u0430\u0441\u044c \u0432\u0435\u0440\u0441\u0438\u044f \u0441\u0438\u0441\u0442\u0435\u043c\u044b. \u0418\u0437-\u0437\u0430 \u043d\u0435\u0441\u043e\u043e\u0442\u0432\u0435\u0442\u0441\u0442\u0432\u0438\u044f \u0432\u0435\u0440\u0441\u0438\u0439 \u043c\u043e\u0433 \u0431\u044b\u0442\u044c \u0443\u0442\u0435\u0440\u044f\u043d \u0440\u0430\u0441\u0441\u0447\u0435\u0442 \u0442\u0430\u043a\u0441\u043e\u043c\u0435\u0442\u0440\u0430");
				CxLog.w(ex, "Unable to cast old ServiceContent type");
				oldContent = null;
			}
			this.IDCurrentOrder = new PropertyWithEventSynchronized<Long>("IDCurrentOrder", _afterLogonInfo.CurrentOrder);

			// True when the previous content had the same order ID, or when the logon data carries
			// an order UUID equal to the previous one.
			boolean equalOrder = false;
			if (oldContent != null) {
				equalOrder = CxComparer.isEqual(oldContent.IDCurrentOrder.get(), _afterLogonInfo.CurrentOrder) || (_afterLogonInfo.CurrentOrderUUID != null && CxComparer.isEqual(oldContent.CurrentOrderUUID.get(), _afterLogonInfo.CurrentOrderUUID));
			}

			// For the same order, every order property starts from the old value so in-progress
			// order data survives the reconnect. Otherwise all start empty.
			if (equalOrder) {
				this.CurrentOrderUUID = new PropertyWithEventSynchronized<UUID>("CurrentOrderUUID", oldContent.CurrentOrderUUID.get());
				this.CurrentOrderState = new PropertyWithEventSynchronized<Integer>("CurrentOrderState", oldContent.CurrentOrderState.get());
				this.CurrentOrderInfo = new PropertyWithEventSynchronized<String>("CurrentOrderInfo", oldContent.CurrentOrderInfo.get());
				this.CurrentOrderStateChangeTime = new PropertyWithEventSynchronized<Date>("CurrentOrderStateChangeTime", oldContent.CurrentOrderStateChangeTime.get());
				this.CurrentOrderDeliveryTime = new PropertyWithEventSynchronized<Date>("CurrentOrderDeliveryTime", oldContent.CurrentOrderDeliveryTime.get());

				this.CurrentOrderCost = new PropertyWithEventSynchronized<Double>("CurrentOrderCost", 30, oldContent.CurrentOrderCost.get());
				this.CurrentOrderNotifyResult = new PropertyWithEventSynchronized<Integer>("CurrentOrderNotifyResult", oldContent.CurrentOrderNotifyResult.get());
				this.CurrentOrderIDDiscountCard = new PropertyWithEventSynchronized<Long>("CurrentOrderIDDiscountCard", oldContent.CurrentOrderIDDiscountCard.get());
				this.CurrentOrderDiscountCardName = new PropertyWithEventSynchronized<String>("CurrentOrderDiscountCardName", oldContent.CurrentOrderDiscountCardName.get());
				this.CurrentOrderDiscountCardValue = new PropertyWithEventSynchronized<Double>("CurrentOrderDiscountCardValue", oldContent.CurrentOrderDiscountCardValue.get());
				this.CurrentOrderDiscountMaxPercent = new PropertyWithEventSynchronized<Double>("CurrentOrderDiscountMaxPercent", oldContent.CurrentOrderDiscountMaxPercent.get());
				this.CurrentOrderDiscountMaxSummWriteOff = new PropertyWithEventSynchronized<Double>("CurrentOrderDiscountMaxSummWriteOff", oldContent.CurrentOrderDiscountMaxSummWriteOff.get());
				this.CurrentOrderAddresses = new PropertyWithEventSynchronized<AddressesInfo>("CurrentOrderAddresses", oldContent.CurrentOrderAddresses.get());
			}
			else {
				this.CurrentOrderUUID = new PropertyWithEventSynchronized<UUID>("CurrentOrderUUID");
				this.CurrentOrderState = new PropertyWithEventSynchronized<Integer>("CurrentOrderState");
				this.CurrentOrderInfo = new PropertyWithEventSynchronized<String>("CurrentOrderInfo");
				this.CurrentOrderStateChangeTime = new PropertyWithEventSynchronized<Date>("CurrentOrderStateChangeTime");
				this.CurrentOrderDeliveryTime = new PropertyWithEventSynchronized<Date>("CurrentOrderDeliveryTime");

				this.CurrentOrderCost = new PropertyWithEventSynchronized<Double>("CurrentOrderCost", 30, null);
				this.CurrentOrderNotifyResult = new PropertyWithEventSynchronized<Integer>("CurrentOrderNotifyResult");
				this.CurrentOrderIDDiscountCard = new PropertyWithEventSynchronized<Long>("CurrentOrderIDDiscountCard");
				this.CurrentOrderDiscountCardName = new PropertyWithEventSynchronized<String>("CurrentOrderDiscountCardName");
				this.CurrentOrderDiscountCardValue = new PropertyWithEventSynchronized<Double>("CurrentOrderDiscountCardValue");
				this.CurrentOrderDiscountMaxPercent = new PropertyWithEventSynchronized<Double>("CurrentOrderDiscountMaxPercent");
				this.CurrentOrderDiscountMaxSummWriteOff = new PropertyWithEventSynchronized<Double>("CurrentOrderDiscountMaxSummWriteOff");
				this.CurrentOrderAddresses = new PropertyWithEventSynchronized<AddressesInfo>("CurrentOrderAddresses");
			}

			// Listeners are attached only after every initial value is set, so seeding the
			// properties cannot trigger refreshUI through them.
			this.CurrentParkingInfo.register(_listenerParkingChanged);
			this.IDCurrentOrder.register(_listenerIDCurrentOrder);
			this.CurrentOrderState.register(_listenerCurrentOrderState);
			this.CurrentOrderInfo.register(_listenerCurrentOrderInfo);
			this.CurrentOrderStateChangeTime.register(_listenerCurrentOrderStateChangeTime);
			this.CurrentOrderDiscountCardValue.register(_listenerCurrentOrderDiscountCardValue);
			this.CurrentOrderAddresses.register(_listenerCurrentOrderAddresses);
			this.CurrentOrderDeliveryTime.register(_listenerCurrentOrderDeliveryTime);

			// Both this property and the properties module below call getTerminalParams.
			this.Params = new PropertyWithEventSynchronized<TTerminalParams>("Params", this.getTerminalParams());

			// The orders module is built first because the car module is given its roadside-order
			// tariff property. Extra functions receives the previous content's module, if any.
			this._moduleOrders = this.createOrdersModule(owner, oldContent, equalOrder, this._afterLogonInfo);
			this._moduleCar = this.createCarModule(owner, cars, this._moduleOrders.getIDRoadsideOrderTaxTariffProperty());
			this._modulePublicProperties = this.createPropertiesModule(_afterLogonInfo, getTerminalParams());
			this._moduleExtraFunctions = this.createExtraFunctionsModule(oldContent != null ? oldContent.getExtraFunctionsModule() : null, owner);

			// Conditional because GpsService.initialize above may have failed and left no
			// instance.
			if (GpsService.hasInstance()) 
				GpsService.getInstance().LastLocation.register(this._locationChanged);
		}
		catch (Throwable ex) {
			throw new CxServiceContentInitializeException(ex, "Внутренняя ошибка");
		}

		// Sounds are loaded only for a fresh session. A reconnect instead signals that the
		// connection is back.
		if (oldContent == null) {
			try {
				Sounds.initialize(owner);
			}
			catch (Throwable e) {
				throw new CxServiceContentInitializeException(e, "Ошибка при загрузке звуков");
			}
		}
		else {
			Notifications.onConnectionEstablished();
		}
		RequestHelper.setCanRepqatRequest(false);
		_taskSaveData = new SaveDataTask();
		// Cache file prefix derived from the login and the server address.
		_cacheFileNameStart = getCachedFileName(login, serverAddress);
		// Cached data is restored only for a fresh session. The file is read into the orders
		// module and GPS service, then saved again at once, which deletes older cache files and
		// writes a new timestamped one. The matching bad-data file is then removed.
		if (oldContent == null) {
			String fileName = CachedDataUtils.getCachedDataFileName(_owner, serverAddress, otherAddress, login, true);
			if (fileName != null) {
				readFromFile(fileName);
				saveData();
				removeBadDataFile(fileName);
			}
		}
		// Starts the periodic save cycle that SaveDataTask keeps going.
		scheduleSaveData();
	}

	public Params getSettings() {
		return _settings;
	}

	/**
	 * Derives the bad-data file name from the cache file name. It logs only when a file was
	 * actually deleted.
	 */
	private void removeBadDataFile(String fileName) {
		String fileNameBad = CachedDataUtils.getBadDataFileName(fileName);
		if (_owner.deleteFile(fileNameBad)) {
			CxLog.w("ServiceContent: Removing \"bad data file\": " + fileNameBad);
		}
	}

	private String getCachedFileName(String login, String serverName) {
		return CachedDataUtils.getFileNameStart(serverName, login);
	}

	/**
	 * Reads the file through this content's read method, which fills the orders module and the GPS
	 * state. The action's return value is unused.
	 */
	private void readFromFile(String fileName) {
		CachedDataUtils.readFromFile(_owner, fileName, new BinaryRWHelper.ReadAction<Object>() {
			@Override
			public Object read(DataReaderLevel reader)
					throws IOException {
				_me.read(reader);
				return null;
			}

		});
	}

	public TAfterLogonInfo getAfterLogonInfo() {
		return _afterLogonInfo;
	}

	public long getIDDriver() {
		return this._idDriver;
	}

	public String getLogin() {
		return Login;
	}

	public String getPassword() {
		return this._Password;
	}

	/**
	 * Posts the save task 5000 ms ahead through the owner and records when it is due. Once close
	 * has cleared the task, it does nothing.
	 */
	private void scheduleSaveData() {
		if (_taskSaveData != null) {
			_owner.postDelayed(_taskSaveData, INTERVAL_SAVE_DATA);
			_saveDataTime = new Date(new Date().getTime() + INTERVAL_SAVE_DATA);
		}
	}

	//Сохраняет данные через 500 мс, если плановое сохранение наступит позже чем через секунду
	public void speedUpSaveData() {
		// Example: a save due 5000 ms from now is more than 1000 ms away, so an extra run is
		// posted in 500 ms. A save due in 800 ms is left alone. With no recorded due time, it
		// always posts.
		if (_taskSaveData != null) {
			if (_saveDataTime == null || (_saveDataTime.getTime() > new Date().getTime() + 1000)) {
				_owner.postDelayed(_taskSaveData, INTERVAL_SOON_SAVE_DATA);
			}
		}
	}

	@Override
	public ServiceModule[] createModules() {
		ServiceModule[] result = 
			new ServiceModule[] {
				this._moduleCar,
				this._moduleOrders,
				this._moduleExtraFunctions,
				this._modulePublicProperties};
		_modules = result;
		this.onCreateModules(result);
		initHandlers();
		return result;
	}

	@Override
	public void close(boolean parentIsExit) {
		// Cleared first so a SaveDataTask already posted returns without saving or rescheduling.
		_taskSaveData = null;
		if (parentIsExit) {
			CxLog.w("ServiceContent.close(IsExit)");
			// Only on exit is the content marked closed and the UI refreshed with the current
			// online and ready state.
			this._isClosed = true;

			this.refreshUIEmergency(this.isOnline(), this.isModulesReady());
		}
		else {
			CxLog.w("ServiceContent.close()");
		}
		// The location listener is always detached; the GPS service itself is shut down only on
		// exit.
		if (GpsService.hasInstance()) {
			GpsService.getInstance().LastLocation.unregister(this._locationChanged);
			if (parentIsExit) GpsService.deinitialize();
		}

		// _modules is detached before stopping, so a second close finds nothing. A module whose
		// stop throws is logged, and the rest are still stopped.
		ServiceModule[] modules = this._modules;
		this._modules = null;
		if (modules != null) {
			for (ServiceModule module : modules) {
				try {
					module.stop();
				}
				catch (Throwable e) {
					CxLog.w(e, "Error while module stop (Module class: {0})", module.getClass().getName());
				}
			}
		}

	}

	@Override
	public void connectionLost() {
		// Marks the UI offline but keeps the current module-ready state, unlike the two reconnect
		// callbacks, which report not ready.
		this.refreshUIEmergency(false, this.isModulesReady());
		Notifications.onConnectionLost();
	}

	@Override
	public void reconnectRequiresPassword() {
		this._reconnectRequiresPassword = true;
		this.refreshUIEmergency(false, false);
	}

	@Override
	public void reconnectRequiresUpdate() {
		this._reconnectRequiresUpdate = true;
		this.refreshUIEmergency(false, false);
	}

	private Double _lat;
	private Double _lon;
	private Double _speed;
	private Date _lastGPSInfoTime;

	@Override
	public byte[] getCallbackRequestExtraData() {
		Double lat, lon, speed;

		if (_lastGPSInfoTime != null && CxDate.getSecondSince(_lastGPSInfoTime) < 30) {
			return null;
		}


		// The stored fix is consumed here, so each fix is sent at most once. It is also cleared
		// when nothing is sent afterwards, as in state 1.
		lat = _lat;
		lon = _lon;
		speed = _speed;
		_lat = null;
		_lon = null;
		_speed = null;

		Long idCar = this.IDCurrentCar.get();

		if (this.CurrentState.get() == 1) {
			return null;
		}


		CxLog.w("Sending GPSInfo to the server (IDCar: {0} Lat: {1} Lon: {2} Speed: {3})", idCar, lat, lon, speed);

		if (lat == null || lon == null || idCar == null) {
			return null;
		}

		// Recorded before serializing, so a serialization error also delays the next attempt by 30
		// seconds.
		_lastGPSInfoTime = InternalClock.now();

		try {
			// Payload order is car ID, latitude, longitude, speed. Speed may be null.
			BinarySerializableArgs args = new BinarySerializableArgs(idCar, lat, lon, speed);
			byte[] result = BinaryRWHelper.write(args);
			return result;
		}
		catch (IOException ex) {
			CxLog.w(ex, "Error while serializing GPS info");
		}

		return null;
	}

	protected abstract CarModuleBase createCarModule(CxMainService owner, NamedDefaultItem[] cars, PropertyWithEventSynchronized<Long> prevIDRotTariff);
	/**
	 * Default features index is 0. This and afterReadParameters are called from the constructor
	 * right after the settings are read.
	 */
	protected void setParamsFeaturesIndex() {
		this._settings.setFeaturesIndex(0);
	}

	protected void afterReadParameters() {
	}

	public CarModuleBase getCarsModule() {
		return this._moduleCar;
	}

	public OrdersModuleBase getModuleOrders() {
		return this._moduleOrders;
	}

	private PropertyChangedEventListener<Long> _listenerIDCurrentCar = new PropertyChangedEventListener<Long>() {
		@Override
		public void onPropertyChanged(Long oldValue, Long newValue) {
			refreshUI();
		}
	};
	/**
	 * Refreshes the UI on a parking change only while CurrentState is 2, 4, 5, 7 or 8.
	 */
	private PropertyChangedEventListener<Long> _listenerIDCurrentParking = new PropertyChangedEventListener<Long>() {
		@Override
		public void onPropertyChanged(Long oldValue, Long newValue) {
			Integer state = CurrentState.get();
			if (state == 2 || state == 7 
					|| state == 8 
					|| state == 5 
					|| state == 4) {
				refreshUI();
			}
		}
	};

	private PropertyChangedEventListener<Integer> _listenerCurrentState = new PropertyChangedEventListener<Integer>() {
		@Override
		public void onPropertyChanged(Integer oldValue, Integer newValue) {
			if (
					(newValue == 7 || newValue == 3) 
					&& IDCurrentOrder.isNull()
					) {
				// в состояниях 7 и 3 без текущего заказа интерфейс не обновляется
			}
			else refreshUI();

		}
	};

	private PropertyChangedEventListener<Long> _listenerIDCurrentOrder = new PropertyChangedEventListener<Long>() {
		@Override
		public void onPropertyChanged(Long oldValue, Long newValue) {
			refreshUI();
		}
	};
	private PropertyChangedEventListener<Integer> _listenerCurrentOrderState = new PropertyChangedEventListener<Integer>() {
		@Override
		public void onPropertyChanged(Integer oldValue, Integer newValue) {
			refreshUI();
		}
	};
	private PropertyChangedEventListener<String> _listenerCurrentOrderInfo = new PropertyChangedEventListener<String>() {
		@Override
		public void onPropertyChanged(String oldValue, String newValue) {
			refreshUI();
		}
	};
	private PropertyChangedEventListener<Date> _listenerCurrentOrderStateChangeTime = new PropertyChangedEventListener<Date>() {
		@Override
		public void onPropertyChanged(Date oldValue, Date newValue) {
			refreshUI();
		}
	};
	private PropertyChangedEventListener<Double> _listenerCurrentOrderDiscountCardValue = new PropertyChangedEventListener<Double>() {
		@Override
		public void onPropertyChanged(Double oldValue, Double newValue) {
			refreshUI();
		}
	};
	private PropertyChangedEventListener<String> _listenerParkingChanged = new PropertyChangedEventListener<String>() {
		@Override
		public void onPropertyChanged(String oldValue, String newValue) {
			refreshUI();
		}
	};
	private PropertyChangedEventListener <AddressesInfo> _listenerCurrentOrderAddresses = new PropertyChangedEventListener<AddressesInfo>() {
		@Override
		public void onPropertyChanged(AddressesInfo oldValue, AddressesInfo newValue) {
			refreshUI();
		}
	};

	private PropertyChangedEventListener<Date> _listenerCurrentOrderDeliveryTime = new PropertyChangedEventListener<Date>(){

		@Override
		public void onPropertyChanged(Date oldValue, Date newValue) {
			refreshUI();
		}

	};

	/**
	 * Returned by getFactory.
	 */
	private TaxiDataProxyFactory _proxyFactory = new TaxiDataProxyFactory();

	@Override
	public CallbackRequestData create() {
		return new CallbackRequestDataExtra();
	}

	@Override
	public DataFactory getFactory() {
		return this._proxyFactory;
	}

	@Override
	protected void registerAsyncMethods(Map<String, AsyncCallMethod> map) {
		for (ServiceModule m : this._modules)
			m.registerAsyncMethods(map);

	}

	protected abstract int getCPVersion();
	protected abstract TTerminalParams getTerminalParams();

	@Override
	protected void registerSyncMethods(Map<String, SyncCallMethod> map) {
		// Common methods go in first and module methods last. Map.put replaces existing keys, so a
		// module registering the same name wins.
		CxLog.w("registerSyncMethods");

		// The parameter get, set and can-set calls are served by the settings object.
		map.put("Common.GetParam", this._settings.methodGetParam);
		map.put("Common.SetParam", this._settings.methodSetParam);
		map.put("Common.CanSetParam", this._settings.methodCanSetParam);

		map.put("Common.IsModulesReady", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("Result", isModulesReady()));
			}
		});
		map.put("Common.IsOnline", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("Result", isOnline()));
			}
		});
		map.put("Taxi.GetCPVersion", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("Result", getCPVersion()));
			}
		});

		map.put("Common.GetTime", new SyncCallMethod() {

			@Override
			public void perform(ParamValue[] parameters,
					ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("Result", InternalClock.now()));
			}
		});

		map.put("Common.KeepAlive", new SyncCallMethod() {

			@Override
			public void perform(ParamValue[] parameters,
					ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("Result", true));
			}
		});
		// Message priority: password required, then update required, then the failed module's
		// cause. It returns null when no module has failed, and a fixed text when the cause is
		// missing.
		map.put("Common.GetModuleFailure", new SyncCallMethod() {

			@Override
			public void perform(ParamValue[] parameters,
					ParameterValuesParcelable result) {
				String resultText;
				if (_reconnectRequiresPassword) {
					resultText = "Подключение к серверу восстановлено, но требует ввода пароля. Произведите вход в систему";
				}
				else if (_reconnectRequiresUpdate) {
					resultText = "Подключение к серверу восстановлено, но требует обновления. Обновите приложение и повторите вход в систему";
				}
				else {
					String failureCause = getModuleFailureCause();
					if (getFailedModule() == null) {
						resultText = null;
					}
					else {
						resultText = "Приложение будет перезапущено из-за ошибки:\n";
						if (failureCause == null) {
							resultText += "Нет информации";
						}
						else 
							resultText +=failureCause;
					}
				}
				result.getValues().add(new ParamValue("Result", resultText));
			}
		});

		map.put("Common.GetModuleProcessingInfo", this._methodGetModuleProcessingInfo);

		map.put("Taxi.NotifyNewOrder", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				Notifications.onOrderNew();
			}
		});
		map.put("Taxi.GetIDDriver", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("Result", getIDDriver()));
			}
		});
		map.put("Taxi.GetLogin", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("Result", getLogin()));
			}
		});
		map.put("Taxi.GetPassword", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				result.getValues().add(new ParamValue("Result", getPassword()));
			}

		});
		// Without a GPS service or provider, the three names are returned with no values instead
		// of being omitted.
		map.put("Taxi.GetGPSInfo", new SyncCallMethod() {
			@Override
			public void perform(ParamValue[] params, ParameterValuesParcelable result) {
				GpsService gpsService = GpsService.tryGetInstance();
				if (gpsService == null || !gpsService.hasGpsProvider()) {
					result.getValues().add(new ParamValue("SAT_IN_USE"));
					result.getValues().add(new ParamValue("SAT_TOTAL"));
					result.getValues().add(new ParamValue("SPEED"));
				}
				else {
					result.getValues().add(new ParamValue("SAT_IN_USE", gpsService.getSatellitesInUse()));
					result.getValues().add(new ParamValue("SAT_TOTAL", gpsService.getSatellitesTotal()));
					result.getValues().add(new ParamValue("SPEED", gpsService.LastSpeed.get()));
				}
			}
		});

		for (ServiceModule m : this._modules)
			m.registerSyncMethods(map);
	}

	protected abstract TAfterLogonInfo readAfterLogonInfo(int version, DataReaderLevel source)
			throws IOException;

	protected abstract OrdersModuleBase createOrdersModule(
			CxMainService service, ServiceContent<TAfterLogonInfo, TTerminalParams> oldContent,
			boolean statesHasEqualOrder, TAfterLogonInfo afterLogon);

	protected abstract PublicPropertiesModule<TAfterLogonInfo, TTerminalParams> createPropertiesModule(TAfterLogonInfo afterLogonInfo, TTerminalParams params);

	/**
	 * Old cache files are deleted even when the orders module declines a write, so at most one
	 * cache file for this prefix remains after a save.
	 */
	private void saveData() {
		deletePriorCacheFile();

		if (this._moduleOrders.shouldWriteToCache()) {
			// Name is the prefix plus current epoch milliseconds plus ".cxcache". For example,
			// prefix "p" at 12345 ms gives "p12345.cxcache".
			String cacheFileFull = _cacheFileNameStart + new Date().getTime() + ".cxcache";
			CxLog.w("ServiceContent: Writing to cache " + cacheFileFull);
			try {
				// The file is private to the app. The stream is closed in finally, and close
				// errors are only logged.
				FileOutputStream stream = this._owner.openFileOutput(cacheFileFull, Context.MODE_PRIVATE);
				try {
					BinaryRWHelper.write(stream, this._me);
				}
				finally {
					try {
						stream.close();
					}
					catch (IOException ex) {
						CxLog.w(ex, "Error while closing FileOutputStream");
					}
				}
			}
			catch (FileNotFoundException e) {
				CxLog.w(e, "Unable to save service data. File not found");
			}
			catch (IOException e) {
				CxLog.w(e, "Unable to save service data. IO error.");
			}
		}
		else {
			CxLog.w("ServiceContent: Skipping write to cache");
		}
	}

	/**
	 * Removes every file in the app's file list that starts with this session's prefix and ends
	 * with ".cxcache".
	 */
	private void deletePriorCacheFile() {
		String[] files = this._owner.fileList();
		List<String> oldCacheFiles = null;
		if (files != null && files.length != 0) {
			oldCacheFiles = CxCollections.select(files, new ItemSelector<String>() {
				@Override
				public boolean allow(String value) {
					return value != null && value.startsWith(_cacheFileNameStart) && value.endsWith(".cxcache");
				}
			});
		}

		if (oldCacheFiles != null) {
			for (String cacheFile : oldCacheFiles) {
				CxLog.w("ServiceContent: Deleting old cache file " + cacheFile);
				this._owner.deleteFile(cacheFile);
			}
		}
	}

	@Override
	public byte[] getOfflineData() {

		return this._moduleOrders.getOfflineData();

	}

	@Override
	public boolean write(DataWriterLevel writer)
			throws IOException {
		try {
			this._moduleOrders.write(writer);
		}
		catch (Throwable ex) {
			CxLog.w(ex, "Unable to save OrdersModule data");
			return false;
		}
		// The GPS section is written into a nested level, which is released after writing.
		writer = writer.getWriter().get();
		if (GpsService.hasInstance()) {
			try {
				GpsService.getInstance().write(writer);
			}
			catch (Throwable ex) {
				CxLog.w(ex, "Unable to save GpsService data");
				return false;
			}
		}
		writer.release();

		return true;
	}

	@Override
	public boolean read(DataReaderLevel reader) throws IOException {
		try {
			this._moduleOrders.read(reader);
		}
		catch (Throwable ex) {
			CxLog.w(ex, "Unable to load OrdersModule data");
			return false;
		}
		reader = reader.getReader().get();
		if (reader != null) {
			if (GpsService.hasInstance()) {
				try {
					GpsService.getInstance().read(reader);
				}
				catch (Throwable ex) {
					CxLog.w(ex, "Unable to load GpsService data");
					return false;
				}
			}
			reader.release();
		}
		return true;
	}

	public ServiceModule getExtraFunctionsModule() {
		return this._moduleExtraFunctions;
	}


	/**
	 * Saves and then always reschedules in finally, so an exception in saveData does not break the
	 * cycle. A task still queued after close returns at once.
	 */
	class SaveDataTask implements Runnable {
		@Override
		public void run() {
			if (_taskSaveData == null) return;
			try {
				saveData();
			}
			finally {
				scheduleSaveData();
			}
		}
	}

}
