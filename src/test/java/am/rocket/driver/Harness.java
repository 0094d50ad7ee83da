package am.rocket.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.CxService;
import am.rocket.driver.common.service.CxServiceState;
import am.rocket.driver.common.ui.CxStaticTabsAdapter;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.common.ui.MainTabs;
import am.rocket.driver.common.ui.ServiceHelper;
import am.rocket.driver.taxi.driver.service.rocket.Credentials;
import am.rocket.driver.taxi.login.ConnectionInfo;
import am.rocket.driver.taxi.login.Login;
import am.rocket.driver.taxi.login.ShadowConnectionInfoList;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import java.io.OutputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.cylevel.cx.crossplatform.data.binary.ParamValue;

import stubs.dispatch.StandIns;

/**
 * Shared harness of the app's tests against the stand-in servers (stubs/java/stubs/dispatch).
 * <ul>
 * <li>{@code Harness.start()} / {@code start(Path data)}: stand-ins on free ports ({@link #s}), no app yet;
 * {@code startInfinity()}: the web API's infinity on its fixed port 10888 (one JVM at a time);</li>
 * <li>{@code saveConnection(login, password)}: the connection list file written as the Login screen saves it,
 * Server1 = the stand-in's loopback address, named {@link #CONNECTION}, and kept as the last used one (Credentials);</li>
 * <li>{@code startApp()}: the app started as {@link StartApp} does ({@link #login}), location allowed and on;</li>
 * <li>{@code tapConnection()}: taps the saved connection's row on the Login screen (the app logs in);</li>
 * <li>{@code logIn(login, password)}: all of the above, then MainTabs built from Login's intent and waited for until
 * its modules are loaded (progress bar gone) ({@link #main});
 * {@code logIn()} as driver/1234 of the data file;</li>
 * <li>{@code waitFor(what, condition)}, {@code waitFor(what, condition, millis)}: pumps the main looper (its clock
 * follows real time) until the condition holds, else fails; {@code idle()}: one pump, the windows drawn after it as a
 * device's frame draws them;</li>
 * <li>{@code showTab(tag)}: chooses a work screen's tab and waits until the window shows its page; {@code page(tag)}:
 * the page;</li>
 * <li>{@code service()}: the service's own CxService, {@code state()} its state; {@code call(method, params...)}: ServiceHelper.serviceCall;</li>
 * <li>{@code pressDialog(button)}: clicks a button of the latest AlertDialog; {@code field(owner, type, name)}: a
 * private field's value;</li>
 * <li>{@code logOut()}: Back on MainTabs and "Отключиться" confirmed, waits until the server has no session;
 * {@code closeWorkScreen()}: closes a still open work screen; {@code close()}: closes it, disconnects a still
 * connected service, unbinds it and stops the stand-ins (@After or try-with-resources).</li>
 * </ul>
 * MainTabs needs the framework's TabHost: {@link RealTabHost} (robolectric.properties) replaces Robolectric's shadow.
 */
public final class Harness implements AutoCloseable {
    /**
     * saveConnection names the connection so, and tapConnection finds its row by this name.
     */
    public static final String CONNECTION = "Stand-in";
    /**
     * The default wait in milliseconds: 20 s of real time.
     */
    public static final long TIMEOUT = 20000;

    public final StandIns s;
    public Login login;
    public MainTabs main;
    /**
     * -1 until logIn; logOut waits until this driver's session is gone.
     */
    private long _driverID = -1;
    /**
     * Kept so closeWorkScreen can take MainTabs through pause, stop and destroy.
     */
    private ActivityController<MainTabs> _mainController;

    private Harness(StandIns s) {
        this.s = s;
    }

    public static Harness start() throws Exception {
        return start(StandIns.DATA);
    }

    public static Harness start(Path data) throws Exception {
        // the app's static service connection may still hold the previous test's service
        if (ServiceHelper.tryGetServiceConnection() != null)
            ServiceHelper.closeServiceConnection(Robolectric.buildActivity(Activity.class).get());
        return new Harness(StandIns.start(0, 0, data));
    }

