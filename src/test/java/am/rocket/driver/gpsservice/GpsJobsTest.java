package am.rocket.driver.gpsservice;

import static am.rocket.driver.Harness.call;
import static am.rocket.driver.Harness.field;
import static am.rocket.driver.Harness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import am.rocket.driver.Harness;
import am.rocket.driver.R;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.CxServiceImpl;
import am.rocket.driver.common.ui.ServiceAsyncCallCB;
import am.rocket.driver.common.ui.ServiceHelper;
import am.rocket.driver.common.utils.Clock;
import am.rocket.driver.taxi.driver.service.rocket.RocketServiceContent;
import am.rocket.reactive.driver.LatLonRequest;

import android.location.GnssStatus;
import android.location.Location;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.v1_6.data.Order;
import ru.cylevel.cx.crossplatform.utils.InternalClock;

import stubs.dispatch.DispatchServer;
import stubs.dispatch.StandIns;
import stubs.reactive.ReactiveServer;

/** Jobs: GPS, taximeter and the reactive position stream, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class GpsJobsTest {
    /**
     * 0.009 degrees of latitude is 0.999 km here, so five steps of drive give 4.995 km.
     */
    private static final double LAT = 40.1776, LON = 44.5126, KM = 0.009; // ~1 km of latitude
    private Harness h;

    @Before
    public void setUp() throws Exception {
        GpsService.deinitialize(); // a new process: the app's GPS singleton starts empty
        h = Harness.start();
        h.s.dispatch.callbackHoldMillis = 200;
    }

    @After
    public void tearDown() throws Exception {
        h.close();
    }

    /** Fixes give the speed and go to the server with the callback poll (at most every 30 s) and the SOS alert; a fix worse than 250 m is dropped; the satellite counts follow the GPS status. */
    @Test
    public void gpsFixes() throws Exception {
        h.s.state.change(s -> s.car(201L).State = 2); // on the line: the poll carries the position
        h.logIn();
        GpsService gps = GpsService.getInstance();
        fix(LAT, LON, 5, 0);
        waitFor("first position", () -> h.s.state.carPositions.containsKey(201L));
        // A position is {lat, lon, speed in km/h}; the first fix had speed 0.
        assertArrayEquals(new double[]{LAT, LON, 0}, h.s.state.carPositions.get(201L), 0);
        fix(40.18, LON, 5, 10); // 10 m/s
        // 10 m/s × 3.6 = 36 km/h.
        assertEquals(36.0, gps.LastSpeed.get(), 0);
        // The poll sends the position at most every 30 s, so the clock moves 31 s to make the next
        // one due.
        advanceClock(31_000);
        waitFor("second position", () -> h.s.state.carPositions.get(201L)[0] == 40.18);
        assertArrayEquals(new double[]{40.18, LON, 36}, h.s.state.carPositions.get(201L), 0);

        // Accuracy 300 m is worse than the 250 m limit, so this fix is dropped and LastLocation
        // keeps the previous one.
        fix(40.3, 44.6, 300, 20);
        assertEquals(40.18, gps.LastLocation.get().getLatitude(), 0);
        h.main.findViewById(R.id.top_view_btn_warn).performClick();
        waitFor("alert", () -> !h.s.state.alerts.isEmpty());
        // The alert carries the last kept fix, not the dropped one.
        assertEquals("Тревога: машина 201 (40.18, 44.5126, 36.0 км/ч)", h.s.state.alerts.get(0));

        // one satellite status from the LocationManager: three satellites, two of them used in the fix
        shadowOf(gps.locationManager).simulateGnssStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 3, 40, 50, 90, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 8, 35, 30, 180, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 12, 20, 10, 270, false, true, false, false, 0, false, 0).build());
        // Lets the status callback reach GpsService before the query below.
        Harness.idle();
        ParamValue[] info = call("Taxi.GetGPSInfo");
        // info[0] is the count of satellites used in the fix (2), info[1] the count seen (3).
        assertEquals(2, info[0].getValue());
        assertEquals(3, info[1].getValue());
    }

    /** The fare follows the order's tariff, the distance and the waiting; it outlives a restart through the cache file and closes the order with its cost. */
    @Test
    public void taximeter() throws Exception {
        startRide();
        // From the fix at LAT to LAT + 5 KM: 5 × 0.999 = 4.995 km.
        assertEquals(4.995, distance(), 0);
        // tariff 1: 600 at least, 100 a km after 2 km, 20 a minute of waiting from 3 minutes on
        assertEquals(600.0, cost(), 0);
        long saved = System.currentTimeMillis();
        // Waits for a cache file written after this moment, so the restart finds the current fare.
        waitFor("cache file", () -> cacheFileTime() > saved);
        restart();
        assertEquals(4.995, distance(), 0);
        // Continues from LAT + 5 KM, so the distance doubles to 9.99 km.
        drive(6, 10);
        assertEquals(9.99, distance(), 0);
        // 200 + 7.99 × 100 = 999, now above the minimum.
        assertEquals(200 + (9.99 - 2) * 100, cost(), 1e-9);

        run("Taxi.CloseOrder", new ParamValue("IsPaid", true), new ParamValue("paidWithCard", false));
        Order order = h.s.state.order(1001L);
        assertEquals(7, order.State);
        // The order is closed with the fare the taximeter had, 999.
        assertEquals(999.0, order.Cost, 1e-9);
        assertTrue(order.TaximeterInfo, order.TaximeterInfo.contains("Ожидание 10:00 сумма 200.00"));
    }

    /** An order closed while the server is unreachable stays in the cache file and is replayed at the next log-in. */
    @Test
    public void closedOfflineReplayedAtLogIn() throws Exception {
        startRide();
        drive(6, 10);
        // The port is kept so the server started again below listens where the app connects.
        int port = h.s.dispatch.port();
        h.s.dispatch.stop();
        waitFor("offline", () -> Boolean.FALSE.equals(call("Common.IsOnline")[0].getValue()));
        // Only a cache file newer than this moment shows that the closing was written while
        // offline.
        long closed = System.currentTimeMillis();
        run("Taxi.CloseOrder", new ParamValue("IsPaid", true), new ParamValue("paidWithCard", false));
        waitFor("cache file", () -> cacheFileTime() > closed);
        assertEquals(5, h.s.state.order(1001L).State); // the server has not seen it yet

        // A new DispatchServer over the same state stands for the server coming back.
        DispatchServer again = new DispatchServer(h.s.state, h.s.web, StandIns.HOST, port);
        again.start();
        try {
            restart();
            Order order = h.s.state.order(1001L);
            assertEquals(7, order.State);
            assertEquals(999.0, order.Cost, 1e-9);
            assertTrue(order.TaximeterInfo, order.TaximeterInfo.endsWith("Заказ завершен автономно."));
        } finally {
            h.closeWorkScreen(); // as the app leaves it before the service disconnects
            Harness.service().disconnect();
            waitFor("logged out", () -> !again.hasSession(101));
            again.stop();
        }
    }

    /** With reactive settings each fix goes over gRPC with TLS, with the driver's token; a stream the server ends is opened again. */
    @Test
    public void reactivePositionStream() throws Exception {
        ReactiveServer grpc = new ReactiveServer(h.s.state, 0);
        System.setProperty("javax.net.ssl.trustStore", grpc.trustStore().toString()); // the run trusts the stand-in's certificate
        System.setProperty("javax.net.ssl.trustStorePassword", "reactive");
        ((ObjectNode) h.s.state.web.get("settings")).put("reactive", true).put("reactivePort", grpc.port());
        try {
            h.logIn();
            waitFor("stream", () -> grpc.opened == 1);
            fix(LAT, LON, 5, 0);
            fix(40.18, LON, 12, 0);
            waitFor("two positions", () -> positions(grpc).size() == 2);
            assertEquals(40.18, positions(grpc).get(1).getLat(), 0);
            assertEquals(12, positions(grpc).get(1).getRadius(), 0);

            grpc.dropStreams();
            waitFor("stream again", () -> grpc.opened == 2);
            fix(40.19, LON, 5, 0);
            waitFor("third position", () -> positions(grpc).size() == 3);
            assertEquals(0, grpc.rejected);
        } finally {
            ((Disposable) field(null, RocketServiceContent.class, "SERVICE_DISPOSABLE")).dispose(); // no reconnecting after the test
            grpc.stop();
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
    }

    /** Logs in on the line, order 1001 (tariff 1) is assigned and accepted and its due time set 10 minutes back, the driver waits, starts the ride and drives ~5 km. */
    private void startRide() throws Exception {
        h.s.state.change(s -> s.car(201L).State = 2);
        h.logIn();
        h.s.state.assignOrder(1001, 201);
        waitFor("order assigned", () -> Integer.valueOf(2).equals(call("Taxi.GetCurrentOrderState")[0].getValue()));
        run("Taxi.AcceptAssignedOrder", new ParamValue("IDOrder", 1001L), new ParamValue("IDArrivalTime", 5L));
        Date due = new Date(InternalClock.now().getTime() - 600_000); // the car comes 10 minutes late by the app's clock
        h.s.state.change(s -> s.order(1001L).DeliveryTime = due);
        // Waits until the app has the new due time; before that, its waiting would count from the
        // old one.
        waitFor("due time", () -> due.equals(call("Taxi.GetCurrentOrderDeliveryTime")[0].getValue()));
        // The position the ride is measured from.
        fix(LAT, LON, 5, 0);
        run("Taxi.SetOrderState", new ParamValue("State", 4));
        cost(); // while the driver waits, the current order page asks the fare each second
        run("Taxi.SetOrderState", new ParamValue("State", 5));
        drive(1, 5);
    }

    private static void drive(int from, int to) throws Exception {
        // Each step moves one KM north at 10 m/s, with accuracy 5 m, well inside the 250 m limit.
        for (int i = from; i <= to; i++) fix(LAT + i * KM, LON, 5, 10);
    }

    /** Hands a fix to the LocationCallback that GpsService registered with the fused provider, as Play services do. */
    private static void fix(double lat, double lon, float accuracy, float speed) throws Exception {
        Location l = new Location("fused");
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(accuracy);
        l.setSpeed(speed);
        // Reads the private field by reflection, so its name must match GpsServiceInternal.
        LocationCallback callback = (LocationCallback) field(GpsService.getInstance(), GpsServiceInternal.class, "locationResponseListener");
        callback.onLocationResult(LocationResult.create(Collections.singletonList(l)));
    }

    /** The app's process ends (its service destroyed, no log-out); the driver starts it again and logs in. */
    private void restart() throws Exception {
        // The owning CxMainService is fetched first, so onDestroy can still be called on it once
        // the connection is closed.
        CxMainService service = (CxMainService) field(Harness.service(), CxServiceImpl.class, "_owner");
        h.closeWorkScreen(); // the process ends: its screen goes too
        ServiceHelper.closeServiceConnection(h.login);
        // onDestroy with no log-out leaves the session and the cache as an ended process would.
        service.onDestroy();
        h.logIn();
    }

    /** Starts an async service call as the UI does and waits for its success. */
    private static void run(String method, ParamValue... params) {
        // One-element arrays because the anonymous callback can only capture effectively final
        // locals.
        String[] error = new String[1];
        boolean[] done = new boolean[1];
        ServiceHelper.startCall(method, params, new ServiceAsyncCallCB() {
            @Override
            public void onSuccess(ParamValue[] rets, byte[] binRets) {
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
                error[0] = msg;
                done[0] = true;
            }
        });
        waitFor(method, () -> done[0]);
        // The method name is the failure message, so a failed call reports which call it was along
        // with the error text.
        assertEquals(method, null, error[0]);
    }

    private static double cost() {
        // The first returned value must be a Double, or the cast throws.
        return (Double) call("Taxi.GetCurrentOrderCost")[0].getValue();
    }

    private static double distance() {
        return (Double) call("Taxi.GetCurrentOrderDistance")[0].getValue();
    }

    /** The time in the name of the newest offline cache file (<server>_<login>.<ms>.cxcache), 0 without one. */
    private long cacheFileTime() {
        long newest = 0;
        for (String f : h.login.fileList())
            if (f.endsWith(".cxcache")) newest = Math.max(newest, Long.parseLong(f.replaceAll(".*\\.(\\d+)\\.cxcache$", "$1")));
        return newest;
    }

    /** Moves the app's clock (the server's time) on, as if that much time had passed. */
    private static void advanceClock(long millis) throws Exception {
        Clock clock = (Clock) field(null, InternalClock.class, "_instance");
        // The clock is set up again at the moved time, and later readings go on from there.
        clock.setup(new Date(clock.getNow().getTime() + millis));
    }

    private static List<LatLonRequest> positions(ReactiveServer grpc) {
        // Positions are keyed by driver 101; an empty list before any arrive keeps the size checks
        // free of nulls.
        return grpc.positions.getOrDefault(101L, Collections.emptyList());
    }
}
