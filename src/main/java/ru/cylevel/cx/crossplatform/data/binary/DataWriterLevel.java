/*
 * Encodes values for one nesting level in a compact format where each value gets a 2-bit flag (0
 * from putFlagData, 1 null, 2 zero, 3 short). Four flags are packed into one byte, lowest bits
 * first. Payloads of values whose flag byte is still incomplete are held in _arrays/_values. When
 * the fourth flag arrives, putFlag writes the flag byte and then the held payloads in order, and
 * returns true so the caller writes its own payload straight after. release writes a partly filled
 * flag byte and the held payloads, then returns the level to its DataWriter.
 */
package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.exception.CxInvalidArgumentException;
import ru.cylevel.cx.crossplatform.utils.BitConverter;
import ru.cylevel.cx.crossplatform.utils.DataUtils;

/**
 * Базированная запись
 * Внутреннее
 * 
 */
public class DataWriterLevel {
	private OutputStream _stream;
	private int _currentFlag;
	private int _currentShift;
	/**
	 * Six slots for pending payloads: at most three flags can be waiting, and one flag may carry
	 * two payloads (a size and its bytes, or the two parts of putDateTime). A slot whose array is
	 * null means the byte in _values at the same index is written instead.
	 */
	private byte _arrays[][];
	private int _values[];
	/**
	 * Next free slot; it counts payloads, not flags, so a null or zero flag leaves it unchanged.
	 */
	private int _valueIndex;
	private DataWriter _writer;

	protected DataWriterLevel(DataWriter writer) {
		_currentFlag = 0;
		_currentShift = 0;
		_arrays = (new byte[][] { null, null, null, null, null, null });
		_values = new int[6];
		_valueIndex = 0;
		_writer = writer;
	}

	/**
	 * Поулчить владельца обрабатываемых данных
	 * 
	 */

	public DataWriter getWriter() {
		return _writer;
	}

	/**
	 * Отметить в буффере значение Null
	 * 
	 */

	public boolean putFlagNull() throws IOException {
		return putFlag(1);
	}

	/**
	 * Отметить ноль
	 * 
	 */

	public boolean putFlagZero() throws IOException {
		return putFlag(2);
	}

	/**
	 * Отметить короткие данные
	 * 
	 */
	public boolean putFlagShort() throws IOException {
		return putFlag(3);
	}

	/**
	 * Отметить данные
	 * 
	 */
	public boolean putFlagData() throws IOException {
		return putFlag(0);
	}

	/**
	 * Запись значения
	 * 
	 */
	public void putSerializable(BinarySerializable value) throws IOException {
		// A non-null value writes its own fields, each under its own flag.
		if (value == null)
			putFlagNull();
		else
			value.write(this);
	}

	/**
	 * Записать массив данных
	 * 
	 */
	protected boolean putData(byte value[]) throws IOException {
		boolean dataPut = putFlag(0);
		// The returned flag state decides whether the bytes go out now or into the next slot.
		putData(value, dataPut);
		return dataPut;
	}

	/**
	 * Записать массив данных без отметки указателем
	 * 
	 */
	protected void putDataWithoutFlag(byte value[]) throws IOException {
		// True when the last flag byte has just been flushed, so the bytes can follow directly;
		// this serves an extra payload tied to the previous flag.
		if (hasCompleteBuffer())
			getStream().write(value);
		else
			_arrays[_valueIndex++] = value;
	}

	/**
	 * Writes a payload that belongs to a flag already put; dataPut true means the stream is caught
	 * up with all earlier values.
	 */
	private void putData(byte value[], boolean dataPut) throws IOException {
		if (dataPut)
			getStream().write(value);
		else
			_arrays[_valueIndex++] = value;
	}

