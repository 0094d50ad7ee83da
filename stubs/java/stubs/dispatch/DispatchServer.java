// Stand-in for the taxi dispatch server (the CxServer binary HTTP gateway) that the driver app's
// LoginTask, CxServerConnection (RemoteCall, GetData, Callback, Logout) and LogSender (SendLog) call
// at <Server1>/..., answering from a DispatchState with the protocol classes of ru.cylevel.cx. The
// same port serves the web API's java-old paths (WebApi).
package stubs.dispatch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataReader;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataViewDelta;
import ru.cylevel.cx.crossplatform.data.binary.DataWriter;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.GetDataRequestParams;
import ru.cylevel.cx.crossplatform.data.binary.NamedDefaultItem;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.data.communication.CallbackResponseData;
import ru.cylevel.cx.crossplatform.data.communication.DeltaRow;
import ru.cylevel.cx.crossplatform.data.communication.LoginRequestData;
import ru.cylevel.cx.crossplatform.data.communication.LoginResponseData;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkup;
import ru.cylevel.cx.crossplatform.taxi.data.CallbackRequestDataExtra;
import ru.cylevel.cx.crossplatform.taxi.data.Car;
import ru.cylevel.cx.crossplatform.taxi.data.DiscountCard;
import ru.cylevel.cx.crossplatform.taxi.data.OrderAddress;
import ru.cylevel.cx.crossplatform.taxi.data.Parking;
import ru.cylevel.cx.crossplatform.taxi.data.TariffsPlanInfo;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxConditionV3;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxCounterV3;
import ru.cylevel.cx.crossplatform.taxi.taximeter.TaxTariffV3;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressesInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.ParkingInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_6.data.Order;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;
import ru.cylevel.cx.crossplatform.utils.VectorSerializer;

import stubs.dispatch.DispatchState.Driver;

public class DispatchServer {
    /** The protocol version of the after-logon data this server answers with. */
    public static final int PROTOCOL_VERSION = 6;

    /** How long a callback poll without changes is held open. */
    public volatile long callbackHoldMillis = 5000;
    /** Uploads to /SendLog: file name, login, request id, date and content. */
    public final List<ReceivedLog> logs = new ArrayList<>();

    private final DispatchState _state;
    private final WebApi _web;
    private final HttpServer _http;
    private final ExecutorService _executor;
    private final Map<String, Session> _sessions = new ConcurrentHashMap<>();
    private final Map<String, Method> _methods = new HashMap<>();
    private final Map<UUID, Long> _roadsideOrders = new HashMap<>();
    private long _lastInstance;

    public static class ReceivedLog {
        public final String login, requestID, date, name;
        public final byte[] content;

        ReceivedLog(String login, String requestID, String date, String name, byte[] content) {
            this.login = login;
            this.requestID = requestID;
            this.date = date;
            this.name = name;
            this.content = content;
        }
    }

