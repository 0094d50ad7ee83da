/*
 * Exposes a driver's extra functions (chat, alarm, balance, statistics, bonus history, call
 * requests and tariff plans) to clients as named sync and async methods. Sync handlers answer at
 * once from local state: the owner's Params flags, the settings, the chat template view and the
 * tariff cache. Async handlers start a remote call, or a REST request for bonuses, and later
 * finish the client's call by its UUID through callSuccess or callFailed. The tariff plan info is
 * shared through a timestamped cache and a queue of waiting call ids, so concurrent
 * Taxi.GetTariffs calls share one load. start must run first: it creates and loads the two data
 * views and registers the car-change listener that drops the cache.
 */
package am.rocket.driver.taxi.driver.service.common;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.BinarySerializableArgs;
import am.rocket.driver.common.data.ContentRequestResult;
import am.rocket.driver.common.data.NDoubleRequestResult;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.data.StringRequestResult;
import am.rocket.driver.common.service.AsyncCallMethod;
import am.rocket.driver.common.service.ServiceModuleBase;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.common.service.TypedRemoteCall;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.gpsservice.GpsService;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;
import am.rocket.driver.taxi.driver.service.rocket.Endpoint;
import am.rocket.driver.taxi.driver.service.rocket.model.Settings;
import am.rocket.driver.taxi.driver.service.rocket.model.bonus.BonusHistory;
import am.rocket.driver.taxi.driver.service.rocket.model.bonus.BonusHistoryList;
import am.rocket.driver.taxi.driver.utils.DataHelper;
import am.rocket.driver.taxi.driver.utils.Notifications;

import android.location.Location;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.data.communication.RequestResult;
import ru.cylevel.cx.crossplatform.data.communication.SimpleRemoteCall;
import ru.cylevel.cx.crossplatform.taxi.data.ChatMessage;
import ru.cylevel.cx.crossplatform.taxi.data.TariffsPlanInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_0.data.TerminalParams;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.utils.PropertyChangedEventListener;

/**
 * Module for chat, alarm, balance, statistics, bonuses, call requests and tariff plans; each remote
 * method is exposed to clients under a "Taxi." name (bonuses under "Driver.Bonuses.") through the
 * sync and async maps.
 */
