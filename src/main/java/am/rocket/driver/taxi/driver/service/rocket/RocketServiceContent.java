/*
 * Keeps a gRPC stream to DriverService.setPosition open and forwards each fix pushed into
 * GPS_DATA_PUBLISH_SUBJECT as a LatLonRequest carrying a token. The static SERVICE_DISPOSABLE
 * pipeline starts when the class is initialized. It connects once at startup, then again for each
 * Retry pushed into SERVICE_PUB_SUB: it builds a new channel and stub, and update() replaces the
 * stream observers and the GPS subscription. Missing credentials and stream errors both push a
 * delayed Retry, so the service keeps reconnecting. All state is static and shared by every
 * caller.
 */
package am.rocket.driver.taxi.driver.service.rocket;

import am.rocket.driver.taxi.driver.service.rocket.model.Settings;
import am.rocket.reactive.driver.DriverServiceGrpc;
import am.rocket.reactive.driver.LatLonRequest;
import am.rocket.reactive.driver.LatLonResponse;

import android.util.Log;

import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.StreamObserver;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import org.mindrot.jbcrypt.BCrypt;

public class RocketServiceContent {

    private static final String TAG = "___RSC";
    private static StreamObserver<LatLonRequest> latLonRequestStreamObserver;
    private static StreamObserver<LatLonResponse> latLonResponseStreamObserver;

    public static final boolean DEBUG_IN_BOUND = true;
    public static final boolean DEBUG_OUT_BOUND = true;

    /**
     * Pushing a Retry here triggers a reconnect; Retry(true) waits one extra second first.
     */
    public static final PublishSubject<Retry> SERVICE_PUB_SUB = PublishSubject.create();
    /**
     * A delayed Retry waits 1 s, and debounce then lets only the last event of a burst through,
     * after 1 s of quiet. Example: Retry(true) at t=0 is emitted at t=1 and reaches newChannel at
     * t=2 if nothing follows. The startWith seed comes after debounce, so the first connection
     * skips both waits.
     */
    static final Disposable SERVICE_DISPOSABLE = SERVICE_PUB_SUB

            .flatMap(retry -> retry.delayed ? Observable.just(retry).delay(1, TimeUnit.SECONDS) : Observable.just(retry))
            .debounce(1, TimeUnit.SECONDS)
            .startWith(new Retry(false))
            .doOnNext(unused -> Log.e(TAG, Settings.readSettings().getReactiveHost() + ":" + Settings.readSettings().getReactivePort()))
            .map(unused -> newChannel())
            .map(DriverServiceGrpc::newStub)
            .subscribeOn(Schedulers.newThread())
            .doOnNext(driverServiceStub -> update(driverServiceStub))
            .retryWhen(errors -> errors.doOnNext(Throwable::printStackTrace).delay(1, TimeUnit.SECONDS))
            .subscribe(unused -> {

            }, throwable -> {
                throwable.printStackTrace();
                // Upstream errors are retried after a delay, so this handler is not normally reached.
                SERVICE_PUB_SUB.onNext(new Retry(false));
            });

    private static ManagedChannel channel;

    /**
     * Shuts down the previous channel, so only one stays open. Host and port are re-read from
     * Settings on each call, so changed settings take effect on the next Retry.
     * useTransportSecurity makes the channel use TLS.
     */
    private static ManagedChannel newChannel() {
        if (channel != null) {
            channel.shutdown();
        }
        channel = OkHttpChannelBuilder.forAddress(Settings.readSettings().getReactiveHost(), Settings.readSettings().getReactivePort()).useTransportSecurity().build();
        return channel;
    }

