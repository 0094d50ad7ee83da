/*
 * Holds an in-memory table: named, typed columns, rows tracked by state across three lists, and an
 * optional primary key that maps key values to active rows. Each public method takes the shared
 * RWLock (read for queries, write for changes) and calls a matching Internal method, which does
 * the checks and the list and map updates. A row from newRow waits in _rowsNew until addRow moves
 * it to _rowsActive as New. Removing a New row disposes it, while removing a row in any other
 * state parks it in _rowsRemoved so cancelUpdates can restore it. Public column changes and every
 * primary key change require that no row exists in any of the three lists. StorageAccess fills the
 * set from outside: beginLoading clears it, setColumn and setPrimaryKey shape it, and each append
 * or endLoading posts the pending row as Original.
 */
package ru.cylevel.cx.data.dataset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ru.cylevel.cx.data.CxRWLock;
import ru.cylevel.cx.data.DataStorage;
import ru.cylevel.cx.data.FieldType;
import ru.cylevel.cx.data.RWLock;
import ru.cylevel.cx.exception.CxEmptyNameException;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.exception.CxIndexOutOfBoundsException;
import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxInvalidOperationException;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.Action1;
import ru.cylevel.cx.utils.ItemSelector;

public class DataSet {

	/**
	 * Read-only accessor: get reads a cell through DataRow.internalGet, and set always throws
	 * UnsupportedOperationException.
	 */
	private FastDataAccess<DataRow, DataColumn> _fastAccessRowCol = new FastDataAccess<DataRow, DataColumn>() {

		public Object get(DataRow row, DataColumn col) {
			return row.internalGet(col);
		}

		public Object set(DataRow row, DataColumn col, Object value) {
			throw new UnsupportedOperationException("Not supported yet.");
		}

	};

	protected RWLock _lock;
	/**
	 * When false, addColumn and removeColumn throw; the loader's setColumn and setColumnsCount do
	 * not check it.
	 */
	protected boolean _allowChangeStructure;

	private StorageAccess _storageAccess;

	/**
	 * Rows seen by get, getRowCount, findRow, foreachRow and selectRows; added, loaded and
	 * restored rows are appended at the end.
	 */
	protected final ArrayList<DataRow> _rowsActive;
	/**
	 * Removed rows that were not New, kept so cancelUpdates can put them back.
	 */
	protected final ArrayList<DataRow> _rowsRemoved;
	/**
	 * Rows made by newRow that addRow has not yet taken; they count toward hasData, so they block
	 * structure changes.
	 */
	protected final ArrayList<DataRow> _rowsNew;
	/**
	 * Key lookups build their map key with getKey: the raw value for a one-column key, a
	 * KeyComposite for several columns.
	 */
	protected final HashMap<Object, DataRow> _rowsKeyMap;
	protected ArrayList<DataColumn> _columnsList;
	protected HashMap<String, DataColumn> _columnsMap;
	/**
	 * Null or empty means no primary key; hasPrimaryKey checks both.
	 */
	protected DataColumn[] _primaryKey;

	public DataSet() {
		this(true);
	}

	public DataSet(boolean allowChangeStructure) {
		_allowChangeStructure = allowChangeStructure;
		// The same lock object is handed to StorageAccess and to every DataRow created here, so
		// rows share this set's locking.
		_lock = new CxRWLock(this);
		_storageAccess = new StorageAccess(this, _lock);
		_rowsActive = new ArrayList<DataRow>();
		_rowsRemoved = new ArrayList<DataRow>();
		_rowsNew = new ArrayList<DataRow>();
		_rowsKeyMap = new HashMap<Object, DataRow>();
		_columnsList = new ArrayList<DataColumn>();
		_columnsMap = new HashMap<String, DataColumn>();
	}

	public final void closeData() {
		_lock.lockWrite();
		try {
			closeDataInternal();
		} finally {
			_lock.unlockWrite();
		}
	}

