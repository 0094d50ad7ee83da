/*
 * Wraps the driver app's server calls as static methods that return RxJava Observables or report
 * through listener interfaces. Two transport styles exist: one posts to a "/GlobalAction" URL on a
 * fixed port and only accepts replies whose Result is "OK", and the older one posts to the server
 * address with "/driver" swapped for "/promo" and only accepts replies whose status is 200. Both
 * styles build one request per configured server, try them in order and keep the first HTTP 200
 * reply. Many public wrappers turn an empty or failed stream into a default value. The card
 * payment methods instead enqueue one request to ENDPOINT() and answer through callbacks.
 */
package am.rocket.driver.taxi.driver.service.rocket;

import am.rocket.driver.common.ui.ServiceHelper;
import am.rocket.driver.taxi.driver.service.rocket.model.Settings;
import am.rocket.driver.taxi.driver.service.rocket.model.bonus.BonusActiveList;
import am.rocket.driver.taxi.driver.service.rocket.model.bonus.BonusHistoryList;
import am.rocket.driver.taxi.driver.service.rocket.model.clients.ClientDriver;
import am.rocket.driver.taxi.driver.service.rocket.model.clients.FavouriteClientList;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so every call shares the one OkHttpClient below and the connection
 * settings read through Settings and Credentials.
 */
public class Endpoint {
    private static final String TAG = "___Endpoint";
    /**
     * Content type for every POST body built here; each body is a JSON string assembled by
     * concatenation.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One shared client for all requests, so they share its connection pool and dispatcher; BASIC
     * logging writes the request and response lines only, not headers or bodies.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .build();

    /**
     * A null argument is tracked as an empty string rather than "null". It is used as a doOnNext
     * hook on request bodies, Response objects and reply bodies.
     */
    public static void track(Object o) throws Exception {
        Tracker.track(Objects.toString(o, ""));
    }