    /**
     * Runs once for each new stub. It drops the old observers and disposes the previous GPS
     * subscription before building new ones, so fixes go only to the newest stream.
     */
    private static void update(DriverServiceGrpc.DriverServiceStub stub) {
        Log.e(TAG, "update: ");

        if (latLonResponseStreamObserver != null) {
            latLonResponseStreamObserver = null;
        }
        if (latLonRequestStreamObserver != null) {
            latLonRequestStreamObserver = null;
        }
        if (gpsDataReceiverDisposable != null && !gpsDataReceiverDisposable.isDisposed()) {
            gpsDataReceiverDisposable.dispose();
        }

        try {
            // The driver ID must be positive and Login and Password non-empty; anything else
            // throws into the catch below. Each Credentials call here re-reads its file.
            if (Credentials.getIDDriver() == null || Credentials.getIDDriver().getIDDriver() == null || Credentials.getIDDriver().getIDDriver() <= 0
                    || Credentials.getConnectionInfo() == null || Credentials.getConnectionInfo().Login == null || Credentials.getConnectionInfo().Login.isEmpty()
                    || Credentials.getConnectionInfo().Password == null || Credentials.getConnectionInfo().Password.isEmpty()
            ) throw new Exception();


            // дополняем в токен
            token = Credentials.getIDDriver().getIDDriver() + "_" + BCrypt.hashpw(Credentials.getConnectionInfo().Login + Credentials.getConnectionInfo().Password, BCrypt.gensalt());
        } catch (Exception e) {
            e.printStackTrace();
            // A delayed Retry means missing credentials are polled about every two seconds,
            // through the delay plus the debounce, until they appear.
            SERVICE_PUB_SUB.onNext(new Retry(true));
            return;
        }

        // A server error schedules a reconnect. onCompleted does nothing, so a normal close from
        // the server leaves the service disconnected until some other Retry arrives.
        latLonResponseStreamObserver = new StreamObserver<LatLonResponse>() {
            @Override
            public void onNext(LatLonResponse value) {
                Log.e(TAG, "latLonResponseStreamObserver:onNext: " + value);
            }

            @Override
            public void onError(Throwable t) {
                SERVICE_PUB_SUB.onNext(new Retry(true));
            }

            @Override
            public void onCompleted() {
            }
        };

        // Opens the client stream; the returned observer is how requests are sent on it.
        latLonRequestStreamObserver = stub.setPosition(latLonResponseStreamObserver);

        gpsDataReceiverDisposable = GPS_DATA_PUBLISH_SUBJECT.subscribe(gpsData -> {
            Log.e("______________", "update: " + gpsData);

            LatLonRequest latLonRequest = LatLonRequest.newBuilder()
                    .setLat(gpsData.lat)
                    .setLon(gpsData.lon)
                    .setRadius(gpsData.radius)
                    .setAt(gpsData.at)
                    .setToken(token)
                    .build();

            // Logs a copy with the token cleared, so the token itself is not written to the log.
            Log.e(TAG, "latLonRequestStreamObserver.onNext: " + latLonRequest.toBuilder().clearToken().build());
            // Catching here keeps the GPS subscription alive after a failed send; an exception
            // escaping the consumer would end it.
            try {
                latLonRequestStreamObserver.onNext(latLonRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Set by update() before the GPS subscription that reads it is created. A new bcrypt salt on
     * each update gives every connection a different token: for driver ID 42 it is "42_" followed
     * by the hash of Login+Password.
     */
    private static String token;

    /**
     * Event type for SERVICE_PUB_SUB; delayed=true adds a 1 s delay before the debounce.
     */
    public static class Retry {
        @Override
        public String toString() {
            return "Retry{" +
                    "delayed=" + delayed +
                    '}';
        }

        private final boolean delayed;

        public Retry(boolean delayed) {
            this.delayed = delayed;
        }
    }

    /**
     * One position fix. update() reads these private fields directly, which works because GPSData
     * is nested in this class.
     */
    public static class GPSData {
        private final double lat;
        private final double lon;
        private final float radius;
        private final long at;

        public GPSData(double lat, double lon, float radius, long at) {
            this.lat = lat;
            this.lon = lon;
            this.radius = radius;
            this.at = at;
        }
    }

    /**
     * A PublishSubject keeps no backlog, so fixes pushed while no stream is subscribed, for
     * example during a reconnect, are lost.
     */
    public static final PublishSubject<GPSData> GPS_DATA_PUBLISH_SUBJECT = PublishSubject.create();
    private static Disposable gpsDataReceiverDisposable;

    /**
     * Private constructor: the class exposes only static members.
     */
    private RocketServiceContent() {
    }

}
