/*
 * Tracks the device position for a background service. A shared instance subscribes to fused
 * location updates and legacy GPS status events, and delivers fixes on the main looper to
 * LocationResponseListener.onLocation. That method publishes the raw coordinates when the reactive
 * endpoint is on and drops fixes whose accuracy is 0 or above 250 m. It then updates LastSpeed in
 * km/h, and either moves LastLocation or, while IsTracked is set, adds the distance from it to
 * TrackedDistance. close() detaches the listeners, and static helpers check and request GPS
 * settings from an Activity.
 */
package am.rocket.driver.gpsservice;

import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.common.utils.PropertyWithEventSynchronized;
import am.rocket.driver.taxi.driver.service.rocket.Endpoint;
import am.rocket.driver.taxi.driver.service.rocket.RocketServiceContent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.IntentSender;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;

import java.util.Date;

import ru.cylevel.cx.crossplatform.utils.InternalClock;

public class GpsServiceInternal {
    /**
     * Shared instance, created by internalInitialize while it is still null.
     */
    static GpsService instance;
    /**
     * Set to true when location becomes unavailable while IsTracked is on; nothing in this class
     * clears it.
     */
    static boolean GPSDisabledOnTracking;
    /**
     * Distance travelled while tracked, in kilometres truncated to whole metres.
     */
    public final PropertyWithEventSynchronized<Double> TrackedDistance = new PropertyWithEventSynchronized<>("TrackedDistance", 30, 0.0d);
    /**
     * Anchor fix for distance tracking; stays null until the first fix with acceptable accuracy
     * arrives.
     */
    public final PropertyWithEventSynchronized<Location> LastLocation = new PropertyWithEventSynchronized<>("LastLocation", 30, null);
    /**
     * Smoothed speed in km/h.
     */
    public final PropertyWithEventSynchronized<Double> LastSpeed = new PropertyWithEventSynchronized<>("LastSpeed", 30, 0.0d);
    private GpsStatusListener gpsStatusListener;
    private static final int GPS_HIGH_ACCURACY_ACTUAL_MIN_DISTANCE_METERS = 10;
    protected static final int GPS_LOW_ACCURACY_ACTUAL_MIN_DISTANCE_METERS = 50;
    private static final int GPS_NO_ACCURACY_ACTUAL_MIN_DISTANCE_METERS = 200;
    private static final int GPS_ACCURACY_METERS = 250;
    private static final int GPS_HIGH_ACCURACY_METERS = 10;
    LocationManager locationManager;
    private LocationResponseListener locationResponseListener;
    private static final double KILO = 1000.0d;
    private static final int GPS_NOTIFICATION_MIN_INTERVAL_MSEC = 1000;
    private static final int GPS_NOTIFICATION_MIN_DISTANCE_METERS = 1;
    
    /**
     * Value LastSpeed had before its latest update, used as the weight-one term when a speed jump
     * is smoothed.
     */
    private Double PrevSpeed;
    private FusedLocationProviderClient fusedLocationClient;

    private static final int GPS_TIME_DIFF_SECONDS = 60;

    /**
     * Satellite counts rebuilt on each satellite status event; both are reset to zero before
     * counting.
     */
    int satellitesInUse;
    int satellitesTotal;

    /**
     * When true, fixes add to TrackedDistance instead of simply replacing LastLocation.
     */
    boolean IsTracked;
    /**
     * Time of the last fix that reached the speed step; a gap over 60 s makes the next speed be
     * taken unsmoothed.
     */
    private Date LastSpeedChanged;
    private LocationRequest locationRequest;

