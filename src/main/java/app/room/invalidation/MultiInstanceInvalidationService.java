/*
 * Binder interface that only fixes its descriptor, androidx.room.IMultiInstanceInvalidationService
 * once '$' is replaced by '.'.
 */
package app.room.invalidation;

import android.os.IInterface;

public interface MultiInstanceInvalidationService extends IInterface {
    static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
