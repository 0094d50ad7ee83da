package ru.cylevel.cx.crossplatform.data.binary;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import ru.cylevel.cx.crossplatform.exception.CxException;
import ru.cylevel.cx.crossplatform.exception.CxInvalidArgumentException;
import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.utils.BitConverter;
import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

public class DataReaderLevel {
	public static  boolean ALLOW_WAIT_BUFFER_COMPLETION = false;
	public static int BYTES_PER_SLEEP_ITERATION = 500;
	public static int SLEEP_ITERATIONS_COUNT_MAX = 100;
	public static int SLEEP_ITERATIONS_COUNT_MIN = 4;
	public static int SLEEP_ITERATION_LENGTH = 150;     // millisec

	public static int BYTE_WAITING_SLEEP_ITERATIONS_COUNT = 4;
	public static int BYTE_WAITING_SLEEP_ITERATION_DURATION = 150;     // millisec
	
	protected int _flagCurrent = -1;
	protected int _flagCurrentByte = -1;
	protected int _flagBitsIndex = 0;
	private int _lengthLimit = -1;
	private DataReader _reader;

	protected DataReaderLevel(DataReader reader) {
		_reader = reader;
	}
	
	public DataReader getReader() {
		return _reader;
	}
	
	public int getNextFlag() throws IOException {
		if (_flagBitsIndex == 0) {
			_flagCurrentByte = getUByteAsInt();
			_flagBitsIndex++;
			_flagCurrent = _flagCurrentByte & 0x03;
		} else {
			_flagBitsIndex++;
			_flagBitsIndex = _flagBitsIndex % 4;
			_flagCurrentByte = _flagCurrentByte >> 2;
			_flagCurrent = _flagCurrentByte & 0x03;
		}
		return _flagCurrent;
	}

	public static CxException newInvalidValueFlag(int flag) {
		return new CxException("Invalid value flag: " + flag);
	}
	
	public boolean hasLengthLimit() {
		return _lengthLimit >= 0;
	}

	public int getBytesLeft() {
		return _lengthLimit;
	}
	
	public Object readValue(int typeCode) throws IOException {
		switch (typeCode) { 
		case 1: return DataUtils.getSByte(readSByte());
		case 5: return DataUtils.getInt(readInt());
		case 7: return DataUtils.getLong(readLong());
		case 11: return DataUtils.getDouble(readDouble());
		case 13: return DataUtils.getBool(readBool());
		
		case 2: return readNSByte();
		case 6: return readNInt();
		case 8: return readNLong();
		case 12: return readNDouble();
		case 14: return readNBool();
		
		case 16: return readDateTime();
		case 17: return readDate();
		case 18: return readTime();
		
		case 15: return readString();
		case 19: return readUUID();
			
		case 0: return null; 
		default: throw new CxInvalidArgumentException("typeCode_", "Type is not supported TypeCode: " + typeCode);
		}
	}
	
	public boolean readBool() throws IOException {
		int flag = getNextFlag();
		if (isZero(flag)) {
			return false;
		}
		if (isData(flag)) {
			return true;
		}
		throw NewInvalidValueFlag();
		
	}

	public Boolean readNBool() throws IOException {
		int flag = getNextFlag();
		if (isNull(flag)) {
			return null;
		}
		if (isZero(flag)) {
			return Boolean.FALSE;
		}
		if (isData(flag)) {
			return Boolean.TRUE;
		}
		throw NewInvalidValueFlag();
	}
	
	public boolean readBoolFromNInt() throws IOException {
		Integer ni = readNInt();
		return ni != null && ni.intValue() == 1;
	}

	public boolean readBoolFromInt() throws IOException {
		return readInt() == 1;
	}
	
	public byte readSByte() throws IOException {
		int flag = getNextFlag();
		if (isZero(flag)) {
			return (byte) 0;
		}
		if (isData(flag)) {
			return getByte();
		}
		throw NewInvalidValueFlag();
	}
	
