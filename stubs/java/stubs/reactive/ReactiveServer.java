// Stand-in for the reactive driver service that am.rocket.driver.taxi.driver.service.rocket.RocketServiceContent
// streams positions to: a gRPC server (grpc-okhttp) with TLS on 127.0.0.1. It makes its own certificate
// with the JDK's keytool and writes a trust store holding it (trustStore(); the run points
// javax.net.ssl.trustStore at it). Each request's token (IDDriver + "_" + bcrypt of login + password)
// is checked against the drivers of the DispatchState; accepted positions are kept per driver and
// acknowledged with their "at", a wrong token ends the stream with UNAUTHENTICATED.
package stubs.reactive;

import am.rocket.reactive.driver.DriverServiceGrpc;
import am.rocket.reactive.driver.LatLonRequest;
import am.rocket.reactive.driver.LatLonResponse;

import io.grpc.Server;
import io.grpc.Status;
import io.grpc.TlsServerCredentials;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;

import org.mindrot.jbcrypt.BCrypt;

import stubs.dispatch.DispatchState;

public class ReactiveServer {
    private static final char[] PASSWORD = "reactive".toCharArray();

    /** Accepted positions by driver ID, in the order they came. */
    public final Map<Long, List<LatLonRequest>> positions = new ConcurrentHashMap<>();
    /** Streams opened, and those ended for a wrong token. */
    public volatile int opened, rejected;

    private final DispatchState _state;
    private final Path _dir;
    private final Server _server;
    private final Set<StreamObserver<LatLonResponse>> _streams = ConcurrentHashMap.newKeySet();

    /** Starts on 127.0.0.1:port (0: a free one) with a new self-signed certificate for 127.0.0.1. */
    public ReactiveServer(DispatchState state, int port) throws IOException, GeneralSecurityException, InterruptedException {
        _state = state;
        _dir = Files.createTempDirectory("reactive");
        Path keys = _dir.resolve("server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keys.toString(), "-storetype", "PKCS12", "-storepass", new String(PASSWORD),
                "-alias", "reactive", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1").inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12"), trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys.toFile())) {
            ks.load(in, PASSWORD);
        }
        trust.load(null, null);
        trust.setCertificateEntry("reactive", ks.getCertificate("reactive"));
        try (OutputStream out = new FileOutputStream(trustStore().toFile())) {
            trust.store(out, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        _server = OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", port),
                        TlsServerCredentials.newBuilder().keyManager(kmf.getKeyManagers()).build())
                .addService(new Service()).build().start();
    }

    public int port() {
        return _server.getPort();
    }

    /** A PKCS12 trust store (password "reactive") holding this server's certificate. */
    public Path trustStore() {
        return _dir.resolve("trust.p12");
    }

    /** Ends every open stream with UNAVAILABLE, as a restarting server does. */
    public void dropStreams() {
        for (StreamObserver<LatLonResponse> s : _streams) end(s, Status.UNAVAILABLE.withDescription("restart"));
    }

    private void end(StreamObserver<LatLonResponse> stream, Status status) {
        synchronized (stream) {
            if (_streams.remove(stream)) stream.onError(status.asRuntimeException());
        }
    }

    public void stop() {
        _server.shutdownNow();
        for (String f : new String[]{"server.p12", "trust.p12", ""}) _dir.resolve(f).toFile().delete();
    }

    /** The driver the token names, or null when the hash does not match his login and password. */
    private Long check(String token) {
        int sep = token.indexOf('_');
        if (sep <= 0) return null;
        DispatchState.Driver d;
        try {
            d = _state.driver(Long.parseLong(token.substring(0, sep)));
        } catch (NumberFormatException e) {
            return null;
        }
        try {
            return d != null && BCrypt.checkpw(d.Login + d.Password, token.substring(sep + 1)) ? d.ID : null;
        } catch (IllegalArgumentException e) { // not a bcrypt hash
            return null;
        }
    }

    private class Service extends DriverServiceGrpc.DriverServiceImplBase {
        @Override
        public StreamObserver<LatLonRequest> setPosition(StreamObserver<LatLonResponse> response) {
            _streams.add(response);
            opened++;
            return new StreamObserver<LatLonRequest>() {
                private String _token; // the last token found good on this stream
                private Long _driver;

                @Override
                public void onNext(LatLonRequest rq) {
                    if (!rq.getToken().equals(_token)) {
                        _driver = check(rq.getToken());
                        _token = _driver == null ? null : rq.getToken();
                    }
                    if (_driver == null) {
                        rejected++;
                        end(response, Status.UNAUTHENTICATED.withDescription("bad token"));
                        return;
                    }
                    synchronized (response) {
                        if (!_streams.contains(response)) return;
                        positions.computeIfAbsent(_driver, k -> new CopyOnWriteArrayList<>()).add(rq);
                        response.onNext(LatLonResponse.newBuilder().setAt(rq.getAt()).build());
                    }
                }

                @Override
                public void onError(Throwable t) {
                    _streams.remove(response);
                }

                @Override
                public void onCompleted() {
                    synchronized (response) {
                        if (_streams.remove(response)) response.onCompleted();
                    }
                }
            };
        }
    }
}