    /**
     * Base URL for the card payment calls: the service's remote address with every "/driver"
     * replaced by "/promo". Any exception, including a missing service, is printed and gives null.
     */
    public static String ENDPOINT() {
        try {
            return ServiceHelper.getService().getRemoteAddress().replaceAll("/driver", "/promo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers append a path to this value without a null check.
        return null;
    }

    /**
     * Emits the parsed active bonuses; an empty result, a transport error or a parse error all end
     * in an empty or default BonusActiveList, so this stream does not fail for those cases.
     */
    public static Observable<BonusActiveList> getBonusesActive() {
        // "[]" covers both the filtered-out case (Result not "OK") and any upstream error, and
        // parses as an empty list.
        return newInfinityCall("/GlobalAction?ActionName=RocketClient_Driver_BonusActive", "{}", "Actives")
                .switchIfEmpty(Observable.just("[]"))
                .onErrorResumeNext(Observable.just("[]"))
                .map(s -> {
                    try {
                        return new ObjectMapper().readValue(s, BonusActiveList.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A key that is present but unparseable still yields a value rather than
                        // an error.
                        return new BonusActiveList();
                    }
                });
    }

    /**
     * Uses the typed overload, so the whole reply body, not one key of it, is mapped onto
     * BonusHistoryList; the request asks for page 0 with 150 entries.
     */
    public static Observable<BonusHistoryList> getBonusesHistory() {
        // The typed path does not check Result, so any HTTP reply that parses as BonusHistoryList
        // is emitted; only a missing reply or a parse failure falls back to the empty list.
        return newInfinityCall("/GlobalAction?ActionName=RocketClient_Driver_BonusHistory", "{ \"perPage\":150, \"currentPage\":0 }", BonusHistoryList.class)
                .switchIfEmpty(Observable.just(new BonusHistoryList()))
                .onErrorResumeNext(Observable.just(new BonusHistoryList()));
    }

    /**
     * Returns the driver message for an order, using whichever transport the stored settings
     * choose; the same request body is sent either way.
     */
    public static Observable<String> getInfo(Long idOrder, String defaultMessage) {
        Observable<String> observable;
        // The old path reads the "content" key, the new one "DriverMessage"; both end as a plain
        // string.
        if (supportsNewConnectionFormat()) {
            observable = newInfinityCall("/GlobalAction?ActionName=RocketClient_Driver_Info", "{ \"IDOrder\":" + idOrder + " }", "DriverMessage");
        } else {
            observable = javaOldCall("/driver/order/info", "{ \"IDOrder\":" + idOrder + " }", "content");
        }
        // A rejected reply (empty stream) and any error both become defaultMessage. A reply whose
        // key is missing or null still emits "", which is not replaced.
        return observable
                .switchIfEmpty(Observable.just(defaultMessage))
                .onErrorResumeNext(Observable.just(defaultMessage));
    }

    /**
     * Same flow as getInfo, with the terminal info path or action and the "TerminalInfo" key on
     * the new path.
     */
    public static Observable<String> getTerminalInfo(Long idOrder, String defaultMessage) {
        Observable<String> observable;
        if (supportsNewConnectionFormat()) {
            observable = newInfinityCall("/GlobalAction?ActionName=RocketClient_Driver_TerminalInfo", "{ \"IDOrder\":" + idOrder + " }", "TerminalInfo");
        } else {
            observable = javaOldCall("/driver/order/terminalInfo", "{ \"IDOrder\":" + idOrder + " }", "content");
        }
        return observable
                .switchIfEmpty(Observable.just(defaultMessage))
                .onErrorResumeNext(Observable.just(defaultMessage));
    }

    /**
     * Sends the id and new name and maps the "ClientDriver" value of the reply into a
     * ClientDriver.
     */
    public static Observable<ClientDriver> updateFavouriteClientsName(Long id, String name) {
        return newInfinityCall("/GlobalAction?ActionName=RocketClient_Driver_FavouriteClients_SetName", "{\"ID\":'" + id + "',\"Name\":'" + name + "'}", "ClientDriver")
                .switchIfEmpty(Observable.just("{}"))
                .onErrorResumeNext(Observable.just("{}"))
                .map(s -> {
                    // The map has no try/catch, so a reply that Jackson cannot read ends the
                    // stream with an error, since the fallbacks sit before this step.
                    ObjectMapper mapper = new ObjectMapper();
                    // Closes the parser's source once reading ends; with a String source this has
                    // no visible effect on results.
                    mapper.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);
                    return mapper.readValue(s, ClientDriver.class);
                });
    }

    /**
     * Emits the "Code" value of the reply; a rejected reply or an error emits "N/A".
     */
    public static Observable<String> bonusGetOrCreate() {
        return newInfinityCall("/GlobalAction?ActionName=RocketClient_Driver_BonusGetOrCreate", "{}", "Code")
                .switchIfEmpty(Observable.just("N/A"))
                .onErrorResumeNext(Observable.just("N/A"));
    }

    /**
     * Emits true only when the reply's Success value reads as the text "true"; "N/A" from the
     * fallbacks, "" from a missing key or any other text give false.
     */
    public static Observable<Boolean> bonusApply(String code) {
        return newInfinityCall("/GlobalAction?ActionName=RocketClient_Driver_BonusApply", "{\"Code\":'" + code + "'}", "Success")
                .switchIfEmpty(Observable.just("N/A"))
                .onErrorResumeNext(Observable.just("N/A"))
                .map("true"::equals);
    }

    /**
     * Same flow as updateFavouriteClientsName, sending only the id to the remove action.
     */
    public static Observable<ClientDriver> removeFavouriteClientsName(Long id) {
        return newInfinityCall("/GlobalAction?ActionName=RocketClient_Driver_FavouriteClients_Remove", "{\"ID\":'" + id + "'}", "ClientDriver")
                .switchIfEmpty(Observable.just("{}"))
                .onErrorResumeNext(Observable.just("{}"))
                .map(s -> {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);
                    return mapper.readValue(s, ClientDriver.class);
                });
    }

    /**
     * Emits the favourite clients parsed from the "Clients" value. "[]" stands in for a rejected
     * reply or an error, and a parse failure in the map still fails the stream.
     */
    public static Observable<FavouriteClientList> getFavouritesClients() {
        return newInfinityCall("/GlobalAction?ActionName=RocketClient_Driver_FavouriteClients_List", "{}", "Clients")
                .switchIfEmpty(Observable.just("[]"))
                .onErrorResumeNext(Observable.just("[]"))
                .map(s -> new ObjectMapper().readValue(s, FavouriteClientList.class));
    }

    /**
     * Emits the version strings from the reply, for either transport. No fallback is attached, so
     * transport and parse errors reach the subscriber, and a rejected reply completes with
     * nothing.
     */
    public static Observable<String[]> getVersions() {
        Observable<String> observable;

        if (supportsNewConnectionFormat()) {
            observable = newInfinityCall("/GlobalAction?ActionName=RocketClient_Public_Driver_Versions", "{}", "DriverVersions");
        } else {
            observable = javaOldCall("/v3/public/driver/version", "{}", "content");
        }

        return observable
                .map(s -> {
                    // Example: a key value of ["3.1","3.2"] gives the array {"3.1","3.2"}. A
                    // missing key arrives as "", which JSONArray cannot parse, so the stream
                    // errors.
                    JSONArray array = new JSONArray(s);
                    String[] versions = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        versions[i] = array.getString(i);
                    }
                    return versions;
                });
    }

    /**
     * Fire-and-forget refresh: the subscriber writes whatever observeSettings emits, which on
     * failure is Settings.errorSettings(). On success the settings are written twice, once in the
     * map and once here. Errors are only printed, and the caller owns the returned Disposable.
     */
    public static Disposable updateSettings() {
        return observeSettings()
                .subscribe(Settings::writeSettings, Throwable::printStackTrace);
    }

