/*
 * Binder interface with a single callback that receives an array of table names.
 */
package app.room.invalidation;

import android.os.IInterface;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    /**
     * Replacing '$' with '.' yields androidx.room.IMultiInstanceInvalidationCallback, the token
     * the proxy writes first into each parcel.
     */
    static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidation(String[] tables) throws RemoteException;
}
