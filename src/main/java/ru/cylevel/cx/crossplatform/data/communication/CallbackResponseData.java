/*
 * Holds the outcome of a callback request. The base class supplies a result code and message;
 * after them, only on success, comes an array of view deltas whose rows are decoded in place. Each
 * delta sits in its own nested reader or writer level taken from the parent. The owner repository
 * given to the constructor is passed to every DataViewDelta created while reading. Success here
 * means resultCode equals RR_SUCCESS, which replaces the base class check against OK.
 */
package ru.cylevel.cx.crossplatform.data.communication;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataProxyRepository;
import ru.cylevel.cx.crossplatform.data.binary.DataReader;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataViewDelta;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.exception.CxException;
import ru.cylevel.cx.crossplatform.exception.CxInvalidArgumentException;
import ru.cylevel.cx.crossplatform.utils.CxArrays;
import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

public class CallbackResponseData extends RequestResult {

	public static int RR_SUCCESS = 10;

	public static int RR_ERROR = 20;

	public DataViewDelta[] changes;

	protected DataProxyRepository _owner;

	/**
	 * The implicit base constructor sets resultCode to OK. isSuccess here treats OK as
	 * unsuccessful until read sets a code.
	 */
	public CallbackResponseData(DataProxyRepository owner){
		_owner = owner;
	}

	/**
	 * _owner stays null with this constructor, so any DataViewDelta that read creates would get a
	 * null owner.
	 */
	public CallbackResponseData(boolean isSuccess){
		resultCode = isSuccess ? RR_SUCCESS : RR_ERROR;
	}

	@Override
	public String toString() {
		return "RequestCBResult{" + "changes=" + CxArrays.toString(changes) + ", " + super.getPropertiesText() + "}";
	}

	@Override
	public boolean isSuccess() {
		return resultCode == RR_SUCCESS;
	}

	public static CallbackResponseData read(DataProxyRepository owner, DataReader reader) throws IOException{
        DataReaderLevel level = reader.get();
        CallbackResponseData result = new CallbackResponseData(owner);
		// The reader is reset in finally, so this happens even when decoding throws.
		try{
	        result.read(level);
		} finally{
		    reader.reset();
		}
        return result;
	}

	@Override
	public boolean read(DataReaderLevel reader__) throws IOException {
		// The base read returns isSuccess. With any code other than RR_SUCCESS the delta array is
		// not read, and changes keeps its previous value.
		if(super.read(reader__)){
			Integer countNullable = reader__.readNInt();
			if(countNullable == null){
				changes = null;
			} else {
				int count = countNullable;
				DataReaderLevel level;
				DataViewDelta item;
				changes = new DataViewDelta[count];
				for(int i = 0; i < count; i++){
					level = reader__.getReader().get();
					// A null nested level is only logged and leaves changes[i] null, so the array
					// can contain null entries.
					if(level != null){
						item = new DataViewDelta(_owner);
						changes[i] = item;
						try {
							item.read(level);
						} catch (Exception ex){
							throw new CxException(ex, "Error while reading options of DataViewDelta");
						}
						try {
							if(DataUtils.isMicroEdition()){
								readRowsInternal(item, level);
							} else {
								readRowsInternal(item, level);
							}
						} catch (Exception ex){
							throw new CxException(ex, "Error while reading rows of a DataViewDelta. View: " + item.viewID);
						}
					} else {
						InternalLog.log("Inner DataReaderLevel for DataViewDelta is empty");
					}
				}
			}
			return true;
		}
		return false;
	}

	protected void readRowsInternal(DataViewDelta item__, DataReaderLevel level__) throws IOException, CxInvalidArgumentException{
		InternalLog.log("DataViewDelta start processing (DataProxy:", item__.viewID, " RowsCount:", ((Integer)item__.count).toString(),")");
		item__.readRows(level__);
		InternalLog.debug("DataViewDelta processed (DataProxy:", item__.viewID, " RowsCount:", ((Integer)item__.count).toString(),")");
		// The nested level is released only after readRows has finished.
		level__.release();
	}

	@Override
	public boolean write(DataWriterLevel writer__) throws IOException {
		// Mirrors read: nothing beyond the code and message is written unless resultCode is
		// RR_SUCCESS. A null array is written as a null flag, which readNInt turns back into null.
		if(super.write(writer__)){
			if(changes == null){
				writer__.putFlagNull();
			} else {
				writer__.putInt(changes.length);
				DataWriterLevel level;
				for(int i = 0; i < changes.length; i++){
					level = writer__.getWriter().get();
					try {
						changes[i].write(level);
					} finally {
						level.release();
					}
				}
			}
			return true;
		}
		return false;
	}

}
