/*
 * Defines the calls the UI makes into the application service across Binder, with Stub on the
 * service side and Proxy on the caller's side. A Proxy method writes the interface token and its
 * arguments into a Parcel and transacts with that method's code. Stub.onTransact checks the token,
 * reads the arguments in the same order, calls the implementation and writes writeNoException
 * followed by the result. asInterface decides which side a caller talks to: the local Stub itself,
 * or a Proxy over a remote binder. Any change to one side's write order must be made on the other
 * side too.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.data.GetDataRequestParamsEx;
import am.rocket.driver.common.data.ParameterValuesParcelable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Interface of the application service as the UI sees it: logon, data loading and method calls.
 * Unlike the callbacks, every call waits for the service's reply.
 */
public interface CxService extends IInterface {
	void cancelConnecting() throws RemoteException;

	/**
	 * The callback travels as a binder, and the service reaches the caller back through it; a null
	 * callback is sent as a null binder.
	 */
	void connect(String address1_, String address2_, String login_, String password_,
			CxServiceLogonCallback callback_) throws RemoteException;

	void disconnect() throws RemoteException;

	void attachUI(CxServiceClient client_) throws RemoteException;

	void detachUI() throws RemoteException;

	String getRemoteAddress() throws RemoteException;

	CxServiceState getState() throws RemoteException;

	byte[] getData(String instanceId_) throws RemoteException;

	CxServiceTask[] load(GetDataRequestParamsEx[] data_) throws RemoteException;

	void closeData(String instanceID_) throws RemoteException;

	void startCall(ParcelUuid id_, String methodName_, ParameterValuesParcelable parameters_)
			throws RemoteException;

	ParameterValuesParcelable serviceCall(String methodName_, ParameterValuesParcelable parameters_)
			throws RemoteException;

	/**
	 * Binder stub for the service side. onTransact unpacks each parcel in the order Proxy writes
	 * it and writes the result (after writeNoException) to the reply.
	 */
	abstract class Stub extends Binder implements CxService {
		/**
		 * Token written first by every Proxy call and checked by enforceInterface in onTransact,
		 * so both processes must use the same string.
		 */
		private static final String DESCRIPTOR = "am.rocket.driver.common.service.CxService";

		/**
		 * Transaction codes must stay in step on both ends.
		 */
		static final int TRANSACTION_cancelConnecting = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_attachUI = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_detachUI = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_getRemoteAddress = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_getData = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_load = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_closeData = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_startCall = IBinder.FIRST_CALL_TRANSACTION + 10;
		/**
		 * Codes run on from FIRST_CALL_TRANSACTION, so serviceCall is FIRST_CALL_TRANSACTION + 11;
		 * inserting a code in the middle shifts every later one.
		 */
		static final int TRANSACTION_serviceCall = IBinder.FIRST_CALL_TRANSACTION + 11;

