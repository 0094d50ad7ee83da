/*
 * Keeps the app's local settings as a name-to-value map that is loaded from and saved to a private
 * binary file, and serves them through get, can-set and set call handlers. readParameters must run
 * first: it loads the file or starts empty, then checkParameters fills in defaults and records a
 * feature level per name. getValue consults isAvailable, so a name whose feature level is above
 * the current features index yields its default, not the stored value. Each set marks the map
 * changed, rewrites the file at once and raises EventSetParam with the new name and value.
 */
package am.rocket.driver.taxi.driver.utils;

import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.data.ParameterValuesParcelable;
import am.rocket.driver.common.service.CxServiceContentInitializeException;
import am.rocket.driver.common.service.SyncCallMethod;
import am.rocket.driver.common.utils.CxLog;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ru.cylevel.cx.crossplatform.data.binary.CommonTypeCodes;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.utils.SimpleEventContainer;

public class Params
{
    /**
     * Format version written first in the file; a file carrying any other version is ignored and
     * read as an empty map.
     */
    private static final int VERSION_LOCAL_PARAMETERS = 1;
    private static final String FILE_LOCAL_PARAMS = "LocalParams.dat";

    /**
     * Payload of EventSetParam: the parameter name and the value that was just stored under it.
     */
    public class EventArgs {
        private final String _name;
        private final Object _value;

        public EventArgs(String name, Object value)
        {
            _name = name;
            _value = value;
        }

        public final String getName() {return _name;}

        public final Object getValue() {return _value;}
    }

    private final Context _owner;

    /**
     * Raised by methodSetParam after the new value is stored and saved; listeners are checked and
     * called while holding this object's lock.
     */
    public final SimpleEventContainer<EventArgs> EventSetParam = new SimpleEventContainer<EventArgs>();
    /**
     * Stays null until readParameters runs, so every check, get and set method depends on that
     * call having been made.
     */
    private Map<String, Object> _parameters;
    /**
     * Default for each registered name, used by getValue when the name's feature level is not yet
     * reached.
     */
    private final Map<String, Object> _parametersDefault = new HashMap<String, Object>();
    /**
     * Minimum features index each gated name needs; names absent here are always available.
     */
    private final Map<String, Integer> _parametersFeatures = new HashMap<String, Integer>();

    public Params(Context owner)
    {
        _owner = owner;
    }

    /**
     * Starts at 0, so any name registered with feature level 1 or more returns its default until
     * setFeaturesIndex raises this.
     */
    private int _featuresIndex = 0;
    public void setFeaturesIndex(int featuresIndex) { _featuresIndex = featuresIndex; }

    /**
     * Example: SCREEN_BRIGHTNESS is registered with level 1, so with index 0 this is false and
     * getValue returns 1.0 even if 0.5 is stored.
     */
    protected boolean isAvailable(String name)
    {
        Integer feature = _parametersFeatures.get(name);
        return feature == null || feature <= _featuresIndex;
    }

    /**
     * Set only by methodSetParam and cleared after a write closes the file; writeParameters
     * serializes the map only when this is true.
     */
    private boolean _parametersChanged = false;

