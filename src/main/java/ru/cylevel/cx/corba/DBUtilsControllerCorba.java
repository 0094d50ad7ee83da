/*
 * Wraps a remote DbUtils object to generate IDs and to create data providers, and tracks each
 * provider it creates so close can shut them all. Creating a provider runs three steps in order.
 * GetDbProvider returns the provider reference. Prepare on that provider returns parameter
 * descriptions and fills a holder with field descriptions. The field descriptions are then
 * unpacked, and a DataProviderCorba built from the results is added to the active list. Providers
 * report back through providerClosed, which removes them from the list unless close is already
 * iterating it.
 */
package ru.cylevel.cx.corba;

import VellaLin.DbUtilsModule.CreateDbProviderParams_t;
import VellaLin.DbUtilsModule.CreateDbProviderParams_tHelper;
import VellaLin.DbUtilsModule.CxServerException;
import VellaLin.DbUtilsModule.DbUtils;
import VellaLin.DbUtilsModule.FieldInfo_t;
import VellaLin.DbUtilsModule.FieldsInfo_tHelper;
import VellaLin.DbUtilsModule.GetDbProviderParams_t;
import VellaLin.DbUtilsModule.GetDbProviderParams_tHelper;
import VellaLin.DbUtilsModule.GetDbProviderResults_t;
import VellaLin.DbUtilsModule.GetDbProviderResults_tHelper;
import VellaLin.DbUtilsModule.ParamsInfo_t;
import VellaLin.DbUtilsModule.ProviderParams_t;
import VellaLin.DbUtilsModule.ProviderParams_tHelper;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

import ru.cylevel.cx.data.provider.DataProvider;
import ru.cylevel.cx.data.provider.DataProviderFactory;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.utils.CxLog;

