/*
 * Suspension state for DeviceSmpContract.unregisterDevice, holding the Android Context, an
 * SmpPreferences step and a token across suspensions. When resumed it stores the result and calls
 * unregisterDevice again, passing null first and itself last.
 */
package app.device;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UnregisterDeviceContinuation extends ContinuationImpl {
    public Context context;
    public int label;
    public Object result;
    public final DeviceSmpContract contract;
    public SmpPreferences step;
    public String token;

    public UnregisterDeviceContinuation(DeviceSmpContract deviceSmpContract, Continuation continuation) {
        super(continuation);
        this.contract = deviceSmpContract;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The contract stored at construction is the one whose unregisterDevice is re-entered.
        return this.contract.unregisterDevice(null, this);
    }
}