    /** A logged-on driver with the view instances his app opened and its last replies by request id. */
    static final class Session {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final long driverID;
        final Map<String, View> views = new LinkedHashMap<>();
        final Map<String, byte[]> replies = new LinkedHashMap<String, byte[]>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
                return size() > 32;
            }
        };

        Session(long driverID) {
            this.driverID = driverID;
        }
    }

    /** An opened view: what its rows were when the app last got them, by ID. */
    static final class View {
        final String name;
        final Map<String, Object> params;
        Map<Long, byte[]> rows = new LinkedHashMap<>();

        View(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }

    interface Body {
        void write(DataWriterLevel level) throws IOException;
    }

    /** One recorded put of a value. */
    interface Put {
        void to(DataWriterLevel level) throws IOException;
    }

    /** A remote method: reads its arguments, changes the state and writes RequestResult and payload. */
    interface Method {
        void call(Session s, Args a, DataWriterLevel out) throws IOException;
    }

    /** A refusal with the message the app shows. */
    static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** Positional arguments of a remote call (BinarySerializableArgs: nullable forms, no type codes). */
    static final class Args {
        private final DataReaderLevel _l;

        Args(DataReaderLevel l) {
            _l = l;
        }

        Long lng() throws IOException {
            return _l == null ? null : _l.readNLong();
        }

        Integer integer() throws IOException {
            return _l == null ? null : _l.readNInt();
        }

        Double dbl() throws IOException {
            return _l == null ? null : _l.readNDouble();
        }

        Boolean bool() throws IOException {
            return _l == null ? null : _l.readNBool();
        }

        String str() throws IOException {
            return _l == null ? null : _l.readString();
        }

        UUID uuid() throws IOException {
            return _l == null ? null : _l.readUUID();
        }
    }

    public DispatchServer(DispatchState state, WebApi web, String host, int port) throws IOException {
        _state = state;
        _web = web;
        _http = HttpServer.create(new InetSocketAddress(host, port), 0);
        _http.createContext("/", this::handle);
        _executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dispatch-stand-in");
            t.setDaemon(true);
            return t;
        });
        _http.setExecutor(_executor);
        registerMethods();
    }

    public void start() {
        _http.start();
    }

    public void stop() {
        synchronized (_state) {
            _sessions.clear();
            _state.notifyAll();
        }
        _http.stop(0);
        _executor.shutdownNow();
    }

    public int port() {
        return _http.getAddress().getPort();
    }

    /** The address to save as Server1 of the app's connection. */
    public String address() {
        return _http.getAddress().getHostString() + ":" + port() + "/driver";
    }

    /** The server forgets every session, as after a restart; the app's next poll reconnects. */
    public void dropSessions() {
        synchronized (_state) {
            _sessions.clear();
            _state.notifyAll();
        }
    }

    public boolean hasSession(long driverID) {
        for (Session s : _sessions.values()) if (s.driverID == driverID) return true;
        return false;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String last = path.substring(path.lastIndexOf('/') + 1);
            switch (last) {
                case "Login":
                    reply(ex, 200, login(body, query.get("psid")));
                    return;
                case "Logout":
                    Session gone = session(ex);
                    if (gone != null) _sessions.remove(gone.id);
                    reply(ex, 200, new byte[0]);
                    return;
                case "SendLog":
                    synchronized (logs) {
                        logs.add(new ReceivedLog(query.get("l"), query.get("i"), query.get("d"), query.get("n"), body));
                    }
                    reply(ex, 200, new byte[0]);
                    return;
                case "RemoteCall":
                case "GetData":
                case "Callback": {
                    Session s = session(ex);
                    if (s == null) {
                        // A lost session: the poll is told to reconnect, other requests are refused.
                        if (last.equals("Callback"))
                            reply(ex, 200, binary(l -> new CallbackResponseData(false).write(l)));
                        else
                            reply(ex, 401, new byte[0]);
                        return;
                    }
                    String requestID = query.get("id");
                    byte[] cached;
                    synchronized (s.replies) {
                        cached = requestID == null ? null : s.replies.get(requestID);
                    }
                    if (cached == null) {
                        cached = last.equals("RemoteCall") ? remoteCall(s, body) : last.equals("GetData") ? getData(s, body) : callback(s, body);
                        if (requestID != null)
                            synchronized (s.replies) {
                                s.replies.put(requestID, cached);
                            }
                    }
                    reply(ex, 200, cached);
                    return;
                }
                default:
                    if (!_web.javaOld(ex, path, body))
                        reply(ex, 404, new byte[0]);
            }
        } catch (IOException e) { // the app went away, e.g. a poll cancelled at logout
            ex.close();
        } catch (Throwable e) {
            e.printStackTrace();
            reply(ex, 500, new byte[0]);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> r = new HashMap<>();
        if (raw != null)
            for (String part : raw.split("&")) {
                int i = part.indexOf('=');
                if (i > 0)
                    r.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
            }
        return r;
    }

    static void reply(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0)
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        ex.close();
    }

    private Session session(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null)
            for (String part : cookie.split(";")) {
                part = part.trim();
                if (part.startsWith("JSESSIONID="))
                    return _sessions.get(URLDecoder.decode(part.substring(11), StandardCharsets.UTF_8));
            }
        return null;
    }

    // ---- binary helpers

    static byte[] binary(Body body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataWriter w = new DataWriter();
        w.setStream(out);
        body.write(w.get());
        w.reset();
        return out.toByteArray();
    }

    static DataReaderLevel reader(byte[] data) {
        DataReader r = new DataReader();
        r.setStream(new ByteArrayInputStream(data));
        return r.get();
    }

    /** A nested level is the bytes of a level of its own, written with their size. */
    static void nested(DataWriterLevel l, Body body) throws IOException {
        l.putWithSize(binary(body));
    }

    static void ok(DataWriterLevel l) throws IOException {
        l.putInt(0);
        l.putString(null);
    }

    /** A RequestResult OK followed by its content in a nested level (ContentRequestResult). */
    static void content(DataWriterLevel l, BinarySerializable content) throws IOException {
        content(l, content == null ? null : (Body) content::write);
    }

    static void content(DataWriterLevel l, Body content) throws IOException {
        ok(l);
        if (content == null)
            l.putFlagNull();
        else
            nested(l, content);
    }

    // ---- Login

    private byte[] login(byte[] body, String previousSession) throws IOException {
        LoginRequestData rq = new LoginRequestData();
        LoginResponseData rs = new LoginResponseData(new Date());
        Driver d;
        if (!rq.read(reader(body))) {
            rs.resultCode = LoginResponseData.LR_UnknownProtocolVersion;
            return binary(rs::write);
        }
        if (previousSession != null)
            _sessions.remove(previousSession);
        synchronized (_state) {
            d = _state.driverByLogin(rq.login);
            if (d == null || !d.Password.equals(rq.password)) {
                rs.resultCode = LoginResponseData.LR_Invalid;
                rs.errorMessage = "Неверный логин или пароль";
            } else if (rq.applicationVersion < _state.minAppVersion) {
                rs.resultCode = LoginResponseData.LR_OldProtocolVersion;
                rs.errorMessage = "Требуется обновить приложение";
            } else {
                Session s = new Session(d.ID);
                _sessions.put(s.id, s);
                rs.resultCode = LoginResponseData.LR_Ok;
                rs.IDUser = d.ID;
                rs.sessionID = s.id;
                rs.extraData = rq.requestExtraData ? afterLogon(d) : null;
                if (rq.extraData != null) replayOffline(d, rq.extraData);
            }
        }
        return binary(rs::write);
    }

    /** RequestResult OK, then in a nested level the protocol version and its AfterLogonInfo, as ServiceContentFactory reads them. */
    private byte[] afterLogon(Driver d) throws IOException {
        Car car = _state.currentCar(d);
        Order order = car == null ? null : _state.activeOrder(car.ID);
        List<NamedDefaultItem> cars = new ArrayList<>();
        for (Long id : d.Cars) {
            Car c = _state.car(id);
            NamedDefaultItem item = new NamedDefaultItem();
            item.ID = id;
            item.Name = c == null ? String.valueOf(id) : c.Name;
            item.IsDefault = car == null ? cars.isEmpty() : id == car.ID;
            cars.add(item);
        }
        return binary(l -> {
            ok(l);
            nested(l, v -> {
                v.putInt(PROTOCOL_VERSION);
                v.putLong(d.ID);
                v.putInt(car == null ? 1 : car.State);
                v.putNLong(car == null ? null : car.ID);
                v.putNLong(order == null ? null : order.ID);
                v.putUUID(null);
                nested(v, _state.terminal::write);
                ArraySerializer.write(cars.toArray(new NamedDefaultItem[0]), v);
                ArraySerializer.write(array(_state.arrivalTimes), v);
                ArraySerializer.write(array(_state.runTimes), v);
                nested(v, z -> z.putInt(0)); // zones: none
                v.putNInt(null);
                nested(v, p -> ArraySerializer.write(_state.parkings.toArray(new Parking[0]), p));
                v.putNInt(null);
                ArraySerializer.write(array(_state.dispatchers), v);
                ArraySerializer.write(array(_state.services), v);
            });
        });
    }

    /**
     * What the app did while it had no connection (AfterLogonRequestData: IsTaximeter, then in a nested level the
     * OfflineData of its cache: IDCar, IDDriver, orders as Order.writeToCache writes them): each known order of the
     * driver's car takes its last state, cost and taximeter info, a closed one as CloseOrder would close it.
     */
    private void replayOffline(Driver d, byte[] afterLogonRequest) throws IOException {
        DataReaderLevel l = reader(afterLogonRequest);
        l.readBool();
        byte[] data = l.readByteArray();
        if (data == null || data.length == 0) return;
        DataReaderLevel offline = reader(data);
        Car car = _state.car(offline.readNLong());
        offline.readNLong();
        Integer count = offline.readNInt();
        for (int i = 0; count != null && i < count; i++) {
            CachedOrder c = new CachedOrder(offline);
            Order o = _state.order(c.ID);
            if (o == null || car == null || !d.Cars.contains(car.ID) || !DispatchState.same(o.IDCar, car.ID) || o.State == c.State) continue;
            _state.setOrderState(o, c.State);
            if (c.Cost != null) o.Cost = c.Cost;
            if (c.TaximeterInfo != null) o.TaximeterInfo = c.TaximeterInfo;
            if (c.State == 7 || c.State == 8) {
                car.State = 2;
                if (o.Cost != null) d.Balance -= o.Cost * _state.commission / 100;
            }
        }
        _state.changed();
    }

    /** An order of the app's offline cache (v1_1 Order.writeToCache); its pending markup changes are skipped. */
    static final class CachedOrder extends Order {
        CachedOrder(DataReaderLevel l) throws IOException {
            l.readUUID();
            readCommonProperties(l);
            TaximeterInfo = l.readString();
            Integer n = l.readNInt(); // states: State, DateTime
            for (int i = 0; n != null && i < n; i++) new Order.StateInfo(l);
            n = l.readNInt(); // added markups: UUID, IDMarkup
            for (int i = 0; n != null && i < n; i++) {
                l.readUUID();
                l.readLong();
            }
            VectorSerializer.readLong(l); // removed markups
        }
    }

    private static NamedItem[] array(List<NamedItem> list) {
        return list == null ? null : list.toArray(new NamedItem[0]);
    }

    // ---- GetData

    private byte[] getData(Session s, byte[] body) throws IOException {
        DataReaderLevel in = reader(body);
        Integer count = in.readNInt();
        List<GetDataRequestParams> requests = new ArrayList<>();
        for (int i = 0; count != null && i < count; i++) {
            GetDataRequestParams p = new GetDataRequestParams();
            p.read(in);
            requests.add(p);
        }
        synchronized (_state) {
            return binary(l -> {
                for (GetDataRequestParams p : requests) {
                    Map<String, Object> params = new HashMap<>();
                    if (p.params != null)
                        for (ParamValue v : p.params) params.put(v.getName(), v.getValue());
                    List<? extends DataItem> items = _state.view(p.viewName, params);
                    if (items == null) {
                        l.putInt(GetDataRequestParams.RESULT_VIEW_NOT_FOUND);
                        l.putString("View not found: " + p.viewName);
                        continue;
                    }
                    String id = p.instanceID != null ? p.instanceID : "v" + (++_lastInstance);
                    View view = new View(p.viewName, params);
                    for (DataItem item : items) view.rows.put(item.ID, bytes(item));
                    synchronized (s) {
                        s.views.put(id, view);
                    }
                    l.putInt(GetDataRequestParams.RESULT_OK);
                    if (p.instanceID == null) l.putString(id);
                    nested(l, v -> {
                        v.putInt(items.size());
                        for (DataItem item : items) item.write(v);
                    });
                }
            });
        }
    }

    private static byte[] bytes(DataItem item) throws IOException {
        return binary(item::write);
    }

    // ---- Callback poll: held until the session's views change or callbackHoldMillis pass

    private byte[] callback(Session s, byte[] body) throws IOException {
        CallbackRequestDataExtra rq = CallbackRequestDataExtra.readObject(reader(body));
        synchronized (s) {
            if (rq.closedViews != null)
                for (String id : rq.closedViews) s.views.remove(id);
        }
        if (rq.extraData != null) {
            // GPS from the app: idCar, lat, lon, speed
            DataReaderLevel gps = reader(rq.extraData);
            Long car = gps.readNLong();
            Double lat = gps.readNDouble(), lon = gps.readNDouble(), speed = gps.readNDouble();
            if (car != null && lat != null && lon != null)
                synchronized (_state) {
                    _state.carPositions.put(car, new double[]{lat, lon, speed == null ? 0 : speed});
                }
        }
        long deadline = System.currentTimeMillis() + callbackHoldMillis;
        List<DataViewDelta> changes;
        synchronized (_state) {
            while (true) {
                if (!_sessions.containsKey(s.id))
                    return binary(l -> new CallbackResponseData(false).write(l));
                changes = deltas(s);
                long left = deadline - System.currentTimeMillis();
                if (!changes.isEmpty() || left <= 0) break;
                try {
                    _state.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        CallbackResponseData rs = new CallbackResponseData(true);
        rs.changes = changes.toArray(new DataViewDelta[0]);
        return binary(rs::write);
    }

    /** What changed in each opened view since the app last got it; the new rows become the known ones. */
    private List<DataViewDelta> deltas(Session s) throws IOException {
        List<DataViewDelta> result = new ArrayList<>();
        synchronized (s) {
            for (Map.Entry<String, View> e : s.views.entrySet()) {
                View view = e.getValue();
                List<? extends DataItem> items = _state.view(view.name, view.params);
                if (items == null) continue;
                Map<Long, byte[]> now = new LinkedHashMap<>();
                List<DeltaRow> rows = new ArrayList<>();
                for (DataItem item : items) {
                    byte[] b = bytes(item);
                    now.put(item.ID, b);
                    byte[] before = view.rows.get(item.ID);
                    if (before == null)
                        rows.add(new ItemRow(DeltaRow.UPDATE_KIND_INSERT, item.ID, item));
                    else if (!Arrays.equals(before, b))
                        rows.add(new ItemRow(DeltaRow.UPDATE_KIND_UPDATE, item.ID, item));
                }
                for (Long id : view.rows.keySet())
                    if (!now.containsKey(id)) rows.add(new ItemRow(DeltaRow.UPDATE_KIND_DELETE, id, null));
                view.rows = now;
                if (rows.isEmpty()) continue;
                DataViewDelta d = new DataViewDelta();
                d.viewID = e.getKey();
                d.rows = rows.toArray(new DeltaRow[0]);
                result.add(d);
            }
        }
        return result;
    }

    /**
     * A delta row with the item's data: an insert is the item as written; an update gives every
     * field, each after a true "changed" flag, in the order of write, as the proxies' processUpdate
     * read it (the first is the ID, read as "ID changed" and the new ID).
     */
    static final class ItemRow extends DeltaRow {
        private final DataItem _item;

        ItemRow(int kind, long id, DataItem item) {
            keyValues = new long[]{id};
            isInsert = kind == UPDATE_KIND_INSERT;
            isUpdate = kind == UPDATE_KIND_UPDATE;
            isDelete = kind == UPDATE_KIND_DELETE;
            _item = item;
        }

        @Override
        protected void putInsert(DataWriterLevel l) throws IOException {
            _item.write(l);
        }

        @Override
        protected void putUpdate(DataWriterLevel l) throws IOException {
            Recorder fields = new Recorder();
            _item.write(fields);
            for (Put put : fields.puts) {
                l.putBool(true);
                put.to(l);
            }
        }
    }

    /** Records the values an item writes, one per put, to write them again with flags. */
    static final class Recorder extends DataWriterLevel {
        final List<Put> puts = new ArrayList<>();

        Recorder() {
            super(new DataWriter());
        }

        private boolean add(Put p) {
            puts.add(p);
            return false;
        }

        @Override public boolean putFlagNull() { return add(DataWriterLevel::putFlagNull); }
        @Override public boolean putFlagZero() { return add(DataWriterLevel::putFlagZero); }
        @Override public void putSerializable(BinarySerializable v) { add(l -> l.putSerializable(v)); }
        @Override public void putWithSize(byte[] v) { add(l -> l.putWithSize(v)); }
        @Override public void putBool(boolean v) { add(l -> l.putBool(v)); }
        @Override public void putNBool(Boolean v) { add(l -> l.putNBool(v)); }
        @Override public void putBoolAsInt(boolean v) { add(l -> l.putBoolAsInt(v)); }
        @Override public void putByte(int v) { add(l -> l.putByte(v)); }
        @Override public void putSByte(byte v) { add(l -> l.putSByte(v)); }
        @Override public void putInt(int v) { add(l -> l.putInt(v)); }
        @Override public void putLong(long v) { add(l -> l.putLong(v)); }
        @Override public void putDouble(double v) { add(l -> l.putDouble(v)); }
        @Override public void putNInt(Integer v) { add(l -> l.putNInt(v)); }
        @Override public void putNLong(Long v) { add(l -> l.putNLong(v)); }
        @Override public void putNDouble(Double v) { add(l -> l.putNDouble(v)); }
        @Override public void putString(String v) { add(l -> l.putString(v)); }
        @Override public void putDateTime(Date v) { add(l -> l.putDateTime(v)); }
        @Override public void putUUID(UUID v) { add(l -> l.putUUID(v)); }
    }

    // ---- RemoteCall

    private byte[] remoteCall(Session s, byte[] body) throws IOException {
        DataReaderLevel in = reader(body);
        Integer count = in.readNInt();
        synchronized (_state) {
            try {
                return binary(out -> {
                    for (int i = 0; count != null && i < count; i++) {
                        String name = in.readString();
                        DataReaderLevel web = in.getReader().get();
                        if (web != null) web.release();
                        DataReaderLevel args = in.getReader().get();
                        Method m = _methods.get(name);
                        byte[] result;
                        try {
                            if (name.equals("Taxi.GetAfterLogonInfo")) // reconnect: the after-logon data alone, as Login's
                                result = afterLogon(driver(s));
                            else if (m == null)
                                throw new Refused("Method " + name + " is not supported");
                            else
                                result = binary(l -> m.call(s, new Args(args), l));
                        } catch (Refused e) {
                            result = binary(l -> {
                                l.putInt(1);
                                l.putString(e.getMessage());
                            });
                        } finally {
                            if (args != null) args.release();
                        }
                        out.putWithSize(result);
                    }
                });
            } finally {
                _state.changed();
            }
        }
    }

    private Driver driver(Session s) {
        return _state.driver(s.driverID);
    }

    /** The car the call names: one of the driver's cars. */
    private Car car(Session s, Long id) {
        Car c = _state.car(id);
        if (c == null || !driver(s).Cars.contains(c.ID)) throw new Refused("Машина не найдена");
        return c;
    }

    private Order order(Long id) {
        Order o = _state.order(id);
        if (o == null) throw new Refused("Заказ не найден");
        return o;
    }

    /** The car's own order: assigned to it or accepted by it. */
    private Order carOrder(Car car, Long id) {
        Order o = order(id);
        if (!DispatchState.same(o.IDCar, car.ID)) throw new Refused("Заказ назначен другой машине");
        return o;
    }

    private void noActiveOrder(Car car) {
        if (_state.activeOrder(car.ID) != null) throw new Refused("Есть незавершённый заказ");
    }

    private void registerMethods() {
        Map<String, Method> m = _methods;
        // ---- car and shift
        m.put("Taxi.SetOnline", (s, a, out) -> {
            a.lng();
            Long id = a.lng(), parking = a.lng();
            Driver d = driver(s);
            Car car = car(s, id != null ? id : d.Cars.isEmpty() ? null : d.Cars.get(0));
            if (car.IDCurrentDriver != null && car.IDCurrentDriver != d.ID) throw new Refused("Машина занята другим водителем");
            for (Car other : _state.cars)
                if (other != car && DispatchState.same(other.IDCurrentDriver, d.ID)) other.IDCurrentDriver = null;
            car.IDCurrentDriver = d.ID;
            if (car.State != 3 && car.State != 7) car.State = 2;
            if (parking != null && parking > 0) car.IDParking = _state.parking(parking) == null ? car.IDParking : parking;
            ok(out);
            out.putNLong(car.ID);
        });
        m.put("Taxi.GetOnlineMessage", (s, a, out) -> {
            car(s, a.lng());
            ok(out);
            out.putString(_state.onlineMessage);
        });
        m.put("Taxi.SetOffline", (s, a, out) -> carState(s, a, out, 1));
        m.put("Taxi.SetPause", (s, a, out) -> carState(s, a, out, 4));
        m.put("Taxi.SetBreak", (s, a, out) -> carState(s, a, out, 5));
        m.put("Taxi.SetParking", (s, a, out) -> {
            Car car = car(s, a.lng());
            Long id = a.lng();
            if (_state.parking(id) == null) throw new Refused("Стоянка не найдена");
            car.IDParking = id;
            ok(out);
        });
        m.put("Taxi.GetParkingsInfo", (s, a, out) -> {
            car(s, a.lng());
            content(out, l -> {
                l.putInt(_state.parkings.size());
                for (Parking p : _state.parkings) parkingInfo(p, null).write(l);
            });
        });
        m.put("Taxi.GetCurrentParkingInfo", (s, a, out) -> {
            Car car = car(s, a.lng());
            Parking p = _state.parking(car.IDParking);
            content(out, p == null ? null : parkingInfo(p, car));
        });
        m.put("Taxi.GetParkingExtraInfo", (s, a, out) -> {
            car(s, a.lng());
            Parking p = _state.parking(a.lng());
            if (p == null) throw new Refused("Стоянка не найдена");
            ok(out);
            out.putString(p.Name + ": машин " + _state.carsAt(p.ID).size() + ", заказов " + _state.ordersAt(p.ID, null).size());
        });
        m.put("Taxi.SetReadyForAutoAssignment", (s, a, out) -> {
            Car car = car(s, a.lng());
            car.IsReadyForAutoAssignment = Boolean.TRUE.equals(a.bool());
            ok(out);
        });
        // ---- orders
        m.put("Taxi.SetMovingTo", (s, a, out) -> {
            Car car = car(s, a.lng());
            Order o = order(a.lng());
            Long arrival = a.lng();
            if (arrival != null && arrival == 0) { // the driver refuses the order assigned to him
                carOrder(car, o.ID);
                o.IDCar = null;
                _state.setOrderState(o, 1);
                car.State = 2;
                content(out, (Body) null);
                return;
            }
            if (o.IDCar != null && o.IDCar != car.ID) throw new Refused("Заказ принят другим водителем");
            if (o.State != 1 && o.State != 2 && o.State != 11 && o.State != 14) throw new Refused("Заказ уже недоступен");
            Order current = _state.activeOrder(car.ID);
            if (current != null && current != o) throw new Refused("Есть незавершённый заказ");
            o.IDCar = car.ID;
            o.IsPrevious = false;
            for (NamedItem t : _state.arrivalTimes) // due in the chosen arrival time's minutes ("10 минут")
                if (Long.valueOf(t.ID).equals(arrival)) o.DeliveryTime = new Date(System.currentTimeMillis() + Long.parseLong(t.Name.split(" ")[0]) * 60_000);
            _state.setOrderState(o, 3);
            car.State = 3;
            TaxTariffV3 tariff = tariff(_state.orderTariff.get(o.ID));
            content(out, l -> { // AcceptedOrderInfo
                l.putLong(o.ID);
                l.putNInt(null);
                nested(l, t -> {
                    if (tariff != null) tariff.write(t);
                });
            });
        });
        m.put("Taxi.NewRoadsideOrder", (s, a, out) -> {
            Car car = car(s, a.lng());
            a.lng();
            UUID uuid = a.uuid();
            Long id = _roadsideOrders.get(uuid);
            if (id == null) {
                noActiveOrder(car);
                Order o = new Order();
                o.ID = id = _state.nextID();
                o.Name = "Заказ с бордюра";
                o.IDCar = car.ID;
                o.DeliveryTime = new Date();
                _state.setOrderState(o, 5);
                _state.orders.add(o);
                if (car.IDRoadsideTariff != null) _state.orderTariff.put(o.ID, car.IDRoadsideTariff);
                car.State = 3;
                if (uuid != null) _roadsideOrders.put(uuid, id);
            }
            ok(out);
            out.putNLong(id);
        });
        m.put("Taxi.AddMarkupToOrder", (s, a, out) -> {
            Order o = carOrder(car(s, a.lng()), a.lng());
            Long id = a.lng();
            if (DispatchState.first(_state.markups, x -> x.ID == id) == null) throw new Refused("Наценка не найдена");
            ActiveMarkup am = new ActiveMarkup();
            am.ID = _state.nextID();
            am.IDOrder = o.ID;
            am.IDMarkup = id;
            am.ViewOnTerminal = am.CanDelete = am.AddedByTerminal = true;
            _state.activeMarkups.add(am);
            ok(out);
        });
        m.put("Taxi.RemoveMarkupToOrder", (s, a, out) -> {
            Order o = carOrder(car(s, a.lng()), a.lng());
            Long id = a.lng();
            ActiveMarkup am = DispatchState.first(_state.activeMarkups, x -> x.IDOrder == o.ID && DispatchState.same(x.ID, id));
            if (am == null || !am.CanDelete) throw new Refused("Наценку нельзя удалить");
            _state.activeMarkups.remove(am);
            ok(out);
        });
        m.put("Taxi.ReserveOrder", (s, a, out) -> {
            Car car = car(s, a.lng());
            Order o = order(a.lng());
            if (!o.IsPrevious || o.IDCar != null) throw new Refused("Заказ уже забронирован");
            o.IDCar = car.ID;
            ok(out);
        });
        m.put("Taxi.UnReserveOrder", (s, a, out) -> {
            Order o = carOrder(car(s, a.lng()), a.lng());
            o.IDCar = null;
            if (o.State == 11) _state.setOrderState(o, 1);
            ok(out);
        });
        m.put("Taxi.SetOrderState", (s, a, out) -> {
            Car car = car(s, a.lng());
            Order o = carOrder(car, a.lng());
            Integer state = a.integer();
            a.lng();
            Long parking = a.lng();
            if (state == null) throw new Refused("Не указано состояние");
            _state.setOrderState(o, state);
            if (!DispatchState.isActive(state)) car.State = 2;
            if (parking != null && parking > 0 && _state.parking(parking) != null) car.IDParking = parking;
            ok(out);
        });
        m.put("Taxi.CloseOrder", (s, a, out) -> {
            Car car = car(s, a.lng());
            Order o = carOrder(car, a.lng());
            Boolean paid = a.bool();
            String info = a.str();
            Double cost = a.dbl();
            if (cost != null) o.Cost = cost;
            o.TaximeterInfo = info;
            _state.setOrderState(o, Boolean.FALSE.equals(paid) ? 8 : 7);
            car.State = 2;
            if (o.Cost != null) driver(s).Balance -= o.Cost * _state.commission / 100;
            ok(out);
        });
        m.put("Taxi.SetOrderCost", (s, a, out) -> {
            Order o = carOrder(car(s, a.lng()), a.lng());
            o.Cost = a.dbl();
            ok(out);
        });
        m.put("Taxi.GetOrderCost", (s, a, out) -> {
            Order o = carOrder(car(s, a.lng()), a.lng());
            ok(out);
            out.putNDouble(o.Cost);
        });
        m.put("Taxi.GetTaxTariff", (s, a, out) -> {
            Long order = a.lng();
            Car car = car(s, a.lng());
            TaxTariffV3 t = tariff(order != null ? _state.orderTariff.get(order) : car.IDRoadsideTariff);
            if (t == null) throw new Refused("Тариф не найден");
            content(out, t);
        });
        m.put("Taxi.GetAddressesInfo", (s, a, out) -> {
            Order o = order(a.lng());
            AddressesInfo info = new AddressesInfo();
            info.Delivery = address(o.ID, o.Delivery, o.DeliveryLat, o.DeliveryLon, o.DeliveryFastAddress);
            List<AddressInfo> list = new ArrayList<>();
            for (OrderAddress d : _state.destinations.getOrDefault(o.ID, new ArrayList<>()))
                list.add(address(d.ID, d.Name, d.Lat, d.Lon, d.FastAddress));
            info.Destinations = list.toArray(new AddressInfo[0]);
            content(out, info);
        });
        m.put("Taxi.GetDiscountInfo", (s, a, out) -> {
            DiscountCard card = card(order(a.lng()));
            ObjectNode type = card == null ? null : DispatchState.byID(_state.discountTypes, card.IDDiscountType);
            content(out, card == null ? null : l -> { // DiscountInfo
                l.putString(type == null ? card.Name : type.path("Name").asText(card.Name));
                l.putDouble(0);
                l.putDouble(type == null ? 0 : type.path("Percent").asDouble());
            });
        });
        m.put("Taxi.GetMaxDiscount", (s, a, out) -> {
            DiscountCard card = card(order(a.lng()));
            ObjectNode type = card == null ? null : DispatchState.byID(_state.discountTypes, card.IDDiscountType);
            content(out, l -> {
                ok(l);
                l.putNDouble(type == null || !type.has("MaxPercent") ? null : type.get("MaxPercent").asDouble());
            });
        });
        m.put("Taxi.GetDiscountMaxSummWriteOff", (s, a, out) -> {
            DiscountCard card = card(order(a.lng()));
            content(out, l -> {
                ok(l);
                l.putNDouble(card == null ? null : card.DiscountSum);
            });
        });
        m.put("Taxi.NeedSetDestinationParking", (s, a, out) -> {
            carOrder(car(s, a.lng()), a.lng());
            ok(out);
            out.putBool(_state.terminal.MustSelectParkingAfterOrder);
        });
        // ---- chat, alert, balance, statistics, tariff plans, calls
        m.put("Taxi.AddChatMessage", (s, a, out) -> {
            a.lng();
            String text = a.str();
            if (text == null || text.trim().isEmpty()) throw new Refused("Пустое сообщение");
            _state.addChat(s.driverID, text, true, 1);
            ok(out);
        });
        m.put("Taxi.Alert", (s, a, out) -> {
            a.lng();
            Long car = a.lng();
            Double lat = a.dbl(), lon = a.dbl(), speed = a.dbl();
            String text = "Тревога: машина " + car + " (" + lat + ", " + lon + ", " + speed + " км/ч)";
            _state.alerts.add(text);
            _state.addChat(s.driverID, text, true, 2);
            ok(out);
        });
        m.put("Taxi.GetBalance", (s, a, out) -> {
            ok(out);
            out.putNDouble(driver(s).Balance);
        });
        m.put("Taxi.GetStatistics", (s, a, out) -> {
            Driver d = driver(s);
            int count = 0;
            double sum = 0;
            for (Order o : _state.orders)
                if ((o.State == 7 || o.State == 8) && o.IDCar != null && d.Cars.contains(o.IDCar)) {
                    count++;
                    sum += o.Cost == null ? 0 : o.Cost;
                }
            ok(out);
            out.putString("Выполнено заказов: " + count + "\nНа сумму: " + sum + "\nБаланс: " + d.Balance);
        });
        m.put("Taxi.GetTariffsPlanInfo", (s, a, out) -> content(out, plans(driver(s))));
        m.put("Taxi.SetActivePlan", (s, a, out) -> {
            Driver d = driver(s);
            a.lng();
            a.lng();
            Long plan = a.lng();
            if (!d.PurchasedPlans.contains(plan)) throw new Refused("Тарифный план не приобретён");
            d.ActivePlan = plan;
            content(out, plans(d));
        });
        m.put("Taxi.BuyTariffPlan", (s, a, out) -> {
            Driver d = driver(s);
            a.lng();
            a.lng();
            Long plan = a.lng();
            ObjectNode p = DispatchState.byID(_state.tariffPlans, plan);
            if (p == null) throw new Refused("Тарифный план не найден");
            double price = p.path("Price").asDouble();
            if (d.Balance < price) throw new Refused("Недостаточно средств на балансе");
            d.Balance -= price;
            if (!d.PurchasedPlans.contains(plan)) d.PurchasedPlans.add(plan);
            d.ActivePlan = plan;
            content(out, plans(d));
        });
        m.put("Taxi.RequestCall", (s, a, out) -> {
            _state.callRequests.add("Водитель " + driver(s).Name + " просит позвонить");
            ok(out);
        });
        m.put("Taxi.RequestCallToClient", (s, a, out) -> {
            a.lng();
            Order o = order(a.lng());
            _state.callRequests.add("Водитель " + driver(s).Name + " просит соединить с клиентом заказа " + o.ID);
            ok(out);
        });
    }

    private void carState(Session s, Args a, DataWriterLevel out, int state) throws IOException {
        a.lng();
        Car car = car(s, a.lng());
        noActiveOrder(car);
        car.State = state;
        if (state == 1) car.IDParking = null;
        ok(out);
    }

    /** ParkingInfo for the list (no car) or for the car on it, with its place in the queue. */
    private ParkingInfo parkingInfo(Parking p, Car car) {
        ParkingInfo i = new ParkingInfo();
        i.ID = p.ID;
        i.Name = p.Name;
        i.GroupCaption = p.GroupCaption;
        List<Car> queue = _state.carsAt(p.ID);
        i.CarCount = queue.size();
        i.OrderCount = _state.ordersAt(p.ID, null).size();
        i.ParkingNumber = car == null ? null : queue.indexOf(car) + 1;
        return i;
    }

    private static AddressInfo address(long id, String name, Double lat, Double lon, String fast) {
        AddressInfo a = new AddressInfo();
        a.ID = id;
        a.Name = name;
        a.Lat = lat;
        a.Lon = lon;
        a.FastAddress = fast;
        return a;
    }

    private DiscountCard card(Order o) {
        return o.IDDiscountCard == null ? null : DispatchState.first(_state.discountCards, c -> c.ID == o.IDDiscountCard);
    }

    private TariffsPlanInfo plans(Driver d) {
        TariffsPlanInfo info = new TariffsPlanInfo();
        List<NamedItem> all = new ArrayList<>(), bought = new ArrayList<>();
        for (ObjectNode p : _state.tariffPlans) {
            NamedItem item = new NamedItem(p.path("ID").asLong(), p.path("Name").asText());
            all.add(item);
            if (d.PurchasedPlans.contains(item.ID)) bought.add(item);
            if (DispatchState.same(d.ActivePlan, item.ID)) info.ActivetedPlan = item;
        }
        info.TariffPlanList = all.toArray(new NamedItem[0]);
        info.PurchasedPlanList = bought.toArray(new NamedItem[0]);
        return info;
    }

    /** The tariff of the data file as the taximeter reads it: one root condition with the counters. */
    private TaxTariffV3 tariff(Long id) throws IOException {
        ObjectNode n = id == null ? (_state.tariffs.isEmpty() ? null : _state.tariffs.get(0)) : DispatchState.byID(_state.tariffs, id);
        if (n == null) return null;
        TaxTariffV3 t = new TaxTariffV3();
        t.ID = n.path("ID").asLong();
        t.Name = n.path("Name").asText();
        t.MinSum = n.path("MinSum").asDouble();
        t.WaitMin = n.path("WaitMin").asInt();
        t.WaitMax = n.path("WaitMax").asInt();
        t.WaitInterval = n.path("WaitInterval").asInt();
        t.WaitCost = n.path("WaitCost").asDouble();
        t.WaitMethod = n.path("WaitMethod").asInt();
        t.RoundMethod = n.path("RoundMethod").asInt();
        t.PrecisionType = n.path("PrecisionType").asInt();
        t.UseZoneCost = n.path("UseZoneCost").asInt(1);
        TaxConditionV3 root = new TaxConditionV3();
        root.Name = t.Name;
        List<TaxCounterV3> counters = new ArrayList<>();
        for (JsonNode c : n.path("Counters")) counters.add(DispatchState.JSON.treeToValue(c, TaxCounterV3.class));
        root.Counters = counters.toArray(new TaxCounterV3[0]);
        t.RootCondition = root;
        return t;
    }
}