	public void cancelUpdates() {
		_lock.lockWrite();
		try {
			// Each pass walks backwards, so removing the row at i leaves the unvisited lower
			// indices in place. New rows go first: disposeNewRow drops them from _rowsActive and
			// from the key map.
			for (int i = _rowsActive.size() - 1; i >= 0; i--) {
				DataRow row = _rowsActive.get(i);
				if (row.state() == DataRowState.New)
					disposeNewRow(row);
			}

			// Only rows that survived the first pass remain; cancelRowChanges moves a row's
			// key-map entry when the cancelled key differs from the current one.
			for (int i = _rowsActive.size() - 1; i >= 0; i--) {
				DataRow row = _rowsActive.get(i);
				if (row.state() == DataRowState.Modified)
					cancelRowChanges(row);
			}

			// restoreRemovedRow appends to _rowsActive and deletes from _rowsRemoved; because this
			// pass runs last, the Modified pass never sees the restored rows.
			for (int i = _rowsRemoved.size() - 1; i >= 0; i--) {
				DataRow row = _rowsRemoved.get(i);
				if (row.state() == DataRowState.Removed)
					restoreRemovedRow(row);
			}

		} finally {
			_lock.unlockWrite();
		}
	}

	/**
	 * Also called by StorageAccess.beginLoading, so overriding it changes what loading clears.
	 */
	protected void closeDataInternal() {
		clearAllData();
	}

	public int getColumnsCount() {
		_lock.lockRead();
		try {
			return _columnsList.size();
		} finally {
			_lock.unlockRead();
		}
	}

	public DataColumn getColumn(int index) {
		_lock.lockRead();
		try {
			return getColumnInternal(index);
		} finally {
			_lock.unlockRead();
		}
	}

	public DataColumn getColumn(String name) {
		_lock.lockRead();
		try {
			return getColumnInternal(name);
		} finally {
			_lock.unlockRead();
		}
	}

	public void removeColumn(int index) {
		_lock.lockWrite();
		try {
			removeColumnInternal(index);
		} finally {
			_lock.unlockWrite();
		}
	}

	public void removeColumn(String name) {
		_lock.lockWrite();
		try {
			removeColumnInternal(name);
		} finally {
			_lock.unlockWrite();
		}
	}

	public void removeColumn(DataColumn column_) {
		_lock.lockWrite();
		try {
			removeColumnInternal(column_);
		} finally {
			_lock.unlockWrite();
		}
	}

	public DataColumn addColumn(String name, FieldType type) {
		_lock.lockWrite();
		try {
			return addColumnInternal(name, type);
		} finally {
			_lock.unlockWrite();
		}
	}

	public int addColumn(DataColumn column) {
		_lock.lockWrite();
		try {
			return addColumnInternal(column);
		} finally {
			_lock.unlockWrite();
		}
	}

	protected int getColumnsCountInternal() {
		return _columnsList.size();
	}

	protected DataColumn getColumnInternal(int index) {
		checkColumnIndex(index);
		return _columnsList.get(index);
	}

	/**
	 * Throws for a null or empty name but returns null for an unknown one.
	 */
	protected DataColumn getColumnInternal(String name) {
		checkColumnName(name);
		return _columnsMap.get(name);
	}

	protected void removeColumnInternal(int index) {
		checkAllowChangeStructure();
		checkHasNoData();

		checkColumnIndex(index);

		DataColumn oldColumn = _columnsList.remove(index);
		oldColumn.setDataSet(null);
		_columnsMap.remove(oldColumn.getName());
		// Removing index 1 of [a, b, c] leaves c at list position 1, and renumberColumns(1) sets
		// its index to 1.
		renumberColumns(index);
	}

	protected void removeColumnInternal(String name) {
		checkAllowChangeStructure();
		checkHasNoData();

		checkColumnName(name);
		DataColumn oldColumn = _columnsMap.remove(name);
		if (oldColumn == null)
			throw DataRow.newColumnNotFound(name);
		oldColumn.setDataSet(null);
		_columnsList.remove(oldColumn);
		// oldColumn still holds its former index, which is where the following columns now start.
		renumberColumns(oldColumn.getIndex());
	}

