/*
 * Defines a Binder interface with a single remote call, create, which takes an optional Bundle and
 * returns another binder-backed ISpeechRecognizer. On the client side, asInterface either returns
 * the in-process object directly or wraps the IBinder in Proxy, which writes the call into a
 * Parcel. Stub.onTransact on the service side reads that Parcel and calls the concrete create.
 * Default returns null from every method. A process-wide fallback can be installed once through
 * setDefaultImpl, and Proxy uses it only when transact reports that the call was not handled.
 */
package com.samsung.android.scs.ai.sdkcommon.asr;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISpeechRecognizerService extends IInterface {
    ISpeechRecognizer create(Bundle bundle) throws RemoteException;

    public static class Default implements ISpeechRecognizerService {
        @Override // com.samsung.android.scs.ai.sdkcommon.asr.ISpeechRecognizerService
        public ISpeechRecognizer create(Bundle bundle) {
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements ISpeechRecognizerService {
        /**
         * Proxy writes this token into each call and onTransact enforces it, so both sides must
         * hold the same text.
         */
        private static final String DESCRIPTOR = "com.samsung.android.scs.ai.sdkcommon.asr.ISpeechRecognizerService";
        /**
         * Transaction code 1 is shared by Proxy.create and onTransact; changing it on one side
         * only breaks the call.
         */
        static final int TRANSACTION_create = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISpeechRecognizerService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A binder from this process that already implements the interface is returned as is,
            // so no parceling happens; any other binder is wrapped in a Proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ISpeechRecognizerService)) {
                return new Proxy(iBinder);
            }
            return (ISpeechRecognizerService) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // This code is answered by writing the descriptor, which lets a caller query the
            // interface name without calling create.
            if (i == 1598968902) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            } else if (i != 1) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel.enforceInterface(DESCRIPTOR);
                // The leading int is a presence flag that mirrors Proxy: 1 means a Bundle follows
                // and 0 means null is passed to create.
                ISpeechRecognizer create = create(parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                // A null recognizer is sent as a null binder, and the client's asInterface(null)
                // then yields null.
                parcel2.writeStrongBinder(create != null ? create.asBinder() : null);
                return true;
            }
        }

        public static class Proxy implements ISpeechRecognizerService {
            /**
             * Static and shared by every Proxy in the process; it is set only through
             * setDefaultImpl.
             */
            public static ISpeechRecognizerService sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.samsung.android.scs.ai.sdkcommon.asr.ISpeechRecognizerService
            public ISpeechRecognizer create(Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // readException rethrows any exception sent back by the service before the
                    // binder is read. The fallback is used only when transact returns false and a
                    // default is installed.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return ISpeechRecognizer.Stub.asInterface(obtain2.readStrongBinder());
                    }
                    return Stub.getDefaultImpl().create(bundle);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        /**
         * Install-once rule: a second non-null install throws, while passing null leaves the field
         * unset and returns false.
         */
        public static boolean setDefaultImpl(ISpeechRecognizerService iSpeechRecognizerService) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iSpeechRecognizerService == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iSpeechRecognizerService;
                return true;
            }
        }

        public static ISpeechRecognizerService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