    /**
     * Fetches the settings with the transport chosen by the current settings and emits exactly one
     * Settings on the main thread. A parsed reply is stored before it is emitted; any failure
     * yields errorSettings() without storing it inside this chain.
     */
    public static Observable<Settings> observeSettings() {
        Observable<String> observable;

        if (supportsNewConnectionFormat()) {
            observable = newInfinityCall("/GlobalAction?ActionName=RocketClient_Public_Driver_Settings", "{}", "DriverSettings");
        } else {
            observable = javaOldCall("/v3/public/driver/settings", "{}", "content");
        }

        return observable
                .doOnNext(s -> Log.e(TAG, "updateSettings: " + s))
                .map(s -> {
                    // Each reply string is parsed with a new ObjectMapper; a parse failure is
                    // caught here, so it never reaches the error fallbacks below.
                    Settings settings;
                    try {
                        settings = new ObjectMapper().readValue(s, Settings.class);
                        // Stored on the io thread as a side effect, before observeOn moves
                        // delivery to the main thread, so later readSettings() calls see the new
                        // values even if nobody subscribes further.
                        Settings.writeSettings(settings);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only a parse failure lands here; an empty upstream is handled by
                        // switchIfEmpty after the map.
                        settings = Settings.errorSettings();
                    }
                    Log.e(TAG, "updateSettings: " + settings);
                    return settings;
                })
                .switchIfEmpty(Observable.just(Settings.errorSettings()))
                .doOnError(Throwable::printStackTrace)
                .onErrorResumeNext(Observable.just(Settings.errorSettings()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registers the device and push token; the "" key makes the reply value irrelevant, so any
     * reply with Result "OK" emits true. A rejected reply completes empty, and errors are not
     * caught here.
     */
    public static Observable<Boolean> registerPushDevice(String device, String fcmToken, String appVersion) {
        return newInfinityCall("/GlobalAction?ActionName=RocketClient_Driver_FCMRegister", "{ \"device\":'" + device + "',\"fcmtoken\":'" + fcmToken + "',\"appversion\":'" + appVersion + "' }", "")
                .map(aBoolean -> true);
    }

    /**
     * Decides the transport for every call that has two: true selects the GlobalAction style,
     * anything else, including null, selects the older style. It is read on each call, so a
     * settings update changes later requests only.
     */
    private static boolean supportsNewConnectionFormat() {
        return "c#".equals(Settings.readSettings().getConnecto());
    }

    /**
     * Reads the current reactive flag from stored settings on every call; nothing in this class
     * uses it.
     */
    public static boolean isReactive() {
        return Settings.readSettings().isReactive();
    }

    /**
     * Shorthand with no extra headers.
     */
    private static Observable<String> newInfinityCall(String action, String content, String key) {
        return newInfinityCall(action, content, key, null);
    }

    /**
     * Key-extracting GlobalAction call. zip fires once, because all four sources emit one item.
     * The steps then build the requests, run them in order on the io scheduler, parse the body as
     * a JSONObject, drop replies whose Result is not "OK", and emit the key's value, or "" when
     * the key is missing or JSON null. A dropped reply completes the stream without items, which
     * is what callers' switchIfEmpty defaults handle.
     */
    private static Observable<String> newInfinityCall(final String action, final String content, final String key, final Map<String, String> headers) {
        // The connection info and content are taken when this method is called, not when the
        // Observable is subscribed, because Observable.just receives values that are already
        // computed.
        return Observable.zip(
                        Observable.just(action),
                        Observable.just(headers == null ? new HashMap<String, String>() : headers),
                        getConnectionInfoMap(),
                        Observable.just(content)
                                .doOnNext(Endpoint::track),
                        (action1, headers1, info, s) -> {
                            // One builder per configured server, server 1 first. With neither
                            // server set the list is empty and the next step throws "Unhandled".
                            List<Request.Builder> requests = new ArrayList<>();
                            if (info.hasServer1()) {
                                requests.add(new Request.Builder().url(info.getInfinity1() + action1));
                            }
                            if (info.hasServer2()) {
                                requests.add(new Request.Builder().url(info.getInfinity2() + action1));
                            }
                            for (Request.Builder builder : requests) {
                                for (Map.Entry<String, String> header : headers1.entrySet()) {
                                    builder.addHeader(header.getKey(), header.getValue());
                                }
                                // Login and password come from ConnectionInfoMap, which turns null
                                // into "", so these headers always have a value.
                                builder.addHeader("login", info._login);
                                builder.addHeader("password", info._password);
                                builder.addHeader("token", "API_TOKEN_PLACEHOLDER");//todo hardcoded
                                // The same body string is attached to each builder; the headers
                                // from the caller's map are added before the fixed ones.
                                builder.method("POST", RequestBody.create(JSON, s));
                            }
                            return requests;
                        })
                .map(requests -> {
                    // Tries each server in turn and returns the first HTTP 200 response. If none
                    // gives 200, the last non-200 response that did arrive is still returned and
                    // parsed. Only when every attempt threw is the last exception rethrown.
                    Response response = null;
                    Exception exception = null;
                    for (Request.Builder builder : requests) {
                        Call call = client.newCall(builder.build());
                        try {
                            response = call.execute();
                            // Example: server 1 answers 500 and server 2 times out, so response
                            // keeps the 500 reply and it is returned, while the timeout exception
                            // is dropped.
                            if (response.code() == 200) {
                                return response;
                            }
                        } catch (Exception e) {
                            exception = e;
                        }
                    }
                    // A non-200 response that was received takes precedence over a later
                    // exception, so errors surface here only when no server answered at all.
                    if (response == null) {
                        throw exception == null ? new Exception("Unhandled") : exception;
                    }
                    return response;
                })
                .doOnNext(Endpoint::track)
                .map(response -> response.body().string())
                .doOnNext(Endpoint::track)
                .map(JSONObject::new)
                .filter(o -> "OK".equals(o.getString("Result")))
                .zipWith(Observable.just(key), (jsonObject, k) -> jsonObject.has(k) && !jsonObject.isNull(k) ? jsonObject.getString(k) : "")
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shorthand with no extra headers for the typed variant.
     */
    private static <T> Observable<T> newInfinityCall(final String action, final String content, final Class<T> callbackClass) {
        return newInfinityCall(action, content, callbackClass, null);
    }

    /**
     * Typed GlobalAction call: request building and server fallback match the key-extracting
     * variant, but the whole body is read straight into callbackClass with a new ObjectMapper,
     * without checking Result. Unreadable bodies end in an error, which is printed via doOnError
     * and then passed on.
     */
    private static <T> Observable<T> newInfinityCall(final String action, final String content, final Class<T> callbackClass, Map<String, String> headers) {
        return Observable.zip(
                        Observable.just(action),
                        Observable.just(headers == null ? new HashMap<String, String>() : headers),
                        getConnectionInfoMap(),
                        Observable.just(content)
                                .doOnNext(Endpoint::track),
                        (action1, headers1, info, s) -> {
                            List<Request.Builder> requests = new ArrayList<>();
                            if (info.hasServer1()) {
                                requests.add(new Request.Builder().url(info.getInfinity1() + action1));
                            }
                            if (info.hasServer2()) {
                                requests.add(new Request.Builder().url(info.getInfinity2() + action1));
                            }
                            for (Request.Builder builder : requests) {
                                for (Map.Entry<String, String> header : headers1.entrySet()) {
                                    builder.addHeader(header.getKey(), header.getValue());
                                }
                                builder.addHeader("login", info._login);
                                builder.addHeader("password", info._password);
                                builder.addHeader("token", "API_TOKEN_PLACEHOLDER");//todo hardcoded
                                builder.method("POST", RequestBody.create(JSON, s));
                            }
                            return requests;
                        })
                .map(requests -> {
                    Response response = null;
                    Exception exception = null;
                    for (Request.Builder builder : requests) {
                        try {
                            Call call = client.newCall(builder.build());
                            response = call.execute();
                            // Unlike the other variants, building the Call sits inside the try, so
                            // an invalid URL is caught and recorded as the exception instead of
                            // ending the loop.
                            Log.e(TAG, "newInfinityCall: " + call.request().url().toString() + ":" + (response == null ? "null" : String.valueOf(response.code())));
                            if (response.code() == 200) {
                                return response;
                            }
                        } catch (Exception e) {
                            exception = e;
                            Log.e(TAG, "newInfinityCall: :" + e.getMessage());
                        }

                    }
                    if (response == null) {
                        throw exception == null ? new Exception("Unhandled") : exception;
                    }
                    return response;
                })
                .doOnNext(Endpoint::track)
                .map(response -> response.body().string())
                .doOnNext(Endpoint::track)
                .zipWith(Observable.just(callbackClass), (s, clazz) -> new ObjectMapper().readValue(s, clazz))
                .subscribeOn(Schedulers.io())
                .doOnError(Throwable::printStackTrace);
    }

    /**
     * Wraps the current connection info as ConnectionInfoMap. When Server1 is null or empty, a
     * built-in pair of default servers is used with the stored login and password. Port 10888 is
     * passed for the GlobalAction URLs in both branches.
     */
    private static Observable<ConnectionInfoMap> getConnectionInfoMap() {
        // Credentials.getConnectionInfo() runs once, when this method is called; re-subscribing to
        // the returned Observable reuses that same snapshot.
        return Observable.just(Credentials.getConnectionInfo())
                .map(connectionInfo -> {
                    Log.e(TAG, "newInfinityCall: " + connectionInfo);
                    // Server2 is not checked: a configured Server1 with an empty Server2 gives a
                    // one-server list.
                    if (connectionInfo.Server1 == null || connectionInfo.Server1.isEmpty()) {
                        return new ConnectionInfoMap("mobile.service.example:8080/driver", "mobile1.service.example:8080/driver", 10888, connectionInfo.Login, connectionInfo.Password);
                    }
                    return new ConnectionInfoMap(connectionInfo.Server1, connectionInfo.Server2, 10888, connectionInfo.Login, connectionInfo.Password);
                });
    }


    /**
     * Shorthand with no extra headers for the older transport.
     */
    private static Observable<String> javaOldCall(final String action, final String content, final String key) {
        return javaOldCall(action, content, key, null);
    }

    /**
     * Older transport: posts to the server's own host and port with "/driver" replaced by
     * "/promo". It sends the driver id header instead of login and password, keeps replies whose
     * "status" is 200 and emits the key's value or "". A reply without a numeric "status" makes
     * getInt throw, so the stream errors rather than completing empty.
     */
    private static Observable<String> javaOldCall(final String action, final String content, final String key, Map<String, String> headers) {
        // Five sources are zipped here because the driver id is an extra input; like the other
        // inputs, it is read when this method is called.
        return Observable.zip(
                        Observable.just(action),
                        Observable.just(headers == null ? new HashMap<String, String>() : headers),
                        getConnectionInfoMap(),
                        Observable.just(new Credentials().getIDDriver()),
                        Observable.just(content)
                                .doOnNext(Endpoint::track),
                        (action1, headers1, info, idd, s) -> {
                            List<Request.Builder> requests = new ArrayList<>();
                            if (info.hasServer1()) {
                                requests.add(new Request.Builder().url(info.getJava1() + action1));
                            }
                            if (info.hasServer2()) {
                                requests.add(new Request.Builder().url(info.getJava2() + action1));
                            }
                            for (Request.Builder builder : requests) {
                                for (Map.Entry<String, String> header : headers1.entrySet()) {
                                    builder.addHeader(header.getKey(), header.getValue());
                                }
                                builder.addHeader("token", "API_TOKEN_PLACEHOLDER");//todo hardcoded
                                // idd is the Credentials object passed through zip; its driver id
                                // is rendered with String.valueOf, so a null id is sent as the
                                // text "null".
                                builder.addHeader("id", String.valueOf(idd.getIDDriver()));
                                builder.method("POST", RequestBody.create(JSON, s));
                            }
                            return requests;
                        })
                .map(requests -> {
                    Response response = null;
                    Exception exception = null;
                    for (Request.Builder builder : requests) {
                        Call call = client.newCall(builder.build());
                        try {
                            response = call.execute();
                            if (response.code() == 200) {
                                return response;
                            }
                        } catch (Exception e) {
                            exception = e;
                        }
                    }
                    if (response == null) {
                        throw exception == null ? new Exception("Unhandled") : exception;
                    }
                    return response;
                })
                .doOnNext(Endpoint::track)
                .map(response -> response.body().string())
                .doOnNext(Endpoint::track)
                .map(JSONObject::new)
                .filter(o -> 200 == o.getInt("status"))
                .zipWith(Observable.just(key), (jsonObject, k) -> jsonObject.has(k) && !jsonObject.isNull(k) ? jsonObject.getString(k) : "")
                .subscribeOn(Schedulers.io());
    }


    /**
     * Loads the driver's payment cards asynchronously with GET on ENDPOINT(). The result reaches
     * cardLoader on an OkHttp background thread, not the main thread, so listeners that touch UI
     * must switch threads themselves.
     */
    public static void loadCards(Long idCardDriver, CardLoader cardLoader) {
        Request request = new Request.Builder()
                .url(ENDPOINT() + "/driver/v3/payment/listCards")
                .addHeader("token", "API_TOKEN_PLACEHOLDER")
                .addHeader("id", String.valueOf(idCardDriver))
                .method("GET", null)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; onFailure covers transport errors such as no connection, and
        // onResponse covers every HTTP status.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cardLoader.onFail();
                Tracker.track(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String details = response.body().string();
                    JSONObject responseObject = new JSONObject(details);
                    if (responseObject.getInt("status") == 200) {
                        JSONObject content = responseObject.getJSONObject("content");
                        JSONArray cards = content.getJSONArray("cards");
                        // A missing or null driverLowerBound becomes 0; a missing "content" or
                        // "cards" throws and is handled by the outer catch.
                        double driverLowerBound = content.isNull("driverLowerBound") ? 0 : content.getDouble("driverLowerBound");
                        List<PaymentCard> cardList = new ArrayList<>();
                        try {
                            for (int i = 0; i < cards.length(); i++) {
                                JSONObject card = cards.getJSONObject(i);
                                Long ID = card.getLong("ID");
                                String number = card.getString("Number");
                                // BankNumber may be JSON null and is then passed as null. Number,
                                // ClientName and Options are required, and a missing one aborts
                                // the whole list.
                                String bankNumber = card.isNull("BankNumber") ? null : card.getString("BankNumber");
                                String name = card.getString("ClientName");
                                String options = card.getString("Options");
                                // Flags are found by substring match on the Options text, so an
                                // Options value such as "CHECK_IN,CHECK_OUT" sets both.
                                boolean allowsCheckIn = options != null && options.contains("CHECK_IN");
                                boolean allowsCheckOut = options != null && options.contains("CHECK_OUT");
                                // ClientName fills both name slots of PaymentCard, and two fields
                                // are always null here.
                                cardList.add(new PaymentCard(ID, number, bankNumber, name, name, null, null, options, allowsCheckIn, allowsCheckOut));
                            }
                            cardLoader.onLoad(cardList, driverLowerBound);
                        } catch (JSONException e) {
                            cardLoader.onFail();
                            e.printStackTrace();
                        }
                    } else {
                        cardLoader.onFail();
                    }
                    // The raw reply is tracked after the listener has already been called,
                    // whatever the status.
                    Tracker.track(call, response, details);
                } catch (JSONException e) {
                    cardLoader.onFail();
                    e.printStackTrace();
                    Tracker.track(call, response, e);
                }
            }
        });
    }

    /**
     * Removes one card with a POST of its id; success means the reply's JSON "status" is 200, not
     * just HTTP 200. Callbacks run on an OkHttp background thread.
     */
    public static void removeCard(Long idCardDriver, Long idCard, CardRemover cardRemover) {
        RequestBody requestBody = RequestBody.create(JSON, "{ \"idCard\":" + idCard + " }");
        Request request = new Request.Builder()
                .url(ENDPOINT() + "/driver/v3/payment/removeCard")
                .addHeader("token", "API_TOKEN_PLACEHOLDER")
                .addHeader("id", String.valueOf(idCardDriver))
                .method("POST", requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cardRemover.onFail();
                Tracker.track(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String details = response.body().string();
                    JSONObject responseObject = new JSONObject(details);
                    // Any other status, or a body that is not JSON or lacks "status", calls
                    // onFail; each path of this method calls exactly one of onSuccess or onFail.
                    if (responseObject.getInt("status") == 200) {
                        cardRemover.onSuccess();
                    } else {
                        cardRemover.onFail();
                    }
                    Tracker.track(call, response, details);
                } catch (JSONException e) {
                    cardRemover.onFail();
                    e.printStackTrace();
                    Tracker.track(call, response, e);
                }
            }
        });
    }

    /**
     * Same flow as removeCard, sending the card id and its new bank number to the update path.
     */
    public static void updateCardBankNumber(Long idCardDriver, Long idCard, String cardBankNumber, CardBankNumberUpdater cardBankNumberUpdater) {
        RequestBody requestBody = RequestBody.create(JSON, "{ \"idCard\":" + idCard + ", \"bankNumber\":\"" + cardBankNumber + "\" }");
        Request request = new Request.Builder()
                .url(ENDPOINT() + "/driver/v3/payment/updateCardBankNumber")
                .addHeader("token", "API_TOKEN_PLACEHOLDER")
                .addHeader("id", String.valueOf(idCardDriver))
                .method("POST", requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cardBankNumberUpdater.onFail();
                Tracker.track(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String details = response.body().string();
                    JSONObject responseObject = new JSONObject(details);
                    if (responseObject.getInt("status") == 200) {
                        cardBankNumberUpdater.onSuccess();
                    } else {
                        cardBankNumberUpdater.onFail();
                    }
                    Tracker.track(call, response, details);
                } catch (JSONException e) {
                    cardBankNumberUpdater.onFail();
                    e.printStackTrace();
                    Tracker.track(call, response, e);
                }
            }
        });
    }

    /**
     * Posts a check-in for the given card and amount and always reports a single text message to
     * checkInInterface instead of success or failure flags. Note that cardNumber is sent as
     * "idCard". The callback runs on an OkHttp background thread.
     */
    public static void checkIn(Long IDCardDriver, Long cardNumber, double amount, CheckInInterface checkInInterface) {
        RequestBody requestBody = RequestBody.create(JSON, "{ \"idCard\":" + cardNumber + ", \"amount\":" + amount + " }");
        Request request = new Request.Builder()
                .url(ENDPOINT() + "/driver/v3/payment/check/in")
                .addHeader("token", "API_TOKEN_PLACEHOLDER")
                .addHeader("id", String.valueOf(IDCardDriver))
                .method("POST", requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reports the same fixed message as an unparseable reply.
                checkInInterface.onComplete("Проблемы с интернетом");
                Tracker.track(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String details = response.body().string();
                    JSONObject responseObject = new JSONObject(details);
                    if (responseObject.getInt("status") == 200) {
                        // The success message is re-encoded as windows-1251 bytes and decoded as
                        // UTF-8 before display; the error branch below does the same to stripped
                        // server text.
                        checkInInterface.onComplete(new String(responseObject.getString("message").getBytes("windows-1251"), "UTF-8"));
                    } else {
                        // getString throws when "content" is absent, which the JSONException catch
                        // turns into the fixed message.
                        String content = responseObject.getString("content");
                        // When the server's error text carries the exception-class prefix, the
                        // prefix is removed and the remainder re-decoded; otherwise the raw
                        // "message" value is shown.
                        if (content != null && content.startsWith("am.taxoline.corporative.rest.exception.RestException: ")) {
                            content = content.replaceAll("am.taxoline.corporative.rest.exception.RestException: ", "");
                            checkInInterface.onComplete(new String(content.getBytes("windows-1251"), "UTF-8"));
                        } else {
                            // This message is passed through without the windows-1251 re-decoding
                            // used in the other branches.
                            checkInInterface.onComplete(responseObject.getString("message"));
                        }
                    }
                    Tracker.track(call, response, details);
                } catch (JSONException e) {
                    checkInInterface.onComplete("Проблемы с интернетом");
                    e.printStackTrace();
                    Tracker.track(call, response, e);
                }
            }
        });
    }

    /**
     * Same flow as checkIn, against the check-out path; it reports through the same
     * CheckInInterface type.
     */
    public static void checkOut(Long IDCardDriver, Long cardNumber, double amount, CheckInInterface checkInInterface) {
        RequestBody requestBody = RequestBody.create(JSON, "{ \"idCard\":" + cardNumber + ", \"amount\":" + amount + " }");
        Request request = new Request.Builder()
                .url(ENDPOINT() + "/driver/v3/payment/check/out")
                .addHeader("token", "API_TOKEN_PLACEHOLDER")
                .addHeader("id", String.valueOf(IDCardDriver))
                .method("POST", requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                checkInInterface.onComplete("Проблемы с интернетом");
                Tracker.track(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String details = response.body().string();
                    JSONObject responseObject = new JSONObject(details);
                    if (responseObject.getInt("status") == 200) {
                        checkInInterface.onComplete(new String(responseObject.getString("message").getBytes("windows-1251"), "UTF-8"));
                    } else {
                        String content = responseObject.getString("content");
                        if (content != null && content.startsWith("am.taxoline.corporative.rest.exception.RestException: ")) {
                            content = content.replaceAll("am.taxoline.corporative.rest.exception.RestException: ", "");
                            checkInInterface.onComplete(new String(content.getBytes("windows-1251"), "UTF-8"));
                        } else {
                            checkInInterface.onComplete(responseObject.getString("message"));
                        }
                    }
                    Tracker.track(call, response, details);
                } catch (JSONException e) {
                    checkInInterface.onComplete("Проблемы с интернетом");
                    e.printStackTrace();
                    Tracker.track(call, response, e);
                }
            }
        });
    }

    /**
     * Listener shape with the same two outcomes as the card updater and remover; no method shown
     * here takes it.
     */
    public interface ClientNameUpdater {
        void onFail();

        void onSuccess();
    }

    /**
     * Receives the outcome of updateCardBankNumber on an OkHttp background thread.
     */
    public interface CardBankNumberUpdater {
        void onFail();

        void onSuccess();
    }

    /**
     * Receives the outcome of removeCard on an OkHttp background thread.
     */
    public interface CardRemover {
        void onFail();

        void onSuccess();
    }

    /**
     * onLoad receives the parsed cards and the lower bound, which is 0 when the server sends none;
     * onFail covers transport, status and parse failures alike.
     */
    public interface CardLoader {
        void onFail();

        void onLoad(List<PaymentCard> clientCards, double driverLowerBound);
    }

    /**
     * Single-result listener for checkIn and checkOut; the string is either server text or a fixed
     * message for transport and parse failures.
     */
    public interface CheckInInterface {
        void onComplete(String messageString);
    }


    /**
     * Starts registration and emits the reply body mapped onto RegistrationStartResult; an error
     * or empty stream emits a default object whose fields are all null.
     */
    public static Observable<RegistrationStartResult> registrationStart() {
        //  ActionName=RocketClient_Public_Driver_Registration_Start
        return newInfinityCall("/GlobalAction?ActionName=RocketClient_Public_Driver_Registration_Start", "{}", RegistrationStartResult.class)
                .switchIfEmpty(Observable.just(new RegistrationStartResult()))
                .onErrorResumeNext(Observable.just(new RegistrationStartResult()));
    }

    /**
     * Requests an SMS code for the phone and token. The fallback JSON text is not "true", so an
     * error, a rejected reply or any Success value other than "true" ends in onError, and only
     * success emits true.
     */
    public static Observable<Boolean> registrationSmsSend(String phone, String token) {
        // ActionName=RocketClient_Public_Driver_Registration_Sms_Send
        return newInfinityCall("/GlobalAction?ActionName=RocketClient_Public_Driver_Registration_Sms_Send", "{\"phoneNumber\":\"" + phone + "\",\"token\":\"" + token + "\"}", "Success")
                .switchIfEmpty(Observable.just("{\"Result\":\"OK\",\"Success\":false}"))
                .onErrorResumeNext(Observable.just("{\"Result\":\"OK\",\"Success\":false}"))
                .map("true"::equals)
                .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> aBoolean ? Observable.just(true) : Observable.error(new Exception()));
    }

    /**
     * Validates the SMS code for the token with the same rule as registrationSmsSend: only a
     * Success value of "true" emits true, and every other outcome becomes an error.
     */
    public static Observable<Boolean> registrationSmsValidate(String code, String token) {
        // ActionName=RocketClient_Public_Driver_Registration_Sms_Validate
        return newInfinityCall("/GlobalAction?ActionName=RocketClient_Public_Driver_Registration_Sms_Validate", "{\"code\":\"" + code + "\",\"token\":\"" + token + "\"}", "Success")
                .switchIfEmpty(Observable.just("{\"Result\":\"OK\",\"Success\":false}"))
                .onErrorResumeNext(Observable.just("{\"Result\":\"OK\",\"Success\":false}"))
                .map("true"::equals)
                .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> aBoolean ? Observable.just(true) : Observable.error(new Exception()));
    }

    /**
     * Jackson binds this class by field name only, ignoring getters, setters and constructors, and
     * skips unknown reply keys; so the capitalised field names must match the reply's keys
     * exactly.
     */
    @JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE,
                    fieldVisibility = JsonAutoDetect.Visibility.ANY,
                    getterVisibility = JsonAutoDetect.Visibility.NONE,
                    setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RegistrationStartResult {
        /**
         * Filled from the reply's Result key; the typed call path does not check it, so callers
         * must.
         */
        protected String           Result;
        protected List<Color>      Colors;
        protected List<CarModel>   CarModels;
        protected String           PatternCarNumber;
        protected String           PatternPhoneNumber;
        protected String           VisibleCarNumber;
        protected String           Token;
        /**
         * Holds a JSON array as text, not a parsed list; getServices decodes it on every call.
         */
        protected String           Services;
        protected String           VisiblePhoneNumber;

        public String getResult() {
            return Result;
        }

        public List<Color> getColors() {
            return Colors;
        }

        public List<CarModel> getCarModels() {
            return CarModels;
        }

        public String getPatternCarNumber() {
            return PatternCarNumber;
        }

        public String getPatternPhoneNumber() {
            return PatternPhoneNumber;
        }

        public String getVisibleCarNumber() {
            return VisibleCarNumber;
        }

        public String getToken() {
            return Token;
        }

        public String getServicesString() {
            return Services;
        }

        public String getVisiblePhoneNumber() {
            return VisiblePhoneNumber;
        }

        /**
         * Parses the Services text into Service objects each time it is called; a malformed value
         * is printed and gives an empty list, so callers never get null from an IOException.
         */
        public List<Service> getServices() {
            try {
                // Services.class is used instead of List.class so Jackson knows the element type
                // and builds Service objects instead of maps.
                return new ObjectMapper().readValue(Services, Services.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        @Override
        public String toString() {
            return "RegistrationStartResult{" +
                    "Result='" + Result + '\'' +
                    ", Colors=" + Colors +
                    ", CarModels=" + CarModels +
                    ", PatternCarNumber='" + PatternCarNumber + '\'' +
                    ", PatternPhoneNumber='" + PatternPhoneNumber + '\'' +
                    ", VisiblePhoneNumber='" + VisiblePhoneNumber + '\'' +
                    ", Token='" + Token + '\'' +
                    ", Services='" + Services + '\'' +
                    '}';
        }
    }

    /**
     * A concrete list subtype so a plain Class argument carries the element type Service through
     * erasure.
     */
    @JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE,
                    fieldVisibility = JsonAutoDetect.Visibility.ANY,
                    getterVisibility = JsonAutoDetect.Visibility.NONE,
                    setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Services extends ArrayList<Service> {

    }

    /**
     * One entry of the decoded services list, bound from lowercase keys name, icon and services.
     */
    @JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE,
                    fieldVisibility = JsonAutoDetect.Visibility.ANY,
                    getterVisibility = JsonAutoDetect.Visibility.NONE,
                    setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Service {

        @JsonProperty("name")
        private String name;
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("services")
        private List<ServiceInner> services;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public List<ServiceInner> getServices() {
            return services;
        }

        @Override
        public String toString() {
            return "Service{" +
                    "name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    ", services=" + services +
                    '}';
        }
    }

    /**
     * A nested service entry with a numeric id; a missing id stays 0 because the field is a
     * primitive long.
     */
    @JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE,
                    fieldVisibility = JsonAutoDetect.Visibility.ANY,
                    getterVisibility = JsonAutoDetect.Visibility.NONE,
                    setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ServiceInner {
        @JsonProperty("id")
        private long id;
        @JsonProperty("name")
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "ServiceInner{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Car model choice from the registration start reply; a missing ID stays 0.
     */
    @JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE,
                    fieldVisibility = JsonAutoDetect.Visibility.ANY,
                    getterVisibility = JsonAutoDetect.Visibility.NONE,
                    setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CarModel {
        @JsonProperty("ID")
        private long   ID;
        @JsonProperty("Name")
        private String Name;

        public long getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        @Override
        public String toString() {
            return "CarModel{" +
                    "ID=" + ID +
                    ", Name='" + Name + '\'' +
                    '}';
        }
    }

    /**
     * Car colour choice from the registration start reply; a missing ID stays 0.
     */
    @JsonAutoDetect(creatorVisibility = JsonAutoDetect.Visibility.NONE,
                    fieldVisibility = JsonAutoDetect.Visibility.ANY,
                    getterVisibility = JsonAutoDetect.Visibility.NONE,
                    setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Color {
        @JsonProperty("ID")
        private long   ID;
        @JsonProperty("Name")
        private String Name;

        public long getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        @Override
        public String toString() {
            return "Color{" +
                    "ID=" + ID +
                    ", Name='" + Name + '\'' +
                    '}';
        }
    }

    /**
     * Completes registration with the driver and car details, all sent as JSON strings. It uses
     * the same Success rule as the SMS calls: only "true" emits true, and anything else, including
     * a transport error, reaches the subscriber as an error.
     */
    public static Observable<Boolean> registrationFinish(String token, String firstName, String lastName, String licenseID, String licenseValidUpTo, String bonusCode, String carClassIDs, String carNumber, String carModelID, String carColorID) {
        // ActionName=RocketClient_Public_Driver_Registration_Finish
        return newInfinityCall("/GlobalAction?ActionName=RocketClient_Public_Driver_Registration_Finish",
                               "{\"token\":\"" + token + "\"," +
                                       "\"namefirst\":\"" + firstName + "\"," +
                                       "\"namelast\":\"" + lastName + "\"," +
                                       "\"licenseId\":\"" + licenseID + "\"," +
                                       "\"licensevalidto\":\"" + licenseValidUpTo + "\"," +
                                       "\"bonuscode\":\"" + bonusCode + "\"," +
                                       "\"carclassids\":\"" + carClassIDs + "\"," +
                                       "\"carnumber\":\"" + carNumber + "\"," +
                                       "\"carmodelid\":\"" + carModelID + "\"," +
                                       "\"carcolorid\":\"" + carColorID + "\"," +
                                       "}", "Success")
                .switchIfEmpty(Observable.just("{\"Result\":\"OK\",\"Success\":false}"))
                .onErrorResumeNext(Observable.just("{\"Result\":\"OK\",\"Success\":false}"))
                .map("true"::equals)
                .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> aBoolean ? Observable.just(true) : Observable.error(new Exception()));
    }

    /**
     * Each constant's toString returns text equal to its constant name, so the values can be
     * written straight into request bodies.
     */
    public enum RocketOrderPayer {
        ME("ME"),
        BALANCE("BALANCE"),
        CORPORATION("CORPORATION"),
        FAMILY("FAMILY"),
        CARD("CARD"),
        ROADSIDE("ROADSIDE")
        ;

        private String name;

        RocketOrderPayer(String s) {
            name = s;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Immutable snapshot of the two server addresses, port and credentials, from which both
     * transports derive their base URLs.
     */
    static class ConnectionInfoMap {
        final String _login;
        final String _password;
        final private String _server1;
        final private String _server2;
        final private int    _infinityPort;

        /**
         * Server strings are kept as given, null or empty meaning "not configured". They are
         * expected in host:port/path form, which the URL getters below split or rewrite.
         */
        ConnectionInfoMap(String server1, String server2, int infinityPort, String login, String password) {
            _server1 = server1;
            _server2 = server2;
            _infinityPort = infinityPort;
            // Null login or password become "" because OkHttp's addHeader does not accept null
            // values.
            _login = login == null ? "" : login;
            _password = password == null ? "" : password;
        }

        /**
         * Both the request list and the URL getters depend on this check; an empty string counts
         * as absent.
         */
        boolean hasServer1(){
            return _server1 != null && !_server1.isEmpty();
        }

        boolean hasServer2(){
            return _server2 != null && !_server2.isEmpty();
        }

        String getInfinity1() {
            return hasServer1() ? "http://" + _server1.split(":")[0] + ":" + _infinityPort + "/data" : null;
        }

        String getInfinity2() {
            return hasServer2() ? "http://" + _server2.split(":")[0] + ":" + _infinityPort + "/data" : null;
        }

        String getJava1() {
            return hasServer1() ? "http://" + _server1.replace("/driver", "/promo") : null;
        }

        String getJava2() {
            return hasServer2() ? "http://" + _server2.replace("/driver", "/promo") : null;
        }
    }

}
