/*
 * Builds a DeviceInfoData snapshot from Android build constants, this app's package version and a
 * device ID read once from Settings.Secure.
 */
package am.rocket.driver.taxi.driver.service.rocket.gcm;

import am.rocket.driver.RocketDriverApp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public final class DeviceInfo {
    /**
     * Evaluated once when the class initializes, so RocketDriverApp.i() must already return a live
     * context the first time this class is touched.
     */
    private static String deviceID = Settings.Secure.getString(RocketDriverApp.i().getContentResolver(), Settings.Secure.ANDROID_ID);

    public static DeviceInfoData getDeviceInfo() {
        PackageInfo info;
        try {
            info = RocketDriverApp.i().getPackageManager().getPackageInfo(RocketDriverApp.i().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = null;
        }
        // The one device ID fills both the uuid and serial slots, and appVersion becomes
        // "packageName:versionName", or "N/A" if the package lookup failed.
        return new DeviceInfoData(Build.VERSION.RELEASE, getDeviceID(), Build.MODEL, Build.MANUFACTURER, getDeviceID(),
                info == null ? "N/A" : RocketDriverApp.i().getPackageName() + ":" + info.versionName);
    }

    public static String getDeviceID() {
        return deviceID;
    }
}
