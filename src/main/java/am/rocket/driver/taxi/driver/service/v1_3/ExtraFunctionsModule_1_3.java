/*
 * Keeps a local list of news publications in step with server data and serves news to callers
 * through named sync and async methods. beforeSetReady builds a proxy wrapper that loads
 * publications for the default group. When delta subscription starts, the wrapper marks the module
 * ready and either seeds _publications or merges the loaded items into it; later inserts, updates
 * and deletes are merged the same way. Merging clears the local delivered mark when a publication
 * turns important or its content changes, and important undelivered items refresh the UI and play
 * a sound. News bodies are cached in private files named by ID and content UUID; GetNewsItem reads
 * that cache first and falls back to a server load that writes it.
 */
package am.rocket.driver.taxi.driver.service.v1_3;

import am.rocket.driver.common.data.DataActionCallback;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.AsyncCallMethod;
import am.rocket.driver.common.service.CxMainService;
import am.rocket.driver.common.service.ServiceModule;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.taxi.driver.data.GenericDataProxy;
import am.rocket.driver.taxi.driver.data.NewsItemsSet;
import am.rocket.driver.taxi.driver.data.NewsPublicationSet;
import am.rocket.driver.taxi.driver.service.common.ExtraFunctionsModule;
import am.rocket.driver.taxi.driver.service.common.GenericDataProxyWrapper;
import am.rocket.driver.taxi.driver.service.common.ServiceContent;
import am.rocket.driver.taxi.driver.utils.DataHelper;
import am.rocket.driver.taxi.driver.utils.Sounds;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.data.binary.DataItem;
import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.crossplatform.taxi.data.AfterLogonInfo;
import ru.cylevel.cx.crossplatform.taxi.data.NewsItem;
import ru.cylevel.cx.crossplatform.taxi.data.NewsPublication;
import ru.cylevel.cx.crossplatform.taxi.data.TerminalParams;
import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.IOUtils;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.CxComparer;

