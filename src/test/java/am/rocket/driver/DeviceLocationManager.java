package am.rocket.driver;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Robolectric's LocationManager shadow refuses the GpsStatus API on every SDK after 30, whatever the app targets, and
 * never calls its listeners. This one (robolectric.properties) does as a device: it refuses the API only to an app that
 * targets more than 30, hands each satellite status of {@code simulateGnssStatus} to the GpsStatus listeners as
 * GPS_EVENT_SATELLITE_STATUS, and {@code getGpsStatus} answers the latest one.
 */
@Implements(LocationManager.class)
public class DeviceLocationManager extends ShadowLocationManager {
    /**
     * Keeps each listener's adapter, so removal can unregister the same callback.
     */
    private final Map<GpsStatus.Listener, GnssStatus.Callback> gpsListeners = new HashMap<>();
    /**
     * Until the first status arrives, getGpsStatus answers an empty one.
     */
    private GnssStatus last = new GnssStatus.Builder().build();

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        refuseAfter30();
        GnssStatus.Callback adapter = new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                last = status;
                listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
            }
        };
        gpsListeners.put(listener, adapter);
        return registerGnssStatusCallback(adapter, null); // called on the adding thread's looper
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        refuseAfter30();
        GnssStatus.Callback adapter = gpsListeners.remove(listener);
        // A listener never added, or already removed, is ignored.
        if (adapter != null) unregisterGnssStatusCallback(adapter);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        refuseAfter30();
        // The argument is ignored; every call builds a new GpsStatus from the latest status.
        return GpsStatus.create(last, 0);
    }

    private static void refuseAfter30() {
        // A target SDK of 30 or lower keeps the API, as a device does.
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > 30)
            throw new UnsupportedOperationException("GpsStatus APIs not supported, please use GnssStatus APIs instead");
    }
}
