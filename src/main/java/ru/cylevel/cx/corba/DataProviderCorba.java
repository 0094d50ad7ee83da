/*
 * Connects a local data storage layer to a remote CORBA database provider. It loads records into a
 * DataStorage through a binary reader, converts parameter and field values to and from CORBA Any
 * values, and sends local change sets to the server. The constructor registers a callback servant
 * on the POA so the server can push change packets. Pushed packets are queued and drained by a
 * background task, which applies them to the delta receiver under its write lock and then notifies
 * subscribers under a read lock. getRecords must run before applyUpdates or delta processing,
 * because it fills the field list and the primary key that both paths read.
 */
package ru.cylevel.cx.corba;

import MiveRen.DateTime_t;
import MiveRen.DateTime_tHelper;

import VellaLin.DbUtilsModule.ApplyUpdateResult_t;
import VellaLin.DbUtilsModule.ApplyUpdateResults_t;
import VellaLin.DbUtilsModule.ApplyUpdateResults_tHolder;
import VellaLin.DbUtilsModule.CxServerException;
import VellaLin.DbUtilsModule.DbProvider;
import VellaLin.DbUtilsModule.DbProviderCallback;
import VellaLin.DbUtilsModule.DbProviderCallbackHelper;
import VellaLin.DbUtilsModule.DeltaInfo_t;
import VellaLin.DbUtilsModule.DeltaRecInfo_t;
import VellaLin.DbUtilsModule.FieldInfo_t;
import VellaLin.DbUtilsModule.FieldValueInfo_t;
import VellaLin.DbUtilsModule.FieldsValues_t;
import VellaLin.DbUtilsModule.FieldsValues_tHelper;
import VellaLin.DbUtilsModule.GetFieldsValuesCallback;
import VellaLin.DbUtilsModule.GetFieldsValuesCallbackHelper;
import VellaLin.DbUtilsModule.ParamInfo_t;
import VellaLin.DbUtilsModule.ParamValueInfo_t;
import VellaLin.DbUtilsModule.ParamsValues_t;
import VellaLin.DbUtilsModule.Records_t;
import VellaLin.DbUtilsModule.UpdateKind_t;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Queue;

import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.OctetSeqHelper;
import org.omg.CORBA.OctetSeqHolder;
import org.omg.CORBA.TCKind;
import org.omg.PortableServer.POA;

import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.data.DataChangeType;
import ru.cylevel.cx.data.DataParameter;
import ru.cylevel.cx.data.DataStorage;
import ru.cylevel.cx.data.FieldType;
import ru.cylevel.cx.data.RWLock;
import ru.cylevel.cx.data.provider.DBDeltaReader;
import ru.cylevel.cx.data.provider.DBDeltaSource;
import ru.cylevel.cx.data.provider.DataProvider;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.CxArrays;
import ru.cylevel.cx.utils.CxCollections;
import ru.cylevel.cx.utils.CxComparer;
import ru.cylevel.cx.utils.CxConvert;
import ru.cylevel.cx.utils.CxLog;
import ru.cylevel.cx.utils.ItemSelector;

/**
 * Implements DBDeltaReader because, while createDeltaItem runs, the delta source calls back into
 * putChangedValue and putOriginalValue on this object to fill the record being built.
 */
public class DataProviderCorba extends DataProvider implements DBDeltaReader {
	private static final String EXCEPTION_MESSAGE_NO_VALUES_SPECIFIED = "Update kind equal DataChangeType.Insert, but no values specified";

	/**
	 * The order matters: the name index and the parameters are built from the initial metadata
	 * first. Then the callback servant is activated, turned into a reference and registered on the
	 * server. Each failure is wrapped in a CxException.
	 */
	public DataProviderCorba(DBUtilsControllerCorba ownerController_, String providerName_, ORB orb_, POA poa_, DbProvider dbProvider_, ParamInfo_t[] paramInfo_, FieldInfo_t[] fieldsInfo_ ) {
		_owner = ownerController_;
		_providerName = providerName_;
		_orb = orb_;
		_poa = poa_;
		_dbProvider = dbProvider_;
		_paramsInfo = paramInfo_;
		_fieldsInfo = fieldsInfo_;
		// The index map maps field names to positions in _fieldsInfo and is rebuilt whenever
		// getRecords replaces the field list.
		_fieldsIndexMap = new HashMap();

		updateFieldsIndexMap();
		initParameters();
		
		// Parameters start out editable; close turns this off.
		_canChangeParams = true;

		_dbProviderCallbackImpl = new DbProviderCallbackImpl(ownerController_, this);
		try {
			// The object id returned by activation is kept so that close can deactivate exactly
			// this servant.
			_dbProviderCallbackImplOID = poa_.activate_object(_dbProviderCallbackImpl);
		} catch (Exception error_) {
			throw new CxException(error_, "Unable to deactivate DbProviderCallbackImpl");
		}
		DbProviderCallback callbackObj = null;
		try {
			// The servant's reference is narrowed to the typed callback interface that
			// RegisterCallback expects.
			callbackObj = DbProviderCallbackHelper.narrow(poa_.servant_to_reference(_dbProviderCallbackImpl));
		} catch (Exception error_) {
			throw new CxException(error_, "Unable to create DbProviderCallback");
		}
		try {
			_dbProvider.RegisterCallback(callbackObj);
		} catch (CxServerException error_) {
			throw new CxException(error_, "Unable to register DbProviderCallback");
		}
	}
	