    /**
     * Rebuilds the defaults and feature tables from scratch and fills in stored values that are
     * missing or invalid, so loaded values win over defaults wherever present.
     */
    private void checkParameters()
    {
        _parametersDefault.clear();
        _parametersFeatures.clear();

        checkNotificationParam("NOTIFICATION_ORDER_ASSIGNED", NotificationTypes.DEFAULT_VALUE_ORDER_ASSIGNED, "SOUND_ORDER_ASSIGNED");
        checkNotificationParam("NOTIFICATION_ORDER_CLOSED", NotificationTypes.DEFAULT_VALUE_ORDER_CLOSED, "SOUND_ORDER_CLOSED");
        checkNotificationParam("NOTIFICATION_ORDER_PLANNED", NotificationTypes.DEFAULT_VALUE_ORDER_PLANNED, "SOUND_ORDER_PLANNED");
        checkNotificationParam("NOTIFICATION_ORDER_NEW", NotificationTypes.DEFAULT_VALUE_ORDER_NEW, "SOUND_ORDER_NEW");
        checkNotificationParam("NOTIFICATION_ORDER_FOR_RESERVE", NotificationTypes.DEFAULT_VALUE_ORDER_FOR_RESERVE, "SOUND_ORDER_FOR_RESERVE", 1);
        checkNotificationParam("NOTIFICATION_ORDER_HOT", NotificationTypes.DEFAULT_VALUE_ORDER_HOT, "SOUND_ORDER_HOT", 1);
        checkNotificationParam("NOTIFICATION_ORDER_CHANGED", NotificationTypes.DEFAULT_VALUE_ORDER_CHANGED, "SOUND_ORDER_CHANGED");

        checkNotificationParam("NOTIFICATION_NEW_MESSAGE", NotificationTypes.DEFAULT_VALUE_NEW_MESSAGE, "SOUND_NEW_MESSAGE");
        checkNotificationParam("NOTIFICATION_INTERNAL_MESSAGE", NotificationTypes.DEFAULT_VALUE_INTERNAL_MESSAGE, "SOUND_INTERNAL_MESSAGE");

        checkNotificationParam("NOTIFICATION_CONNECTION_LOST", NotificationTypes.DEFAULT_VALUE_CONNECTION_LOST, "SOUND_CONNECTION_LOST");
        checkNotificationParam("NOTIFICATION_CONNECTION_ESTABLISHED", NotificationTypes.DEFAULT_VALUE_CONNECTION_ESTABLISHED, "SOUND_CONNECTION_ESTABLISHED");

        checkIntParam("PREF_NAVI_SYSTEM", 3);

        checkBoolParam("GET_FROM_DISTRIBUTION_CONFIRMATION", false);
        checkBoolParam("AUTO_HIDE_TABS_FOR_CHAT", true);

        checkBoolParam("EXPAND_PARKINGS", false);
        checkIntParam("PARKINGS_PER_ROW", 1, 1);

        checkIntParam("PREF_ADDRESS_CLICK_ACTION", 1);

        checkIntParam("ACTIVE_ORDERS_SORT", 0, 1);
        checkIntParam("RESERVED_ORDERS_SORT", ReservedOrdersSortMode.SETTING_DEFAULT_VALUE, 1);

        checkBoolParam("ORDERS_BACKGROUND_NOTIFY", false);

        checkDoubleParam("SCREEN_BRIGHTNESS", 1.0, 1);
    }

    /**
     * Overloads taking a feature index register the default first, then gate the name at that
     * level.
     */
    protected void checkIntParam(String name, int defaultValue, int featureIndex)
    {
        checkIntParam(name, defaultValue);
        _parametersFeatures.put(name, featureIndex);
    }

    protected void checkDoubleParam(String name, double defaultValue, int featureIndex)
    {
        checkDoubleParam(name, defaultValue);
        _parametersFeatures.put(name, featureIndex);
    }

    protected void checkBoolParam(String name, boolean defaultValue, int featureIndex)
    {
        checkBoolParam(name, defaultValue);
        _parametersFeatures.put(name, featureIndex);
    }

    protected void checkNotificationParam(String name, UINotificationType defaultValue, String streamIdName)
    {
        checkNotificationParam(name, defaultValue, streamIdName, null);
    }