	protected void removeColumnInternal(DataColumn column_) {
		checkAllowChangeStructure();
		checkHasNoData();

		if (column_ == null)
			throw new CxNullArgumentException("column_");

		checkColumnIsMember(column_);

		column_.setDataSet(null);
		_columnsMap.remove(column_.getName());
		_columnsList.remove(column_);
		renumberColumns(column_.getIndex());
	}

	/** The columns after a removed one move down by one, so each index stays its position in the list. */
	private void renumberColumns(int from) {
		for (int i = from; i < _columnsList.size(); i++)
			_columnsList.get(i).setIndex(i);
	}

	protected DataColumn addColumnInternal(String name, FieldType type) {
		checkAllowChangeStructure();
		checkHasNoData();
		checkColumnName(name);
		checkNewColumnName(name);

		// The new column takes the next free index, so its index equals its list position.
		DataColumn newColumn = newColumn(name, type, _columnsList.size());
		_columnsMap.put(name, newColumn);
		_columnsList.add(newColumn);
		newColumn.setDataSet(this);
		return newColumn;
	}

	protected int addColumnInternal(DataColumn column_) {
		checkAllowChangeStructure();
		checkHasNoData();

		if (column_ == null)
			throw new CxNullArgumentException("column_");
		String name = column_.getName();
		checkColumnName(name);
		checkNewColumnName(name);

		column_.setIndex(_columnsList.size());
		_columnsMap.put(name, column_);
		_columnsList.add(column_);
		column_.setDataSet(this);
		// Returns the position the column was appended at.
		return _columnsList.size() - 1;
	}

	/**
	 * Loader path with no structure or has-data checks. Within the list, the column at index is
	 * replaced only when its name or type differs, so reloading the same layout keeps the existing
	 * DataColumn objects; past the end, a new column is appended.
	 */
	private void setColumn(int index, String name, FieldType type) {
		if (index < _columnsList.size()) {
			DataColumn oldColumn = _columnsList.get(index);
			if (!oldColumn.getName().equals(name) || type != oldColumn.fieldType()) {
				oldColumn.setDataSet(null);
				_columnsMap.remove(oldColumn.getName());
				DataColumn newColumn = newColumn(name, type, index);
				_columnsList.set(index, newColumn);
				_columnsMap.put(name, newColumn);
			}
		} else {
			DataColumn newColumn = newColumn(name, type, index);
			_columnsList.add(newColumn);
			_columnsMap.put(name, newColumn);
		}
	}

	private DataColumn newColumn(String name, FieldType type, int index) {
		DataColumn column = new DataColumn(name, type);
		column.setIndex(index);
		column.setDataSet(this);
		return column;
	}

	private void checkColumnIndex(int index) throws CxIndexOutOfBoundsException {
		if (index < 0 || index >= _columnsList.size())
			throw new CxIndexOutOfBoundsException(index, _columnsList.size());
	}

	private void checkColumnName(String name) throws CxEmptyNameException {
		if (name == null || name.isEmpty())
			throw new CxEmptyNameException("name_");
	}

	protected void checkColumnIsMember(DataColumn column_) {
		if (column_.getDataSet() != this)
			throw new CxInvalidOperationException("Specified column is not a member of current DataSet");
	}

	protected void checkHasNoData() {
		if (hasData())
			throw new CxInvalidOperationException("Changing of columns and primary key is not available while DataSet has rows or removed rows");
	}

	private void checkNewColumnName(String name) throws CxException {
		if (_columnsMap.containsKey(name))
			throw new CxException("DataSet already contains columns with name \"{0}\"", name);
	}

	private void checkAllowChangeStructure() {
		if (!_allowChangeStructure)
			throw new CxInvalidOperationException("Manual changing of DataSet's structure is not allowed");
	}

	/**
	 * Returns the first matching active row in list order, or null.
	 */
	public DataRow findRow(ItemSelector<DataRow> selector) {

		_lock.lockRead();
		try {
			for (DataRow row : _rowsActive)
				if (selector.allow(row))
					return row;
			return null;
		} finally {
			_lock.unlockRead();
		}
	}

