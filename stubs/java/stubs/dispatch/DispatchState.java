// Stand-in for the taxi service's data behind the dispatch server (drivers, cars, parkings, orders,
// markups, chat, news, tariffs, discount cards and the web API's settings), loaded from a data file
// (stubs/data/dispatch.json) and changed by the stand-in servers and by tests. Items are the
// protocol's own classes, keyed in the file by their field names; changes reach the app as deltas.
package stubs.dispatch;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.ActiveMarkup;
import ru.cylevel.cx.crossplatform.taxi.data.Car;
import ru.cylevel.cx.crossplatform.taxi.data.ChatMessage;
import ru.cylevel.cx.crossplatform.taxi.data.DiscountCard;
import ru.cylevel.cx.crossplatform.taxi.data.Markup;
import ru.cylevel.cx.crossplatform.taxi.data.NewsItem;
import ru.cylevel.cx.crossplatform.taxi.data.NewsPublication;
import ru.cylevel.cx.crossplatform.taxi.data.OrderAddress;
import ru.cylevel.cx.crossplatform.taxi.data.Parking;
import ru.cylevel.cx.crossplatform.taxi.data.ParkingInfo;
import ru.cylevel.cx.crossplatform.taxi.data.TerminalParams;
import ru.cylevel.cx.crossplatform.taxi.v1_6.data.Order;

