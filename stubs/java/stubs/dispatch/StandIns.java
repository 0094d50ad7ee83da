// Starts the stand-ins for the driver app's servers on this machine's loopback: the dispatch server
// (binary HTTP, with the web API's java-old paths on the same port) and the web API's infinity port
// (10888, the port Endpoint fixes). Tests start and stop them through start(...)/close() and change
// the data through state; `main` serves them until the process is stopped.
package stubs.dispatch;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StandIns implements Closeable {
    public static final String HOST = "127.0.0.1";
    public static final int INFINITY_PORT = 10888;
    public static final Path DATA = Paths.get("stubs", "data", "dispatch.json");

    public final DispatchState state;
    public final WebApi web;
    public final DispatchServer dispatch;

    private StandIns(DispatchState state, int dispatchPort, int infinityPort) throws IOException {
        this.state = state;
        web = new WebApi(state);
        dispatch = new DispatchServer(state, web, HOST, dispatchPort);
        web.startInfinity(HOST, infinityPort);
        dispatch.start();
    }

    /** Dispatch on the given port (0: any free one), infinity on infinityPort, data from the file. */
    public static StandIns start(int dispatchPort, int infinityPort, Path data) throws IOException {
        return new StandIns(DispatchState.load(data), dispatchPort, infinityPort);
    }

    /** Dispatch on a free port, infinity on 10888, data from stubs/data/dispatch.json. */
    public static StandIns start() throws IOException {
        return start(0, INFINITY_PORT, DATA);
    }

    /** The server address to save in the app's connection (Server1). */
    public String address() {
        return dispatch.address();
    }

    @Override
    public void close() {
        dispatch.stop();
        web.stop();
    }

    /** Arguments: [dispatch port, default 8080] [infinity port, default 10888] [data file]. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int infinity = args.length > 1 ? Integer.parseInt(args[1]) : INFINITY_PORT;
        StandIns s = start(port, infinity, args.length > 2 ? Paths.get(args[2]) : DATA);
        System.out.println("Dispatch server: " + s.address() + " (save it as the connection's server address)");
        System.out.println("Web API: java-old on the same port, infinity on " + HOST + ":" + infinity);
        for (DispatchState.Driver d : s.state.drivers)
            System.out.println("Driver " + d.Name + ": login " + d.Login + ", password " + d.Password);
        Thread.currentThread().join();
    }
}
