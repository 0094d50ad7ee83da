/*
 * Exposes one static GpsService instance built on GpsServiceInternal. initialize, check and
 * deinitialize manage that instance, and getInstance throws when none exists. The tracking methods
 * toggle IsTracked and the GPS-disabled flag, and either reset or keep TrackedDistance. write and
 * read save and restore the distance and the last location in the same order.
 */
package am.rocket.driver.gpsservice;

import am.rocket.driver.common.utils.CxLog;

import android.app.Service;
import android.location.Location;
import android.os.Parcel;
import android.util.Log;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.exception.CxInvalidOperationException;

public class GpsService extends GpsServiceInternal  
	implements BinarySerializable, BinaryDeserializable {

	protected GpsService(Service aService) {
		super(aService);
	}

	public static boolean initialize(Service aService) {
		return internalInitialize(aService, true);
	}

	/**
	 * Probes whether the service can start. Settings are checked first, then initialization is
	 * tried, and it is undone in finally when internalInitialize returned true. Any throwable
	 * yields false.
	 */
	public static boolean check(Service aService) {
		if (!checkSettings(aService)) {
			return false;
		}
		
		boolean inited = false;
		try 
		{
			inited = internalInitialize(aService, false);
			return hasInstance();
		}
		catch (Throwable e) {
			Log.e("TAG", "Unable to initialize GpsService", e);
			CxLog.w(e, "Unable to initialize GpsService");
			
			return false;
		}
		finally {
			if (inited) {
				deinitialize();
			}
		}
	}
	
	public static void deinitialize() {
		CxLog.d(10, "GpsService: deinitialize");
		
		// The instance is cleared before close runs, so getInstance already throws while the old
		// instance is closing.
		GpsService old = GpsService.instance;
		GpsService.instance = null;
		
		if (old != null) {
			old.close();
		}
	}
	
	/* trip flags */

	/**
	 * Get Whether GPS provider is disabled on the begining of trip
	 */
	public static boolean IsGPSDisabledOnTracking() {
		return GPSDisabledOnTracking;
	}

	/* singleton with static router */
	public static GpsService getInstance() {
		if (null == instance) {
			throw new CxInvalidOperationException("??????? ???????? ?? ?????????????????? GpsService");
		}

		return instance;
	}
	
	public static GpsService tryGetInstance() {
		return instance;
	}
	
	public static boolean hasInstance() {
		return instance != null;
	}	

	/* work with sattelites */

	/**
	 * Getter that returns "satellitesTotal" / "satellitesInUse"
	 * 
	 * @return the satellitesInfo
	 */
	public String getSatellitesInfo() {
		return satellitesTotal + " / " + satellitesInUse;
	}

	/* GPS tracking section */

	/**
	 * Start new GPS tracking
	 */
	public boolean restartTracking() {
		// Reset disabled flag only if new tracking.
		if (!IsTracked) {
			GPSDisabledOnTracking = false;
		}

		// With no location manager it returns false and leaves both the distance and IsTracked
		// unchanged.
		if (locationManager == null) {
			return false;
		}

		CxLog.d(10, "GpsService: restartTracking");
		
		TrackedDistance.set(0.0);
		IsTracked = true;

		return true;
	}

	/**
	 * Start GPS tracking, keeping the tracked distance.
	 */
	public void startTracking() {
		// Unlike restartTracking, this clears the disabled flag every time and does not check the
		// location manager.
		GPSDisabledOnTracking = false;

		CxLog.d(10, "GpsService: startTracking(TrackedDistance: {0})", TrackedDistance.get());
		
		IsTracked = true;
	}

	/* GPS tracking section */

	/**
	 * Stop tracking
	 */
	public void stopTracking() {
		CxLog.d(10, "GpsService: stopTracking");
		
		IsTracked = false;
	}

	public int getSatellitesInUse() {
		return satellitesInUse;
	}

	public int getSatellitesTotal() {
		return satellitesTotal;
	}
	
	/**
	 * The layout is a nullable double for the distance, then either the location as sized Parcel
	 * bytes or a null flag. read must consume the fields in this order.
	 */
	public boolean write(DataWriterLevel stream) throws IOException {
		stream.putNDouble(TrackedDistance.get());
		
		Location loc = LastLocation.get();
		if (loc != null) {			
			Parcel parcel = Parcel.obtain();
			loc.writeToParcel(parcel, 0);
			stream.putWithSize(parcel.marshall());
			parcel.recycle();
		}
		else {
			stream.putFlagNull();
		}
		
		return true;
	}

	public boolean read(DataReaderLevel stream) throws IOException {
		CxLog.w("Reading GpsService data");
		
		TrackedDistance.set(stream.readNDouble());

		// A null array means no location was saved, and LastLocation then keeps its current value.
		byte[] tmp = stream.readByteArray();
		if (null != tmp) {
			Parcel parcel = Parcel.obtain();
			parcel.unmarshall(tmp, 0, tmp.length);
			// unmarshall leaves the position at the end, so it is rewound before the Location is
			// rebuilt from the start.
			parcel.setDataPosition(0);
			LastLocation.set(Location.CREATOR.createFromParcel(parcel));
			parcel.recycle();
		}
		
		return true;
	}
}