	@Override
	public void close() {
		try {
			super.close();
		} finally {
			setCanChangeParams(false);
			try {
				_dbProvider.Close();
			} catch (CxServerException error_) {
				CxLog.log(error_, "Error while closing provider");
			}
			try {
				_dbProvider.Deactivate();
			} catch (Exception error_) {
				CxLog.log(error_, "Error while deactivating provider");
			}
			if (_dbProviderCallbackImplOID != null) {
				try {
					_poa.deactivate_object(_dbProviderCallbackImplOID);
				} catch (Exception error_) {
					throw new CxException(error_, "Unable to activate DbProviderCallbackImpl");
				}
				// Clearing the id makes a second close skip POA deactivation.
				_dbProviderCallbackImplOID = null;
			}
			_owner.providerClosed(this);
		}
	}

	@Override
	public int getParamsCount() {
		return _params.size();
	}

	@Override
	public Iterable<DataParameter> getParams() {
		return _params.values();
	}

	@Override
	public DataParameter getParam(String name_) { 
		return _params.get(name_);
	}

	@Override
	public Object getParamValue(String name_) throws CxInvalidArgumentException {
		// Unlike getParam, an unknown name raises an exception here instead of returning null.
		DataParameter param = _params.get(name_);
		if (param == null) throw newParamNotFound(name_);
		return param.getValue();
	}
	@Override
	public DataParameter setParamValue(String name_, Object value_) throws CxInvalidArgumentException {
		// The same lookup as getParamValue. The changed parameter is returned so callers can chain
		// on it.
		DataParameter param = _params.get(name_);
		if (param == null) throw newParamNotFound(name_);
		param.setValue(value_);
		return param;
	}

	@Override
	public boolean canChangeParams() {
		return _canChangeParams;
	}
	@Override
	public void setCanChangeParams(boolean value_) {
		_canChangeParams = value_;
	}

	private CxInvalidArgumentException newParamNotFound(String name_) {
		// The argument name reported in the exception is fixed to "paramName_", whatever the
		// caller's parameter is called.
		return new CxInvalidArgumentException("paramName_", "Parameter {0} not found", name_);
	}
	private void initParameters() {
		// Builds one DataParameter per declared parameter, keyed by name. With duplicate names,
		// the last entry wins.
		_params = new HashMap();
		for (ParamInfo_t pinfo_ : _paramsInfo) {
			_params.put(pinfo_.Name, new DataParameter(this, pinfo_.Name));
		}
	}
	
	
	public String getProviderName() {
		return _providerName;
	}
	
	@Override
	public void setInitStructure(DataStorage destination_) {
		initReader(destination_);
		destination_.beginLoading();
		try {
			_reader.setColumns();
		} finally {
			destination_.endLoading();
		}

	}

	@Override
	public void getRecords(DataStorage destination_, int maxRecords_) {
		initReader(destination_);
		destination_.beginLoading();
		try {
			// Parameters are sent in declaration order. maxRecords_ goes to the server unchanged,
			// and the second argument is always 0.
			Records_t recs = _dbProvider.Execute(maxRecords_, 0, new ParamsValues_t(getParamsAsCorbaTypes()));
			FieldsValues_t fvals = FieldsValues_tHelper.extract(recs.ValuesArr);

			// The server's field list replaces the one given to the constructor. The index map is
			// cleared and rebuilt so that names resolve to the new positions.
			_fieldsInfo = recs.FieldsInfo;
			_fieldsIndexMap.clear();
			updateFieldsIndexMap();
			ArrayList fullPrimaryKey = new ArrayList();
			// The primary key is every field flagged bInKey, kept in server field order.
			// processQueue and putOriginalValue rely on this order.
			CxCollections.copy(_fieldsInfo, fullPrimaryKey, new ItemSelector<FieldInfo_t>() {
				@Override public boolean allow(FieldInfo_t item_) {
					return item_.bInKey;
				}
			});
			_primaryKey = new FieldInfo_t[fullPrimaryKey.size()];
			_primaryKey = (FieldInfo_t[]) fullPrimaryKey.toArray(_primaryKey);

			_getDataCB = null;
			// A continuation callback is taken only when the Any actually carries an object. A
			// void or null typecode means the whole result came in this first packet, and
			// readNextData will then return false.
			if (recs.GetFieldsValuesCB != null && recs.GetFieldsValuesCB.type().kind() != TCKind.tk_void && recs.GetFieldsValuesCB.type().kind() != TCKind.tk_null) {
				try {
					_getDataCB = GetFieldsValuesCallbackHelper.extract(recs.GetFieldsValuesCB);
				} catch (Exception error_) {
					throw new CxException(error_, "Unable to get GetFieldsValuesCallback object");
				}
			}
			byte[] values = null;
			byte[] flags = null;
			try {
				// Empty arrays are passed to the reader as null, the same as missing ones.
				values = fvals.ValuesArr != null && fvals.ValuesArr.length > 0 ? fvals.ValuesArr : null;
				flags  = fvals.FlagsArr  != null && fvals.FlagsArr.length  > 0 ? fvals.FlagsArr  : null;
			} catch (CxException error_) {
				throw new CxException(error_, "Unable to create BinaryDataReader");
			}
			try {
				_reader.setColumns();
				// A maxRecords_ of zero or less means "all rows". For example, max 100 and
				// RecordCount 250 reads 100 rows, while max 0 and RecordCount 250 reads all 250.
				_reader.read(fvals.Flags, flags, values, maxRecords_ <= 0 ? recs.RecordCount : Math.min(maxRecords_, recs.RecordCount));
			} catch (CxException e) {
				throw new CxException(e, "Error while reading data");
			}
		} catch (Exception error_) {
			try {
				// On any failure the server fetch session is ended first. A failure there is only
				// logged, so the original error is still the one rethrown.
				_dbProvider.FetchFinished();
			} catch (Throwable error2_) {
				CxLog.log(error2_, "Error while closing provider read session");
			}
			CxLog.log(error_, "Unable to read data");
			throw new CxException(error_, "Unable to read data");
		} finally {
			destination_.endLoading();
		}
	}
	