public class DBUtilsControllerCorba
        implements ServerModule, DataProviderFactory {
    
    private ORB _orb;
    private DbUtils _dbUtilsModule;
    private POA _mainPOA;
    /**
     * Providers created here and not yet closed. Both createProvider overloads add to it, and
     * close empties it.
     */
    private ArrayList<DataProviderCorba> _activeProviders;
    /**
     * True only inside close. While it is set, providerClosed callbacks made during the loop leave
     * the list alone instead of changing it under the for-each iterator.
     */
    private boolean _isClosing = false;
    
    public DBUtilsControllerCorba(ORB orb, DbUtils dbUtilsModule, POA mainPOA){
        _orb = orb;
        _dbUtilsModule = dbUtilsModule;
        _mainPOA = mainPOA;
        _activeProviders = new ArrayList<>();
    }
    
    @Override
    public long genID(int countID){
        // Remote ID requests are serialized on this object, and close takes the same lock.
        synchronized(this){
            // Any exception from the remote call is rewrapped as CxException, with the cause kept.
            try {
                return _dbUtilsModule.GenID(countID);
            } catch (Exception e) {
                throw new CxException(e, "\u0420\u045c\u0420\u00b5 \u0421\u0453\u0420\u0491\u0420\u00b0\u0420\u00bb\u0420\u0455\u0421\u0403\u0421\u040a \u0420\u0457\u0420\u0455\u0420\u00bb\u0421\u0453\u0421\u2021\u0420\u0451\u0421\u201a\u0421\u040a \u0420\u0451\u0420\u0491\u0420\u00b5\u0420\u0405\u0421\u201a\u0420\u0451\u0421\u201e\u0420\u0451\u0420\u0454\u0420\u00b0\u0421\u201a\u0420\u0455\u0421\u0402");
            }
        }
    }
    
    @Override
    public long genID(){
        // Single-ID form of genID(int).
        return genID(1);
    }

    @Override
    public DataProvider createProvider(String providerName)
            throws CxException {
        // Named providers are looked up on the server by providerName alone.
        GetDbProviderParams_t params = new GetDbProviderParams_t(providerName);
        Any paramsAny = _orb.create_any();
        GetDbProviderParams_tHelper.insert(paramsAny, params);
        DataProviderCorba provider = createAndProcessProvoder(paramsAny, providerName);
        _activeProviders.add(provider);
        return provider;
    }

    @Override
    public DataProvider createProvider(String connectionName, String sql) {
        // Builds a read-only provider from raw SQL: no table and no modification statements, with
        // the key field fixed to ID. The connection and SQL text are formatted into the name used
        // in error messages.
        CreateDbProviderParams_t params = new CreateDbProviderParams_t();
        params.SelectSQL = sql;
        params.ConnectionName = connectionName;
        params.TableName = "";
        params.KeyFields = "ID";
        params.InsertSQL = "";
        params.UpdateSQL = "";
        params.DeleteSQL = "";
        params.bReadOnly = true;
        Any paramsAny = _orb.create_any();
        CreateDbProviderParams_tHelper.insert(paramsAny, params);
        DataProviderCorba provider = createAndProcessProvoder(paramsAny, MessageFormat.format("Connection:{0} SQL:\n{1}", connectionName, sql));
        _activeProviders.add(provider);
        return provider;
    }

    private DataProviderCorba createAndProcessProvoder(Any paramsAny, String providerName)
            throws CxException {
        // The steps must run in this order. Prepare needs the provider from GetDbProvider, and the
        // field descriptions exist only after Prepare fills the holder.
        GetDbProviderResults_t results = getDBProviderInstance(paramsAny, providerName);
        AnyHolder fieldsInfoHolder = new AnyHolder();
        ParamsInfo_t paramsInfo = prepareDBProvider(results, fieldsInfoHolder, providerName);
        FieldInfo_t[] fieldsInfo = extractFieldsInfo(fieldsInfoHolder, providerName);
        return new DataProviderCorba(this, providerName, _orb, _mainPOA, results.Provider, paramsInfo.ParamsDesc, fieldsInfo);
    }

    private FieldInfo_t[] extractFieldsInfo(AnyHolder fieldsInfoHolder, String providerName)
            throws CxException {
        FieldInfo_t[] fieldsInfo;
        try {
            fieldsInfo = FieldsInfo_tHelper.extract(fieldsInfoHolder.value);
        } catch (Exception e) {
            throw new CxException(e, "Unable to create provider {0}. Unable to extract fields description", providerName);
        }
        // The provider must describe at least one field; a null or empty list counts as failure.
        if (fieldsInfo == null
                || fieldsInfo.length == 0)
            throw new CxException("Unable to create provider {0}. There are no fields descriptions", providerName);
        return fieldsInfo;
    }

    private ParamsInfo_t prepareDBProvider(GetDbProviderResults_t results, AnyHolder fieldsInfoHolder, String providerName)
            throws CxException {
        Any params = _orb.create_any();
        // The provider is prepared as writable, with no condition string and with relations both
        // received and sent.
        ProviderParams_t prov_params = new ProviderParams_t();
        prov_params.ConditionStr = "";
        prov_params.bBreakUpdatesOnError = false;
        prov_params.bOverrideRelationsParams = false;
        prov_params.bReadOnly = false;
        prov_params.bReceiveRelations = true;
        prov_params.bReceiveRelationsBeforeOpen = false;
        prov_params.bSendRelations = true;
        ProviderParams_tHelper.insert(params, prov_params);

        // The server fills fieldsInfoHolder with the field descriptions that extractFieldsInfo
        // unpacks.
        try {
            return results.Provider.Prepare(prov_params, true, fieldsInfoHolder);
        } catch (CxServerException e) {
            throw new CxException(e, "Unable to create provider {0}. Provider.Prepare failed", providerName);
        }
    }

    private GetDbProviderResults_t getDBProviderInstance(Any params, String providerName)
            throws CxException {
        AnyHolder result = new AnyHolder();
        try {
            _dbUtilsModule.GetDbProvider(params, result);
        } catch (CxServerException e) {
            // The server's error code and message are copied into the exception text.
            throw new CxException(e, "Unable to create provider {0} \nErrorCode: {1}\nMessage: {2}", providerName, e.ErrorCode, e.Message);
        }
        GetDbProviderResults_t data;
        try {
            data = GetDbProviderResults_tHelper.extract(result.value);
        } catch (Exception e) {
            throw new CxException(e, "Unable to create provider {0}. Invalid GetDbProvider results", providerName);
        }
        // Both the result and its Provider reference must be present, because Prepare is called on
        // that reference next.
        if (data == null)
            throw new CxException("Unable to create provider {0}. GetDbProvider result is null", providerName);
        if (data.Provider == null)
            throw new CxException("Unable to create provider {0}. Provider is null", providerName);
        return data;
    }

    @Override
    public void close() {
        // Each provider is closed even if an earlier one fails. Failures are logged with the
        // provider's name.
        synchronized(this){
            _isClosing = true;
            try {
                for (DataProviderCorba provider: _activeProviders)
                    try {
                        provider.close();
                    } catch (Exception e) {
                        CxLog.log(e, "Error while closing provider {0}", provider.getProviderName());
                    }
                _activeProviders.clear();
            } finally {
                // Reset in finally, so providerClosed removes entries normally again even if
                // something escapes the loop.
                _isClosing = false;
            }
        }
    }
    
    void providerClosed(DataProviderCorba provider){
        // Ignored during close, because close clears the whole list afterwards.
        if (!_isClosing)
            _activeProviders.remove(provider);
    }
    
}
