/*
 * Defines a Binder IPC contract through which a service reports the outcome of a logon back to an
 * application: success, a required update, a wrong password, an error with a message, or a
 * repeated logon. The nested Stub is the receiving side: a local implementation extends it, and
 * onTransact reads each incoming transaction code, checks the interface token, reads the optional
 * string and calls the matching method. The sending side gets an object from asInterface. In the
 * same process that is the local implementation itself; otherwise it is a Proxy that writes the
 * token and argument into a Parcel and sends it one-way.
 */
package am.rocket.driver.common.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Контракт на callback от службы к приложению.
 *
 */
public interface CxServiceLogonCallback extends IInterface {
    /**
     * Обратный вызов информирует приложение об успешном выполнении logon.
     */
    void processOK() throws RemoteException;

    /**
     * Обратный вызов информирует приложение о том, что клиент требует обновления.
     */
    void processUpdateRequired() throws RemoteException;

    /**
     * Обратный вызов информирует приложение о том, что указанный пароль неверен.
     */
    void processInvalidPassword() throws RemoteException;

    /**
     * Обратный вызов информирует приложение о том, что
     * при выполнении logon возникла ошибка.
     *
     * @param message краткое описание сообщения.
     */
    void processError(String message) throws RemoteException;

    /**
     * Обратный вызов информирует приложение о повторном logon.
     * @param message краткое описание сообщения.
     */
    void processSecondLogon(String message) throws RemoteException;

    /**
     * Локальная заглушка для службы обратных вызовов
     */
    abstract class Stub extends Binder implements CxServiceLogonCallback {
        /**
         * Interface token that every Proxy call writes first and that enforceInterface checks on
         * receipt. attachInterface also registers the object under it. Both ends must use the same
         * string, or every call is rejected.
         */
        private static final String DESCRIPTOR = "am.rocket.driver.common.service.CxServiceLogonCallback";
        /**
         * Transaction codes are consecutive offsets from FIRST_CALL_TRANSACTION, for example
         * processError is FIRST_CALL_TRANSACTION + 3. Proxy and onTransact must agree per method,
         * so reordering or inserting a code changes the wire protocol.
         */
        static final int TRANSACTION_processOK = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_processUpdateRequired = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_processInvalidPassword = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_processError = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_processSecondLogon = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it and same-process callers skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder whose local interface is a
         * CxServiceLogonCallback is returned as is, so calls become direct Java calls. Any other
         * binder is wrapped in a new Proxy on each call.
         */
        public static CxServiceLogonCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof CxServiceLogonCallback))) {
                return ((CxServiceLogonCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags
        ) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query without invoking any callback.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_processOK: {
                    // Consumes the token written by Proxy and rejects a parcel whose token differs
                    // before any callback runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.processOK();
                    return true;
                }
                case TRANSACTION_processUpdateRequired: {
                    data.enforceInterface(DESCRIPTOR);
                    this.processUpdateRequired();
                    return true;
                }
                case TRANSACTION_processInvalidPassword: {
                    data.enforceInterface(DESCRIPTOR);
                    this.processInvalidPassword();
                    return true;
                }
                case TRANSACTION_processError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    // Reads the single string written by Proxy.processError, which is null if null
                    // was sent.
                    _arg0 = data.readString();
                    this.processError(_arg0);
                    return true;
                }
                case TRANSACTION_processSecondLogon: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.processSecondLogon(_arg0);
                    return true;
                }
            }
            // Codes not listed above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
        /**
         * Sending-side marshaller that holds the remote binder; since every call is one-way, it
         * never reads a reply parcel.
         */
        private static class Proxy implements CxServiceLogonCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void processOK() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With FLAG_ONEWAY and a null reply, transact returns without waiting for the
                    // receiver, so nothing the receiving implementation throws comes back to this
                    // caller.
                    mRemote.transact(TRANSACTION_processOK, _data, null, FLAG_ONEWAY);
                }
                finally {
                    // Recycling in finally returns the pooled Parcel even when transact throws
                    // RemoteException.
                    _data.recycle();
                }
            }

            @Override
            public void processUpdateRequired() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_processUpdateRequired, _data, null, FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }

            @Override
            public void processInvalidPassword() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_processInvalidPassword, _data, null, FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }

            @Override
            public void processError(String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The token goes first and the message second, matching the order in which
                    // onTransact enforces and then reads them.
                    _data.writeString(message);
                    mRemote.transact(TRANSACTION_processError, _data, null, FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }

            @Override
            public void processSecondLogon(String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as processError, a token followed by one string, differing only
                    // in the transaction code.
                    _data.writeString(message);
                    mRemote.transact(TRANSACTION_processSecondLogon, _data, null, FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
        }
    }
}