	/**
	 * Called by the reader when it runs out of rows. It pulls one more packet through the
	 * continuation callback, and the boolean from GetBinaryData tells the reader whether more
	 * packets follow. Only non-empty flag and value arrays are handed over. Returns false only
	 * when there is no continuation callback at all.
	 */
	protected boolean readNextData(BinaryDataReaderCorba reader) {
		CxLog.trace(CxLog.TraceLevel.Full, "DataProviderCorba.readNextData BEGIN");
		if (_getDataCB != null) {
			OctetSeqHolder flagsArrHolder = new OctetSeqHolder();
			OctetSeqHolder extraArrHolder = new OctetSeqHolder();
			OctetSeqHolder valuesArrHolder = new OctetSeqHolder();
			IntHolder flagsArrSizeHolder = new IntHolder();
			IntHolder extraArrSizeHolder = new IntHolder();
			IntHolder valuesArrSizeHolder = new IntHolder();
			try {
				reader.setHasNextData(_getDataCB.GetBinaryData(flagsArrHolder, flagsArrSizeHolder, extraArrHolder, extraArrSizeHolder, valuesArrHolder, valuesArrSizeHolder));

				if (flagsArrHolder.value != null && flagsArrHolder.value.length > 0) {
					reader.setNextFlagsArr(flagsArrHolder.value);
				}
				if (valuesArrHolder.value != null && valuesArrHolder.value.length > 0) {
					reader.setNextValuesArr(valuesArrHolder.value);
				}

				
				CxLog.trace(CxLog.TraceLevel.Full, "DataProviderCorba.readNextData END, Flags count:{0} Values count:{1}", flagsArrHolder.value != null ? flagsArrHolder.value.length : "null", valuesArrHolder.value != null ? valuesArrHolder.value.length : "null");
				return true;
			} catch (Exception error_) {
				throw new CxException(error_, "Error while getting fields data packet");
			}
		} else {return false;}
	}

	private ParamValueInfo_t[] getParamsAsCorbaTypes() {
		// The array is sized from the parameter map but filled in _paramsInfo order. A name
		// missing from the map is sent as an empty Any.
		ParamValueInfo_t[] values = new ParamValueInfo_t[_params.size()];
		int index = 0;
		ParamValueInfo_t corbaParam;
		for (ParamInfo_t pInfo : _paramsInfo) {
			corbaParam = new ParamValueInfo_t();
			corbaParam.ParamName = pInfo.Name;
			corbaParam.Type = pInfo.ParamType;
			DataParameter param = _params.get(pInfo.Name);
			corbaParam.Value = ServerControllerCorba.createAnyFromValue(_orb, param != null ? param.getValue() : null);
			values[index] = corbaParam;
			++index;
		}
		return values;
	}
	
	private void initReader(DataStorage destination_) { 
		// The reader is created once, lazily, and bound to the first destination. A different
		// destination in any later call is rejected, so one provider feeds a single storage.
		if (_reader == null) {
			_reader = new BinaryDataReaderCorba(this,	destination_, _fieldsInfo);
		} else if (_reader.getDestination() != destination_) {
			throw new CxInvalidOperationException("The BinaryDataReaderCorba was already initialized for another destination object");
		}
	}
	