		/**
		 * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface finds it
		 * when the caller is in the same process.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR); }

		public static CxService asInterface(IBinder obj) {
			if ((obj == null))
				return null;
			// A non-null result means the service lives in this process, and its methods are then
			// called directly without any Parcel.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof CxService))) {
				return (CxService)iin;
			}
			// Otherwise the binder belongs to another process, and each call is marshalled by a
			// Proxy.
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this; }

		@Override
		public boolean onTransact(int code, Parcel data_, Parcel reply_, int flags)
				throws RemoteException {
			switch(code){
				// Answers a query for the interface name without enforceInterface, as no token
				// precedes it.
				case INTERFACE_TRANSACTION:{
					reply_.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_cancelConnecting: {
					// enforceInterface throws a SecurityException when the token does not match
					// DESCRIPTOR.
					data_.enforceInterface(DESCRIPTOR);
					cancelConnecting();
					// If the implementation throws, control leaves before this line, so no success
					// marker is written.
					reply_.writeNoException();
					return true;
				}
				case TRANSACTION_connect: {
					data_.enforceInterface(DESCRIPTOR);
					String address1 = data_.readString();
					String address2 = data_.readString();
					String login = data_.readString();
					String password = data_.readString();
					// The callback is rebuilt from the binder the caller wrote; for a remote
					// caller this gives an object that forwards calls back to that caller.
					CxServiceLogonCallback callback = CxServiceLogonCallback.Stub.asInterface(data_.readStrongBinder());
					connect(address1, address2, login, password, callback);
					reply_.writeNoException();
					return true;
				}
				case TRANSACTION_disconnect: {
					data_.enforceInterface(DESCRIPTOR);
					disconnect();
					reply_.writeNoException();
					return true;
				}
				case TRANSACTION_attachUI: {
					data_.enforceInterface(DESCRIPTOR);
					CxServiceClient client = CxServiceClient.Stub.asInterface(data_.readStrongBinder());
					attachUI(client);
					reply_.writeNoException();
					return true;
				}
				case TRANSACTION_detachUI: {
					data_.enforceInterface(DESCRIPTOR);
					detachUI();
					reply_.writeNoException();
					return true;
				}
				case TRANSACTION_getRemoteAddress: {
					data_.enforceInterface(DESCRIPTOR);
					String result = getRemoteAddress();
					reply_.writeNoException();
					// The result follows the success marker, because Proxy reads the marker with
					// readException first.
					reply_.writeString(result);
					return true;
				}
				case TRANSACTION_getState: {
					data_.enforceInterface(DESCRIPTOR);
					CxServiceState result = getState();
					reply_.writeNoException();
					// A leading int of 0 marks a null object, as for every parcelable here.
					if (result != null) {
						reply_.writeInt(1);
						result.writeToParcel(reply_, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else
						reply_.writeInt(0);
					return true;
				}
				case TRANSACTION_getData: {
					data_.enforceInterface(DESCRIPTOR);
					String instanceId = data_.readString();
					byte[] result = getData(instanceId);
					reply_.writeNoException();
					// A null array is written with a length of -1, and createByteArray on the
					// caller's side returns null for it.
					reply_.writeByteArray(result);
					return true;
				}
				case TRANSACTION_load: {
					data_.enforceInterface(DESCRIPTOR);
					// Reads the length and then each element behind its presence marker, as
					// writeTypedArray wrote them in Proxy.load.
					GetDataRequestParamsEx[] data = data_.createTypedArray(GetDataRequestParamsEx.CREATOR);
					CxServiceTask[] result = load(data);
					reply_.writeNoException();
					// PARCELABLE_WRITE_RETURN_VALUE tells each element that it is being written as
					// a return value.
					reply_.writeTypedArray(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					return true;
				}
				case TRANSACTION_closeData: {
					data_.enforceInterface(DESCRIPTOR);
					String instanceID = data_.readString();
					closeData(instanceID);
					reply_.writeNoException();
					return true;
				}
				case TRANSACTION_startCall: {
					data_.enforceInterface(DESCRIPTOR);
					// A leading 0 means the caller passed null for the id; otherwise the UUID
					// follows.
					ParcelUuid id = (data_.readInt() != 0) ? ParcelUuid.CREATOR.createFromParcel(data_) : null;
					String methodName = data_.readString();
					ParameterValuesParcelable parameters = (data_.readInt() != 0) ? ParameterValuesParcelable.CREATOR.createFromParcel(data_)
							: null;
					startCall(id, methodName, parameters);
					reply_.writeNoException();
					return true;
				}
				case TRANSACTION_serviceCall: {
					data_.enforceInterface(DESCRIPTOR);
					String methodName = data_.readString();
					ParameterValuesParcelable parameters = (data_.readInt() != 0) ? ParameterValuesParcelable.CREATOR.createFromParcel(data_)
							: null;
					ParameterValuesParcelable result = serviceCall(methodName, parameters);
					reply_.writeNoException();
					if (result != null) {
						reply_.writeInt(1);
						result.writeToParcel(reply_, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else
						reply_.writeInt(0);
					return true;
				}
			}
			// Unknown codes go to Binder.onTransact, which returns false for codes it does not
			// handle.
			return super.onTransact(code, data_, reply_, flags);
		}

		/**
		 * Client-side marshaller. Each method writes the interface token and the arguments in the
		 * order onTransact reads them, then waits for the reply; readException rethrows an
		 * exception the service reported.
		 */
		private static class Proxy implements CxService {

			/**
			 * Binder of the service; each call transacts on it.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote_) {
				mRemote = remote_;
			}

			@Override
			public IBinder asBinder() {
				// Returns the remote binder, so the proxy can be passed on as a binder and wrapped
				// again on the other side.
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			/**
			 * Sends a call without arguments and result.
			 */
			private void transactEmpty(int code_) throws RemoteException {
				// Both Parcels come from Parcel's pool and go back in finally, also when transact
				// or readException throws.
				Parcel data_ = Parcel.obtain();
				Parcel reply_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 make a two-way call, so the reply is filled in before transact
					// returns.
					mRemote.transact(code_, data_, reply_, 0);
					reply_.readException();
				} finally {
					reply_.recycle();
					data_.recycle();
				}
			}

			@Override
			public void cancelConnecting() throws RemoteException {
				// Calls that send only the token and read no result share transactEmpty.
				transactEmpty(Stub.TRANSACTION_cancelConnecting);
			}

