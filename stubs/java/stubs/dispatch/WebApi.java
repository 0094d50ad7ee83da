// Stand-in for the driver web API that am.rocket.driver.taxi.driver.service.rocket.Endpoint calls:
// the "java-old" paths (Server1 with /driver -> /promo: /v3/public/driver/settings and /version,
// /driver/order/info and /terminalInfo, /driver/v3/payment/...; served on the dispatch server's port)
// and the "infinity" POST http://<Server1 host>:10888/data/GlobalAction?ActionName=..., answering
// from the DispatchState (its "web" section and each driver's Web data).
package stubs.dispatch;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.taxi.v1_6.data.Order;

import stubs.dispatch.DispatchState.Driver;

public class WebApi {
    /** Registrations by token: phone, SMS code sent, whether it was confirmed, the finished form. */
    public final Map<String, ObjectNode> registrations = new HashMap<>();

    private final DispatchState _state;
    private HttpServer _infinity;
    private final Random _random = new Random();

    public WebApi(DispatchState state) {
        _state = state;
    }

    public void startInfinity(String host, int port) throws IOException {
        _infinity = HttpServer.create(new InetSocketAddress(host, port), 0);
        _infinity.createContext("/data/GlobalAction", ex -> {
            try {
                infinity(ex);
            } catch (Throwable e) {
                e.printStackTrace();
                DispatchServer.reply(ex, 500, new byte[0]);
            }
        });
        _infinity.start();
    }

    public void stop() {
        if (_infinity != null) _infinity.stop(0);
    }

    private static JsonNode tree(byte[] data) throws IOException {
        // read as text: jackson-core 2.9's byte parser takes a '"' inside a single-quoted string for an escape
        JsonNode n = data.length == 0 ? null : DispatchState.JSON.readTree(new String(data, StandardCharsets.UTF_8));
        return n == null ? DispatchState.JSON.createObjectNode() : n;
    }

    private static void send(HttpExchange ex, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        DispatchServer.reply(ex, 200, data);
    }

    private static void send(HttpExchange ex, ObjectNode reply) throws IOException {
        send(ex, "application/json; charset=utf-8", DispatchState.JSON.writeValueAsBytes(reply));
    }

    private ObjectNode settings() {
        return (ObjectNode) _state.web.path("settings");
    }

    private JsonNode versions() {
        return _state.web.path("versions");
    }

    /** After a non-cash order is closed the app polls this: "OK" once it is paid, else "" (not yet) or why not. */
    private String orderInfo(JsonNode body) {
        Order o = _state.order(body.path("IDOrder").asLong());
        return o == null ? "Заказ не найден" : o.State == 7 ? "OK" : o.State == 8 ? "Заказ не оплачен" : "";
    }

    private String terminalInfo(JsonNode body) {
        Order o = _state.order(body.path("IDOrder").asLong());
        return o == null ? "" : o.Name;
    }

    // ---- java-old

    /** Answers a java-old path of the dispatch server's port; false for a path it does not know. */
    boolean javaOld(HttpExchange ex, String path, byte[] data) throws IOException {
        JsonNode body = path.endsWith("/v3/payment/registerCard") ? null : tree(data); // that page posts a form
        ObjectNode reply = DispatchState.JSON.createObjectNode().put("status", 200);
        synchronized (_state) {
            Driver d = driver(parse(ex.getRequestHeaders().getFirst("id")));
            if (path.endsWith("/v3/public/driver/settings"))
                reply.set("content", settings());
            else if (path.endsWith("/v3/public/driver/version"))
                reply.set("content", versions());
            else if (path.endsWith("/driver/order/info"))
                reply.put("content", orderInfo(body));
            else if (path.endsWith("/driver/order/terminalInfo"))
                reply.put("content", terminalInfo(body));
            else if (path.endsWith("/v3/payment/registerCard"))
                return registerCard(ex, d, data);
            else if (path.contains("/v3/payment/")) {
                if (d == null)
                    reply.put("status", 401).put("content", "Unauthorized");
                else
                    payment(path.substring(path.indexOf("/v3/payment/") + 12), d, body, reply);
            } else
                return false;
        }
        send(ex, reply);
        return true;
    }

    private Driver driver(Long id) {
        return id == null ? null : _state.driver(id);
    }