    /** As start(), with the web API's infinity on the port Endpoint fixes (10888); waits while another process holds it. */
    public static Harness startInfinity() throws Exception {
        // Retries every 2 s for up to 10 minutes while another JVM holds the port.
        for (long until = System.currentTimeMillis() + 600000; ; Thread.sleep(2000)) {
            // Binding the port is the probe: a BindException means it is still taken.
            try (java.net.ServerSocket probe = new java.net.ServerSocket(StandIns.INFINITY_PORT, 0, java.net.InetAddress.getByName(StandIns.HOST))) {
                probe.close();
                if (ServiceHelper.tryGetServiceConnection() != null)
                    ServiceHelper.closeServiceConnection(Robolectric.buildActivity(Activity.class).get());
                return new Harness(StandIns.start(0, StandIns.INFINITY_PORT, StandIns.DATA));
            } catch (java.net.BindException e) {
                // Fails once 10 minutes pass with the port still taken.
                assertTrue("port " + StandIns.INFINITY_PORT + " stays taken", System.currentTimeMillis() < until);
            }
        }
    }

    /** Saves the connection list with one connection to the stand-in, in Login's file and format. */
    public ConnectionInfo saveConnection(String login, String password) throws Exception {
        ConnectionInfo info = new ConnectionInfo();
        // A new random ID on every call, so each save is a new connection.
        info.ID = UUID.randomUUID();
        info.Name = CONNECTION;
        info.Login = login;
        info.Password = password;
        info.Server1 = s.address();
        ShadowConnectionInfoList list = new ShadowConnectionInfoList();
        list.add(null);
        list.add(info);
        // MODE_PRIVATE replaces any earlier file, so this connection is the only one saved.
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("dataConnections", Context.MODE_PRIVATE)) {
            BinaryRWHelper.write(out, list::write); // as Login.saveItems
        }
        Credentials.writeConnectionInfo(info); // the last used connection: Endpoint's web API calls go there
        return info;
    }

    /** Starts the app on its Login screen, with location permitted and the GPS provider on. */
    public Login startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the launcher starts, so the app sees them from its first activity on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        login = (Login) StartApp.startLauncher();
        return login;
    }

    /** Taps the saved connection's row, as the driver does to log in. */
    public void tapConnection() {
        ListView list = login.findViewById(R.id.listView1);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ConnectionInfo && CONNECTION.equals(((ConnectionInfo) item).Name)) {
                // A freshly built row is clicked, so the row's own click listener must start the
                // login; the ListView's item click plays no part.
                adapter.getView(i, null, list).performClick();
                // Runs what the click posted to the main looper.
                idle();
                return;
            }
        }
        // saveConnection must come before startApp, or the list has no such row.
        throw new AssertionError("no connection row " + CONNECTION);
    }

    public MainTabs logIn() throws Exception {
        return logIn("driver", "1234");
    }

    /** Logs in through the Login screen and returns MainTabs once its modules are ready. */
    public MainTabs logIn(String user, String password) throws Exception {
        saveConnection(user, password);
        startApp();
        tapConnection();
        // Login starts MainTabs for a result; Robolectric only records the intent and starts
        // nothing.
        waitFor("MainTabs started", () -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertTrue(intent.toString(), intent.getComponent().getClassName().equals(MainTabs.class.getName()));
        // Built by hand from the recorded intent; setup takes it through create, start and resume.
        _mainController = Robolectric.buildActivity(MainTabs.class, intent).setup();
        main = _mainController.get();
        _driverID = s.state.driverByLogin(user).ID;
        waitFor("work screen loaded", () -> !main.isProgressBarVisible());
        return main;
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, TIMEOUT);
    }

    public static void waitFor(String what, BooleanSupplier condition, long millis) {
        long until = System.currentTimeMillis() + millis;
        while (true) {
            // Pumps before each check, so work done since the last call is seen; even with 0 ms
            // the condition is checked once.
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < until);
            try {
                // Real time between pumps lets background threads move on and advances the next
                // pump's clock.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper's due tasks, its clock moved on by the real time since the last pump, then draws the shown
     * windows as a device's frame does: Robolectric has no surface to draw on, so views' computeScroll (a ViewPager's
     * smooth scroll) would never move on.
     */
    public static void idle() {
        // The main looper's clock advances by the real time since the last pump, at most 1 s per
        // pump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Pump.elapsed()));
        for (View w : WindowManagerGlobal.getInstance().getWindowViews())
            if (w.isShown() && w.getWidth() > 0 && w.getHeight() > 0)
                w.draw(new Canvas(Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Waits until the work screen shows the tab, chooses it as a tap does and waits until the pager's current item is
     * its page's view and the window draws it (laid out where the pager is scrolled to); returns that view.
     */
    public View showTab(String tag) {
        waitFor(tag + "'s tab", page(tag)::isVisible); // a driver taps only a tab the screen shows
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // As a tap on the tab's indicator chooses it.
        tabs.setCurrentTabByTag(tag);
        ViewPager pager = main.findViewById(R.id.pager);
        CxStaticTabsAdapter adapter = (CxStaticTabsAdapter) pager.getAdapter();
        waitFor(tag + " in the window", () -> {
            View page = view(adapter.getCurrentPage()); // made when the pager first shows it
            // The page's left edge equal to the scroll plus padding means the smooth scroll has
            // reached it.
            return tag.equals(tabs.getCurrentTabTag()) && page != null && page.getParent() == pager && page.isShown()
                    && page.getLeft() == pager.getScrollX() + pager.getPaddingLeft();
        });
        return view(adapter.getCurrentPage());
    }

    /** The work screen's page with the tag; it shows its tab while visible. */
    @SuppressWarnings("unchecked")
    public CxViewPage page(String tag) {
        // Reads private fields by name, so renaming _tabsAdapter or _pages breaks this.
        for (CxViewPage p : (List<CxViewPage>) field(field(main, MainTabs.class, "_tabsAdapter"), CxStaticTabsAdapter.class, "_pages"))
            if (p.getTabTag().equals(tag)) return p;
        throw new AssertionError("no page " + tag);
    }

    /** A page's view, as the pager's adapter got it. */
    private static View view(CxViewPage page) {
        // Null until the pager first shows the page.
        return (View) field(page, CxViewPage.class, "_view");
    }

    /** The value of the type's declared field in the owner (null for a static field), private or not. */
    public static Object field(Object owner, Class<?> type, String name) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            // Opens private fields; a missing field fails the test with an AssertionError.
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The service's own CxService (CxServiceImpl); the UI reaches it through Parcels (StartApp.OtherProcess). */
    public static CxService service() {
        android.os.IBinder b = ServiceHelper.getService().asBinder();
        // Unwrapped, asInterface on the service's own binder yields its implementation, not a
        // Parcel proxy.
        return CxService.Stub.asInterface(b instanceof StartApp.OtherProcess ? ((StartApp.OtherProcess) b).service : b);
    }

    /** The service's state (Initialized when logged out). */
    public static CxServiceState state() {
        try {
            return service().getState();
        } catch (android.os.RemoteException e) {
            throw new AssertionError(e);
        }
    }

    public static ParamValue[] call(String method, ParamValue... params) {
        return ServiceHelper.serviceCall(method, new ParameterValuesParcelable(params));
    }

    public static void pressDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails when no dialog was ever shown, or the latest one is already closed.
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    /** Logs out as the driver does: Back on the work screen, then confirms; waits until the server ends the session. */
    public void logOut() {
        waitFor("no progress bar", () -> !main.isProgressBarVisible()); // Back is ignored while it shows
        main.onBackPressed();
        // The positive button confirms the disconnect.
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor("session closed", () -> !s.dispatch.hasSession(_driverID));
        // Cleared so closeWorkScreen skips an activity that has already logged out.
        main = null;
    }

    /** Closes a still open work screen, its posted refreshes done first, as the app's exit does before the service disconnects. */
    public void closeWorkScreen() {
        if (main != null) {
            // Pumps first so posted refreshes run before the activity is destroyed.
            idle();
            // The lifecycle runs down in a device's order: pause, stop, destroy.
            _mainController.pause().stop().destroy();
            main = null;
        }
    }

    @Override
    public void close() throws Exception {
        try {
            closeWorkScreen();
            CxService service = ServiceHelper.tryGetService();
            // Initialized means logged out; any other state is disconnected and waited for.
            if (service != null && service.getState() != CxServiceState.Initialized) {
                service.disconnect();
                waitFor("logged out", () -> state() == CxServiceState.Initialized);
            }
            // closeServiceConnection needs an activity; the Login screen's is used.
            if (login != null && ServiceHelper.tryGetServiceConnection() != null)
                ServiceHelper.closeServiceConnection(login);
        } finally {
            s.close();
        }
    }

    /** Real time between pumps, so delayed posts (reconnect back-off, re-checks) fall due as on a device. */
    private static final class Pump {
        /**
         * The first pump measures from the time this class loads.
         */
        private static long last = System.currentTimeMillis();

        static synchronized long elapsed() {
            // A clock set back counts as 0 rather than a negative time.
            long now = System.currentTimeMillis(), d = Math.max(0, now - last);
            last = now;
            // Capped at 1 s, so a long pause, such as in a debugger, moves the clock 1 s, not all
            // at once.
            return Math.min(d, 1000);
        }
    }
}