	public void foreachRow(Action1<DataRow> action) {
		_lock.lockRead();
		try {
			for (DataRow row : _rowsActive)
				action.perform(row);
		} finally {
			_lock.unlockRead();
		}
	}

	/**
	 * Returns null, not an empty list, when no row matches; the list is created only on the first
	 * match.
	 */
	public List<DataRow> selectRows(ItemSelector<DataRow> selector) {
		_lock.lockRead();
		try {
			List<DataRow> result = null;
			for (DataRow row : _rowsActive)
				if (selector.allow(row)) {
					if (result == null)
						result = new ArrayList<DataRow>();
					result.add(row);
				}

			return result;
		} finally {
			_lock.unlockRead();
		}
	}

	/**
	 * Java's IndexOutOfBoundsException is rethrown as CxIndexOutOfBoundsException.
	 */
	public DataRow get(int index) {
		_lock.lockRead();
		try {
			return _rowsActive.get(index);
		} catch (IndexOutOfBoundsException cause) {
			throw new CxIndexOutOfBoundsException(cause, index);
		} finally {
			_lock.unlockRead();
		}
	}

	public int getRowCount() {
		_lock.lockRead();
		try {
			return _rowsActive.size();
		} finally {
			_lock.unlockRead();
		}
	}

	public DataRow newRow() {
		_lock.lockWrite();
		try {
			return newRowInternal();
		} finally {
			_lock.unlockWrite();
		}
	}

	public int addRow(DataRow row) {
		_lock.lockWrite();
		try {
			return addRowInternal(row);
		} finally {
			_lock.unlockWrite();
		}
	}

	/**
	 * The row is tracked in _rowsNew but is not visible in _rowsActive until it is passed to
	 * addRow.
	 */
	private DataRow newRowInternal() {
		DataRow row = new DataRow(this, _lock);
		_rowsNew.add(row);
		return row;
	}

	/**
	 * Only a row from newRow that was never added passes the state switch. The real filter is the
	 * check against _rowsNew just below, which also stops the same row from being added twice.
	 */
	private int addRowInternal(DataRow row) {
		if (row == null)
			throw new CxNullArgumentException("row_");

		switch (row.state()) {
		case Removed:
		case Disposed:
			throw new CxInvalidArgumentException("row_", "Unable to add row, that was removed or disposed");
		case New:
		case Original:
		case Modified:
			throw new CxInvalidArgumentException("row_", "Unable to add the row, that was already placed in the rows collection");
		default:
			// nop
		}

		checkRowIsMember(row);

		// The key is built and checked while the row is still in _rowsNew. A duplicate key
		// therefore throws before the row leaves _rowsNew, so the row stays there.
		if (!_rowsNew.contains(row))
			throw new CxInvalidOperationException("Row was not found in the collection of new rows");

		// initPrimaryKey(true) sets up the row's key, then setRowKey throws
		// CxPrimaryKeyViolationException if another row already has it.
		if (hasPrimaryKey()) {
			row.initPrimaryKey(true);
			setRowKey(row.getPrimaryKey(), row);
		}

		_rowsNew.remove(row);
		_rowsActive.add(row);

		row.setState(DataRowState.New);

		// Returns the new row's position, which is always the last.
		return _rowsActive.size() - 1;
	}

	/**
	 * Used by loading and restoring: no state, membership or duplicate-key check is made. With
	 * initKey false the row's existing key is reused, as when cancelUpdates restores a removed
	 * row.
	 */
	protected void addOriginalRowWithoutChecks(DataRow row, boolean initKey) {
		if (hasPrimaryKey()) {
			if (initKey)
				row.initPrimaryKey(true);
			_rowsKeyMap.put(row.getPrimaryKey(), row);
		}
		_rowsActive.add(row);
		row.setState(DataRowState.Original);
	}