    /**
     * Stored notification values that are not Integer and sound names that are not String are
     * replaced by defaults, so a stored value of the wrong type is reset here.
     */
    protected void checkNotificationParam(String name, UINotificationType defaultValue, String streamIdName, Integer featureindex)
    {
        // The enum is kept as its integer code, e.g. Sound becomes 1, matching what
        // UINotificationType.fromInt reads back.
        final Integer intDefVal = UINotificationType.toInt(defaultValue);

        if (!(_parameters.get(name) instanceof Integer)) _parameters.put(name, intDefVal);

        _parametersDefault.put(name, intDefVal);

        if (!(_parameters.get(streamIdName) instanceof String)) _parameters.put(streamIdName, "");

        _parametersDefault.put(streamIdName, "");

        // The sound name always needs level 1 or more: Math.max lifts a level of 0 to 1, while the
        // notification value itself is ungated when no level is given.
        if(featureindex != null)
        {
            _parametersFeatures.put(name, featureindex);
            _parametersFeatures.put(streamIdName, Math.max(featureindex, 1));
        }
        else
        {
            _parametersFeatures.put(streamIdName, 1);
        }
    }

    /**
     * Unlike notification params, only a missing (null) value is replaced; a stored value of
     * another type is kept as is.
     */
    protected void checkIntParam(String name, int defaultValue)
    {
        if (_parameters.get(name) == null) _parameters.put(name, defaultValue);

        _parametersDefault.put(name, defaultValue);
    }

    protected void checkDoubleParam(String name, double defaultValue)
    {
        if (_parameters.get(name) == null) _parameters.put(name, defaultValue);

        _parametersDefault.put(name, defaultValue);
    }

    protected void checkBoolParam(String name, boolean defaultValue)
    {
        if (_parameters.get(name) == null) _parameters.put(name, defaultValue);

        _parametersDefault.put(name, defaultValue);
    }

    /**
     * Any failure here, including a missing file or unreadable content, ends with a non-null map
     * plus defaults; only an error escaping the whole sequence is wrapped in
     * CxServiceContentInitializeException.
     */
    public void readParameters()
    {
        try {
            // Reset first so a failed read below leaves null, which is then replaced by an empty
            // map.
            _parameters = null;

            try
            {
                final FileInputStream file = _owner.openFileInput(FILE_LOCAL_PARAMS);
                try
                {
                    _parameters = BinaryRWHelper.read(file, new BinaryRWHelper.ReadAction<HashMap<String, Object>>()
                    {
                        @Override
                        public HashMap<String, Object> read(DataReaderLevel drl) throws IOException
                        {
                            final HashMap<String, Object> result = new HashMap<String, Object>();
                            // Layout read here: version int, entry count int, then per entry a
                            // string key, an int type code and a value of that type, mirroring
                            // writeParameters.
                            final int version = drl.readInt();

                            if (version == VERSION_LOCAL_PARAMETERS)
                            {
                                final int count = drl.readInt();

                                for (int i = 0; i < count; i++)
                                {
                                    final String key = drl.readString();
                                    final Object value = drl.readValue(drl.readInt());
                                    result.put(key, value);
                                }
                            }
                            else
                            {
                                CxLog.w("Unable to read local parameters. Unsupported version: " + version);
                            }
                            return result;
                        }
                    });
                }
                catch (IOException ex)
                {
                    CxLog.w(ex, "IOException while reading local params");
                }
                catch (Exception ex)
                {
                    CxLog.w(ex, "Exception while reading local params");
                }
                finally
                {
                    try
                    {
                        file.close();
                    }
                    catch (IOException ex)
                    {
                        CxLog.w(ex, "Error while closing local params input data file");
                    }
                }
            }
            catch (FileNotFoundException e)
            {
                CxLog.w("Local parameters file does not exist");
            }

            // Covers a missing file and a read that threw before assigning a result.
            if (_parameters == null) _parameters = new HashMap<String, Object>();

            checkParameters();
        } catch(Throwable ex)
        {
            throw new CxServiceContentInitializeException(ex, "Не удалось прочитать локальные параметры");
        }
    }