public class DispatchState {
    static final ObjectMapper JSON = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.PUBLIC_ONLY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true)
            .configure(JsonParser.Feature.ALLOW_TRAILING_COMMA, true);

    /** A driver's account; Web holds what only the web API uses (bonuses, favourite clients, cards). */
    public static class Driver {
        public long ID;
        public String Login, Password, Name;
        public double Balance;
        public List<Long> Cars = new ArrayList<>();
        public Long ActivePlan;
        public List<Long> PurchasedPlans = new ArrayList<>();
        public ObjectNode Web;
    }

    public List<Driver> drivers = new ArrayList<>();
    public List<Car> cars = new ArrayList<>();
    public List<Parking> parkings = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Markup> markups = new ArrayList<>();
    public List<ActiveMarkup> activeMarkups = new ArrayList<>();
    public Map<Long, List<OrderAddress>> destinations = new HashMap<>();
    public Map<Long, List<ChatMessage>> chat = new HashMap<>();
    public List<NamedItem> chatTemplates = new ArrayList<>();
    public List<NewsPublication> news = new ArrayList<>();
    public List<NewsItem> newsItems = new ArrayList<>();
    public List<DiscountCard> discountCards = new ArrayList<>();
    /** {ID, Name, Percent, MaxPercent}; a discount card's IDDiscountType points here. */
    public List<ObjectNode> discountTypes = new ArrayList<>();
    /** {ID, Name, MinSum, Wait*, RoundMethod, PrecisionType, Counters: [TaxCounterV3 fields]}. */
    public List<ObjectNode> tariffs = new ArrayList<>();
    /** {ID, Name, Price}. */
    public List<ObjectNode> tariffPlans = new ArrayList<>();
    public List<NamedItem> arrivalTimes = new ArrayList<>(), runTimes, dispatchers = new ArrayList<>(), services = new ArrayList<>();
    public TerminalParams terminal = new TerminalParams();
    /** TerminalParams.Extra by name: whole numbers become Long, fractions Double. */
    public ObjectNode terminalExtra;
    public Map<Long, Long> orderParking = new HashMap<>(), orderTariff = new HashMap<>();
    public String onlineMessage;
    /** Percent of a closed order's cost taken from the driver's balance. */
    public double commission;
    /** Logins from app versions (versionCode) below this are answered "update required". */
    public int minAppVersion;
    /** Web API: settings, versions, promoCodes, registration. */
    public ObjectNode web;

    // what the app sent, kept for tests and the log
    public final List<String> alerts = new ArrayList<>(), callRequests = new ArrayList<>();
    public final Map<Long, double[]> carPositions = new HashMap<>();

    private long _version, _lastID = 1_000_000;

    public static DispatchState load(Path file) throws IOException {
        DispatchState s = JSON.readValue(Files.readAllBytes(file), DispatchState.class);
        Date now = new Date();
        for (Order o : s.orders) {
            if (o.DeliveryTime == null) o.DeliveryTime = new Date(now.getTime() + 15 * 60_000);
            if (o.LastStateTime == null) o.LastStateTime = now;
        }
        for (List<ChatMessage> list : s.chat.values())
            for (ChatMessage m : list) if (m.Date == null) m.Date = now;
        List<ParamValue> extra = new ArrayList<>();
        if (s.terminalExtra != null)
            for (Iterator<Map.Entry<String, JsonNode>> it = s.terminalExtra.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                JsonNode v = e.getValue();
                extra.add(ParamValue.fromObject(e.getKey(), v.isIntegralNumber() ? (Object) v.asLong()
                        : v.isNumber() ? (Object) v.asDouble() : v.isBoolean() ? (Object) v.asBoolean() : v.asText()));
            }
        s.terminal.Extra = extra.toArray(new ParamValue[0]);
        if (s.web == null) s.web = JSON.createObjectNode();
        for (Driver d : s.drivers) if (d.Web == null) d.Web = JSON.createObjectNode();
        return s;
    }

    // ---- changes: every change runs under this object's lock and wakes the held callback polls

    public synchronized void change(Consumer<DispatchState> action) {
        try {
            action.accept(this);
        } finally {
            changed();
        }
    }

    synchronized void changed() {
        _version++;
        notifyAll();
    }

    public synchronized long version() {
        return _version;
    }

    synchronized long nextID() {
        return ++_lastID;
    }

    /** A dispatcher assigns the order to the car; the driver sees it through the callback poll. */
    public void assignOrder(long orderID, long carID) {
        change(s -> {
            Order o = s.order(orderID);
            Car c = s.car(carID);
            o.IDCar = carID;
            o.IsPrevious = false;
            setOrderState(o, 2);
            c.State = 7;
        });
    }

    /** A dispatcher writes to the driver; the message arrives as an insert on Taxi.Terminal.Chat. */
    public void sendChatMessage(long driverID, String text) {
        change(s -> s.addChat(driverID, text, false, 1));
    }

    // ---- lookups (callers hold the lock)

    public synchronized Driver driver(long id) {
        return first(drivers, d -> d.ID == id);
    }

    public synchronized Driver driverByLogin(String login) {
        return first(drivers, d -> d.Login != null && d.Login.equalsIgnoreCase(login));
    }

    public synchronized Car car(Long id) {
        return id == null ? null : first(cars, c -> c.ID == id);
    }

    public synchronized Order order(Long id) {
        return id == null ? null : first(orders, o -> o.ID == id);
    }

    public synchronized Parking parking(Long id) {
        return id == null ? null : first(parkings, p -> p.ID == id);
    }

    static ObjectNode byID(List<ObjectNode> list, Long id) {
        return id == null ? null : first(list, n -> n.path("ID").asLong() == id);
    }

    static <T> T first(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    static <T> List<T> select(List<T> list, Predicate<T> p) {
        List<T> r = new ArrayList<>();
        if (list != null) for (T t : list) if (p.test(t)) r.add(t);
        return r;
    }

    static boolean isActive(int orderState) {
        return orderState == 2 || orderState == 3 || orderState == 4 || orderState == 5 || orderState == 6 || orderState == 12;
    }

    static boolean same(Long a, Long b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The car the driver works on now: the one whose current driver he is. */
    Car currentCar(Driver d) {
        return first(cars, c -> same(c.IDCurrentDriver, d.ID));
    }

    Order activeOrder(long carID) {
        return first(orders, o -> same(o.IDCar, carID) && isActive(o.State));
    }

    void setOrderState(Order o, int state) {
        o.State = state;
        o.LastStateTime = new Date();
    }

    ChatMessage addChat(long driverID, String text, boolean fromDriver, int type) {
        ChatMessage m = new ChatMessage();
        m.ID = nextID();
        m.Name = text;
        m.Date = new Date();
        m.IsIncoming = fromDriver;
        m.MessageType = type;
        chat.computeIfAbsent(driverID, k -> new ArrayList<>()).add(m);
        return m;
    }

    /** Cars on the parking and not offline, in the order they came. */
    List<Car> carsAt(long parkingID) {
        return select(cars, c -> same(c.IDParking, parkingID) && c.State != 1);
    }

    List<Order> ordersAt(long parkingID, Long group) {
        return select(orders, o -> (o.State == 1 || o.State == 14) && o.IDCar == null && same(orderParking.get(o.ID), parkingID)
                && (group == null || group == 0 || o.IDGroup == null || group.equals(o.IDGroup)));
    }

    ParkingInfo parkingInfo(Parking p, Long group) {
        ParkingInfo i = new ParkingInfo();
        i.ID = p.ID;
        i.CarsCount = carsAt(p.ID).size();
        i.OrdersCount = ordersAt(p.ID, group).size();
        return i;
    }

    static Long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : null;
    }

    /**
     * The rows of a server view for its parameters (the views GetData opens), or null for a view
     * this server does not have.
     */
    synchronized List<? extends DataItem> view(String name, Map<String, Object> p) {
        Long car = num(p.get("inIDCar")), order = num(p.get("inIDOrder")), group = num(p.get("inIDGroup"));
        switch (name) {
            case "Taxi.CarByDriver":
                return select(cars, c -> same(c.IDCurrentDriver, num(p.get("inIDDriver"))));
            case "Taxi.OrderByCar":
                return select(orders, o -> car != null && same(o.IDCar, car) && isActive(o.State));
            case "Taxi.OrdersReserved":
                return select(orders, o -> o.IsPrevious && (o.IDCar == null || same(o.IDCar, car)) && (o.State == 1 || o.State == 11)
                        || o.State == 11 && car != null && same(o.IDCar, car));
            case "Taxi.OrdersDistibution":
                return select(orders, o -> o.State == 1 && o.IDCar == null && !o.IsPrevious);
            case "Taxi.OrdersHot":
                return select(orders, o -> o.State == 14 && o.IDCar == null
                        && (group == null || group == 0 || o.IDGroup == null || group.equals(o.IDGroup))
                        && (p.get("inIDParking") == null || same(orderParking.get(o.ID), num(p.get("inIDParking")))));
            case "Taxi.Markups":
                return markups;
            case "Taxi.Markups.Active":
                return select(activeMarkups, m -> order != null && m.IDOrder == order);
            case "Taxi.Destinations.Active":
                return order == null ? new ArrayList<>() : destinations.getOrDefault(order, new ArrayList<>());
            case "Taxi.Terminal.DiscountCard":
                return select(discountCards, c -> same(c.ID, num(p.get("inID"))));
            case "Taxi.Terminal.Chat":
                return chat.getOrDefault(num(p.get("inIDDriver")), new ArrayList<>());
            case "Taxi.DriverChatTemplates":
                return chatTemplates;
            case "Taxi.News.Publications":
                return news;
            case "Taxi.News.ByID":
                return select(newsItems, n -> same(n.ID, num(p.get("inID"))));
            case "Taxi.Parkings.Info.ByID":
            case "Taxi.Parkings.Info.ByGroupAndID":
            case "Taxi.Parkings.Info.ByGroup":
            case "Taxi.Parkings.Info.Common": {
                Long id = num(p.get("IDParking"));
                boolean one = name.endsWith("ID");
                List<ParkingInfo> r = new ArrayList<>();
                for (Parking pk : parkings)
                    if (!one || same(pk.ID, id))
                        r.add(parkingInfo(pk, name.contains("Group") ? num(p.get("IDGroup")) : null));
                return r;
            }
            default:
                return null;
        }
    }
}
