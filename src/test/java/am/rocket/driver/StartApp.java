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
import android.os.Parcel;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcel;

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
        // The service is created and started before its binder is taken, with start flags 0 and
        // start ID 1.
        IBinder binder = Robolectric.buildService(CxMainService.class, service).create().startCommand(0, 1).get().onBind(service);
        // Wrapped, the UI reaches the service only through Parcels, as from another process.
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(), new OtherProcess(binder));
        // The manifest must name a launcher activity, or there is no intent to start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Runs the tasks the activity's start posted to the main looper before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A binder of another process: calls reach the binder through Parcels, never as its own objects, and so do the
     * binders they carry (read as OtherProcess too, {@link CrossProcessParcel}). One-way calls return at once and are
     * delivered later, in order, on the receiving process's binder thread, as Android does.
     */
    public static final class OtherProcess extends android.os.Binder {
        /**
         * True while a call crosses into the service, so binders read during it get wrapped.
         */
        private static final ThreadLocal<Boolean> CROSSING = ThreadLocal.withInitial(() -> false);
        /**
         * One OtherProcess per binder, so a binder read twice keeps its identity, as a process's
         * proxy does.
         */
        private static final Map<IBinder, OtherProcess> SEEN = new ConcurrentHashMap<>();
        /**
         * One thread keeps one-way calls in the order they were sent.
         */
        private static final ExecutorService BINDER_THREAD = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "binder");
            // Daemon, so a waiting binder thread never keeps the JVM alive.
            t.setDaemon(true);
            return t;
        });
        public final IBinder service;

        OtherProcess(IBinder service) {
            this.service = service;
        }

        @Override
        public android.os.IInterface queryLocalInterface(String descriptor) {
            // Null makes asInterface build a proxy, so every call goes through transact and
            // Parcels.
            return null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // Two-way calls run on the caller's thread, and the reply is filled before they
            // return.
            if ((flags & FLAG_ONEWAY) == 0)
                return deliver(code, data, reply, flags);
            // The caller may recycle data once transact returns, so a one-way call carries its own
            // copy.
            Parcel copy = Parcel.obtain();
            copy.appendFrom(data, 0, data.dataSize());
            BINDER_THREAD.execute(() -> {
                try {
                    deliver(code, copy, null, flags);
                } catch (Exception e) {
                    e.printStackTrace(); // a one-way call's failure never reaches its caller
                } finally {
                    copy.recycle();
                }
            });
            // A one-way call reports success before it is delivered.
            return true;
        }

        private boolean deliver(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // The outer value is restored afterwards, so nested calls leave it as it was.
            boolean crossing = CROSSING.get();
            CROSSING.set(true);
            try {
                return service.transact(code, data, reply, flags);
            } finally {
                CROSSING.set(crossing);
            }
        }
    }

    /** Parcels as between processes: a local binder read during a call from another process is that process's proxy. */
    @Implements(Parcel.class)
    public static class CrossProcessParcel extends ShadowParcel {
        @Implementation
        protected static IBinder nativeReadStrongBinder(long nativePtr) {
            IBinder binder = ShadowParcel.nativeReadStrongBinder(nativePtr);
            // Outside a crossing call, and for proxies or binders already wrapped, the binder is
            // returned as read.
            if (!OtherProcess.CROSSING.get() || !(binder instanceof android.os.Binder) || binder instanceof OtherProcess)
                return binder;
            return OtherProcess.SEEN.computeIfAbsent(binder, OtherProcess::new);
        }
    }

    /**
     * Measures, lays out and draws the activity's window into a PNG file, then lays it out at its own size again (a
     * ViewPager whose size changes during its smooth scroll ends it at another page).
     */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The screenshot is always 720x1280; w and h are the window's own size, 0 if it was never
        // laid out.
        int width = 720, height = 1280, w = root.getWidth(), h = root.getHeight();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A window never laid out keeps the screenshot's size.
        if (w > 0 && h > 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        // Saved under the buildDir system property, else under target.
        File file = new File(System.getProperty("buildDir", "target"), "screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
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
