package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.utils.InternalClock;

/**
 * Набор модификаций данных, представляющий единую транзакцию модификации
 *
 */
public class DataTransaction implements BinarySerializable, BinaryDeserializable {
	public static final int STATE_NEW = 1;
	public static final int STATE_OK = 2;
	public static final int STATE_COMIT_ERROR = 3;
	public static final int STATE_SERVER_ERROR = 4;
	public static final int STATE_CLIENT_ERROR = 4;
		
	public static final int ERROR_MODE_STOP = 1;
	public static final int ERROR_MODE_CONTINUE = 2;
	
	private UUID _id;
	private DataProxyRepositoryEditable _owner;
	private Date _createTime;
	private int _state;
	private int _errorMode = ERROR_MODE_STOP;
	private Vector _changes;
	protected DataModification[] _changesArr;
	
	protected DataTransaction() {
		super();
		_id = null;
		_state = STATE_NEW;
	}
	
	public DataTransaction(DataProxyRepositoryEditable owner) {
		super();
		_owner = owner;
		_changes = new Vector();
		_id = UUID.randomUUID();
		_createTime = InternalClock.now();
	}
	
	public void addOperation(DataModification change) {
		_changes.addElement(change);
	}
	
	public boolean hasChanges() {
		int count = _changes.size();
		for (int i = 0; i < count; ++i) {
			DataModification item = (DataModification) _changes.elementAt(i);
			if (item.isChanged()) {
				return true;
			}
		}
		return false;
	}
	
	private int getChangesCount() {
		int count = _changes.size();
		int changedCount = 0;
		for (int i = 0; i < count; ++i) {
			DataModification item = (DataModification) _changes.elementAt(i);
			if (item.isChanged()) {
				changedCount++;
			}
		}
		return changedCount;
	}
	
	@Override
	public boolean read(DataReaderLevel reader) throws IOException, CxInvalidOperationException {
		_id = reader.readUUID();
		_createTime = reader.readDateTime();
		int count = getChangesCount();
		
		if (count == 0)
			throw new CxInvalidOperationException("Transaction has no actual data modifications and cannot be applied");

		_changesArr = new DataModification[count];		
		for (int i = 0; i < count; i++) {
			DataModification modification = readModification(reader);
			_changesArr[i] = modification;
		}
		return true;
	}
	
	public void readResponse(DataReaderLevel reader) throws IOException, CxInvalidOperationException {
		int count = getChangesCount();
		
		if (count == 0)
			throw new CxInvalidOperationException("Transaction has no actual data modifications and cannot be applied or processed");
		_createTime = reader.readDateTime();
		_state = reader.readInt();

		int changesCount = _changes.size();
		for (int i = 0; i < changesCount; i++) {
			DataModification modification = (DataModification) _changes.elementAt(i);
			if (modification.isChanged()) {
				if (modification.readResponse(reader)) {
					_owner.processModificationResult(modification, reader);
				}
			}
		}
	}
	
	protected DataModification readModification(DataReaderLevel reader) throws IOException {
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	//-----------------Свойства-------------------

	public Date getCreateTime() {
		return _createTime;
	}
	
	public UUID getId() {
		return _id;
	}
	
	public int getState() {
		return _state;
	}
	
	public DataProxyRepositoryEditable getOwner() {
		return _owner;
	}
	
	/**
	 * Задает режим обработки ошибок при пакетном применении операций 
	 * @param value Новое значение.
	 */
	public void setErrorMode(int value) {
		_errorMode = value;
	}
	
	public int getErrorMode() {
		return _errorMode;
	}

	// -------------Чтение и запись-----------------

	@Override
	public boolean write(DataWriterLevel writer) throws IOException {
		writer.putUUID(_id);
		writer.putDateTime(_createTime);
		
		int count = getChangesCount();
		if (count == 0)
			throw new CxInvalidOperationException("Transaction has no actual data modifications and cannot be applied");
		writer.putInt(count);
		
		for (int i = 0; i < _changes.size(); i++) {
			DataModification change = (DataModification) _changes.elementAt(i);
			if (change.isChanged()) {
				change.write(writer);
			}
		}
		
		return true;
	}
	
	/**
	 * Уведомляет об изменении затронутых прокси.
	 */
	protected boolean notifyOnModify() {
		boolean result = false;
		Vector changedProxies = null;
		for (int i = 0; i < _changes.size(); i++) {
			DataModification change = (DataModification) _changes.elementAt(i);
			if (change.isChanged()) {
				
				if (changedProxies == null) {
					changedProxies = new Vector();
				}
				
				DataProxy proxyToNotify = change.getDataProxy();
				
				if (!changedProxies.contains(proxyToNotify)) {//если еще не добавлен
					changedProxies.addElement(proxyToNotify);
				}
				
				proxyToNotify.onChange(change.getItem(), change.getUpdateKind());				
			}
		}
		if (changedProxies != null) {
			for (int i = 0; i < changedProxies.size(); i++) {
				DataProxy proxy = (DataProxy) changedProxies.elementAt(i);
				_owner.dataProxyChanged(proxy, true);
				result = true;
			}
		}
		return result;
	}
}
