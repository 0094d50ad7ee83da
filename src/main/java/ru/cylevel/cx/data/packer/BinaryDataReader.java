package ru.cylevel.cx.data.packer;

import ru.cylevel.cx.data.DataStorage;
import ru.cylevel.cx.data.FieldType;
import ru.cylevel.cx.exception.CxException;

/**
 * Decodes a packed record set into a DataStorage: the values of each row, column by column, each
 * with a 2-bit flag taken from a separate flags array (four to a byte, lowest bits first) and its
 * bytes taken from the values array by the column's TypeConverter.
 */
public abstract class BinaryDataReader {
    protected byte[] _data;
    protected int _dataArrayIndex;
    protected byte[] _dataFlags;
    /**
     * -1 until the first flag has been read.
     */
    protected int _flagCurrent = -1;
    protected int _flagCurrentByte;
    protected int _flagBitsIndex;
    protected TypeConverter[] _columnsReaders;
    protected final DataStorage _destination;
    private int _flagsIndex;

    protected BinaryDataReader(DataStorage destination) {
        _destination = destination;
    }

    public DataStorage getDestination() {
        return _destination;
    }

    /**
     * Reads count rows; header carries the packing options (the database driver in bits 3..6),
     * which subclasses interpret.
     */
    public void read(int header, byte[] flags, byte[] values, int count) throws CxException {
        _dataFlags = flags;
        _data = values;
        // Reset before initializeColumns, so the converters start at the beginning of both arrays.
        resetFlagsAndArraysIndexes();
        initializeColumns();
        for (int row = 0; row < count; row++) {
            // One row is appended, then filled column by column. Converters must read in the order
            // the values were packed.
            _destination.append();
            for (int col = 0; col < _columnsReaders.length; col++)
                _destination.put(col, _columnsReaders[col].read());
        }
    }

    public byte getNext() {
        // Running past the end gives a CxException instead of an ArrayIndexOutOfBoundsException.
        if (_data == null || _dataArrayIndex >= _data.length)
            throw new CxException("Reading after the end of the values array");
        return _data[_dataArrayIndex++];
    }

    protected byte readNextFlagByte() {
        if (_dataFlags == null || _flagsIndex >= _dataFlags.length)
            throw new CxException("Reading after the end of the flags array");
        return _dataFlags[_flagsIndex++];
    }

    protected int getNextFlag() {
        // & 0xFF drops the sign so that the shifts bring in zeros. Byte 0xE4 (11 10 01 00) yields
        // the flags 0, 1, 2, 3 in turn.
        if (_flagBitsIndex == 0)
            _flagCurrentByte = readNextFlagByte() & 0xFF;
        else
            _flagCurrentByte >>= 2;
        // After the fourth flag the index wraps to 0 and the next call loads a new byte. Flags run
        // on across columns and rows.
        _flagBitsIndex = (_flagBitsIndex + 1) % 4;
        _flagCurrent = _flagCurrentByte & 0x03;
        return _flagCurrent;
    }

    protected void resetFlagsAndArraysIndexes() {
        _dataArrayIndex = 0;
        _flagsIndex = 0;
        _flagCurrent = -1;
        _flagCurrentByte = 0;
        _flagBitsIndex = 0;
    }

    /** Sets the destination's columns and one TypeConverter per column in _columnsReaders. */
    protected abstract void initializeColumns();

    /**
     * Subclasses may override this to return their own converters.
     */
    protected TypeConverter createTypeConverter(FieldType type) {
        return new TypeConverter(type);
    }
}