public class ExtraFunctionsModule_1_3<
        TAfterLogonInfo extends AfterLogonInfo,
        TTerminalParams extends TerminalParams,
        TServiceContent extends ServiceContent<TAfterLogonInfo,TTerminalParams>
        >
        extends ExtraFunctionsModule<TAfterLogonInfo,TTerminalParams,TServiceContent>
{

    /**
     * Created in beforeSetReady; HasPublications treats a null value here as no publications.
     */
    protected GenericDataProxyWrapper<NewsPublication> _viewNewsPublications;

    //region constructor
    public ExtraFunctionsModule_1_3(TServiceContent owner, ServiceModule prevModule, final CxMainService service)
    {
        super(owner);
        _service = service;
        // Переносим публикации новостей
        ExtraFunctionsModule_1_3 prev = prevModule instanceof ExtraFunctionsModule_1_3 ? (ExtraFunctionsModule_1_3) prevModule : null;
        if (prev != null)
        {
            this._publications = prev._publications;
        }
        else
        {
            this._publications = new ArrayList<NewsPublication>();
        }
    }
    //endregion

    //region sync calls
    //
    @Override
    public void registerSyncMethods(Map<String,SyncCallMethod> dic)
    {
        super.registerSyncMethods(dic);

        dic.put("Taxi.HasPublications", new SyncCallMethod()
        {
            @Override
            public void perform(ParamValue[] parameters, ParameterValuesParcelable results)
            {
                // Checks the proxy's loaded list, not _publications, so the answer is false before
                // the wrapper exists or has data.
                GenericDataProxy<NewsPublication> publications = _viewNewsPublications == null ? null : _viewNewsPublications.get();
                boolean result = publications != null && !publications.getInnerList().isEmpty();
                results.getValues().add(new ParamValue("RESULT", result));
            }
        });

        dic.put("Taxi.GetUndeliveredPublications", new SyncCallMethod()
        {
            @Override
            public void perform(ParamValue[] parameters, ParameterValuesParcelable results)
            {
                List<NewsPublication> allValues = _publications;
                List<NewsPublication> undelivered = null;
                // A null or empty list leaves undelivered null, and that null is what gets handed
                // to the encoder.
                if (allValues != null && !allValues.isEmpty())
                    undelivered = CxCollections.select(allValues, NewsPublicationSet.SELECTOR_IS_UNDELIVERED);

                DataHelper.putAsBase64(undelivered, results, "публикации");

            }
        });

        dic.put("Taxi.SetIsDelivered", new SyncCallMethod()
        {
            @Override
            public void perform(ParamValue[] parameters, ParameterValuesParcelable results)
            {
                // Expects the publication ID as a Long in the first parameter; an ID not in
                // _publications is ignored, and no result value is written in either case.
                Long publicationID = (Long) parameters[0].getValue();
                NewsPublication item = CxCollections.first(_publications, publicationID, NewsPublicationSet.SELECTOR_BY_ID);
                if (item != null)
                    item.TmpIsDelivered = true;
            }
        });
    }
    //endregion

    //region async calls
    @Override
    public void registerAsyncMethods(Map<String,AsyncCallMethod> callMethods)
    {
        super.registerAsyncMethods(callMethods);

        callMethods.put("Taxi.GetNewsItem", new AsyncCallMethod()
            {
                @Override
                public void perform(final UUID callId, ParameterValuesParcelable parameterValues)
                {
                    // ID is required; UUID is optional and decides which cached file still counts
                    // as valid.
                    final Long ID = (Long) parameterValues.getConstValue("ID");
                    String uuid = (String)parameterValues.getConstValue("UUID");
                    if (ID == null)
                    {
                        callFailed(callId, "Не указан ID новости", false);
                        return;
                    }

                    // A cache hit answers at once without a server request; null means no usable
                    // cached file, including one whose read failed.
                    String data = readContentAndCheckFiles(ID, uuid);
                    if (data != null)
                        callSuccess(callId, new ParamValue("RESULT", data));
                    else
                    {
                        CxLog.w("Loading NewsItem: {0}", ID);
                        getOwner().getProxyRepository().load("Taxi.NewsItem",
                                "Taxi.News.ByID", true, new ParameterValuesParcelable(new ParamValue("inID", ID)),
                                new DataActionCallback<NewsItemsSet>()
                                {
                                    @Override
                                    public void onSuccess(final NewsItemsSet newsItemsSet)
                                    {
                                        try
                                        {
                                            // Only the first item of the loaded set is used.
                                            NewsItem newsItem = newsItemsSet.firstOrNull();
                                            if (newsItem == null)
                                            {
                                                callFailed(callId, "Новость не найдена", false);
                                            }
                                            else if (newsItem.Content == null || newsItem.Content.length() == 0)
                                            {
                                                callFailed(callId, "Новость не содержит информацию", false);
                                            }
                                            else
                                            {
                                                // Content is cached only after it is checked to be
                                                // non-empty; a failed write is only logged, and the
                                                // caller still receives the content.
                                                writeInfo(newsItem);
                                                callSuccess(callId, new ParamValue("RESULT", newsItem.Content));
                                            }
                                        }
                                        finally
                                        {
                                            // The set is released on every outcome, even if one of
                                            // the calls above throws.
                                            newsItemsSet.release();
                                        }
                                    }

                                    @Override
                                    public void onError(boolean retry, String errMsg)
                                    {
                                        // The retry flag is passed through so the caller learns
                                        // whether trying again may help.
                                        callFailed(callId, DataHelper.getErrorMessage("Не удалось загрузить новость:\n", errMsg, retry), retry);
                                    }
                                });
                    }

                }

                private String readContentAndCheckFiles(Long id, String uuid)
                {
                    // With no UUID, any file of this news item is accepted; with one, only a name
                    // ending in _<uuid> is.
                    boolean uuidExist = uuid != null && uuid.length() > 0;

                    String data = null;

                    String[] files = _service.fileList();
                    String fileStart = "Info_" + id;
                    CxLog.d(LOG_FOR_TRACE, "Searching cached NewsItem: {0}_{1}", fileStart, uuid);
                    // Example with id 5 and uuid ab: Info_5_ab is read, Info_5_cd and Info_5 are
                    // deleted, and Info_50_ab is skipped by the prefix test; if several files are
                    // read, the last one wins.
                    for(String file: files)
                    {
                        // Только файлы этой новости, а не других с тем же началом ID
                        if (file.equals(fileStart) || file.startsWith(fileStart + "_"))
                        {
                            if (uuidExist && !file.endsWith("_" + uuid))
                            {
                                CxLog.w("Remove expired cached NewsItem: {0}_{1}", fileStart, uuid);
                                _service.deleteFile(file);
                            }
                            else
                            {
                                CxLog.w("Found cached NewsItem: {0}_{1}", fileStart, uuid);
                                data = readInfo(file);
                            }
                        }
                    }

                    return data;
                }
            });
    }
    //endregion

    //region proxy
    @Override
    protected boolean beforeSetReady()
    {
        // Parameters are built from the current Params whenever the wrapper asks for them.
        _viewNewsPublications = new GenericDataProxyWrapper<NewsPublication>("Taxi.NewsPublication",
                "Taxi.News.Publications", true, getProxyRepository())
        {
            @Override
            protected ParamValue[] getParameters()
            {
                Long defaultGroupID = getParamsDefaultGroupID();
                return new ParamValue[]{new ParamValue("inIDGroup", defaultGroupID)};
            }

            @Override
            public void onError(boolean retry, String errMsg)
            {
                super.onError(retry, errMsg);
                // A retryable error only goes to the base handler; a final one marks the whole
                // module failed.
                if (!retry)
                    setModuleFailure("Не удалось загрузить данные модуля новостей");
            }

            @Override
            protected void beforeSubscribeOnDelta()
            {
                // The module becomes ready here, just before delta subscription, rather than when
                // beforeSetReady returns.
                ExtraFunctionsModule_1_3.this.setReady();

                // On a restart, merges use processPublication directly, so no UI refresh or sound
                // is triggered for items loaded at start; on a first start, copies are made so
                // that _publications never holds the proxy's own objects.
                if (!_publications.isEmpty())
                {
                    // модуль стартует второй раз: обновляем сохранённые публикации
                    for (NewsPublication data : getList())
                        processPublication(data);
                } else {
                    // Первоначальное заполнение коллекции
                    CxCollections.copy(
                            getList(),
                            _publications,
                            NewsPublicationSet.CONVERTER_COPY);
                }
            }

            @Override
            public void onDeltaInsert(DataProxy newData, DataItem item)
            {
                // The base handler updates the proxy first; then the stored copy is merged and the
                // user may be notified.
                super.onDeltaInsert(newData, item);
                processPublicationAndNotify((NewsPublication) item);
            }

            @Override
            public void onDeltaUpdate(DataProxy newData, DataItem item)
            {
                super.onDeltaUpdate(newData, item);
                processPublicationAndNotify((NewsPublication) item);
            }

            @Override
            public void onDeltaDelete(DataProxy newData, DataItem item)
            {
                super.onDeltaDelete(newData, item);
                // Both the proxy's list and the stored publications lose the item.
                CxCollections.remove(getList(), item.ID, NewsPublicationSet.SELECTOR_BY_ID);
                CxCollections.remove(_publications, item.ID, NewsPublicationSet.SELECTOR_BY_ID);
            }

            private void processPublicationAndNotify(NewsPublication data)
            {
                if (processPublication(data))
                {
                    // Уведомляем пользователя
                    ExtraFunctionsModule_1_3.this.getOwner().refreshUI();
                    Sounds.play(Sounds.ID_order_new, null);
                }
            }

            private List<NewsPublication> getList()
            {
                return get().getInnerList();
            }

            // Merges one server item into _publications. A new ID is added as a copy; a known one
            // gets its delivered mark adjusted and then receives the new properties.
            private boolean processPublication(NewsPublication newData)
            {
                // Есть совпавшее по ID?
                NewsPublication originalData = CxCollections.first(_publications, newData.ID, NewsPublicationSet.SELECTOR_BY_ID);
                if (originalData != null)
                {
                    // Публикация стала важной
                    boolean importantChanged = newData.IsImportant && originalData.IsImportant != newData.IsImportant;
                    // Если хранится отметка что уже прочитана, но с тех пор её тело обновилось
                    boolean contentChanged = !CxComparer.isEqual(originalData.ContentUUID, newData.ContentUUID);
                    // Снимаем отметку TmpIsDelivered, если что-то из этого изменилось
                    originalData.TmpIsDelivered &= !importantChanged && !contentChanged;
                    newData.copyPropertiesTo(originalData);
                }
                else
                {
                    originalData = newData.copy();
                    _publications.add(originalData);
                }

                // True only for an important publication not marked delivered, which is what
                // triggers the refresh and sound; an item that just became important has had its
                // mark cleared above, so it returns true.
                return !originalData.TmpIsDelivered && originalData.IsImportant;
            }
        };
        // Loading starts at once; the method returns false, and readiness is reported later from
        // beforeSubscribeOnDelta.
        _viewNewsPublications.startLoad();
        return false;
    }

    private Long getParamsDefaultGroupID()
    {
        // A missing DefaultGroupID stays null and is sent as inIDGroup unchanged.
        Long defaultGroupID = (Long) getOwner().Params.get().getExtra("DefaultGroupID");
        // если пришёл 0 - загрузить новости по всем группам
        if (defaultGroupID != null && defaultGroupID == 0)
            return null;
        else
            return defaultGroupID;
    }

    //endregion

    private static final int LOG_FOR_TRACE = 20;
    private void writeInfo(NewsItem newsItem)
    {
        // The name format must match the search in readContentAndCheckFiles: Info_<ID>, plus
        // _<ContentUUID> when that is non-empty, e.g. Info_5_ab; an empty UUID gives plain Info_5.
        String fileName = "Info_" + newsItem.ID;
        if (newsItem.ContentUUID != null && newsItem.ContentUUID.length() > 0)
            fileName += "_" + newsItem.ContentUUID;
        OutputStream fos = null;
        try
        {
            CxLog.w("Saving NewsItem content in cache: " + fileName);
            // MODE_PRIVATE replaces any existing file of the same name, so re-caching a news item
            // overwrites its old body.
            fos = _service.openFileOutput(fileName, Context.MODE_PRIVATE);

            // Bytes come from DataUtils.getBytes and are read back with DataUtils.readUTF, so
            // those two calls must stay paired.
            fos.write(DataUtils.getBytes(newsItem.Content));
        }
        catch (FileNotFoundException e)
        {
            CxLog.w(e, "Unable to save content to file: " + fileName);
        }
        catch (IOException e)
        {
            CxLog.w(e, "Unable to save content to file: " + fileName);
        }
        finally
        {
            // Close errors are swallowed so a cache problem does not reach the async call's
            // result.
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    // ignore
                }
            }
        }
    }

    private String readInfo(String fileName)
    {
        InputStream fis = null;
        try
        {
            // Any read failure is logged and yields null, which GetNewsItem treats like a cache
            // miss and answers by loading from the server.
            fis = _service.openFileInput(fileName);
            byte[] bytes = IOUtils.toByteArray(fis);
            return DataUtils.readUTF(bytes);
        }
        catch (FileNotFoundException e)
        {
            CxLog.w(e, "Unable to read content from file: " + fileName);
        }
        catch (IOException e)
        {
            CxLog.w(e, "Unable to read content from file: " + fileName);

        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    // ignore
                }
            }
        }

        return null;
    }

    /**
     * Android service that owns the private cache files; it is set in the constructor and used by
     * the file list, read, write and delete calls.
     */
    private CxMainService _service;

    /**
     * Stored copies of publications with their TmpIsDelivered marks, kept apart from the proxy's
     * objects; the same list object may be handed on to the next module instance.
     */
    private final List<NewsPublication> _publications;

}