public class ExtraFunctionsModule<
        TAfterLogonInfo extends AfterLogonInfo,
        TTerminalParams extends TerminalParams,
        TServiceContent extends ServiceContent<TAfterLogonInfo,TTerminalParams>>
        extends ServiceModuleBase {

    /**
     * Typed owner that supplies the driver id, current car, current order and the Params flags
     * read by the handlers.
     */
    private TServiceContent _owner;
    /**
     * Tariff cache lifetime: 60 * 1000 = 60000 ms, which is one minute.
     */
    private static final int CACHED_TARIFFS_LIFETIME_MSEC = 60 * 1000;
    /**
     * Cached tariff plan info. It is null when nothing is cached, and also while a load is
     * running.
     */
    private TariffsPlanInfo _cachedTariffs;
    /**
     * Together with _cachedTariffs this encodes the cache state. A null date means nothing is
     * cached and no load is running. A date with null tariffs means a load is running. Both set
     * means usable, if not expired.
     */
    private Date _cachedTariffsDate;
    /**
     * Ids of Taxi.GetTariffs calls waiting for the running load. callGetTariffsSuccess or
     * callGetTariffsFailed answers all of them and then empties the list.
     */
    private List<UUID> _getTariffsActiveCalls = new ArrayList<>();

    /**
     * Chat message view; it stays null until start creates it.
     */
    protected GenericDataProxyWrapper<ChatMessage> _viewChatMessages;
    /**
     * Driver chat template view; it stays null until start creates it, so the template handlers
     * need start to have run.
     */
    protected GenericDataProxyWrapper<NamedItem> _viewDriverChatTemplates;

    /**
     * The same owner is passed to the base class and also kept typed here, so getOwner can return
     * it without casts.
     */
    public ExtraFunctionsModule(TServiceContent owner)
    {
        super(owner);
        _owner = owner;
    }

    protected TServiceContent getOwner() { return _owner; }

    /**
     * The text BonusHistoryMenuItem shows: per entry its date (if any) on its own line, value and
     * measure, the text, then a blank line.
     */
    private static String formatBonusHistory(BonusHistoryList list) {
        // A new SimpleDateFormat is built for each call because that class is not thread-safe and
        // must not be shared. Example entry with no date, value 50, measure "B" and text "Ride"
        // gives "50B\nRide\n\n".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuilder sb = new StringBuilder();
        for (BonusHistory history : list.getHistory()) {
            // An entry without a received time gets no date line; its value line comes first.
            if (history.getReceivedAt() != null)
                sb.append(dateFormat.format(history.getReceivedAt())).append("\n");
            sb.append(history.getValue()).append(list.getMeasure()).append("\n");
            sb.append(history.getTranslation()).append("\n\n");
        }
        return sb.toString();
    }

    @Override
    public void start()
    {
        // Chat messages are requested for the current driver, and new deltas are watched to raise
        // notifications.
        _viewChatMessages = new GenericDataProxyWrapper<ChatMessage>("Taxi.ChatMessage", "Taxi.Terminal.Chat", false, getProxyRepository())
        {
            @Override
            protected ParamValue[] getParameters() {
                // The driver id is read on every call, so a reload uses whichever driver is
                // current at that moment.
                return new ParamValue[] { new ParamValue("inIDDriver", getOwner().getIDDriver())};

            }

            @Override
            public void onError(boolean fatal, String error) {
                // Base handling runs first. Only non-fatal errors mark the whole module as failed;
                // fatal ones are left to the base class.
                super.onError(fatal,error);
                if (!fatal) setModuleFailure("Не удалось загрузить данные модуля сообщений");
            }

            @Override
            public void onDeltaInsert(DataProxy sender, DataItem item) {
                // The base class applies the delta before the notification fires. A notification
                // is raised only for a non-null item whose IsIncoming is false, and it carries the
                // item's Name.
                super.onDeltaInsert(sender, item);
                if (item != null)
                {
                    ChatMessage msg = (ChatMessage)item;
                    if (!msg.IsIncoming)
                        Notifications.onNewMessage(msg.Name);
                }
            }
        };

        // Templates need no request parameters, so getParameters returns null.
        _viewDriverChatTemplates = new GenericDataProxyWrapper<NamedItem>("NamedItem", "Taxi.DriverChatTemplates", true, getProxyRepository())
        {
            @Override
            protected ParamValue[] getParameters() {
                return null;
            }
        };

        // Both loads start before the module reports ready, so early template calls may still see
        // an empty view.
        _viewChatMessages.startLoad();
        _viewDriverChatTemplates.startLoad();

        // Changing the car clears both cache fields. The next Taxi.GetTariffs then takes the "no
        // cache" path and loads tariffs for the new car, because startLoadTariffs reads
        // IDCurrentCar when it is called.
        getOwner().IDCurrentCar.register(new PropertyChangedEventListener<Long>() {
            @Override
            public void onPropertyChanged(Long previousValue, Long newValue) {
                _cachedTariffs = null;
                _cachedTariffsDate = null;
            }
        });

        // beforeSetReady returns true here, so the module becomes ready as soon as start finishes
        // unless a subclass override returns false.
        if (beforeSetReady())
            setReady();
    }

    @Override
    public void stop() {

    }

    @Override
    public void registerSyncMethods(Map<String, SyncCallMethod> map) {
        map.put("Taxi.GetDriverChatTemplates",new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] paramValues, ParameterValuesParcelable result) {
                // DataHelper writes the template list into the result as base64. The list is null
                // when the view has no data yet.
                DataHelper.putAsBase64(getChatTemplatesList(),result,"шаблоны сообщений");
            }
        });

        map.put("Taxi.HasDriverChatTemplates",new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] paramValues, ParameterValuesParcelable result) {
                // RESULT is true only when the view has data and the list holds at least one
                // template.
                List list = getChatTemplatesList();
                result.getValues().add(new ParamValue("RESULT", list != null && !list.isEmpty()));
            }
        });

        map.put("Taxi.GetTariffsSync",new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] paramValues, ParameterValuesParcelable result) {
                // The field is read into a local once. An expired cache is answered as null, and
                // no reload is started here; only the async Taxi.GetTariffs starts one. While a
                // load is running the field is already null.
                TariffsPlanInfo cached = _cachedTariffs;
                if (isCachedTariffsExpired()) {
                    cached = null;
                    CxLog.d(30,"Service: Taxi.GetTariffs: Tariffs cache has expired, will reload");
                }
                DataHelper.putAsBase64(cached, result,"информацию о тарифах");
            }
        });

        map.put("Taxi.CanRequestCall",new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] paramValues, ParameterValuesParcelable result) {
                // This and the other Can* flags are read from the owner's current Params on every
                // call, so they follow parameter updates.
                result.getValues().add(new ParamValue("RESULT", getOwner().Params.get().CanRequestCall));
            }
        });

        map.put("Taxi.CanRequestClientCall",new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] paramValues, ParameterValuesParcelable result) {
                // True only when the permission flag is set and a current order exists. This
                // matches the check made by Taxi.RequestCallToClient.
                result.getValues().add(new ParamValue("RESULT",
                        getOwner().Params.get().CanRequestClientsCall && getOwner().IDCurrentOrder.isNotNull()));
            }
        });

        map.put("Taxi.CanBuyTariffs",new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] paramValues, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", getOwner().Params.get().CanBuyTariffsPlan));
            }
        });

        map.put("Taxi.CanSendMessages",new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] paramValues, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", getOwner().Params.get().CanSendMessage));
            }
        });

        map.put("Taxi.CanSendAlarm",new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] paramValues, ParameterValuesParcelable result) {
                result.getValues().add(new ParamValue("RESULT", getOwner().Params.get().CanSendAlarm));
            }
        });

        map.put("Driver.Bonuses.IsEnabled",new SyncCallMethod() {
            @Override
            public void perform(ParamValue[] paramValues, ParameterValuesParcelable result) {
                // The settings are read again on every call rather than cached.
                result.getValues().add(new ParamValue("RESULT", Settings.readSettings().isBonuses()));
            }
        });

    }

    @Override
    public void registerAsyncMethods(Map<String, AsyncCallMethod> map) {
        map.put("Taxi.AddChatMessage",new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable parameterValues) {
                // Only a missing TEXT is rejected; an empty string is still sent to the server.
                String message = parameterValues.<String>getConstValue("TEXT");
                if (message == null) {
                    callFailed(id,"Невозможно отправить пустое сообщение",false);
                    return;
                }

                // The server receives the driver id and the message text. The result body is
                // ignored, and success answers the client with no values.
                getRemoteCallController().startRemoteCall(
                        new TypedRemoteCall<RequestResult>("Taxi.AddChatMessage",
                                new BinarySerializableArgs(getOwner().getIDDriver(),message))
                        {
                            @Override
                            public RequestResult readTypedResult(DataReaderLevel defaultReader) throws IOException {
                                return new RequestResult(defaultReader);
                            }

                            @Override
                            protected void onSuccessTyped(RequestResult result, boolean hasContinuation) {
                                callSuccess(id);
                            }

                            @Override
                            protected void onError(String errorText, boolean isFatalError) {
                                // The server's error text is appended after ": " only when it is
                                // non-null, so a null never appears in the message.
                                callFailed(id,"Не удалось отправить сообщение"+(errorText == null ? "" : ": "+errorText),isFatalError);
                            }
                        }
                );
            }
        });

        map.put("Taxi.Alert",new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable parameterValues) {

                // Position and speed stay null when the GPS service has no instance or no last
                // location. The alert is still sent, just without coordinates. Speed is read only
                // once a location exists.
                Double lat = null;
                Double lng = null;
                Double speed = null;
                if (GpsService.hasInstance())
                {
                    Location l = GpsService.getInstance().LastLocation.get();
                    if (l != null)
                    {
                        lat = l.getLatitude();
                        lng = l.getLongitude();
                        speed = GpsService.getInstance().LastSpeed.get();
                    }
                }

                // Argument order is driver, car, latitude, longitude, speed; the remote method
                // reads them by position.
                BinarySerializableArgs args = new BinarySerializableArgs(
                        getOwner().getIDDriver(),
                        getOwner().IDCurrentCar.get(),
                        lat, lng, speed
                );

                getRemoteCallController().startRemoteCall(
                        new TypedRemoteCall<RequestResult>("Taxi.Alert",args)
                        {
                            @Override
                            public RequestResult readTypedResult(DataReaderLevel defaultReader) throws IOException {
                                return new RequestResult(defaultReader);
                            }

                            @Override
                            protected void onSuccessTyped(RequestResult result, boolean hasContinuation) {
                                callSuccess(id);
                            }

                            @Override
                            protected void onError(String errorText, boolean isFatalError) {
                                callFailed(id,"Не удалось выполнить операцию"+(errorText == null ? "" : ": "+errorText),isFatalError);
                            }
                        }
                );

            }
        });

        map.put("Taxi.GetBalance", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable parameterValues) {
                // The balance is requested for the current driver, and the number in the result is
                // returned to the client as RESULT.
                getRemoteCallController().startRemoteCall(
                        new TypedRemoteCall<NDoubleRequestResult>("Taxi.GetBalance",new BinarySerializableArgs(getOwner().getIDDriver())) {
                            @Override
                            public NDoubleRequestResult readTypedResult(DataReaderLevel defaultReader) throws IOException {
                                return new NDoubleRequestResult(defaultReader);
                            }

                            @Override
                            protected void onSuccessTyped(NDoubleRequestResult result, boolean hasContinuation) {
                                callSuccess(id,new ParamValue("RESULT",result.getValue()));
                            }

                            @Override
                            protected void onError(String errorText, boolean isFatalError) {
                                callFailed(id,"Не удалось выполнить операцию"+(errorText == null ? "" : ": "+errorText),isFatalError);
                            }
                        }
                );
            }
        });

        map.put("Taxi.GetStatistics",new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable parameterValues) {
                // Statistics come back as one string, which is returned unchanged as RESULT.
                getRemoteCallController().startRemoteCall(
                        new TypedRemoteCall<StringRequestResult>("Taxi.GetStatistics",new BinarySerializableArgs(getOwner().getIDDriver())) {
                            @Override
                            public StringRequestResult readTypedResult(DataReaderLevel defaultReader) throws IOException {
                                return new StringRequestResult(defaultReader);
                            }

                            @Override
                            protected void onSuccessTyped(StringRequestResult result, boolean hasContinuation) {
                                callSuccess(id,new ParamValue("RESULT",result.getValue()));
                            }

                            @Override
                            protected void onError(String errorText, boolean isFatalError) {
                                callFailed(id,"Не удалось выполнить операцию"+(errorText == null ? "" : ": "+errorText),isFatalError);
                            }
                        }
                );
            }
        });

        // The bonus history comes from the REST endpoint, answered as one text.
        map.put("Driver.Bonuses.GetSmallHistoryFormatted", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable parameterValues) {
                // take(1) makes only the first emission answer the call. observeOn moves both
                // callbacks to the Android main thread. Any error fails the call as fatal, using
                // the exception's message.
                Endpoint.getBonusesHistory()
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(history -> callSuccess(id, new ParamValue("RESULT", formatBonusHistory(history))),
                                error -> callFailed(id, error.getMessage(), true));
            }
        });

        map.put("Taxi.GetTariffs", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable parameterValues) {
                // Three states follow from the two fields. Example: call A arrives with no date,
                // so A is queued, the date is stamped and a load starts. Call B comes before the
                // answer, sees a date but no tariffs, and is only queued. The answer then resolves
                // A and B with the same bytes. A call 61 s later finds the cache expired and
                // reloads.
                boolean cacheExists = _cachedTariffs != null;
                boolean cacheFetched = _cachedTariffsDate != null;

                if (!cacheFetched) {
                    CxLog.d(30, "Service: Taxi.GetTariffs: No cache, will load");
                    _cachedTariffs = null;
                    _getTariffsActiveCalls.add(id);
                    // The date is stamped before the load starts, so calls made during the load
                    // see the "reloading" state and queue instead of starting a second load.
                    _cachedTariffsDate = InternalClock.now();
                    startLoadTariffs();
                }
                else if (!cacheExists)
                {
                    CxLog.d(30, "Service: Taxi.GetTariffs: Tariffs cache is reloading, will add task to the queue");
                    _getTariffsActiveCalls.add(id);
                }
                else {
                    if (isCachedTariffsExpired()) {
                        CxLog.d(30,"Service: Taxi.GetTariffs: Tariffs cache has expired, will reload");
                        // Clearing the tariffs while keeping the old date switches to the
                        // "reloading" state, so later calls join the queue of this reload.
                        _cachedTariffs = null;
                        _getTariffsActiveCalls.add(id);
                        startLoadTariffs();
                    }
                    else
                    {
                        CxLog.d(30,"Service: Taxi.GetTariffs: Tariffs cache is relevant, will return");
                        try {
                            // The cached object is serialized again for every caller.
                            callSuccess(id, BinaryRWHelper.write(_cachedTariffs));
                        }
                        catch (IOException ex)
                        {
                            callFailed(id,"Не удалось загрузить информацию о стоянках: Ошибка сериализации",false);
                        }
                    }
                }

            }
        });

        map.put("Taxi.SetActivePlan", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable parameterValues) {
                // IDTariff must be present, because the Long is unboxed into a long.
                long planId = parameterValues.<Long>getConstValue("IDTariff");
                // Arguments are driver, current car, plan id and a true flag, in the order the
                // remote method reads them.
                TypedRemoteCall call = new TypedRemoteCall<ContentRequestResult<TariffsPlanInfo>>("Taxi.SetActivePlan", new BinarySerializableArgs(getOwner().getIDDriver(), getOwner().IDCurrentCar.get(),planId, true)) {
                    @Override
                    public ContentRequestResult readTypedResult(DataReaderLevel defaultReader) throws IOException {
                        return new ContentRequestResult<TariffsPlanInfo>(new TariffsPlanInfo(), defaultReader);
                    }

                    @Override
                    protected void onSuccessTyped(ContentRequestResult<TariffsPlanInfo> result, boolean hasContinuation) {
                        byte[] resultContent= null;
                        try {
                            // The server's answer replaces the cache and restarts its lifetime.
                            // Queued Taxi.GetTariffs calls are not answered here; they still wait
                            // for their own load.
                            _cachedTariffs = result.getContent();
                            _cachedTariffsDate = InternalClock.now();
                            resultContent = BinaryRWHelper.write(_cachedTariffs);
                        }
                        catch (IOException ex)
                        {
                            callFailed(id,"Не удалось обновить информацию о тарифах: Ошибка сериализации",false);
                        }

                        callSuccess(id,resultContent);
                    }

                    @Override
                    protected void onError(String errorText, boolean isFatalError) {
                        callFailed(id,"Не удалось активировать тарифный план: "+errorText,isFatalError);
                    }
                };

                getRemoteCallController().startRemoteCall(call);
            }
        });

        map.put("Taxi.BuyTariffPlan", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id, ParameterValuesParcelable parameterValues) {
                // IDTariff must be present, because the Long is unboxed into a long.
                long planId = parameterValues.<Long>getConstValue("IDTariff");
                TypedRemoteCall call = new TypedRemoteCall<ContentRequestResult<TariffsPlanInfo>>("Taxi.BuyTariffPlan", new BinarySerializableArgs(getOwner().getIDDriver(), getOwner().IDCurrentCar.get(),planId, true)) {
                    @Override
                    public ContentRequestResult readTypedResult(DataReaderLevel defaultReader) throws IOException {
                        return new ContentRequestResult<TariffsPlanInfo>(new TariffsPlanInfo(), defaultReader);
                    }

                    @Override
                    protected void onSuccessTyped(ContentRequestResult<TariffsPlanInfo> result, boolean hasContinuation) {
                        byte[] resultContent= null;
                        try {
                            // When the answer has no content the old cache and its date are kept,
                            // and the client receives null content.
                            if (result.getContent() != null) {
                                _cachedTariffs = result.getContent();
                                _cachedTariffsDate = InternalClock.now();
                                resultContent = BinaryRWHelper.write(_cachedTariffs);
                            }
                        }
                        catch (IOException ex)
                        {
                            callFailed(id,"Не удалось обновить информацию о тарифах: Ошибка сериализации",false);
                        }

                        callSuccess(id,resultContent);
                    }

                    @Override
                    protected void onError(String errorText, boolean isFatalError) {
                        callFailed(id,"Не удалось приобрести тарифный план: "+errorText,isFatalError);
                    }
                };

                getRemoteCallController().startRemoteCall(call);
            }
        });

        map.put("Taxi.RequestCall", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id_, ParameterValuesParcelable parameterValues) {
                // Uses the untyped SimpleRemoteCall, so readResult and onSuccess take the place of
                // the typed hooks. Only the driver id is sent.
                SimpleRemoteCall call = new SimpleRemoteCall("Taxi.RequestCall",
                        new BinarySerializableArgs(getOwner().getIDDriver())) {
                    @Override
                    public RequestResult readResult(DataReaderLevel defaultReader) throws IOException {
                        return new RequestResult(defaultReader);
                    }

                    @Override
                    protected void onSuccess(RequestResult result, boolean hasContinuation) {
                        callSuccess(id_);
                    }

                    @Override
                    protected void onError(String errorText, boolean isFatalError) {
                        // Without error text the message ends after the fixed prefix, with no
                        // trailing colon.
                        callFailed(id_,
                                errorText != null ?
                                "Не удалось запросить звонок: " + errorText :
                                "Не удалось запросить звонок",isFatalError);
                    }
                };

                getRemoteCallController().startRemoteCall(call);
            }
        });

        // Requests a call to the client of the current order
        map.put("Taxi.RequestCallToClient", new AsyncCallMethod() {
            @Override
            public void perform(final UUID id_, ParameterValuesParcelable parameterValues) {
                // With no current order the call fails at once, as non-fatal, and nothing is sent
                // to the server.
                Long idOrder = getOwner().IDCurrentOrder.get();
                if (idOrder == null) {
                    callFailed(id_,"Невозможно запросить звонок клиенту: Отсутствует текущий заказ",false);
                    return;
                }

                // Sends the driver id and the current order id, in that order.
                SimpleRemoteCall call = new SimpleRemoteCall("Taxi.RequestCallToClient",
                        new BinarySerializableArgs(getOwner().getIDDriver(),idOrder)) {
                    @Override
                    public RequestResult readResult(DataReaderLevel defaultReader) throws IOException {
                        return new RequestResult(defaultReader);
                    }

                    @Override
                    protected void onSuccess(RequestResult result, boolean hasContinuation) {
                        callSuccess(id_);
                    }

                    @Override
                    protected void onError(String errorText, boolean isFatalError) {
                        callFailed(id_,
                                errorText != null ?
                                        "Не удалось запросить звонок клиенту: " + errorText :
                                        "Не удалось запросить звонок",isFatalError);
                    }
                };

                getRemoteCallController().startRemoteCall(call);
            }
        });


    }

    /**
     * Loads for the driver and car current at the time of the call. The answer goes to every id
     * queued in _getTariffsActiveCalls, not to one caller.
     */
    protected void startLoadTariffs() {
        TypedRemoteCall call = new TypedRemoteCall<ContentRequestResult<TariffsPlanInfo>>("Taxi.GetTariffsPlanInfo", new BinarySerializableArgs(getOwner().getIDDriver(), getOwner().IDCurrentCar.get())) {
            @Override
            public ContentRequestResult readTypedResult(DataReaderLevel defaultReader) throws IOException {
                return new ContentRequestResult<TariffsPlanInfo>(new TariffsPlanInfo(), defaultReader);
            }

            @Override
            protected void onSuccessTyped(ContentRequestResult<TariffsPlanInfo> result, boolean hasContinuation) {
                byte[] resultContent = null;
                try {
                    // The answer fills the cache and stamps its time, which moves the state from
                    // "reloading" to "cached".
                    _cachedTariffs = result.getContent();
                    _cachedTariffsDate = InternalClock.now();
                    resultContent = BinaryRWHelper.write(_cachedTariffs);
                }
                catch (IOException ex)
                {
                    callGetTariffsFailed("Не удалось загрузить информацию о тарифных планах: Ошибка сериализации",false);
                }

                // Every queued call receives the same serialized bytes.
                callGetTariffsSuccess(resultContent);
            }

            @Override
            protected void onError(String errorText, boolean isFatalError) {
                // Resetting the date returns the cache to "nothing loaded", so the next
                // Taxi.GetTariffs starts a fresh load instead of queuing behind a load that has
                // ended.
                _cachedTariffsDate = null;
                callGetTariffsFailed("Не удалось загрузить информацию о тарифных планах: " + errorText,isFatalError);
            }
        };

        getRemoteCallController().startRemoteCall(call);
    }

    /**
     * The finally block empties the queue even if one callFailed throws, so no id stays queued for
     * a later load.
     */
    protected void callGetTariffsFailed(String error, boolean fatal) {
        try {
            for (UUID id : _getTariffsActiveCalls)
                callFailed(id, error, fatal);
        } finally {
            _getTariffsActiveCalls.clear();
        }
    }

    /**
     * The finally block empties the queue even if one callSuccess throws, so no id stays queued
     * for a later load.
     */
    protected void callGetTariffsSuccess(byte[] result) {
        try {
            for (UUID id : _getTariffsActiveCalls)
                callSuccess(id, result);
        } finally {
            _getTariffsActiveCalls.clear();
        }
    }

    /**
     * A missing date counts as expired. GetTariffsSync therefore answers null both before the
     * first load and after a failed one.
     */
    protected boolean isCachedTariffsExpired() {
        if (_cachedTariffsDate == null) return true;
        long currentDateValue = InternalClock.now().getTime();
        // Example: cached at 1000 ms. At 62000 the difference is 61000, more than 60000, so the
        // cache is expired. At 61000 the difference is exactly 60000, so it is not. If the clock
        // reads earlier than the cache time, the cache never counts as expired.
        long tariffCacheDateValue = _cachedTariffsDate.getTime();

        // Expired only when BOTH following statements are true:
        // - TariffCacheDate is before Current
        // - Difference between them exceeds CACHED_TARIFFS_LIFETIME_MSEC interval
        return currentDateValue > tariffCacheDateValue && currentDateValue - tariffCacheDateValue > CACHED_TARIFFS_LIFETIME_MSEC;
    }

    private List<NamedItem> getChatTemplatesList()
    {
        // Returns null while the template view has no loaded data; callers treat null as "no
        // templates".
        GenericDataProxy<NamedItem> tmpls = _viewDriverChatTemplates.get();
        return tmpls == null ? null : tmpls.getInnerList();
    }

    /**
     * Hook for subclasses. Returning false keeps start from marking the module ready.
     */
    protected boolean beforeSetReady() {
        return true;
    }

}
