/*
 * Describes one data request. It extends the library's GetDataRequestParams with a destination
 * proxy or a proxy type, a parameter set, an offline flag, error state and a list of attached
 * clone requests, and it can be written to an Android Parcel. A static counter gives each instance
 * its own id. processDone and processError send results to an InternalResultHandler, which must
 * first be set with setInternalResultHandlerOptions together with a task UUID; subclasses may
 * override both methods. A parcel keeps the proxy type but not the destination, clones, error
 * state or handler.
 */
package am.rocket.driver.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import ru.cylevel.cx.crossplatform.data.binary.DataProxy;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.GetDataRequestParams;
import ru.cylevel.cx.crossplatform.data.binary.ParamValue;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.exception.CxUnsupportedOperationException;

public class GetDataRequestParamsEx extends GetDataRequestParams implements Parcelable {
	
	private static final AtomicInteger _counter = new AtomicInteger();
	
	/**
	 * The field initializer runs for every constructor, the parcel one included, so each instance
	 * gets a new id from the thread-safe counter.
	 */
	private int _id = _counter.incrementAndGet();
	private DataProxy _destination;
	private final ParameterValuesParcelable _params;
	private final boolean _allowOffline;
	private String _proxyType;
	
	private int _resultCode;
	private String _errorMessage;
	private boolean _isOk = true;
	private boolean _isClone;
	
	private ArrayList<GetDataRequestParamsEx> _clones;
	private UUID _internalTaskID;	
	private InternalResultHandler _internalHandler;
	
	public GetDataRequestParamsEx(DataProxy dest, String instanceID, String viewName, boolean isPublicView, boolean allowOffline) {
		this(dest, instanceID, viewName, isPublicView, null, allowOffline);
	}
	
	/**
	 * The public constructors set a destination and leave the proxy type null; the protected one
	 * does the opposite. getProxyType resolves whichever one is set.
	 */
	public GetDataRequestParamsEx(DataProxy dest, String instanceID, String viewName, boolean isPublicView, ParameterValuesParcelable params, boolean allowOffline) {
		this(instanceID, viewName, isPublicView, params, allowOffline);
		_destination = dest;
		_proxyType = null;
	}	
	
	protected GetDataRequestParamsEx(String proxyType, String instanceID, String viewName, boolean isPublicView, ParameterValuesParcelable params, boolean allowOffline) {
		this(instanceID, viewName, isPublicView, params, allowOffline);
		_destination = null;
		_proxyType = proxyType;
	}
	
	private GetDataRequestParamsEx(String instanceID, String viewName, boolean isPublicView, ParameterValuesParcelable params, boolean allowOffline) {
		// A null params argument becomes the shared empty set, so getParams and writeToParcel
		// receive a set object instead of null.
		_params = params == null ? EMPTY_PARAMS: params;
		this.instanceID = instanceID;
		this.isPublicView = isPublicView;
		this.viewName = viewName;
		_allowOffline = allowOffline;
	}
	
	
	public DataProxy getDestination() {
		return _destination;
	}
	
	public ParameterValuesParcelable getParams() {
		return _params;
	}
	
	public boolean allowOffline() {
		return _allowOffline;
	}
	
	public void setDestination(DataProxy proxy) {
		if (proxy == null)
			throw new CxNullArgumentException("result_");
		_destination = proxy;
	}
	
	public void processDone(DataProxy proxy) {
		// Throws unless setInternalResultHandlerOptions was called first. The handler receives the
		// stored task UUID.
		if (_internalHandler == null)
			throw new CxUnsupportedOperationException();
		_internalHandler.onSuccess(_internalTaskID, proxy);
	}
	
	public void processError(int resultCode, String message) {
		if (_internalHandler == null)
			throw new CxUnsupportedOperationException();
		// resultCode is not passed to the handler; only the message is.
		_internalHandler.onError(_internalTaskID, message);		
	}
	
	/**
	 * Synchronized together with getClones. The clone is marked with setIsClone as it is added.
	 */
	public synchronized void attachClone(GetDataRequestParamsEx clone) {
		if (_clones == null)
			_clones = new ArrayList<GetDataRequestParamsEx>();
		_clones.add(clone);
		clone.setIsClone();
	}
	
