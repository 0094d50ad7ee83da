/*
 * Feeds the base BinaryDataReader with value and flag byte arrays that arrive from a
 * DataProviderCorba in packets, and pulls more packets on demand. When the current array runs out,
 * getNext and readNextFlagByte first take a queued array; otherwise they call the provider's
 * readNextData, which hands arrays back through setNextValuesArr and setNextFlagsArr.
 * setHasNextData marks the end of the stream. The header integer passed to read selects the
 * database driver, and the driver decides how each FieldInfo_t type is mapped to a FieldType when
 * columns are set up.
 */
package ru.cylevel.cx.corba;

import VellaLin.DbUtilsModule.FieldInfo_t;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.data.DataStorage;
import ru.cylevel.cx.data.FieldType;
import ru.cylevel.cx.data.packer.BinaryDataReader;
import ru.cylevel.cx.data.packer.DBDriverType;
import ru.cylevel.cx.data.packer.TypeConverter;
import ru.cylevel.cx.exception.CxException;
import ru.cylevel.cx.utils.CxLog;

public class BinaryDataReaderCorba
        extends BinaryDataReader {
    /**
     * Column descriptions. The four-argument read replaces them, and they must be non-null before
     * setColumns or initializeColumns runs.
     */
    private FieldInfo_t[] _fieldsInfo;
    private DataProviderCorba _provider;
    private DBDriverType _dbDriver;
    /**
     * Position in _dataFlags of the next flag byte. It goes back to 0 whenever a new flag array
     * becomes current.
     */
    protected int _flagArrayIndex = 0;
    /**
     * FIFO queues for arrays delivered while the current array was still in use. They are created
     * on the first such arrival and consumed from the front.
     */
    private List<byte[]> _nextValuesArrays;
    private List<byte[]> _nextFlagsArrays;
    /**
     * Starts true. Once setHasNextData sets it false, running out of queued arrays throws an
     * end-of-data exception instead of asking the provider again.
     */
    private boolean _hasNextData = true;

    public void read(FieldInfo_t[] fieldsInfo, int dbInfo,
                     byte[] dataFlags, byte[] data, int count)
            throws CxException {
        // Stored before delegating, so the descriptions for this call are in place for the
        // decoding that follows.
        _fieldsInfo = fieldsInfo;
        read(dbInfo, dataFlags, data, count);
    }
    
    @Override
    public void read(int p2, byte[] p3, byte[] p4, int count)
            throws CxException {
        // bits 3..6 of the header hold the database driver id
        int dbType = p2 >> 3 & 0xF;
        // Example: header 0x30 gives (0x30 >> 3) & 0xF = 6, which selects QPSQL. Id 0 keeps the
        // generic mapping, and any other id, such as 1, throws.
        switch (dbType) {
            case 0:
                _dbDriver = DBDriverType.DT_UNK;
                break;
            case 6:
                _dbDriver = DBDriverType.QPSQL;
                break;
            default:
                throw new CxException("Unsupported database driver {0}", dbType);
        }

        // The driver is chosen before the base read; setColumnAndEditPKey reads it to map each
        // field type.
        super.read(p2, p3, p4, count);
    }
    
    public DBDriverType getDBDriver() {
        return _dbDriver;
    }

    /**
     * The driver defaults to DT_UNK until a read header picks another, so setColumns called before
     * any read uses the generic type mapping.
     */
    public BinaryDataReaderCorba(DataProviderCorba provider, DataStorage destination, FieldInfo_t[] fieldsInfo) {
        super(destination);
        _fieldsInfo = fieldsInfo;
        _provider = provider;
        _dbDriver = DBDriverType.DT_UNK;
    }

    @Override
    public byte getNext() {
        // A null or fully consumed array triggers a refill. tryReadNextValues either installs a
        // new array with the index at 0 or throws.
        if (_data == null
                || _dataArrayIndex >= _data.length)
            tryReadNextValues();
        return _data[_dataArrayIndex++];
    }

    @Override
    protected byte readNextFlagByte() {
        // Same refill scheme for flags. Installing a new flag array also resets the flag bit
        // cursor.
        if (_dataFlags == null
                || _flagArrayIndex >= _dataFlags.length)
            tryReadNextFlags();
        return _dataFlags[_flagArrayIndex++];
    }

    @Override
    protected void resetFlagsAndArraysIndexes() {
        super.resetFlagsAndArraysIndexes();
        // Also clears the flag cursor fields shared with the base class, so flag decoding restarts
        // at the first byte of the current flag array.
        resetFlags();
    }

    private boolean executeReadNextData() {
        try {
            // Any exception from the provider is rewrapped as CxException, with the cause kept.
            return _provider.readNextData(this);
        } catch (Exception e) {
            throw new CxException(e, "Unable to read next data packet");
        }
    }

    /**
     * Puts the flag cursor at the start of the current flag array. It runs whenever _dataFlags is
     * replaced from the queue or by the provider callback.
     */
    private void resetFlags() {
        _flagCurrent = -1;
        _flagCurrentByte = 0;
        _flagArrayIndex = 0;
        _flagBitsIndex = 0;
    }

    private void tryReadNextValues() {
        if (_nextValuesArrays != null
                && !_nextValuesArrays.isEmpty()) {
            CxLog.trace(CxLog.TraceLevel.Full, "BinaryDataReaderCorba.tryReadNextValues: Get next from queue");
            // Queued arrays are taken oldest first, which keeps packets in arrival order.
            _data = _nextValuesArrays.get(0);
            _nextValuesArrays.remove(0);
            _dataArrayIndex = 0;
        } else if (_hasNextData) {
            // Clearing _data first makes the provider's setNextValuesArr callback install its
            // array as current with index 0 instead of queueing it. If the callback delivers no
            // values, _data stays null and the check below throws.
            _data = null;
            if (!executeReadNextData())
                throw new CxException("Unable to read next data packet");
            if (_data == null)
                throw new CxException("Next values array is null");
        } else
            throw new CxException("Unable to read next data packet, reader reached end of data");
    }

    private void tryReadNextFlags() {
        if (_nextFlagsArrays != null
                && !_nextFlagsArrays.isEmpty()) {
            CxLog.trace(CxLog.TraceLevel.Full, "BinaryDataReaderCorba.tryReadNextFlags: Get next from queue");
            _dataFlags = _nextFlagsArrays.get(0);
            _nextFlagsArrays.remove(0);
            resetFlags();
        } else if (_hasNextData) {
            // Cleared so setNextFlagsArr installs rather than queues. A packet fetched here can
            // also bring values, and those are queued if _data is still in use.
            _dataFlags = null;
            if (!executeReadNextData())
                throw new CxException("Unable to read next data packet");
            if (_dataFlags == null)
                throw new CxException("Next values flags array is null");
        } else
            throw new CxException("Unable to read next data packet, reader reached end of data");
    }

    /**
     * Provider callback. While a current array is set, new arrays join the queue, so successive
     * packets are read in order.
     */
    public void setNextValuesArr(byte[] data) {
        if (_data == null) {
            _data = data;
            _dataArrayIndex = 0;
            CxLog.trace(CxLog.TraceLevel.Full, "BinaryDataReaderCorba.setNextValuesArr: Current _data changed");
        } else {
            if (_nextValuesArrays == null)
                _nextValuesArrays = new ArrayList<>();
            _nextValuesArrays.add(data);
            CxLog.trace(CxLog.TraceLevel.Full, "BinaryDataReaderCorba.setNextValuesArr: Data array added to _nextValuesArrays");
        }
    }

    public void setNextFlagsArr(byte[] flags) {
        if (_dataFlags == null) {
            _dataFlags = flags;
            resetFlags();
            CxLog.trace(CxLog.TraceLevel.Full, "BinaryDataReaderCorba.setNextFlagsArr: Current _dataFlags changed");
        } else {
            if (_nextFlagsArrays == null)
                _nextFlagsArrays = new ArrayList<>();
            _nextFlagsArrays.add(flags);
            CxLog.trace(CxLog.TraceLevel.Full, "BinaryDataReaderCorba.setNextFlagsArr: Flags added to _nextFlagsArrays");
        }
    }

    public void setHasNextData(boolean hasNextData) {
        _hasNextData = hasNextData;
    }

    /**
     * Registers column names, types and the primary key on the destination without creating
     * converters. initializeColumns does the same and also allocates one TypeConverter per field.
     */
    public void setColumns() {
        ArrayList<Integer> primaryKeys = new ArrayList<>();
        for (int i = 0; i < _fieldsInfo.length; i++)
            setColumnAndEditPKey(i, primaryKeys, false);

        setPkey(primaryKeys);
    }

    @Override
    protected void initializeColumns() {
        _columnsReaders = new TypeConverter[_fieldsInfo.length];
        _destination.setColumnsCount(_fieldsInfo.length);

        ArrayList<Integer> primaryKeys = new ArrayList<>();
        for (int i = 0; i < _fieldsInfo.length; i++)
            setColumnAndEditPKey(i, primaryKeys, true);

        setPkey(primaryKeys);
    }

    private void setPkey(ArrayList<Integer> primaryKeys) {
        // Example: fields 0 and 2 marked bInKey give primary key {0, 2}. With no key fields, the
        // no-argument setPrimaryKey is called.
        if (!primaryKeys.isEmpty()) {
            int[] primaryKeysArr = new int[primaryKeys.size()];
            for (int i = 0; i < primaryKeysArr.length; i++)
                primaryKeysArr[i] = primaryKeys.get(i);
            _destination.setPrimaryKey(primaryKeysArr);
        } else
            _destination.setPrimaryKey();
    }

    private void setColumnAndEditPKey(int i, ArrayList<Integer> primaryKeys, boolean createConverter)
            throws CxException {
        FieldInfo_t field = _fieldsInfo[i];
        try {
            FieldType type;
            // QPSQL maps the native PostgreSQL type id. DT_UNK and any other driver fall back to
            // the generic FieldType code.
            switch (_dbDriver) {
                case QPSQL:
                    type = FieldType.getByPGTypeID(field.SQLTypeNative);
                    break;
                case DT_UNK:
                default:
                    type = FieldType.getByInt(field.FieldType.value());
            }

            if (createConverter)
                setColumnReader(type, i);

            _destination.setColumn(i, field.FieldName, type);
            if (field.bInKey)
                primaryKeys.add(i);
        } catch (CxException e) {
            // Rewrapped with the field name, so a failed type mapping points at its column.
            throw new CxException(e, "Unable to set field {0}", field.FieldName);
        }
    }

    private void setColumnReader(FieldType type, int i) {
        TypeConverter converter = createTypeConverter(type);
        // Each converter is linked back to this reader and stored at its column's index.
        converter.setOwner(this);
        _columnsReaders[i] = converter;
    }
    
}
