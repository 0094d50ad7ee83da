package ru.cylevel.cx.crossplatform.utils;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.exception.CxNullArgumentException;

public class ArraySerializer {
	
	private static final int INITIAL_READ_CAPACITY = 64;
	
	/**
	 * Rejects negative lengths and caps the first allocation at 64, so a corrupt length cannot
	 * force one huge allocation before any element is read.
	 */
	private static int checkLength(Integer length) throws IOException {
		if(length.intValue() < 0) {
			throw new IOException("Invalid array length: " + length);
		}
		return Math.min(length.intValue(), INITIAL_READ_CAPACITY);
	}
	
	/**
	 * Doubles the capacity without passing the declared length; computed in long so doubling
	 * cannot overflow. Example: capacity 64, length 100 gives 100.
	 */
	private static int nextCapacity(int current, int length) {
		return (int) Math.min((long) current * 2, (long) length);
	}
	
	static public boolean write(int[] array, DataWriterLevel dw) throws IOException {
		if(array == null) {
			dw.putFlagNull();
			return false;
		}
		// A null array writes only the null flag and returns false; otherwise the length comes
		// before the elements.
		dw.putInt(array.length);
		for(int i =0; i < array.length; i++) {
			dw.putInt(array[i]);
		}
		return true;
	}
	
	static public boolean write(long[] array, DataWriterLevel dw) throws IOException {
		if(array == null) {
			dw.putFlagNull();
			return false;
		}
		dw.putInt(array.length);
		for(int i =0; i < array.length; i++) {
			dw.putLong(array[i]);
		}
		return true;
	}	
	
	static public boolean write(double[] array, DataWriterLevel dw) throws IOException {
		if(array == null) {
			dw.putFlagNull();
			return false;
		}
		dw.putInt(array.length);
		for(int i =0; i < array.length; i++) {
			dw.putDouble(array[i]);
		}
		return true;
	}	
	
	static public boolean write(BinarySerializable[] array, DataWriterLevel dw) throws IOException {
		if(array == null) {
			dw.putFlagNull();
			return false;
		}
		dw.putInt(array.length);
		for(int i =0; i < array.length; i++) {
			dw.putSerializable(array[i]);
		}
		return true;
	}
	
	static public boolean write(String[] array, DataWriterLevel dw) throws IOException {
		if(array == null) {
			dw.putFlagNull();
			return false;
		}
		dw.putInt(array.length);
		for(int i =0; i < array.length; i++) {
			dw.putString(array[i]);
		}
		return true;
	}
		
	static public String[] readString(DataReaderLevel dr) throws IOException {
		// A null length means a null array; the array grows as elements arrive, so a short stream
		// fails at a read instead of after allocating the whole length.
		Integer length = dr.readNInt();
		if(length == null)return null;
		String[] array = new String[checkLength(length)];
		for(int i = 0; i < length; i++) {
			// Grows only when full, copying the i elements already read.
			if(i == array.length) {
				String[] grown = new String[nextCapacity(array.length, length)];
				System.arraycopy(array, 0, grown, 0, i);
				array = grown;
			}
			array[i] = dr.readString();
		}
		return array;
	}
	
	static public long[] readLong(DataReaderLevel dr) throws IOException {
		Integer length = dr.readNInt();
		if(length == null)return null;
		long[] array = new long[checkLength(length)];
		for(int i = 0; i < length; i++) {
			if(i == array.length) {
				long[] grown = new long[nextCapacity(array.length, length)];
				System.arraycopy(array, 0, grown, 0, i);
				array = grown;
			}
			array[i] = dr.readLong();
		}
		return array;
	}
	
	static public int[] readInt(DataReaderLevel dr) throws IOException {
		Integer length = dr.readNInt();
		if(length == null)return null;
		int[] array = new int[checkLength(length)];
		for(int i = 0; i < length; i++) {
			if(i == array.length) {
				int[] grown = new int[nextCapacity(array.length, length)];
				System.arraycopy(array, 0, grown, 0, i);
				array = grown;
			}
			array[i] = dr.readInt();
		}
		return array;
	}
	
	static public double[] readDouble(DataReaderLevel dr) throws IOException {
		Integer length = dr.readNInt();
		if(length == null)return null;
		double[] array = new double[checkLength(length)];
		for(int i = 0; i < length; i++) {
			if(i == array.length) {
				double[] grown = new double[nextCapacity(array.length, length)];
				System.arraycopy(array, 0, grown, 0, i);
				array = grown;
			}
			array[i] = dr.readDouble();		
		}
		return array;
	}