    /**
     * Returns true only when this call created the instance, and false if one already exists or
     * the GPS check fails. With shouldCheckSettings false, the instance is created even when the
     * GPS provider is off.
     */
    static boolean internalInitialize(Service owner, boolean shouldCheckSettings) {
        if (instance == null) {
            CxLog.d(10, "GpsService: initialize");
            if (!shouldCheckSettings || checkSettings(owner)) {
                instance = new GpsService(owner);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false when the location service lookup throws or the GPS provider is disabled.
     */
    static boolean checkSettings(Service owner) {
         LocationManager lm;
         try {
            lm = (LocationManager) owner.getSystemService(Context.LOCATION_SERVICE);
        } catch (Throwable ex) {
            ex.printStackTrace();
            CxLog.w(ex, "Unable to get LOCATION_SERVICE");
            return false;
        }
        if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            Log.e("TAG", "GPS is disabled");
            CxLog.w("GPS is disabled");
            return false;
        }
        return true;
    }

    /**
     * False when the system gave no location manager at construction, or after close() has run.
     */
    public boolean hasGpsProvider() {
        return this.locationManager != null;
    }

    /**
     * The clients are nulled in finally, so a second close does nothing. This also stops the
     * status listener from querying the manager, even if removing a listener throws.
     */
    protected synchronized void close() {
        if (hasGpsProvider()) {
            CxLog.d(10, "GpsService: close");
            try {
                this.locationManager.removeGpsStatusListener(this.gpsStatusListener);
                if (locationResponseListener != null) {
                    fusedLocationClient.removeLocationUpdates(locationResponseListener);
                }
            } finally {
                locationManager = null;
                fusedLocationClient = null;
            }

        }
    }

    /**
     * Without a location manager the constructor returns early. No fused client, request or
     * listeners are created, and hasGpsProvider() reports false.
     */
    GpsServiceInternal(Service ctx) {
        this.locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if(locationManager==null)
            return;

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(ctx);
        // Zero interval, fastest interval and displacement ask for every fix as soon as possible.
        // The 1000 ms max wait lets the provider batch fixes for up to a second, and
        // onLocationResult unpacks those batches.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);
        locationRequest.setSmallestDisplacement(0);
        locationRequest.setMaxWaitTime(1000);
        startFusedInternal(ctx);


        this.satellitesInUse = 0;
        this.satellitesTotal = 0;
        this.IsTracked = false;
    }

    /**
     * Location callbacks are delivered on ctx's main looper, so onLocation runs on the main
     * thread.
     */
    @SuppressLint("MissingPermission")
    private void startFusedInternal(Context ctx) {
        locationResponseListener = new LocationResponseListener();
        fusedLocationClient.requestLocationUpdates(locationRequest,
                locationResponseListener, ctx.getMainLooper());

        gpsStatusListener = new GpsStatusListener();
        this.locationManager.addGpsStatusListener(gpsStatusListener);
    }

    class GpsStatusListener implements GpsStatus.Listener {

        @Override
        public void onGpsStatusChanged(int event) {
            if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS && locationManager != null) {
                // Passing null makes the manager return a fresh GpsStatus object for each event.
                GpsStatus status = locationManager.getGpsStatus(null);
                satellitesInUse = 0;
                satellitesTotal = 0;
                if (status != null) {
                    Iterable<GpsSatellite> sats = status.getSatellites();
                    if (sats != null) {
                        for (GpsSatellite sat : sats) {
                            satellitesTotal++;
                            if (sat.usedInFix())
                                satellitesInUse++;
                        }
                    }
                }
            }
        }
    }


    class LocationResponseListener extends LocationCallback {

        private void onLocation(Location location) {
            if (location == null) {
                return;
            }
            // The raw fix is published before the accuracy filter, so fixes dropped below still
            // reach subscribers. Publish errors are printed and ignored.
            if (Endpoint.isReactive())
                try {
                    Log.e("______________", "onLocation: " +
                            location);
                    RocketServiceContent.GPS_DATA_PUBLISH_SUBJECT.onNext(
                            new RocketServiceContent.GPSData(
                                    location.getLatitude(),
                                    location.getLongitude(),
                                    location.getAccuracy(),
                                    System.currentTimeMillis()
                            ));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            double accuracyLimit;
            float gpsAccuracy = location.getAccuracy();
            // Location reports 0 when it has no accuracy estimate; such fixes, and ones worse than
            // 250 m, are dropped.
            if (gpsAccuracy > 250.0f || gpsAccuracy == 0.0f) {
                return;
            }

            // The first accepted fix only sets the anchor; speed and distance updates begin with
            // the second one.
            if (LastLocation.isNull()) {
                LastLocation.set(location);
                return;
            }

            // Converts m/s to km/h: 10 m/s gives 36 km/h.
            double nowSpeed = ((double) location.getSpeed()) * 3600.0d / 1000.0d;
            Double timeDiff = null;
            if (LastSpeedChanged != null) {
                timeDiff = (((double) (InternalClock.now().getTime() - LastSpeedChanged.getTime())) / 1000.0d);
            }

            // The first speed, or one after a gap over 60 s, is taken raw, and PrevSpeed is reset
            // to the same value.
            if (timeDiff == null || timeDiff > 60.0d) {
                LastSpeed.set(nowSpeed);
                PrevSpeed = LastSpeed.get();
            } else {
                double speedAccuracy = Math.abs(nowSpeed - LastSpeed.get());
                Double prevSpeed = LastSpeed.get();
                // Speeds of 200 km/h or more leave LastSpeed unchanged, but LastSpeedChanged still
                // advances.
                if (nowSpeed < 200) {
                    // a jump too large for the elapsed time is smoothed with the previous speed
                    if (speedAccuracy > ((timeDiff) * 10.0d)) {
                        // The limit is 10 km/h per elapsed second. Example: LastSpeed 40,
                        // PrevSpeed 38, nowSpeed 80, timeDiff 2 s gives a change of 40, which is
                        // over 20. LastSpeed becomes (38 + 240) / 4 = 69.5, and PrevSpeed then
                        // becomes 40.
                        LastSpeed.set((PrevSpeed + nowSpeed * 3) / 4);
                    } else {
                        LastSpeed.set(nowSpeed);
                    }
                    PrevSpeed = prevSpeed;
                }
            }

            LastSpeedChanged = InternalClock.now();

            if (IsTracked) {
                // Holds the straight-line distance in metres from the anchor fix, despite its
                // name.
                float accuracyInMetres = location.distanceTo(LastLocation.get());
                double diffInKm = accuracyInMetres / 1000.0f;
                // Minimum movement before a fix counts: 200 m for accuracy under 0.1 m, 10 m for
                // accuracy under 10 m, otherwise 50 m.
                if (gpsAccuracy < 0.1d) {
                    accuracyLimit = GPS_NO_ACCURACY_ACTUAL_MIN_DISTANCE_METERS;
                } else if (gpsAccuracy < 10.0f) {
                    accuracyLimit = GPS_HIGH_ACCURACY_METERS;
                } else {
                    accuracyLimit = GPS_LOW_ACCURACY_ACTUAL_MIN_DISTANCE_METERS;
                }
                // The anchor moves only once the limit is passed, so jitter inside it never adds
                // distance. Slow drift is counted once it exceeds the limit measured from the last
                // accepted point.
                if (((double) accuracyInMetres) > accuracyLimit) {
                    LastLocation.set(location);
                    TrackedDistance.set(roundToMeters(diffInKm + TrackedDistance.get()));
                }
            } else {
                // When not tracking, each accepted fix becomes the anchor, so tracking later
                // starts from the current position.
                LastLocation.set(location);
            }
        }

        private double roundToMeters(double TrackedDistance) {
            // Truncates to three decimals rather than rounding: 1.2125 km becomes 1.212.
            return ((double) ((int) (TrackedDistance * 1000.0d))) / 1000.0d;
        }

        @Override
        public void onLocationResult(LocationResult result) {
            // Batched fixes are processed one by one in list order, so speed and distance see them
            // sequentially.
            for (int i = 0; i < result.getLocations().size(); i++) {
                onLocation(result.getLocations().get(i));
            }
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            if (locationAvailability.isLocationAvailable()) {
                Log.e("TAG", "GPS Provider Enabled " + locationAvailability.toString());
                CxLog.w("GPS Provider Enabled " + locationAvailability.toString());
            } else {
                // Only an outage during tracking is recorded; the unavailable state is otherwise
                // just logged.
                if (IsTracked) {
                    GPSDisabledOnTracking = true;
                }
                Log.e("TAG", "GPS Provider Disabled " + locationAvailability.toString());
                CxLog.w("GPS Provider Disabled " + locationAvailability.toString());
            }
        }
    }


    /**
     * False when no location manager is available; this checks only the GPS provider.
     */
    public static boolean isGpsDeviceEnabled(Activity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null)
            return false;
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Asks Play services whether settings satisfy a high-accuracy request with a 1 s interval and
     * 1 m displacement. On a RESOLUTION_REQUIRED failure it opens the system dialog, whose result
     * returns to the activity with request code 10000. The other listed codes are logged.
     */
    public static void enable(Activity activity) {
        SettingsClient client = LocationServices.getSettingsClient(activity);
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(GPS_NOTIFICATION_MIN_INTERVAL_MSEC);
        locationRequest.setFastestInterval(GPS_NOTIFICATION_MIN_INTERVAL_MSEC);
        locationRequest.setSmallestDisplacement(GPS_NOTIFICATION_MIN_DISTANCE_METERS);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        builder.setAlwaysShow(true);
        client.checkLocationSettings(locationSettingsRequest)
                .addOnFailureListener(activity, e -> {
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException rae = (ResolvableApiException) e;
                                rae.startResolutionForResult(activity, 10000);
                            } catch (IntentSender.SendIntentException sie) {
                                Log.i("___", "PendingIntent unable to execute request.");
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                            Log.e("___", errorMessage);

                        case 16:
                            errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                            Log.e("___", errorMessage);

                    }
                });
    }
}
