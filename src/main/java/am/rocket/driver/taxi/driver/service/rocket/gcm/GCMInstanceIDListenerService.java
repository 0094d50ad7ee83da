/*
 * Reacts to an instance ID token refresh by handing off to DriverApp.updateFirebase(), with no
 * work of its own.
 */
package am.rocket.driver.taxi.driver.service.rocket.gcm;

import am.rocket.driver.DriverApp;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GCMInstanceIDListenerService extends InstanceIDListenerService {
    private static final String TAG = "___GCMIIDLS";

    @Override
    public void onTokenRefresh() {
        DriverApp.updateFirebase();
    }

}