	public int readInt() throws IOException {
		int flag = getNextFlag();
		if (isZero(flag)) {
			return 0;
		}		
		if (isShort(flag)) {
			return getByte();
		}
		if (isData(flag)){
			return BitConverter.toInt32(getByte(), getByte(), getByte(), getByte());
		}
		throw NewInvalidValueFlag();
	}
	
	protected Integer readInnerLevelSize() throws IOException {
		int flag = getNextFlag();
		if (isNull(flag)) {
			return null;
		}
		if (isZero(flag)) {
			return null;
		}
		int length = readUIntInternal(flag);
		if (_lengthLimit > 0 && length > 0) {
			if (length <= _lengthLimit) {
				_lengthLimit -= length;
			} else {
				throw new CxInvalidOperationException("Reading after the end of the DataReaderLevel", "Inner level length: " + length + " is larger than the length limit: " + _lengthLimit);
			}
		}
		return DataUtils.getInt(length);
	}
	
	protected int readUIntInternal(int flag) throws IOException, CxException {		
		if (isZero(flag)) {
			return 0;
		}
		if (isShort(flag)) {
			return BitConverter.toInt32(getByte(), (byte) 0, (byte) 0, (byte) 0);
		}
		if (isData(flag)) {
			return BitConverter.toInt32(getByte(), getByte(), getByte(), getByte());
		}
		throw NewInvalidValueFlag();
	}

	public long readLong() throws IOException {
		int flag = getNextFlag();
		if (isZero(flag)) {
			return 0;
		}		
		if (isShort(flag)) {
			return BitConverter.toInt32(getByte(), getByte(), getByte(), getByte());
		}
		if (isData(flag)) {
			return BitConverter.toInt64(getByte(), getByte(), getByte(), getByte(), 
										getByte(), getByte(), getByte(), getByte());
		}
		throw NewInvalidValueFlag();
	}
	
	public double readDouble() throws IOException {
		int flag = getNextFlag();
		
		if (isZero(flag)) {
			return 0;
		}
		if (isData(flag)) {
			return BitConverter.toDouble(getByte(), getByte(), getByte(), getByte(), 
										 getByte(), getByte(), getByte(), getByte());
		}
		throw NewInvalidValueFlag();
	}

	public Byte readNSByte() throws IOException {
		int flag = getNextFlag();
		
		if (isNull(flag)) {
			return null;
		}
		if (isZero(flag)) {
			return DataUtils.ZERO_NBYTE;
		}
		if (isData(flag)) {
			return DataUtils.getSByte(getByte());
		}
		throw NewInvalidValueFlag();
	}

	public Integer readNInt() throws IOException {
		int flag = getNextFlag();
		
		if (isNull(flag)) {
			return null;
		}
		if (isZero(flag)) {
			return DataUtils.ZERO_NINT;
		}
		if (isShort(flag)) {
			return DataUtils.getInt(getByte());
		}
		if (isData(flag)) {
			return DataUtils.getInt(BitConverter.toInt32(getByte(), getByte(), getByte(), getByte()));
		}
		throw NewInvalidValueFlag();
	}

	public Long readNLong() throws IOException {
		int flag = getNextFlag();
		
		if (isNull(flag)) {
			return null;
		}
		if (isZero(flag)) {
			return DataUtils.ZERO_NLONG;
		}
		if (isShort(flag)) {
			return DataUtils.getLong(BitConverter.toInt32(getByte(), getByte(), getByte(), getByte()));
		}
		if (isData(flag)) {
			return DataUtils.getLong(BitConverter.toInt64(getByte(), getByte(), getByte(), getByte(), 
													      getByte(), getByte(), getByte(), getByte()));
		}
		throw NewInvalidValueFlag();
	}
	
	public Double readNDouble() throws IOException {
		int flag = getNextFlag();
		
		if (isNull(flag)) {
			return null;
		}
		if (isZero(flag)) {
			return DataUtils.ZERO_NDOUBLE;
		}
		if (isData(flag)) {
			return DataUtils.getDouble(BitConverter.toDouble(getByte(), getByte(), getByte(), getByte(), 
															 getByte(), getByte(), getByte(), getByte()));
		}
		throw NewInvalidValueFlag();
	}
	