    private static Long parse(String s) {
        try {
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static ArrayNode cards(Driver d) {
        return d.Web.has("Cards") ? (ArrayNode) d.Web.get("Cards") : d.Web.putArray("Cards");
    }

    private static ObjectNode card(Driver d, long id) {
        for (JsonNode c : cards(d)) if (c.path("ID").asLong() == id) return (ObjectNode) c;
        return null;
    }

    private void payment(String action, Driver d, JsonNode body, ObjectNode reply) {
        ObjectNode card = card(d, body.path("idCard").asLong());
        double amount = body.path("amount").asDouble(), lowerBound = d.Web.path("DriverLowerBound").asDouble();
        String error = null;
        switch (action) {
            case "listCards":
                reply.putObject("content").put("driverLowerBound", lowerBound).set("cards", cards(d));
                return;
            case "removeCard":
            case "updateCardBankNumber":
                if (card == null) error = "Карта не найдена";
                else if (action.equals("removeCard")) cards(d).remove(indexOf(cards(d), card));
                else card.put("BankNumber", body.path("bankNumber").asText());
                break;
            case "check/in":
            case "check/out":
                boolean in = action.equals("check/in");
                if (card == null) error = "Карта не найдена";
                else if (amount <= 0) error = "Неверная сумма";
                else if (!in && d.Balance - amount < lowerBound) error = "Недостаточно средств на балансе";
                else {
                    d.Balance += in ? amount : -amount;
                    // The app reads this message as UTF-8 bytes taken for windows-1251 and decodes them back.
                    reply.put("message", cp1251("Операция выполнена. Баланс: " + d.Balance));
                }
                break;
            default:
                error = "Unknown action " + action;
        }
        if (error != null)
            reply.put("status", 400).put("content", "am.taxoline.corporative.rest.exception.RestException: " + cp1251(error));
    }

    private static int indexOf(ArrayNode array, JsonNode item) {
        for (int i = 0; i < array.size(); i++) if (array.get(i) == item) return i;
        return -1;
    }

    private static String cp1251(String text) {
        return new String(text.getBytes(StandardCharsets.UTF_8), java.nio.charset.Charset.forName("windows-1251"));
    }

    /** The card registration page the app opens in a WebView; a posted form adds the card and closes it. */
    private boolean registerCard(HttpExchange ex, Driver d, byte[] data) throws IOException {
        String page;
        if (ex.getRequestMethod().equals("POST")) {
            Map<String, String> form = DispatchServer.query(new String(data, StandardCharsets.UTF_8));
            Driver owner = driver(parse(form.get("driver")));
            if (owner != null && form.get("number") != null && !form.get("number").isEmpty()) {
                long id = _state.nextID();
                String number = form.get("number");
                cards(owner).addObject().put("ID", id)
                        .put("Number", "**** " + number.substring(Math.max(0, number.length() - 4)))
                        .putNull("BankNumber").put("ClientName", form.getOrDefault("name", "")).put("Options", "CHECK_IN,CHECK_OUT");
                page = "<p>Карта добавлена</p><script>AndroidInterface.onTask('close')</script>";
            } else
                page = "<p>Не удалось добавить карту</p><button onclick=\"AndroidInterface.onTask('retry')\">Повторить</button>";
        } else
            page = "<form method='post'><input type='hidden' name='driver' value='" + (d == null ? "" : d.ID) + "'>"
                    + "<p>Номер карты <input name='number'></p><p>Владелец <input name='name'></p><button>Добавить</button></form>";
        send(ex, "text/html; charset=utf-8", ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
        return true;
    }

    // ---- infinity

    private void infinity(HttpExchange ex) throws IOException {
        String action = DispatchServer.query(ex.getRequestURI().getRawQuery()).getOrDefault("ActionName", "");
        JsonNode body = tree(ex.getRequestBody().readAllBytes());
        ObjectNode reply = DispatchState.JSON.createObjectNode().put("Result", "OK");
        synchronized (_state) {
            Driver d = _state.driverByLogin(ex.getRequestHeaders().getFirst("login"));
            if (d != null && !d.Password.equals(ex.getRequestHeaders().getFirst("password"))) d = null;
            if (d == null && action.startsWith("RocketClient_Driver_"))
                reply.put("Result", "Error").put("Message", "Unauthorized");
            else
                infinity(action, d, body, reply);
        }
        send(ex, reply);
    }

    private void infinity(String action, Driver d, JsonNode body, ObjectNode reply) {
        switch (action) {
            case "RocketClient_Public_Driver_Settings":
                reply.set("DriverSettings", settings());
                break;
            case "RocketClient_Public_Driver_Versions":
                reply.set("DriverVersions", versions());
                break;
            case "RocketClient_Driver_Info":
                reply.put("DriverMessage", orderInfo(body));
                break;
            case "RocketClient_Driver_TerminalInfo":
                reply.put("TerminalInfo", terminalInfo(body));
                break;
            case "RocketClient_Driver_BonusActive":
                reply.set("Actives", d.Web.path("BonusActive"));
                break;
            case "RocketClient_Driver_BonusHistory":
                if (d.Web.path("BonusHistory").isObject()) reply.setAll((ObjectNode) d.Web.get("BonusHistory"));
                break;
            case "RocketClient_Driver_BonusGetOrCreate":
                if (!d.Web.hasNonNull("BonusCode")) d.Web.put("BonusCode", "D" + d.ID + "-" + (1000 + _random.nextInt(9000)));
                reply.set("Code", d.Web.get("BonusCode"));
                break;
            case "RocketClient_Driver_BonusApply": {
                String code = body.path("Code").asText();
                JsonNode amount = _state.web.path("promoCodes").path(code);
                ArrayNode used = d.Web.has("UsedCodes") ? (ArrayNode) d.Web.get("UsedCodes") : d.Web.putArray("UsedCodes");
                boolean ok = amount.isNumber() && !used.toString().contains("\"" + code + "\"");
                if (ok) {
                    used.add(code);
                    d.Balance += amount.asDouble();
                    ObjectNode history = d.Web.has("BonusHistory") ? (ObjectNode) d.Web.get("BonusHistory") : d.Web.putObject("BonusHistory");
                    ArrayNode items = history.has("History") ? (ArrayNode) history.get("History") : history.putArray("History");
                    items.insertObject(0).put("Id", _state.nextID()).put("ReceivedAt", System.currentTimeMillis())
                            .put("BonusTranslation", "{\"Name\":{\"ru\":\"Промокод " + code + "\"}}").put("Value", amount.asDouble());
                }
                reply.put("Success", ok);
                break;
            }
            case "RocketClient_Driver_FavouriteClients_List":
                reply.set("Clients", d.Web.path("FavouriteClients"));
                break;
            case "RocketClient_Driver_FavouriteClients_SetName":
            case "RocketClient_Driver_FavouriteClients_Remove": {
                ArrayNode clients = d.Web.has("FavouriteClients") ? (ArrayNode) d.Web.get("FavouriteClients") : d.Web.putArray("FavouriteClients");
                for (Iterator<JsonNode> it = clients.iterator(); it.hasNext(); ) {
                    ObjectNode c = (ObjectNode) it.next();
                    if (c.path("Id").asLong() != body.path("ID").asLong()) continue;
                    if (action.endsWith("_Remove")) it.remove();
                    else c.put("ManualClientName", body.path("Name").asText());
                    reply.set("ClientDriver", c);
                }
                break;
            }
            case "RocketClient_Driver_FCMRegister":
                d.Web.put("FCMToken", body.path("fcmtoken").asText()).put("Device", body.path("device").asText());
                break;
            case "RocketClient_Public_Driver_Registration_Start": {
                String token = UUID.randomUUID().toString();
                registrations.put(token, DispatchState.JSON.createObjectNode());
                reply.setAll((ObjectNode) _state.web.path("registration").deepCopy());
                reply.put("Token", token);
                break;
            }
            case "RocketClient_Public_Driver_Registration_Sms_Send":
            case "RocketClient_Public_Driver_Registration_Sms_Validate":
            case "RocketClient_Public_Driver_Registration_Finish": {
                ObjectNode r = registrations.get(body.path("token").asText());
                boolean ok = r != null;
                if (ok && action.endsWith("_Send")) {
                    ok = !body.path("phoneNumber").asText().isEmpty();
                    r.put("phone", body.path("phoneNumber").asText()).put("code", String.valueOf(1000 + _random.nextInt(9000))).put("confirmed", false);
                    System.out.println("SMS to " + r.get("phone").asText() + ": code " + r.get("code").asText());
                } else if (ok && action.endsWith("_Validate")) {
                    ok = r.path("code").asText().equals(body.path("code").asText());
                    r.put("confirmed", r.path("confirmed").asBoolean() || ok);
                } else if (ok) {
                    ok = r.path("confirmed").asBoolean();
                    for (String field : new String[]{"namefirst", "namelast", "licenseId", "carnumber"})
                        ok &= !body.path(field).asText().trim().isEmpty();
                    if (ok) r.set("form", body);
                }
                reply.put("Success", ok);
                break;
            }
            default:
                reply.put("Result", "Error").put("Message", "Unknown action " + action);
        }
    }
}