	/**
	 * Указатель записи данных
	 * 
	 */
	private boolean putFlag(int flag) throws IOException {
		// For example, flags null, zero, data, short give 1 | 2<<2 | 0<<4 | 3<<6 = 201 (0xC9).
		// After the third flag the shift is 6, and the fourth flag wraps it to 0, which completes
		// the byte.
		_currentFlag |= flag << _currentShift;
		_currentShift = (_currentShift + 2) % 8;
		if (hasCompleteBuffer()) {
			writeCurrentFlag();
			// Held payloads go out after the flag byte and before the caller's own payload, so the
			// bytes keep the order in which the values were put.
			flushBuffer();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Записать данные с размером
	 * 
	 */
	public void putWithSize(byte data[]) throws IOException {
		// Size and data share one flag. An empty array costs only a zero flag, while 300 bytes
		// give a data flag, BitConverter's bytes for 300, then the 300 bytes.
		if (data == null)
			putFlagNull();
		else if (data.length == 0)
			putFlagZero();
		else if (putUIntInternal(data.length))
			getStream().write(data);
		else
			_arrays[_valueIndex++] = data;
	}

	/**
	 * Записать логическое значение
	 * 
	 */
	public void putBool(boolean value) throws IOException {
		// true is a data flag with no payload and false a zero flag, so a boolean takes no bytes
		// beyond its flag.
		if (value)
			putFlag(0);
		else
			putFlagZero();
	}

	/**
	 * Записать логическое значение с Null
	 * 
	 */
	public void putNBool(Boolean value) throws IOException {
		if (value == null)
			putFlagNull();
		else if (value.booleanValue())
			putFlag(0);
		else
			putFlagZero();
	}

	/**
	 * Записать логическое значение как целое (1 или 0)
	 * 
	 */
	public void putBoolAsInt(boolean value) throws IOException {
		// Goes through putInt, so 1 costs a short flag plus one byte and 0 only a zero flag.
		putInt(value ? 1 : 0);
	}

	/**
	 * Записать байт
	 * 
	 */

	public void putByte(int value) throws IOException {
		// Unlike putIntInternal, a nonzero byte uses the data flag, not the short flag.
		if (value == 0)
			putFlagZero();
		else if (putFlag(0))
			getStream().write(value);
		else
			_values[_valueIndex++] = value;
	}

	/**
	 * Записать знаковый байт
	 * 
	 */
	public void putSByte(byte value) throws IOException {
		// Masking keeps the held value in 0..255; write(int) sends only the low 8 bits either way,
		// so -1 becomes 0xFF on both paths.
		if (value == 0)
			putFlagZero();
		else if (putFlag(0))
			getStream().write(value);
		else
			_values[_valueIndex++] = value & 255;
	}

	/**
	 * Записать целочисленное значение
	 * 
	 */
	public void putInt(int value) throws IOException {
		putIntInternal(value);
	}

	private boolean putIntInternal(int value) throws IOException {
		if (value == 0)
			return putFlagZero();
		// Values from -128 to 127 take a short flag and one byte, so -5 is written as 0xFB. A
		// value such as 300 takes a data flag and BitConverter's bytes for the whole int. The
		// return value tells whether the bytes already reached the stream.
		if (isShortSignedNumber(value)) {
			if (putFlag(3)) {
				getStream().write(value);
				return true;
			} else {
				_values[_valueIndex++] = value;
				return false;
			}
		} else if (putFlag(0)) {
			getStream().write(BitConverter.getBytes(value));
			return true;
		} else {
			_arrays[_valueIndex++] = BitConverter.getBytes(value);
			return false;
		}
	}

	/**
	 * Записать целочисленное значение без знака
	 * 
	 */
	private boolean putUIntInternal(int value) throws IOException {
		if (value == 0)
			return putFlagZero();
		// Unsigned variant used for sizes: 1..255 fit one byte under the short flag, so a 200-byte
		// string costs its flag plus the byte 200.
		if (value <= 255) {
			if (putFlag(3)) {
				getStream().write(value);
				return true;
			} else {
				_values[_valueIndex++] = value;
				return false;
			}
		} else if (putFlag(0)) {
			getStream().write(BitConverter.getBytes(value));
			return true;
		} else {
			_arrays[_valueIndex++] = BitConverter.getBytes(value);
			return false;
		}
	}

	/**
	 * Записать длинное целочисленное значение
	 * 
	 */
	public void putLong(long value) throws IOException {
		if (value == 0L)
			putFlagZero();
		else if (Math.abs(value) <= 0x7fffffffL) {
			if (putFlag(3))
				getStream().write(BitConverter.getBytes((int) value));
			else
				_arrays[_valueIndex++] = BitConverter.getBytes((int) value);
		} else if (putFlag(0))
			getStream().write(BitConverter.getBytes(value));
		else
			_arrays[_valueIndex++] = BitConverter.getBytes(value);
	}

	/**
	 * Записать значение с плавающей точкой
	 * 
	 */

	public void putDouble(double value) throws IOException {
		if (value == 0.0D)
			putFlagZero();
		else if (putFlag(0))
			getStream().write(BitConverter.getBytes(value));
		else
			_arrays[_valueIndex++] = BitConverter.getBytes(value);
	}

	/**
	 * Запись целочисленного значения
	 * 
	 */

	public void putNByte(Integer value) throws IOException {
		if (value == null)
			putFlagNull();
		else
			putByte(value.intValue());
	}

	/**
	 * Запись значения
	 * 
	 */

	public void putNSByte(Byte value) throws IOException {
		if (value == null)
			putFlagNull();
		else
			putSByte(value.byteValue());
	}

	/**
	 * Записать целочисленные данные
	 * 
	 */
	public void putNInt(Integer value) throws IOException {
		if (value == null)
			putFlagNull();
		else
			putInt(value.intValue());
	}

	/**
	 * Записать длинные целочисленные данные
	 * 
	 */
	public void putNLong(Long value) throws IOException {
		if (value == null)
			putFlagNull();
		else
			putLong(value.longValue());
	}

	/**
	 * Записать значение с плавающей точкой с Null
	 * 
	 */

	public void putNDouble(Double value) throws IOException {
		if (value == null)
			putFlagNull();
		else
			putDouble(value.doubleValue());
	}

	/**
	 * Запись строки
	 * 
	 */

	public void putString(String value) throws IOException {
		// Null costs a null flag and an empty string only a zero flag; other strings follow the
		// putWithSize pattern using the bytes from DataUtils.
		if (value == null)
			putFlagNull();
		else if (value.length() == 0)
			putInt(0);
		else {
			byte string[] = DataUtils.getBytes(value);
			if (putUIntInternal(string.length))
				getStream().write(string);
			else
				_arrays[_valueIndex++] = string;
		}
	}

	void writeInnerLevel(byte value[]) throws IOException {
		// A nested level's output becomes one sized value in this level.
		putWithSize(value);
	}

	/**
	 * Запись даты и времени
	 * 
	 */

	public void putDateTime(Date date) throws IOException {
		if (date == null)
			putFlagNull();
		else {
			Calendar value = Calendar.getInstance();
			value.setTime(date);
			// The argument is evaluated first, so the time bytes are put under a data flag. The
			// date bytes then follow under that same flag, either straight to the stream or into
			// the next slot, so the output order is time, then date.
			putData(BitConverter.getBytes(DataUtils.getDateAsInt(value)), putData(BitConverter.getBytes(DataUtils.getTimeAsInt(value))));
		}
	}

	/**
	 * Запись даты
	 * 
	 */

	public void putDate(Date date) throws IOException {
		if (date == null)
			putFlagNull();
		else {
			Calendar value = Calendar.getInstance();
			value.setTime(date);
			putData(BitConverter.getBytes(DataUtils.getDateAsInt(value)));
		}
	}

	/**
	 * Запись времени
	 * 
	 */

	public void putTime(Date date) throws IOException {
		if (date == null)
			putFlagNull();
		else {
			Calendar value = Calendar.getInstance();
			value.setTime(date);
			putData(BitConverter.getBytes(DataUtils.getTimeAsInt(value)));
		}
	}

	/**
	 * Запись uuid
	 * 
	 */
	public void putUUID(UUID value) throws IOException {
		if (value == null)
			putFlagNull();
		else
			putString(value.toString());
	}

	/**
	 * Записать накопленные данные и освободить уровень
	 * 
	 */
	public void release() throws IOException {
		try {
			// A partly filled flag byte is written as is, and its unused high bits stay 0.
			if (!hasCompleteBuffer())
				writeCurrentFlag();
			flushBuffer();
		} finally {
			// In finally, so the writer's depth count drops even if writing fails.
			_writer.releaseLevel(this);
		}
	}

	/**
	 * _values is left as is because a slot's value is read only when its array is null and its
	 * index is below _valueIndex.
	 */
	protected void reset() {
		_currentFlag = 0;
		_currentShift = 0;
		_valueIndex = 0;
		_arrays[0] = null;
		_arrays[1] = null;
		_arrays[2] = null;
		_arrays[3] = null;
		_arrays[4] = null;
		_arrays[5] = null;

	}

	/**
	 * Записать значение заданного типа
	 * 
	 */

	public void putValue(Object value, int typeCode) throws IOException {
		try {
			// Type codes 3, 4, 9, 10 and unknown codes end in an error. Non-nullable codes 1, 5,
			// 7, 11 and 13 reject null through checkNull, while nullable codes 2, 6, 8, 12 and 14
			// write a null flag. A value of the wrong class raises ClassCastException, which is
			// rethrown as CxInvalidArgumentException.
			switch (typeCode) {
			case 0:
				putFlagNull();
				break;

			case 1:
				putSByte(getByteValue(value, typeCode));
				break;

			case 2:
				putNSByte((Byte) value);
				break;

			case 3:
			case 4:
			case 9:
			case 10:
			default:
				throw new CxInvalidArgumentException("typeCode_", "Type is not supported TypeCode: " + typeCode);

			case 13:
				checkNull(value, typeCode);
				putBool(((Boolean) value).booleanValue());
				break;

			case 14:
				putNBool((Boolean) value);
				break;

			case 5:
				putInt(getIntValue(value, typeCode));
				break;

			case 6:
				putNInt((Integer) value);
				break;

			case 7:
				putLong(getLongValue(value, typeCode));
				break;

			case 8:
				putNLong((Long) value);
				break;

			case 11:
				putDouble(getDoubleValue(value, typeCode));
				break;

			case 12:
				putNDouble((Double) value);
				break;

			case 15:
				putString((String) value);
				break;

			case 16:
				putDateTime((Date) value);
				break;

			case 17:
				putDate((Date) value);
				break;

			case 18:
				putTime((Date) value);
				break;

			case 19:
				putUUID((UUID) value);
				break;
			}
		} catch (ClassCastException e) {
			throw new CxInvalidArgumentException("value_", "Unable to cast value " + value + " to the destination type. TypeCode: " + typeCode);
		}
	}

	private Byte getByteValue(Object value, int typeCode) throws CxInvalidArgumentException {
		checkNull(value, typeCode);
		return (Byte) value;
	}

	private Integer getIntValue(Object value, int typeCode) throws CxInvalidArgumentException {
		checkNull(value, typeCode);
		return (Integer) value;
	}

	private Long getLongValue(Object value, int typeCode) throws CxInvalidArgumentException {
		checkNull(value, typeCode);
		return (Long) value;
	}

	private Double getDoubleValue(Object value, int typeCode) throws CxInvalidArgumentException {
		checkNull(value, typeCode);
		return (Double) value;
	}

	private void checkNull(Object value, int typeCode) throws CxInvalidArgumentException {
		if (value == null)
			throw new CxInvalidArgumentException("value_", "Null values not allowed. TypeCode: " + typeCode);
		else
			return;
	}

	private void writeCurrentFlag() throws IOException {
		// The flag bits are cleared right after writing, so the next four flags start from zero.
		getStream().write(_currentFlag);
		_currentFlag = 0;
	}

	protected boolean hasCompleteBuffer() {
		// Shift 0 means no flag is pending in the current byte.
		return _currentShift == 0;
	}

	boolean isLastItemInPacket() {
		// Shift 6 means three flags are pending, so the next putFlag completes the byte.
		return _currentShift == 6;
	}

	private void flushBuffer() throws IOException {
		try {
			for (int i = 0; i < _valueIndex; i++) {
				byte arr[] = _arrays[i];
				if (arr != null)
					getStream().write(arr);
				else
					getStream().write(_values[i]);
			}

		} finally {
			// In finally, so the slots and the flag state are cleared even when a write throws.
			reset();
		}
	}

	protected OutputStream getStream() {
		return _stream;
	}

	protected void setStream(OutputStream stream) {
		_stream = stream;
	}

	private boolean isShortSignedNumber(int value) {
		// Range of one signed byte, which fits the single byte written under the short flag.
		return value <= 127 && value >= -128;
	}

}
