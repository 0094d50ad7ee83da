/*
 * Application class that, on start, begins an asynchronous security provider install, stores
 * itself as a static instance and registers the device's Firebase push token with the backend.
 * updateFirebase reads that static instance, so it works only after onCreate has set it.
 */
package am.rocket.driver;

import am.rocket.driver.taxi.driver.service.rocket.Endpoint;
import am.rocket.driver.taxi.driver.service.rocket.Tracker;
import am.rocket.driver.taxi.driver.service.rocket.gcm.DeviceInfo;
import am.rocket.driver.taxi.driver.service.rocket.gcm.DeviceInfoData;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

public class DriverApp extends MultiDexApplication implements ProviderInstaller.ProviderInstallListener {
    private static final String TAG = "___DriverApp";
    private static DriverApp instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // The install runs asynchronously so startup is not blocked; its outcome arrives through
        // the two listener methods below, which both ignore it.
        ProviderInstaller.installIfNeededAsync(this, this);
        instance = this;

        updateFirebase();

        Tracker.track("App::onCreate();");
    }

    @Override
    public void onProviderInstalled() {

    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent intent) {
    }

    public static void updateFirebase() {
        // Relies on the static instance, which is still null before onCreate runs.
        FirebaseApp.initializeApp(instance);
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();

        // A null or empty token means no registration call is made on this run.
        if (firebaseToken != null && firebaseToken.length() > 0) {
            DeviceInfoData d = DeviceInfo.getDeviceInfo();
            Endpoint.registerPushDevice(d.getUuid(), firebaseToken, d.getAppVersion())
                    .subscribe(s -> {
                        Log.e(TAG, "updateFirebase: " + s);
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static DriverApp i() {
        return instance;
    }
}