	@Override
	public int applyUpdates(DBDeltaSource source_) {
		if (source_ == null) throw new CxNullArgumentException("source_");
		int result = 0;
		int deltaCount = source_.startReading();
		// With nothing to send, the server is never called and 0 is returned.
		if (deltaCount <= 0) {
			source_.endReading();
			return result;
		}
		try {
			DeltaInfo_t deltaInfo = new DeltaInfo_t();
			deltaInfo.Records = new DeltaRecInfo_t[deltaCount];
			for (int i = 0; i < deltaCount; ++i) {
				boolean itemCreated = false; 
				try {
					itemCreated = createDeltaItem(source_, deltaInfo, i);
				} catch (Throwable t) {
					throw new CxException(t, "Failed to build packet of changes");
				}
				if (itemCreated) {
					++result;
				}
			}
			ApplyUpdateResults_tHolder operationResults = new ApplyUpdateResults_tHolder();
			
			boolean bResult = _dbProvider.ApplyUpdates(deltaInfo, operationResults);
			// A failed call needs per-record results to tell which changes to cancel, so a missing
			// result set is reported on its own.
			if (!bResult && operationResults.value == null) throw new CxException("Apply updates result is null");
			ApplyUpdateResult_t[] results = operationResults.value.Values;
			if (!bResult) {
				StringBuilder errors = new StringBuilder();
				int c = 0;
				// Failed records are cancelled grouped by kind: first inserts, then updates, then
				// deletes. Records that succeeded are still applied before the exception is
				// thrown. For example, with three records where only record 1 (an update) fails, c
				// becomes 1, change 1 is cancelled, and changes 0 and 2 are applied.
				c+=revertByUpdateKind(operationResults.value, deltaInfo, UpdateKind_t.ukInsert, source_, errors);
				c+=revertByUpdateKind(operationResults.value, deltaInfo, UpdateKind_t.ukUpdate, source_, errors);
				c+=revertByUpdateKind(operationResults.value, deltaInfo, UpdateKind_t.ukDelete, source_, errors);
				for (int i = 0; i < results.length; ++i) if (results[i].bResult) source_.applyChanges(i);
				throw new CxException("Failed to apply {0} changes of items:{1}", c, errors.toString());
			} else {
				// On full success every record index is applied, including ukUnknown ones.
				for (int i = 0; i < deltaInfo.Records.length;++i) {
					source_.applyChanges(i);
				}
			}
		} catch (CxServerException error_) {
			throw new CxException(error_, "Unable to apply updates, server message:\n{0}", error_.Message);
		} finally {
			source_.endReading();
		}
		return result;
	}
	/**
	 * Result entries are matched to delta records by position, so index i refers to the same
	 * change in the results, in deltaInfo and in the source. Each failure of the given kind is
	 * cancelled, counted and described in errors with its index, kind and server message.
	 */
	private int revertByUpdateKind(ApplyUpdateResults_t operationResults, DeltaInfo_t deltaInfo, UpdateKind_t updateKind_, DBDeltaSource source_, StringBuilder errors) {
		int result = 0;
		for (int i = 0; i < operationResults.Values.length; ++i) {
			ApplyUpdateResult_t opResult = operationResults.Values[i];
			if (!opResult.bResult && deltaInfo.Records[i].UpdateKind == updateKind_) {
				result++;
				source_.cancelChanges(i);
				errors.append("\n\u0432\u201e\u2013");
				errors.append(i)
					.append(' ')
					.append(deltaInfo.Records[i].UpdateKind)
					.append(" ErrorMessage: ")
					.append(opResult.ErrorMessage != null ? opResult.ErrorMessage : "<No message>");
			}
		}
		return result;
	}
	private boolean createDeltaItem(DBDeltaSource source_, DeltaInfo_t deltaInfo, int deltaRecIndex_) throws CxInvalidOperationException {
		// focus selects the source item and returns its change type. The per-item buffers are then
		// reset, so the callbacks below write only into this item's record.
		_itemChangeType = source_.focus(deltaRecIndex_);
		boolean inserting = _itemChangeType == DataChangeType.Insert;
		boolean deleting = _itemChangeType == DataChangeType.Delete;
		_itemChangedValues = new ArrayList();
		_itemKeyValues = new FieldValueInfo_t[_primaryKey.length];
		// Inserts have no original values, so their originals array is empty and putOriginalValue
		// skips it.
		_itemOriginalValues = new FieldValueInfo_t[inserting ? 0 : _fieldsInfo.length];
		
		// Deletes send no new values; only key and original values describe the row.
		if (!deleting) source_.getChanges(this);
		if (!inserting) {
			for (int i = 0; i < _fieldsInfo.length; ++i) {
				// Fields the source did not already report through putChangedValue are filled in
				// one at a time, so every field carries an original value for updates and deletes.
				if (_itemOriginalValues[i] == null) source_.getOriginalValue(this, i);
			}
		}
		
		
		_currentDeltaRecord = new DeltaRecInfo_t();

		// The three callback slots are filled with empty Anys rather than left null.
		_currentDeltaRecord.GetKeyValuesCB = createNullAny();
		_currentDeltaRecord.GetMiscValuesCB = createNullAny();
		_currentDeltaRecord.GetValuesCB = createNullAny();

		
		switch (_itemChangeType) {
			case Insert:
				if (_itemChangedValues.isEmpty()) throw new CxInvalidOperationException(EXCEPTION_MESSAGE_NO_VALUES_SPECIFIED);
				_currentDeltaRecord.UpdateKind = UpdateKind_t.ukInsert;
				break;
			case Update:
				// An update where no value really changed becomes ukUnknown, and the method
				// returns false so applyUpdates does not count it.
				if (_itemChangedValues.isEmpty()) {_currentDeltaRecord.UpdateKind = UpdateKind_t.ukUnknown;
				}else{_currentDeltaRecord.UpdateKind = UpdateKind_t.ukUpdate;}
				break;
			case Delete:
				_currentDeltaRecord.UpdateKind = UpdateKind_t.ukDelete;
				break;
		}
		_currentDeltaRecord.KeyValues = _itemKeyValues;
		_currentDeltaRecord.MiscValues = _itemOriginalValues;
		_currentDeltaRecord.Values = (FieldValueInfo_t[])_itemChangedValues.toArray(new FieldValueInfo_t[_itemChangedValues.size()]);
		deltaInfo.Records[deltaRecIndex_] = _currentDeltaRecord;
		if (_currentDeltaRecord.UpdateKind == UpdateKind_t.ukUnknown) return false;
		return true;
	}
	