	public void setIsClone() {
		_isClone = true;
	}
	
	public boolean isClone() {
		return _isClone;
	}
	
	public synchronized GetDataRequestParamsEx[] getClones() {
		// Returns a snapshot array, or null rather than an empty array when no clone was ever
		// attached.
		return _clones == null ? null : _clones.toArray(new GetDataRequestParamsEx[_clones.size()]);
	}
	
	public void setError(int resultCode, String message) {
		_resultCode = resultCode;
		_errorMessage = message;
		// Nothing here sets _isOk back to true, so once setError is called, isOk stays false.
		_isOk = false;
	}
	
	public boolean isOk() {
		return _isOk;
	}
	
	public int getResultCode() {
		return _resultCode;
	}
	
	public String getErrorMessage() {
		return _errorMessage;
	}
	
	/**
	 * One unmodifiable empty set is shared by every request created without parameters.
	 */
	public static final ParameterValuesParcelable EMPTY_PARAMS = new ParameterValuesParcelable(Collections.unmodifiableSet(new HashSet<ParamValue>()));
	
	public static final Parcelable.Creator<GetDataRequestParamsEx> CREATOR = new Parcelable.Creator<GetDataRequestParamsEx>() {
        public GetDataRequestParamsEx createFromParcel(Parcel in) {
            return new GetDataRequestParamsEx(in);
        }

        public GetDataRequestParamsEx[] newArray(int size) {
            return new GetDataRequestParamsEx[size];
        }
    };
    
    /**
     * Fields are read in the same order writeToParcel writes them; the destination is not
     * parcelled, only the proxy type.
     */
    private GetDataRequestParamsEx(Parcel parcel) {
    	_destination = null;
    	instanceID = parcel.readString();
    	providerName = parcel.readString();
    	isPublicView = readBoolean(parcel);
    	viewName = parcel.readString();
    	// The destination is never restored from a parcel, so getProxyType on the copy depends
    	// only on the type string read here.
    	_allowOffline = readBoolean(parcel);
    	_proxyType = parcel.readString();
    	_params = new ParameterValuesParcelable(parcel);
    }
	
	public void setInternalResultHandlerOptions(UUID taskId, InternalResultHandler handler) {
		this._internalTaskID = taskId;
		this._internalHandler = handler;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(instanceID);
		parcel.writeString(providerName);
		writeBoolean(parcel, isPublicView);
		parcel.writeString(viewName);
		writeBoolean(parcel, _allowOffline);
		// Writes the explicit proxy type, or the destination's type when none was given.
		parcel.writeString(getProxyType());
		_params.writeToParcel(parcel, flags);		
	}
	
	protected void writeBoolean(Parcel parcel, boolean value) {
		parcel.writeByte((byte) (value ? 1 : 0));
	}
	
	protected boolean readBoolean(Parcel parcel) {
		// Only the byte 1 reads as true, matching what writeBoolean writes for true.
		return parcel.readByte() == (byte) 1;
	}
	
	@Override
	protected void writeParameters(DataWriterLevel dataWriter) throws IOException {
		// Sends the parameter values to the library's binary writer as a collection.
		BinaryRWHelper.writeCollection(_params==null ? null : _params.getValues(), dataWriter);
	}

	@Override
	protected void printParamsText(StringBuffer buf) {
		buf.append(_params);
	}
	
	public String getProxyType() {
		// An explicit proxy type wins. Without one, the destination's data type is used, and the
		// result is null when neither is set.
		return _proxyType == null ? (_destination == null ? null : _destination.getDataType()) : _proxyType;
	}
	
	public int getID() {
		return _id;
	}
	
	@Override
	public String toString() {
		// Prints the raw _proxyType field, so it shows null when the type comes only from the
		// destination.
		return "GetDataRequestParamsEx { " + "id=" + _id + 
				", proxyType=" + _proxyType + 
				", instanceID=" + instanceID +
				", viewName=" + viewName + 
				", providerName=" + providerName + 
				", isPublicView=" + isPublicView + 
				", params=" + _params +
				"}";		
	}
	
	public static interface InternalResultHandler {
		void onSuccess(UUID taskId, DataProxy result);
		void onError(UUID taskId, String errorMessage);
	}
}