			@Override
			public void connect(String address1_, String address2_, String login_, String password_,
					CxServiceLogonCallback callback_) throws RemoteException {
				Parcel data_ = Parcel.obtain();
				Parcel reply_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					data_.writeString(address1_);
					data_.writeString(address2_);
					data_.writeString(login_);
					data_.writeString(password_);
					data_.writeStrongBinder(callback_ != null ? callback_.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_connect, data_, reply_, 0);
					reply_.readException();
				} finally {
					reply_.recycle();
					data_.recycle();
				}
			}

			@Override
			public void disconnect() throws RemoteException {
				transactEmpty(Stub.TRANSACTION_disconnect);
			}

			@Override
			public void attachUI(CxServiceClient client_) throws RemoteException {
				Parcel data_ = Parcel.obtain();
				Parcel reply_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					data_.writeStrongBinder(client_ != null ? client_.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_attachUI, data_, reply_, 0);
					reply_.readException();
				} finally {
					reply_.recycle();
					data_.recycle();
				}
			}

			@Override
			public void detachUI() throws RemoteException {
				transactEmpty(Stub.TRANSACTION_detachUI);
			}

			@Override
			public String getRemoteAddress() throws RemoteException {
				Parcel data_ = Parcel.obtain();
				Parcel reply_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getRemoteAddress, data_, reply_, 0);
					reply_.readException();
					return reply_.readString();
				} finally {
					reply_.recycle();
					data_.recycle();
				}
			}

			@Override
			public CxServiceState getState() throws RemoteException {
				Parcel data_ = Parcel.obtain();
				Parcel reply_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getState, data_, reply_, 0);
					reply_.readException();
					return (reply_.readInt() != 0) ? CxServiceState.CREATOR.createFromParcel(reply_) : null;
				} finally {
					reply_.recycle();
					data_.recycle();
				}
			}

			@Override
			public byte[] getData(String instanceId_) throws RemoteException {
				Parcel data_ = Parcel.obtain();
				Parcel reply_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					data_.writeString(instanceId_);
					mRemote.transact(Stub.TRANSACTION_getData, data_, reply_, 0);
					reply_.readException();
					return reply_.createByteArray();
				} finally {
					reply_.recycle();
					data_.recycle();
				}
			}

			@Override
			public CxServiceTask[] load(GetDataRequestParamsEx[] data_) throws RemoteException {
				// Named data__ because the argument already holds the name data_.
				Parcel data__ = Parcel.obtain();
				Parcel reply_ = Parcel.obtain();
				try {
					data__.writeInterfaceToken(DESCRIPTOR);
					// Writes the length and then each element behind a presence marker, matching
					// createTypedArray in onTransact.
					data__.writeTypedArray(data_, 0);
					mRemote.transact(Stub.TRANSACTION_load, data__, reply_, 0);
					reply_.readException();
					return reply_.createTypedArray(CxServiceTask.CREATOR);
				} finally {
					reply_.recycle();
					data__.recycle();
				}
			}

			@Override
			public void closeData(String instanceID_) throws RemoteException {
				Parcel data_ = Parcel.obtain();
				Parcel reply_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					data_.writeString(instanceID_);
					mRemote.transact(Stub.TRANSACTION_closeData, data_, reply_, 0);
					reply_.readException();
				} finally {
					reply_.recycle();
					data_.recycle();
				}
			}

			@Override
			public void startCall(ParcelUuid id_, String methodName_, ParameterValuesParcelable parameters_)
					throws RemoteException {
				Parcel data_ = Parcel.obtain();
				Parcel reply_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					// The order here (id, method name, parameters) is the order onTransact reads
					// them in.
					if (id_ != null) {
						data_.writeInt(1);
						id_.writeToParcel(data_, 0);
					} else
						data_.writeInt(0);
					data_.writeString(methodName_);
					if (parameters_ != null) {
						data_.writeInt(1);
						parameters_.writeToParcel(data_, 0);
					} else
						data_.writeInt(0);
					mRemote.transact(Stub.TRANSACTION_startCall, data_, reply_, 0);
					reply_.readException();
				} finally {
					reply_.recycle();
					data_.recycle();
				}
			}

			@Override
			public ParameterValuesParcelable serviceCall(String methodName_, ParameterValuesParcelable parameters_)
					throws RemoteException {
				Parcel data_ = Parcel.obtain();
				Parcel reply_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					data_.writeString(methodName_);
					if (parameters_ != null) {
						data_.writeInt(1);
						parameters_.writeToParcel(data_, 0);
					} else
						data_.writeInt(0);
					mRemote.transact(Stub.TRANSACTION_serviceCall, data_, reply_, 0);
					reply_.readException();
					// Mirrors the marker written by onTransact: 0 means the service returned null.
					return (reply_.readInt() != 0) ? ParameterValuesParcelable.CREATOR.createFromParcel(reply_) : null;
				} finally {
					reply_.recycle();
					data_.recycle();
				}
			}
		}
	}
}