	@Override
	public void putChangedValue(int fieldIndex_, FieldType type_, Object origVal_, Object newVal_) {
		boolean inserting = _itemChangeType == DataChangeType.Insert;
		if ((inserting || !(CxComparer.isEqual(origVal_, newVal_, false)))&& ((_itemChangeType == DataChangeType.Update) ? true : false | (inserting && newVal_ != null) )) {
			_itemChangedValues.add(createFieldValueInfo(newVal_, type_, fieldIndex_));
		}
		putOriginalValue(fieldIndex_, type_, origVal_);
	}

	@Override
	public void putOriginalValue(int fieldIndex_, FieldType type_, Object origVal_) {
		// Key values are taken from the original value, even for inserts, where only the key slot
		// is written.
		if (_itemChangeType != DataChangeType.Insert) {
			_itemOriginalValues[fieldIndex_] = createFieldValueInfo(origVal_, type_, fieldIndex_);
		}
		FieldInfo_t fi = _fieldsInfo[fieldIndex_]; 
		if (fi.bInKey) {
			// The key slot is the position of this field's info in _primaryKey. Both arrays come
			// from the same getRecords call, so the field is found there.
			_itemKeyValues[CxArrays.indexOfOrException(_primaryKey, fi)] = createFieldValueInfo(origVal_, type_, fieldIndex_);
		}
	}

	private FieldValueInfo_t createFieldValueInfo(Object val_, FieldType type_, int fieldIndex_) {
		// Pairs the converted value with the field's name, looked up by position in the current
		// field list.
		return new FieldValueInfo_t(getValueAsAny(val_, type_), _fieldsInfo[fieldIndex_].FieldName );
	}

	/**
	 * A null value yields a freshly created Any with no value inserted, which extractValueFromAny
	 * reads back as null through its tk_null check. Int32 maps to the CORBA long and Int64 to
	 * longlong. Currency travels as a double, strings as wide strings, and dates as DateTime_t
	 * built from the calendar by DataUtils. Any other field type throws.
	 */
	private Any getValueAsAny(Object val_, FieldType type_) {
		Any any = _orb.create_any();
		if (val_ != null) {
			switch (type_) {
			    case Int8: any.insert_octet(CxConvert.castByte(val_, true)); break;
			    case Int16: any.insert_short(CxConvert.castShort(val_, true)); break;
			    case Int32: any.insert_long(CxConvert.castInt(val_, true)); break;
			    case Int64: any.insert_longlong(CxConvert.castLong(val_, true)); break;
			    case Float: any.insert_float(CxConvert.castFloat(val_, true)); break;
			    case Double: case Currency: any.insert_double(CxConvert.castDouble(val_)); break;
			    case Date: case Time: case DateTime: {
			    	Calendar c = Calendar.getInstance();
			    	c.setTime((Date)val_);
			        DateTime_tHelper.insert(any, new DateTime_t(DataUtils.getDateTimeAsLong(c)));
			        break;
			    }
			    case String: any.insert_wstring((String)val_);break;
			    case Blob: OctetSeqHelper.insert(any, (byte[])val_); break;
			    case Boolean: any.insert_boolean(CxConvert.castBool(val_, true)); break;
			    default: throw new CxException("Unsupported field type {0}", type_);
			}
		}
		return any;
	}

	private Any createNullAny() {
		return _orb.create_any();
	}
	

	@Override
	public void setLockObject(RWLock lockObj_) {
		// A null lock is rejected.
		if (lockObj_ == null)
			throw new CxNullArgumentException("lock_");
		_lock = lockObj_;
	}

	private void updateFieldsIndexMap() {
		// With duplicate names, the last position wins. Lookups in this map are case-sensitive,
		// while key matching in getKeyValues compares names ignoring case.
		for (int i = 0; i < _fieldsInfo.length; ++i) {
			FieldInfo_t item = _fieldsInfo[i];
			_fieldsIndexMap.put(item.FieldName, i);
		}
	}

	// =====================================================================//
	// ==================Отложенная обработка изменений ====================//
	// =====================================================================//
	void appendDeltaQueue(DeltaInfo_t value_) {
		CxLog.trace(CxLog.TraceLevel.Communications, "ProcessRelation {0}", _providerName);
		// The queue monitor guards both the queue and the running flag. A packet added while a
		// task is draining is taken by that task, and a new task is started only when the flag
		// shows none is running.
		synchronized (_deltaQueue) {
			_deltaQueue.add(value_);
			if (!_hasDeltaProcessingThread) {
				_hasDeltaProcessingThread = true;
				startDeltaProcessing(new ProcessDeltaTask(this));
			}
		}
	}
	
