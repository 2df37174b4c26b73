/*
 * Client-side stub that sends onInvalidation calls through Binder to the object held in remote,
 * writing the interface token and then the table names.
 */
package app.room.invalidation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MultiInstanceInvalidationCallbackProxy implements MultiInstanceInvalidationCallback {
    /**
     * No constructor sets this; it must be assigned before onInvalidation runs, or the transact
     * call throws NullPointerException.
     */
    public IBinder remote;

    @Override // app.room.invalidation.MultiInstanceInvalidationCallback
    public void onInvalidation(String[] tables) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(MultiInstanceInvalidationCallback.DESCRIPTOR);
            obtain.writeStringArray(tables);
            // Transaction code 1 with flag 1, IBinder.FLAG_ONEWAY, sends without waiting for a
            // reply, so no reply parcel is passed.
            remote.transact(1, obtain, null, 1);
        } finally {
            // Runs even when transact throws, so the obtained parcel is always returned to the
            // pool.
            obtain.recycle();
        }
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return remote;
    }
}
