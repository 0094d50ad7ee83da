/*
 * Robolectric test that the app starts as its manifest declares. It checks that the application is
 * RocketDriverApp and is returned by DriverApp.i(), and that the push token appears in the tracker
 * log within ten seconds. It then checks that the launcher is Login, that its latest dialog is not
 * showing, and that the list holds a connection named after the brand.
 */
package am.rocket.driver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import am.rocket.driver.taxi.login.ConnectionInfo;
import am.rocket.driver.taxi.login.Login;

import android.app.Activity;
import android.app.Application;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The app starts from its manifest and shows the launcher's connection list. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsSendsPushTokenAndShowsConnections() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RocketDriverApp);
        assertSame(app, DriverApp.i());
        // DriverApp.updateFirebase sends the push token; Endpoint logs the request body before it goes out
        String token = "\"fcmtoken\":'" + FirebaseInstanceId.getInstance().getToken() + "'";
        // The token can be logged some time after start, so the log is polled every 50 ms for its
        // JSON fragment, and the test fails after 10000 ms.
        long until = System.currentTimeMillis() + 10000;
        while (ShadowLog.getLogsForTag("___RocketTracker").stream().noneMatch(l -> l.msg.contains(token))) {
            assertTrue("push token not sent", System.currentTimeMillis() < until);
            Thread.sleep(50);
        }

        Activity launcher = StartApp.startLauncher();
        assertTrue(launcher instanceof Login);
        // A dialog must have been shown, or getLatestDialog returns null and this throws; one
        // still showing means the service connection failed.
        assertFalse("service connection failed", ShadowDialog.getLatestDialog().isShowing());
        ListAdapter connections = ((ListView) launcher.findViewById(R.id.listView1)).getAdapter();
        List<String> names = new ArrayList<>();
        // Only ConnectionInfo rows add names; any other adapter items are skipped.
        for (int i = 0; i < connections.getCount(); i++) {
            if (connections.getItem(i) instanceof ConnectionInfo) {
                names.add(((ConnectionInfo) connections.getItem(i)).getName());
            }
        }
        // the built-in connection bears the brand name
        assertTrue(names.toString(), names.contains(app.getString(R.string.app_brand)));
    }
}