 	/**
	 * Writes directly to stream items from array of objects according to array of field types.
	 * In order to read items, the same array of field types should be passed to {@see read}.
	 * 
	 * @param values_ Values to write
	 * @param fieldTypes_ Types of values fields
	 * @param dw Binary writer
	 * @param withLength_ Is length should be written to the stream
	 * @return Always true
	 * @throws IOException If occurs
	 */
	public static boolean write(Object[] values_, int[] fieldTypes_, DataWriterLevel dw, boolean withLength_) throws IOException {
		// Writes one value per element using the type at the same index; fieldTypes_ must be at
		// least as long as values_.
		if (values_ == null) {
			throw new CxNullArgumentException("values_");
		}
		if (fieldTypes_ == null) {
			throw new CxNullArgumentException("fieldTypes_");
		}
		
		if (withLength_) {
			dw.putInt(values_.length);
		}
		for (int i = 0; i < values_.length; ++i) {
			dw.putValue(values_[i], fieldTypes_[i]);
		}
		
		return true;
	}
	
	/**
	 * Writes directly to stream flags of next items and items itself.
	 * In order to read items, the same array of field types should be passed to {@see readFlagsAndValues}.
	 * 
	 * @param dw Binary writer
	 * @param fieldTypes_ Types of values field
	 * @param values_ Values to write
	 * @param hasValue_ Values flags to write
	 * @param withLength_ Is result object array length should be written to the stream
	 * @return Always true
	 * @throws IOException If occurs
	 */
	public static boolean writeFlagsAndValues(DataWriterLevel dw, int[] fieldTypes_, Object[] values_, boolean[] hasValue_, boolean withLength_) throws IOException {
		if (values_ == null) {
			throw new CxNullArgumentException("values_");
		}
		if (fieldTypes_ == null) {
			throw new CxNullArgumentException("fieldTypes_");
		}
		if (hasValue_ == null) {
			throw new CxNullArgumentException("hasValue_");
		}
		
		if (withLength_) {
			dw.putInt(values_.length);
		}		
		
		// Each element is preceded by a presence flag, and absent values write only that flag.
		for (int i = 0; i < values_.length; ++i) {
			boolean hasValue = hasValue_[i];
			dw.putBool(hasValue);
			if (hasValue) {
				dw.putValue(values_[i], fieldTypes_[i]);
			}
		}
		
		return true;		
	}
		
	/**
	 * Reads values from stream, based on types array. Written items should be in the same order as passed
	 * to {@see write} - complement call. 
	 * 
	 * @param dr Binary reader
	 * @param fieldTypes_ Types of values fields
	 * @return Values
	 * @throws IOException 
	 */
	public static Object[] read(DataReaderLevel dr, int[] fieldTypes_) throws IOException {
		if (fieldTypes_ == null) {
			throw new CxNullArgumentException("fieldTypes_");
		}
	
		// The count comes from fieldTypes_, not the stream, so any length written with withLength_
		// must be consumed by the caller first.
		int n = fieldTypes_.length;
		Object[] values = new Object[n];
		
		for (int i = 0; i < n; ++i) {
			values[i] = dr.readValue(fieldTypes_[i]);
		}
		
		return values;
	}
	
	/**
	 * Reads flags and the values present according to them.
	 * 
	 * @param dr Binary reader
	 * @param fieldTypes_ Types of values fields
	 * @param hasValueResult_ Original array for storing having value flags
	 * @param values_ Original array for values
	 * @return The number of set flags
	 * @throws IOException 
	 */
	public static int readFlagsAndValues(DataReaderLevel dr, int[] fieldTypes_, boolean[] hasValueResult_, Object[] values_) throws IOException {
		if (fieldTypes_ == null) {
			throw new CxNullArgumentException("fieldTypes_");
		}		
		
		int filled = 0;
		// hasValueResult_ and values_ must be at least as long as the written flags; entries whose
		// flag is false are left unchanged.
		for (int i = 0; i < hasValueResult_.length; ++i) {
			boolean hasValue = dr.readBool();
			if (hasValue) {
				++filled;
				hasValueResult_[i] = hasValue;
				values_[i] = dr.readValue(fieldTypes_[i]);
			}
		}
		
		return filled;
	}	
}