	/**
	 * Drains the provider's delta queue on a background thread. Its creation time is kept only for
	 * error logs.
	 */
	class ProcessDeltaTask implements Runnable {
		private final DataProviderCorba _provider;
		private final Date _createDate;
		public ProcessDeltaTask(DataProviderCorba provider_) {
			if (provider_ == null) throw new CxNullArgumentException("provider_");
			_provider = provider_;
			_createDate = new Date();
		}
		@Override
		public void run() {
			boolean inProcess = true;
			Queue q = _provider._deltaQueue;
			while (inProcess) {
				DeltaInfo_t dcd;
				// The flag is cleared in the same locked block that finds the queue empty. A later
				// appendDeltaQueue therefore either sees the flag still set, and its packet is
				// polled by this loop, or sees it cleared and starts a new task.
				synchronized (q) {
					if ((dcd = (DeltaInfo_t)q.poll()) != null) 
						inProcess = true; 
					else 
						inProcess = false;
					_provider._hasDeltaProcessingThread = inProcess;
				}
				if (inProcess) { 
					try {
						// Processing happens outside the queue lock so new packets can be queued
						// meanwhile. A failing packet is logged and the loop continues with the
						// next one.
						_provider.processQueue(dcd);
					} catch (Exception e) {
						CxLog.log(e, "Error while processing delta queue (TaskCreated:{0} ProviderName:{1})", CxLog.getDateFormat().format(_createDate), _provider.getProviderName());
					}
				}
			}
		}
		
		public Date getCreateDate() { return _createDate;}
		public DataProviderCorba getProvider() { return _provider; }
	}

	/**
	 * Applies one pushed packet to the delta receiver under its write lock. Each record is
	 * processed alone: a failing record is logged together with a report of the rows so far, and
	 * the loop goes on. Subscribers are notified afterwards only if at least one row changed.
	 */
	private void processQueue(DeltaInfo_t dcd_) {
		CxLog.trace(CxLog.TraceLevel.Communications, "processQueue.BeforeLock {0}", _providerName);
		RWLock lockRw = _deltaReceiver.getLockObject();
		lockRw.lockWrite();
		boolean hasAttachedUsers = false;
		int totalItemsChanged = 0;
		try {
			CxLog.trace(CxLog.TraceLevel.Communications, "processQueue.InLock {0}", _providerName);
			_deltaReceiver.startProcessingDelta();
			try {
				// Incoming rows are located by key, so a source without a primary key cannot take
				// deltas.
				if (_primaryKey.length == 0) throw new CxInvalidOperationException("Unable to process delta: Primary is not supported");
				DeltaRecInfo_t[] drs = dcd_.Records;
				
				Object[] keys = new Object[drs.length];
				String[] vals = new String[drs.length];
				boolean[] keyPresented = new boolean[drs.length];
				UpdateKind_t[] updKinds = new UpdateKind_t[drs.length];
				
				// sb collects a text description of the current row. vals keeps one per row, for
				// the error report only.
				StringBuffer sb = new StringBuffer();
				
				int i = 0;
				DataChangeType dct;
				for (DeltaRecInfo_t d : drs) {
					try {
						
						updKinds[i] = d.UpdateKind;
						// A single-column key is passed as a plain value, and a composite key as
						// an Object array in _primaryKey order.
						if (_primaryKey.length == 1) {
							Object key = getKeyValue(d);
							keys[i] = key;
							switch (d.UpdateKind.value()) {
								// An insert is applied only when the receiver returns a change
								// type. If it reports Update but no delta field matched a known
								// column, the row is marked unprocessed and not counted.
								case 1 : // insert
									dct = _deltaReceiver.nextChange(DataChangeType.Insert, sb, key);
									if (dct != null) {
										if (!putDeltaValuesToReceiver(d, sb) && dct == DataChangeType.Update) {
											keyPresented[i] = false;
											break;//Insert но Update
										}
										totalItemsChanged++;
										keyPresented[i] = true;
									}
									break;
								case 2 : // update
									// Updates always push their values. As with inserts, a
									// receiver-reported Update with no matching field leaves the
									// row unprocessed.
									dct = _deltaReceiver.nextChange(DataChangeType.Update, sb, key);
									if (!putDeltaValuesToReceiver(d, sb) && dct == DataChangeType.Update) {
										keyPresented[i] = false;
										break; //Update но Update
									}
									totalItemsChanged++;
									keyPresented[i] = true;
									break;
								case 3 : // delete
									// A delete counts only when the receiver returns a change type
									// for the key.
									if (_deltaReceiver.nextChange(DataChangeType.Delete, sb, key) != null) {
										totalItemsChanged++;
										keyPresented[i] = true;
									} else {
										keyPresented[i] = false;
									}
									break;
							}
							
						} else {
							Object[] multiKey = getKeyValues(d);
							keys[i] = multiKey;
							switch (d.UpdateKind.value()) {
								case 1 : // insert
									dct = _deltaReceiver.nextChange(DataChangeType.Insert, sb, multiKey);
									if (dct != null) {
										if (!putDeltaValuesToReceiver(d, sb) && dct == DataChangeType.Update) {
											keyPresented[i] = false;
											break;//Insert но Update
										}
										totalItemsChanged++;
										keyPresented[i] = true;
									}
									break;
								case 2 : // update
									dct =_deltaReceiver.nextChange(DataChangeType.Update, sb, multiKey);
									if (!putDeltaValuesToReceiver(d, sb) && dct == DataChangeType.Update) {
										keyPresented[i] = false;
										break; //Update но Update
										
									}
									
									totalItemsChanged++;
									keyPresented[i] = true;
									break;
								case 3 : // delete
									if (_deltaReceiver.nextChange(DataChangeType.Delete, sb, multiKey) != null) {
										totalItemsChanged++;
										keyPresented[i] = true;
									} else {
										keyPresented[i] = false;
									}
									break;
							}
						}
						// A fresh buffer is started per row so descriptions do not run together.
						// Kind values other than 1, 2 and 3 leave keyPresented false.
						if (sb.length() > 0) {
							vals[i] = sb.toString();
							sb = new StringBuffer();
						}
						
					} catch (Exception error_) {
						// The failing row's partial description is kept so the report shows how
						// far it got.
						if (sb.length() > 0) vals[i] = sb.toString();
						 
						StringBuffer report = new StringBuffer();
						for (int ie = 0; ie < vals.length; ++ie) {
							// The report covers rows 0 through the failing row i.
							if (ie > i) break;
							report.append("Row: ").append(ie).append(" Type: ");
							switch (updKinds[ie].value()) {
								case 1 : report.append("Insert");break;
								case 2 : report.append("Update");break;
								case 3 : report.append("Delete");break;
								default : report.append("Unknown(").append(updKinds[ie]).append(')');
							}
							report.append(" Processed: ").append(keyPresented[ie])
									.append(" Values: ").append(vals[ie]).append('\n');
						}
						CxLog.log(error_, "Error while processing delta item (Failed on: {0} Total count: {1}) Delta:\n{2}", i, vals.length, report.toString());
					}
					++i;
					
				}
			} finally {
				_deltaReceiver.endProcessingDelta();
			}
		} finally {
			Object rcpt = null;
			try {
				try {
					// The read lock is taken while the write lock is still held, and only then is
					// the write lock released. Subscriber notification thus runs under the read
					// lock alone, and only when rows changed and subscriber info exists.
					if (totalItemsChanged > 0) {
						// subscribers are only notified when some are attached
						rcpt = _deltaReceiver.getSubscribersInfo();
						if (rcpt != null) {
							lockRw.lockRead();
							hasAttachedUsers = true;
						}
					}
				} finally {
					lockRw.unlockWrite();
				}
				if (hasAttachedUsers) {
					try {
						_deltaReceiver.notifySubscribers(rcpt);
					} catch (Exception e) {
						CxLog.log(e,"Error while notifying subscribers about data source changes");
					}
				}
			} finally {
				// The read lock is released only if it was taken, even when notification throws.
				if (hasAttachedUsers) {
					lockRw.unlockRead();
				}
				CxLog.trace(CxLog.TraceLevel.Communications, "processQueue END {0}", _providerName);
			}
		}
	}

