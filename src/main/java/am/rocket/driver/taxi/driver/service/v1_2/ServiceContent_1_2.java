/*
 * Session content for protocol level 2. It builds the _1_2 orders, car and properties modules and
 * holds observable counters for the UI. While reading after-logon info, it falls back to locally
 * cached zone and parking files when the server omits them. When the server sends them with a CRC,
 * it rewrites those caches instead. After parameters are read, the zones are pushed into the
 * global ZonesManager singleton, which the orders module uses for zone recognition.
 */
package am.rocket.driver.taxi.driver.service.v1_2;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.http.RequestHelper;
import am.rocket.driver.common.service.CachedDataUtils;
import am.rocket.driver.common.service.CxInvalidPostLogonRequestResult;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.taxi.driver.service.common.CarModuleBase;
import am.rocket.driver.taxi.driver.service.common.OrdersModuleBase;
import am.rocket.driver.taxi.driver.service.common.PublicPropertiesModule;
import am.rocket.driver.taxi.driver.service.common.ServiceContent;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.taxi.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.data.Parking;
import ru.cylevel.cx.crossplatform.taxi.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ZoneInfo;
import ru.cylevel.cx.crossplatform.taxi.taximeter.ZonesManager;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;
import ru.cylevel.cx.utils.PropertyChangedEventListener;

public class ServiceContent_1_2 extends ServiceContent<AfterLogonInfo, TerminalParams> implements BinarySerializable, BinaryDeserializable {


	/**
	 * Refreshes the UI on every non-null change of the auto-assignment flag; a change to null is
	 * ignored.
	 */
	private final PropertyChangedEventListener<Boolean> _listenerIsReadyForAutoAssigment = new PropertyChangedEventListener<Boolean>() {

		@Override
		public void onPropertyChanged(Boolean oldValue, Boolean newValue) {
			if(newValue != null) {
				refreshUI();
			}
		}
	};

	public final PropertyWithEventSynchronized<Long> DefaultGroupID = new PropertyWithEventSynchronized<>("DefaultGroupID");

	public final PropertyWithEventSynchronized<Integer> DefaultParkNumber = new PropertyWithEventSynchronized<Integer>("DefaultParkNumber");
	public final PropertyWithEventSynchronized<Integer> DefaultOrderCount = new PropertyWithEventSynchronized<Integer>("DefaultOrderCount");
	public final PropertyWithEventSynchronized<Integer> CarsCount = new PropertyWithEventSynchronized<Integer>("CarsCount");
	public final PropertyWithEventSynchronized<Integer> OrderCount = new PropertyWithEventSynchronized<Integer>("OrderCount");

	public final PropertyWithEventSynchronized<Boolean> IsReadyForAutoAssignment = new PropertyWithEventSynchronized<Boolean>("IsReadyForAutoAssignment");

	public ServiceContent_1_2(
			int applicationType,
			String sessionID,
			String login,
			String serverAddress,
			String otherAddress,
			String password,
			long role,
			int protocolVersion,
			DataReaderLevel readerLevel,
			CxMainService owner) throws CxInvalidPostLogonRequestResult {
        super(applicationType, sessionID, login, serverAddress, otherAddress, password, role, protocolVersion, readerLevel, owner);
		// The listener is attached once the superclass constructor has completed; changes made
		// before this point do not refresh the UI.
		IsReadyForAutoAssignment.register(_listenerIsReadyForAutoAssigment);
		// A static setting in RequestHelper, so it affects requests made after this point, not
		// just this instance.
		RequestHelper.setCanRepqatRequest(true);
		// Relies on the superclass constructor having loaded the after-logon info; a null info
		// here would throw NullPointerException.
		CxLog.w(getAfterLogonInfo().Parkings == null ?  "WARNING!!! Parkings is null" : "Parkings count: " + getAfterLogonInfo().Parkings.length);
	}


    @Override
    protected int getCPVersion() {
        return 2;
    }

    protected NamedItem[] getRunOrArrivalTimes(AfterLogonInfo info) {
        // RunTimes takes precedence; ArrivalTimes is used only when RunTimes is null.
        return (info.RunTimes == null ? info.ArrivalTimes : info.RunTimes);
    }

