/*
 * Defines the Binder callback through which the service pushes load results, call results,
 * data-change signals, UI refresh requests and notifications to a UI client that may be in another
 * process. Stub is the receiving side: onTransact checks the interface token, reads the Parcel in
 * a fixed field order and calls the matching abstract method. Proxy is the sending side: each
 * method writes the token and the same fields in the same order, then sends a one-way transaction.
 * asInterface chooses between the two, so a caller in the same process skips parceling entirely.
 * Both sides must agree on the transaction codes and on the field order.
 */
package am.rocket.driver.common.service;

import am.rocket.driver.common.data.ParameterValuesParcelable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CxServiceClient extends IInterface {
	void processLoadDataResponse(CxServiceTask result_) throws RemoteException;

	/**
	 * answer_ and data_ may be null; each is sent so that the receiver rebuilds null rather than
	 * an empty value.
	 */
	void processCallResult(CxServiceTask result_,
			ParameterValuesParcelable answer_, byte[] data_)
			throws RemoteException;

	void dataChanged(String dataProxyID_) throws RemoteException;

	void refreshUI(boolean fullContent_, boolean inform_) throws RemoteException;

	void notify(String id_, String notificationData_) throws RemoteException;

	abstract class Stub extends Binder implements CxServiceClient {
		/**
		 * The interface token written first by every Proxy method and checked by enforceInterface
		 * in onTransact; a Parcel carrying any other token is rejected before any field is read.
		 */
		private static final String DESCRIPTOR = "am.rocket.driver.common.service.CxServiceClient";

		/**
		 * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, one per method, for example
		 * processCallResult is FIRST_CALL_TRANSACTION + 1; sender and receiver both use these
		 * constants, so a renumbering stays consistent.
		 */
		static final int TRANSACTION_processLoadDataResponse = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_processCallResult = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_dataChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_refreshUI = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_notify = IBinder.FIRST_CALL_TRANSACTION + 4;

		public Stub() { 
			// Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
			// finds it when the binder is local.
			this.attachInterface(this, DESCRIPTOR); }

		/**
		 * Returns null for a null binder, the Stub itself when the binder lives in this process,
		 * and otherwise a new Proxy that parcels every call.
		 */
		public static CxServiceClient asInterface(IBinder obj) {
			if ((obj == null))
				return null;
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof CxServiceClient))) {
				return (CxServiceClient)iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this; }

		@Override
		public boolean onTransact(int code, Parcel data_, Parcel reply_, int flags)
				throws RemoteException {
			// Only the calls below are handled here; the reply Parcel is written only for
			// INTERFACE_TRANSACTION, since every callback is sent one-way, and unknown codes fall
			// through to Binder.onTransact.
			switch(code){
				case INTERFACE_TRANSACTION:{
					reply_.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_processLoadDataResponse:{
					data_.enforceInterface(DESCRIPTOR);
					// A leading int of 0 marks a null object; anything else means the object's
					// fields follow.
					CxServiceTask result = (data_.readInt()!=0)? CxServiceTask.CREATOR.createFromParcel(data_) : null;
					processLoadDataResponse(result);
					return true;
				}
				case TRANSACTION_processCallResult: {
					data_.enforceInterface(DESCRIPTOR);
					CxServiceTask result = (data_.readInt() != 0) ? CxServiceTask.CREATOR.createFromParcel(data_)
							: null;
					ParameterValuesParcelable answer = (data_.readInt() != 0) ? ParameterValuesParcelable.CREATOR.createFromParcel(data_)
							: null;
					// Fields are read in the order Proxy writes them: task flag and task, answer
					// flag and answer, then the byte array.
					byte[] data = data_.createByteArray();

					processCallResult(result, answer, data);
					return true;
				}
				case TRANSACTION_dataChanged: {
					data_.enforceInterface(DESCRIPTOR);
					String dataProxyID = data_.readString();
					dataChanged(dataProxyID);
					return true;
				}
				case TRANSACTION_refreshUI: {
					data_.enforceInterface(DESCRIPTOR);
					// Booleans travel as ints, 1 for true and 0 for false.
					boolean fullContent = (data_.readInt() != 0);
					boolean inform = (data_.readInt() != 0);

					refreshUI(fullContent, inform);
					return true;
				}
				case TRANSACTION_notify: {
					data_.enforceInterface(DESCRIPTOR);
					String id = data_.readString();
					String notificationData = data_.readString();
					notify(id, notificationData);
					return true;
				}
			}
			return super.onTransact(code, data_, reply_, flags);
		}

		private static class Proxy implements CxServiceClient {

			private IBinder mRemote;

			Proxy(IBinder remote_) {
				mRemote = remote_;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void processLoadDataResponse(CxServiceTask result_)
					throws RemoteException {
				// The Parcel comes from the shared pool and is recycled in finally, even when
				// transact throws.
				Parcel data_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					if (result_ != null) {
						data_.writeInt(1);
						result_.writeToParcel(data_, 0);
					} else
						data_.writeInt(0);
					// With a null reply and FLAG_ONEWAY, transact returns without waiting for the
					// client to run the callback, so a slow UI does not hold up the caller.
					mRemote.transact(Stub.TRANSACTION_processLoadDataResponse,	data_, null, FLAG_ONEWAY);
				} finally {
					data_.recycle();
				}
			}

			@Override
			public void processCallResult(CxServiceTask result_,
					ParameterValuesParcelable answer_, byte[] data_)
					throws RemoteException {
				Parcel data__ = Parcel.obtain();
				try {
					data__.writeInterfaceToken(DESCRIPTOR);
					if (result_ != null) {
						data__.writeInt(1);
						result_.writeToParcel(data__, 0);
					} else
						data__.writeInt(0);
					if (answer_ != null) {
						data__.writeInt(1);
						answer_.writeToParcel(data__, 0);
					} else
						data__.writeInt(0);

					// writeByteArray also accepts null, and createByteArray on the Stub side then
					// yields null.
					data__.writeByteArray(data_);

					mRemote.transact(Stub.TRANSACTION_processCallResult, data__, null, FLAG_ONEWAY);
				} finally {
					data__.recycle();
				}
			}

			@Override
			public void dataChanged(String dataProxyID_) throws RemoteException {
				Parcel data_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					data_.writeString(dataProxyID_);
					mRemote.transact(Stub.TRANSACTION_dataChanged, data_, null,	FLAG_ONEWAY);
				} finally {
					data_.recycle();
				}
			}

			@Override
			public void refreshUI(boolean fullContent_, boolean inform_)
					throws RemoteException {
				Parcel data_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					data_.writeInt(fullContent_ ?1 :0);
					data_.writeInt(inform_ ?1 :0);
					mRemote.transact(Stub.TRANSACTION_refreshUI, data_, null, FLAG_ONEWAY);
				} finally {
					data_.recycle();
				}
			}
			@Override
			public void notify(String id_, String notificationData_)
					throws RemoteException {
				Parcel data_ = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					data_.writeString(id_);
					data_.writeString(notificationData_);
					mRemote.transact(Stub.TRANSACTION_notify, data_, null, FLAG_ONEWAY);
				} finally {
					data_.recycle();
				}
			}
		}
	}
}