	private FieldType getFieldType(int index_) {return getFieldType(_fieldsInfo[index_]);}
	/**
	 * Needs the reader set up by getRecords. For the QPSQL driver the type comes from the
	 * PostgreSQL native type id; otherwise it comes from the server's generic field type.
	 */
	private FieldType getFieldType(FieldInfo_t fieldInfo) {
		switch (_reader.getDBDriver()) {
			case QPSQL:
				return FieldType.getByPGTypeID(fieldInfo.SQLTypeNative);
			default:
				return FieldType.getByInt(fieldInfo.FieldType.value());
		}
	}
	
	/**
	 * Pushes each value whose field name is known to the receiver and describes it in sb_. Unknown
	 * names are skipped and shown as "<FieldNotFound>". Returns true only if at least one value
	 * was stored, which processQueue uses to detect empty updates. The comma separator is added
	 * only once a value has been stored.
	 */
	private boolean putDeltaValuesToReceiver(DeltaRecInfo_t fvis_, StringBuffer sb_) {
		if (sb_ != null) sb_.append(" New { ");
		boolean upd = false;
		for (FieldValueInfo_t fieldVal : fvis_.Values) {
			int fieldIndex = tryGetFieldIndex(fieldVal.FieldName);
			Object val;
			if (sb_ != null && upd) sb_.append(", ");
			if (fieldIndex >= 0) { 
				val = extractValueFromAny(fieldVal.Value, getFieldType(fieldIndex));
				_deltaReceiver.putValue(fieldIndex, val);
				upd = true;
			} else {
				val = "<FieldNotFound>";
			}
			if (sb_ != null) {
				sb_.append(fieldVal.FieldName)
						.append('(').append(fieldIndex).append(')')
						.append(": ").append(val);
			}
		}
		if (sb_ != null) sb_.append(" }");
		return upd;
	}
	
	private int getFieldIndex(String fieldName_) { 
		// The throwing variant; tryGetFieldIndex returns -1 instead.
		Integer result = _fieldsIndexMap.get(fieldName_);
		if (result == null) throw new CxException("Column {0} not found", fieldName_);
		return result;
	}
	private int tryGetFieldIndex(String fieldName_) {
		Integer result = _fieldsIndexMap.get(fieldName_);
		if (result == null) return -1;
		return result;		
	}
	