	private void checkRowIsMember(DataRow row) {
		if (row.getDataSet() != this)
			throw new CxInvalidOperationException("Specified row is not a member of current DataSet");
	}

	public void removeRow(DataRow row) {
		_lock.lockWrite();
		try {
			removeRowInternal(row);
		} finally {
			_lock.unlockWrite();
		}
	}

	public void removeRow(int index) {
		_lock.lockWrite();
		try {
			removeRowInternal(index);
		} finally {
			_lock.unlockWrite();
		}
	}

	/**
	 * Returns false only when no row has the key; a missing primary key, a null key or a
	 * multi-column key still throws.
	 */
	public boolean removeByKey(Object key_) {
		_lock.lockWrite();
		try {
			DataRow row = getRowByKeyInternal(key_);
			if (row == null)
				return false;
			removeRowInternal(row);
			return true;
		} finally {
			_lock.unlockWrite();
		}
	}

	public boolean removeByKey(Object... key_) {
		_lock.lockWrite();
		try {
			DataRow row = getRowByKeyInternal(key_);
			if (row == null)
				return false;
			removeRowInternal(row);
			return true;
		} finally {
			_lock.unlockWrite();
		}
	}

	private void removeRowInternal(DataRow row) {
		if (row == null)
			throw new CxNullArgumentException("row_");

		if (row.state().isRemovedOrDisposed())
			throw new CxInvalidArgumentException("row_", "Row was already removed");

		checkRowIsMember(row);

		tryRemoveRowFromActive(row);
		addToRemovedOrDisposeRow(row);

	}

	private void removeRowInternal(int index) {

		DataRow row;
		try {
			// The index removal comes first, so an out-of-range index leaves the set unchanged.
			row = _rowsActive.remove(index);
		} catch (IndexOutOfBoundsException cause) {
			throw new CxIndexOutOfBoundsException(cause, index);
		}

		addToRemovedOrDisposeRow(row);

	}

	private void addToRemovedOrDisposeRow(DataRow row) throws CxInvalidOperationException {
		// The state update sits in finally, so the row gets its new state even when the key map
		// had no entry for it. A New row was never accepted, so it is disposed and dropped; any
		// other row is parked for cancelUpdates.
		try {
			tryRemoveRowFromPKey(row);
		} finally {
			if (row.state() == DataRowState.New)
				row.setState(DataRowState.Disposed);
			else {
				_rowsRemoved.add(row);
				row.setState(DataRowState.Removed);
			}
		}
	}

	private void tryRemoveRowFromPKey(DataRow row) throws CxInvalidOperationException {
		if (hasPrimaryKey()) {
			if (_rowsKeyMap.remove(row.getPrimaryKey()) == null)
				throw new CxInvalidOperationException("Row was not found in the collection of primary keys");
		}
	}

	private void tryRemoveRowFromActive(DataRow row) throws CxInvalidOperationException {
		if (!_rowsActive.remove(row))
			throw new CxInvalidOperationException("Row was not found in the collection of active rows");
	}

	public DataRow getRowByKey(Object key) {
		_lock.lockRead();
		try {
			return getRowByKeyInternal(key);
		} finally {
			_lock.unlockRead();
		}
	}

	public DataRow getRowByKey(Object... key_) {
		_lock.lockRead();
		try {
			return getRowByKeyInternal(key_);
		} finally {
			_lock.unlockRead();
		}
	}

	protected DataRow getRowByKeyInternal(Object key_) {
		if (key_ == null)
			throw new CxNullArgumentException("key_");
		// Only valid for a one-column key; the value is converted with FieldType.tryConvertValue
		// to that column's type before the map lookup.
		checkHasPKey();
		checkPKeySize(1);
		key_ = FieldType.tryConvertValue(_primaryKey[0].fieldType(), key_);
		return _rowsKeyMap.get(key_);
	}