	public String readString() throws IOException {
		int flag = getNextFlag();
		if (isNull(flag)) {
			return null;
		}
		if (isZero(flag)) {
			return "";
		}

		int length = readUIntInternal(flag);
		boolean notEOL = _lengthLimit >= 0;
		if (notEOL && _lengthLimit - length < 0) {
			throw new CxEndOfLevelException(_lengthLimit, length);
		}
		if (length > 0) {
			byte[] buffer = new byte[length];
			int count = readBuffer(buffer, length);
			if (notEOL) {
				_lengthLimit -= Math.min(length, count);
			}
			if (count != length) {
				throw new CxException("Invalid buffer length (Expected: " + length + ", Actual: " + count + ")");
			}
			return DataUtils.getString(buffer);
		}
		return "";
	}
	
	public byte[] readByteArray() throws IOException {
		int flag = getNextFlag();
		if (isNull(flag)) {
			return null;
		}
		if (isZero(flag)) {
			return new byte[0];
		}

		int length = readUIntInternal(flag);
		boolean notEOL = _lengthLimit >= 0;
		if (notEOL && _lengthLimit - length < 0) {
			throw new CxEndOfLevelException(_lengthLimit, length);
		}
		if (length > 0) {
			byte[] buffer = new byte[length];
			int count = readBuffer(buffer, length);
			if (notEOL) {
				_lengthLimit -= Math.min(length, count);
			}
			if (count != length) {
				throw new CxException("Invalid buffer length (Expected: " + length + ", Actual: " + count + ")");
			}
			return buffer;
		}
		return new byte[0];
	}
	
	public Date readDateTime() throws IOException {
		int flag = getNextFlag();
		if (isNull(flag)) {
			return null;
		}
		if (isData(flag)) {
			Calendar c = DataUtils.setTimeFromInt(null, BitConverter.toInt32(getByte(), getByte(), getByte(), getByte()));
			DataUtils.setDateFromInt(c, BitConverter.toInt32(getByte(), getByte(), getByte(), getByte()));
			return c.getTime();
		}				
		throw NewInvalidValueFlag();
	}
	
	public Date readDate() throws IOException {
		int flag = getNextFlag();
		if (isNull(flag)) {
			return null;
		}
		if (isData(flag)) {
			Calendar c = DataUtils.setDateFromInt(null, BitConverter.toInt32(getByte(), getByte(), getByte(), getByte()));
			return c.getTime();
		}				
		throw NewInvalidValueFlag();
	}
	
	public Date readTime() throws IOException {
		int flag = getNextFlag();
		if (isNull(flag)) {
			return null;
		}
		if (isData(flag)) {
			Calendar c = DataUtils.setTimeFromInt(null, BitConverter.toInt32(getByte(), getByte(), getByte(), getByte()));
			return c.getTime();
		}				
		throw NewInvalidValueFlag();
	}
	
	public UUID readUUID() throws IOException {
		String s = readString();
		return s == null ? null : UUID.fromString(s);
	}
	
	public void release() {
		_reader.releaseLevel(this);
	}

	protected void reset() throws IOException {
		try {
			if (_lengthLimit > 0) {
				//Пропускаем данные, которые не прочитали из уровня.
				byte[] temp = new byte[_lengthLimit];
				int count = readBuffer(temp, _lengthLimit);
				if (count != _lengthLimit) {
					throw new CxException("Error while skipping inner level data. Invalid buffer length (Expected: " + _lengthLimit + ", Actual: " + count + ")");
				}
			}
		} finally {
			_flagCurrent = -1;
			_flagCurrentByte = -1;
			_flagBitsIndex = 0;
			_lengthLimit = -1;
		} 
	}
	
	protected InputStream getStream() {
		return _reader.getStream();
	}
	