    @Override
    protected OrdersModuleBase createOrdersModule(CxMainService service, ServiceContent<AfterLogonInfo, TerminalParams> serviceContent, boolean restoringContent, AfterLogonInfo info) {
        // When restoring, the previous orders module of serviceContent is passed as prev; a fresh
        // session passes null.
        return new OrdersModule_1_2<>(this, restoringContent ? serviceContent.getModuleOrders() : null, service, getRunOrArrivalTimes(info));
    }

    @Override
    protected CarModuleBase createCarModule(CxMainService service,
                                                   NamedDefaultItem[] orderCounts,
                                                   PropertyWithEventSynchronized<Long> defGroupID) {
          return new CarModule_1_2<>(this, orderCounts, service, defGroupID, "Taxi.Car_1_2");
    }

    @Override
    protected PublicPropertiesModule<AfterLogonInfo, TerminalParams> createPropertiesModule(AfterLogonInfo info, TerminalParams serv) {
        // Unlike the orders module, the properties module receives the arrival and run time lists
        // separately rather than the merged choice.
        return new PublicPropertiesModule_1_2(this, info.ArrivalTimes, info.RunTimes, info.Dispatchers, info.Services);
    }

    @Override
	protected void afterReadParameters() {
        // Replaces the zone table held by the process-wide ZonesManager, which the orders module
        // queries for zone names.
        ZonesManager.getInstance().setNewZoneInfo(getAfterLogonInfo().getZonesAsHashTable());
	}

    @Override
    protected AfterLogonInfo readAfterLogonInfo(int i, DataReaderLevel in) throws IOException {
        // read zones & parkings from a file
        final AfterLogonInfo res = new AfterLogonInfo(i, in);
        // Zones missing from the server data are loaded from the ZONES.dat cache. The stored CRC
        // is read and discarded, and the result is whatever the cache read returns.
        if (res.ZonesInfoList == null) {
            res.ZonesInfoList = CachedDataUtils.readFromFile(_owner, "ZONES.dat", new BinaryRWHelper.ReadAction<ZoneInfo[]>() {
                @Override
                public ZoneInfo[] read(DataReaderLevel r) throws IOException {
                    r.readNInt(); // crc
                    return AfterLogonInfo.readZonesInfo(r);
                };
            }) ;
        } else {
            // The cache is rewritten only when a CRC accompanies fresh zones, as the CRC followed
            // by the array; the reader above consumes the same order.
            if (res.ZonesInfoCRC != null) {
                CachedDataUtils.writeToFile(_owner, "ZONES.dat", new BinaryRWHelper.WriteAction() {
                    @Override
                    public void write(DataWriterLevel w) throws IOException {
                        w.putInt(res.ZonesInfoCRC);
                        ArraySerializer.write(res.ZonesInfoList, w);
                    };
                });
            }
        }
        if (res.Parkings == null) {
            res.Parkings = CachedDataUtils.readFromFile(_owner, "PARKINGS.dat", new BinaryRWHelper.ReadAction<Parking[]>() {
                @Override
                public Parking[] read(DataReaderLevel r) throws IOException {
                    r.readNInt(); // crc
                    // The cached layout is a nullable count followed by that many parkings; a null
                    // count makes the cache read return null.
                    Integer count = r.readNInt();
                    if (count == null)
                        return null;
                    Parking[] parkings = new Parking[count];
                    for (int i =0 ; i < parkings.length; i ++) {
                        Parking p = new Parking();
                        p.read(r);
                        parkings[i] = p;
                    }
                    return parkings;
                }
            }) ;
        } else {
            // Fresh parkings without a CRC leave PARKINGS.dat untouched, so an older cache remains
            // for later fallbacks.
            if (res.ParkingsCRC != null) {
                CachedDataUtils.writeToFile(_owner, "PARKINGS.dat", new BinaryRWHelper.WriteAction() {
                    @Override
                    public void write(DataWriterLevel w) throws IOException {
                        w.putInt(res.ParkingsCRC);
                        ArraySerializer.write(res.Parkings, w);
                    }
                });
            }
        }
        return res;
    }



    @Override
    protected TerminalParams getTerminalParams() {
        return getAfterLogonInfo().getTerminalParams();
    }

    @Override
    protected void setParamsFeaturesIndex() {
        // Copies FeaturesIndex from the terminal params of the current after-logon info into the
        // settings.
        getSettings().setFeaturesIndex(getTerminalParams().FeaturesIndex);
    }



}