	/**
	 * The caller's array is converted in place, so its elements may change.
	 */
	protected DataRow getRowByKeyInternal(Object... key_) {
		if (key_ == null)
			throw new CxNullArgumentException("key_");
		checkHasPKey();
		// An empty array fails here because hasPrimaryKey requires at least one column, so getKey
		// never reads key_[0] of an empty array.
		checkPKeySize(key_.length);
		for (int i = 0; i < _primaryKey.length; i++)
			key_[i] = FieldType.tryConvertValue(_primaryKey[i].fieldType(), key_[i]);
		Object result = getKey(key_);
		return _rowsKeyMap.get(result);
	}

	/**
	 * With [5, "a"] the lookup key is a KeyComposite over that array; with [5] it is just 5,
	 * matching the single-value overload.
	 */
	protected Object getKey(Object[] key_) {
		if (key_.length > 1)
			return new KeyComposite(key_);
		return key_[0];
	}

	private void checkPKeySize(int keySize) throws CxInvalidOperationException {
		if (_primaryKey.length != keySize)
			throw new CxException("Primary contains {0} columns, but specified {1}", _primaryKey.length, keySize);
	}

	private void checkHasPKey() throws CxInvalidOperationException {
		if (!hasPrimaryKey())
			throw new CxInvalidOperationException("Primary key is not specified for this DataSet");
	}

	public void setPrimaryKey(DataColumn... primaryKey) {
		_lock.lockWrite();
		try {
			setPrimaryKeyInternal(primaryKey);
		} finally {
			_lock.unlockWrite();
		}
	}

	public DataColumn[] getPrimaryKey() {
		_lock.lockRead();
		try {
			return getPrimaryKeyInternal();
		} finally {
			_lock.unlockRead();
		}
	}

	/**
	 * Returns a copy, so callers cannot change _primaryKey through it; null when no key is set.
	 */
	private DataColumn[] getPrimaryKeyInternal() {
		DataColumn[] pk = _primaryKey;
		if (pk == null || pk.length == 0)
			return null;
		DataColumn result[] = new DataColumn[pk.length];
		System.arraycopy(pk, 0, result, 0, pk.length);
		return result;
	}

	private void setPrimaryKeyInternal(DataColumn... primaryKey) {
		checkHasNoData();

		// null clears the key and every key mapping; an empty array takes the else branch and
		// leaves hasPrimaryKey false.
		if (primaryKey == null) {
			_primaryKey = null;
			_rowsKeyMap.clear();
		} else {

			// True only when a key already exists with the same number of columns; then the
			// existing array is updated in place.
			boolean realloc_ = (_primaryKey == null ? false : (_primaryKey.length == primaryKey.length));
			boolean reset_ = false;

			if (realloc_) {
				// Two passes are needed: with old [A, B] and new [B, A], a single loop would
				// unmark A and mark B at 0, then unmark B at position 1 and mark A, leaving B
				// unmarked. Unmarking all changed old columns first keeps every new column marked.
				for (int i = 0; i < primaryKey.length; i++)
					if (_primaryKey[i] != primaryKey[i]) {
						_primaryKey[i].setInKey(false);
						reset_ = true;
					}
				for (int i = 0; i < primaryKey.length; i++)
					if (_primaryKey[i] != primaryKey[i])
						setKeyColumn(primaryKey[i], _primaryKey, i);
			} else {
				// Different size or no previous key: every old column is unmarked and a fresh
				// array is built, so the key map is always cleared.
				setNotInKeyForColumns(_primaryKey);
				DataColumn[] newPrimaryKey = new DataColumn[primaryKey.length];
				for (int i = 0; i < primaryKey.length; i++)
					setKeyColumn(primaryKey[i], newPrimaryKey, i);
				_primaryKey = newPrimaryKey;
				reset_ = true;
			}

			reset_ &= (_rowsKeyMap != null);

			if (reset_)
				_rowsKeyMap.clear();

		}

	}