	private byte getByte() throws IOException {
		return (byte) getUByteAsInt();
	}

	protected int readBuffer(byte[] buffer, int length) throws IOException {
		// Если буфер прочитан не полностью, при разрешенном ожидании ждем чуток и дочитываем
		InputStream stream = getStream();
		int count = 0;
		int countRead;
		while (count < length && (countRead = stream.read(buffer, count, length - count)) > 0) {
			count += countRead;
		}
		if(ALLOW_WAIT_BUFFER_COMPLETION) {
			int iterationsCount = 0;
			int minIterationsCount = SLEEP_ITERATIONS_COUNT_MIN;
			int maxIterationsCount = SLEEP_ITERATIONS_COUNT_MAX;
			int bytesPerIteration = BYTES_PER_SLEEP_ITERATION;
			int iterationDuration = SLEEP_ITERATION_LENGTH;
			
			int iterationsCountPlanned = Math.max(minIterationsCount, Math.min((length - count) / bytesPerIteration, maxIterationsCount));
			if (count < length) {
				while (count < length && iterationsCount < iterationsCountPlanned) {
					InternalLog.debug("Reading ", DataUtils.getInt(length), " bytes from stream. ", DataUtils.getInt(count), " bytes are ready. Will wait for buffer completion");
					iterationsCount++;
					try {
						Thread.sleep(iterationDuration);
					} catch (InterruptedException e) {
						InternalLog.debug(e, "Error while buffer completion waiting");
					}
					while (count < length) {
						int countNew = stream.read(buffer, count, length - count);
						if (countNew > 0) {
							count += countNew;
						} else {
							break;
						}
					}
				}
				InternalLog.debug("Waiting for buffer completion is finished. ", DataUtils.getInt(count), " bytes of ", DataUtils.getInt(length), " have been read");
			}
		}
		return count;
	}
	
	protected int getUByteAsInt() throws IOException {
		int res = -1;
		if (_lengthLimit > 0) {
			_lengthLimit--;
		} else if (_lengthLimit == 0) {
			throw new CxEndOfLevelException();
		}
		res = getStream().read();
		if ((res == -1) && ALLOW_WAIT_BUFFER_COMPLETION) {
			res = waitAndReadByte();
		}
		if (res == -1) {
			throw new CxInvalidOperationException("End of stream exception", "Unable to read byte, because the end of the input stream occurred");
		}
		return res;
	}
	
	protected int waitAndReadByte() throws IOException {
		int res = -1;
		int iterationsCount = 0;
		while ((res == -1) && iterationsCount < BYTE_WAITING_SLEEP_ITERATIONS_COUNT) {
			InternalLog.debug("Waiting for buffer completion, 1 byte is required, sleep step duration: ", DataUtils.getInt(BYTE_WAITING_SLEEP_ITERATION_DURATION));
			iterationsCount++;
			try {
				Thread.sleep(BYTE_WAITING_SLEEP_ITERATION_DURATION);
			} catch (InterruptedException e) {
				InternalLog.debug(e, "Error while waiting for buffer completion");
			}
			res = getStream().read();
		}
		InternalLog.debug("Waiting for buffer completion is finished");
		return res;
	}

	private CxException NewInvalidValueFlag() {
		return new CxException("Invalid value flag: " + getFlagName(_flagCurrent));
	}

	void setLengthLimit(int lengthLimit) {
		_lengthLimit = lengthLimit;		
	}

	private String getFlagName(int flag) {
		switch (flag)
		{
			case 0x00: return "DATA";
			case 0x01: return "NULL";
			case 0x02: return "ZERO";
			case 0x03: return "SHORT";
			default: return "Unknown " + flag;
		}
	}
	
	public static boolean isData(int flag) {
		return flag == 0;
	}
	
	public static boolean isNull(int flag) {
		return flag == 1;
	}
	
	public static boolean isShort(int flag) {
		return flag == 3;
	}
	
	public static boolean isZero(int flag) {
		return flag == 2;
	}
}