	/**
	 * Prefers the record's KeyValues and falls back to its new Values. Each key column is matched
	 * by name ignoring case. For example, key (A, B) with empty KeyValues and Values A=1, B=2
	 * gives [1, 2]. A key column that is missing or null throws.
	 */
	private Object[] getKeyValues(DeltaRecInfo_t rec_) {
		Object[] key = new Object[_primaryKey.length];
		FieldValueInfo_t[] vals;
		if (rec_.KeyValues != null && rec_.KeyValues.length > 0) {
			vals = rec_.KeyValues;//Primary keys
		} else {
			vals = rec_.Values;
		}
		for (int i = 0;i < _primaryKey.length;++i) {
			FieldInfo_t fi = _primaryKey[i];
			int valsLen = vals.length;
			Object val = null;
			for (int iVals = 0; iVals < valsLen; ++iVals) {
				FieldValueInfo_t item = vals[iVals];
				if (item.FieldName.equalsIgnoreCase(fi.FieldName)) { 
					val = extractValueFromAny(item.Value, getFieldType(fi));
					key[i] = val;
					if (val == null) throw new CxException("Value of key field {0} equals null. Key values cannot be null", item.FieldName);
				}
			}
			if (val == null) throw new CxException("Value of key field {0} is not presented in delta", fi.FieldName);
		}
		return key;
	}
	
	private Object getKeyValue(DeltaRecInfo_t rec_) {
		if (rec_.KeyValues != null && rec_.KeyValues.length > 0) {
			// Only the first key entry is read, without checking its name. A null key on an insert
			// falls back to the new values, where the key may appear; for other kinds it throws.
			Object val  = extractValueFromAny(rec_.KeyValues[0].Value, getFieldType(_primaryKey[0]));
			if (val == null) {
				if (rec_.UpdateKind == UpdateKind_t.ukInsert) {
					return getKeyValueFromValuesArray(rec_);
				}
				throw new CxException("Value of key field {0} is not presented in delta", rec_.KeyValues[0].FieldName);
			}
			return val;
		} else {
			return getKeyValueFromValuesArray(rec_);
		}
	}

	/**
	 * Returns the first Values entry whose name matches the single key column, ignoring case. A
	 * null match and no match at all each throw.
	 */
	protected Object getKeyValueFromValuesArray(DeltaRecInfo_t rec_) throws CxInvalidOperationException, CxException {
		FieldInfo_t fi = _primaryKey[0];
		for (FieldValueInfo_t item : rec_.Values) {
			if (item.FieldName.equalsIgnoreCase(fi.FieldName)) {
				Object val  = extractValueFromAny(item.Value, getFieldType(fi));;
				if (val == null) {
					throw new CxException("Value of key field {0} is not presented in delta", fi.FieldName);
				}
				return val;
			}
		}
		throw new CxInvalidOperationException("Unable to find key value in the Values array");
	}
	
	private Object extractValueFromAny(Any val_, FieldType ft) {
		// A tk_null Any, as produced by getValueAsAny for null, is read back as null before any
		// typed extraction.
		if (val_.type().kind() == TCKind.tk_null) return null;
		switch (ft) {
		    case Int8: return val_.extract_octet();
		    case Int16: return val_.extract_short();
		    case Int32: return val_.extract_long();
		    case Int64: return val_.extract_longlong();
		    case Float: return val_.extract_float();
		    case Double: case Currency: return val_.extract_double();
		    case Date: case Time: case DateTime: 
		    	return DataUtils.getDateTimeFromLong(DateTime_tHelper.extract(val_).D);
		    case Boolean : return val_.extract_boolean();
		    case String : 
		    	// Strings are accepted both as wide and as narrow CORBA strings.
		    	if (val_.type().kind() == TCKind.tk_wstring) return val_.extract_wstring();
		    	else return val_.extract_string();
		    case Blob : return OctetSeqHelper.extract(val_);
		}
		throw new CxException("Unsupported field type {0}", ft); 
	}

	/**
	 * Per-item state shared between createDeltaItem and the putChangedValue and putOriginalValue
	 * callbacks. It is valid only while one item is being built.
	 */
	private DataChangeType _itemChangeType;
	private ArrayList<FieldValueInfo_t> _itemChangedValues;
	private FieldValueInfo_t[] _itemKeyValues;
	private FieldValueInfo_t[] _itemOriginalValues;
	private DeltaRecInfo_t _currentDeltaRecord;
	private final DBUtilsControllerCorba _owner;
	private RWLock _lock;
	
	private DbProvider _dbProvider;
	private ParamInfo_t[] _paramsInfo;
	private FieldInfo_t[] _fieldsInfo;
	/**
	 * The bInKey fields, in field order. Set only by getRecords.
	 */
	private FieldInfo_t[] _primaryKey;
	private HashMap<String, Integer> _fieldsIndexMap;
	private HashMap<String, DataParameter> _params;

	private boolean _canChangeParams;
	
	private final ORB _orb;
	private final POA _poa;
	private String _providerName;
	private final DbProviderCallbackImpl _dbProviderCallbackImpl;
	/**
	 * Null whenever the callback servant is not active on the POA.
	 */
	private byte[] _dbProviderCallbackImplOID;
	/**
	 * The continuation callback of the current result set. Null when there are no further packets
	 * to pull.
	 */
	private GetFieldsValuesCallback _getDataCB;
	
	private BinaryDataReaderCorba _reader;
	

	/**
	 * True while a drain task is running. It is read and written under the _deltaQueue monitor.
	 */
	private volatile boolean _hasDeltaProcessingThread = false;
	private final Queue<DeltaInfo_t> _deltaQueue = new ArrayDeque<DeltaInfo_t>();
	
}