	/**
	 * Loader form: indexes are positions in _columnsList, and null or empty clears the key. An
	 * index out of range throws from ArrayList.get.
	 */
	private void setPrimaryKey(int[] primaryKey) {
		DataColumn[] pk;
		if (primaryKey == null || primaryKey.length <= 0)
			pk = null;
		else {
			pk = new DataColumn[primaryKey.length];
			for (int i = 0; i < primaryKey.length; i++)
				pk[i] = _columnsList.get(primaryKey[i]);
		}
		setPrimaryKeyInternal(pk);
	}

	protected boolean hasPrimaryKey() {
		return _primaryKey != null && _primaryKey.length > 0;
	}

	protected void checkSupportsPrimaryKey() throws CxInvalidOperationException {
		if (!hasPrimaryKey())
			throw new CxInvalidOperationException("Primary key is not supported in this DataSet");
	}

	/**
	 * A mapping that already points at the same row is left as is, so re-registering a row's own
	 * key is allowed.
	 */
	protected void setRowKey(Object rowKey, DataRow row) {
		DataRow duplicate = _rowsKeyMap.get(rowKey);
		if (duplicate != null) {
			if (duplicate != row)
				throw new CxPrimaryKeyViolationException(rowKey);
		} else
			_rowsKeyMap.put(rowKey, row);
	}

	private void setNotInKeyForColumns(DataColumn[] columns) {
		if (columns != null)
			for (DataColumn column : columns) {
				column.setInKey(false);
				column.setKeyIndex(-1);
			}
	}

	private void setKeyColumn(DataColumn column, DataColumn[] destination, int index) {
		column.setInKey(true);
		column.setKeyIndex(index);
		destination[index] = column;
	}

	protected boolean hasData() {
		return _rowsActive.size() > 0 || _rowsRemoved.size() > 0 || _rowsNew.size() > 0;
	}

	protected Object[] getRowOriginalValues(DataRow row) {
		return row.getOriginalValuesArray();
	}

	protected Object[] getRowCurrentValues(DataRow row) {
		return row.getCurrentValuesArray();
	}

	protected boolean[] getRowValuesChangedFlags(DataRow row) {
		return row.getValuesChangedFlagsArray();
	}

	protected void putValueToRowOriginal(DataRow row, int columnIndex, Object value) {
		row.putToOriginal(columnIndex, value);
	}

	protected void putValueToRowCurrent(DataRow row, int columnIndex, Object value) {
		row.putToCurrent(columnIndex, value);
	}

	protected void acceptRowChanges(DataRow row) {
		row.applyChanges();
	}

	protected void cancelRowChanges(DataRow row) {
		// When the current key differs from the original, the entry under the current key is
		// removed before cancelChanges, and the row is put back under the key it reports
		// afterwards. The finally keeps the row mapped even if cancelChanges throws.
		if (hasPrimaryKey() && !row.getPrimaryKey().equals(row.getOriginalPrimaryKey())) {
			_rowsKeyMap.remove(row.getPrimaryKey());
			try {
				row.cancelChanges();
			} finally {
				_rowsKeyMap.put(row.getPrimaryKey(), row);
			}
		} else
			row.cancelChanges();
	}

	protected void setRowDisposed(DataRow row) {
		row.setState(DataRowState.Disposed);
	}

	protected void disposeRemovedRow(DataRow row) {
		setRowDisposed(row);
		_rowsRemoved.remove(row);
	}

	protected void restoreRemovedRow(DataRow row) {
		// cancelChanges runs first, so addOriginalRowWithoutChecks registers the key the row
		// reports after cancelling.
		row.cancelChanges();
		addOriginalRowWithoutChecks(row, false);
		_rowsRemoved.remove(row);
	}

	protected void disposeNewRow(DataRow row) {
		row.setState(DataRowState.Disposed);
		// The key entry is removed in finally, so it goes even when the row was missing from
		// _rowsActive.
		try {
			tryRemoveRowFromActive(row);
		} finally {
			tryRemoveRowFromPKey(row);
		}
	}

	protected Object getRowKeyCurrent(DataRow row) {
		return row.getPrimaryKey();
	}

	protected Object getRowKeyOriginal(DataRow row) {
		return row.getOriginalPrimaryKey();
	}