    /**
     * Called after each set; the new content is built from the whole in-memory map, not merged
     * with the old file.
     */
    public void writeParameters()
    {
        try
        {
            if(_parametersChanged)
            {
                _owner.deleteFile(FILE_LOCAL_PARAMS);
            }

            final FileOutputStream file = _owner.openFileOutput(FILE_LOCAL_PARAMS, Context.MODE_PRIVATE);
            try
            {
                if(_parametersChanged && _parameters != null && !_parameters.isEmpty()) {
                    BinaryRWHelper.write(file, new BinaryRWHelper.WriteAction()
                    {
                        @Override
                        public void write(DataWriterLevel dwl) throws IOException
                        {
                            // Each value's type code comes from CommonTypeCodes and is written
                            // before the value so the reader can pass it to readValue.
                            dwl.putInt(VERSION_LOCAL_PARAMETERS);
                            dwl.putInt(_parameters.size());
                            for (Map.Entry<String, Object> param : _parameters.entrySet()) {
                                dwl.putString(param.getKey());
                                final Object paramValue = param.getValue();
                                final int paramValueCode = CommonTypeCodes.getTypeCode(paramValue);
                                dwl.putInt(paramValueCode);
                                dwl.putValue(paramValue, paramValueCode);
                            }
                        }
                    });
                } else {
                    CxLog.write("Service: Writing parameters was skipped");
                }
            } catch (IOException ex)
            {
                CxLog.w(ex, "IOException while writing local params");
            } catch (Exception ex)
            {
                CxLog.w(ex, "Exception while writing local params");
            }
            finally
            {
                try
                {
                    file.close();
                    _parametersChanged = false;
                } catch (IOException ex)
                {
                    CxLog.w(ex, "Error while closing local params output data file");
                }
            }
        } catch (FileNotFoundException e)
        {
            CxLog.w("Local parameters file does not exist");
        }
    }

    /**
     * A null name gives null; otherwise the stored or default value by availability, which is
     * itself null for an unknown name.
     */
    public Object getValue(String name)
    {
        if (name != null)
        {
            final boolean isAvailable = isAvailable(name);
            final Object result = isAvailable ? _parameters.get(name) : _parametersDefault.get(name);
            return result;
        }
        return null;
    }

    public final SyncCallMethod methodGetParam = new SyncCallMethod()
    {
        @Override
        public void perform(ParamValue[] parameters, ParameterValuesParcelable result)
        {
            CxLog.d(30, "Common.GetParam");
            // The first argument is taken as the parameter name; a non-String value there fails
            // the cast.
            final String paramName = (String) parameters[0].getValue();

            final Object paramValue = getValue(paramName);
            result.getValues().add(ParamValue.fromObject("Result", paramValue));
        }
    };

    public final SyncCallMethod methodCanSetParam = new SyncCallMethod()
    {
        @Override
        public void perform(ParamValue[] parameters, ParameterValuesParcelable result)
        {
            CxLog.d(30, "Common.GetParam");
            final String paramName = (String) parameters[0].getValue();

            // For a null name nothing is added to the result.
            if (paramName != null)
            {
                result.getValues().add(new ParamValue("Result", isAvailable(paramName)));
            }
        }
    };

    public final SyncCallMethod methodSetParam = new SyncCallMethod()
    {


        @Override
        public void perform(ParamValue[] parameters, ParameterValuesParcelable result)
        {
            final ParamValue nameParam, valueParam;
            // The name and value may arrive in either order: if the first argument is not called
            // NAME, the second one is taken as the name.
            if ("NAME".equals(parameters[0].getName()))
            {
                nameParam = parameters[0];
                valueParam = parameters[1];
            } else
            {
                nameParam = parameters[1];
                valueParam = parameters[0];
            }

            final String paramName = (String) nameParam.getValue();
            if (paramName != null)
            {
                final Object paramValue = valueParam.getValue();
                CxLog.d(30, "Common.SetParam(\"{0}\", {1})", paramName, paramValue);
                // The value is stored without any type check against the registered default; a
                // wrong type is corrected only by the next checkParameters run.
                _parameters.put(paramName, paramValue);

                _parametersChanged = true;
                // Saved before listeners are notified, so a listener sees the value already on
                // disk.
                writeParameters();

                synchronized (EventSetParam){if (EventSetParam.hasListeners()) EventSetParam.raise(new EventArgs(paramName, paramValue));}
            }
        }

    };
}
