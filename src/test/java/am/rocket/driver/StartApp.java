package am.rocket.driver;

import static org.robolectric.Shadows.shadowOf;

import am.rocket.driver.common.service.CxMainService;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric (README: Commands): the application class and the launcher activity from the
 * manifest, then saves a screenshot of the launcher screen to {@code <buildDir>/screenshots/login.png}; and with the
 * stand-in servers, logs in and saves the work screen to {@code maintabs.png}.
 * Surefire runs it only when named: {@code -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Starts the launcher activity the manifest names, as the launcher of a device does. Robolectric runs no service
     * that an app starts, so the host first creates the app's service and hands its binder to the app's bindService, as
     * the UI's process sees the service's own process (manifest: android:process) through Parcels.
     */
    public static Activity startLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent(app, CxMainService.class);
        IBinder binder = Robolectric.buildService(CxMainService.class, service).create().startCommand(0, 1).get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(), new OtherProcess(binder));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A binder of another process: calls reach the service's binder through Parcels, never as its own objects. */
    public static final class OtherProcess extends android.os.Binder {
        public final IBinder service;

        OtherProcess(IBinder service) {
            this.service = service;
        }

        @Override
        public android.os.IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            return service.transact(code, data, reply, flags);
        }
    }

    /** Measures, lays out and draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("buildDir", "target"), "screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Starts the stand-in servers (stubs/java/stubs/dispatch), logs in through the Login screen as driver/1234 of
     * stubs/data/dispatch.json and saves the work screen, MainTabs, to {@code <buildDir>/screenshots/maintabs.png}.
     */
    @Test
    public void logIn() throws Exception {
        try (Harness h = Harness.start()) {
            Activity main = h.logIn("driver", "1234");
            System.out.println("StartApp: stand-ins at " + h.s.address() + ", logged in as driver, "
                    + main.getClass().getName() + ", screenshot " + screenshot(main, "maintabs").getAbsolutePath());
        }
    }

    @Test
    public void start() throws Exception {
        Activity launcher = startLauncher();
        System.out.println("StartApp: " + RuntimeEnvironment.getApplication().getClass().getName() + ", "
                + launcher.getClass().getName() + ", screenshot " + screenshot(launcher, "login").getAbsolutePath());
    }
}