	protected void setRowState(DataRow row, DataRowState state) {
		row.setState(state);
	}

	/**
	 * Rebuilds the row's key; only when it changes is the old entry replaced, and the finally
	 * stores the row under the new key either way.
	 */
	protected void reinitRowKey(DataRow row, boolean acceptVal) {
		if (hasPrimaryKey()) {
			Object oldPKey = row.getPrimaryKey();
			row.initPrimaryKey(acceptVal);
			Object newPKey = row.getPrimaryKey();
			if (!oldPKey.equals(newPKey))
				try {
					_rowsKeyMap.remove(oldPKey);
				} finally {
					_rowsKeyMap.put(newPKey, row);
				}
		}
	}

	private void clearAllData() {

		// Nested finally blocks make each list get disposed and all four collections get cleared
		// even if setting one row's state throws.
		try {
			disposeRows(_rowsActive);
		} finally {

			try {
				disposeRows(_rowsNew);
			} finally {

				try {
					disposeRows(_rowsRemoved);
				} finally {

					_rowsActive.clear();
					_rowsNew.clear();
					_rowsRemoved.clear();
					_rowsKeyMap.clear();

				}

			}

		}

	}

	private void disposeRows(ArrayList<DataRow> rows) {
		for (DataRow row : rows)
			row.setState(DataRowState.Disposed);
	}

	/**
	 * Unlike disposeNewRow, the key entry is removed first and the row's state is not changed.
	 */
	protected void disposeActiveRow(DataRow row) {
		try {
			tryRemoveRowFromPKey(row);
		} finally {
			tryRemoveRowFromActive(row);
		}
	}

	protected DataRow createRow() {
		return new DataRow(this, _lock);
	}

	public FastDataAccess<DataRow, DataColumn> getFastAccessRowCol() {
		return _fastAccessRowCol;
	}

	protected StorageAccess getStorageAccess() {
		return _storageAccess;
	}

	public RWLock getLock() {
		return _lock;
	}

	public final class StorageAccess implements DataStorage {

		private DataSet _owner;
		private DataRow _currentRow;
		private RWLock _lock;

		public StorageAccess(DataSet owner, RWLock lock) {
			_owner = owner;
			_lock = lock;
		}

		/**
		 * Calling order: beginLoading, then setColumn, setColumnsCount and setPrimaryKey, then
		 * append and put for each row, then endLoading. Once a row is posted, setPrimaryKey throws
		 * because the set has data.
		 */
		public void beginLoading() {
			closeDataInternal();
		}

		public void endLoading() {
			postRow();
		}

		/**
		 * Posts the previous row, then starts a new one that belongs to no list until the next
		 * append or endLoading.
		 */
		public void append() {
			postRow();
			_currentRow = _owner.createRow();
		}

		/**
		 * Writes into the pending row's original values; append must have been called first, since
		 * _currentRow is null before that.
		 */
		public void put(int column, Object value) {
			_currentRow.putToOriginal(column, value);
		}

		/**
		 * Only shrinks: columns above count are dropped from the end, and a count of zero or less
		 * changes nothing. With 5 columns and count 3, the loop removes index 4 and then index 3.
		 * Growing happens through setColumn.
		 */
		public void setColumnsCount(int count) {
			if (count > 0) {
				int curCount = _owner._columnsList.size();
				for (int i = curCount; i > count; i--) {
					DataColumn column = _owner._columnsList.remove(i - 1);
					_columnsMap.remove(column.getName());
					column.setDataSet(null);
				}
			}
		}

		public void setColumn(int index, String name, FieldType type) {
			_owner.setColumn(index, name, type);
		}

		public void setPrimaryKey(int... primaryKey) {
			_owner.setPrimaryKey(primaryKey);
		}

		/**
		 * The pending row is added as Original, with its key set up through initKey true.
		 */
		private void postRow() {
			DataRow row = _currentRow;
			if (row != null) {
				_owner.addOriginalRowWithoutChecks(row, true);
				_currentRow = null;
			}
		}

	}

}
